/*
 * Holds one discharge summary record. It has String id fields such as patientId, doctorId,
 * locationId and appointmentId, several nullable Long dates and times, a nullable discarded flag,
 * and many free-text clinical sections. Extending SugarRecord lets Sugar ORM store the simple
 * fields as table columns, while @Ignore keeps the three nested objects out of that table. @Expose
 * marks the fields Gson includes when configured to honour that annotation.
 * DischargeSummary$$Parcelable copies every field, including the unexposed workingHoursJson, into
 * a Parcel. The accessors only get and set fields, with no validation or derived values.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * Every field is public and the accessors add nothing, so code may read or write fields directly.
 * Sugar and Gson both work on the fields themselves, not on these methods.
 */
public class DischargeSummary extends SugarRecord {

    /**
     * A boxed Long so absence can be null. The parcel wrapper writes a -1 marker for null and
     * restores it as null.
     */
    @Expose
    public Long admissionDate;
    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String uniqueEmrId;
    @Expose
    public String appointmentId;
    @Expose
    public String locationId;
    @Expose
    public String patientId;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public Long fromDate;
    @Expose
    public String createdBy;
    @Ignore
    @Expose
    public WorkingHours time;
    /**
     * ps, pv and pa are plain Strings with no format enforced by this class.
     */
    @Expose
    public String ps;
    @Expose
    public String pv;
    /**
     * Treated like time: not a column, but included in Gson output and in parcels.
     */
    @Ignore
    @Expose
    public VitalSigns vitalSigns;
    @Expose
    public String pa;
    @Expose
    public String systemExam;
    @Expose
    public String ecgDetails;
    @Expose
    public String xRayDetails;
    @Expose
    public String holter;
    @Expose
    public String echo;
    @Expose
    public String investigation;
    @Expose
    public String complaint;
    @Expose
    public String provisionalDiagnosis;
    @Expose
    public String diagnosis;
    @Expose
    public String operationNotes;
    @Expose
    public String treatmentsGiven;
    /**
     * Kept as a String, so this class applies no numeric parsing or unit.
     */
    @Expose
    public String babyWeight;
    @Expose
    public String labourNotes;
    @Expose
    public String conditionsAtDischarge;
    @Expose
    public String procedureNote;
    @Expose
    public String menstrualHistory;
    @Expose
    public String obstetricHistory;
    @Expose
    public String pastHistory;
    @Expose
    public String familyHistory;
    @Expose
    public String personalHistory;
    @Expose
    public String babyNotes;
    @Expose
    public String generalExam;
    @Expose
    public String indicationOfUSG;
    @Expose
    public String presentComplaint;
    @Expose
    public String observation;
    @Expose
    public String presentComplaintHistory;
    @Expose
    public String summary;
    /**
     * Boolean rather than boolean, so there are three states: true, false and null. The parcel
     * wrapper preserves all three.
     */
    @Expose
    public Boolean discarded;
    /**
     * updatedTime and createdTime, like admissionDate, fromDate, operationDate and dischargeDate,
     * are nullable Long values with no unit or conversion applied anywhere in this class.
     */
    @Expose
    public Long updatedTime;
    @Expose
    public Long createdTime;
    @Expose
    public Long operationDate;
    @Expose
    public Long dischargeDate;
    @Expose
    public String prescriptionId;
    /**
     * A single Prescription object, not a collection. Sugar ignores it like time and vitalSigns,
     * so of the two prescription fields only the String prescriptionId is stored in a row.
     */
    @Ignore
    @Expose
    public Prescription prescriptions;
    public String workingHoursJson;

