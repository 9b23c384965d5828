/*
 * Describes a medical council as a Sugar ORM record whose fields are all both stored and exposed
 * to Gson, with uniqueId kept unique across the table.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class MedicalCouncil  extends SugarRecord {

    @Expose
    public String createdBy;

    /**
     * The timestamps are boxed Long values, so either one can be null when the JSON leaves it out.
     */
    @Expose
    public Long createdTime;

    @Expose
    public String medicalCouncil;

    /**
     * Sugar ORM declares this column unique, so no two stored rows can share the same uniqueId
     * value.
     */
    @Expose
    @Unique
    public String uniqueId;

    @Expose
    public Long updatedTime;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getMedicalCouncil() {
        return medicalCouncil;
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

    public void setMedicalCouncil(String medicalCouncil) {
        this.medicalCouncil = medicalCouncil;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
