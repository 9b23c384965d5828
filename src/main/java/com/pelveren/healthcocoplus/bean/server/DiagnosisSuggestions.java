/*
 * Holds one diagnosis suggestion tied to a doctor, hospital and location, saved as a row through
 * Sugar ORM and read or written as JSON through Gson's @Expose fields. The fields are public, so
 * the getters and setters only offer another way to reach the same state.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DiagnosisSuggestions extends SugarRecord {
    /**
     * Sugar ORM gives this column a unique constraint in the generated table.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long createdTime;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String doctorId;

    @Expose
    public String diagnosis;
    /**
     * This is boxed, so it can be null as well as true or false, and callers who unbox
     * getDiscarded() must handle null.
     */
    @Expose
    public Boolean discarded;
    @Expose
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
