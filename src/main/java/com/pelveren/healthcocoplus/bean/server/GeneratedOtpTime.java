package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * One row per patient, since patientId is the key. lastGeneratedTime is a primitive long, so an
 * unset time reads as 0.
 */
public class GeneratedOtpTime extends BaseBean {
    @PrimaryKey
    @Column
    public String patientId;

    @Column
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
