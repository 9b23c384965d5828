/*
 * Keeps one patient report as a Sugar ORM row with Gson @Expose fields, holding its label,
 * explanation, file links, state and owner ids. The setters let a new record be filled in before
 * it is sent or saved.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.RecordState;

import java.util.List;

/**
 * A report (file) of the patient's EMR.
 */
public class Records extends SugarRecord {
    /**
     * Sugar ORM makes this column unique, so no two stored records can share a uniqueId.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String uniqueEmrId;
    @Expose
    public String recordsLabel;
    @Expose
    public String explanation;
    @Expose
    public String recordsUrl;
    @Expose
    public String recordsThumbnailUrl;
    @Expose
    public String recordsType;
    @Expose
    public RecordState recordsState;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public String createdBy;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * The Boolean flags are boxed, so each may be null when the JSON lacks it. getDiscarded and
     * getInHistory can therefore return null, and unboxing them straight into a boolean would
     * throw.
     */
    @Expose
    public Boolean discarded;
    @Expose
    public Boolean inHistory;
    @Expose
    public Boolean shareWithPatient;
    @Ignore
    @Expose
    public FileDetails fileDetails;
    @Ignore
    @Expose
    public List<RecordUrls> recordsUrls;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRecordsLabel() {
        return recordsLabel;
    }

    public void setRecordsLabel(String recordsLabel) {
        this.recordsLabel = recordsLabel;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getRecordsUrl() {
        return recordsUrl;
    }

    public String getRecordsThumbnailUrl() {
        return recordsThumbnailUrl;
    }

    public String getRecordsType() {
        return recordsType;
    }

    public void setRecordsType(String recordsType) {
        this.recordsType = recordsType;
    }

    public void setRecordsState(RecordState recordsState) {
        this.recordsState = recordsState;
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

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * createdTime and updatedTime are boxed Longs, null when not given. The class has no setters
     * for them, so they come from JSON or direct field writes.
     */
    public Long getCreatedTime() {
        return createdTime;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public Boolean getInHistory() {
        return inHistory;
    }

    public void setInHistory(Boolean inHistory) {
        this.inHistory = inHistory;
    }

    public void setShareWithPatient(Boolean shareWithPatient) {
        this.shareWithPatient = shareWithPatient;
    }

    public void setFileDetails(FileDetails fileDetails) {
        this.fileDetails = fileDetails;
    }

    public void setRecordsUrls(List<RecordUrls> recordsUrls) {
        this.recordsUrls = recordsUrls;
    }
}
