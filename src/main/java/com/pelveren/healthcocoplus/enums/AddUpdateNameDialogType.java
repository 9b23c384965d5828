package com.pelveren.healthcocoplus.enums;

/**
 * What AddUpdateNameDialogFragment asks for. It travels as its ordinal ("dialogTypeOrdinal").
 */
public enum AddUpdateNameDialogType {
    GROUPS, ADD_DIAGNOSTIC_TEST, ADD_PATIENT_MOBILE_NUMBER, LOCAL_STRING_SAVE, EMAIL
}
