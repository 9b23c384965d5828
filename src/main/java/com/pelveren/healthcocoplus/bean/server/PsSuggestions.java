package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

/**
 * Stored row for one ps suggestion, keyed by uniqueId and tied to a doctor, hospital and location.
 * The timestamps and discarded are boxed, so null stays distinct from 0 or false.
 */
public class PsSuggestions extends BaseBean {

    @Column
    @PrimaryKey
    public String uniqueId;
    @Column
    public String ps;
    @Column
    public String doctorId;
    @Column
    public String hospitalId;
    @Column
    public String locationId;
    @Column
    public Long createdTime;
    @Column
    public Long updatedTime;
    @Column
    public Boolean discarded;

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

    public String getPs() {
        return ps;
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

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
