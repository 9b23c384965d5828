/*
 * Describes one invoice line as it is sent inside an InvoiceRequest: the billed item, the doctor,
 * its type and treatment status, quantity, cost, discount, tax, final cost and treatment field
 * values. Every field is public and tagged @Expose for Gson. Each setter only assigns, so no value
 * is checked or derived here.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.Discount;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;

import java.util.List;

public class InvoiceItemRequest {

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
    public Quantity quantity;
    /**
     * A primitive double, so an unset cost is 0 and is still written to the JSON, where a null
     * would have been left out.
     */
    @Expose
    public double cost;
    @Expose
    public Discount discount;
    @Expose
    public Discount tax;
    /**
     * Stored as given. Nothing here computes it from cost, quantity, discount or tax, so the
     * caller must keep these values consistent.
     */
    @Expose
    public double finalCost;
    @Expose
    public List<TreatmentFields> treatmentFields;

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
