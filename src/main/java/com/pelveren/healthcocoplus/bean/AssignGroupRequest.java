/*
 * Carries patient and group identifiers with the doctor, location and hospital they belong to, for
 * Gson to serialise; each setter only assigns its public field.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AssignGroupRequest {

    @Expose
    public List<String> patientIds;
    @Expose
    public List<String> groupIds;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    /**
     * Held apart from patientIds; setting one leaves the other untouched, so a caller can send a
     * single id, a list, or both.
     */
    @Expose
    public String patientId;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientIds(List<String> patientIds) {
        this.patientIds = patientIds;
    }
}
