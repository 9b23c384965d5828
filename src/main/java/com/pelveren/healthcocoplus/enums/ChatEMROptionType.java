/*
 * Record types offered as chat options, each linking a label string resource, an icon drawable and
 * the WebServiceType request that fetches that record's PDF URL.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum ChatEMROptionType {

    VISIT(R.string.visit, R.drawable.ic_visits, WebServiceType.GET_VISIT_PDF_URL),
    PRESCRIPTION(R.string.prescription, R.drawable.ic_rx, WebServiceType.GET_PRESCRIPTION_PDF_URL),
    TREATMENT(R.string.add_treatment, R.drawable.ic_treatmnt, WebServiceType.GET_TREATMENT_PDF_URL),
    RECEIPT(R.string.receipt, R.drawable.ic_pay_bill, WebServiceType.GET_RECEIPT_PDF_URL),
    INVOICE(R.string.invoice, R.drawable.ic_invoice, WebServiceType.GET_INVOICE_PDF_URL);

    public int value;
    public int drawableId;
    /**
     * Each constant maps to a different GET_*_PDF_URL request. TREATMENT reuses the add_treatment
     * label, the same one CalenderItemOptionType.TREATMENT uses.
     */
    public WebServiceType webServiceType;

    /**
     * The third parameter is named webServicePdfUrl, but it stores a WebServiceType constant, not
     * a URL string.
     */
    ChatEMROptionType(int value, int drawableId, WebServiceType webServicePdfUrl) {
        this.value = value;
        this.drawableId = drawableId;
        this.webServiceType = webServicePdfUrl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getValue() {
        return value;
    }

    public WebServiceType getWebServiceType() {
        return webServiceType;
    }
}
