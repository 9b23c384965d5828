package com.pelveren.healthcocoplus.bean.server;

import unnamed.Column;

/**
 * Unlike the other responses here, this does not extend BaseBean.
 */
public class AnalyticsAmountDueData {
    @Column
    public String doctorName;
    @Column
    public String patientName;
    /**
     * Invoiced and received are boxed and may be null, so unboxing them directly, such as invoiced
     * - received, can throw NullPointerException.
     */
    @Column
    public Double invoiced;
    @Column
    public Double received;
    @Column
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
