/*
 * A Sugar ORM record for a group tied to hospital, doctor and location ids, carrying a name, a
 * description, timestamps, a member count and a discard flag. uniqueId is the unique column. Every
 * field except foreignPatientId is marked for Gson exposure. The accessors only read and replace
 * fields, with no checks.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class AssignedGroupsTable extends SugarRecord {
    @Expose
    public String hospitalId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String name;
    @Expose
    public String description;
    /**
     * The timestamps are boxed Longs, so they stay null until set and callers must check before
     * unboxing.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * count is a primitive that starts at 0 and can never be null, unlike the boxed fields around
     * it.
     */
    @Expose
    public int count = 0;
    @Unique
    @Expose
    public String uniqueId;
    public String foreignPatientId;
    /**
     * discarded starts as false, but being a Boolean it can still be set to null through
     * setDiscarded.
     */
    @Expose
    public Boolean discarded=false;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getForeignPatientId() {
        return foreignPatientId;
    }

    public void setForeignPatientId(String foreignPatientId) {
        this.foreignPatientId = foreignPatientId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    public Boolean getDiscarded() {
        return discarded;
    }
    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }
}
