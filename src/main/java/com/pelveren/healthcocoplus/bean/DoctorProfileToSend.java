/*
 * Gathers a doctor's identity, contact details, specialities, experience, registration, role,
 * active flag and profile and cover images for Gson to serialise. Each setter only assigns its
 * public field, so any field never set stays null; the class itself requires none of them.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.FileDetails;

import java.util.List;

/**
 * Body of the doctor profile update and of the add doctor call.
 */
public class DoctorProfileToSend {

    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String title;
    @Expose
    public String firstName;
    @Expose
    public String gender;
    @Expose
    public DOB dob;
    @Expose
    public String emailAddress;
    @Expose
    public String mobileNumber;
    @Expose
    public List<String> speciality;
    /**
     * Integer, not int, so an unknown experience stays null rather than being sent as 0.
     */
    @Expose
    public Integer experience;
    @Expose
    public String registerNumber;
    @Expose
    public String roleId;
    /**
     * Boxed Boolean with setter setIsActivate; null means the flag was not given, unlike an
     * explicit false.
     */
    @Expose
    public Boolean isActivate;
    /**
     * profileImage and coverImage are separate FileDetails objects, each written as a nested JSON
     * object when set.
     */
    @Expose
    public FileDetails profileImage;
    @Expose
    public FileDetails coverImage;
    @Expose
    public String freshchatRestoreId;

    public void setCoverImage(FileDetails coverImage) {
        this.coverImage = coverImage;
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

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFreshchatRestoreId(String freshchatRestoreId) {
        this.freshchatRestoreId = freshchatRestoreId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIsActivate(Boolean isActivate) {
        this.isActivate = isActivate;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setProfileImage(FileDetails profileImage) {
        this.profileImage = profileImage;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Keeps the caller's list reference, so changes to that list before sending still reach the
     * body.
     */
    public void setSpeciality(List<String> speciality) {
        this.speciality = speciality;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
