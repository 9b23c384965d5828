/*
 * Models one lab request record that Gson maps to and from JSON through its @Expose fields and
 * that Sugar ORM stores as a SugarRecord table row. The list and nested-lab fields are @Ignore, so
 * Sugar ORM keeps no column for them and they survive only in memory, in JSON or in a parcel. The
 * getters and setters read and write the public fields directly with no checks or copies.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.ReplyType;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * SugarRecord supplies the record id kept outside these fields; the parcel wrapper reads and
 * writes it through EntityIdAccessor.
 */
public class LabRequestResponse extends SugarRecord {

    @Expose
    public String collectionBoyId;
    @Expose
    public String parentLabCRN;
    @Expose
    public Boolean discarded;
    @Expose
    public Integer numberOfSamplesPicked;
    @Expose
    public Long deliveryTime;
    @Expose
    public String labTestSampleIdsJsonString;
    @Expose
    public Long pickupTime;
    @Expose
    public String doctorId;
    @Expose
    public String requestId;
    @Expose
    public String parentLabLocationId;
    @Expose
    public Long createdTime;
    @Ignore
    @Expose
    public List<String> labTestSampleIds;
    @Expose
    public String daughterLabCRN;
    @Expose
    public Boolean isCompleted;
    @Expose
    public Long updatedTime;
    /**
     * Not persisted by Sugar ORM; the parcel wrapper writes each element through
     * PatientLabTestSamples$$Parcelable with the shared identity map.
     */
    @Ignore
    @Expose
    public List<PatientLabTestSamples> patientLabTestSamples;
    public String patientName;
    @Ignore
    @Expose
    public DaughterLabResponse daughterLab;
    public String locationName;
    @Ignore
    @Expose
    public DaughterLabResponse parentLab;
    @Expose
    public Integer numberOfSamplesRequested;
    @Expose
    public String createdBy;
    @Expose
    public String daughterLabLocationId;
    @Unique
    @Expose
    public String uniqueId;
    /**
     * Parcelled by constant name, so a name that is no longer a ReplyType constant fails when read
     * back.
     */
    @Expose
    public ReplyType status;

    public String getCollectionBoyId() {
        return collectionBoyId;
    }

    /**
     * The getter and setter drop the "is" prefix of the isCompleted field.
     */
    public Boolean getCompleted() {
        return isCompleted;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public DaughterLabResponse getDaughterLab() {
        return daughterLab;
    }

    public String getDaughterLabCRN() {
        return daughterLabCRN;
    }

    public String getDaughterLabLocationId() {
        return daughterLabLocationId;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Returns the list itself rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public List<String> getLabTestSampleIds() {
        return labTestSampleIds;
    }

    public String getLabTestSampleIdsJsonString() {
        return labTestSampleIdsJsonString;
    }

    public String getLocationName() {
        return locationName;
    }

    public Integer getNumberOfSamplesPicked() {
        return numberOfSamplesPicked;
    }

    public Integer getNumberOfSamplesRequested() {
        return numberOfSamplesRequested;
    }

    public DaughterLabResponse getParentLab() {
        return parentLab;
    }

    public String getParentLabCRN() {
        return parentLabCRN;
    }

    public String getParentLabLocationId() {
        return parentLabLocationId;
    }

    public List<PatientLabTestSamples> getPatientLabTestSamples() {
        return patientLabTestSamples;
    }

    public String getPatientName() {
        return patientName;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public ReplyType getStatus() {
        return status;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCollectionBoyId(String collectionBoyId) {
        this.collectionBoyId = collectionBoyId;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDaughterLab(DaughterLabResponse daughterLab) {
        this.daughterLab = daughterLab;
    }

    public void setDaughterLabCRN(String daughterLabCRN) {
        this.daughterLabCRN = daughterLabCRN;
    }

    public void setDaughterLabLocationId(String daughterLabLocationId) {
        this.daughterLabLocationId = daughterLabLocationId;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setLabTestSampleIds(List<String> labTestSampleIds) {
        this.labTestSampleIds = labTestSampleIds;
    }

    public void setLabTestSampleIdsJsonString(String labTestSampleIdsJsonString) {
        this.labTestSampleIdsJsonString = labTestSampleIdsJsonString;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNumberOfSamplesPicked(Integer numberOfSamplesPicked) {
        this.numberOfSamplesPicked = numberOfSamplesPicked;
    }

    public void setNumberOfSamplesRequested(Integer numberOfSamplesRequested) {
        this.numberOfSamplesRequested = numberOfSamplesRequested;
    }

    public void setParentLab(DaughterLabResponse parentLab) {
        this.parentLab = parentLab;
    }

    public void setParentLabCRN(String parentLabCRN) {
        this.parentLabCRN = parentLabCRN;
    }

    public void setParentLabLocationId(String parentLabLocationId) {
        this.parentLabLocationId = parentLabLocationId;
    }

    public void setPatientLabTestSamples(List<PatientLabTestSamples> patientLabTestSamples) {
        this.patientLabTestSamples = patientLabTestSamples;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatus(ReplyType status) {
        this.status = status;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
