package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

/**
 * Stored bean keyed by uniqueId. createdTime and updatedTime are boxed Longs and may be null.
 */
public class Complaint extends BaseBean {

    @Column
    public String doctorId;

    @Column
    public String locationId;

    @Column
    public String hospitalId;

    @Column
    public Long createdTime;

    @Column
    public String complaint;

    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public Long updatedTime;

    public String foreignClinicalNotesId;

    public String getComplaint() {
        return complaint;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getForeignClinicalNotesId() {
        return foreignClinicalNotesId;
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

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setForeignClinicalNotesId(String foreignClinicalNotesId) {
        this.foreignClinicalNotesId = foreignClinicalNotesId;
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
