/*
 * Holds a single lab record category with no data attached.
 */
package com.pelveren.healthcocoplus.enums;

public enum LabRecordType {
    DOCTOR_LAB_REPORTS;

    LabRecordType() {
    }
}
