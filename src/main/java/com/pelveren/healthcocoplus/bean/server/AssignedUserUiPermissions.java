/*
 * Holds UI permission sets as a Sugar ORM record, with doctorId as a unique column. Each of six
 * permission categories appears twice: as a list that Gson exchanges and Sugar skips through
 * @Ignore, and as a String field that Sugar stores and that, lacking @Expose, a Gson honouring
 * @Expose leaves out. Nothing here converts between the two forms. Accessors only read and assign,
 * except getPrescriptionPermissions, which fills in an empty list.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class AssignedUserUiPermissions extends SugarRecord {

    @Ignore
    @Expose
    public ArrayList<String> clinicalNotesPermissions;
    /**
     * This is the stored counterpart of clinicalNotesPermissions, and a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it.
     */
    public String clinicalNotesPermissionsString;
    @Ignore
    @Expose
    public ArrayList<String> dischargeSummaryPermissions;
    public String dischargeSummaryPermissionsString;
    @Unique
    @Expose
    public String doctorId;
    @Ignore
    @Expose
    public ArrayList<String> patientVisitPermissions;
    public String patientVisitPermissionsString;
    @Ignore
    @Expose
    public ArrayList<String> prescriptionPermissions;
    public String prescriptionPermissionsString;
    @Ignore
    @Expose
    public ArrayList<String> profilePermissions;
    public String profilePermissionsString;
    @Ignore
    @Expose
    public ArrayList<String> tabPermissions;
    public String tabPermissionsString;

    public ArrayList<String> getClinicalNotesPermissions() {
        return clinicalNotesPermissions;
    }

    public String getClinicalNotesPermissionsString() {
        return clinicalNotesPermissionsString;
    }

    public ArrayList<String> getDischargeSummaryPermissions() {
        return dischargeSummaryPermissions;
    }

    public String getDischargeSummaryPermissionsString() {
        return dischargeSummaryPermissionsString;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public ArrayList<String> getPatientVisitPermissions() {
        return patientVisitPermissions;
    }

    public String getPatientVisitPermissionsString() {
        return patientVisitPermissionsString;
    }

    /**
     * This is the only lazy list getter: a null list is replaced by a new empty one and kept, so
     * callers can add to it, while the other list getters may return null.
     */
    public ArrayList<String> getPrescriptionPermissions() {
        if (prescriptionPermissions == null)
            prescriptionPermissions = new ArrayList<>();
        return prescriptionPermissions;
    }

    public String getPrescriptionPermissionsString() {
        return prescriptionPermissionsString;
    }

    public ArrayList<String> getProfilePermissions() {
        return profilePermissions;
    }

    public String getProfilePermissionsString() {
        return profilePermissionsString;
    }

    public ArrayList<String> getTabPermissions() {
        return tabPermissions;
    }

    public String getTabPermissionsString() {
        return tabPermissionsString;
    }

    public void setClinicalNotesPermissions(ArrayList<String> clinicalNotesPermissions) {
        this.clinicalNotesPermissions = clinicalNotesPermissions;
    }

    public void setClinicalNotesPermissionsString(String clinicalNotesPermissionsString) {
        this.clinicalNotesPermissionsString = clinicalNotesPermissionsString;
    }

    public void setDischargeSummaryPermissions(ArrayList<String> dischargeSummaryPermissions) {
        this.dischargeSummaryPermissions = dischargeSummaryPermissions;
    }

    public void setDischargeSummaryPermissionsString(String dischargeSummaryPermissionsString) {
        this.dischargeSummaryPermissionsString = dischargeSummaryPermissionsString;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPatientVisitPermissions(ArrayList<String> patientVisitPermissions) {
        this.patientVisitPermissions = patientVisitPermissions;
    }

    public void setPatientVisitPermissionsString(String patientVisitPermissionsString) {
        this.patientVisitPermissionsString = patientVisitPermissionsString;
    }

    /**
     * A null passed here is replaced by the next getPrescriptionPermissions call, which installs
     * an empty list.
     */
    public void setPrescriptionPermissions(ArrayList<String> prescriptionPermissions) {
        this.prescriptionPermissions = prescriptionPermissions;
    }

    public void setPrescriptionPermissionsString(String prescriptionPermissionsString) {
        this.prescriptionPermissionsString = prescriptionPermissionsString;
    }

    public void setProfilePermissions(ArrayList<String> profilePermissions) {
        this.profilePermissions = profilePermissions;
    }

    public void setProfilePermissionsString(String profilePermissionsString) {
        this.profilePermissionsString = profilePermissionsString;
    }

    public void setTabPermissions(ArrayList<String> tabPermissions) {
        this.tabPermissions = tabPermissions;
    }

    public void setTabPermissionsString(String tabPermissionsString) {
        this.tabPermissionsString = tabPermissionsString;
    }
}
