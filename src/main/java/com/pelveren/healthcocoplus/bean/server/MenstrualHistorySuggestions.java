/*
 * Holds one menstrual-history suggestion tied to a doctor, hospital and location, as a Sugar ORM
 * record whose eight fields are all stored and exposed to Gson. The Parcelable wrapper reads and
 * sets these fields by their names as strings, so renaming a field breaks parceling without a
 * compile error. It also builds instances through the implicit no-argument constructor, so adding
 * a constructor with parameters would need an explicit no-argument one to remain.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Every field is public and boxed, so any field can be null, and the wrapper keeps null apart from
 * 0 or false.
 */
public class MenstrualHistorySuggestions extends SugarRecord {

    @Expose
    public Long createdTime;

    /**
     * A null discarded survives a trip through a parcel as null and does not become false.
     */
    @Expose
    public Boolean discarded;

    @Expose
    public String doctorId;

    @Expose
    public String hospitalId;

    @Expose
    public String locationId;

    @Expose
    public String menstrualHistory;

    /**
     * Sugar ORM declares uniqueId unique, so two stored suggestions cannot share one.
     */
    @Expose
    @Unique
    public String uniqueId;

    @Expose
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

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMenstrualHistory() {
        return menstrualHistory;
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

    public void setMenstrualHistory(String menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
