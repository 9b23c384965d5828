/*
 * Holds one patient lab report record as a Sugar ORM entity that Gson also maps, with plain public
 * fields and matching getters and setters. Every field carries @Expose, so a Gson instance built
 * to honor that annotation reads and writes all of them. The recordsFiles list is marked @Ignore
 * and so has no column in the entity's table, while uniqueId is declared @Unique.
 * PatientLabReports$$Parcelable copies these fields, including the inherited row id, to and from a
 * Parcel by field name.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * Inherits persistence and its row id from SugarRecord. No constructor is declared, so the
 * implicit no-argument one is what the parcel reader calls.
 */
public class PatientLabReports extends SugarRecord {
    /**
     * The parcel wrapper uses these field names as strings, so renaming any field here breaks its
     * reflective reads and writes until those strings change too.
     */
    @Expose
    public boolean discarded;
    @Expose
    public boolean shareWithPatient;
    @Expose
    public String patientId;
    @Expose
    public String mobileNumber;
    @Expose
    public String explanation;
    @Expose
    public String uniqueReportId;
    @Expose
    public String doctorName;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public boolean shareWithDoctor;
    /**
     * A boxed Long so that an absent time can be null; the parcel encodes it behind a presence
     * marker.
     */
    @Expose
    public Long createdTime;
    @Expose
    public boolean patientRegistered;
    @Expose
    public String uploadedByHospitalId;
    @Expose
    public String uploadedByLocationId;
    @Expose
    public Long updatedTime;
    @Expose
    public String patientName;
    @Expose
    public String locationName;
    @Expose
    public String uploadedByLocationName;
    @Expose
    public String recordsLabel;
    @Expose
    public String uploadedByDoctorName;
    @Expose
    public String uploadedByDoctorId;
    /**
     * Sugar ORM gives this list no column, so a record loaded from the database does not get it
     * from its row; it still travels through Gson and the Parcel.
     */
    @Ignore
    @Expose
    public List<RecordsFiles> recordsFiles;
    @Expose
    public String createdBy;
    /**
     * Carries a unique constraint in the table Sugar ORM creates for this entity.
     */
    @Unique
    @Expose
    public String uniqueId;

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * May return null when no time was set.
     */
    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this record; it
     * is null when none was set or parsed.
     */
    public List<RecordsFiles> getRecordsFiles() {
        return recordsFiles;
    }

    public String getRecordsLabel() {
        return recordsLabel;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueReportId() {
        return uniqueReportId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getUploadedByDoctorId() {
        return uploadedByDoctorId;
    }

    public String getUploadedByDoctorName() {
        return uploadedByDoctorName;
    }

    public String getUploadedByHospitalId() {
        return uploadedByHospitalId;
    }

    public String getUploadedByLocationId() {
        return uploadedByLocationId;
    }

    public String getUploadedByLocationName() {
        return uploadedByLocationName;
    }

    /**
     * Primitive flags default to false and can never be null.
     */
    public boolean isDiscarded() {
        return discarded;
    }

    public boolean isPatientRegistered() {
        return patientRegistered;
    }

    public boolean isShareWithDoctor() {
        return shareWithDoctor;
    }

    public boolean isShareWithPatient() {
        return shareWithPatient;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientRegistered(boolean patientRegistered) {
        this.patientRegistered = patientRegistered;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void setRecordsFiles(List<RecordsFiles> recordsFiles) {
        this.recordsFiles = recordsFiles;
    }

    public void setRecordsLabel(String recordsLabel) {
        this.recordsLabel = recordsLabel;
    }

    public void setShareWithDoctor(boolean shareWithDoctor) {
        this.shareWithDoctor = shareWithDoctor;
    }

    public void setShareWithPatient(boolean shareWithPatient) {
        this.shareWithPatient = shareWithPatient;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUniqueReportId(String uniqueReportId) {
        this.uniqueReportId = uniqueReportId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUploadedByDoctorId(String uploadedByDoctorId) {
        this.uploadedByDoctorId = uploadedByDoctorId;
    }

    public void setUploadedByDoctorName(String uploadedByDoctorName) {
        this.uploadedByDoctorName = uploadedByDoctorName;
    }

    public void setUploadedByHospitalId(String uploadedByHospitalId) {
        this.uploadedByHospitalId = uploadedByHospitalId;
    }

    public void setUploadedByLocationId(String uploadedByLocationId) {
        this.uploadedByLocationId = uploadedByLocationId;
    }

    public void setUploadedByLocationName(String uploadedByLocationName) {
        this.uploadedByLocationName = uploadedByLocationName;
    }
}
