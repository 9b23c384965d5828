/*
 * Seven plain constants with no fields; their declaration order sets their ordinals and the order
 * that values() returns.
 */
package com.pelveren.healthcocoplus.enums;

public enum VisitedForType {
    COMBINED_CLINICAL_NOTE_PRESCRIPTION, PRESCRIPTION, TREATMENT, CLINICAL_NOTES, REPORTS, FAMILY_HISTORY, PERSONAL_HISTORY;
}
