/*
 * Holds five nullable DataSettingType settings as a SugarRecord, each starting as null and reached
 * through a plain getter and setter. Every field carries Gson's @Expose, so a Gson instance set to
 * exclude unannotated fields still serializes them. PrescriptionDynamicField$$Parcelable reads and
 * writes the fields by their name strings, so a rename here must be matched there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DataSettingType;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * No id field is declared in this class, and the parcel wrapper reads and writes the record id
 * through EntityIdAccessor.
 */
public class PrescriptionDynamicField extends SugarRecord
{
    @Expose
    public DataSettingType duration = null;

    @Expose
    public DataSettingType dosage = null;

    @Expose
    public DataSettingType diagnosticTest = null;

    @Expose
    public DataSettingType drug = null;

    @Expose
    public DataSettingType direction = null;

    public DataSettingType getDuration() {
        return duration;
    }

    public void setDuration(DataSettingType duration) {
        this.duration = duration;
    }

    public DataSettingType getDosage() {
        return dosage;
    }

    public void setDosage(DataSettingType dosage) {
        this.dosage = dosage;
    }

    public DataSettingType getDiagnosticTest() {
        return diagnosticTest;
    }

    public void setDiagnosticTest(DataSettingType diagnosticTest) {
        this.diagnosticTest = diagnosticTest;
    }

    public DataSettingType getDrug() {
        return drug;
    }

    public void setDrug(DataSettingType drug) {
        this.drug = drug;
    }

    public DataSettingType getDirection() {
        return direction;
    }

    public void setDirection(DataSettingType direction) {
        this.direction = direction;
    }
}
