/*
 * Holds one lab test sample as public fields with plain getters and setters; it is stored through
 * Sugar ORM's SugarRecord and mapped to and from JSON by Gson where fields carry @Expose.
 * LabTestSamples$$Parcelable reads and writes most of these fields by their string names, so
 * renaming a field here also means updating that class.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.ReplyType;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * No constructor is declared, so the implicit no-argument one is what the parcel reader uses to
 * create instances.
 */
public class LabTestSamples extends SugarRecord {

    @Expose
    public String createdBy;
    @Expose
    public Long createdTime;
    public String customUniqueId;
    @Expose
    public String daughterLabLocationId;
    @Expose
    public Boolean isCollected;
    @Expose
    public Boolean isHardCopyGiven;
    @Expose
    public Boolean isHardCopyRequired;
    @Expose
    public Boolean isUrgent;
    @Expose
    public String parentLabLocationId;
    @Ignore
    @Expose
    public RateCardTestAssociation rateCardTestAssociation;
    @Expose
    public String sampleId;
    @Expose
    public String sampleType;
    /**
     * A primitive, so it starts false and, unlike the boxed flags, can never be null.
     */
    public boolean selected;
    @Expose
    public ReplyType status;
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long updatedTime;
    @Expose
    public Integer urgentTime;

    /**
     * Accessors for the Boolean flags drop the is prefix, so getCollected returns isCollected;
     * these boxed values may be null, and unboxing one into a primitive throws
     * NullPointerException.
     */
    public Boolean getCollected() {
        return this.isCollected;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public Long getCreatedTime() {
        return this.createdTime;
    }

    public String getCustomUniqueId() {
        return this.customUniqueId;
    }

    public String getDaughterLabLocationId() {
        return this.daughterLabLocationId;
    }

    public Boolean getHardCopyGiven() {
        return this.isHardCopyGiven;
    }

    public Boolean getHardCopyRequired() {
        return this.isHardCopyRequired;
    }

    public String getParentLabLocationId() {
        return this.parentLabLocationId;
    }

    public RateCardTestAssociation getRateCardTestAssociation() {
        return this.rateCardTestAssociation;
    }

    public String getSampleId() {
        return this.sampleId;
    }

    public String getSampleType() {
        return this.sampleType;
    }

    public ReplyType getStatus() {
        return this.status;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public Long getUpdatedTime() {
        return this.updatedTime;
    }

    public Boolean getUrgent() {
        return this.isUrgent;
    }

    public Integer getUrgentTime() {
        return this.urgentTime;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDaughterLabLocationId(String daughterLabLocationId) {
        this.daughterLabLocationId = daughterLabLocationId;
    }

    public void setHardCopyGiven(Boolean isHardCopyGiven) {
        this.isHardCopyGiven = isHardCopyGiven;
    }

    public void setHardCopyRequired(Boolean isHardCopyRequired) {
        this.isHardCopyRequired = isHardCopyRequired;
    }

    public void setParentLabLocationId(String parentLabLocationId) {
        this.parentLabLocationId = parentLabLocationId;
    }

    public void setRateCardTestAssociation(RateCardTestAssociation rateCardTestAssociation) {
        this.rateCardTestAssociation = rateCardTestAssociation;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public void setUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setUrgentTime(Integer urgentTime) {
        this.urgentTime = urgentTime;
    }
}
