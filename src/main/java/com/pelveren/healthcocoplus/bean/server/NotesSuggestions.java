/*
 * Sugar ORM record for a note suggestion: the note text, doctor, hospital and location ids,
 * creation and update times, a discarded flag and a unique id. Every field carries @Expose, so a
 * Gson instance that honors that annotation includes all of them. NotesSuggestions$$Parcelable
 * copies these fields and the record id through a Parcel. The Long and Boolean wrapper types let
 * each time and the flag be null, and the parcel format keeps that apart from zero or false.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class NotesSuggestions extends SugarRecord {
    @Expose
    public String note;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public Long createdTime;
    @Unique
    @Expose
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
