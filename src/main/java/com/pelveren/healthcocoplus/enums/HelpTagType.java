/*
 * Enumerates identifiers for help screens and sub-topics, plus six HELP_ constants used as
 * fragment tags and bundle keys. Most names mirror HelpItem and HelpTopicType constants. The enum
 * carries no data, so a constant's name or ordinal is its only value.
 */
package com.pelveren.healthcocoplus.enums;

public enum HelpTagType {

    //MAIN
    WANT_TO_CREATE_APPOINTMENT,
    HOW_TO_CREATE_PATIENTS,
    CREATE_DENTAL_WORKS,
    HOW_TO_ADD_GROUPS,
    BOOK_VISIT,
    CREATE_TREATMENT,
    CREATE_INVOICE,
    CREATE_RECEIPT,
    UPLOADING_FILES,
    ADVICE_NUTRITION,
    CONTACT,
    CALENDAR,
    CONNECT,
    PROFILE,
    CLINIC,
    REGISTER,
    VIDEOS,
    SETTINGS,

    //SECOND LEVEL
    ADD_PATIENTS,
    PATIENTS,
    FILTER,
    ADD_GROUPS,
    DENTAL_WORKS,
    MY_CLINIC,

    //CALENDAR
    SELECT_CLINIC,
    SELECT_DOCTOR,
    SELECT_DATE,
    CANCEL_APPOINTEMENT,
    RESCHEDULE,
    SCHEDULED,

    //PATIENT
    PATIENT_PROFILE,
    VISIT,
    IMPORTANT,
    APPOINTMENT,
    CLINICAL_NOTES,
    FILES,
    LAB_REPORTS,
    PATIENT_PRESCRIPTION,
    TREATMENT,
    INVOICE,
    RECEIPT,
    DISCHARGE_SUMMARY,

    CLINICAL_NOTES_IMPORTANT,
    CLINICAL_NOTES_EDIT,
    CLINICAL_NOTES_EMAIL,
    CLINICAL_NOTES_DISCARD,
    CLINICAL_NOTES_PRINT,

    INVOICE_DISCARD,
    INVOICE_EMAIL,
    INVOICE_PRINT,
    INVOICE_PAY,
    INVOICE_EDIT,
    ADD_RECEIPT,
    ADD_DISCHARGE_SUMMARY,

    //CONNECT
    LAB_DASHBOARD,
    ADD_DOCTORS,
    CONSENT_FORM,
    CONNECT_LAB_REPORTS,
    NUTRITION,

    REGISTER_PATIENTS,

    NEW_WORK,
    IN_PROGRESS,
    FINISHED,

    PAST_HISTORY,
    FAMILY_HISTORY,
    MY_CLINIC_CHANGE_CLINIC,

    VISITING_HOURS,

    SETTING_GROUP,
    GROUP_ADD_GROUP,
    GROUP_CHANGE_CLINIC,
    REFERRED_BY,


    ADD_GROUP_FOR_REFERENCE,
    CHANGE_CLINIC_FOR_REFERENCE,


    TEMPLATES,
    ADD_NEW_TEMPLATE,

    PATIENT_TREATMENT,

    ADD_APPOINTMENT,
    ADD_TREATMENT,


    FILES_FILE,
    IMAGES,


    HISTORY,
    ADD_HISTORY,
    DIRECTION,
    ADD_DIRECTION,
    SETTING_FREQUENCY,
    SETTING_ADD_FREQUENCY,
    DRUG,
    ADD_DRUG,

    UI_PERMISSION,

    HELP_US,

    SETTING_PRESCRIPTION,
    SETTING_CLINICAL_NOTES,
    SETTING_DISCHARGE_SUMMARY,

    MY_PROFILE,
    SYNC,
    RATE_US,
    GROUPS,

    SMS,
    PRINT,
    EDIT,
    DISCARD,
    EMAIL,
    CLONE,

    //to use this constant while passing string as tag(use in many place) and bundle
    HELP_TOPIC,
    HELP_SUB_TOPICS,
    HELP_LAST,
    HELP_ITEM,
    HELP_MODULE,
    HELP_MAIN;

    //to use this constant while passing value through bundle
    public static final String TAG_FRAGMENT_TYPE_ORDINAL = "fragmentTypeOrdinal";

    HelpTagType() {
    }
}
