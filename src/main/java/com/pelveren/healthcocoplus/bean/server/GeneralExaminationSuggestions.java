package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Persisted suggestion row keyed by uniqueId. Its fields are read and written by name in the
 * Parcelable wrapper, so renaming one means updating those strings too.
 */
public class GeneralExaminationSuggestions extends BaseBean {

    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public String generalExam;
    /**
     * Times and discarded use wrapper types so an unset value stays null rather than 0 or false.
     * The parcel format keeps that null.
     */
    @Column
    public Long createdTime;
    @Column
    public Boolean discarded;
    @Column
    public String doctorId;
    @Column
    public String hospitalId;
    @Column
    public String locationId;
    @Column
    public Long updatedTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getGeneralExam() {
        return generalExam;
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

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setGeneralExam(String generalExam) {
        this.generalExam = generalExam;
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
