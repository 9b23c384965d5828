/*
 * Each constant is built through one of two constructors. The one-argument form, used by
 * VITAL_SIGNS and DIAGRAM through SURGICAL, sets the hint to 0 and leaves the suggestion type and
 * the hidden-list task null. getAutotvId derives a view id from the ordinal only when a suggestion
 * type is set. getClinicalNotesPermissionType maps a server string back to its constant by
 * scanning all values.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * The clinical note fields a doctor's UI permissions can switch on. The value is the permission
 * string the server lists, which is also the constant's name and the tag of the field's view.
 * Fields typed into an autocomplete row carry its label, hint, suggestion type and a view id
 * (100 + ordinal, clear of the discharge note rows' 50-56). Fields the settings screen lets the
 * doctor hide or activate suggestions for carry the local task that lists the hidden ones.
 */
public enum ClinicalNotesPermissionType {
    /**
     * No text row: getAutotvId returns 0 and there is no hidden-list task.
     */
    VITAL_SIGNS(R.string.vital_signs),
    PRESENT_COMPLAINT(R.string.present_complaint, R.string.write_present_complaint, AutoCompleteTextViewType.PRESENT_COMPLAINT, LocalBackgroundTaskType.GET_PRESENT_COMPLAINT_HIDDEN_LIST),
    /**
     * A null task, as here, means the field gets a text row but nothing for the hide and
     * suggestion settings to list.
     */
    PC_NOSE(R.string.pc_nose, R.string.write_pc_nose, AutoCompleteTextViewType.PC_NOSE, null),
    PC_EARS(R.string.pc_ears, R.string.write_pc_ears, AutoCompleteTextViewType.PC_EARS, null),
    PC_ORAL_CAVITY(R.string.pc_oral_cavity, R.string.write_pc_oral_cavity, AutoCompleteTextViewType.PC_ORAL_CAVITY, null),
    PC_THROAT(R.string.pc_throat, R.string.write_pc_throat, AutoCompleteTextViewType.PC_THROAT, null),
    COMPLAINT(R.string.complaint, R.string.write_complaint, AutoCompleteTextViewType.COMPLAINT, LocalBackgroundTaskType.GET_COMPLAINT_HIDDEN_LIST),
    HISTORY_OF_PRESENT_COMPLAINT(R.string.history_of_present_complaint, R.string.write_history_of_present_complaint, AutoCompleteTextViewType.HISTORY_OF_PRESENT_COMPLAINT, LocalBackgroundTaskType.GET_HISTORY_OF_PRESENT_COMPLAINT_HIDDEN_LIST),
    PAST_HISTORY(R.string.past_history, R.string.write_past_history, AutoCompleteTextViewType.PAST_HISTORY, null),
    FAMILY_HISTORY(R.string.family_history, R.string.write_family_history, AutoCompleteTextViewType.FAMILY_HISTORY, null),
    PERSONAL_HISTORY(R.string.personal_history, R.string.write_personal_history, AutoCompleteTextViewType.PERSONAL_HISTORY, null),
    GENERAL_HISTORY(R.string.general_history, R.string.write_general_history, AutoCompleteTextViewType.GENERAL_HISTORY, null),
    MENSTRUAL_HISTORY(R.string.menstrual_history, R.string.write_menstrual_history, AutoCompleteTextViewType.MENSTRUAL_HISTORY, LocalBackgroundTaskType.GET_MENSTRUAL_HISTORY_HIDDEN_LIST),
    OBSTETRIC_HISTORY(R.string.obstetric_history, R.string.write_obstetric_history, AutoCompleteTextViewType.OBSTETRIC_HISTORY, LocalBackgroundTaskType.GET_OBSTETRIC_HISTORY_HIDDEN_LIST),
    GENERAL_EXAMINATION(R.string.general_examination, R.string.write_general_examination, AutoCompleteTextViewType.GENERAL_EXAMINATION, LocalBackgroundTaskType.GET_GENERAL_EXAMINATION_HIDDEN_LIST),
    SYSTEMIC_EXAMINATION(R.string.systemic_examination, R.string.write_systemic_examination, AutoCompleteTextViewType.SYSTEMIC_EXAMINATION, LocalBackgroundTaskType.GET_SYSTEMIC_EXAMINATION_HIDDEN_LIST),
    NOSE_EXAM(R.string.nose_exam, R.string.write_nose_exam, AutoCompleteTextViewType.NOSE_EXAM, null),
    ORAL_CAVITY_THROAT_EXAM(R.string.oral_cavity_throat_exam, R.string.write_oral_cavity_throat_exam, AutoCompleteTextViewType.ORAL_CAVITY_THROAT_EXAM, null),
    INDIRECT_LARYGOSCOPY_EXAM(R.string.indirect_larygoscopy_exam, R.string.write_indirect_larygoscopy_exam, AutoCompleteTextViewType.INDIRECT_LARYGOSCOPY_EXAM, null),
    NECK_EXAM(R.string.neck_exam, R.string.write_neck_exam, AutoCompleteTextViewType.NECK_EXAM, null),
    EARS_EXAM(R.string.ears_exam, R.string.write_ears_exam, AutoCompleteTextViewType.EARS_EXAM, null),
    OBSERVATION(R.string.observation, R.string.write_observation, AutoCompleteTextViewType.OBSERVATION, LocalBackgroundTaskType.GET_OBSERVATION_HIDDEN_LIST),
    INVESTIGATIONS(R.string.investigations, R.string.write_investigations, AutoCompleteTextViewType.INVESTIGATION, LocalBackgroundTaskType.GET_INVESTIGATIONS_HIDDEN_LIST),
    PROVISIONAL_DIAGNOSIS(R.string.provisional_diagnosis, R.string.write_provisional_diagnosis, AutoCompleteTextViewType.PROVISIONAL_DIAGNOSIS, LocalBackgroundTaskType.GET_PROVISIONAL_DIAGNOSIS_HIDDEN_LIST),
    DIAGNOSIS(R.string.diagnosis, R.string.write_diagnosis, AutoCompleteTextViewType.DIAGNOSIS, LocalBackgroundTaskType.GET_DIAGNOSIS_HIDDEN_LIST),
    /**
     * The suggestion type's name can differ from the constant's, as with ECG_DETAILS here, and
     * with X_RAY_DETAILS, INVESTIGATION and NOTE. Match through the field, not by name.
     */
    ECG(R.string.ecg, R.string.write_ecg, AutoCompleteTextViewType.ECG_DETAILS, LocalBackgroundTaskType.GET_ECG_HIDDEN_LIST),
    ECHO(R.string.echo, R.string.write_echo, AutoCompleteTextViewType.ECHO, LocalBackgroundTaskType.GET_ECHO_HIDDEN_LIST),
    XRAY(R.string.xray, R.string.write_xray, AutoCompleteTextViewType.X_RAY_DETAILS, LocalBackgroundTaskType.GET_XRAY_HIDDEN_LIST),
    HOLTER(R.string.holter, R.string.write_holter, AutoCompleteTextViewType.HOLTER, LocalBackgroundTaskType.GET_HOLTER_HIDDEN_LIST),
    PA(R.string.pa, R.string.write_pa, AutoCompleteTextViewType.PA, LocalBackgroundTaskType.GET_PA_HIDDEN_LIST),
    PS(R.string.ps, R.string.write_ps, AutoCompleteTextViewType.PS, LocalBackgroundTaskType.GET_PS_HIDDEN_LIST),
    PV(R.string.pv, R.string.write_pv, AutoCompleteTextViewType.PV, LocalBackgroundTaskType.GET_PV_HIDDEN_LIST),
    INDICATION_OF_USG(R.string.indication_of_usg, R.string.write_indication_of_usg, AutoCompleteTextViewType.INDICATION_OF_USG, LocalBackgroundTaskType.GET_INDICATION_OF_USG_HIDDEN_LIST),
    NOTES(R.string.notes, R.string.write_notes, AutoCompleteTextViewType.NOTE, LocalBackgroundTaskType.GET_NOTES_HIDDEN_LIST),
    PAIN_SCALE(R.string.pain_scale, R.string.write_pain_scale, AutoCompleteTextViewType.PAIN_SCALE, null),
    PROCEDURES(R.string.procedures, R.string.write_procedures, AutoCompleteTextViewType.PROCEDURES, null),
    /**
     * Every constant from here to SURGICAL has only a label, so hintId is 0 and getAutotvId
     * returns 0.
     */
    DIAGRAM(R.string.diagram),
    PRIOR_CONSULTATIONS(R.string.prior_consultations),
    TOBACCO(R.string.tobacco),
    ALCOHOL(R.string.alcohol),
    SMOKING(R.string.smoking),
    DIET(R.string.diet),
    OCCUPATION(R.string.occupation),
    DRUGS(R.string.drugs),
    ALLERGIES(R.string.allergies),
    MEDICINE(R.string.medicine),
    SURGICAL(R.string.surgical);

