/*
 * Carries a consent form's patient, doctor, location and signature details as a flat Gson data
 * object. All nineteen fields are public and marked @Expose, and each has a getter and setter that
 * return or assign it unchanged, so no method depends on another or on call order.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.DOB;

import com.google.gson.annotations.Expose;

public class ConsentFormRequest {

    @Expose
    public String address;
    @Expose
    public String bloodGroup;
    /**
     * Boxed Long, so an unset sign date stays null rather than 0; code that unboxes the result of
     * getDateOfSign into a long must check for null first, or it throws NullPointerException.
     */
    @Expose
    public Long dateOfSign;
    @Expose
    public String declaration;
    /**
     * Gson writes this as a nested JSON object. By default Gson omits it when it is null, as it
     * does for every null field here, unless serializeNulls is enabled.
     */
    @Expose
    public DOB dob;
    @Expose
    public String doctorId;
    @Expose
    public String emailAddress;
    @Expose
    public String formId;
    @Expose
    public String gender;
    @Expose
    public String hospitalId;
    @Expose
    public String landLineNumber;
    @Expose
    public String localPatientName;
    @Expose
    public String locationId;
    @Expose
    public String locationName;
    @Expose
    public String medicalHistory;
    @Expose
    public String mobileNumber;
    @Expose
    public String patientId;
    @Expose
    public String pid;
    @Expose
    public String signImageURL;


    public String getAddress() {
        return address;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public Long getDateOfSign() {
        return dateOfSign;
    }

    public String getDeclaration() {
        return declaration;
    }

    public DOB getDob() {
        return dob;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFormId() {
        return formId;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLandLineNumber() {
        return landLineNumber;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPid() {
        return pid;
    }

    public String getSignImageURL() {
        return signImageURL;
    }

    /**
     * Like every setter here, this stores its argument as given, null or empty string included,
     * with no trimming or validation. Because the field is public, assigning it directly has the
     * same effect.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setDateOfSign(Long dateOfSign) {
        this.dateOfSign = dateOfSign;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setDob(DOB dob) {
        this.dob = dob;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLandLineNumber(String landLineNumber) {
        this.landLineNumber = landLineNumber;
    }

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSignImageURL(String signImageURL) {
        this.signImageURL = signImageURL;
    }
}
