/*
 * Holds two Integer prescription counts as a Gson bean, each an @Expose field keyed in JSON by its
 * name and reached through a plain getter and setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsPrescriptionData {
    /**
     * Both counts stay null until set or read from JSON, and nothing relates one count to the
     * other.
     */
    @Expose
    public Integer totalPrescription;
    @Expose
    public Integer totalPrescriptionCreated;

    public Integer getTotalPrescription() {
        return totalPrescription;
    }

    public Integer getTotalPrescriptionCreated() {
        return totalPrescriptionCreated;
    }

    public void setTotalPrescription(Integer totalPrescription) {
        this.totalPrescription = totalPrescription;
    }

    public void setTotalPrescriptionCreated(Integer totalPrescriptionCreated) {
        this.totalPrescriptionCreated = totalPrescriptionCreated;
    }
}
