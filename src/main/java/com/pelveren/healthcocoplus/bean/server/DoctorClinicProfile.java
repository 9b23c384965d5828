/*
 * Describes one clinic location: doctor, hospital and location ids, address and coordinates,
 * schedules, fees, images, counts and feature flags. It is a Sugar ORM record that also carries
 * Gson @Expose markings. Fields marked @Ignore (the lists, roles, and the nested AppointmentSlot
 * and ConsultationFee) are left out of the table, and foreignUniqueId carries a unique constraint.
 * DoctorClinicProfile$$Parcelable reads and sets these fields by name, so field names and types
 * are part of that contract.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.content.Context;

import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.DoctorFacility;

import java.util.ArrayList;
import java.util.List;

import com.orm.dsl.Ignore;
import unnamed.CommonUtils;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Handles bean for doctor profile
 */
public class DoctorClinicProfile extends SugarRecord {

    /**
     * Together with hospitalId and locationId, this id is set by name during unparceling, so
     * renaming it requires the same change in the parcel wrapper.
     */
    @Expose
    public String doctorId;
    @Expose
    @Unique
    public String foreignUniqueId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    public String selectedDoctorId;
    @Expose
    public String state;
    @Expose
    public String city;
    @Expose
    public String postalCode;
    /**
     * Boxed Double so that a missing coordinate stays null; the parcel layout gives it a presence
     * marker.
     */
    @Expose
    public Double latitude;
    @Expose
    public Double longitude;
    @Ignore
    @Expose
    public List<ClinicImage> images;
    @Expose
    public String locationName;
    /**
     * A primitive boolean: it defaults to false, can never be null, and is parcelled as a single
     * int.
     */
    @Expose
    public boolean isParent;
    @Ignore
    @Expose
    public List<DoctorWorkingSchedule> onlineWorkingSchedules;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when unset.
     */
    @Expose
    public Boolean isVaccinationModuleOn;
    @Expose
    public Boolean isPidHasDate;
    @Expose
    public Boolean isShowPatientNumber;
    /**
     * Excluded from the table like the lists; in parcels it is written by its own wrapper at a
     * fixed position.
     */
    @Expose
    @Ignore
    public AppointmentSlot appointmentSlot;
    @Expose
    public Boolean isMobileNumberOptional;
    public String consultationTypeJsonString;
    public boolean isCallerIdOn;
    @Expose
    public String logoUrl;
    @Expose
    public String logoThumbnailUrl;
    /**
     * A list of strings excluded from the table; in parcels each entry is written individually and
     * may be null.
     */
    @Expose
    @Ignore
    public List<String> appointmentBookingNumber;
    @Expose
    public boolean isClinic;
    public String selectedParentLabId;
    @Expose
    public Integer noOfReviews;
    @Expose
    public Boolean isDentalChain;
    @Expose
    public Integer noOfRecommenations;
    /**
     * Stored in parcels by constant name, so renaming an AccountPackageType constant breaks
     * reading back a parcel written before the rename.
     */
    @Expose
    public AccountPackageType packageType;
    @Expose
    public DoctorFacility facility;

    @Expose
    public String uniqueId;
    /**
     * Not a table column; in parcels it is delegated to ConsultationFee$$Parcelable.
     */
    @Ignore
    @Expose
    public ConsultationFee consultationFee;
    @Expose
    public boolean isLab;
    @Expose
    public Boolean twentyFourSevenOpen;
    public String selectedDaughterLabId;


    @Expose
    public Boolean isShowDoctorInCalender;
    @Expose
    public String patientInitial;
    @Expose
    public String clinicAddress;
    @Expose
    public String country;
    @Expose
    public Integer patientCounter;
    @Expose
    public Boolean isOnlineConsultationAvailable;
    /**
     * Despite the name, this holds OnlineConsultationFees objects and is parcelled as a list of
     * them.
     */
    @Expose
    @Ignore
    public List<OnlineConsultationFees> consultationType;

