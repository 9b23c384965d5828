/*
 * Builds one row of a data-setting screen that shows a field label and its current
 * DataSettingType, and lets the user change that value through a popup. createView inflates the
 * row and wires the popup, setDynamicField stores the settings object for one of four record
 * kinds, and bindValue reads the matching getter to fill the value text. When the popup reports a
 * choice, onItemSelected writes it into the same object through the setter picked by the field
 * label and passes that object to the FieldUpdateListener. The label string is both what the row
 * shows and the key that picks the getter and setter, so it must match one of the exact,
 * case-sensitive strings in the switches.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotesDynamicField;
import com.pelveren.healthcocoplus.bean.server.DischargeSummaryDynamicFields;
import com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField;
import com.pelveren.healthcocoplus.bean.server.TreatmentDynamicFields;
import com.pelveren.healthcocoplus.enums.DataSettingType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

/**
 * Implements PopupSelectionListener so the popup opened from valueView in createView reports the
 * chosen setting back to this row's onItemSelected.
 */
public class DynamicFieldSettingItem extends BaseListHolder implements PopupSelectionListener {
    /**
     * Label and value text views; they are only assigned in createView, so createView must run
     * before bindValue touches them.
     */
    public TextView nameView;
    public TextView valueView;
    /**
     * Shown verbatim as the label and compared by exact, case-sensitive equality against the cases
     * below; a name that matches none leaves the value text unset in bindValue and makes
     * onItemSelected call no setter.
     */
    public final String fieldName;
    /**
     * Receives the whole settings object after each popup choice; it is called without a null
     * check.
     */
    public final FieldUpdateListener listener;

    /**
     * bindValue and onItemSelected check these four in this order and use the first non-null one.
     * setDynamicField never clears the others, so if a row is given a PrescriptionDynamicField and
     * later a TreatmentDynamicFields, the prescription object still wins.
     */
    public PrescriptionDynamicField prescriptionField;
    public ClinicalNotesDynamicField clinicalNotesField;
    public TreatmentDynamicFields treatmentField;
    public DischargeSummaryDynamicFields dischargeSummaryField;

    /**
     * The activity is used again in createView to build the popup attached to valueView.
     */
    public DynamicFieldSettingItem(final BaseDoctorActivity activity, String fieldName, FieldUpdateListener listener) {
        super(activity);
        // Stored in the inherited activity field that createView uses to create the popup.
        this.activity = activity;
        this.fieldName = fieldName;
        this.listener = listener;
    }

    // Keeps the settings object of whichever record type this row edits.
    @Override
    public void setDynamicField(Object item) {
        // An object of any other type is ignored and leaves all four fields as they were.
        if (item instanceof PrescriptionDynamicField) {
            prescriptionField = (PrescriptionDynamicField) item;
        } else if (item instanceof ClinicalNotesDynamicField) {
            clinicalNotesField = (ClinicalNotesDynamicField) item;
        } else if (item instanceof TreatmentDynamicFields) {
            treatmentField = (TreatmentDynamicFields) item;
        } else if (item instanceof DischargeSummaryDynamicFields) {
            dischargeSummaryField = (DischargeSummaryDynamicFields) item;
        }
    }

