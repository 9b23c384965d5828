/*
 * Pairs each data category with a string resource title and a fixed list of field names, all built
 * once when the enum class initializes. Callers read the title through titleId or getTitleId() and
 * the names through list or getList().
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;

public enum DataSettingDynamicFieldType {
    /**
     * Each list uses double-brace initialization: an anonymous ArrayList subclass whose instance
     * block adds the names in the order written. PRESCRIPTION therefore holds 5 items, starting
     * with Drug.
     */
    PRESCRIPTION(R.string.prescription_data,
            new ArrayList<String>() {{
                add("Drug");
                add("Dosage");
                add("Direction");
                add("Duration");
                add("Diagnostic Test");
            }}),
    /**
     * CLINICAL_NOTES holds 30 names, the longest list, and index i follows the add order.
     */
    CLINICAL_NOTES(R.string.clinical_note_data,
            new ArrayList<String>() {{
                add("Present Complaint");
                add("Complaints");
                add("History of Present Complaint");
                add("Menstrual History");
                add("Obstetric History");
                add("General Examination");
                add("Systemic Examination");
                add("Observations");
                add("Investigations");
                add("Provisional Diagnosis");
                add("Diagnosis");
                add("ECG Details");
                add("Echo");
                add("note");
                add("X-Ray Detail");
                add("Holter");
                add("Indication of USG");
                add("P/A");
                add("P/S");
                add("P/V");
                add("Oral Cavity Throat");
                add("Ears Exam");
                add("Indirect Larygoscopy");
                add("PC Throat");
                add("PC Oral Cavity");
                add("PC Nose");
                add("PC Ears");
                add("Nose Exam");
                add("Neck Exam");
                add("Procedure Note");
            }}),
    DISCHARGE_SUMMARY(R.string.discharge_summary_data,
            new ArrayList<String>() {{
                add("Operation Notes");
                add("Labour Notes");
                add("Baby Notes");
                add("Cement");
                add("Implant");
                add("Operation Name");
            }}),
    TREATMENT(R.string.treatment_data,
            new ArrayList<String>() {{
                add("Services");
            }});
    public final int titleId;
    public final ArrayList<String> list;

    DataSettingDynamicFieldType(int titleId, ArrayList<String> list) {
        this.titleId = titleId;
        this.list = list;
    }

    /**
     * Returns the shared mutable list itself, so an add or remove by one caller is seen by every
     * later caller of this constant.
     */
    public ArrayList<String> getList() {
        return list;
    }

    public int getTitleId() {
        return titleId;
    }
}
