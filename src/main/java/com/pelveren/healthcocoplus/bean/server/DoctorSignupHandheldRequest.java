/*
 * Collects a doctor's sign-up details in public fields that Gson writes to JSON: title, name,
 * gender, contact data, password, specialities, location, mrCode and device type. Every field
 * carries @Expose, so each is included when Gson is set to serialize only exposed fields, and by
 * default Gson leaves out fields that are still null. Each setter only assigns its field, so
 * callers may set fields directly or through the setters.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.DeviceType;

import java.util.List;

/**
 * Body of the doctor sign-up call.
 */
public class DoctorSignupHandheldRequest {

    @Expose
    public String title;
    @Expose
    public String firstName;
    @Expose
    public String gender;
    @Expose
    public String mobileNumber;
    @Expose
    public String countryCode;
    @Expose
    public String emailAddress;
    @Expose
    public String password;
    @Expose
    public List<String> specialities;
    @Expose
    public String locationName;
    @Expose
    public String country;
    @Expose
    public String city;
    @Expose
    public String mrCode;
    /**
     * Gson writes this enum by its constant name unless the enum declares other serialized names.
     */
    @Expose
    public DeviceType deviceType;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSpecialities(List<String> specialities) {
        // Stores the caller's list itself, so later changes to that list show in this request.
        this.specialities = specialities;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
