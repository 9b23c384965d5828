/*
 * Holds one consultation problem entry as a Sugar ORM record. It combines the problem text,
 * patient age and gender, creator, doctor and user ids, timestamps, a transaction id and a list of
 * record ids. Every field is marked @Expose for Gson. ConsultationProblemDetails$$Parcelable moves
 * each field, plus the record id, through a Parcel by field name. The getters and setters only
 * read and assign the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.GenderType;

import java.util.List;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ConsultationProblemDetails extends SugarRecord {
    /**
     * Boxed so that a missing time stays null; the parcel writes -1 in its place.
     */
    @Expose
    public Long adminCreatedTime;
    /**
     * Boxed like the timestamps, so an unknown age is null rather than 0.
     */
    @Expose
    public Integer age;
    @Expose
    public String createdBy;
    @Expose
    public Long createdTime;
    @Expose
    public String doctorId;
    @Expose
    public GenderType gender;
    @Expose
    public String problemDetail;
    /**
     * Parceled as a size-prefixed run of strings and restored as an ArrayList.
     */
    @Expose
    public List<String> recordId;
    @Expose
    public String transactionId;
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long updatedTime;
    @Expose
    public String userId;

    public Long getAdminCreatedTime() {
        return adminCreatedTime;
    }

    public void setAdminCreatedTime(Long adminCreatedTime) {
        this.adminCreatedTime = adminCreatedTime;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public GenderType getGender() {
        return gender;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public String getProblemDetail() {
        return problemDetail;
    }

    public void setProblemDetail(String problemDetail) {
        this.problemDetail = problemDetail;
    }

    public List<String> getRecordId() {
        return recordId;
    }

    public void setRecordId(List<String> recordId) {
        this.recordId = recordId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
