/*
 * Each constant names one help entry and carries its label either as an Android string resource id
 * or, for a few, as a literal string. The two constructors set exactly one of those, leaving
 * helpItem at 0 or helpItemString at null. HelpTopicType builds its sub-topic lists from these
 * constants. Many constant names match HelpTagType and HelpTopicType names one for one, so
 * renaming a constant here can break lookups by name elsewhere.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.List;

public enum HelpItem {

    //Main
    WANT_TO_CREATE_APPOINTMENT(R.string.want_create_appointment),
    HOW_TO_CREATE_PATIENTS(R.string.how_to_create_patient),
    CREATE_DENTAL_WORKS(R.string.how_to_use_dental_works),
    HOW_TO_ADD_GROUPS(R.string.how_to_create_groups),
    BOOK_VISIT(R.string.book_visit),
    CREATE_TREATMENT(R.string.create_treatment),
    CREATE_INVOICE(R.string.create_invoice),
    CREATE_RECEIPT(R.string.create_receipt),
    UPLOADING_FILES(R.string.uploading_files),
    ADVICE_NUTRITION(R.string.advice_nutrition),
    CONTACT(R.string.contact),
    CALENDAR(R.string.calendar),
    CONNECT(R.string.connect),
    PROFILE(R.string.profile),
    CLINIC(R.string.clinic_profile),
    REGISTER(R.string.register),
    SETTINGS(R.string.settings),
    VIDEOS(R.string.videos),

    //Second level
    ADD_PATIENTS(R.string.add_patient),
    PATIENTS(R.string.patient),
    PATIENT_PROFILE(R.string.patient_profile),
    VISIT(R.string.visits),
    SMS(R.string.sms),
    PRINT(R.string.print),
    EDIT(R.string.edit),
    DISCARD(R.string.discard),
    EMAIL(R.string.email),
    CLONE(R.string.clone),

    //Third Level
    IMPORTANT(R.string.important),
    APPOINTMENT(R.string.appointment),
    CLINICAL_NOTES(R.string.clinical_notes),
    FILES(R.string.files),
    LAB_REPORTS(R.string.lab_reports),
    PATIENT_PRESCRIPTION(R.string.prescription),
    TREATMENT(R.string.treatment),
    PATIENT_TREATMENT(R.string.patient_add_treatment),
    INVOICE(R.string.invoice),
    RECEIPT(R.string.receipt),
    DISCHARGE_SUMMARY(R.string.discharge_summary),

    //Fourth Level
    CLINICAL_NOTES_IMPORTANT(R.string.clinical_notes_important),
    CLINICAL_NOTES_EDIT(R.string.clinical_notes_edit),
    CLINICAL_NOTES_EMAIL(R.string.clinical_notes_email),
    CLINICAL_NOTES_DISCARD(R.string.clinical_notes_discard),
    CLINICAL_NOTES_PRINT(R.string.clinical_notes_print),

    INVOICE_DISCARD(R.string.invoice_discard),
    INVOICE_EMAIL(R.string.invoice_email),
    INVOICE_PRINT(R.string.invoice_print),
    INVOICE_PAY(R.string.invoice_pay),
    INVOICE_EDIT(R.string.invoice_edit),
    ADD_RECEIPT(R.string.add_receipt),

    //CALENDAR
    SELECT_CLINIC(R.string.select_clinic),
    SELECT_DOCTOR(R.string.select_doctor),
    SELECT_DATE(R.string.select_date),
    ADD_APPOINTMENT(R.string.add_appointment),
    CANCEL_APPOINTEMENT(R.string.cancel_appointment),
    RESCHEDULE(R.string.reschedule),
    SCHEDULED(R.string.scheduled),

    //CONNECT
    DENTAL_WORKS(R.string.dental_works),
    LAB_DASHBOARD(R.string.lab_dashboard),
    NUTRITION(R.string.nutrition),

    //PROFILE
    MY_PROFILE(R.string.my_profile),
    MY_CLINIC(R.string.my_clinic),
    ADD_DOCTORS(R.string.add_doctors),
    CONSENT_FORM(R.string.consent_form),

    //SETTING
    SETTING_GROUPS(R.string.setting_group),
    /**
     * A literal label instead of a resource id, so getHelpItems returns 0 for this constant and
     * callers must fall back to getHelpItemString; the same holds for FREQUENCY, GROUPS and
     * CHANGE_CLINIC.
     */
    GROUP_ADD_GROUPS("Groups"),
    HELP_US(R.string.help_us),
    SYNC(R.string.sync),
    RATE_US(R.string.rate_us),
    FILTER(R.string.filter),

    HISTORY(R.string.history),
    DIRECTION(R.string.direction),
    FREQUENCY("Frequency"),

    UI_PERMISSION(R.string.ui_permission),

    TEMPLATES(R.string.templates),
    REFERRED_BY(R.string.referred_by),

    DURG(R.string.drug),


    //CONNECT
    GROUPS("Groups"),
    NEW_WORK(R.string.new_work),
    IN_PROGRESS(R.string.in_progress),
    FINISHED(R.string.finished),

    //profile
    CHANGE_CLINIC("Change Clinic"),
    ADD_GROUPS(R.string.add_groups),
    /**
     * Uses the same resource id as CHANGE_CLINIC_FOR_REFERENCE further down, so both constants
     * show the same label and differ only by name and ordinal.
     */
    CHANGE_CLINIC_FOR_REFERRENCE(R.string.change_clinic_for_reference),

    VISITING_HOURS(R.string.visiting_hours),
    ADD_NEW_TEMPLATE(R.string.add_new_template),
    MY_CLINIC_CHANGE_CLINIC(R.string.my_clinic_change_clinic),

    ADD_HISTORY(R.string.add_history),
    ADD_DIRECTION(R.string.add_direction),
    ADD_DISCHARGE_SUMMARY(R.string.add_discharge_summary),
    SETTING_ADD_FREQUENCY(R.string.setting_add_frequency),

    PAST_HISTORY(R.string.past_history),
    FAMILY_HISTORY(R.string.family_history),
    CONNECT_LAB_REPORTS(R.string.connect_lab_report),
    IMAGES(R.string.images),
    FILES_FILE(R.string.files_file),

    REGISTER_PATIENTS(R.string.register_patients),

    SETTING_FREQUENCY(R.string.setting_frequency),
    ADD_FREQUENCY(R.string.add_frequency),
    ADD_DRUG(R.string.add_drug),
    //settings
    //Group
    GROUP_ADD_GROUP(R.string.group_add_group),
    GROUP_CHANGE_CLINIC(R.string.group_change_clinic),
    ADD_GROUP_FOR_REFERENCE(R.string.add_group_for_reference),
    CHANGE_CLINIC_FOR_REFERENCE(R.string.change_clinic_for_reference),

    SETTING_PRESCRIPTION(R.string.setting_prescription),
    SETTING_CLINICAL_NOTES(R.string.setting_clinical_notes),
    SETTING_DISCHARGE_SUMMARY(R.string.setting_discharge_summary);

    /**
     * Resource id of the label; 0 when the constant was built with a literal string.
     */
    public int helpItem;
    /**
     * No constructor fills this list, so it stays null unless code assigns the public field
     * directly.
     */
    public ArrayList<HelpItem> helpItemArrayList;
    /**
     * Literal label; null for every constant built from a resource id.
     */
    public String helpItemString;

    /**
     * Used by most constants; helpItemString stays null.
     */
    HelpItem(int helpItem) {
        this.helpItem = helpItem;
    }

    /**
     * Used only by the constants that pass text directly; helpItem stays 0, which is not a usable
     * resource id.
     */
    HelpItem(String helpItemString) {
        this.helpItemString = helpItemString;
    }

    public String getHelpItemString() {
        return helpItemString;
    }

    /**
     * Returns the resource id despite the plural name; check for 0 before resolving it through
     * Resources.
     */
    public int getHelpItems() {
        return helpItem;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it persist on the shared enum
     * constant.
     */
    public List<HelpItem> getSubTopicsArrayList() {
        return helpItemArrayList;
    }
}
