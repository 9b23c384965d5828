/*
 * A Sugar ORM record that holds one DataSettingType setting, services, exposed to Gson and
 * parcelled by TreatmentDynamicFields$$Parcelable.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.enums.DataSettingType;

/**
 * Which treatment fields the clinic shows.
 */
public class TreatmentDynamicFields extends SugarRecord {
    @Expose
    public DataSettingType services;

    public DataSettingType getServices() {
        return services;
    }

    public void setServices(DataSettingType services) {
        this.services = services;
    }
}
