/*
 * Collects one prescription for sending: the doctor, location, hospital, patient and visit ids,
 * the creation time, the drug items, the diagnostic tests and the advice text. Every field is
 * public and @Expose, and each setter stores what it gets without any check.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DrugItem;

import java.util.List;

/**
 * Body of the add and update prescription calls.
 */
public class PrescriptionRequest {
    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public String visitId;
    /**
     * This is a boxed Long, so an unset creation time stays null instead of becoming 0.
     */
    @Expose
    public Long createdTime;
    /**
     * items and diagnosticTests keep the caller's own list objects; nothing here copies them or
     * drops empty entries.
     */
    @Expose
    public List<DrugItem> items;
    @Expose
    public List<DiagnosticTest> diagnosticTests;
    @Expose
    public String advice;

    /**
     * uniqueId is the only value with a getter; the rest are read through the fields.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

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

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setItems(List<DrugItem> items) {
        this.items = items;
    }

    public void setDiagnosticTests(List<DiagnosticTest> diagnosticTests) {
        this.diagnosticTests = diagnosticTests;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
}
