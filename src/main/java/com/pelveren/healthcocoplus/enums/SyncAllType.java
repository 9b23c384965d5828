package com.pelveren.healthcocoplus.enums;

/**
 * The data sets the sync screen lists, one SyncAll row each; position is the row's place.
 */
public enum SyncAllType {
    CONTACTS(0), APPOINTMENTS(1), PRESCRIPTIONS(2), CLINICAL_NOTES(3), REPORTS(4), TREATMENTS(5), INVOICES(6), RECEIPTS(7);
    public int position;

    SyncAllType(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
