/*
 * Holds one DataSettingType value for each of thirty clinical note fields, kept as a Sugar ORM
 * record and exchanged as JSON through Gson. Every field carries @Expose, so a Gson instance that
 * skips unannotated fields still reads and writes all thirty. The fields are public and are also
 * reached by name through reflection in ClinicalNotesDynamicField$$Parcelable, which copies them
 * and carries the record id with them. Each field has one plain getter and one plain setter; none
 * applies a default or a check, so null stays null everywhere.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.enums.DataSettingType;

/**
 * How each clinical note field is filled in (DataSettingType) for the doctor's data settings.
 */
public class ClinicalNotesDynamicField extends SugarRecord {

    /**
     * Like every field below, null when unset: the Parcelable writes null as a null string and
     * reads it back as null, and Gson leaves the field null when the JSON has no such key.
     */
    @Expose
    public DataSettingType presentComplaint;
    /**
     * The Parcelable names each field explicitly rather than discovering them, so renaming a field
     * here breaks its reflective lookup there, and a new field needs its own write and read steps.
     */
    @Expose
    public DataSettingType complaint;
    @Expose
    public DataSettingType presentComplaintHistory;
    @Expose
    public DataSettingType menstrualHistory;
    @Expose
    public DataSettingType obstetricHistory;
    @Expose
    public DataSettingType generalExam;
    @Expose
    public DataSettingType systemExam;
    @Expose
    public DataSettingType observation;
    @Expose
    public DataSettingType investigation;
    @Expose
    public DataSettingType provisionalDiagnosis;
    @Expose
    public DataSettingType diagnosis;
    @Expose
    public DataSettingType ecgDetails;
    @Expose
    public DataSettingType echo;
    @Expose
    public DataSettingType xRayDetails;
    @Expose
    public DataSettingType holter;
    @Expose
    public DataSettingType pa;
    @Expose
    public DataSettingType pv;
    @Expose
    public DataSettingType ps;
    @Expose
    public DataSettingType indicationOfUSG;
    @Expose
    public DataSettingType note;
    @Expose
    public DataSettingType procedureNote;
    @Expose
    public DataSettingType pcNose;
    @Expose
    public DataSettingType pcOralCavity;
    @Expose
    public DataSettingType pcEars;
    @Expose
    public DataSettingType pcThroat;
    @Expose
    public DataSettingType noseExam;
    @Expose
    public DataSettingType oralCavityThroatExam;
    @Expose
    public DataSettingType indirectLarygoscopyExam;
    @Expose
    public DataSettingType neckExam;
    /**
     * earsExam is also the last value in the parcel, directly before the id marker.
     */
    @Expose
    public DataSettingType earsExam;

    /**
     * The getters return the fields directly and are ordered by name, not by declaration; a null
     * field yields null.
     */
    public DataSettingType getComplaint() {
        return complaint;
    }

    public DataSettingType getDiagnosis() {
        return diagnosis;
    }

    public DataSettingType getEarsExam() {
        return earsExam;
    }

    public DataSettingType getEcgDetails() {
        return ecgDetails;
    }

    public DataSettingType getEcho() {
        return echo;
    }

    public DataSettingType getGeneralExam() {
        return generalExam;
    }

    public DataSettingType getHolter() {
        return holter;
    }

    public DataSettingType getIndicationOfUSG() {
        return indicationOfUSG;
    }

    public DataSettingType getIndirectLarygoscopyExam() {
        return indirectLarygoscopyExam;
    }

    public DataSettingType getInvestigation() {
        return investigation;
    }

    public DataSettingType getMenstrualHistory() {
        return menstrualHistory;
    }

    public DataSettingType getNeckExam() {
        return neckExam;
    }

    public DataSettingType getNoseExam() {
        return noseExam;
    }

    public DataSettingType getNote() {
        return note;
    }

    public DataSettingType getObservation() {
        return observation;
    }

    public DataSettingType getObstetricHistory() {
        return obstetricHistory;
    }

    public DataSettingType getOralCavityThroatExam() {
        return oralCavityThroatExam;
    }

    public DataSettingType getPa() {
        return pa;
    }

    public DataSettingType getPcEars() {
        return pcEars;
    }

