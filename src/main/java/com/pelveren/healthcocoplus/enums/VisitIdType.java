/*
 * Three plain constants with no fields or methods of their own.
 */
package com.pelveren.healthcocoplus.enums;

public enum VisitIdType {
    CLINICAL_NOTES, REPORTS, PRESCRIPTION
}