    /**
     * Declared as ArrayList rather than List; setRoles accepts only an ArrayList, and unparceling
     * fills it with one.
     */
    @Ignore
    @Expose
    public ArrayList<Role> roles;

    public List<String> getAppointmentBookingNumber() {
        return appointmentBookingNumber;
    }

    public AppointmentSlot getAppointmentSlot() {
        return appointmentSlot;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getCallerIdOn() {
        return isCallerIdOn;
    }

    public String getCity() {
        return city;
    }

    public Boolean getClinic() {
        return isClinic;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public ConsultationFee getConsultationFee() {
        return consultationFee;
    }

    public List<OnlineConsultationFees> getConsultationType() {
        return consultationType;
    }

    public String getConsultationTypeJsonString() {
        return consultationTypeJsonString;
    }

    public String getCountry() {
        return country;
    }

    public Boolean getDentalChain() {
        return isDentalChain;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public DoctorFacility getFacility() {
        return facility;
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    /**
     * Returns clinicAddress when CommonUtils.isNullOrEmpty says it has content, otherwise the
     * empty string, so callers never receive null. Example: a null address gives "", while "12
     * Main Road" comes back unchanged.
     */
    public String getFormattedClinicAddress(Context context) {
        String formattedAddress = "";
        if (!CommonUtils.isNullOrEmpty(getClinicAddress())) {
            formattedAddress = getClinicAddress();
        }

        // Re-checks the result, so anything isNullOrEmpty counts as empty is returned as "".
        if (CommonUtils.isNullOrEmpty(formattedAddress)) {
            formattedAddress = "";
        }
        return formattedAddress;

    }

    public String getHospitalId() {
        return hospitalId;
    }

    public List<ClinicImage> getImages() {
        return images;
    }

    public Boolean getLab() {
        return isLab;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLogoThumbnailUrl() {
        return logoThumbnailUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getMobileNumberOptional() {
        return isMobileNumberOptional;
    }

    public Integer getNoOfRecommenations() {
        return noOfRecommenations;
    }

    public Integer getNoOfReviews() {
        return noOfReviews;
    }

    public Boolean getOnlineConsultationAvailable() {
        return isOnlineConsultationAvailable;
    }

    public List<DoctorWorkingSchedule> getOnlineWorkingSchedules() {
        return onlineWorkingSchedules;
    }

    public AccountPackageType getPackageType() {
        return packageType;
    }

    public Boolean getParent() {
        return isParent;
    }

    public Integer getPatientCounter() {
        return patientCounter;
    }

    public String getPatientInitial() {
        return patientInitial;
    }

    public Boolean getPidHasDate() {
        return isPidHasDate;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ArrayList<Role> getRoles() {
        return roles;
    }

    public String getSelectedDaughterLabId() {
        return selectedDaughterLabId;
    }

    public String getSelectedDoctorId() {
        return selectedDoctorId;
    }

    public String getSelectedParentLabId() {
        return selectedParentLabId;
    }

    public Boolean getShowPatientNumber() {
        return isShowPatientNumber;
    }

    public String getState() {
        return state;
    }

    public Boolean getTwentyFourSevenOpen() {
        return twentyFourSevenOpen;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Boolean getVaccinationModuleOn() {
        return isVaccinationModuleOn;
    }

    public List<DoctorWorkingSchedule> getWorkingSchedules() {
        return workingSchedules;
    }

    /**
     * Same value as getCallerIdOn, but unboxed, returned as a primitive.
     */
    public boolean isCallerIdOn() {
        return isCallerIdOn;
    }

    public boolean isClinic() {
        return isClinic;
    }

    public boolean isLab() {
        return isLab;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Returns the boxed field, which may be null; callers using it in a condition must check for
     * null first.
     */
    public Boolean isShowDoctorInCalender() {
        return isShowDoctorInCalender;
    }

    public void setAppointmentBookingNumber(List<String> appointmentBookingNumber) {
        this.appointmentBookingNumber = appointmentBookingNumber;
    }

    public void setAppointmentSlot(AppointmentSlot appointmentSlot) {
        this.appointmentSlot = appointmentSlot;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. A primitive true or false
     * binds to the boolean overload below, not to this one.
     */
    public void setCallerIdOn(Boolean callerIdOn) {
        isCallerIdOn = callerIdOn;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClinic(boolean clinic) {
        isClinic = clinic;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setConsultationFee(ConsultationFee consultationFee) {
        this.consultationFee = consultationFee;
    }

    public void setConsultationType(List<OnlineConsultationFees> consultationType) {
        this.consultationType = consultationType;
    }

    public void setConsultationTypeJsonString(String consultationTypeJsonString) {
        this.consultationTypeJsonString = consultationTypeJsonString;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDentalChain(Boolean dentalChain) {
        isDentalChain = dentalChain;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setFacility(DoctorFacility facility) {
        this.facility = facility;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setImages(List<ClinicImage> images) {
        this.images = images;
    }

    public void setLab(boolean lab) {
        isLab = lab;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLogoThumbnailUrl(String logoThumbnailUrl) {
        this.logoThumbnailUrl = logoThumbnailUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMobileNumberOptional(Boolean mobileNumberOptional) {
        isMobileNumberOptional = mobileNumberOptional;
    }

    public void setNoOfRecommenations(Integer noOfRecommenations) {
        this.noOfRecommenations = noOfRecommenations;
    }

    public void setNoOfReviews(Integer noOfReviews) {
        this.noOfReviews = noOfReviews;
    }

    public void setOnlineConsultationAvailable(Boolean onlineConsultationAvailable) {
        isOnlineConsultationAvailable = onlineConsultationAvailable;
    }

    public void setOnlineWorkingSchedules(List<DoctorWorkingSchedule> onlineWorkingSchedules) {
        this.onlineWorkingSchedules = onlineWorkingSchedules;
    }

    public void setPackageType(AccountPackageType packageType) {
        this.packageType = packageType;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setPatientCounter(Integer patientCounter) {
        this.patientCounter = patientCounter;
    }

    public void setPatientInitial(String patientInitial) {
        this.patientInitial = patientInitial;
    }

    public void setPidHasDate(Boolean pidHasDate) {
        isPidHasDate = pidHasDate;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRoles(ArrayList<Role> roles) {
        this.roles = roles;
    }

    public void setSelectedDaughterLabId(String selectedDaughterLabId) {
        this.selectedDaughterLabId = selectedDaughterLabId;
    }

    public void setSelectedDoctorId(String selectedDoctorId) {
        this.selectedDoctorId = selectedDoctorId;
    }

    public void setSelectedParentLabId(String selectedParentLabId) {
        this.selectedParentLabId = selectedParentLabId;
    }

    public void setShowDoctorInCalender(Boolean showDoctorInCalender) {
        isShowDoctorInCalender = showDoctorInCalender;
    }

    public void setShowPatientNumber(Boolean showPatientNumber) {
        isShowPatientNumber = showPatientNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTwentyFourSevenOpen(Boolean twentyFourSevenOpen) {
        this.twentyFourSevenOpen = twentyFourSevenOpen;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVaccinationModuleOn(Boolean vaccinationModuleOn) {
        isVaccinationModuleOn = vaccinationModuleOn;
    }

    public void setWorkingSchedules(List<DoctorWorkingSchedule> workingSchedules) {
        this.workingSchedules = workingSchedules;
    }

    /**
     * This overload is chosen for primitive arguments; passing a Boolean object selects the one
     * above.
     */
    public void setCallerIdOn(boolean callerIdOn) {
        isCallerIdOn = callerIdOn;
    }

    /**
     * Excluded from the table like the other lists; it is declared last here but parcelled by name
     * in its own slot of the stream.
     */
    @Ignore
    @Expose
    public List<DoctorWorkingSchedule> workingSchedules;


}
