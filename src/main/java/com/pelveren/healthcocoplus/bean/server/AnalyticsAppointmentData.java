/*
 * Holds appointment analytics as a plain Gson bean, with percentages as Double and counts as
 * Integer. Each field is public and mirrored by a getter and setter that neither check nor convert
 * the value. Every field is marked @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes all of them. With no @SerializedName, each
 * JSON key is the field name exactly as written. The boxed types stay null when a key is absent
 * from the JSON, so callers must null-check before unboxing.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsAppointmentData {
    @Expose
    public Double bookedAppointmentInPercent;
    @Expose
    public Integer cancelByPatient;
    /**
     * The JSON key is exactly cancelBydoctor, lower-case d included, so renaming this field
     * changes the key Gson expects and drops the value from existing payloads.
     */
    @Expose
    public Integer cancelBydoctor;
    @Expose
    public Double cancelledAppointmentInPercent;
    /**
     * Nothing here bounds any percent field or ties it to totalNoOfAppointment, so whatever number
     * the JSON holds is stored as is.
     */
    @Expose
    public Double changeInAppointmentPercent;
    @Expose
    public Double newPatientAppointmentInPercent;
    @Expose
    public Double oldPatientAppointmentInPercent;
    @Expose
    public Double scheduledAppointmentInPercent;
    @Expose
    public Integer totalNoOfAppointment;

    public Double getBookedAppointmentInPercent() {
        return bookedAppointmentInPercent;
    }

    public Integer getCancelByPatient() {
        return cancelByPatient;
    }

    public Integer getCancelBydoctor() {
        return cancelBydoctor;
    }

    public Double getCancelledAppointmentInPercent() {
        return cancelledAppointmentInPercent;
    }

    public Double getChangeInAppointmentPercent() {
        return changeInAppointmentPercent;
    }

    public Double getNewPatientAppointmentInPercent() {
        return newPatientAppointmentInPercent;
    }

    public Double getOldPatientAppointmentInPercent() {
        return oldPatientAppointmentInPercent;
    }

    public Double getScheduledAppointmentInPercent() {
        return scheduledAppointmentInPercent;
    }

    public Integer getTotalNoOfAppointment() {
        return totalNoOfAppointment;
    }

    public void setBookedAppointmentInPercent(Double bookedAppointmentInPercent) {
        this.bookedAppointmentInPercent = bookedAppointmentInPercent;
    }

    public void setCancelByPatient(Integer cancelByPatient) {
        this.cancelByPatient = cancelByPatient;
    }

    public void setCancelBydoctor(Integer cancelBydoctor) {
        this.cancelBydoctor = cancelBydoctor;
    }

    public void setCancelledAppointmentInPercent(Double cancelledAppointmentInPercent) {
        this.cancelledAppointmentInPercent = cancelledAppointmentInPercent;
    }

    public void setChangeInAppointmentPercent(Double changeInAppointmentPercent) {
        this.changeInAppointmentPercent = changeInAppointmentPercent;
    }

    public void setNewPatientAppointmentInPercent(Double newPatientAppointmentInPercent) {
        this.newPatientAppointmentInPercent = newPatientAppointmentInPercent;
    }

    public void setOldPatientAppointmentInPercent(Double oldPatientAppointmentInPercent) {
        this.oldPatientAppointmentInPercent = oldPatientAppointmentInPercent;
    }

    public void setScheduledAppointmentInPercent(Double scheduledAppointmentInPercent) {
        this.scheduledAppointmentInPercent = scheduledAppointmentInPercent;
    }

    public void setTotalNoOfAppointment(Integer totalNoOfAppointment) {
        this.totalNoOfAppointment = totalNoOfAppointment;
    }
}
