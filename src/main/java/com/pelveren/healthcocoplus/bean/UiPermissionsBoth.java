/*
 * Pairs a doctor id with two permission sets, the full UIPermissions and that doctor's
 * AssignedUserUiPermissions, all marked for Gson with @Expose.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.UIPermissions;

import com.google.gson.annotations.Expose;

public class UiPermissionsBoth {

    /**
     * The parcel wrapper reaches this field and doctorPermissions by their name strings and hands
     * them to their own wrappers. Renaming either field means changing
     * UiPermissionsBoth$$Parcelable too.
     */
    @Expose
    public UIPermissions allPermissions;

    @Expose
    public String doctorId;

    @Expose
    public AssignedUserUiPermissions doctorPermissions;


    public UIPermissions getAllPermissions() {
        return allPermissions;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public AssignedUserUiPermissions getDoctorPermissions() {
        return doctorPermissions;
    }

    public void setAllPermissions(UIPermissions allPermissions) {
        this.allPermissions = allPermissions;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorPermissions(AssignedUserUiPermissions doctorPermissions) {
        this.doctorPermissions = doctorPermissions;
    }


}
