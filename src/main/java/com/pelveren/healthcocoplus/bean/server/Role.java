package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.RoleType;

import java.util.List;

import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Role record. customUniqueId is the primary key, and uniqueId is a separate column. The field
 * order here matches Role$$Parcelable, which must change with any field change.
 */
public class Role extends BaseBean {

    @PrimaryKey
    @Column
    public String customUniqueId;
    /**
     * Parceled by enum constant name. Renaming a RoleType constant means a parcel holding the old
     * name can no longer be read.
     */
    @Column
    public RoleType role;
    @Column
    public String createdBy;
    @Column
    public String hospitalId;
    @Column
    public String doctorId;
    @Column
    public String locationId;
    @Column
    public String description;
    /**
     * Each AccessModule is parceled through AccessModule$$Parcelable, using the same reference map
     * as its Role.
     */
    @NestedParcelAnnotation
    @Column
    public List<AccessModule> accessModules;
    @Column
    public String explanation;
    @Column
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
