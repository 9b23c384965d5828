/*
 * Describes one payment receipt for sending: who records it, for which patient, its type and mode
 * of payment, the invoices it covers, the amount paid, any advance amount used and the date it was
 * received. Fields are public and @Expose. Getters exist only for the four ids and uniqueId, and
 * the setters assign without checks.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.ModeOfPaymentType;
import com.pelveren.healthcocoplus.enums.ReceiptType;

import java.util.List;

public class AddReceiptRequest {

    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public ReceiptType receiptType;
    @Expose
    public ModeOfPaymentType modeOfPayment;
    /**
     * invoiceIds keeps the caller's list object and is not copied, so later changes to that list
     * show in this request.
     */
    @Expose
    public List<String> invoiceIds;
    /**
     * amountPaid and usedAdvanceAmount are boxed Doubles, so an amount that is never set stays
     * null rather than 0.0. Nothing here relates either amount to the invoices.
     */
    @Expose
    public Double amountPaid;
    @Expose
    public Double usedAdvanceAmount;
    /**
     * receivedDate is a boxed Long and stays null until it is set.
     */
    @Expose
    public Long receivedDate;

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setInvoiceIds(List<String> invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setModeOfPayment(ModeOfPaymentType modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setReceiptType(ReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    public void setReceivedDate(Long receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUsedAdvanceAmount(Double usedAdvanceAmount) {
        this.usedAdvanceAmount = usedAdvanceAmount;
    }
}
