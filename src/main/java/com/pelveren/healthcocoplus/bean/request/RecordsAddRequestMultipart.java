/*
 * Carries the doctor, location, hospital and patient ids and a records type as plain strings. The
 * setters only assign, so any value, null included, passes through to the JSON.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;

/**
 * Data part of a multipart file upload; the file goes beside it.
 */
public class RecordsAddRequestMultipart {
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    /**
     * A free String rather than an enum, so its allowed values are not checked on this side.
     */
    @Expose
    public String recordsType;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRecordsType(String recordsType) {
        this.recordsType = recordsType;
    }
}
