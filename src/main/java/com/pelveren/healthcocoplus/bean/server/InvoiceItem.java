/*
 * Holds one billed line of an invoice as a Sugar ORM record, with every field marked @Expose so
 * Gson can map it to and from JSON. The class only stores values and derives none of them: cost,
 * the calculated discount and tax, and finalCost are separate fields with setters. Whoever fills
 * an item therefore sets these amounts together and keeps them consistent.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;

import java.util.List;

public class InvoiceItem extends SugarRecord {

    @Expose
    public String itemId;
    @Expose
    public String doctorId;
    @Expose
    public String doctorName;
    @Expose
    public String name;
    @Expose
    public InvoiceItemType type;
    @Expose
    public PatientTreatmentStatus status;
    @Expose
    @Ignore
    public Quantity quantity;
    /**
     * The amounts are primitive doubles, so an amount missing from the JSON or never set reads as
     * 0.0, never null.
     */
    @Expose
    public double cost;
    @Expose
    @Ignore
    public Discount discount;
    @Expose
    public double calculatedDiscount;
    @Expose
    @Ignore
    public Discount tax;
    @Expose
    public double calculatedTax;
    /**
     * Stored exactly as given. Nothing here recomputes it when cost, discount or tax change, so
     * callers must call setFinalCost again after changing any of them.
     */
    @Expose
    public double finalCost;
    @Expose
    @Ignore
    public List<TreatmentFields> treatmentFields;

    public double getCost() {
        return cost;
    }

    public Discount getDiscount() {
        return discount;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public double getFinalCost() {
        return finalCost;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public PatientTreatmentStatus getStatus() {
        return status;
    }

    public Discount getTax() {
        return tax;
    }

    public List<TreatmentFields> getTreatmentFields() {
        return treatmentFields;
    }

    public InvoiceItemType getType() {
        return type;
    }

    /**
     * The calculated values have setters but no getters, so code reads them through the public
     * fields.
     */
    public void setCalculatedDiscount(double calculatedDiscount) {
        this.calculatedDiscount = calculatedDiscount;
    }

    public void setCalculatedTax(double calculatedTax) {
        this.calculatedTax = calculatedTax;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFinalCost(double finalCost) {
        this.finalCost = finalCost;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public void setStatus(PatientTreatmentStatus status) {
        this.status = status;
    }

    public void setTax(Discount tax) {
        this.tax = tax;
    }

    public void setTreatmentFields(List<TreatmentFields> treatmentFields) {
        this.treatmentFields = treatmentFields;
    }

    public void setType(InvoiceItemType type) {
        this.type = type;
    }
}
