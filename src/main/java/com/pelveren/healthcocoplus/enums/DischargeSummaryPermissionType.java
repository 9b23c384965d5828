package com.pelveren.healthcocoplus.enums;

/**
 * The note fields of a discharge summary, as DischargeSummaryView shows them.
 */
public enum DischargeSummaryPermissionType {
    SUMMARY, BIRTH_WEIGHT, TREATMENT_GIVEN, BABY_NOTES, CONDITIONS_AT_DISCHARGE, LABOUR_NOTES, OPERATIONAL_NOTES
}
