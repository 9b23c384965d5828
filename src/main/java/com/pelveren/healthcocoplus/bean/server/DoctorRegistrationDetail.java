/*
 * Holds a doctor's registration id, medical council and year of passing as a SugarRecord, so Sugar
 * ORM can persist it as a row while Gson maps the @Expose fields. yearOfPassing is a boxed
 * Integer, so an unknown year stays null rather than 0.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DoctorRegistrationDetail extends SugarRecord {

    @Expose
    public String registrationId;
    @Expose
    public String medicalCouncil;
    @Expose
    public Integer yearOfPassing;

    public String getMedicalCouncil() {
        return medicalCouncil;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public Integer getYearOfPassing() {
        return yearOfPassing;
    }

    public void setMedicalCouncil(String medicalCouncil) {
        this.medicalCouncil = medicalCouncil;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setYearOfPassing(Integer yearOfPassing) {
        this.yearOfPassing = yearOfPassing;
    }
}
