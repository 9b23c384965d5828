/*
 * Holds one nutrition record as a Sugar ORM entity: extending SugarRecord gives it a table and an
 * id, and each public field becomes a column unless marked @Ignore. @Expose marks the fields Gson
 * reads and writes when it is set to skip unannotated fields. So reportsJsonString takes no part
 * in JSON, while patient and reports take part in JSON but are not stored. The getters and setters
 * only read and assign the matching field, with no checks or conversion.
 * NutritionResponse$$Parcelable copies these fields, mostly by their string names, so renaming one
 * means updating that string there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.NutritionGoalStatusType;
import com.pelveren.healthcocoplus.enums.NutritionRegularityStatusType;

import java.util.ArrayList;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class NutritionResponse extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String localPatientName;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public String doctorName;
    @Expose
    public String locationName;
    @Expose
    public NutritionGoalStatusType goalStatus;
    @Expose
    public NutritionRegularityStatusType regularityStatus;
    @Expose
    public SubscriptionPlan subscriptionPlan;
    @Expose
    public NutritionPlans nutritionPlan;
    @Expose
    public String details;
    @Expose
    @Ignore
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Also kept out of the table; this class never fills reports from reportsJsonString or the
     * reverse.
     */
    @Expose
    @Ignore
    public ArrayList<MultipartImages> reports;
    public String reportsJsonString;
    /**
     * Boxed, so an unset duration stays null rather than 0 in JSON, storage and parcels.
     */
    @Expose
    public Integer durationInMonths;

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDetails() {
        return details;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Integer getDurationInMonths() {
        return durationInMonths;
    }

    public NutritionGoalStatusType getGoalStatus() {
        return goalStatus;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public NutritionPlans getNutritionPlan() {
        return nutritionPlan;
    }

    public RegisteredPatientDetailsUpdated getPatient() {
        return patient;
    }

    public String getPatientId() {
        return patientId;
    }

    public NutritionRegularityStatusType getRegularityStatus() {
        return regularityStatus;
    }

    public ArrayList<MultipartImages> getReports() {
        return reports;
    }

    public String getReportsJsonString() {
        return reportsJsonString;
    }

    public SubscriptionPlan getSubscriptionPlan() {
        return subscriptionPlan;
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

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDurationInMonths(Integer durationInMonths) {
        this.durationInMonths = durationInMonths;
    }

    public void setGoalStatus(NutritionGoalStatusType goalStatus) {
        this.goalStatus = goalStatus;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNutritionPlan(NutritionPlans nutritionPlan) {
        this.nutritionPlan = nutritionPlan;
    }

    public void setPatient(RegisteredPatientDetailsUpdated patient) {
        this.patient = patient;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRegularityStatus(NutritionRegularityStatusType regularityStatus) {
        this.regularityStatus = regularityStatus;
    }

    public void setReports(ArrayList<MultipartImages> reports) {
        this.reports = reports;
    }

    public void setReportsJsonString(String reportsJsonString) {
        this.reportsJsonString = reportsJsonString;
    }

    public void setSubscriptionPlan(SubscriptionPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
