/*
 * A Sugar ORM record for a role: a RoleType value with creator, hospital, doctor and location ids,
 * text fields, and a list of AccessModule entries. Gson handles the @Expose fields.
 * Role$$Parcelable writes and reads these fields by their names as strings, so renaming a field
 * here breaks parceling.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.RoleType;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Role extends SugarRecord {

    @Unique
    @Expose
    public String customUniqueId;
    @Expose
    public RoleType role;
    @Expose
    public String createdBy;
    @Expose
    public String hospitalId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String description;
    @Ignore
    @Expose
    public List<AccessModule> accessModules;
    @Expose
    public String explanation;
    /**
     * Kept separately from customUniqueId. This field has no unique constraint in the table.
     */
    @Expose
    public String uniqueId;

    public List<AccessModule> getAccessModules() {
        return accessModules;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public RoleType getRole() {
        return role;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAccessModules(List<AccessModule> accessModules) {
        this.accessModules = accessModules;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setRole(RoleType role) {
        this.role = role;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
