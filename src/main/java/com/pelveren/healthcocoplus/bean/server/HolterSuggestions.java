/*
 * Stores one Holter suggestion as a Sugar ORM record: a holter string, the doctor, location and
 * hospital ids, created and updated times and a discarded flag. Fields are public and also exposed
 * through plain getters and setters. The Parcelable wrapper reads and writes the fields by their
 * names as strings, so renaming one breaks parceling.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class HolterSuggestions extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String holter;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    /**
     * The wrapper types let both times stay null, and the parcel wrapper keeps that null through
     * its presence markers.
     */
    @Expose
    public Long updatedTime;
    @Expose
    public Long createdTime;
    /**
     * Boolean rather than boolean, so discarded can be true, false or unset.
     */
    @Expose
    public Boolean discarded;

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHolter() {
        return holter;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHolter(String holter) {
        this.holter = holter;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
