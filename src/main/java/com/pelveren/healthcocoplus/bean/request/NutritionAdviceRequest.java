/*
 * Collects the inputs of a nutrition advice request: type, mobile number and free-text details,
 * doctor, location and hospital ids, nutrition and subscription plan ids, a duration in months,
 * the patient id and a local patient name, and attached reports. Every field is marked Expose for
 * Gson. uniqueId is Unique for the ORM, and the reports list carries the ORM's Ignore annotation.
 * The accessors read and write the fields directly, with no checks or defaults.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.MultipartImages;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;

public class NutritionAdviceRequest {
    @Expose
    @Unique
    public String uniqueId;
    /**
     * A free-form String; nothing here limits it to a fixed set of values or checks it against the
     * other fields.
     */
    @Expose
    public String type;
    @Expose
    public String mobileNumber;
    @Expose
    public String details;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String nutritionPlanId;
    @Expose
    public String subscriptionPlanId;
    /**
     * Boxed, so an unset duration stays null rather than 0; no range is enforced, and zero or
     * negative values pass through unchanged.
     */
    @Expose
    public Integer durationInMonths;
    @Expose
    public String patientId;
    @Expose
    public String localPatientName;
    /**
     * Ignore keeps this list of MultipartImages out of the ORM's fields while Gson still sees it.
     * getReports and setReports pass the same ArrayList reference, so changes a caller makes to
     * that list show up here.
     */
    @Expose
    @Ignore
    public ArrayList<MultipartImages> reports;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getNutritionPlanId() {
        return nutritionPlanId;
    }

    public void setNutritionPlanId(String nutritionPlanId) {
        this.nutritionPlanId = nutritionPlanId;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public Integer getDurationInMonths() {
        return durationInMonths;
    }

    public void setDurationInMonths(Integer durationInMonths) {
        this.durationInMonths = durationInMonths;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public ArrayList<MultipartImages> getReports() {
        return reports;
    }

    public void setReports(ArrayList<MultipartImages> reports) {
        this.reports = reports;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
