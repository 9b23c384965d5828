/*
 * Describes one dental imaging request for sending: the patient id, name and mobile number, the
 * location, hospital and doctor ids, the dentalImaging location, hospital and doctor ids, the
 * referring doctor, clinical notes, special instructions, the type, whether reports are required
 * and the list of services. Fields are public and @Expose, and each setter only assigns.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;

import java.util.List;

/**
 * Body of the add and update dental imaging request calls.
 */
public class DentalImagingRequest {

    /**
     * DentalImagingRequest$$Parcelable reads and writes these fields by name and builds new
     * instances with the no-argument constructor. Renaming a field, or leaving the class only
     * constructors with parameters, therefore breaks parcelling.
     */
    @Expose
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String dentalImagingLocationId;
    @Expose
    public String dentalImagingHospitalId;
    @Expose
    public String dentalImagingDoctorId;
    @Expose
    public String referringDoctor;
    @Expose
    public String clinicalNotes;
    @Expose
    public String specialInstructions;
    @Expose
    public String type;
    /**
     * This boxed Boolean has three states: null when never set, true and false. The parcel wrapper
     * keeps null distinct from false.
     */
    @Expose
    public Boolean isReportsRequired;
    @Expose
    public List<DentalImagingService> services;
    @Expose
    public String doctorId;

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public List<DentalImagingService> getServices() {
        return services;
    }

    public void setClinicalNotes(String clinicalNotes) {
        this.clinicalNotes = clinicalNotes;
    }

    public void setDentalImagingDoctorId(String dentalImagingDoctorId) {
        this.dentalImagingDoctorId = dentalImagingDoctorId;
    }

    public void setDentalImagingHospitalId(String dentalImagingHospitalId) {
        this.dentalImagingHospitalId = dentalImagingHospitalId;
    }

    public void setDentalImagingLocationId(String dentalImagingLocationId) {
        this.dentalImagingLocationId = dentalImagingLocationId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setReferringDoctor(String referringDoctor) {
        this.referringDoctor = referringDoctor;
    }

    /**
     * The setter is named setReportsRequired, not setIsReportsRequired, yet it still writes
     * isReportsRequired.
     */
    public void setReportsRequired(Boolean isReportsRequired) {
        this.isReportsRequired = isReportsRequired;
    }

    public void setServices(List<DentalImagingService> services) {
        this.services = services;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setType(String type) {
        this.type = type;
    }
}
