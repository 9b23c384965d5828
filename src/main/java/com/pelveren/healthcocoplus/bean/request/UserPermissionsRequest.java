/*
 * Pairs a doctor id with an AssignedUiPermissionsRequest. Both setters only assign, so either
 * field may be sent as null.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;

/**
 * Body of the save UI permissions call.
 */
public class UserPermissionsRequest {
    @Expose
    public String doctorId;
    @Expose
    public AssignedUiPermissionsRequest uiPermissions;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUiPermissions(AssignedUiPermissionsRequest uiPermissions) {
        this.uiPermissions = uiPermissions;
    }
}
