/*
 * Maps each constant to the Android string resource id of its title, read through the public
 * titleId field or getTitleId(). Constants that pass 0 have no title resource. Android never
 * generates 0 as an R id, so a caller can test for 0 before calling getString. Titles are not
 * unique, so a titleId cannot be mapped back to a single constant. The enum also holds one string
 * constant key, and ordinal() values follow the declaration order below.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * Inserting, removing or reordering constants changes ordinal() for every later constant, so an
 * ordinal stored or passed elsewhere would then resolve to a different constant.
 */
public enum CommonOpenUpFragmentType {
    /**
     * 0 here and in the other constants below means there is no title resource.
     */
    PATIENT_DETAIL(0),
    CONTACTS_DETAIL(0),
    TEMPLATE_LIST(R.string.templates),
    /**
     * SELECT_DRUG and ADD_DRUG_DETAIL both use R.string.add_drug, and GROUPS and SETTINGS_GROUPS
     * both use R.string.groups, so comparing titleId cannot tell such constants apart.
     */
    SELECT_DRUG(R.string.add_drug),
    ADD_DRUG_DETAIL(R.string.add_drug),
    ADD_NEW_TEMPLATE(R.string.new_template),
    ADD_NEW_PRESCRIPTION(R.string.new_prescription),
    ADD_CLINICAL_NOTE(R.string.new_clinical_note),
    DIAGRAMS_LIST(R.string.select_diagram),
    SELECTED_DIAGRAM_DETAIL(R.string.clinical_note_diagram),
    ADD_RECORD_DETAIL(R.string.report_details),
    GROUPS(R.string.groups), PATIENT_REGISTRATION(R.string.new_contact),
    /**
     * Every constant on this line passes 0, so none of these seven has a title resource.
     */
    LOGIN(0), SIGN_UP(0), SIGN_UP_STEP_ONE(0), SIGN_UP_STEP_TWO(0), SIGN_UP_NEW(0), LOGIN_SIGN_UP(0), CONTINUE_SIGN_UP(0),
    PATIENT_NUMBER_SEARCH_RESULTS(R.string.searched_patients), PATIENT_NUMBER_SEARCH(R.string.patient_mobile_number), HISTORY_DISEASE_LIST(R.string.past_history), SETTINGS_GROUPS(R.string.groups),
    SETTINGS_REFERENCE(R.string.referred_by_settings), SETTINGS_HISTORY(R.string.history_small), SETTINGS_DISEASE(R.string.direction), SETTINGS_FREQUENCY(R.string.frequency), SETTINGS_ABOUT_US(R.string.about_us), FEEDBACK(R.string.help_us_to_improve), SETTINGS_DRUG(R.string.drug),
    ADD_EDIT_CLINIC_HOURS(R.string.clinic_hours), ADD_EDIT_ONLINE_CONSULTATION_HOURS(R.string.online_consult), ADD_EDIT_CLINIC_CONTACT(R.string.clinic_contact), ADD_EDIT_CLINIC_IMAGE(R.string.clinic_photos), ADD_EDIT_EDUCATION_DETAIL(R.string.education),
    ADD_EDIT_REGISTRATION_DETAIL(R.string.registration_details), ADD_EDIT_DOCTOR_PROFILE_CONTACT_DETAIL(R.string.contact_details), ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS(R.string.visiting_hours),
    ADD_EDIT_DOCTOR_APPOINTMENT_DETAIL(R.string.appointment_details), ADD_EDIT_DOCTOR_PROFILE_DETAILS(R.string.profile),
    INITIAL_SYNC(0), NOTES(R.string.notes), TERMS_OF_SERVICE(R.string.terms_of_service), PRIVACY_POLICY(R.string.privacy_policy), DIAGNOSTICS_TESTS_LIST(R.string.lab_test), ADD_VITAL_SIGNS(R.string.vital_signs), ENLARGED_MAP_VIEW_FRAGMENT(R.string.location), BOOK_APPOINTMENT(R.string.book), ADD_CALENDAR_EVENT(R.string.add_event), ADD_EDIT_CLINIC_ADDRESS(R.string.address_details),
    CONTACTS_LIST(R.string.my_patients), NOTIFICATION_RESPONSE_DATA(R.string.notification_details),
    /**
     * CONSENT_LIST, ADD_CONSENT_FORM and CONSENT_DETAIL_FORM further down all use
     * R.string.consent_form.
     */
    CONTACT_US(R.string.contact), CLINIC_DOCTORS_LIST(R.string.doctors), ADD_VISIT(R.string.visit), ADD_DOCTOR(R.string.add_doctor), CONSENT_LIST(R.string.consent_form), ADD_CONSENT_FORM(R.string.consent_form), SETTING_UI_PERMISSION(R.string.ui_permission),
    SETTINGS_UI_PERMISSION_PRESCRIPTION(R.string.prescription_ui_permission_details), SETTINGS_UI_PERMISSION_CLINICAL_NOTES(R.string.clinical_notes_ui_permission_details), SETTINGS_UI_PERMISSION_DISCHARGE_SUMMARY(R.string.discharge_summary_ui_permission_details), SETTINGS_UI_PERMISSION_TAB_PERMISSION(R.string.tab_ui_permission_details),
    CONSENT_DETAIL_FORM(R.string.consent_form), CLINICAL_NOTE_LIST(R.string.clinical_notes), SETTING_CLINICAL_NOTES(R.string.clinical_notes),
    ADD_INVOICE(R.string.invoice), ADD_RECEIPT(R.string.new_receipt), SELECT_INVOICE(R.string.select_invoice), ADD_INVOICE_ITEM_DETAIL(R.string.add_ivoive_item_detail), ADD_TREATMENT(R.string.new_treatment_plan), TREATMENT_LIST(R.string.select_treatment), ADD_NEW_TREATMENT(R.string.new_treatment), ADD_TREATMENT_ITEM_DETAIL(R.string.treatment_detail), ADD_TOOTH_DETAIL(R.string.select_tooth), PLAY_VIDEO(R.string.videos), SYNC(R.string.sync), ADD_DISCHARGE_SUMMARY(R.string.new_discharge_summary), SYNC_CONTACT(R.string.sync_contact), ADD_LAB_REQUEST(R.string.add_request),
    SELECT_PARENT_LAB(R.string.select_parent_lab), SELECT_LAB_TESTS(R.string.select_tests), SELECT_DENTAL_LAB(R.string.select_dental_lab), ADD_EDIT_DENTAL_WORKS_REQUEST(R.string.add_dental_works), SELECT_DENTAL_RATE_CARD_WORKS(R.string.select_works), DENTAL_WORK_DETAIL(R.string.dental_works_details), RATING_DENTAL_WORK(R.string.dental_works), DENTAL_WORKS(R.string.dental_works), LAB_REPORTS(R.string.lab_reports), DENTAL_IMAGING(R.string.dental_imaging), NUTRITION(R.string.nutrition), LAB_DASHBOARD(R.string.lab_dashboard), REGISTER_PATIENT(R.string.add_to_contact), ADD_DENTAL_IMAGING_REQUEST(R.string.add_dental_imaging),
    /**
     * SELECT_QUADRANT_ARCH is the only constant on this line with no title (0), and
     * SELECT_TREATMENT reuses the label of TREATMENT_LIST.
     */
    SELECT_TREATMENT(R.string.select_treatment), ADD_NUTRITION_REQUEST(R.string.add_nutritional_advice), NUTRITIONAL_ADVICE_DETAIL(R.string.add_nutritional_advice), HELP_TOPIC(R.string.how_it_works), SELECT_DENTAL_SERVICE(R.string.select_service), SELECT_QUADRANT_ARCH(0), SELECT_DENTAL_IMAGING_LAB(R.string.dental_imaging_center), IMAGING_CENTER_DETAIL(R.string.dental_imaging_center),
    VACCINATION(R.string.vaccination),
    ADD_VACCINATION(R.string.add_vaccination),
    ADD_CUSTOM_VACCINATION(R.string.add_vaccination),
    UPDATE_VACCINE(R.string.update_vaccine),
    UPDATE_BRAND(R.string.update_brand), SETTING_PRINT(R.string.print), DATA_SETTING(R.string.data_setting), UPDATE_DATA_SETTING(R.string.update_data_setting),UPDATE_VACCINE_BRAND_GROUP(R.string.update_vaccine),
    SESSION_LIST(R.string.session_list), SESSION_INFO(R.string.session_info), SESSION_COMMENT(R.string.q_and_a), SPEAKAR_INFO(R.string.speaker_info), CONFERENCE(R.string.conference), TRADE_FARE(R.string.trade_fare_map),
    ADD_BANK_DETAILS(R.string.add_bank_details), ADD_CONSULTATION_FEES(R.string.add_consultation_fee), CONSULTATION_PROBLEM_DETAILS(R.string.consultation_details), ADD_GROWTH_CHART(R.string.health_parameters),UPDATE_BABY_ACHIEVEMENTS(R.string.edit_baby_achievemsts),DELETED_PATIENTS(R.string.deleted_patients), EDIT_HEADER_PRINT_SETTING(R.string.header),SETTINGS_CATEGORY(R.string.category)
    , PATIENT_PROFILE(R.string.patient_profile)
    //start sign up
    , SIGN_UP_DOCTOR_PROFILE_1(0) , SIGN_UP_DOCTOR_PROFILE_2(0), SIGN_UP_DOCTOR_PROFILE_4(0)
    //edit doctor
    , ADD_EDIT_DOCTOR_PROFILE_CONTACT(0), ADD_EDIT_DOCTOR_PROFILE_EDUCATION(0), ADD_EDIT_DOCTOR_PROFILE_REGISTRATION(0)
    //signup clinic
    , ADD_EDIT_CLINIC_PROFILE_ADDRESS(0), ADD_EDIT_CLINIC_PROFILE_HOURS(0), ADD_EDIT_CLINIC_PROFILE_CONTACT(0), CLINIC_PROFILE_ADD_DOCTOR(0);

    /**
     * This is a compile-time constant of the enum type, not of each constant. javac copies its
     * text into every class that references it, so changing it means recompiling those classes.
     */
    public static final String TAG_FRAGMENT_TYPE_ORDINAL = "fragmentTypeOrdinal";

    /**
     * Android string resource id for the title, fixed at construction. It is public and final, so
     * reading it gives the same result as getTitleId().
     */
    public final int titleId;


    /**
     * Enum constructors are implicitly private, so titleId values come only from the constant list
     * above.
     */
    CommonOpenUpFragmentType(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Returns the raw resource id, not text. Resolve it through Context.getString only when it is
     * nonzero.
     */
    public int getTitleId() {
        return titleId;
    }


}
