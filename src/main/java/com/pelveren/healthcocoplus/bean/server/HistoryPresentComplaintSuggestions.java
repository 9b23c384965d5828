/*
 * Holds one present-complaint-history suggestion as a SugarRecord row, with its fields marked
 * @Expose for Gson and plain getters and setters over public fields. The Parcelable wrapper reads
 * and writes these same fields by name through InjectionUtil, so a field renamed here must also be
 * renamed there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

/**
 * Extending SugarRecord lets that ORM store and load instances as database rows.
 */
public class HistoryPresentComplaintSuggestions extends SugarRecord{

    /**
     * Timestamps are boxed Longs, so an absent value stays null instead of becoming zero, and the
     * parcel wrapper writes such nulls with an explicit marker.
     */
    @Expose
    public Long updatedTime;
    /**
     * Boxed, so null, meaning not set, stays distinct from false.
     */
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
    @Expose
    public String presentComplaintHistory;
    @Unique
    @Expose
    public String uniqueId;

    public Long getCreatedTime() {
        return createdTime;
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

    public String getPresentComplaintHistory() {
        return presentComplaintHistory;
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

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPresentComplaintHistory(String presentComplaintHistory) {
        this.presentComplaintHistory = presentComplaintHistory;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
