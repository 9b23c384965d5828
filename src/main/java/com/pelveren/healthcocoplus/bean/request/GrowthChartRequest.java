/*
 * Records one set of measurements for a patient for sending: weight, height, bmi, skull
 * circumference, blood pressure, temperature, bloodSugarF, bloodSugarPP, bmd and age, along with
 * the doctor, location and hospital ids. Fields are public and @Expose, and the setters only
 * assign.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;

/**
 * Body of the add growth chart call.
 */
public class GrowthChartRequest {

    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    /**
     * weight, height, bmi and skullCircumference are boxed Doubles, so a value that was not
     * measured stays null instead of 0.0.
     */
    @Expose
    public Double weight;
    @Expose
    public Double height;
    /**
     * bmi is stored exactly as given. Nothing here derives it from weight and height, so a change
     * to either one does not update it.
     */
    @Expose
    public Double bmi;
    @Expose
    public Double skullCircumference;
    /**
     * bloodPressure is a nested object held by reference; it is not copied.
     */
    @Expose
    public BloodPressure bloodPressure;
    /**
     * temperature, bloodSugarF, bloodSugarPP and bmd are strings, so any text is accepted and sent
     * unchanged, with no numeric check.
     */
    @Expose
    public String temperature;
    @Expose
    public String bloodSugarF;
    @Expose
    public String bloodSugarPP;
    @Expose
    public String bmd;
    /**
     * age is a boxed Long that stays null until set, and its unit is not fixed by this class.
     */
    @Expose
    public Long age;

    public void setAge(Long age) {
        this.age = age;
    }

    public void setBloodPressure(BloodPressure bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setBloodSugarF(String bloodSugarF) {
        this.bloodSugarF = bloodSugarF;
    }

    public void setBloodSugarPP(String bloodSugarPP) {
        this.bloodSugarPP = bloodSugarPP;
    }

    public void setBmd(String bmd) {
        this.bmd = bmd;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSkullCircumference(Double skullCircumference) {
        this.skullCircumference = skullCircumference;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
