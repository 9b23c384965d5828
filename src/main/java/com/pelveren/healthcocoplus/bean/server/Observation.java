package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

public class Observation extends BaseBean {
    @PrimaryKey
    @Column
    public String uniqueId;
    public String foreignClinicalNotesId;
    @Column
    public String observation;
    @Column
    public String hospitalId;
    @Column
    public String locationId;
    @Column
    public String doctorId;
    /**
     * Boxed, so null stands for an unset time and is distinct from 0.
     */
    @Column
    public Long updatedTime;
    @Column
    public Long createdTime;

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

    public String getObservation() {
        return observation;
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

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
