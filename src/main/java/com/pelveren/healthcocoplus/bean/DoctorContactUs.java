/*
 * Holds a doctor's contact details, specialities, city and device type for Gson to send.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.DeviceType;

import java.util.List;

/**
 * Body of the contact-us request a doctor sends before signing up.
 */
public class DoctorContactUs {

    @Expose
    public String title;
    @Expose
    public String firstName;
    @Expose
    public String gender;
    @Expose
    public String mobileNumber;
    @Expose
    public String emailAddress;
    @Expose
    public List<String> specialities;
    @Expose
    public String city;
    @Expose
    public DeviceType deviceType;
    /**
     * Stays null unless setMrCode is called after construction.
     */
    @Expose
    public String mrCode;

    /**
     * Sets every field except mrCode, which only setMrCode fills; nothing is checked for null, and
     * the specialities list is kept as the caller's own reference.
     */
    public DoctorContactUs(String title, String firstName, String gender, String mobileNumber, String emailAddress,
                           List<String> specialities, String city, DeviceType deviceType) {
        this.title = title;
        this.firstName = firstName;
        this.gender = gender;
        this.mobileNumber = mobileNumber;
        this.emailAddress = emailAddress;
        this.specialities = specialities;
        this.city = city;
        this.deviceType = deviceType;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }
}
