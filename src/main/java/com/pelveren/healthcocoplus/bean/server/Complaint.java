/*
 * Sugar ORM record holding one complaint text together with doctor, location and hospital ids and
 * created and updated times. The @Expose fields form its Gson shape, and the accessors only read
 * and write the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class Complaint extends SugarRecord {

    @Expose
    public String doctorId;

    @Expose
    public String locationId;

    @Expose
    public String hospitalId;

    @Expose
    public Long createdTime;

    @Expose
    public String complaint;

    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long updatedTime;

    public String foreignClinicalNotesId;

    public String getComplaint() {
        return complaint;
    }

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

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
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

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