    /**
     * Always equal to name(), so renaming a constant changes the string matched against the
     * server's permission list and the view tag.
     */
    public final String value;
    public final int textId, hintId;
    public final AutoCompleteTextViewType autoCompleteTextViewType;
    public final LocalBackgroundTaskType nameHideActivateType;

    ClinicalNotesPermissionType(int textId) {
        // Delegates with hint 0 and two nulls. getAutotvId keys off the null suggestion type.
        this(textId, 0, null, null);
    }

    ClinicalNotesPermissionType(int textId, int hintId, AutoCompleteTextViewType autoCompleteTextViewType, LocalBackgroundTaskType nameHideActivateType) {
        // name() works inside the constructor because Java sets an enum constant's name before the
        // constructor body runs.
        this.value = name();
        this.textId = textId;
        this.hintId = hintId;
        this.autoCompleteTextViewType = autoCompleteTextViewType;
        this.nameHideActivateType = nameHideActivateType;
    }

    public String getValue() {
        return value;
    }

    public int getTextId() {
        return textId;
    }

    public int getHintId() {
        return hintId;
    }

    public AutoCompleteTextViewType getAutoCompleteTextViewType() {
        return autoCompleteTextViewType;
    }

    public int getAutotvId() {
        // PRESENT_COMPLAINT, at ordinal 1, gives 101; PROCEDURES, at ordinal 35, gives 135;
        // DIAGRAM gives 0. Inserting or reordering constants moves the ids of every later row.
        return autoCompleteTextViewType == null ? 0 : 100 + ordinal();
    }

    public LocalBackgroundTaskType getNameHideActivateType() {
        return nameHideActivateType;
    }

    /**
     * The type whose value is this permission string, or null.
     */
    public static ClinicalNotesPermissionType getClinicalNotesPermissionType(String value) {
        // Exact, case-sensitive match over all 47 constants. A null or unknown string falls
        // through to null.
        for (ClinicalNotesPermissionType type : values()) {
            if (type.value.equals(value))
                return type;
        }
        return null;
    }
}
