/*
 * Holds a duration's value as text plus its unit object. Gson maps both, but Sugar ORM stores only
 * value because durationUnit is marked @Ignore.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class Duration extends SugarRecord {

    @Expose
    public String value;
    @Expose
    @Ignore
    public DrugDurationUnit durationUnit;

    public DrugDurationUnit getDurationUnit() {
        return durationUnit;
    }

    public String getValue() {
        return value;
    }

    public void setDurationUnit(DrugDurationUnit durationUnit) {
        this.durationUnit = durationUnit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
