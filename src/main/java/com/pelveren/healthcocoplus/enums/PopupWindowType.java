/*
 * Entries differ in type from constant to constant: enum constants, plain strings, or values
 * returned by another enum's getter. Readers of getList must therefore know or check each
 * element's type for the popup at hand. The array is built once per constant from the varargs and
 * is never changed inside this enum.
 */
package com.pelveren.healthcocoplus.enums;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Which popup or option list is shown; popup adapters pick the row layout and label by it. Types
 * with fixed choices carry them, and getList hands out a new copy each time, since callers add and
 * remove entries (featured treatments, pediatric options). Types filled by the caller (clinics,
 * doctors, categories, plans, brands...) carry none.
 */
public enum PopupWindowType {
    /**
     * These pass no arguments, so the varargs array has length zero, not null, and getList still
     * returns a list, just an empty one.
     */
    CATEGORY, CLINIC_LIST, DOCTOR_LIST, PARENT_LAB_LIST, GROUP_LIST, LANGAUGE_LIST, USER_ROLES, VACCINE_BRAND, BRAND_TYPE,
    NUTRITION_PLAN, NUTRITION_PLANS, SUBSCRIPTION_PLAN, SMS_TEMPLATES_TYPE, VACCINE_FILTER, VACCINE_STATU, CALENDER_STATUS,
    /**
     * UNIT_TYPE and DISCOUNT_TYPE offer the same choices, every UnitType constant in declaration
     * order; PATIENT_TREATMENT_STATUS with STATUS_TYPE and APPOINTMENT_SLOT with
     * APPOINTMENT_SLOTS_TYPE pair up the same way.
     */
    UNIT_TYPE(UnitType.values()),
    DISCOUNT_TYPE(UnitType.values()),
    PATIENT_TREATMENT_STATUS(PatientTreatmentStatus.values()),
    STATUS_TYPE(PatientTreatmentStatus.values()),
    /**
     * The two material lists differ: this one has Amalgam and Glass Ionomer, the dental one has
     * E-max instead, and Composite sits in a different place.
     */
    MATERIAL_TYPE("Metal", "Ceramic", "Porcelain Fused To Metal", "Zirconia", "Composite", "Acrylic", "Amalgam", "Glass Ionomer"),
    DENTAL_MATERIAL_TYPE("Metal", "Ceramic", "Porcelain Fused To Metal", "Zirconia", "E-max", "Acrylic", "Composite"),
    APPOINTMENT_SLOT(AppointmentSlotsType.values()),
    APPOINTMENT_SLOTS_TYPE(AppointmentSlotsType.values()),
    /**
     * Holds the values getType returns at class load, not the ModeOfPaymentType constants, so
     * elements here are whatever getType yields.
     */
    PAYMENT_TYPE(ModeOfPaymentType.CASH.getType(), ModeOfPaymentType.WALLET.getType(), ModeOfPaymentType.CARD.getType()),
    TIME_PERIOD(TimePeriodType.TODAY, TimePeriodType.YESTERDAY, TimePeriodType.LAST_7_DAYS, TimePeriodType.LAST_30_DAYS,
            TimePeriodType.CUSTOM),
    /**
     * Same periods as TIME_PERIOD without CUSTOM, plus ALL, TOMORROW and UPCOMING, with ALL first.
     */
    TIME_PERIOD_CONSULTATION(TimePeriodType.ALL, TimePeriodType.TODAY, TimePeriodType.TOMORROW, TimePeriodType.UPCOMING,
            TimePeriodType.YESTERDAY, TimePeriodType.LAST_7_DAYS, TimePeriodType.LAST_30_DAYS),
    TIME_PERIOD_TYPE(TimePeriodType.values()),
    ANALYTICS_DATA_TYPE(AnalyticsDataType.values()),
    CALENDER_STATUS_FILTER(CalendarStatus.values()),
    DATA_SETTING(DataSettingType.values()),
    ACHIEVEMENT_DURATION("Days", "Weeks", "Months", "Years"),
    APPOINTMENT_OPTION("Share on WhatsApp"),
    /**
     * Lists only CALL; no other ContactListItemOptionType constant is in this default list.
     */
    CONTACT_LIST_OPTION_TYPE(ContactListItemOptionType.CALL),
    CALENDER_ITEM_OPTION_TYPE(CalenderItemOptionType.RESCHEDULE, CalenderItemOptionType.CANCEL, CalenderItemOptionType.MY_FILES,
            CalenderItemOptionType.FOLLOW_UP, CalenderItemOptionType.VISIT, CalenderItemOptionType.TREATMENT,
            CalenderItemOptionType.PAYMENT, CalenderItemOptionType.INVOICE, CalenderItemOptionType.DENTAL_IMAGING,
            CalenderItemOptionType.SHARE_WHATSAPP),
    CONSULTATION_ITEM_OPTION_TYPE(CalenderItemOptionType.MY_FILES, CalenderItemOptionType.VISIT, CalenderItemOptionType.TREATMENT,
            CalenderItemOptionType.PAYMENT, CalenderItemOptionType.INVOICE, CalenderItemOptionType.DENTAL_IMAGING),
    ADD_PRESCRIPTION(FloatingMenuOptionsType.TEMPLATE, FloatingMenuOptionsType.DRUG, FloatingMenuOptionsType.LAB_TEST),
    ADD_TREATMENT(FloatingMenuOptionsType.ALL_TREATMENT, FloatingMenuOptionsType.FEATURED),
    ADD_INVOICE(FloatingMenuOptionsType.DRUG, FloatingMenuOptionsType.ALL_TREATMENT, FloatingMenuOptionsType.FEATURED,
            FloatingMenuOptionsType.LAB_TEST),
    HISTORY(FloatingMenuOptionsType.PAST_HISTORY, FloatingMenuOptionsType.FAMILY_HISTORY),
    REPORT(FloatingMenuOptionsType.ADD_FILE, FloatingMenuOptionsType.ADD_IMAGE),
    REPORT_IMAGE(FloatingMenuOptionsType.ADD_IMAGE);
    /**
     * getList copies only the references, so the elements callers get are these same shared
     * constants and strings.
     */
    public final Object[] list;

    /**
     * A single argument, as in APPOINTMENT_OPTION("Share on WhatsApp"), gives a one-element array.
     */
    PopupWindowType(Object... list) {
        this.list = list;
    }

    public ArrayList<Object> getList() {
        return new ArrayList<>(Arrays.asList(list));
    }
}
