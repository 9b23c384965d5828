package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Speciality entry keyed by uniqueId. The time fields are boxed Longs, so null means unset rather
 * than 0.
 */
public class Specialities extends BaseBean {

    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public String speciality;
    /**
     * Stored as its own column, next to speciality.
     */
    @Column
    public String superSpeciality;
    @Column
    public String createdBy;
    @Column
    public Long createdTime;
    @Column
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
