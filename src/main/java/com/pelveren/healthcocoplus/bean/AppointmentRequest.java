/*
 * Collects the identifiers, patient details, time range and status of an appointment into one
 * object that Gson turns into a request body. Every field is public and each setter only assigns
 * its field, with no checks and no links between fields, so callers may fill it by either route
 * and in any order. Every field is a reference type, so any value the caller never sets stays null
 * rather than taking a primitive default such as 0 or false.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.CreatedByType;

/**
 * Body of the book, update and cancel appointment calls. The notify flags are boxed so that an
 * unset one is left out of the request.
 */
public class AppointmentRequest {

    @Expose
    public String appointmentId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public String gender;
    /**
     * Integer, not int, so an unknown age stays null instead of being sent as 0.
     */
    @Expose
    public Integer age;
    @Expose
    public Boolean isChild;
    @Expose
    public Boolean isDentalChainAppointment;
    @Expose
    public CreatedByType createdBy;
    /**
     * Takes the same CreatedByType values as createdBy; neither setter touches the other field, so
     * a cancel call must set this one itself.
     */
    @Expose
    public CreatedByType cancelledBy;
    @Expose
    public Boolean notifyDoctorBySms;
    @Expose
    public Boolean notifyDoctorByEmail;
    @Expose
    public Boolean notifyPatientBySms;
    @Expose
    public Boolean notifyPatientByEmail;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public DOB dob;
    @Expose
    public String pnum;
    @Expose
    public String branch;
    @Expose
    public String explanation;
    /**
     * Together with toDate, a boxed Long that stays null until set; the class never compares the
     * two, so keeping fromDate no later than toDate is up to the caller.
     */
    @Expose
    public Long fromDate;
    @Expose
    public Long toDate;
    @Expose
    public WorkingHours time;
    @Expose
    public AppointmentStatusType state;

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCancelledBy(CreatedByType cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    /**
     * The setter is named setChild although the field is isChild; under Gson's default naming the
     * JSON key still follows the field name, since no other name is given.
     */
    public void setChild(Boolean isChild) {
        this.isChild = isChild;
    }

    public void setCreatedBy(CreatedByType createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Like setChild, drops the is prefix of the field it sets.
     */
    public void setDentalChainAppointment(Boolean isDentalChainAppointment) {
        this.isDentalChainAppointment = isDentalChainAppointment;
    }

    public void setDob(DOB dob) {
        this.dob = dob;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setNotifyDoctorByEmail(Boolean notifyDoctorByEmail) {
        this.notifyDoctorByEmail = notifyDoctorByEmail;
    }

    public void setNotifyDoctorBySms(Boolean notifyDoctorBySms) {
        this.notifyDoctorBySms = notifyDoctorBySms;
    }

    public void setNotifyPatientByEmail(Boolean notifyPatientByEmail) {
        this.notifyPatientByEmail = notifyPatientByEmail;
    }

    public void setNotifyPatientBySms(Boolean notifyPatientBySms) {
        this.notifyPatientBySms = notifyPatientBySms;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setState(AppointmentStatusType state) {
        this.state = state;
    }

    public void setTime(WorkingHours time) {
        this.time = time;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }
}
