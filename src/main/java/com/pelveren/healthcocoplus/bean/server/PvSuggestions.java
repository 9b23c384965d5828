/*
 * Sugar ORM entity that holds one pv text, the doctor, hospital and location ids it belongs to,
 * its creation and update times, and a discarded flag. Each field carries @Expose, so a Gson
 * instance configured for that annotation serialises it. PvSuggestions$$Parcelable accesses these
 * fields by name through string literals, so renaming one here also requires updating those
 * literals.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class PvSuggestions extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String pv;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * Boxed Boolean, so null is a third state besides true and false. The parcel format preserves
     * it with a -1 marker.
     */
    @Expose
    public Boolean discarded;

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

    public String getPv() {
        return pv;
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

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
