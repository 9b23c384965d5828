/*
 * Defines a stored record of ECG detail suggestions tied to a doctor, hospital and location, with
 * creation and update times and a discarded flag. It extends SugarRecord, so instances map to a
 * database table. The Parcelable wrapper in this package copies these fields by name, so renaming
 * a field breaks that copy.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class EcgDetailSuggestions extends SugarRecord {

    @Unique
    @Expose
    public String uniqueId;

    @Expose
    public Long updatedTime;

    @Expose
    public String ecgDetails;

    @Expose
    public Boolean discarded;

    @Expose
    public String doctorId;

    @Expose
    public String hospitalId;

    @Expose
    public String locationId;

    @Expose
    public Long createdTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEcgDetails() {
        return ecgDetails;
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

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEcgDetails(String ecgDetails) {
        this.ecgDetails = ecgDetails;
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
