/*
 * Packs one discharge summary for sending. It holds the doctor, location, hospital and patient
 * ids, the creation, admission, operation and discharge times, the vital signs, a nested
 * prescription object and 29 free-text fields covering history, examination, tests, procedures,
 * labour, the baby, the operation and the condition at discharge. Every field is public and
 * @Expose, with a setter that only assigns. Nothing here checks that the dates are in order or
 * that any section is filled.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.PrescriptionRequestForDischargeSummary;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;

/**
 * Body of the add and update discharge summary calls; the fields match DischargeSummary.
 */
public class DischargeSummaryToSend {

    /**
     * Nothing here generates uniqueId; it stays null until setUniqueId is called or the field is
     * assigned.
     */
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
    /**
     * The four times are boxed Longs, so any one left unset is null rather than 0. Nothing here
     * fills the creation time automatically.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long admissionDate;
    @Expose
    public Long operationDate;
    @Expose
    public Long dischargeDate;
    /**
     * vitalSigns and prescriptions are nested objects held by reference, not copied, so edits made
     * to them after they are set show in this summary.
     */
    @Expose
    public VitalSigns vitalSigns;
    @Expose
    public PrescriptionRequestForDischargeSummary prescriptions;
    @Expose
    public String pastHistory;
    @Expose
    public String familyHistory;
    @Expose
    public String personalHistory;
    /**
     * presentComplaint, complaint and presentComplaintHistory are three separate fields, and none
     * is filled from another; a caller must set each one it wants sent.
     */
    @Expose
    public String presentComplaint;
    @Expose
    public String complaint;
    @Expose
    public String presentComplaintHistory;
    @Expose
    public String menstrualHistory;
    @Expose
    public String obstetricHistory;
    @Expose
    public String generalExam;
    @Expose
    public String systemExam;
    @Expose
    public String observation;
    @Expose
    public String investigation;
    @Expose
    public String diagnosis;
    @Expose
    public String ecgDetails;
    @Expose
    public String echo;
    @Expose
    public String xRayDetails;
    @Expose
    public String holter;
    @Expose
    public String indicationOfUSG;
    @Expose
    public String procedureNote;
    /**
     * pa, pv and ps are plain strings like the other sections, and no length or format is checked.
     */
    @Expose
    public String pa;
    @Expose
    public String pv;
    @Expose
    public String ps;
    @Expose
    public String summary;
    @Expose
    public String babyNotes;
    /**
     * babyWeight is text, not a number, so whatever unit or format the caller supplies is sent as
     * is.
     */
    @Expose
    public String babyWeight;
    @Expose
    public String conditionsAtDischarge;
    @Expose
    public String labourNotes;
    @Expose
    public String operationNotes;
    @Expose
    public String treatmentsGiven;

    /**
     * Setters appear in alphabetical order, not in field order, and each one only assigns.
     */
    public void setAdmissionDate(Long admissionDate) {
        this.admissionDate = admissionDate;
    }

    public void setBabyNotes(String babyNotes) {
        this.babyNotes = babyNotes;
    }

    public void setBabyWeight(String babyWeight) {
        this.babyWeight = babyWeight;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setConditionsAtDischarge(String conditionsAtDischarge) {
        this.conditionsAtDischarge = conditionsAtDischarge;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDischargeDate(Long dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEcgDetails(String ecgDetails) {
        this.ecgDetails = ecgDetails;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public void setGeneralExam(String generalExam) {
        this.generalExam = generalExam;
    }

    public void setHolter(String holter) {
        this.holter = holter;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIndicationOfUSG(String indicationOfUSG) {
        this.indicationOfUSG = indicationOfUSG;
    }

    public void setInvestigation(String investigation) {
        this.investigation = investigation;
    }

    public void setLabourNotes(String labourNotes) {
        this.labourNotes = labourNotes;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMenstrualHistory(String menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setObstetricHistory(String obstetricHistory) {
        this.obstetricHistory = obstetricHistory;
    }

    public void setOperationDate(Long operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationNotes(String operationNotes) {
        this.operationNotes = operationNotes;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPersonalHistory(String personalHistory) {
        this.personalHistory = personalHistory;
    }

    /**
     * Stores the given object itself; it is not copied.
     */
    public void setPrescriptions(PrescriptionRequestForDischargeSummary prescriptions) {
        this.prescriptions = prescriptions;
    }

    public void setPresentComplaint(String presentComplaint) {
        this.presentComplaint = presentComplaint;
    }

    public void setPresentComplaintHistory(String presentComplaintHistory) {
        this.presentComplaintHistory = presentComplaintHistory;
    }

    public void setProcedureNote(String procedureNote) {
        this.procedureNote = procedureNote;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSystemExam(String systemExam) {
        this.systemExam = systemExam;
    }

    public void setTreatmentsGiven(String treatmentsGiven) {
        this.treatmentsGiven = treatmentsGiven;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVitalSigns(VitalSigns vitalSigns) {
        this.vitalSigns = vitalSigns;
    }

    /**
     * The lower-case x after "set" matches the field name xRayDetails.
     */
    public void setxRayDetails(String xRayDetails) {
        this.xRayDetails = xRayDetails;
    }
}
