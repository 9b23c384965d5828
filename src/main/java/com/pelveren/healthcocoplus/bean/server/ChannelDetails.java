/*
 * Carries doctor and patient ids and names, a consultation type and a colour code as a plain Gson
 * bean. Unlike the beans around it, it does not extend SugarRecord, so it has no save or find
 * methods of its own. Each field is public and the setters assign without checks. doctorId has a
 * setter but no getter, so reading it goes through the field.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class ChannelDetails {

    @Expose
    public String doctorId;
    @Expose
    public String doctorName;
    @Expose
    public String patientId;
    @Expose
    public String patientName;
    @Expose
    public String consultationType;
    @Expose
    public String colorCode;

    public String getColorCode() {
        return colorCode;
    }

    public String getConsultationType() {
        return consultationType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setConsultationType(String consultationType) {
        this.consultationType = consultationType;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
