/*
 * Stores one investigation suggestion as a Sugar ORM record. It holds an investigation string, the
 * doctor, location and hospital ids, created and updated times and a discarded flag. Every field
 * is public and is also reachable through trivial getters and setters, with no checks or defaults.
 * Its columns match the Holter and USG suggestion records apart from the one value field.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class InvestigationSuggestions extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String investigation;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    /**
     * These wrapper types allow null, so a missing time in input is kept as null instead of
     * turning into 0.
     */
    @Expose
    public Long updatedTime;
    @Expose
    public Long createdTime;
    /**
     * A Boolean, so discarded may be unset as well as true or false; unboxing it while null throws
     * NullPointerException.
     */
    @Expose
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