    /**
     * Called by the popup created in createView; turns the chosen DataSettingType into a write on
     * one field of the stored settings object.
     */
    @Override
    public void onItemSelected(PopupWindowType type, Object itemText) {
        // Only DATA_SETTING choices are handled; any other popup type falls to default and changes
        // nothing.
        switch (type) {
            case DATA_SETTING:
                // A selection that is not a DataSettingType is ignored, so neither the text nor
                // the stored object changes.
                if (itemText instanceof DataSettingType) {
                    DataSettingType setting = (DataSettingType) itemText;
                    // The text is updated before the settings object is checked, so it changes
                    // even when no object has been set; in that case no listener call follows.
                    valueView.setText(setting.name());
                    // Example: a row named "Dosage" holding a PrescriptionDynamicField receives
                    // setting S; the value text becomes S.name(), setDosage(S) runs, and the
                    // listener gets that same prescription object.
                    if (prescriptionField != null) {
                        switch (fieldName) {
                            case "Drug":
                                prescriptionField.setDrug(setting);
                                break;
                            case "Dosage":
                                prescriptionField.setDosage(setting);
                                break;
                            case "Direction":
                                prescriptionField.setDirection(setting);
                                break;
                            case "Duration":
                                prescriptionField.setDuration(setting);
                                break;
                            case "Diagnostic Test":
                                prescriptionField.setDiagnosticTest(setting);
                                break;
                        }

                        // The listener is called after the switch even when fieldName matched no
                        // case, so it can receive an unchanged object.
                        listener.onFieldUpdated(prescriptionField);
                    } else if (clinicalNotesField != null) {
                        // Case labels must equal the labels the row was built with, including
                        // spacing and punctuation such as "P/A" or "X-Ray Detail".
                        switch (fieldName) {
                            case "Present Complaint":
                                clinicalNotesField.setPresentComplaint(setting);
                                break;
                            case "Complaints":
                                clinicalNotesField.setComplaint(setting);
                                break;
                            case "History of Present Complaint":
                                clinicalNotesField.setPresentComplaintHistory(setting);
                                break;
                            case "Menstrual History":
                                clinicalNotesField.setMenstrualHistory(setting);
                                break;
                            case "Obstetric History":
                                clinicalNotesField.setObstetricHistory(setting);
                                break;
                            case "General Examination":
                                clinicalNotesField.setGeneralExam(setting);
                                break;
                            case "Systemic Examination":
                                clinicalNotesField.setSystemExam(setting);
                                break;
                            case "Observations":
                                clinicalNotesField.setObservation(setting);
                                break;
                            case "Investigations":
                                clinicalNotesField.setInvestigation(setting);
                                break;
                            case "Provisional Diagnosis":
                                clinicalNotesField.setProvisionalDiagnosis(setting);
                                break;
                            case "Diagnosis":
                                clinicalNotesField.setDiagnosis(setting);
                                break;
                            case "ECG Details":
                                clinicalNotesField.setEcgDetails(setting);
                                break;
                            case "Echo":
                                clinicalNotesField.setEcho(setting);
                                break;
                            case "Note":
                                clinicalNotesField.setNote(setting);
                                break;
                            case "X-Ray Detail":
                                clinicalNotesField.setxRayDetails(setting);
                                break;
                            case "Holter":
                                clinicalNotesField.setHolter(setting);
                                break;
                            case "Indication of USG":
                                clinicalNotesField.setIndicationOfUSG(setting);
                                break;
                            case "P/A":
                                clinicalNotesField.setPa(setting);
                                break;
                            case "P/S":
                                clinicalNotesField.setPs(setting);
                                break;
                            case "P/V":
                                clinicalNotesField.setPv(setting);
                                break;
                            case "Oral Cavity Throat":
                                clinicalNotesField.setOralCavityThroatExam(setting);
                                break;
                            case "Ears Exam":
                                clinicalNotesField.setEarsExam(setting);
                                break;
                            case "Indirect Larygoscopy":
                                clinicalNotesField.setIndirectLarygoscopyExam(setting);
                                break;
                            case "PC Throat":
                                clinicalNotesField.setPcThroat(setting);
                                break;
                            case "PC Oral Cavity":
                                clinicalNotesField.setPcOralCavity(setting);
                                break;
                            case "PC Nose":
                                clinicalNotesField.setPcNose(setting);
                                break;
                            case "PC Ears":
                                clinicalNotesField.setPcEars(setting);
                                break;
                            case "Nose Exam":
                                clinicalNotesField.setNoseExam(setting);
                                break;
                            case "Neck Exam":
                                clinicalNotesField.setNeckExam(setting);
                                break;
                            case "Procedure Note":
                                clinicalNotesField.setProcedureNote(setting);
                                break;
                        }
                        // Same notification as for prescriptions: the whole clinical notes object,
                        // changed or not.
                        listener.onFieldUpdated(clinicalNotesField);
                    } else if (treatmentField != null) {
                        // Treatment settings have a single editable field, so any other label
                        // leaves the object untouched before it is passed on.
                        switch (fieldName) {
                            case "Services":
                                treatmentField.setServices(setting);
                                break;
                        }
                        listener.onFieldUpdated(treatmentField);
                    } else if (dischargeSummaryField != null) {
                        // Discharge summary labels follow the same exact-match rule, and the
                        // object is handed to the listener afterward whether or not a case
                        // matched.
                        switch (fieldName) {
                            case "Operation Notes":
                                dischargeSummaryField.setOperationNotes(setting);
                                break;
                            case "Labour Notes":
                                dischargeSummaryField.setLabourNotes(setting);
                                break;
                            case "Baby Notes":
                                dischargeSummaryField.setBabyNotes(setting);
                                break;
                            case "Cement":
                                dischargeSummaryField.setCement(setting);
                                break;
                            case "Implant":
                                dischargeSummaryField.setImplant(setting);
                                break;
                            case "Operation Name":
                                dischargeSummaryField.setOperationName(setting);
                                break;
                        }
                        listener.onFieldUpdated(dischargeSummaryField);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the row from stored state; it shows a value only after setDynamicField has stored
     * an object of one of the four kinds.
     */
    @Override
    public void bindValue() {
        // The label is always set first, whichever settings object, if any, is present.
        nameView.setText(fieldName);
        // Mirrors the dispatch in onItemSelected: the first non-null settings object is read with
        // the getter named by fieldName. Each getter must return a non-null value here because
        // name() is called on it directly; with no object set, the value text keeps whatever it
        // had.
        if (prescriptionField != null) {
            if (fieldName.equals("Drug")) {
                // The enum constant's name() is shown as is, the same text onItemSelected writes,
                // so a value looks the same after a popup choice and after a rebind.
                valueView.setText(prescriptionField.getDrug().name());
            } else if (fieldName.equals("Dosage")) {
                valueView.setText(prescriptionField.getDosage().name());
            } else if (fieldName.equals("Direction")) {
                valueView.setText(prescriptionField.getDirection().name());
            } else if (fieldName.equals("Duration")) {
                valueView.setText(prescriptionField.getDuration().name());
            } else if (fieldName.equals("Diagnostic Test")) {
                valueView.setText(prescriptionField.getDiagnosticTest().name());
            }
        } else if (clinicalNotesField != null) {
            // These labels must stay in step with onItemSelected's clinical notes switch; a label
            // present in only one of them either shows a value it cannot change or changes a value
            // it never shows.
            if (fieldName.equals("Present Complaint")) {
                valueView.setText(clinicalNotesField.getPresentComplaint().name());
            } else if (fieldName.equals("Complaints")) {
                valueView.setText(clinicalNotesField.getComplaint().name());
            } else if (fieldName.equals("History of Present Complaint")) {
                valueView.setText(clinicalNotesField.getPresentComplaintHistory().name());
            } else if (fieldName.equals("Menstrual History")) {
                valueView.setText(clinicalNotesField.getMenstrualHistory().name());
            } else if (fieldName.equals("Obstetric History")) {
                valueView.setText(clinicalNotesField.getObstetricHistory().name());
            } else if (fieldName.equals("General Examination")) {
                valueView.setText(clinicalNotesField.getGeneralExam().name());
            } else if (fieldName.equals("Systemic Examination")) {
                valueView.setText(clinicalNotesField.getSystemExam().name());
            } else if (fieldName.equals("Observations")) {
                valueView.setText(clinicalNotesField.getObservation().name());
            } else if (fieldName.equals("Investigations")) {
                valueView.setText(clinicalNotesField.getInvestigation().name());
            } else if (fieldName.equals("Provisional Diagnosis")) {
                valueView.setText(clinicalNotesField.getProvisionalDiagnosis().name());
            } else if (fieldName.equals("Diagnosis")) {
                valueView.setText(clinicalNotesField.getDiagnosis().name());
            } else if (fieldName.equals("ECG Details")) {
                valueView.setText(clinicalNotesField.getEcgDetails().name());
            } else if (fieldName.equals("Echo")) {
                valueView.setText(clinicalNotesField.getEcho().name());
            } else if (fieldName.equals("Note")) {
                valueView.setText(clinicalNotesField.getNote().name());
            } else if (fieldName.equals("X-Ray Detail")) {
                valueView.setText(clinicalNotesField.getxRayDetails().name());
            } else if (fieldName.equals("Holter")) {
                valueView.setText(clinicalNotesField.getHolter().name());
            } else if (fieldName.equals("Indication of USG")) {
                valueView.setText(clinicalNotesField.getIndicationOfUSG().name());
            } else if (fieldName.equals("P/A")) {
                valueView.setText(clinicalNotesField.getPa().name());
            } else if (fieldName.equals("P/S")) {
                valueView.setText(clinicalNotesField.getPs().name());
            } else if (fieldName.equals("P/V")) {
                valueView.setText(clinicalNotesField.getPv().name());
            } else if (fieldName.equals("Oral Cavity Throat")) {
                valueView.setText(clinicalNotesField.getOralCavityThroatExam().name());
            } else if (fieldName.equals("Ears Exam")) {
                valueView.setText(clinicalNotesField.getEarsExam().name());
            } else if (fieldName.equals("Indirect Larygoscopy")) {
                valueView.setText(clinicalNotesField.getIndirectLarygoscopyExam().name());
            } else if (fieldName.equals("PC Throat")) {
                valueView.setText(clinicalNotesField.getPcThroat().name());
            } else if (fieldName.equals("PC Oral Cavity")) {
                valueView.setText(clinicalNotesField.getPcOralCavity().name());
            } else if (fieldName.equals("PC Nose")) {
                valueView.setText(clinicalNotesField.getPcNose().name());
            } else if (fieldName.equals("PC Ears")) {
                valueView.setText(clinicalNotesField.getPcEars().name());
            } else if (fieldName.equals("Nose Exam")) {
                valueView.setText(clinicalNotesField.getNoseExam().name());
            } else if (fieldName.equals("Neck Exam")) {
                valueView.setText(clinicalNotesField.getNeckExam().name());
            } else if (fieldName.equals("Procedure Note")) {
                valueView.setText(clinicalNotesField.getProcedureNote().name());
            }
        } else if (treatmentField != null) {
            // Only "Services" is read for treatment rows; any other label leaves the value text
            // untouched.
            if (fieldName.equals("Services")) {
                valueView.setText(treatmentField.getServices().name());
            }
        } else if (dischargeSummaryField != null) {
            if (fieldName.equals("Operation Notes")) {
                valueView.setText(dischargeSummaryField.getOperationNotes().name());
            } else if (fieldName.equals("Labour Notes")) {
                valueView.setText(dischargeSummaryField.getLabourNotes().name());
            } else if (fieldName.equals("Baby Notes")) {
                valueView.setText(dischargeSummaryField.getBabyNotes().name());
            } else if (fieldName.equals("Cement")) {
                valueView.setText(dischargeSummaryField.getCement().name());
            } else if (fieldName.equals("Implant")) {
                valueView.setText(dischargeSummaryField.getImplant().name());
            } else if (fieldName.equals("Operation Name")) {
                valueView.setText(dischargeSummaryField.getOperationName().name());
            }
        }
    }

    /**
     * Builds the row's views; nameView and valueView stay null until this runs.
     */
    @Override
    public View createView() {
        // Inflating with a null parent means the root element's layout_ attributes in the XML are
        // not used.
        LinearLayout vwItemLayout = (LinearLayout) inflater.inflate(R.layout.item_update_data_setting_field, null);
        nameView = (TextView) vwItemLayout.findViewById(R.id.tv_data_name);
        valueView = (TextView) vwItemLayout.findViewById(R.id.tv_data_value);
        // Attaches the DATA_SETTING popup, listing that type's values, to the value text and
        // registers this row as its listener, which is how a tap on the value reaches
        // onItemSelected.
        activity.createPopupWindowDefault(valueView, PopupWindowType.DATA_SETTING, PopupWindowType.DATA_SETTING.getList(), this);
        return vwItemLayout;
    }
}
