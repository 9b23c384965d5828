/*
 * Keeps a drug's name, type, type id, directions id, duration text and unit id, dosage text and
 * instructions as plain strings, so Sugar ORM can store them all as columns. Only the generic
 * names list is marked @Ignore, so it is not stored.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A drug the doctor prescribed before, kept locally with the values last used for it.
 */
public class DrugItemRecentlyPrescribed extends SugarRecord {

    @Expose
    @Unique
    public String drugId;
    @Expose
    public String drugName;
    @Expose
    public String drugType;
    @Expose
    public String drugTypeId;
    @Expose
    @Ignore
    public List<GenericName> genericNames;
    @Expose
    public String directionsId;
    @Expose
    public String durationText;
    @Expose
    public String durationUnitId;
    @Expose
    public String dosageText;
    @Expose
    public String instructions;

    /**
     * The class has only getters. Its fields are public and are filled directly, by Gson or by the
     * parcel wrapper.
     */
    public String getDirectionsId() {
        return directionsId;
    }

    public String getDosageText() {
        return dosageText;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public String getDurationText() {
        return durationText;
    }

    public String getDurationUnitId() {
        return durationUnitId;
    }

    public List<GenericName> getGenericNames() {
        return genericNames;
    }

    public String getInstructions() {
        return instructions;
    }
}
