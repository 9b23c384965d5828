package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

/**
 * Answer of the add receipt call: the receipt and the invoice it paid, if any.
 */
public class ReceiptServerResponse {
    @Expose
    public ReceiptResponse doctorPatientReceipt;
    @Expose
    public Invoice invoice;

    public ReceiptResponse getDoctorPatientReceipt() {
        return doctorPatientReceipt;
    }

    public Invoice getInvoice() {
        return invoice;
    }
}
