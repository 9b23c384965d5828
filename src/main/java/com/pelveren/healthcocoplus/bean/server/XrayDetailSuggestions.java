/*
 * Holds one X-ray detail suggestion as a Sugar ORM record whose Gson-exposed fields can be used
 * directly or through their getters and setters.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class XrayDetailSuggestions extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;

    /**
     * The Parcelable wrapper reads and writes each of these fields by its string name, so renaming
     * a field means changing that name there as well.
     */
    @Expose
    public Long updatedTime;

    @Expose
    public Boolean discarded;

    @Expose
    public String doctorId;

    @Expose
    public String hospitalId;

    @Expose
    public String locationId;

    /**
     * The getter and setter for this field are getxRayDetails and setxRayDetails, with a lowercase
     * x.
     */
    @Expose
    public String xRayDetails;

    @Expose
    public Long createdTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getxRayDetails() {
        return xRayDetails;
    }

    public void setxRayDetails(String xRayDetails) {
        this.xRayDetails = xRayDetails;
    }
}
