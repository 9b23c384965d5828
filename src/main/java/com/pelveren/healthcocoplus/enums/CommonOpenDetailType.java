/*
 * Describes each patient-detail section as an enum constant that carries a string key, a tab
 * position, title and icon resource ids, and an optional add-action icon and label. The
 * constructor only copies its arguments into fields, and the getters return them unchanged. The
 * static lookup scans the constants in declaration order to map a key string back to a constant,
 * so the first constant whose key matches wins.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum CommonOpenDetailType {
    /**
     * Constructor argument order here is key, tab position, title, menu icon, add-icon flag, tab
     * indicator, add icon, add title. A value of 0 for the last two means no add-action resource
     * is given.
     */
    PROFILE("PROFILE", -1,
            R.string.profile,
            R.drawable.ic_profile, false, R.drawable.tab_indicator_profile, 0, 0),
    VISIT("VISIT", 0,
            R.string.visit,
            R.drawable.ic_visits, true, R.drawable.tab_indicator_visit, R.drawable.creat_visit, R.string.create_visit),
    HISTORY("HISTORY", 1,
            R.string.important,
            R.drawable.ic_history, false, R.drawable.tab_indicator_history, 0, 0),
    APPOINTMENT("APPOINTMENT", 2,
            R.string.appointment,
            R.drawable.ic_appointmnts, true, R.drawable.tab_indicator_appointment, R.drawable.book_appntmnt, R.string.book_appointment),
    CLINICAL_NOTES("CLINICAL_NOTES", 3,
            R.string.clinical_notes,
            R.drawable.ic_clinical_notes, true, R.drawable.tab_indicator_notes, R.drawable.creat_visit, R.string.clinical_note),
    DENTAL_IMAGING_REPORT("DENTAL_IMAGING_REPORT", 4,
            R.string.dental_imaging,
            R.drawable.ic_dental_imaging, false, R.drawable.tab_indicator_dental_imaging_report, 0, 0),
    MY_FILES("MY_FILES", 5,
            R.string.files,
            R.drawable.ic_report, false, R.drawable.tab_indicator_report, 0, 0),
    LAB_REPORTS("LAB_REPORTS", 6,
            R.string.lab_reports,
            R.drawable.ic_lab_reports, false, R.drawable.tab_indicator_lab_report, 0, 0),
    PRESCRIPTION("PRESCRIPTION", 7,
            R.string.prescription,
            R.drawable.ic_rx, true, R.drawable.tab_indicator_prescription, R.drawable.add_rx, R.string.add_prescriptions),
    TREATMENT("TREATMENT", 8,
            R.string.treatment,
            R.drawable.ic_treatmnt, true, R.drawable.tab_indicator_treatment, R.drawable.add_treatmnt, R.string.add_treatments),
    /**
     * INVOICE and RECEIPT share the key "BILLING", so a lookup by that key always returns INVOICE
     * because it is declared first. RECEIPT can only be reached by referencing the constant
     * directly.
     */
    INVOICE("BILLING", 9,
            R.string.invoice,
            R.drawable.ic_invoice, true, R.drawable.tab_indicator_invoice, R.drawable.add_invoice, R.string.add_invoice),
    RECEIPT("BILLING", 10,
            R.string.receipt,
            R.drawable.ic_receipt, true, R.drawable.tab_indicator_receipt, R.drawable.add_receipt, R.string.add_receipts),
    DISCHARGE_SUMMARY("DISCHARGE_SUMMARY", 11,
            R.string.discharge_summary,
            R.drawable.ic_discharges, true, R.drawable.tab_indicator_discharge_summary, R.drawable.add_discharge_summary, R.string.discharge_summary_new),
    REGISTER("REGISTER", 12,
            R.string.register,
            R.drawable.ic_register, false, R.drawable.tab_indicator_register, R.drawable.add_register, R.string.register),

    VACCINATION("VACCINATION", 12,
            R.string.vaccination,
            R.drawable.ic_vaccination_normal, false, R.drawable.tab_indicator_vaccination, 0, 0),
    GROWTH_CHART("GROWTH_CHART", 13,
            R.string.growth_chart,
            R.drawable.ic_growth_chart_normal, false, R.drawable.tab_indicator_growth_chart, 0, 0),
    BABY_ACHIEVEMENTS("BABY_ACHIEVEMENTS", 14,
            R.string.baby_achievements,
            R.drawable.ic_baby_achievement_normal, false, R.drawable.tab_indicator_baby_achievement, 0, 0);


    /**
     * The lookup key, which can differ from the constant's name, as with INVOICE.
     */
    public final String value;
    public int titleId, menuDrawableId, tabDrawableId, tabPosition, addTitle, addDrawableId;
    public final boolean isAddIconRequired;

    /**
     * The parameter order differs from the field order: the add drawable comes before the add
     * title here.
     */
    CommonOpenDetailType(String type, int tabPosition, int titleId, int menuDrawableId, boolean isAddIconRequired, int tabDrawableId, int addDrawableId, int addTitle) {
        this.value = type;
        this.titleId = titleId;
        this.menuDrawableId = menuDrawableId;
        this.isAddIconRequired = isAddIconRequired;
        this.tabDrawableId = tabDrawableId;
        this.tabPosition = tabPosition;
        this.addTitle = addTitle;
        this.addDrawableId = addDrawableId;
    }

    /**
     * Compares the given string against each constant's value with equals, so the match is
     * case-sensitive and exact. For example, "TREATMENT" returns TREATMENT, while "treatment" or
     * any unknown key falls through and returns null. A null argument throws NullPointerException,
     * because equals is called on it.
     */
    public static CommonOpenDetailType getCommonOpenDetailType(String value) {
        for (CommonOpenDetailType type : CommonOpenDetailType.values()) {
            if (value.equals(type.getValue())) {
                return type;
            }
        }
        return null;
    }

    /**
     * A result of 0 means the constant was given no add-action icon, as for PROFILE and HISTORY.
     */
    public int getAddDrawableId() {
        return addDrawableId;
    }

    /**
     * A result of 0 means the constant was given no add-action label string.
     */
    public int getAddTitle() {
        return addTitle;
    }

    public int getMenuDrawableId() {
        return menuDrawableId;
    }

    public int getTabDrawableId() {
        return tabDrawableId;
    }

    /**
     * PROFILE returns -1, and every other constant returns a value from 0 through 14.
     */
    public int getTabPosition() {
        return tabPosition;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getValue() {
        return value;
    }

    /**
     * This is independent of the add resources: REGISTER returns false even though it has an add
     * icon and an add title.
     */
    public boolean isAddIconRequired() {
        return isAddIconRequired;
    }
}
