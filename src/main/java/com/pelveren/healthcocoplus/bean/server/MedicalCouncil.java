package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Medical council entry identified by uniqueId. Every field is a wrapper or a String with no
 * default, so unset values stay null.
 */
public class MedicalCouncil  extends BaseBean {

    @Column
    public String createdBy;

    @Column
    public Long createdTime;

    @Column
    public String medicalCouncil;

    /**
     * Primary key. It must be set to tell stored entries apart.
     */
    @Column
    @PrimaryKey
    public String uniqueId;

    @Column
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
