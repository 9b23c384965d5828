/*
 * Names a duration unit under a @Unique uniqueId as a SugarRecord; Gson maps both exposed fields,
 * and only unit has a setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DrugDurationUnit extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String unit;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
