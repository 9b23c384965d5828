/*
 * Models one line of a patient treatment as a Sugar ORM row and Gson-exposed bean: the chosen
 * service, status, quantity, cost, discount, final cost, a note and extra key-value details. Only
 * the strings, the status enum and the three doubles are stored as columns. The service object,
 * service list, quantity, discount and detail list are @Ignore, so they are filled from JSON or a
 * parcel and are not loaded from the table. TreatmentItem$$Parcelable reads and writes these
 * fields by their string names, so renaming a field means changing that name there as well.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;

import java.util.List;

/**
 * One treatment service given in a patient treatment.
 */
public class TreatmentItem extends SugarRecord {
    @Expose
    public String customUniqueId;
    @Expose
    public String treatmentServiceId;
    /**
     * treatmentServiceId is a stored column and this object is not, so only the id survives a save
     * and load.
     */
    @Ignore
    @Expose
    public TreatmentService treatmentService;
    @Ignore
    @Expose
    public List<TreatmentService> treatmentServices;
    @Expose
    public PatientTreatmentStatus status;
    @Ignore
    @Expose
    public Quantity quantity;
    /**
     * These money fields are primitive, so they default to 0.0 and cannot be null, unlike
     * Treatment's boxed totals.
     */
    @Expose
    public double cost;
    @Ignore
    @Expose
    public Discount discount;
    @Expose
    public double calculatedDiscount;
    @Expose
    public double finalCost;
    @Expose
    public String note;
    @Ignore
    @Expose
    public List<TreatmentFields> treatmentFields;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public String getTreatmentServiceId() {
        return treatmentServiceId;
    }

    public void setTreatmentServiceId(String treatmentServiceId) {
        this.treatmentServiceId = treatmentServiceId;
    }

    public TreatmentService getTreatmentService() {
        return treatmentService;
    }

    public void setTreatmentService(TreatmentService treatmentService) {
        this.treatmentService = treatmentService;
    }

    public List<TreatmentService> getTreatmentServices() {
        return treatmentServices;
    }

    public PatientTreatmentStatus getStatus() {
        return status;
    }

    public void setStatus(PatientTreatmentStatus status) {
        this.status = status;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setCalculatedDiscount(double calculatedDiscount) {
        this.calculatedDiscount = calculatedDiscount;
    }

    public double getFinalCost() {
        return finalCost;
    }

    public void setFinalCost(double finalCost) {
        this.finalCost = finalCost;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<TreatmentFields> getTreatmentFields() {
        return treatmentFields;
    }

    public void setTreatmentFields(List<TreatmentFields> treatmentFields) {
        this.treatmentFields = treatmentFields;
    }
}
