/*
 * Holds one patient's lab test sample reports as a Sugar ORM row that Gson can also convert to and
 * from JSON. When Gson is configured to require @Expose, only the annotated fields take part, and
 * the others are skipped. Getters and setters give plain access, and the Parcelable companion
 * copies every field plus the record id.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class PatientLabTestSamplesReports extends SugarRecord {
    public String customUniqueId;
    /**
     * The table allows only one row per uid.
     */
    @Expose
    @Unique
    public String uid;
    @Expose
    public String patientName;
    /**
     * Kept as Long so that an absent time stays null instead of becoming 0.
     */
    public Long updatedTime;
    public String locationName;
    @Expose
    public String gender;
    @Expose
    public String mobileNumber;

    @Ignore
    @Expose
    public List<LabTestSamplesReports> labTestSamples;

    public String daughterLabLocationId;
    /**
     * Integer rather than int, so a missing age stays null instead of 0.
     */
    @Expose
    public Integer age;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getUid() {
        return uid;
    }

    public String getPatientName() {
        return patientName;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this record.
     */
    public List<LabTestSamplesReports> getLabTestSamples() {
        return labTestSamples;
    }

    public String getDaughterLabLocationId() {
        return daughterLabLocationId;
    }

    public Integer getAge() {
        return age;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setLabTestSamples(List<LabTestSamplesReports> labTestSamples) {
        this.labTestSamples = labTestSamples;
    }

    public void setDaughterLabLocationId(String daughterLabLocationId) {
        this.daughterLabLocationId = daughterLabLocationId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
