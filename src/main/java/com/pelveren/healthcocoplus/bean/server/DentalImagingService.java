/*
 * Holds one dental imaging service entry as a Sugar ORM record that Gson can also map through its
 * @Expose fields. The fields are public and each has a plain getter and setter with no checks.
 * DentalImagingService$$Parcelable copies every field here, plus the id kept by SugarRecord, into
 * an Android Parcel and reaches several of them by field name. Renaming a field therefore breaks
 * that class at run time, not at compile time.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class DentalImagingService extends SugarRecord {

    @Expose
    public String cbctarch;
    @Expose
    public String cbctquadrant;
    @Expose
    public String fov;
    /**
     * Sugar declares this column UNIQUE in the table it creates, so two stored rows cannot share a
     * non-null uniqueId.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String serviceName;
    @Expose
    public String dentalDiagnosticServiceId;
    @Expose
    public String instruction;
    @Expose
    public String type;


    public
    String customUniqueId;

    @Ignore
    @Expose
    public
    List<String> toothNumber;

    /**
     * Stored by Sugar but not exposed to Gson. Setting this string does not change toothNumber,
     * and setting toothNumber does not change this string.
     */
    public
    String toothNumbersJsonString;

    public String getCbctarch() {
        return cbctarch;
    }

    public void setCbctarch(String cbctarch) {
        this.cbctarch = cbctarch;
    }

    public String getCbctquadrant() {
        return cbctquadrant;
    }

    public void setCbctquadrant(String cbctquadrant) {
        this.cbctquadrant = cbctquadrant;
    }

    public String getFov() {
        return fov;
    }

    public void setFov(String fov) {
        this.fov = fov;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDentalDiagnosticServiceId() {
        return dentalDiagnosticServiceId;
    }

    public void setDentalDiagnosticServiceId(String dentalDiagnosticServiceId) {
        this.dentalDiagnosticServiceId = dentalDiagnosticServiceId;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the list itself, so changes made through the returned list alter this object.
     */
    public List<String> getToothNumber() {
        return toothNumber;
    }

    public void setToothNumber(List<String> toothNumber) {
        this.toothNumber = toothNumber;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public String getToothNumbersJsonString() {
        return toothNumbersJsonString;
    }

    public void setToothNumbersJsonString(String toothNumbersJsonString) {
        this.toothNumbersJsonString = toothNumbersJsonString;
    }
}
