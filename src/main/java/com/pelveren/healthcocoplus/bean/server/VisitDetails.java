/*
 * Describes one visit as a Sugar record: the ids, creator and times are table columns. Every list
 * and request object is marked @Ignore, so it exists only in memory and in the Gson JSON. The
 * setters fill the ids, the created time and the three request objects. The getters expose the
 * lists read from the server's answer.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.bean.ClinicalNoteToSend;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.request.TreatmentRequest;

import java.util.List;

/**
 * A patient visit. The server answers with the saved notes, prescriptions, treatments and records;
 * the add visit call sends the new note, prescription and treatment in clinicalNote, prescription
 * and treatmentRequest.
 */
public class VisitDetails extends SugarRecord {
    /**
     * Sugar gives this column a unique constraint, so two rows cannot share one value.
     */
    @Unique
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
    @Expose
    public String createdBy;
    /**
     * createdTime and updatedTime are boxed and stay null when the JSON leaves them out.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * Boxed Boolean, so it is null when the JSON omits it, and callers of getDiscarded must check
     * for null before unboxing.
     */
    @Expose
    public Boolean discarded;
    /**
     * The four lists below are null when absent from the JSON. Sugar never saves or loads them, so
     * a visit read back from the table has them null.
     */
    @Ignore
    @Expose
    public List<ClinicalNotes> clinicalNotes;
    @Ignore
    @Expose
    public List<Prescription> prescriptions;
    @Ignore
    @Expose
    public List<Treatment> patientTreatment;
    @Ignore
    @Expose
    public List<Records> records;
    /**
     * These three use request types rather than the saved record types, and they are kept out of
     * the table too.
     */
    @Ignore
    @Expose
    public ClinicalNoteToSend clinicalNote;
    @Ignore
    @Expose
    public PrescriptionRequest prescription;
    @Ignore
    @Expose
    public TreatmentRequest treatmentRequest;

    public String getUniqueId() {
        return uniqueId;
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

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public List<ClinicalNotes> getClinicalNotes() {
        return clinicalNotes;
    }

    public List<Prescription> getPrescriptions() {
        return prescriptions;
    }

    public List<Treatment> getPatientTreatment() {
        return patientTreatment;
    }

    public List<Records> getRecords() {
        return records;
    }

    public void setClinicalNote(ClinicalNoteToSend clinicalNote) {
        this.clinicalNote = clinicalNote;
    }

    public void setPrescription(PrescriptionRequest prescription) {
        this.prescription = prescription;
    }

    public void setTreatmentRequest(TreatmentRequest treatmentRequest) {
        this.treatmentRequest = treatmentRequest;
    }
}
