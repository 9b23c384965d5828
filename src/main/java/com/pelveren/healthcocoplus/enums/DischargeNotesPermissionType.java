/*
 * Describes each discharge-note field an editor can offer: a string value, label and hint string
 * resources, a row layout, and an autocomplete type with a numeric id. Every constant uses the
 * seven-argument constructor, the same clinical-note row layout and false for isDifferentView, so
 * constants differ only in strings, autocomplete type and autotvId.
 * getDischargeNotesPermissionType maps a stored string back to its constant.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DischargeNotesPermissionType {

    /**
     * autotvId runs from 50 to 56 across the seven constants, one distinct value each. Each value
     * string equals its constant's own name, so looking up by value and by name() give the same
     * constant.
     */
    SUMMARY("SUMMARY", R.string.summary, R.string.write_summary, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.SUMMARY, 50),
    BIRTH_WEIGHT("BIRTH_WEIGHT", R.string.birth_weight, R.string.write_birth_weight, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.BIRTH_WEIGHT, 51),
    TREATMENT_GIVEN("TREATMENT_GIVEN", R.string.treatment_given, R.string.write_treatment_given, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.TREATMENT_GIVEN, 52),
    BABY_NOTES("BABY_NOTES", R.string.baby_note, R.string.write_baby_note, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.BABY_NOTES, 53),
    CONDITIONS_AT_DISCHARGE("CONDITIONS_AT_DISCHARGE", R.string.condition_at_discharge, R.string.write_condition_at_discharge, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.CONDITIONS_AT_DISCHARGE, 54),
    LABOUR_NOTES("LABOUR_NOTES", R.string.labour_note, R.string.write_labour_note, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.LABOUR_NOTES, 55),
    OPERATIONAL_NOTES("OPERATIONAL_NOTES", R.string.operation_note, R.string.write_operation_note, false, R.layout.layout_item_add_clinical_note_permision,
            AutoCompleteTextViewType.OPERATIONAL_NOTES, 56);

    public final String value;
    public final boolean isDifferentView;
    public final int layoutId;
    /**
     * These three ids are not final, and each enum constant is one shared instance, so assigning
     * one of them changes it for every holder of that constant.
     */
    public int textId, autotvId, hintId;
    public AutoCompleteTextViewType autoCompleteTextViewType = null;


    /**
     * Delegates to the full constructor with a null autocomplete type and an autotvId of 0.
     */
    DischargeNotesPermissionType(String value, int textId, int hintId, boolean isDifferentView, int layoutId) {
        this(value, textId, hintId, isDifferentView, layoutId, null, 0);
    }

    DischargeNotesPermissionType(String value, int textId, int hintId, boolean isDifferentView, int layoutId, AutoCompleteTextViewType autoCompleteTextViewType, int autotvId) {
        this.value = value;
        this.textId = textId;
        this.isDifferentView = isDifferentView;
        this.layoutId = layoutId;
        this.autotvId = autotvId;
        this.autoCompleteTextViewType = autoCompleteTextViewType;
        this.hintId = hintId;
    }

    public String getValue() {
        return value;
    }

    public int getTextId() {
        return textId;
    }

    public boolean isDifferentView() {
        return isDifferentView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public AutoCompleteTextViewType getAutoCompleteTextViewType() {
        return autoCompleteTextViewType;
    }

    public int getAutotvId() {
        return autotvId;
    }

    public int getHintId() {
        return hintId;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value equals the
     * argument exactly, case included. It returns null when nothing matches, and a null argument
     * throws NullPointerException because equals is called on it. For example, "SUMMARY" returns
     * SUMMARY, while "summary" returns null.
     */
    public static DischargeNotesPermissionType getDischargeNotesPermissionType(String value) {
        for (DischargeNotesPermissionType type : values()) {
            if (value.equals(type.getValue())) {
                return type;
            }
        }
        return null;
    }

}
