/*
 * Holds one lab test sample record as a SugarRecord table row that Gson also fills from JSON
 * through its @Expose fields. Fields marked @Ignore (the rate card association, the parent lab
 * location and the lab report images) are not persisted by Sugar and arrive only from JSON or a
 * parcel. uniqueId carries a @Unique column constraint. LabTestSamplesReports$$Parcelable reads
 * and writes the public fields directly or by name, and the accessors here only get and set them.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.ReplyType;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class LabTestSamplesReports extends SugarRecord {
    /**
     * Sugar does not persist this field, so it has to be supplied from JSON or a parcel.
     */
    @Expose
    @Ignore
    public RateCardTestAssociationReport rateCardTestAssociation;
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean isUrgent;
    @Expose
    public String sampleId;
    @Expose
    public  Boolean isHardCopyRequired;
    @Expose
    public  Boolean isCollected;
    @Expose
    public  String sampleType;
    @Expose
    public  String parentLabLocationId;
    public String customUniqueId;
    @Expose
    public ReplyType status;
    @Expose
    public  Integer urgentTime;

    @Expose
    public  String daughterLabLocationId;
    @Expose
    public  String createdBy;
    @Expose
    public Long createdTime;
    @Expose
    public Boolean isHardCopyGiven;
    @Ignore
    @Expose
    public Location parentLabLocation;

    public  boolean selected;
    /**
     * Not persisted by Sugar. A parcel keeps null and empty apart, so callers may see either.
     */
    @Ignore
    @Expose
    public List<ClinicImage>labReports;

    /**
     * Boxed Boolean getters like this one may return null, and unboxing the result without a check
     * throws NullPointerException.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getDaughterLabLocationId() {
        return daughterLabLocationId;
    }

    public Boolean getHardCopyGiven() {
        return isHardCopyGiven;
    }

    public Boolean getHardCopyRequired() {
        return isHardCopyRequired;
    }

    public List<ClinicImage> getLabReports() {
        return labReports;
    }

    public Location getParentLabLocation() {
        return parentLabLocation;
    }

    public String getParentLabLocationId() {
        return parentLabLocationId;
    }

    public RateCardTestAssociationReport getRateCardTestAssociation() {
        return rateCardTestAssociation;
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSampleType() {
        return sampleType;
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

    public Boolean getUrgent() {
        return isUrgent;
    }

    /**
     * Returns null when no urgent time was set, as with the other boxed getters.
     */
    public Integer getUrgentTime() {
        return urgentTime;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Boolean setters accept null, which the parcel writer encodes as its -1 marker.
     */
    public void setCollected(Boolean collected) {
        isCollected = collected;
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

    public void setHardCopyGiven(Boolean hardCopyGiven) {
        isHardCopyGiven = hardCopyGiven;
    }

    public void setHardCopyRequired(Boolean hardCopyRequired) {
        isHardCopyRequired = hardCopyRequired;
    }

    public void setLabReports(List<ClinicImage> labReports) {
        this.labReports = labReports;
    }

    public void setParentLabLocation(Location parentLabLocation) {
        this.parentLabLocation = parentLabLocation;
    }

    public void setParentLabLocationId(String parentLabLocationId) {
        this.parentLabLocationId = parentLabLocationId;
    }

    public void setRateCardTestAssociation(RateCardTestAssociationReport rateCardTestAssociation) {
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

    public void setUrgent(Boolean urgent) {
        isUrgent = urgent;
    }

    public void setUrgentTime(Integer urgentTime) {
        this.urgentTime = urgentTime;
    }
}
