/*
 * Holds one rate card's link to a diagnostic test, with its cost, turnaround time, availability,
 * selection state and owner ids. As a SugarRecord it can be saved as a database row, and its Gson
 * @Expose fields take part in JSON mapping. The fields are public and also reachable through plain
 * getters and setters, and the Parcelable wrapper writes them out.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class RateCardTestAssociationReport extends SugarRecord {
    @Expose
    public String category;
    @Expose
    public Double cost;
    @Unique
    public String customUniqueId;
    @Ignore
    @Expose
    public DiagnosticTestReports diagnosticTest;
    @Expose
    public String diagnosticTestId;
    @Expose
    public String hospitalId;
    @Expose
    public String labId;
    @Expose
    public String locationId;
    @Expose
    public String rateCardId;
    /**
     * turnaroundTime and cost are boxed, so null can mean not set; the parcel code writes a marker
     * for them.
     */
    @Expose
    public Integer turnaroundTime;
    @Expose
    public String uniqueId;

    public boolean isSelected = false;

    /**
     * A primitive boolean, so it is false when absent and never null.
     */
    @Expose
    public boolean isAvailable;

    public String getCategory() {
        return category;
    }

    public Double getCost() {
        return cost;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public DiagnosticTestReports getDiagnosticTest() {
        return diagnosticTest;
    }

    public String getDiagnosticTestId() {
        return diagnosticTestId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLabId() {
        return labId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getRateCardId() {
        return rateCardId;
    }

    public Integer getTurnaroundTime() {
        return turnaroundTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDiagnosticTest(DiagnosticTestReports diagnosticTest) {
        this.diagnosticTest = diagnosticTest;
    }

    public void setDiagnosticTestId(String diagnosticTestId) {
        this.diagnosticTestId = diagnosticTestId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLabId(String labId) {
        this.labId = labId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setRateCardId(String rateCardId) {
        this.rateCardId = rateCardId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTurnaroundTime(Integer turnaroundTime) {
        this.turnaroundTime = turnaroundTime;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
