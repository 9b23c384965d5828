/*
 * Holds a patient count for one doctor, hospital and location as a Sugar ORM record with plain
 * getters and setters. The Parcelable wrapper reads and writes these fields by their names as
 * strings, so any rename must be matched there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class PatientCount extends SugarRecord {
    @Expose
    public long count;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public boolean syncCompleted;

    public long getCount() {
        return count;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public boolean isSyncCompleted() {
        return syncCompleted;
    }

    public void setSyncCompleted(boolean syncCompleted) {
        this.syncCompleted = syncCompleted;
    }
}
