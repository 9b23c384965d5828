/*
 * Holds four per-screen lists of permission strings, both as Gson-exposed JSON fields and as a
 * Sugar ORM record. UIPermissions$$Parcelable copies these same four lists by field name, so
 * renaming a list or adding one here needs a matching change there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

import java.util.ArrayList;

/**
 * Every UI permission the clinic offers, per screen; the doctor's own choice is AssignedUserUiPermissions.
 */
public class UIPermissions extends SugarRecord {
    @Expose
    public ArrayList<String> clinicalNotesPermissions;
    @Expose
    public ArrayList<String> prescriptionPermissions;
    @Expose
    public ArrayList<String> dischargeSummaryPermissions;
    @Expose
    public ArrayList<String> tabPermissions;

    public ArrayList<String> getClinicalNotesPermissions() {
        return clinicalNotesPermissions;
    }

    public ArrayList<String> getPrescriptionPermissions() {
        return prescriptionPermissions;
    }

    public ArrayList<String> getDischargeSummaryPermissions() {
        return dischargeSummaryPermissions;
    }

    public ArrayList<String> getTabPermissions() {
        return tabPermissions;
    }
}
