/*
 * Describes one treatment service both as a JSON shape for Gson, through the @Expose marks, and as
 * a Sugar ORM table row, because it extends SugarRecord. This lets an object parsed from a server
 * answer be saved and reloaded as it is. It holds no logic: each member is either a public field
 * or a plain accessor that reads or writes one field.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A treatment a clinic offers, with its list cost.
 */
public class TreatmentService extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String customUniqueId;
    @Expose
    public String treatmentItemId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String name;
    @Expose
    public String treatmentCode;
    @Expose
    public String category;
    @Expose
    public String speciality;
    @Expose
    public String createdBy;
    /**
     * Cost is a primitive double, so a missing cost in JSON or a new object reads as 0.0 rather
     * than null. Callers can't tell a zero cost from one that was never given.
     */
    @Expose
    public double cost;
    /**
     * Unlike cost, this is boxed, so it stays null when the server sends no count. Unboxing it
     * without a null check throws NullPointerException.
     */
    @Expose
    public Integer rankingCount;
    /**
     * This boxed Boolean has three states: true, false, or null when the value is absent. Handle
     * null before using it in a condition.
     */
    @Expose
    public Boolean discarded;
    @Ignore
    @Expose
    public List<String> fieldsRequired;
    /**
     * This field has only a setter, so reads go through the public field directly.
     */
    @Expose
    public String ratelistId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public String getTreatmentItemId() {
        return treatmentItemId;
    }

    public void setTreatmentItemId(String treatmentItemId) {
        this.treatmentItemId = treatmentItemId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public Integer getRankingCount() {
        return rankingCount;
    }

    public void setRankingCount(Integer rankingCount) {
        this.rankingCount = rankingCount;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public List<String> getFieldsRequired() {
        return fieldsRequired;
    }

    public void setFieldsRequired(List<String> fieldsRequired) {
        this.fieldsRequired = fieldsRequired;
    }

    public void setRatelistId(String ratelistId) {
        this.ratelistId = ratelistId;
    }
}
