/*
 * Parties that can cancel, each paired with a ready-made English message naming who cancelled.
 */
package com.pelveren.healthcocoplus.enums;

public enum CancelledByType {
    DENTAL_WORKS_LAB("Cancelled by Lab"), DOCTOR("Cancelled by Doctor"), DENTAL_COLLECTION_BOY("Cancelled by Collection Boy");
    /**
     * Literal text rather than a resource id, so it is shown exactly as written.
     */
    public String value;

    CancelledByType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
