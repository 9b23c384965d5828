/*
 * Holds one clinical note. It has ids linking it to a doctor, location, hospital, patient and
 * visit, along with timestamps, status flags, nested vital signs and diagrams, and many free-text
 * sections for complaints, histories and examinations. Gson fills the @Expose fields from JSON,
 * and Sugar ORM stores the scalar fields as columns, while the two nested members are @Ignore and
 * are not part of the row. Every field has a getter that returns it unchanged. Only discarded and
 * inHistory also have setters, so any other change goes through the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A patient's clinical note as the server sends it and the local store keeps it.
 */
public class ClinicalNotes extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String uniqueEmrId;
    /**
     * The link ids are plain strings, and nothing here checks that the doctor, location, hospital,
     * patient or visit they name exists or that they match each other.
     */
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
     * These boxed Long times are null when the server leaves them out, so code reading
     * getCreatedTime or getUpdatedTime must not unbox them without a check.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * discarded and inHistory are boxed Booleans with three states: true, false, and null for
     * absent. A test such as Boolean.TRUE.equals(getDiscarded()) treats null as false.
     */
    @Expose
    public Boolean discarded;
    @Expose
    public Boolean inHistory;
    @Expose
    @Ignore
    public VitalSigns vitalSigns;
    /**
     * The same holds for diagrams: the list comes from JSON but is not saved with the row.
     */
    @Expose
    @Ignore
    public List<Diagram> diagrams;
    /**
     * Every free-text section from here down is an unparsed string that may be null or empty, and
     * the class applies no length limit or format.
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
    @Expose
    public String note;
    @Expose
    public String procedureNote;
    @Expose
    public String pastHistory;
    @Expose
    public String familyHistory;
    @Expose
    public String priorConsultations;
    @Expose
    public String painScale;
    @Expose
    public String pcNose;
    @Expose
    public String pcOralCavity;
    @Expose
    public String pcEars;
    @Expose
    public String pcThroat;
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

    public String getComplaint() {
        return complaint;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public List<Diagram> getDiagrams() {
        return diagrams;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEarsExam() {
        return earsExam;
    }

    public String getEcgDetails() {
        return ecgDetails;
    }

    public String getEcho() {
        return echo;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getGeneralExam() {
        return generalExam;
    }

    public String getGeneralHistoryAllergies() {
        return generalHistoryAllergies;
    }

    public String getGeneralHistoryDrugs() {
        return generalHistoryDrugs;
    }

    public String getGeneralHistoryMedicine() {
        return generalHistoryMedicine;
    }

    public String getGeneralHistorySurgical() {
        return generalHistorySurgical;
    }

    public String getHolter() {
        return holter;
    }

    public Boolean getInHistory() {
        return inHistory;
    }

    public String getIndicationOfUSG() {
        return indicationOfUSG;
    }

    public String getIndirectLarygoscopyExam() {
        return indirectLarygoscopyExam;
    }

    public String getInvestigation() {
        return investigation;
    }

    public String getMenstrualHistory() {
        return menstrualHistory;
    }

    public String getNeckExam() {
        return neckExam;
    }

    public String getNoseExam() {
        return noseExam;
    }

    public String getNote() {
        return note;
    }

    public String getObservation() {
        return observation;
    }

    public String getObstetricHistory() {
        return obstetricHistory;
    }

    public String getOralCavityThroatExam() {
        return oralCavityThroatExam;
    }

    public String getPa() {
        return pa;
    }

    public String getPainScale() {
        return painScale;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getPcEars() {
        return pcEars;
    }

    public String getPcNose() {
        return pcNose;
    }

    public String getPcOralCavity() {
        return pcOralCavity;
    }

    public String getPcThroat() {
        return pcThroat;
    }

    public String getPersonalHistoryAlcohol() {
        return personalHistoryAlcohol;
    }

    public String getPersonalHistoryDiet() {
        return personalHistoryDiet;
    }

    public String getPersonalHistoryOccupation() {
        return personalHistoryOccupation;
    }

    public String getPersonalHistorySmoking() {
        return personalHistorySmoking;
    }

    public String getPersonalHistoryTobacco() {
        return personalHistoryTobacco;
    }

    public String getPresentComplaint() {
        return presentComplaint;
    }

    public String getPresentComplaintHistory() {
        return presentComplaintHistory;
    }

    public String getPriorConsultations() {
        return priorConsultations;
    }

    public String getProcedureNote() {
        return procedureNote;
    }

    public String getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public String getPs() {
        return ps;
    }

    public String getPv() {
        return pv;
    }

    public String getSystemExam() {
        return systemExam;
    }

    public String getUniqueEmrId() {
        return uniqueEmrId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getVisitId() {
        return visitId;
    }

    public VitalSigns getVitalSigns() {
        return vitalSigns;
    }

    public String getxRayDetails() {
        return xRayDetails;
    }

    /**
     * Accepts null, which sets the flag back to absent rather than false.
     */
    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setInHistory(Boolean inHistory) {
        this.inHistory = inHistory;
    }
}
