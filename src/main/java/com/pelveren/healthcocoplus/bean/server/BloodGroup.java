/*
 * Holds a blood group's name, description and unique id as a SugarRecord row, with the three
 * Gson-exposed fields reached through plain getters and setters.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class BloodGroup extends SugarRecord  {
    @Expose
    public String bloodGroup;
    @Expose
    public String description;
    /**
     * Marked unique for the Sugar storage layer, so no two stored rows share one id value.
     */
    @Expose
    @Unique
    public String uniqueId;

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getDescription() {
        return description;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
