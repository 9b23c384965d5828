/*
 * Represents a category record owned by a doctor, hospital and location, with a name, explanation,
 * discarded flag and timestamps. It is stored by Sugar ORM and populated by Gson from its @Expose
 * fields. uniqueId is the one column declared unique, so the table cannot hold two categories with
 * the same value. Every field is boxed and may be null. The accessors only read and assign.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Category extends SugarRecord {
    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String doctorId, hospitalId, name, locationId, explanation;
    @Expose
    public Long createdTime, updatedTime;
    /**
     * Boxed, so a category can be neither discarded nor kept. Null survives both JSON and the
     * parcel round trip, but unboxing it in a condition throws NullPointerException.
     */
    @Expose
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

    public String getExplanation() {
        return explanation;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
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

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