    public DataSettingType getPcNose() {
        return pcNose;
    }

    public DataSettingType getPcOralCavity() {
        return pcOralCavity;
    }

    public DataSettingType getPcThroat() {
        return pcThroat;
    }

    public DataSettingType getPresentComplaint() {
        return presentComplaint;
    }

    public DataSettingType getPresentComplaintHistory() {
        return presentComplaintHistory;
    }

    public DataSettingType getProcedureNote() {
        return procedureNote;
    }

    public DataSettingType getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public DataSettingType getPs() {
        return ps;
    }

    public DataSettingType getPv() {
        return pv;
    }

    public DataSettingType getSystemExam() {
        return systemExam;
    }

    /**
     * Returns xRayDetails; the accessor name keeps the field's spelling with a lowercase x after
     * get, and setxRayDetails matches it.
     */
    public DataSettingType getxRayDetails() {
        return xRayDetails;
    }

    /**
     * Setters assign without validation and accept null; assigning only changes the object in
     * memory and does not write to the database by itself.
     */
    public void setComplaint(DataSettingType complaint) {
        this.complaint = complaint;
    }

    public void setDiagnosis(DataSettingType diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setEarsExam(DataSettingType earsExam) {
        this.earsExam = earsExam;
    }

    public void setEcgDetails(DataSettingType ecgDetails) {
        this.ecgDetails = ecgDetails;
    }

    public void setEcho(DataSettingType echo) {
        this.echo = echo;
    }

    public void setGeneralExam(DataSettingType generalExam) {
        this.generalExam = generalExam;
    }

    public void setHolter(DataSettingType holter) {
        this.holter = holter;
    }

    public void setIndicationOfUSG(DataSettingType indicationOfUSG) {
        this.indicationOfUSG = indicationOfUSG;
    }

    public void setIndirectLarygoscopyExam(DataSettingType indirectLarygoscopyExam) {
        this.indirectLarygoscopyExam = indirectLarygoscopyExam;
    }

    public void setInvestigation(DataSettingType investigation) {
        this.investigation = investigation;
    }

    public void setMenstrualHistory(DataSettingType menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setNeckExam(DataSettingType neckExam) {
        this.neckExam = neckExam;
    }

    public void setNoseExam(DataSettingType noseExam) {
        this.noseExam = noseExam;
    }

    public void setNote(DataSettingType note) {
        this.note = note;
    }

    public void setObservation(DataSettingType observation) {
        this.observation = observation;
    }

    public void setObstetricHistory(DataSettingType obstetricHistory) {
        this.obstetricHistory = obstetricHistory;
    }

    public void setOralCavityThroatExam(DataSettingType oralCavityThroatExam) {
        this.oralCavityThroatExam = oralCavityThroatExam;
    }

    public void setPa(DataSettingType pa) {
        this.pa = pa;
    }

    public void setPcEars(DataSettingType pcEars) {
        this.pcEars = pcEars;
    }

    public void setPcNose(DataSettingType pcNose) {
        this.pcNose = pcNose;
    }

    public void setPcOralCavity(DataSettingType pcOralCavity) {
        this.pcOralCavity = pcOralCavity;
    }

    public void setPcThroat(DataSettingType pcThroat) {
        this.pcThroat = pcThroat;
    }

    public void setPresentComplaint(DataSettingType presentComplaint) {
        this.presentComplaint = presentComplaint;
    }

    public void setPresentComplaintHistory(DataSettingType presentComplaintHistory) {
        this.presentComplaintHistory = presentComplaintHistory;
    }

    public void setProcedureNote(DataSettingType procedureNote) {
        this.procedureNote = procedureNote;
    }

    public void setProvisionalDiagnosis(DataSettingType provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    public void setPs(DataSettingType ps) {
        this.ps = ps;
    }

    public void setPv(DataSettingType pv) {
        this.pv = pv;
    }

    public void setSystemExam(DataSettingType systemExam) {
        this.systemExam = systemExam;
    }

    /**
     * Like every setter here, writes straight to a public field, so assigning the field directly
     * elsewhere has the same effect.
     */
    public void setxRayDetails(DataSettingType xRayDetails) {
        this.xRayDetails = xRayDetails;
    }
}
