/*
 * A Sugar ORM record whose plain fields are stored as columns. dob, the string lists, experience,
 * education, registration details, clinic profiles and bulk SMS credits are marked @Ignore and
 * live only in the object, filled through Gson or DoctorProfile$$Parcelable. Most members are
 * plain getters and setters; getTitle(boolean) and getFirstNameWithTitle add a fallback title for
 * display.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.UserState;

import java.util.List;

/**
 * The signed-in doctor's profile, with the clinics the doctor works at.
 */
public class DoctorProfile extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String userId;
    @Expose
    public String title;
    @Expose
    public String firstName;
    @Expose
    public String gender;
    @Expose
    @Ignore
    public DOB dob;
    @Expose
    public String emailAddress;
    @Expose
    public String mobileNumber;
    @Expose
    @Ignore
    public List<String> additionalNumbers;
    @Expose
    @Ignore
    public List<String> otherEmailAddresses;
    @Expose
    public String imageUrl;
    @Expose
    public String thumbnailUrl;
    @Expose
    public String coverImageUrl;
    @Expose
    public String coverThumbnailImageUrl;
    public String profileImagePath;
    public String coverImagePath;
    @Expose
    public String photoIdImageUrl;
    @Expose
    public String registrationImageUrl;
    @Expose
    @Ignore
    public List<String> specialities;
    @Expose
    @Ignore
    public List<String> parentSpecialities;
    @Expose
    @Ignore
    public DoctorExperience experience;
    @Expose
    @Ignore
    public List<Education> education;
    @Expose
    @Ignore
    public List<DoctorRegistrationDetail> registrationDetails;
    @Expose
    @Ignore
    public List<DoctorClinicProfile> clinicProfile;
    @Expose
    @Ignore
    public BulkSmsCredits bulkSmsCredit;
    @Expose
    public UserState userState;
    /**
     * A primitive boolean, so it defaults to false and cannot be null, unlike userState.
     */
    @Expose
    public boolean userStateDeactivate;
    @Expose
    public String freshchatRestoreId;

    /**
     * Getters return the stored list objects themselves, and the setters keep the caller's list,
     * so changes made to such a list show up in the profile.
     */
    public List<String> getAdditionalNumbers() {
        return additionalNumbers;
    }

    public BulkSmsCredits getBulkSmsCredit() {
        return bulkSmsCredit;
    }

    public List<DoctorClinicProfile> getClinicProfile() {
        return clinicProfile;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getCoverThumbnailImageUrl() {
        return coverThumbnailImageUrl;
    }

    public DOB getDob() {
        return dob;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public List<Education> getEducation() {
        return education;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public DoctorExperience getExperience() {
        return experience;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFreshchatRestoreId() {
        return freshchatRestoreId;
    }

    public String getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public List<String> getOtherEmailAddresses() {
        return otherEmailAddresses;
    }

    public List<String> getParentSpecialities() {
        return parentSpecialities;
    }

    public String getPhotoIdImageUrl() {
        return photoIdImageUrl;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public List<DoctorRegistrationDetail> getRegistrationDetails() {
        return registrationDetails;
    }

    public String getRegistrationImageUrl() {
        return registrationImageUrl;
    }

    public List<String> getSpecialities() {
        return specialities;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    public UserState getUserState() {
        return userState;
    }

    public boolean getUserStateDeactivate() {
        return userStateDeactivate;
    }

    public void setAdditionalNumbers(List<String> additionalNumbers) {
        this.additionalNumbers = additionalNumbers;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setCoverThumbnailImageUrl(String coverThumbnailImageUrl) {
        this.coverThumbnailImageUrl = coverThumbnailImageUrl;
    }

    public void setDob(DOB dob) {
        this.dob = dob;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEducation(List<Education> education) {
        this.education = education;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setExperience(DoctorExperience experience) {
        this.experience = experience;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtherEmailAddresses(List<String> otherEmailAddresses) {
        this.otherEmailAddresses = otherEmailAddresses;
    }

    public void setParentSpecialities(List<String> parentSpecialities) {
        this.parentSpecialities = parentSpecialities;
    }

    public void setPhotoIdImageUrl(String photoIdImageUrl) {
        this.photoIdImageUrl = photoIdImageUrl;
    }

    public void setRegistrationImageUrl(String registrationImageUrl) {
        this.registrationImageUrl = registrationImageUrl;
    }

    public void setSpecialities(List<String> specialities) {
        this.specialities = specialities;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * There is no no-argument getTitle; readers go through getTitle(boolean).
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserStateDeactivate(boolean userStateDeactivate) {
        this.userStateDeactivate = userStateDeactivate;
    }

    /**
     * The title as stored. With withDefault a missing title gives "Dr.".
     */
    public String getTitle(boolean withDefault) {
        // Blank counts as missing: a title of spaces gives "Dr." when withDefault is true, and the
        // same spaces back untouched when it is false. A non-blank title is returned untrimmed, so
        // " Prof " stays " Prof ".
        return withDefault && (title == null || title.trim().isEmpty()) ? "Dr." : title;
    }

    /**
     * The first name after the title; a profile without a title is shown with "Dr.".
     */
    public String getFirstNameWithTitle() {
        // getTitle(true) never returns null, so trim() cannot throw here. A null title with a null
        // firstName gives "Dr. " with a trailing space, and a title of " Prof " gives "Prof "
        // followed by the first name.
        return getTitle(true).trim() + " " + (firstName == null ? "" : firstName);
    }
}
