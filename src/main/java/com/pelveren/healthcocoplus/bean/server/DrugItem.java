/*
 * Holds one drug line with its dose, directions, duration and instructions. Gson maps the fields
 * marked @Expose, and Sugar ORM stores the other plain fields as columns of its table. The @Ignore
 * fields are left out of that table: the nested drug, type, generic names, directions and
 * duration. On a loaded record they hold only what was set in memory. The accessors simply read or
 * assign the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * One drug line of a prescription or template.
 */
public class DrugItem extends SugarRecord {

    @Expose
    public String drugId;
    @Expose
    @Ignore
    public Drug drug;
    @Expose
    public String drugName;
    @Expose
    @Ignore
    public DrugType drugType;
    @Expose
    @Ignore
    public List<GenericName> genericNames;
    @Expose
    public String dosage;
    @Expose
    @Ignore
    public List<DrugDirection> direction;
    @Expose
    @Ignore
    public Duration duration;
    @Expose
    public String instructions;
    public String foreignPrescriptionId;
    public String foreignTemplateId;

    public List<DrugDirection> getDirection() {
        return direction;
    }

    public String getDosage() {
        return dosage;
    }

    public Drug getDrug() {
        return drug;
    }

    public String getDrugId() {
        return drugId;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setDirection(List<DrugDirection> direction) {
        this.direction = direction;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugType(DrugType drugType) {
        this.drugType = drugType;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setForeignPrescriptionId(String foreignPrescriptionId) {
        this.foreignPrescriptionId = foreignPrescriptionId;
    }

    public void setForeignTemplateId(String foreignTemplateId) {
        this.foreignTemplateId = foreignTemplateId;
    }

    public void setGenericNames(List<GenericName> genericNames) {
        this.genericNames = genericNames;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
