package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

/**
 * uniqueId carries PrimaryKey; every field is an object type, so each may be null and the parcel
 * form keeps null apart from zero or false.
 */
public class PaSuggestions extends BaseBean {
    @Column
    public String pa;
    @Column
    public Long updatedTime;
    /**
     * three states: null, true or false; unboxing a null value throws NullPointerException, so
     * test for null first.
     */
    @Column
    public Boolean discarded;
    @Column
    public String doctorId;
    @Column
    public String hospitalId;
    @Column
    public String locationId;
    @Column
    public Long createdTime;
    @Column
    @PrimaryKey
    public String uniqueId;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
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

    public String getPa() {
        return pa;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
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

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }


}
