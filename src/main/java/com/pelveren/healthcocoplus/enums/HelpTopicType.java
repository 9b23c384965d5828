/*
 * Maps second-level help topics to a title string resource and, where a topic has children, to an
 * ordered list of HelpItem constants forming its sub-topics; leaf topics pass null. Each list is
 * built once per constant as an anonymous ArrayList subclass whose initializer block calls add.
 * The order of those add calls is the order callers receive.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.List;

public enum HelpTopicType {

    ADD_PATIENTS(R.string.add_patient, null),

    /**
     * Twelve entries: index 0 is PATIENT_PROFILE and index 11 is DISCHARGE_SUMMARY.
     */
    PATIENTS(R.string.patient, new ArrayList<HelpItem>() {{
        add(HelpItem.PATIENT_PROFILE);
        add(HelpItem.VISIT);
        add(HelpItem.IMPORTANT);
        add(HelpItem.APPOINTMENT);
        add(HelpItem.CLINICAL_NOTES);
        add(HelpItem.FILES);
        add(HelpItem.LAB_REPORTS);
        add(HelpItem.PATIENT_PRESCRIPTION);
        add(HelpItem.TREATMENT);
        add(HelpItem.INVOICE);
        add(HelpItem.RECEIPT);
        add(HelpItem.DISCHARGE_SUMMARY);
    }}),

    FILTER(R.string.filter, null),
    ADD_GROUP(R.string.add_groups, null),

    SELECT_CLINIC(R.string.select_clinic, null),
    SELECT_DOCTOR(R.string.select_doctor, null),
    SELECT_DATE(R.string.select_date, null),
    CANCEL_APPOINTEMENT(R.string.cancel_appointment, null),
    RESCHEDULE(R.string.reschedule, null),
    SCHEDULED(R.string.scheduled, null),

    CONNECT_LAB_REPORTS(R.string.connect_lab_report, null),
    DENTAL_WORKS(R.string.dental_works, new ArrayList<HelpItem>() {{
        add(HelpItem.NEW_WORK);
        add(HelpItem.IN_PROGRESS);
        add(HelpItem.FINISHED);
    }}),
    LAB_DASHBOARD(R.string.lab_dashboard, null),
    NUTRITION(R.string.nutrition, null),

    MY_PROFILE(R.string.my_profile, null),
    MY_CLINIC(R.string.my_clinic, new ArrayList<HelpItem>() {{
        add(HelpItem.MY_CLINIC_CHANGE_CLINIC);
        add(HelpItem.VISITING_HOURS);
    }}),
    ADD_DOCTORS(R.string.add_doctors, null),
    CONSENT_FORM(R.string.consent_form, null),

    SETTING_GROUP(R.string.setting_group, new ArrayList<HelpItem>() {{
        add(HelpItem.GROUP_ADD_GROUP);
        add(HelpItem.GROUP_CHANGE_CLINIC);
    }}),

    REFERRED_BY(R.string.referred_by, new ArrayList<HelpItem>() {{
        add(HelpItem.ADD_GROUP_FOR_REFERENCE);
        add(HelpItem.CHANGE_CLINIC_FOR_REFERENCE);
    }}),
    TEMPLATES(R.string.templates, new ArrayList<HelpItem>() {{
        add(HelpItem.ADD_NEW_TEMPLATE);
    }}),

    HISTORY(R.string.history, new ArrayList<HelpItem>() {{
        add(HelpItem.ADD_HISTORY);
    }}),
    DIRECTION(R.string.direction, new ArrayList<HelpItem>() {{
        add(HelpItem.ADD_DIRECTION);
    }}),

    SETTING_FREQUENCY(R.string.setting_frequency, new ArrayList<HelpItem>() {{
        add(HelpItem.SETTING_ADD_FREQUENCY);
    }}),

    DRUG(R.string.drug, new ArrayList<HelpItem>() {{
        add(HelpItem.ADD_DRUG);
    }}),
    /**
     * Reuses HelpItem.CLINICAL_NOTES and HelpItem.DISCHARGE_SUMMARY, which also sit in the
     * PATIENTS list, so both topics point at the same item constants.
     */
    UI_PERMISSION(R.string.ui_permission, new ArrayList<HelpItem>() {{
        add(HelpItem.SETTING_PRESCRIPTION);
        add(HelpItem.CLINICAL_NOTES);
        add(HelpItem.DISCHARGE_SUMMARY);
    }}),
    HELP_US(R.string.help_us, null),

    SYNC(R.string.sync, null),
    RATE_US(R.string.rate_us, null),
    GROUPS(R.string.groups, null);

    public final int subTopic;
    /**
     * Null for leaf topics; a non-null list belongs to the constant and is shared by every caller
     * for the life of the process.
     */
    public ArrayList<HelpItem> subtopicList;

    HelpTopicType(int subTopic, ArrayList<HelpItem> subtopicList) {
        this.subTopic = subTopic;
        this.subtopicList = subtopicList;
    }

    /**
     * Leaves subtopicList null; every constant here passes a list or an explicit null instead of
     * using this form.
     */
    HelpTopicType(int subTopic) {
        this.subTopic = subTopic;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes the topic for
     * all later readers. Callers must handle null for leaf topics.
     */
    public List<HelpItem> getArrayList() {
        return subtopicList;
    }

    public int getHelpTopic() {
        return subTopic;
    }
}
