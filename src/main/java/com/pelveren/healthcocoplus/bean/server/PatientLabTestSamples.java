package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;

public class PatientLabTestSamples extends BaseBean {
    /**
     * age is Integer, so an unknown age stays null rather than 0; the parcel keeps that
     * difference.
     */
    @Column
    public Integer age;
    public String customUniqueId;
    @Column
    public String gender;
    /**
     * The nested list is parceled item by item through LabTestSamples$$Parcelable.
     */
    @NestedParcelAnnotation
    @Column
    public List<LabTestSamples> labTestSamples;
    public String locationName;
    @Column
    public String mobileNumber;
    @Column
    public String patientName;
    public Integer position;
    @PrimaryKey
    @Column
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
