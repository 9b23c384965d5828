/*
 * Carries one vaccination entry for a patient: the vaccine and its brand, the doctor, location and
 * hospital, a duration string, due and given dates, and a status. uniqueId, vaccineId and
 * givenDate have getters but no setters, so they are filled through the public fields or by Gson.
 * Every other field has a setter and no getter.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.VaccineStatus;

/**
 * Body of the add and update vaccination calls.
 */
public class VaccineRequest {
    @Expose
    public String uniqueId;
    @Expose
    public String vaccineId;
    @Expose
    public String name;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    /**
     * Free text, so nothing here parses or checks its form.
     */
    @Expose
    public String duration;
    /**
     * Both dates are boxed Long, so an unknown date stays null instead of 0.
     */
    @Expose
    public Long dueDate;
    @Expose
    public Long givenDate;
    @Expose
    public VaccineStatus status;
    @Expose
    public String vaccineBrandId;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getVaccineId() {
        return vaccineId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public Long getGivenDate() {
        return givenDate;
    }

    public void setStatus(VaccineStatus status) {
        this.status = status;
    }

    public void setVaccineBrandId(String vaccineBrandId) {
        this.vaccineBrandId = vaccineBrandId;
    }
}
