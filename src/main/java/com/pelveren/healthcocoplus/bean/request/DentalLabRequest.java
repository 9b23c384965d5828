/*
 * Holds one dental lab request: patient details, lab and clinic ids, sample counts, pickup and
 * delivery times, status flags and the list of samples. Every field is public and marked @Expose,
 * so Gson includes it when its builder is set to honour that annotation. The Parceler wrapper
 * reads and writes these fields directly by name. The com.orm.dsl annotations shape how the class
 * is stored as a database table. The getters and setters only return or assign one field each,
 * with no checks.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * Every field is a boxed type or a reference, so each one can be null, and an unset value stays
 * distinct from false or 0 through JSON and parcels.
 */
public class DentalLabRequest {
    @Expose
    public String patientName;
    @Expose
    public Boolean discarded;
    @Expose
    public Integer numberOfSamplesPicked;
    @Expose
    public String serialNumber;
    @Expose
    public Long deliveryTime;
    @Expose
    public String gender;
    @Expose
    public String mobileNumber;
    @Expose
    public String dentalLabLocationId;
    @Expose
    public String dentalLabHospitalId;
    @Expose
    public Integer numberOfSamplesRequested;
    @Ignore
    @Expose
    public List<DentalWorksSamples> dentalWorksSamples;
    @Expose
    public Long pickupTime;
    @Expose
    public String collectionBoyId;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public String requestId;
    @Expose
    public Boolean isAcceptedAtLab;
    @Expose
    @Unique
    public String uniqueId;

    @Expose
    public String crn;
    @Expose
    public Boolean isCollectedAtDoctor;

    @Expose
    public Integer age;
    /**
     * Parcels carry the status as its constant name, so the enum constants must match on both
     * sides.
     */
    @Expose
    public DentalWorksStatus status;

    @Expose
    public Boolean isCompleted;

    /**
     * Accessor names drop the "is" prefix of the Boolean fields, so getAcceptedAtLab reads
     * isAcceptedAtLab. The Parceler wrapper uses field names, so renaming these methods does not
     * affect parcels.
     */
    public Boolean getAcceptedAtLab() {
        return isAcceptedAtLab;
    }

    public Integer getAge() {
        return age;
    }

    public Boolean getCollectedAtDoctor() {
        return isCollectedAtDoctor;
    }

    public String getCollectionBoyId() {
        return collectionBoyId;
    }

    public Boolean getCompleted() {
        return isCompleted;
    }

    public String getCrn() {
        return crn;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public String getDentalLabHospitalId() {
        return dentalLabHospitalId;
    }

    public String getDentalLabLocationId() {
        return dentalLabLocationId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this request.
     */
    public List<DentalWorksSamples> getDentalWorksSamples() {
        return dentalWorksSamples;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Integer getNumberOfSamplesPicked() {
        return numberOfSamplesPicked;
    }

    public Integer getNumberOfSamplesRequested() {
        return numberOfSamplesRequested;
    }

    public String getPatientName() {
        return patientName;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public DentalWorksStatus getStatus() {
        return status;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Assigns isAcceptedAtLab. Passing null clears the flag rather than setting it to false.
     */
    public void setAcceptedAtLab(Boolean acceptedAtLab) {
        isAcceptedAtLab = acceptedAtLab;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCollectedAtDoctor(Boolean collectedAtDoctor) {
        isCollectedAtDoctor = collectedAtDoctor;
    }

    public void setCollectionBoyId(String collectionBoyId) {
        this.collectionBoyId = collectionBoyId;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public void setCrn(String crn) {
        this.crn = crn;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDentalLabHospitalId(String dentalLabHospitalId) {
        this.dentalLabHospitalId = dentalLabHospitalId;
    }

    public void setDentalLabLocationId(String dentalLabLocationId) {
        this.dentalLabLocationId = dentalLabLocationId;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show up here and in
     * the next serialization.
     */
    public void setDentalWorksSamples(List<DentalWorksSamples> dentalWorksSamples) {
        this.dentalWorksSamples = dentalWorksSamples;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNumberOfSamplesPicked(Integer numberOfSamplesPicked) {
        this.numberOfSamplesPicked = numberOfSamplesPicked;
    }

    public void setNumberOfSamplesRequested(Integer numberOfSamplesRequested) {
        this.numberOfSamplesRequested = numberOfSamplesRequested;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(DentalWorksStatus status) {
        this.status = status;
    }

    /**
     * uniqueId is the column with the ORM uniqueness constraint, so a value that another stored
     * request already has will clash when saved.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
