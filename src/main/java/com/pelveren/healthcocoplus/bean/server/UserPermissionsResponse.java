/*
 * Holds one doctor's assigned UI permissions with creation and update audit fields, as a Sugar ORM
 * record whose exposed fields Gson can map to and from JSON; the getters and setters read and
 * write the public fields directly.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class UserPermissionsResponse extends SugarRecord {
    @Expose
    public String doctorId;
    /**
     * Sugar ORM puts a unique constraint on this column, so saving a second record with the same
     * uniqueId conflicts with the one already stored.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public AssignedUserUiPermissions uiPermissions;
    /**
     * Boxed Long, so a time missing from the payload stays null rather than becoming zero.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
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
