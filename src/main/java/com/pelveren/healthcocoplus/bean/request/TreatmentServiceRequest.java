/*
 * Describes a treatment service as sent inside a TreatmentItemRequest, either as its single
 * treatmentService or within its treatmentServices list. It carries ids, name, code, category,
 * speciality, creator, cost, a ranking count, a discarded flag and the names of required fields.
 * Setters only assign.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TreatmentServiceRequest {
    @Expose
    public String uniqueId;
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
     * Primitive, so a service with no price set is sent as 0.
     */
    @Expose
    public double cost;
    /**
     * rankingCount and discarded are boxed, so they can stay null and be left out of Gson's
     * output. A null discarded is not the same as false.
     */
    @Expose
    public Integer rankingCount;
    @Expose
    public Boolean discarded;
    @Expose
    public List<String> fieldsRequired;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setRankingCount(Integer rankingCount) {
        this.rankingCount = rankingCount;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setFieldsRequired(List<String> fieldsRequired) {
        this.fieldsRequired = fieldsRequired;
    }
}
