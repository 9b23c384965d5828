/*
 * A plain Gson bean for one row of amount-due analytics; it does not extend SugarRecord, so it is
 * not stored in the local database the way the other records are.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsAmountDueData {
    @Expose
    public String doctorName;
    @Expose
    public String patientName;
    /**
     * Boxed Double rather than double, so the value stays null when the JSON leaves it out;
     * unboxing a null for arithmetic throws NullPointerException, so callers must check it first.
     */
    @Expose
    public Double invoiced;
    @Expose
    public Double received;
    @Expose
    public String pid;

    public String getDoctorName() {
        return doctorName;
    }

    public Double getInvoiced() {
        return invoiced;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPid() {
        return pid;
    }

    public Double getReceived() {
        return received;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setInvoiced(Double invoiced) {
        this.invoiced = invoiced;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReceived(Double received) {
        this.received = received;
    }

}
