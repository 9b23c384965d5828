/*
 * Holds treatment-service analytics as a Gson bean: four Integer counts (total, completed, not
 * started and in progress) plus a name. Each is an @Expose field keyed in JSON by its own name.
 * The getters and setters pass values through unchanged.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsTreatmentData {
    /**
     * Nothing requires the completed, not-started and progress counts to add up to
     * totalTreatmentService, so each is stored as received and may be null.
     */
    @Expose
    public Integer totalTreatmentService;
    @Expose
    public Integer totalTreatmentServiceCompleted;
    @Expose
    public Integer totalTreatmentServiceNotStarted;
    /**
     * The JSON key is totalTreatmentServiceProgress as written, so renaming this field changes
     * what Gson reads and writes for it.
     */
    @Expose
    public Integer totalTreatmentServiceProgress;
    /**
     * The service's name, as text. Its getter and setter pass the value through unchanged, and it
     * starts null.
     */
    @Expose
    public String treatmentServiceName;

    public Integer getTotalTreatmentService() {
        return totalTreatmentService;
    }

    public Integer getTotalTreatmentServiceCompleted() {
        return totalTreatmentServiceCompleted;
    }

    public Integer getTotalTreatmentServiceNotStarted() {
        return totalTreatmentServiceNotStarted;
    }

    public Integer getTotalTreatmentServiceProgress() {
        return totalTreatmentServiceProgress;
    }

    public String getTreatmentServiceName() {
        return treatmentServiceName;
    }

    /**
     * The setters do no validation, so a negative count or a null reaches serialized output
     * unchanged.
     */
    public void setTotalTreatmentService(Integer totalTreatmentService) {
        this.totalTreatmentService = totalTreatmentService;
    }

    public void setTotalTreatmentServiceCompleted(Integer totalTreatmentServiceCompleted) {
        this.totalTreatmentServiceCompleted = totalTreatmentServiceCompleted;
    }

    public void setTotalTreatmentServiceNotStarted(Integer totalTreatmentServiceNotStarted) {
        this.totalTreatmentServiceNotStarted = totalTreatmentServiceNotStarted;
    }

    public void setTotalTreatmentServiceProgress(Integer totalTreatmentServiceProgress) {
        this.totalTreatmentServiceProgress = totalTreatmentServiceProgress;
    }

    public void setTreatmentServiceName(String treatmentServiceName) {
        this.treatmentServiceName = treatmentServiceName;
    }
}
