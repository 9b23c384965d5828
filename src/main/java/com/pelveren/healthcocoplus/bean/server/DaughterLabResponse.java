/*
 * A Sugar ORM record holding three strings: a custom unique id kept unique in its table, a
 * location name and a unique id. Gson @Expose marks all three, and plain getters and setters read
 * and replace them.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DaughterLabResponse extends SugarRecord {
    @Expose
    @Unique
    public String customUniqueId;
    @Expose
    public String locationName;
    @Expose
    public String uniqueId;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
