/*
 * Holds one diagnostic test entry as a Sugar ORM record that Gson can also read and write. Its
 * public fields are mirrored by plain getters and setters that do no checking.
 * DiagnosticTestReports$$Parcelable reads and writes these fields by name, so renaming or removing
 * one here breaks that class at run time.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Extending SugarRecord ties each instance to a table row managed by Sugar ORM. The implicit
 * no-argument constructor is what the parcel read uses before filling the fields, and every field
 * is boxed or an object, so any of them may be null.
 */
public class DiagnosticTestReports extends SugarRecord {

    @Unique
    public String customUniqueId;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;
    @Expose
    public String code;
    @Expose
    public Integer rankingCount;
    @Expose
    public String diagnosticTestCode;
    @Expose
    public Double diagnosticTestCost;
    @Ignore
    @Expose
    public UnitValue diagnosticTestComission;
    @Expose
    public String explanation;
    @Expose
    public String diagnosticTestComissionJsonString;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public Double diagnosticTestCostForPatient;
    @Expose
    public String specimen;
    @Expose
    public String uniqueId;
    @Expose
    public String testName;

    /**
     * Accessors return the stored boxed values as they are, so callers must handle null; for
     * example, getDiscarded can return null rather than false.
     */
    public String getCode() {
        return code;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getDiagnosticTestCode() {
        return diagnosticTestCode;
    }

    public UnitValue getDiagnosticTestComission() {
        return diagnosticTestComission;
    }

    public String getDiagnosticTestComissionJsonString() {
        return diagnosticTestComissionJsonString;
    }

    public Double getDiagnosticTestCost() {
        return diagnosticTestCost;
    }

    public Double getDiagnosticTestCostForPatient() {
        return diagnosticTestCostForPatient;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public Integer getRankingCount() {
        return rankingCount;
    }

    public String getSpecimen() {
        return specimen;
    }

    public String getTestName() {
        return testName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Setters assign without validation or copying, and a null argument clears the field.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDiagnosticTestCode(String diagnosticTestCode) {
        this.diagnosticTestCode = diagnosticTestCode;
    }

    public void setDiagnosticTestComission(UnitValue diagnosticTestComission) {
        this.diagnosticTestComission = diagnosticTestComission;
    }

    public void setDiagnosticTestComissionJsonString(String diagnosticTestComissionJsonString) {
        this.diagnosticTestComissionJsonString = diagnosticTestComissionJsonString;
    }

    public void setDiagnosticTestCost(Double diagnosticTestCost) {
        this.diagnosticTestCost = diagnosticTestCost;
    }

    public void setDiagnosticTestCostForPatient(Double diagnosticTestCostForPatient) {
        this.diagnosticTestCostForPatient = diagnosticTestCostForPatient;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setRankingCount(Integer rankingCount) {
        this.rankingCount = rankingCount;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
