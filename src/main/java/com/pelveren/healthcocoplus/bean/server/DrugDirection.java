/*
 * Defines a drug-direction record stored through Sugar ORM (SugarRecord), with fields marked
 * @Expose for Gson. Its fields are public, and the Parcelable wrapper also reaches them by name
 * through InjectionUtil, so renaming a field breaks those calls.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import unnamed.ConstantNameConverter;
import com.orm.dsl.Unique;

public class DrugDirection extends SugarRecord {

    /**
     * Built from the simple class name by ConstantNameConverter, so renaming the class changes
     * this value.
     */
    public static String TABLE_NAME = " " + ConstantNameConverter.toConstantCase(DrugDirection.class.getSimpleName());

    @Expose
    public String createdBy;

    @Expose
    public Long createdTime;

    @Expose
    public String direction;

    @Expose
    public Boolean discarded;

    @Expose
    public String doctorId;

    @Expose
    public String hospitalId;

    @Expose
    public String locationId;

    @Unique
    @Expose
    public String uniqueId;

    @Expose
    public Long updatedTime;

    /**
     * The Parcelable wrapper calls this no-argument constructor, then fills the fields
     * reflectively.
     */
    public DrugDirection(){
        super();
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Returns 0 when createdTime is unset, so callers never see null here, although the field
     * itself stays null.
     */
    public Long getCreatedTime() {
        Long createdTime = this.createdTime;
        return createdTime == null ? Long.valueOf(0L) : createdTime;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Returns Boolean.FALSE when discarded is null, so an unset value reads as not discarded.
     */
    public Boolean getDiscarded() {
        Boolean discarded = this.discarded;
        return discarded == null ? Boolean.FALSE : discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Unlike getCreatedTime, this returns null as stored, with no 0 default.
     */
    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
