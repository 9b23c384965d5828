/*
 * Two treatment lists, recently prescribed or all, using the same constant names as the drug list
 * type.
 */
package com.pelveren.healthcocoplus.enums;

public enum SelectTreatmentItemType {
    RECENTLY_PRESCRIBED,
    ALL_DRUGS
}
