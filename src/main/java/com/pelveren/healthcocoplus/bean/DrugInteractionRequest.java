/*
 * Carries one prescribed drug to an interaction check as plain public fields, each marked @Expose
 * so that a Gson honouring the annotation writes it into the request body. Callers fill it through
 * the setters or through the fields directly, and nothing is validated, so any field left unset
 * stays null.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.Duration;
import com.pelveren.healthcocoplus.bean.server.GenericName;

import java.util.List;

/**
 * One drug of the prescription being checked for interactions.
 */
public class DrugInteractionRequest {

    @Expose
    public String uniqueId;
    @Expose
    public String drugName;
    @Expose
    public String drugCode;
    @Expose
    public DrugType drugType;
    /**
     * genericNames and direction hold the very list passed to their setter, so later changes the
     * caller makes to that list show up in this request.
     */
    @Expose
    public List<GenericName> genericNames;
    @Expose
    public String dosage;
    @Expose
    public List<DrugDirection> direction;
    @Expose
    public Duration duration;

    /**
     * This is the only getter; other values are read through the public fields.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setDirection(List<DrugDirection> direction) {
        this.direction = direction;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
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

    public void setGenericNames(List<GenericName> genericNames) {
        this.genericNames = genericNames;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
