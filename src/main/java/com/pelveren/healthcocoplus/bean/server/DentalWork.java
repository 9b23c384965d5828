/*
 * Holds one dental work entry: its name, doctor, hospital and location ids, discarded and
 * shade-required flags, a unique id and creation and update details. Extending SugarRecord lets
 * Sugar ORM persist it; the getters and setters only read and assign fields, and
 * DentalWork$$Parcelable copies the same fields plus the id.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DentalWork extends SugarRecord {

    @Expose
    public String workName;
    @Unique
    public String customUniqueId;
    public Long updatedTime;
    /**
     * Boxed Boolean, so an unknown value can stay null; the parcel code keeps that null distinct
     * from false.
     */
    @Expose
    public Boolean discarded;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    public String createdBy;
    @Expose
    public String locationId;
    public Long createdTime;
    @Expose
    public Boolean isShadeRequired;
    @Expose
    public String uniqueId;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public Boolean getDiscarded() {
        return discarded;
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

    /**
     * The accessor names drop the "is" prefix of the isShadeRequired field.
     */
    public Boolean getShadeRequired() {
        return isShadeRequired;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getWorkName() {
        return workName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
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

    public void setShadeRequired(Boolean shadeRequired) {
        isShadeRequired = shadeRequired;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

}
