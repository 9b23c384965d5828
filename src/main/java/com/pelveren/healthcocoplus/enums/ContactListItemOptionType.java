/*
 * Pairs each option offered on a contact row with a label string resource and an icon drawable,
 * which callers read through the getters or the public fields.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * Options of a patient row in the contact list: a label string resource and an icon.
 */
public enum ContactListItemOptionType {
    CALL(R.string.call, R.drawable.ic_call),
    VISIT(R.string.add_visit, R.drawable.ic_visits),
    PRESCRIPTION(R.string.new_prescription, R.drawable.ic_rx),
    TREATMENT(R.string.add_treatment, R.drawable.ic_treatmnt),
    INVOICE(R.string.invoice, R.drawable.ic_invoice),
    PAYMENT(R.string.payment, R.drawable.ic_pay_bill),
    EDIT_MOBILE_NUMBER(R.string.edit_mobile_number, R.drawable.ic_menu_call),
    DELETE_PATIENT(R.string.delete_patient, R.drawable.ic_menu_delete);
    /**
     * Holds the label's string resource id, not an ordinal or a server code; getValue returns it.
     */
    public int value;
    public int drawableId;

    ContactListItemOptionType(int value, int drawableId) {
        this.value = value;
        this.drawableId = drawableId;
    }

    public int getValue() {
        return value;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
