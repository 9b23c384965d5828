/*
 * A Sugar ORM record naming a speciality and its super-speciality, with a creator and timestamps.
 * uniqueId is declared unique in the table, and every field carries @Expose, so all of them take
 * part in @Expose-only JSON.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Specialities extends SugarRecord {

    /**
     * The unique constraint is on this column, not on the Sugar record id.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String speciality;
    @Expose
    public String superSpeciality;
    @Expose
    public String createdBy;
    /**
     * Boxed Long timestamps stay null when absent, rather than 0.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSuperSpeciality() {
        return superSpeciality;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setSuperSpeciality(String superSpeciality) {
        this.superSpeciality = superSpeciality;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
