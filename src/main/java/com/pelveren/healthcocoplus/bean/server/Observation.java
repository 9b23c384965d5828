/*
 * Holds one observation text as a Sugar ORM entity with plain getters and setters. @Expose marks
 * the fields Gson handles when unannotated fields are skipped.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class Observation extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    public String foreignClinicalNotesId;
    @Expose
    public String observation;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public String doctorId;
    @Expose
    public Long updatedTime;
    /**
     * Boxed Long, so a missing time stays null rather than 0.
     */
    @Expose
    public Long createdTime;

    public Long getCreatedTime() {

        return createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getForeignClinicalNotesId() {
        return foreignClinicalNotesId;

    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getObservation() {
        return observation;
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

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setForeignClinicalNotesId(String foreignClinicalNotesId) {
        this.foreignClinicalNotesId = foreignClinicalNotesId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
