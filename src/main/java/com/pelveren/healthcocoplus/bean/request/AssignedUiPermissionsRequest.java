/*
 * Groups the UI permission strings assigned for clinical notes, prescriptions, discharge summaries
 * and tabs into four public @Expose lists. Each setter stores the given list itself, without
 * copying it or checking its entries; a list that is never set stays null.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AssignedUiPermissionsRequest {

    @Expose
    public List<String> clinicalNotesPermissions;
    @Expose
    public List<String> prescriptionPermissions;
    @Expose
    public List<String> dischargeSummaryPermissions;
    @Expose
    public List<String> tabPermissions;

    public void setClinicalNotesPermissions(List<String> clinicalNotesPermissions) {
        this.clinicalNotesPermissions = clinicalNotesPermissions;
    }

    public void setDischargeSummaryPermissions(List<String> dischargeSummaryPermissions) {
        this.dischargeSummaryPermissions = dischargeSummaryPermissions;
    }

    public void setPrescriptionPermissions(List<String> prescriptionPermissions) {
        this.prescriptionPermissions = prescriptionPermissions;
    }

    public void setTabPermissions(List<String> tabPermissions) {
        this.tabPermissions = tabPermissions;
    }
}
