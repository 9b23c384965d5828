/*
 * Holds one patient payment receipt as a Sugar ORM row, and Gson can read and write it as JSON
 * through its @Expose fields. The class only stores values and computes nothing.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.ModeOfPaymentType;
import com.pelveren.healthcocoplus.enums.ReceiptType;

import java.util.List;

/**
 * A payment receipt of a patient.
 */
public class ReceiptResponse extends SugarRecord {
    /**
     * Sugar ORM puts a unique constraint on this column, so each uniqueId can occur in at most one
     * stored row.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String uniqueReceiptId;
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
    @Ignore
    @Expose
    public List<String> invoiceIds;
    @Expose
    public Double amountPaid;
    @Expose
    public Double usedAdvanceAmount;
    @Expose
    public Long receivedDate;
    @Expose
    public String createdBy;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueReceiptId() {
        return uniqueReceiptId;
    }

    public ReceiptType getReceiptType() {
        return receiptType;
    }

    public ModeOfPaymentType getModeOfPayment() {
        return modeOfPayment;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }

    public Long getReceivedDate() {
        return receivedDate;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public Double getUsedAdvanceAmount() {
        return usedAdvanceAmount;
    }
}
