package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Row in the local store keyed by uniqueId. The parcel wrapper reads and sets these fields by
 * their name strings, so renaming a field breaks parceling unless those strings change too.
 */
public class HolterSuggestions extends BaseBean {
    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public String holter;
    @Column
    public String doctorId;
    @Column
    public String locationId;
    @Column
    public String hospitalId;
    @Column
    public Long updatedTime;
    @Column
    public Long createdTime;
    @Column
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
