package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Stored note suggestion. Every field is a nullable wrapper or String, and the parcel writer marks
 * null Long and Boolean fields with -1 instead of writing a value.
 */
public class NotesSuggestions extends BaseBean {
    @Column
    public String note;
    @Column
    public Long updatedTime;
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
    @PrimaryKey
    @Column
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

    public String getNote() {
        return note;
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

    public void setNote(String note) {
        this.note = note;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
