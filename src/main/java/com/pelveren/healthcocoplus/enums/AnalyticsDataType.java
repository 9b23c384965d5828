/*
 * Lists the analytics categories, pairing each display label with the drawable resource used as
 * its icon. Labels are free text, not constant names, so code that maps a label back to a constant
 * must compare the value field. ONLINE_CONSULTATION and CONSULTATION_PAYMENT share one icon.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum AnalyticsDataType {
    PATIENTS("Patient", R.drawable.ic_profile), APPOINTMENTS("Appointment", R.drawable.ic_appointmnts), TREATMENT("Treatment", R.drawable.ic_treatmnt)
    , PRESCRIPTION("Presciption", R.drawable.ic_rx), INCOME("Income", R.drawable.ic_income), PAYMENT("Payment", R.drawable.ic_invoice)
    , AMOUNT_DUE("Amount Due", R.drawable.ic_amount),
    ONLINE_CONSULTATION("Online Consultation", R.drawable.icon_consult_chat),
    CONSULTATION_PAYMENT("Consultation Payment Summary", R.drawable.icon_consult_chat);

    public String value;

    public int drawableId;

    AnalyticsDataType(String value, int drawableId) {
        this.value = value;
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getValue() {
        return value;
    }
}
