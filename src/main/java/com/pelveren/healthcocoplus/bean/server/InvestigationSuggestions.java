package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Row in the local store keyed by uniqueId. Field names are referenced as strings by a parcel
 * wrapper, so renaming a field breaks parceling unless those strings change too.
 */
public class InvestigationSuggestions extends BaseBean {
    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public String investigation;
    @Column
    public String doctorId;
    @Column
    public String locationId;
    @Column
    public String hospitalId;
    /**
     * Timestamps are boxed Longs. Null stays distinct from zero when parceled with a flag int.
     */
    @Column
    public Long updatedTime;
    @Column
    public Long createdTime;
    /**
     * Boxed, so null (never set) is kept apart from false.
     */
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

    public String getHospitalId() {
        return hospitalId;
    }

    public String getInvestigation() {
        return investigation;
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

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setInvestigation(String investigation) {
        this.investigation = investigation;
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