    /**
     * The getters below return the field exactly as held, null included; none copies or converts.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getInvestigation() {
        return investigation;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getUniqueEmrId() {
        return uniqueEmrId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public Long getAdmissionDate() {
        return admissionDate;
    }

    public Long getDischargeDate() {
        return dischargeDate;
    }

    public Long getOperationDate() {
        return operationDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getPresentComplaint() {
        return presentComplaint;
    }

    public WorkingHours getTime() {
        return time;
    }

    public String getPs() {
        return ps;
    }

    public String getPv() {
        return pv;
    }

    public VitalSigns getVitalSigns() {
        return vitalSigns;
    }

    public String getPa() {
        return pa;
    }

    public String getSystemExam() {
        return systemExam;
    }

    public String getEcgDetails() {
        return ecgDetails;
    }

    public String getxRayDetails() {
        return xRayDetails;
    }

    public String getHolter() {
        return holter;
    }

    public String getEcho() {
        return echo;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getOperationNotes() {
        return operationNotes;
    }

    public String getTreatmentsGiven() {
        return treatmentsGiven;
    }

    public String getBabyWeight() {
        return babyWeight;
    }

    public String getLabourNotes() {
        return labourNotes;
    }

    public String getConditionsAtDischarge() {
        return conditionsAtDischarge;
    }

    public String getProcedureNote() {
        return procedureNote;
    }

    public String getMenstrualHistory() {
        return menstrualHistory;
    }

    public String getObstetricHistory() {
        return obstetricHistory;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getPersonalHistory() {
        return personalHistory;
    }

    public String getBabyNotes() {
        return babyNotes;
    }

    public String getGeneralExam() {
        return generalExam;
    }

    public String getIndicationOfUSG() {
        return indicationOfUSG;
    }

    public String getObservation() {
        return observation;
    }

    public String getPresentComplaintHistory() {
        return presentComplaintHistory;
    }

    public String getSummary() {
        return summary;
    }

    public String getWorkingHoursJson() {
        return workingHoursJson;

    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public Prescription getPrescriptions() {
        return prescriptions;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setAdmissionDate(Long admissionDate) {
        this.admissionDate = admissionDate;
    }

    public void setDischargeDate(Long dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setOperationDate(Long operationDate) {
        this.operationDate = operationDate;
    }

    public void setPrescriptions(Prescription prescriptions) {
        this.prescriptions = prescriptions;
    }

    public void setInvestigation(String investigation) {
        this.investigation = investigation;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setUniqueEmrId(String uniqueEmrId) {
        this.uniqueEmrId = uniqueEmrId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setTime(WorkingHours time) {
        this.time = time;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setVitalSigns(VitalSigns vitalSigns) {
        this.vitalSigns = vitalSigns;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setSystemExam(String systemExam) {
        this.systemExam = systemExam;
    }

    public void setEcgDetails(String ecgDetails) {
        this.ecgDetails = ecgDetails;
    }

    public void setxRayDetails(String xRayDetails) {
        this.xRayDetails = xRayDetails;
    }

    public void setHolter(String holter) {
        this.holter = holter;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setOperationNotes(String operationNotes) {
        this.operationNotes = operationNotes;
    }

    public void setTreatmentsGiven(String treatmentsGiven) {
        this.treatmentsGiven = treatmentsGiven;
    }

    public void setBabyWeight(String babyWeight) {
        this.babyWeight = babyWeight;
    }

    public void setLabourNotes(String labourNotes) {
        this.labourNotes = labourNotes;
    }

    public void setConditionsAtDischarge(String conditionsAtDischarge) {
        this.conditionsAtDischarge = conditionsAtDischarge;
    }

    public void setProcedureNote(String procedureNote) {
        this.procedureNote = procedureNote;
    }

    public void setMenstrualHistory(String menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setObstetricHistory(String obstetricHistory) {
        this.obstetricHistory = obstetricHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public void setPersonalHistory(String personalHistory) {
        this.personalHistory = personalHistory;
    }

    public void setBabyNotes(String babyNotes) {
        this.babyNotes = babyNotes;
    }

    public void setGeneralExam(String generalExam) {
        this.generalExam = generalExam;
    }

    public void setIndicationOfUSG(String indicationOfUSG) {
        this.indicationOfUSG = indicationOfUSG;
    }

    public void setPresentComplaint(String presentComplaint) {
        this.presentComplaint = presentComplaint;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setPresentComplaintHistory(String presentComplaintHistory) {
        this.presentComplaintHistory = presentComplaintHistory;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Sets the field that Gson output omits but Sugar and the parcel wrapper both keep.
     */
    public void setWorkingHoursJson(String workingHoursJson) {
        this.workingHoursJson = workingHoursJson;
    }
}
