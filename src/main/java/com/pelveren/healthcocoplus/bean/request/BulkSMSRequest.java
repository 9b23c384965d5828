/*
 * A bulk SMS request: a message plus patient, group, doctor, hospital and location ids. It extends
 * SugarRecord, so Sugar ORM can persist it, and every field carries Gson's @Expose. Its accessors
 * only read and assign.
 */
package com.pelveren.healthcocoplus.bean.request;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class BulkSMSRequest extends SugarRecord {
    @Expose
    public List<String> patientIds;
    @Expose
    public String hospitalId;
    @Expose
    public String doctorId;
    @Expose
    public String patientId;
    @Expose
    public String locationId;
    @Expose
    public String groupId;
    @Expose
    public String message;

    public String getDoctorId() {
        return doctorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMessage() {
        return message;
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * request.
     */
    public List<String> getPatientIds() {
        return patientIds;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Stores the given list reference as is; null is kept and parcels as size -1.
     */
    public void setPatientIds(List<String> patientIds) {
        this.patientIds = patientIds;
    }
}
