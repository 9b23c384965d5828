/*
 * A Sugar ORM record holding six DataSettingType values, each exposed to Gson, with plain getters
 * and setters and no logic, defaults or validation.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.enums.DataSettingType;

/**
 * How each discharge summary field is filled in (DataSettingType) for the doctor's data settings.
 */
public class DischargeSummaryDynamicFields extends SugarRecord {

    /**
     * None of the six fields has an initializer and no constructor sets one, so a new record, or
     * one read from JSON that omits a key, keeps null for that field. Callers must handle null
     * before switching on the enum.
     */
    @Expose
    public DataSettingType operationNotes;
    @Expose
    public DataSettingType labourNotes;
    @Expose
    public DataSettingType babyNotes;
    @Expose
    public DataSettingType cement;
    @Expose
    public DataSettingType implant;
    @Expose
    public DataSettingType operationName;

    /**
     * Getters return the field as stored, and setters store the value given. Passing null to a
     * setter clears that field.
     */
    public DataSettingType getBabyNotes() {
        return babyNotes;
    }

    public DataSettingType getCement() {
        return cement;
    }

    public DataSettingType getImplant() {
        return implant;
    }

    public DataSettingType getLabourNotes() {
        return labourNotes;
    }

    public DataSettingType getOperationName() {
        return operationName;
    }

    public DataSettingType getOperationNotes() {
        return operationNotes;
    }

    public void setBabyNotes(DataSettingType babyNotes) {
        this.babyNotes = babyNotes;
    }

    public void setCement(DataSettingType cement) {
        this.cement = cement;
    }

    public void setImplant(DataSettingType implant) {
        this.implant = implant;
    }

    public void setLabourNotes(DataSettingType labourNotes) {
        this.labourNotes = labourNotes;
    }

    public void setOperationName(DataSettingType operationName) {
        this.operationName = operationName;
    }

    public void setOperationNotes(DataSettingType operationNotes) {
        this.operationNotes = operationNotes;
    }
}
