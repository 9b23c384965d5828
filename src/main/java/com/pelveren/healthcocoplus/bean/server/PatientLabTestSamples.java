/*
 * Holds one patient's set of lab test samples as a Sugar ORM entity, with public fields and plain
 * getters and setters. Only fields annotated @Expose take part in Gson mapping when Gson is built
 * to honor that annotation. customUniqueId, locationName, position and updatedTime lack that
 * annotation, yet they are still stored and parceled.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class PatientLabTestSamples extends SugarRecord {
    @Expose
    public Integer age;
    public String customUniqueId;
    @Expose
    public String gender;
    /**
     * Sugar ORM gives this list no column, so the sample list is not restored from this record's
     * row.
     */
    @Ignore
    @Expose
    public List<LabTestSamples> labTestSamples;
    public String locationName;
    @Expose
    public String mobileNumber;
    @Expose
    public String patientName;
    /**
     * Boxed so it can be null; the parcel wrapper writes a presence marker before it.
     */
    public Integer position;
    /**
     * Carries a unique constraint in the Sugar ORM table.
     */
    @Unique
    @Expose
    public String uid;
    public Long updatedTime;

    public Integer getAge() {
        return age;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getGender() {
        return gender;
    }

    public List<LabTestSamples> getLabTestSamples() {
        return labTestSamples;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUid() {
        return uid;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLabTestSamples(List<LabTestSamples> labTestSamples) {
        this.labTestSamples = labTestSamples;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
