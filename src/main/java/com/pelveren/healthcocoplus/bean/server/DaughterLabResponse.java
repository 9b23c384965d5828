package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * customUniqueId, not uniqueId, is the primary key column, so two records with the same uniqueId
 * can still coexist.
 */
public class DaughterLabResponse extends BaseBean {
    @Column
    @PrimaryKey
    public String customUniqueId;
    @Column
    public String locationName;
    @Column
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
