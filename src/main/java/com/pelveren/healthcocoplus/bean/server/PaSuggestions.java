/*
 * Stores one suggestion text in pa, together with the doctor, hospital and location ids it belongs
 * to, a discarded flag and created and updated timestamps. It is a Sugar ORM record whose @Expose
 * fields Gson maps.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class PaSuggestions extends SugarRecord {
    @Expose
    public String pa;
    /**
     * Both timestamps are boxed Longs and may be null; unboxing a null one throws
     * NullPointerException.
     */
    @Expose
    public Long updatedTime;
    /**
     * A Boolean rather than a boolean, so it can be null as well as true or false; the parcel form
     * keeps all three states.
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
    @Unique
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

    public String getPa() {
        return pa;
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

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }


}
