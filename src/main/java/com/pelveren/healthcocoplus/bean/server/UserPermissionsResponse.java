package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Exposed;
import unnamed.UniqueField;

public class UserPermissionsResponse extends BaseBean {
    @Exposed
    public String doctorId;
    @UniqueField
    @Exposed
    public String uniqueId;
    @Exposed
    public AssignedUserUiPermissions uiPermissions;
    /**
     * The timestamps are boxed Long, so null means "not set" and is kept apart from zero.
     * createdBy follows the same rule as a String.
     */
    @Exposed
    public Long createdTime;
    @Exposed
    public Long updatedTime;
    @Exposed
    public String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public AssignedUserUiPermissions getUiPermissions() {
        return uiPermissions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUiPermissions(AssignedUserUiPermissions uiPermissions) {
        this.uiPermissions = uiPermissions;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
