/*
 * Assembles a whole invoice for the server: the doctor, location, hospital and patient ids, two
 * timestamps, the totals and the list of InvoiceItemRequest lines. Fields are public and every
 * setter just assigns, so the totals are not worked out from the items here.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.UnitValue;

import java.util.List;

/**
 * Body of the add and update invoice calls.
 */
public class InvoiceRequest {

    @Expose
    public String uniqueId;
    @Expose
    public String uniqueInvoiceId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    /**
     * Both times are boxed Long, so an unset time stays null. Gson by default leaves null fields
     * out of the JSON rather than writing 0.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long invoiceDate;
    /**
     * totalCost and grandTotal are boxed Double, unlike the primitive cost fields of each item, so
     * they can be absent from the request.
     */
    @Expose
    public Double totalCost;
    @Expose
    public UnitValue totalDiscount;
    @Expose
    public UnitValue totalTax;
    @Expose
    public Double grandTotal;
    @Expose
    public List<InvoiceItemRequest> invoiceItems;

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setInvoiceDate(Long invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this request.
     */
    public void setInvoiceItems(List<InvoiceItemRequest> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalDiscount(UnitValue totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalTax(UnitValue totalTax) {
        this.totalTax = totalTax;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUniqueInvoiceId(String uniqueInvoiceId) {
        this.uniqueInvoiceId = uniqueInvoiceId;
    }
}
