/*
 * Describes one treatment in a TreatmentRequest: the service it uses, its status and quantity,
 * cost, discount, final cost, a note and treatment field values. The service can be given three
 * ways: as an id, as a single TreatmentServiceRequest, or as a list of them. Nothing here keeps
 * those three in step. Unlike InvoiceItemRequest it has a note and no tax.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.Discount;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;

import java.util.List;

public class TreatmentItemRequest {
    @Expose
    public String treatmentServiceId;
    @Expose
    public TreatmentServiceRequest treatmentService;
    @Expose
    public List<TreatmentServiceRequest> treatmentServices;
    @Expose
    public PatientTreatmentStatus status;
    @Expose
    public Quantity quantity;
    /**
     * cost and finalCost are primitive doubles, so when unset they go out as 0. finalCost is never
     * derived from cost and discount here.
     */
    @Expose
    public double cost;
    @Expose
    public Discount discount;
    @Expose
    public double finalCost;
    @Expose
    public String note;
    /**
     * Holds the caller's list as passed to the setter.
     */
    @Expose
    public List<TreatmentFields> treatmentFields;

    public void setTreatmentServiceId(String treatmentServiceId) {
        this.treatmentServiceId = treatmentServiceId;
    }

    public void setTreatmentService(TreatmentServiceRequest treatmentService) {
        this.treatmentService = treatmentService;
    }

    public void setTreatmentServices(List<TreatmentServiceRequest> treatmentServices) {
        this.treatmentServices = treatmentServices;
    }

    public void setStatus(PatientTreatmentStatus status) {
        this.status = status;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setFinalCost(double finalCost) {
        this.finalCost = finalCost;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTreatmentFields(List<TreatmentFields> treatmentFields) {
        this.treatmentFields = treatmentFields;
    }
}
