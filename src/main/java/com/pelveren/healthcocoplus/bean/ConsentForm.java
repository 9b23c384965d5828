/*
 * Holds a consent form received from the server, with patient details, the declaration text, the
 * signing time and a signature image location, and exposes each field through a plain getter.
 * ConsentForm$$Parcelable creates it with the no-argument constructor and then sets fields by
 * name, so the class needs that constructor and its field names must stay in step with that parcel
 * code.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DOB;

/**
 * A signed consent form as the server returns it; the fields match ConsentFormRequest.
 */
public class ConsentForm {

    @Expose
    public String uniqueId;
    @Expose
    public String pid;
    @Expose
    public String locationName;
    @Expose
    public String localPatientName;
    @Expose
    public String gender;
    @Expose
    public DOB dob;
    @Expose
    public String bloodGroup;
    @Expose
    public String mobileNumber;
    @Expose
    public String emailAddress;
    @Expose
    public String landLineNumber;
    @Expose
    public String address;
    @Expose
    public String medicalHistory;
    @Expose
    public String declaration;
    /**
     * Boxed Long, null when the data carried no signing time; the parcel code keeps that null
     * through its flag int.
     */
    @Expose
    public Long dateOfSign;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGender() {
        return gender;
    }

    public String getLandLineNumber() {
        return landLineNumber;
    }

    public String getLocalPatientName() {
        return localPatientName;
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

    public String getPid() {
        return pid;
    }

    public String getSignImageURL() {
        return signImageURL;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
