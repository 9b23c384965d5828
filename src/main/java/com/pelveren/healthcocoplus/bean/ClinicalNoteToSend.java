/*
 * Gathers one clinical note for Gson: the owning doctor, location, hospital, patient and visit
 * ids, the creation time, vital signs, diagram entries and a long run of free-text sections. Each
 * setter only assigns its public field and never trims text or turns an empty string into null, so
 * "" is sent as an empty value while a null field is left out under Gson's default of not writing
 * nulls. No field carries a @SerializedName, so each JSON key is the field name exactly as spelled
 * and renaming a field changes what the server receives.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;

import java.util.List;

/**
 * Body of the add and update clinical note calls. The text fields are the ones the doctor's
 * clinical notes permissions show.
 */
public class ClinicalNoteToSend {

    /**
     * The only field with a getter as well as a setter, so it is the one value other code reads
     * back from a built note.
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
     * Sent as set; the class never checks it against patientId or doctorId.
     */
    @Expose
    public String visitId;
    /**
     * Boxed Long so a note without a creation time sends no value instead of 0.
     */
    @Expose
    public Long createdTime;
    /**
     * A nested object that Gson writes as its own JSON object; null leaves the whole block out.
     */
    @Expose
    public VitalSigns vitalSigns;
    /**
     * A list of strings sent as a JSON array; an empty list is written as [] and differs from
     * null, which is left out.
     */
    @Expose
    public List<String> diagrams;
    /**
     * presentComplaint and complaint are separate keys; setting one does not fill the other.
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
    public String provisionalDiagnosis;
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
    public String pa;
    @Expose
    public String pv;
    @Expose
    public String ps;
    @Expose
    public String indicationOfUSG;
    /**
     * note and procedureNote are kept apart, each with its own setter and key.
     */
    @Expose
    public String note;
    @Expose
    public String procedureNote;
    /**
     * pastHistory, familyHistory and priorConsultations are sent as given, with no length limit
     * applied here.
     */
    @Expose
    public String pastHistory;
    @Expose
    public String familyHistory;
    @Expose
    public String priorConsultations;
    /**
     * The four pc fields are independent strings with their own setters; none is derived from
     * presentComplaint.
     */
    @Expose
    public String pcNose;
    @Expose
    public String pcOralCavity;
    @Expose
    public String pcEars;
    @Expose
    public String pcThroat;
    /**
     * noseExam through earsExam each go out as plain text; the class gives an exam no structure
     * beyond the string.
     */
    @Expose
    public String noseExam;
    @Expose
    public String oralCavityThroatExam;
    @Expose
    public String indirectLarygoscopyExam;
    @Expose
    public String neckExam;
    @Expose
    public String earsExam;
    /**
     * The personalHistory and generalHistory groups below are flat strings, not nested objects, so
     * each is its own top-level key.
     */
    @Expose
    public String personalHistoryAlcohol;
    @Expose
    public String personalHistoryDiet;
    @Expose
    public String personalHistoryOccupation;
    @Expose
    public String personalHistorySmoking;
    @Expose
    public String personalHistoryTobacco;
    @Expose
    public String generalHistoryAllergies;
    @Expose
    public String generalHistoryDrugs;
    @Expose
    public String generalHistoryMedicine;
    @Expose
    public String generalHistorySurgical;

    /**
     * Returns the field as is, null until setUniqueId or a direct assignment sets it.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list before
     * serialising show up in the body.
     */
    public void setDiagrams(List<String> diagrams) {
        this.diagrams = diagrams;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEarsExam(String earsExam) {
        this.earsExam = earsExam;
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

    public void setGeneralHistoryAllergies(String generalHistoryAllergies) {
        this.generalHistoryAllergies = generalHistoryAllergies;
    }

    public void setGeneralHistoryDrugs(String generalHistoryDrugs) {
        this.generalHistoryDrugs = generalHistoryDrugs;
    }

    public void setGeneralHistoryMedicine(String generalHistoryMedicine) {
        this.generalHistoryMedicine = generalHistoryMedicine;
    }

    public void setGeneralHistorySurgical(String generalHistorySurgical) {
        this.generalHistorySurgical = generalHistorySurgical;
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

    public void setIndirectLarygoscopyExam(String indirectLarygoscopyExam) {
        this.indirectLarygoscopyExam = indirectLarygoscopyExam;
    }

    public void setInvestigation(String investigation) {
        this.investigation = investigation;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMenstrualHistory(String menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setNeckExam(String neckExam) {
        this.neckExam = neckExam;
    }

    public void setNoseExam(String noseExam) {
        this.noseExam = noseExam;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setObstetricHistory(String obstetricHistory) {
        this.obstetricHistory = obstetricHistory;
    }

    public void setOralCavityThroatExam(String oralCavityThroatExam) {
        this.oralCavityThroatExam = oralCavityThroatExam;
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

    public void setPcEars(String pcEars) {
        this.pcEars = pcEars;
    }

    public void setPcNose(String pcNose) {
        this.pcNose = pcNose;
    }

    public void setPcOralCavity(String pcOralCavity) {
        this.pcOralCavity = pcOralCavity;
    }

    public void setPcThroat(String pcThroat) {
        this.pcThroat = pcThroat;
    }

    public void setPersonalHistoryAlcohol(String personalHistoryAlcohol) {
        this.personalHistoryAlcohol = personalHistoryAlcohol;
    }

    public void setPersonalHistoryDiet(String personalHistoryDiet) {
        this.personalHistoryDiet = personalHistoryDiet;
    }

    public void setPersonalHistoryOccupation(String personalHistoryOccupation) {
        this.personalHistoryOccupation = personalHistoryOccupation;
    }

    public void setPersonalHistorySmoking(String personalHistorySmoking) {
        this.personalHistorySmoking = personalHistorySmoking;
    }

    public void setPersonalHistoryTobacco(String personalHistoryTobacco) {
        this.personalHistoryTobacco = personalHistoryTobacco;
    }

    public void setPresentComplaint(String presentComplaint) {
        this.presentComplaint = presentComplaint;
    }

    public void setPresentComplaintHistory(String presentComplaintHistory) {
        this.presentComplaintHistory = presentComplaintHistory;
    }

    public void setPriorConsultations(String priorConsultations) {
        this.priorConsultations = priorConsultations;
    }

    public void setProcedureNote(String procedureNote) {
        this.procedureNote = procedureNote;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setSystemExam(String systemExam) {
        this.systemExam = systemExam;
    }

    /**
     * Accepts null, which leaves uniqueId out of the body under Gson's default.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVitalSigns(VitalSigns vitalSigns) {
        this.vitalSigns = vitalSigns;
    }

    /**
     * Named setxRayDetails with a lower-case x; the key written is xRayDetails, the field name.
     */
    public void setxRayDetails(String xRayDetails) {
        this.xRayDetails = xRayDetails;
    }
}
