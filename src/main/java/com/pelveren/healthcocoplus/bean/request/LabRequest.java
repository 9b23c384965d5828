/*
 * Carries one lab request: doctor and request ids, parent and daughter lab location ids, a
 * daughter lab CRN, a status, completion and discard flags, pickup and delivery times, requested
 * and picked sample counts, and the sample list. Every field is marked Expose for Gson and
 * uniqueId is marked Unique for the ORM. LabRequest$$Parcelable reads and writes every field by
 * name, so field names here must stay in step with it.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;
import com.pelveren.healthcocoplus.enums.ReplyType;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;

/**
 * The implicit no-argument constructor must stay available, because LabRequest$$Parcelable.read
 * calls new LabRequest() before filling fields.
 */
public class LabRequest {
    /**
     * Marked Unique for the com.orm.dsl store; in a parcel it is one of six plain strings, where
     * null is allowed.
     */
    @Unique
    @Expose
    public String uniqueId;
    /**
     * Boxed, so null stays distinct from false; its accessors are named getCompleted and
     * setCompleted rather than after the field.
     */
    @Expose
    public Boolean isCompleted;
    @Expose
    public Boolean discarded;
    @Expose
    public String doctorId;
    @Expose
    public String requestId;
    @Expose
    public String parentLabLocationId;
    @Expose
    public String daughterLabLocationId;
    @Expose
    public String daughterLabCRN;
    @Expose
    public ReplyType status;
    @Expose
    public Long deliveryTime;
    /**
     * Unlike deliveryTime, it carries the ORM's Ignore annotation, yet it is still exposed to Gson
     * and still written to parcels.
     */
    @Ignore
    @Expose
    public Long pickupTime;
    /**
     * Both counts are boxed Integers and may be null; nothing here checks them against each other
     * or against the size of patientLabTestSamples.
     */
    @Expose
    public Integer numberOfSamplesRequested;
    @Expose
    public Integer numberOfSamplesPicked;
    /**
     * Each element is parcelled through PatientLabTestSamples$$Parcelable with the shared identity
     * map; the getter and setter pass the same list reference in and out.
     */
    @Expose
    public List<PatientLabTestSamples> patientLabTestSamples;

    public Boolean getCompleted() {
        return isCompleted;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ReplyType getStatus() {
        return status;
    }

    public void setStatus(ReplyType status) {
        this.status = status;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Integer getNumberOfSamplesRequested() {
        return numberOfSamplesRequested;
    }

    public void setNumberOfSamplesRequested(Integer numberOfSamplesRequested) {
        this.numberOfSamplesRequested = numberOfSamplesRequested;
    }

    public Integer getNumberOfSamplesPicked() {
        return numberOfSamplesPicked;
    }

    public void setNumberOfSamplesPicked(Integer numberOfSamplesPicked) {
        this.numberOfSamplesPicked = numberOfSamplesPicked;
    }

    public List<PatientLabTestSamples> getPatientLabTestSamples() {
        return patientLabTestSamples;
    }

    public void setPatientLabTestSamples(List<PatientLabTestSamples> patientLabTestSamples) {
        this.patientLabTestSamples = patientLabTestSamples;
    }

    public String getParentLabLocationId() {
        return parentLabLocationId;
    }

    public void setParentLabLocationId(String parentLabLocationId) {
        this.parentLabLocationId = parentLabLocationId;
    }

    public String getDaughterLabLocationId() {
        return daughterLabLocationId;
    }

    public void setDaughterLabLocationId(String daughterLabLocationId) {
        this.daughterLabLocationId = daughterLabLocationId;
    }

    public String getDaughterLabCRN() {
        return daughterLabCRN;
    }

    public void setDaughterLabCRN(String daughterLabCRN) {
        this.daughterLabCRN = daughterLabCRN;
    }
}
