/*
 * Stores, for each patient id, the last time an OTP was generated as a Sugar ORM row. @Unique on
 * patientId keeps it to one row per patient.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class GeneratedOtpTime extends SugarRecord {
    @Unique
    @Expose
    public String patientId;

    /**
     * This is a primitive long, so a new record holds 0 until it is set.
     */
    @Expose
    public long lastGeneratedTime;


    public long getLastGeneratedTime() {
        return lastGeneratedTime;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setLastGeneratedTime(long lastGeneratedTime) {
        this.lastGeneratedTime = lastGeneratedTime;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
