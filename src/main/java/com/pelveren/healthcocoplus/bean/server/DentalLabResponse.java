/*
 * Plain data holder for one dental work request, with feedback, cancellation, pickup, delivery and
 * status values plus matching getters and setters. It extends SugarRecord so Sugar ORM can store
 * it as a table row, and its @Expose marks name the fields Gson handles when Gson is set to honour
 * them. The nested objects and the samples list are marked @Ignore, so they are not columns of
 * this record's table, while DentalLabResponse$$Parcelable carries all of them between Android
 * components.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.CancelledByType;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class DentalLabResponse extends SugarRecord {
    /**
     * Fields are boxed or reference types, so null marks a value that was never set, and the
     * parcel helper writes null markers so that null survives a round trip.
     */
    @Expose
    public String createdBy;
    @Expose
    public String reasonForCancel;
    /**
     * Three states: null, true or false; the parcel helper keeps null apart from false.
     */
    @Expose
    public Boolean discarded;
    @Expose
    public String doctorId;
    @Expose
    public String requestId;
    @Expose
    public String gender;
    @Expose
    public String crn;
    @Expose
    public String mobileNumber;
    @Expose
    public Long pickupTime;
    @Expose
    public Boolean isCollectedAtDoctor;
    @Ignore
    @Expose
    public CollectionBoy collectionBoy;
    @Expose
    public String collectionBoyId;
    @Expose
    public Long updatedTime;
    @Unique
    @Expose
    public String uniqueId;
    /**
     * Parceled by its constant name, so renaming a DentalWorksStatus constant changes what is
     * written.
     */
    @Expose
    public DentalWorksStatus status;
    @Expose
    public String patientName;
    @Expose
    public Long deliveryTime;
    @Expose
    public String serialNumber;
    @Expose
    public String hospitalId;
    /**
     * Nothing here ties cancelledBy to reasonForCancel; each is set on its own.
     */
    @Expose
    public CancelledByType cancelledBy;
    @Expose
    public String locationId;
    /**
     * Nothing here ties this count to numberOfSamplesRequested or to the size of
     * dentalWorksSamples.
     */
    @Expose
    public Integer numberOfSamplesPicked;
    @Expose
    public Boolean isCompleted;
    @Expose
    public Boolean isAcceptedAtLab;
    @Expose
    public String dentalLabHospitalId;
    public String workName;

    @Ignore
    @Expose
    public Location dentalLab;

    public String locationName;
    @Expose
    public String dentalLabLocationId;
    @Expose
    public Integer numberOfSamplesRequested;

    @Ignore
    @Expose
    public DoctorProfile doctor;
    @Expose
    public Long createdTime;
    @Expose
    public String feedBackComment;
    @Expose
    public String feedBackRating;
    /**
     * Not stored in this record's table; the parcel helper writes its size followed by each
     * element.
     */
    @Ignore
    @Expose
    public List<DentalWorksSamples> dentalWorksSamples;
    @Expose
    public Integer age;

    public String getFeedBackRating() {
        return feedBackRating;
    }

    public void setFeedBackRating(String feedBackRating) {
        this.feedBackRating = feedBackRating;
    }

    public Location getDentalLab() {
        return dentalLab;
    }

    public void setDentalLab(Location dentalLab) {
        this.dentalLab = dentalLab;
    }

    public String getReasonForCancel() {
        return reasonForCancel;
    }

    public void setReasonForCancel(String reasonForCancel) {
        this.reasonForCancel = reasonForCancel;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public CollectionBoy getCollectionBoy() {
        return collectionBoy;
    }

    public void setCollectionBoy(CollectionBoy collectionBoy) {
        this.collectionBoy = collectionBoy;
    }

    public Integer getNumberOfSamplesPicked() {
        return numberOfSamplesPicked;
    }

    public void setNumberOfSamplesPicked(Integer numberOfSamplesPicked) {
        this.numberOfSamplesPicked = numberOfSamplesPicked;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDentalLabHospitalId() {
        return dentalLabHospitalId;
    }

    public void setDentalLabHospitalId(String dentalLabHospitalId) {
        this.dentalLabHospitalId = dentalLabHospitalId;
    }

    public CancelledByType getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(CancelledByType cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getCollectionBoyId() {
        return collectionBoyId;
    }

    public void setCollectionBoyId(String collectionBoyId) {
        this.collectionBoyId = collectionBoyId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The accessor name drops the field's is prefix, so getAcceptedAtLab reads isAcceptedAtLab;
     * the same holds for getCollectedAtDoctor and getCompleted.
     */
    public Boolean getAcceptedAtLab() {
        return isAcceptedAtLab;
    }

    public void setAcceptedAtLab(Boolean acceptedAtLab) {
        isAcceptedAtLab = acceptedAtLab;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getCrn() {
        return crn;
    }

    public void setCrn(String crn) {
        this.crn = crn;
    }

    public Boolean getCollectedAtDoctor() {
        return isCollectedAtDoctor;
    }

    public void setCollectedAtDoctor(Boolean collectedAtDoctor) {
        isCollectedAtDoctor = collectedAtDoctor;
    }

    public Boolean getCompleted() {
        return isCompleted;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public DentalWorksStatus getStatus() {
        return status;
    }

    public void setStatus(DentalWorksStatus status) {
        this.status = status;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }


    public String getDentalLabLocationId() {
        return dentalLabLocationId;
    }

    public void setDentalLabLocationId(String dentalLabLocationId) {
        this.dentalLabLocationId = dentalLabLocationId;
    }

    public Integer getNumberOfSamplesRequested() {
        return numberOfSamplesRequested;
    }

    public void setNumberOfSamplesRequested(Integer numberOfSamplesRequested) {
        this.numberOfSamplesRequested = numberOfSamplesRequested;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public DoctorProfile getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorProfile doctorProfile) {
        this.doctor = doctorProfile;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this record.
     */
    public List<DentalWorksSamples> getDentalWorksSamples() {
        return dentalWorksSamples;
    }

    /**
     * Keeps the caller's list, not a copy; later changes to that list show up here.
     */
    public void setDentalWorksSamples(List<DentalWorksSamples> dentalWorksSamples) {
        this.dentalWorksSamples = dentalWorksSamples;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getFeedBackComment() {
        return feedBackComment;
    }

    public void setFeedBackComment(String feedBackComment) {
        this.feedBackComment = feedBackComment;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
