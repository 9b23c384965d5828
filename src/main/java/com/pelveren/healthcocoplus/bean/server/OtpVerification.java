package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Whether a patient's records held by other doctors may be shown, and whether the patient confirmed
 * that by OTP. Kept per doctor, clinic and patient.
 */
public class OtpVerification extends SugarRecord {
    @Expose
    public String patientId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public boolean isDataAvailableWithOtherDoctor;
    @Expose
    public boolean isPatientOTPVerified;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public boolean isDataAvailableWithOtherDoctor() {
        return isDataAvailableWithOtherDoctor;
    }

    public boolean isPatientOTPVerified() {
        return isPatientOTPVerified;
    }
}
