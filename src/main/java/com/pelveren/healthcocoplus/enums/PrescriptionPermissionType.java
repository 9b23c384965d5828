/*
 * Names the prescription parts a permission can cover, each carrying a string identical to its
 * constant name, and maps such a string back to its constant.
 */
package com.pelveren.healthcocoplus.enums;

public enum PrescriptionPermissionType {
    DRUG("DRUG"),
    DOSAGE("DOSAGE"),
    DIRECTION("DIRECTION"),
    DURATION("DURATION"),
    TEMPLATE("TEMPLATE"),
    INSTRUCTIONS("INSTRUCTIONS"),
    ALLDRUGS("ALLDRUGS"),
    MYDRUGS("MYDRUGS"),
    GENERIC_DRUG("GENERIC_DRUG"),
    LAB("LAB"),
    ADVICE("ADVICE");

    public final String value;

    private PrescriptionPermissionType(String value) {
        this.value = value;
    }

    /**
     * Scans every constant and calls equals on the passed string, so a null argument throws
     * NullPointerException; the match is case-sensitive, so "drug" returns null.
     */
    public static PrescriptionPermissionType getPrescriptionPermissionType(String value) {
        for (PrescriptionPermissionType type : PrescriptionPermissionType.values()) {
            if (value.equals(type.getValue())) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
