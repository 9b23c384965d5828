package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * One stored diagnosis entry, scoped by location, hospital and doctor ids, with a discard flag and
 * creation and update timestamps.
 */
public class DiagnosisSuggestions extends BaseBean {
    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public Long createdTime;
    @Column
    public String locationId;
    @Column
    public String hospitalId;
    @Column
    public String doctorId;

    @Column
    public String diagnosis;
    /**
     * Boxed Boolean, null until set; unboxing it straight into a boolean condition throws
     * NullPointerException. The Long timestamps behave the same.
     */
    @Column
    public Boolean discarded;
    @Column
    public Long updatedTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDiagnosis() {
        return diagnosis;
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

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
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

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
