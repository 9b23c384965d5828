/*
 * Gathers a patient's name, contact details, gender, date of birth, group ids and nested Patient
 * record for sending, together with the doctor, location and hospital ids. The setters only
 * assign. groupIds and patient have no setters and are filled through their public fields.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.Patient;

import java.util.List;

/**
 * Body of the register and update patient calls; userId is set on update, or to register a
 * patient already known elsewhere.
 */
public class RegisterNewPatientRequest {
    @Expose
    public String userId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    /**
     * localPatientName and firstName are separate fields, and nothing here copies one into the
     * other, so a caller must set each one it needs.
     */
    @Expose
    public String localPatientName;
    @Expose
    public String firstName;
    @Expose
    public String mobileNumber;
    @Expose
    public String emailAddress;
    /**
     * gender is free text; no value is checked or normalised here.
     */
    @Expose
    public String gender;
    /**
     * dob is a nested DOB object, so it goes out as its own JSON object rather than as a single
     * date value.
     */
    @Expose
    public DOB dob;

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDob(DOB dob) {
        this.dob = dob;
    }

    /** The patient's groups, and the personal details (email, notes) kept under "patient". */
    @Expose
    public List<String> groupIds;
    @Expose
    public Patient patient;
}
