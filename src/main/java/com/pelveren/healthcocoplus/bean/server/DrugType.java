/*
 * Holds a drug type's unique id and its type text. Gson maps both exposed fields, and Sugar ORM
 * stores them with uniqueId as a unique column.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DrugType extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String type;

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
