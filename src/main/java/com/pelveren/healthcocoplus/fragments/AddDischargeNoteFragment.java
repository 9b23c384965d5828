/*
 * Shows a form for writing or editing a patient's discharge summary and turns what was entered
 * into a DischargeSummaryToSend. onActivityCreated reads the summary id from the intent and starts
 * a LocalBackgroundTask. Its doInBackground loads the doctor, the patient and, when the id is set,
 * the stored summary into fields. onResponse then takes the user, builds a labelled text row for
 * each permitted clinical or discharge note type, and fills the fixed inputs from the stored
 * summary. Date pickers, the vital-signs editor and the row tags all share this fragment's fields,
 * so validateDischargeNote and buildDischargeSummaryToSend can only work after onResponse has set
 * user.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DischargeSummaryToSend;
import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DischargeNotesPermissionType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.views.NewMultiAutoCompleteTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;

/**
 * Acts as the click listener for its own views and the host's save action, and as the local task's
 * callback and the Volley listeners, so the loading, result and error paths all come back into
 * this object and share its fields.
 */
public class AddDischargeNoteFragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    /**
     * Date text views hold dates written with the "dd/MM/yyy" pattern; the pickers, populateFields
     * and buildDischargeSummaryToSend all use that same pattern string, so the text one writes is
     * what the others parse. Changing it in one place means changing it in all of them.
     */
    public TextView admissionDateView, operationDateView, dischargeDateView;
    public EditText pastHistoryInput, familyHistoryInput, personalHistoryInput;
    public LinearLayout permissionsContainer, vitalSignsLayout;
    /**
     * Set only in onResponse, and only once the login, its user, the user's unique id and the
     * patient are all present. It stays null until then, and both validation and request building
     * dereference it.
     */
    public User user;
    public LoginResponse loginResponse;
    /**
     * Summary loaded from local storage for editing; null for a new note. addPermissionItem,
     * populateFields and applyPermissions read it to prefill the form.
     */
    public DischargeSummary dischargeSummary;
    public RegisteredPatientDetailsUpdated registeredPatient;
    /**
     * Comes from the "dischargeSummaryId" intent extra. When it is non-empty the stored summary is
     * loaded and its id is copied into the request, so saving updates that summary rather than
     * creating one.
     */
    public String dischargeSummaryId;
    /**
     * Current vital signs, written only through showVitalSigns. A non-null value alone makes
     * validation pass, and it is sent as-is with the request.
     */
    public VitalSigns vitalSigns;

    /**
     * Loading step of the initial-data task: for GET_FRAGMENT_INITIALISATION_DATA it stores the
     * doctor login, the selected patient and possibly the summary into fields, then returns a bean
     * tagged FRAGMENT_INITIALISATION. onResponse dispatches on that tag and reads the fields
     * written here.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean localResponse = null;
        LocalBackgroundTaskType backgroundTaskType = response.getLocalBackgroundTaskType();
        switch (backgroundTaskType) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                localResponse = new VolleyResponseBean();
                localResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                registeredPatient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                // The summary is looked up by id together with the patient's user id, so it is
                // loaded only when both an id came from the intent and the patient exists locally;
                // otherwise dischargeSummary keeps its prior value.
                if (!CommonUtils.isEmpty(dischargeSummaryId) && registeredPatient != null)
                    dischargeSummary = LocalDataServiceImpl.getInstance(app).getDischargeSummary(null, dischargeSummaryId, registeredPatient.getUserId());
                break;
            default:
                break;
        }
        // Other task types fall through to here with a fresh bean that has no web service type.
        // The incoming local-after-success flag is copied onto the result in every case.
        if (localResponse == null)
            localResponse = new VolleyResponseBean();
        localResponse.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return localResponse;
    }

    /**
     * Inflates one labelled input row for a clinical-notes or discharge-notes permission type and
     * appends it to permissionsContainer. Objects of any other type add nothing. Rows appear in
     * the order applyPermissions calls this method, not in the order of the permission list.
     */
    public final void addPermissionItem(Object permissionType) {
        LinearLayout permissionItemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_item_add_clinical_note_permision, null);
        TextView title = (TextView) permissionItemView.findViewById(R.id.tv_title);
        NewMultiAutoCompleteTextView autoCompleteEditText = (NewMultiAutoCompleteTextView) permissionItemView.findViewById(R.id.autotv_permission);
        // Title, view id and hint all come from the enum constant, so each permission type gets
        // its own id inside the container.
        if (permissionType instanceof ClinicalNotesPermissionType) {
            ClinicalNotesPermissionType clinicalNotesPermissionType = (ClinicalNotesPermissionType) permissionType;
            title.setText(clinicalNotesPermissionType.getTextId());
            autoCompleteEditText.setId(clinicalNotesPermissionType.getAutotvId());
            autoCompleteEditText.setHint(clinicalNotesPermissionType.getHintId());
            // The tag is the only link between this row and its readers.
            // buildDischargeSummaryToSend finds the row by getValue() and validateDischargeNote by
            // the raw permission string, so both must equal String.valueOf of the constant, or
            // that field is skipped.
            autoCompleteEditText.setTag(String.valueOf(clinicalNotesPermissionType));
            // Prefills the row from the matching getter of the stored summary. A type with no case
            // here, such as VITAL_SIGNS, keeps the empty string, so the row starts blank.
            if (dischargeSummary != null) {
                String text = "";
                switch (clinicalNotesPermissionType) {
                    case PRESENT_COMPLAINT:
                        text = dischargeSummary.getPresentComplaint();
                        break;
                    case COMPLAINT:
                        text = dischargeSummary.getComplaint();
                        break;
                    case HISTORY_OF_PRESENT_COMPLAINT:
                        text = dischargeSummary.getPresentComplaintHistory();
                        break;
                    case MENSTRUAL_HISTORY:
                        text = dischargeSummary.getMenstrualHistory();
                        break;
                    case OBSTETRIC_HISTORY:
                        text = dischargeSummary.getObstetricHistory();
                        break;
                    case GENERAL_EXAMINATION:
                        text = dischargeSummary.getGeneralExam();
                        break;
                    case SYSTEMIC_EXAMINATION:
                        text = dischargeSummary.getSystemExam();
                        break;
                    case OBSERVATION:
                        text = dischargeSummary.getObservation();
                        break;
                    case INVESTIGATIONS:
                        text = dischargeSummary.getInvestigation();
                        break;
                    case DIAGNOSIS:
                        text = dischargeSummary.getDiagnosis();
                        break;
                    case ECG:
                        text = dischargeSummary.getEcgDetails();
                        break;
                    case ECHO:
                        text = dischargeSummary.getEcho();
                        break;
                    case XRAY:
                        text = dischargeSummary.getxRayDetails();
                        break;
                    case HOLTER:
                        text = dischargeSummary.getHolter();
                        break;
                    case INDICATION_OF_USG:
                        text = dischargeSummary.getIndicationOfUSG();
                        break;
                    case PROCEDURES:
                        text = dischargeSummary.getProcedureNote();
                        break;
                    case PA:
                        text = dischargeSummary.getPa();
                        break;
                    case PS:
                        text = dischargeSummary.getPs();
                        break;
                    case PV:
                        text = dischargeSummary.getPv();
                        break;
                    default:
                        break;
                }
                // Runs only when a summary was loaded; for a new note the row keeps only its hint.
                autoCompleteEditText.setText(text);
            }
            permissionsContainer.addView(permissionItemView);
        } else if (permissionType instanceof DischargeNotesPermissionType) {
            // Same steps as the clinical branch, with the discharge-specific getters. Prefilled
            // text is read back in buildDischargeSummaryToSend through the same tag.
            DischargeNotesPermissionType dischargeNotesPermissionType = (DischargeNotesPermissionType) permissionType;
            title.setText(dischargeNotesPermissionType.getTextId());
            autoCompleteEditText.setId(dischargeNotesPermissionType.getAutotvId());
            autoCompleteEditText.setHint(dischargeNotesPermissionType.getHintId());
            autoCompleteEditText.setTag(String.valueOf(dischargeNotesPermissionType));
            // Prefill for discharge rows; types without a case leave the field empty.
            if (dischargeSummary != null) {
                String text = "";

                switch (dischargeNotesPermissionType) {
                    case SUMMARY:
                        text = dischargeSummary.getSummary();
                        break;
                    case BABY_NOTES:
                        text = dischargeSummary.getBabyNotes();
                        break;
                    case BIRTH_WEIGHT:
                        text = dischargeSummary.getBabyWeight();
                        break;
                    case CONDITIONS_AT_DISCHARGE:
                        text = dischargeSummary.getConditionsAtDischarge();
                        break;
                    case LABOUR_NOTES:
                        text = dischargeSummary.getLabourNotes();
                        break;
                    case OPERATIONAL_NOTES:
                        text = dischargeSummary.getOperationNotes();
                        break;
                    case TREATMENT_GIVEN:
                        text = dischargeSummary.getTreatmentsGiven();
                        break;
                    default:
                        break;
                }
                autoCompleteEditText.setText(text);
            }
            permissionsContainer.addView(permissionItemView);
        }
    }

    /**
     * Inflates the fragment layout into rootView, the view that findViews, showVitalSigns and
     * validateDischargeNote search later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_add_discharge_note, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Runs the setup once the host activity exists, since the summary id comes from the activity's
     * intent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id must be read before loadInitialData starts the task, because doInBackground
        // decides from it whether to load a stored summary. Without an intent the id stays null
        // and the form is treated as new.
        Intent intent = activity.getIntent();
        if (intent != null) {
            dischargeSummaryId = intent.getStringExtra("dischargeSummaryId");
        }
        loadInitialData();
    }

    /**
     * Takes the result of the vital-signs editor opened by openVitalSignsEditor. 187 has to match
     * the request code used there; any other request or result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 187:
                switch (resultCode) {
                    case 165:
                        VitalSigns vitalSigns = null;
                        // With no intent, showVitalSigns gets null, which clears the vitalSigns
                        // field and shows dashes in every vital-sign row.
                        if (intent != null)
                            vitalSigns = Parcels.unwrap(intent.getParcelableExtra("vitalSigns"));
                        showVitalSigns(vitalSigns);
                        break;
                }
                break;
        }
    }

    /**
     * Returns 0 when anything was entered, otherwise the id of the error message.
     */
    public int validateDischargeNote() {
        // Any of the three history inputs being non-blank makes the note count as filled; the date
        // fields are never checked. For example, a form with only an admission date and nothing
        // else returns R.string.blank_discharge_note.
        String pastHistoryContent = String.valueOf(pastHistoryInput
                .getText());
        String familyHistoryContent = String.valueOf(familyHistoryInput
                .getText());
        String personalHistoryContent = String
                .valueOf(personalHistoryInput.getText());
        boolean isAnyFieldNotEmpty = false;
        if (!CommonUtils.isEmpty(pastHistoryContent)
                || !CommonUtils.isEmpty(familyHistoryContent)
                || !CommonUtils.isEmpty(personalHistoryContent)) {
            isAnyFieldNotEmpty = true;
        }
        // Iterates the user's clinical permission strings and finds each row by tag across the
        // whole root view. A string with no matching row yields null and is skipped, and the loop
        // stops at the first row with text.
        List<String> clinicalNotesPermissions = user.getUiPermissions().getClinicalNotesPermissions();
        for (String clinicalNotesPermissionType : clinicalNotesPermissions) {
            AutoCompleteTextView clinicalNotesAutoView = (AutoCompleteTextView) rootView
                    .findViewWithTag(clinicalNotesPermissionType);
            if (clinicalNotesAutoView != null) {
                String clinicalNotesContent = CommonUtils
                        .getViewText(clinicalNotesAutoView);
                if (!CommonUtils.isEmpty(clinicalNotesContent)) {
                    isAnyFieldNotEmpty = true;
                    break;
                }
            }
        }

        // Same check for discharge permissions. It runs even if a clinical row already set the
        // flag, because the earlier break leaves only its own loop.
        List<String> dischargeSummaryPermissions = user.getUiPermissions().getDischargeSummaryPermissions();
        for (String dischargeNotesPermissionType : dischargeSummaryPermissions) {
            AutoCompleteTextView dischargeNotesAutoView = (AutoCompleteTextView) rootView
                    .findViewWithTag(dischargeNotesPermissionType);
            if (dischargeNotesAutoView != null) {
                String clinicalNotesContent = CommonUtils
                        .getViewText(dischargeNotesAutoView);
                if (!CommonUtils.isEmpty(clinicalNotesContent)) {
                    isAnyFieldNotEmpty = true;
                    break;
                }
            }

        }
        // Vital signs count as content on their own, so a note holding only vital signs passes.
        if (vitalSigns != null) {
            isAnyFieldNotEmpty = true;
        }
        // Example: all three histories blank, no rows with text and vitalSigns null returns
        // R.string.blank_discharge_note; with any one of them filled it returns 0.
        return isAnyFieldNotEmpty ? 0
                : R.string.blank_discharge_note;
    }

    /**
     * Builds the request from the form's current contents. Requires user, which supplies the
     * doctor, location, hospital and permission lists. The patient comes from
     * AppConstants.selectedPatientId.
     */
    public DischargeSummaryToSend buildDischargeSummaryToSend() {
        // Doctor, location and hospital ids come from the user set in onResponse, so this must not
        // run before initialisation has completed.
        DischargeSummaryToSend dischargeSummaryNewToSend = new DischargeSummaryToSend();
        dischargeSummaryNewToSend.setDoctorId(user.getUniqueId());
        dischargeSummaryNewToSend.setLocationId(user.getForeignLocationId());
        dischargeSummaryNewToSend.setHospitalId(user.getForeignHospitalId());
        // The patient id is read from the global selection at build time, not from
        // registeredPatient, so it matches whatever patient is selected when the request is built.
        dischargeSummaryNewToSend.setPatientId(AppConstants.selectedPatientId);
        dischargeSummaryNewToSend.setVitalSigns(vitalSigns);
        // History texts are converted with emptyIfNull, so a blank input is sent as text rather
        // than left unset.
        dischargeSummaryNewToSend.setPastHistory(CommonUtils.emptyIfNull(pastHistoryInput
                .getText().toString()));
        dischargeSummaryNewToSend
                .setFamilyHistory(CommonUtils.emptyIfNull(familyHistoryInput.getText()
                        .toString()));
        dischargeSummaryNewToSend
                .setPersonalHistory(CommonUtils.emptyIfNull(personalHistoryInput
                        .getText().toString()));
        // Each date is set only when its view has text, and is parsed with the same pattern the
        // pickers and populateFields write. Leaving a date empty leaves that field unset on the
        // request.
        if (!CommonUtils.isEmpty(admissionDateView.getText().toString())) {
            dischargeSummaryNewToSend.setAdmissionDate(DateUtils.parseDate("dd/MM/yyy", admissionDateView
                    .getText().toString()));

        }
        if (!CommonUtils.isEmpty(operationDateView.getText().toString())) {
            dischargeSummaryNewToSend.setOperationDate(DateUtils.parseDate("dd/MM/yyy", operationDateView
                    .getText().toString()));

        }
        if (!CommonUtils.isEmpty(dischargeDateView.getText().toString())) {
            dischargeSummaryNewToSend.setDischargeDate(DateUtils.parseDate("dd/MM/yyy", dischargeDateView
                    .getText().toString()));
        }
        // Copies one row per permission string: the string is mapped to its enum, and an unknown
        // key, which maps to null, is skipped. Fields outside the user's permissions are never
        // set, and VITAL_SIGNS falls to default because vital signs are sent through
        // setVitalSigns.
        List<String> clinicalNotesPermissions = user.getUiPermissions().getClinicalNotesPermissions();
        for (String clinicalNotesPermissionKey : clinicalNotesPermissions) {
            ClinicalNotesPermissionType clinicalNotesPermissionType = ClinicalNotesPermissionType.getClinicalNotesPermissionType(clinicalNotesPermissionKey);
            if (clinicalNotesPermissionType != null) {
                switch (clinicalNotesPermissionType) {
                    case PRESENT_COMPLAINT:
                        // Each case finds its row in permissionsContainer by the enum's
                        // getValue(), the same text addPermissionItem stored as the tag, and
                        // strips a trailing separator before setting the request field.
                        dischargeSummaryNewToSend.setPresentComplaint(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.PRESENT_COMPLAINT.getValue()))));
                        break;
                    case COMPLAINT:
                        dischargeSummaryNewToSend.setComplaint(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.COMPLAINT.getValue()))));
                        break;
                    case HISTORY_OF_PRESENT_COMPLAINT:
                        dischargeSummaryNewToSend.setPresentComplaintHistory(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT.getValue()))));
                        break;
                    case MENSTRUAL_HISTORY:
                        dischargeSummaryNewToSend.setMenstrualHistory(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.MENSTRUAL_HISTORY.getValue()))));
                        break;
                    case OBSTETRIC_HISTORY:
                        dischargeSummaryNewToSend.setObstetricHistory(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.OBSTETRIC_HISTORY.getValue()))));
                        break;
                    case GENERAL_EXAMINATION:
                        dischargeSummaryNewToSend.setGeneralExam(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.GENERAL_EXAMINATION.getValue()))));
                        break;
                    case SYSTEMIC_EXAMINATION:
                        dischargeSummaryNewToSend.setSystemExam(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION.getValue()))));
                        break;
                    case OBSERVATION:
                        dischargeSummaryNewToSend.setObservation(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.OBSERVATION.getValue()))));
                        break;
                    case INVESTIGATIONS:
                        dischargeSummaryNewToSend.setInvestigation(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.INVESTIGATIONS.getValue()))));
                        break;
                    case DIAGNOSIS:
                        dischargeSummaryNewToSend.setDiagnosis(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.DIAGNOSIS.getValue()))));
                        break;
                    case ECG:
                        dischargeSummaryNewToSend.setEcgDetails(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.ECG.getValue()))));
                        break;
                    case ECHO:
                        dischargeSummaryNewToSend.setEcho(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.ECHO.getValue()))));
                        break;
                    case XRAY:
                        dischargeSummaryNewToSend.setxRayDetails(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.XRAY.getValue()))));
                        break;
                    case HOLTER:
                        dischargeSummaryNewToSend.setHolter(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.HOLTER.getValue()))));
                        break;
                    case INDICATION_OF_USG:
                        dischargeSummaryNewToSend.setIndicationOfUSG(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.INDICATION_OF_USG.getValue()))));
                        break;
                    case PROCEDURES:
                        dischargeSummaryNewToSend.setProcedureNote(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.PROCEDURES.getValue()))));
                        break;
                    case PA:
                        dischargeSummaryNewToSend.setPa(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.PA.getValue()))));
                        break;
                    case PS:
                        dischargeSummaryNewToSend.setPs(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.PS.getValue()))));
                        break;
                    case PV:
                        dischargeSummaryNewToSend.setPv(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(ClinicalNotesPermissionType.PV.getValue()))));
                        break;
                    default:
                        break;
                }
            }
        }
        // Discharge-only fields use the same key-to-enum-to-tagged-row pattern, each value passed
        // through trimTrailingComma.
        List<String> dischargeSummaryPermissions = user.getUiPermissions().getDischargeSummaryPermissions();
        for (String dischargeNotesPermissionKey : dischargeSummaryPermissions) {
            DischargeNotesPermissionType dischargeNotesPermissionType = DischargeNotesPermissionType.getDischargeNotesPermissionType(dischargeNotesPermissionKey);
            if (dischargeNotesPermissionType != null) {
                switch (dischargeNotesPermissionType) {
                    case SUMMARY:
                        dischargeSummaryNewToSend.setSummary(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.SUMMARY.getValue()))));
                        break;
                    case BABY_NOTES:
                        dischargeSummaryNewToSend.setBabyNotes(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.BABY_NOTES.getValue()))));
                        break;
                    case BIRTH_WEIGHT:
                        dischargeSummaryNewToSend.setBabyWeight(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.BIRTH_WEIGHT.getValue()))));
                        break;
                    case CONDITIONS_AT_DISCHARGE:
                        dischargeSummaryNewToSend.setConditionsAtDischarge(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.CONDITIONS_AT_DISCHARGE.getValue()))));
                        break;
                    case LABOUR_NOTES:
                        dischargeSummaryNewToSend.setLabourNotes(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.LABOUR_NOTES.getValue()))));
                        break;
                    case OPERATIONAL_NOTES:
                        dischargeSummaryNewToSend.setOperationNotes(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.OPERATIONAL_NOTES.getValue()))));
                        break;
                    case TREATMENT_GIVEN:
                        dischargeSummaryNewToSend.setTreatmentsGiven(trimTrailingComma(CommonUtils
                                .getViewString((AutoCompleteTextView) permissionsContainer
                                        .findViewWithTag(DischargeNotesPermissionType.TREATMENT_GIVEN.getValue()))));
                        break;
                    default:
                        break;
                }
            }
        }

        // Setting the unique id only for a non-empty dischargeSummaryId leaves it unset for a new
        // note.
        if (!CommonUtils.isEmpty(dischargeSummaryId)) {
            dischargeSummaryNewToSend.setUniqueId(dischargeSummaryId);
        }
        return dischargeSummaryNewToSend;
    }

    /**
     * Removes one trailing separator, first " , " and otherwise ",", then trims whitespace.
     * Example: "fever , cough , " becomes "fever , cough", and "fever," becomes "fever". Because
     * trimming comes last, "fever, " keeps its comma, and "a,," loses only one. Empty input is
     * returned as it is.
     */
    public final String trimTrailingComma(String content) {
        if (!CommonUtils.isEmpty(content)) {
            // The regex anchors with $, so only a separator at the very end is removed and commas
            // inside the text stay.
            if (content.endsWith(" , ")) {
                content = content.replaceAll(" , $", "");
            }
            if (content.endsWith(",")) {
                content = content.replaceAll(",$", "");
            }
        }
        // Checked again because removing the separator can leave an empty string, such as when the
        // input was just ",".
        if (!CommonUtils.isEmpty(content)) {
            content = content.trim();
        }
        return content;
    }

    /**
     * Routes clicks by view id to the three date pickers and the vital-signs editor; the ids match
     * the views that bindClickListeners registers. Any other id, including the host's save action,
     * falls to default and does nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_text_date_of_admission:
                showAdmissionDatePicker();
                break;
            case R.id.tv_text_date_of_discharge:
                showDischargeDatePicker();
                break;
            case R.id.tv_text_date_of_operation:
                showOperationDatePicker();
                break;
            case R.id.parent_add_vital_signs:
                openVitalSignsEditor();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: findViews must fill the view fields before bindClickListeners uses them, and
     * both must finish before the task's result reaches applyPermissions. The loading dialog shown
     * here is dismissed in onResponse or onErrorResponse.
     */
    public void loadInitialData() {
        findViews();
        bindClickListeners();
        activity.showLoadingDialog(false);
        VolleyResponseBean[] params = {};
        // The task is given this fragment three times, as the object it runs work on and as its
        // listeners, and runs on the shared thread pool with an empty parameter array.
        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this);
        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Fills only the three dates and the three history inputs from the stored summary; permission
     * rows and vital signs are filled by applyPermissions. A null date leaves its view unchanged,
     * and nothing happens for a new note.
     */
    public final void populateFields() {
        if (dischargeSummary != null) {
            if (dischargeSummary.getAdmissionDate() != null)
                admissionDateView.setText(CommonUtils.emptyIfNull(DateUtils.formatDate(
                        "dd/MM/yyy", dischargeSummary.getAdmissionDate())));
            if (dischargeSummary.getOperationDate() != null)
                operationDateView.setText(CommonUtils.emptyIfNull(DateUtils.formatDate(
                        "dd/MM/yyy", dischargeSummary.getOperationDate())));
            if (dischargeSummary.getDischargeDate() != null)
                dischargeDateView.setText(CommonUtils.emptyIfNull(DateUtils.formatDate(
                        "dd/MM/yyy", dischargeSummary.getDischargeDate())));

            pastHistoryInput.setText(CommonUtils.emptyIfNull(dischargeSummary
                    .getPastHistory()));
            familyHistoryInput.setText(CommonUtils.emptyIfNull(dischargeSummary
                    .getFamilyHistory()));
            personalHistoryInput.setText(CommonUtils.emptyIfNull(dischargeSummary
                    .getPersonalHistory()));
        }
    }

    /**
     * Registers this fragment for the vital-signs row and the three date views. The cast requires
     * the host activity to be a CommonOpenUpActivity, otherwise it throws ClassCastException.
     */
    public void bindClickListeners() {
        vitalSignsLayout.setOnClickListener(this);
        admissionDateView.setOnClickListener(this);
        operationDateView.setOnClickListener(this);
        dischargeDateView.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }

    /**
     * Builds the permission rows from the user's two JSON permission strings. Each string is
     * parsed into enum constants, nulls are dropped, and rows are added in this method's fixed
     * order. Clinical rows come first; discharge rows are appended after them because only the
     * clinical branch clears the container.
     */
    public final void applyPermissions(AssignedUserUiPermissions uiPermissions) {
        if (uiPermissions != null) {
            Gson gson = new Gson();
            // An empty clinical string skips this whole branch, leaving the container as findViews
            // left it and the vital-signs row hidden.
            if (!CommonUtils.isEmpty(uiPermissions.getClinicalNotesPermissionsString())) {
                Type clinicalNotesPermissionTypes = new TypeToken<ArrayList<ClinicalNotesPermissionType>>() {
                }.getType();
                // Gson turns each JSON element into an enum constant; names with no matching
                // constant come out as null, which the next line removes so they cannot reach
                // contains or addPermissionItem.
                List<ClinicalNotesPermissionType> permissionTypes = gson.fromJson(uiPermissions.getClinicalNotesPermissionsString(), clinicalNotesPermissionTypes);
                permissionTypes.removeAll(Collections.singleton(null));
                if (!CommonUtils.isListEmpty(permissionTypes)) {
                    // Clears old rows so a repeated call does not add duplicates. The discharge
                    // branch below does not clear, so its rows follow the clinical ones.
                    permissionsContainer.removeAllViews();
                    if (!CommonUtils.isListEmpty(permissionTypes)) {
                        // VITAL_SIGNS gets no text row; it shows the vital-signs section that
                        // findViews hid. Stored vital signs are shown only when a summary was
                        // loaded, so for a new note vitalSigns stays null until the editor returns
                        // a value.
                        if (permissionTypes.contains(ClinicalNotesPermissionType.VITAL_SIGNS)) {
                            vitalSignsLayout.setVisibility(View.VISIBLE);
                            if (dischargeSummary != null)
                                showVitalSigns(dischargeSummary.getVitalSigns());
                        }

                        // Each permitted type adds its row at most once, since each check runs
                        // once whatever the duplicates in the list. The order of these checks is
                        // the order the rows appear on screen.
                        if (permissionTypes.contains(ClinicalNotesPermissionType.PRESENT_COMPLAINT)) {
                            addPermissionItem(ClinicalNotesPermissionType.PRESENT_COMPLAINT);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.COMPLAINT)) {
                            addPermissionItem(ClinicalNotesPermissionType.COMPLAINT);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT)) {
                            addPermissionItem(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.MENSTRUAL_HISTORY)) {
                            addPermissionItem(ClinicalNotesPermissionType.MENSTRUAL_HISTORY);

                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.OBSTETRIC_HISTORY)) {
                            addPermissionItem(ClinicalNotesPermissionType.OBSTETRIC_HISTORY);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.GENERAL_EXAMINATION)) {
                            addPermissionItem(ClinicalNotesPermissionType.GENERAL_EXAMINATION);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION)) {
                            addPermissionItem(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.OBSERVATION)) {
                            addPermissionItem(ClinicalNotesPermissionType.OBSERVATION);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.INVESTIGATIONS)) {
                            addPermissionItem(ClinicalNotesPermissionType.INVESTIGATIONS);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.DIAGNOSIS)) {
                            addPermissionItem(ClinicalNotesPermissionType.DIAGNOSIS);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.ECG)) {
                            addPermissionItem(ClinicalNotesPermissionType.ECG);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.ECHO)) {
                            addPermissionItem(ClinicalNotesPermissionType.ECHO);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.XRAY)) {
                            addPermissionItem(ClinicalNotesPermissionType.XRAY);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.HOLTER)) {
                            addPermissionItem(ClinicalNotesPermissionType.HOLTER);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.PROCEDURES)) {
                            addPermissionItem(ClinicalNotesPermissionType.PROCEDURES);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.INDICATION_OF_USG)) {
                            addPermissionItem(ClinicalNotesPermissionType.INDICATION_OF_USG);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.PA)) {
                            addPermissionItem(ClinicalNotesPermissionType.PA);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.PS)) {
                            addPermissionItem(ClinicalNotesPermissionType.PS);
                        }
                        if (permissionTypes.contains(ClinicalNotesPermissionType.PV)) {
                            addPermissionItem(ClinicalNotesPermissionType.PV);
                        }

                    }
                }
            }
            // Discharge permissions use a separate JSON string and are handled even when the
            // clinical string was empty.
            if (!CommonUtils.isEmpty(uiPermissions.getDischargeSummaryPermissionsString())) {
                Type dischargeNotesPermissionTypes = new TypeToken<ArrayList<DischargeNotesPermissionType>>() {
                }.getType();
                List<DischargeNotesPermissionType> permissionTypes = gson.fromJson(uiPermissions.getDischargeSummaryPermissionsString(), dischargeNotesPermissionTypes);
                permissionTypes.removeAll(Collections.singleton(null));
                // Every discharge type found in the list adds one row at most, in the fixed order
                // below, after any clinical rows.
                if (!CommonUtils.isListEmpty(permissionTypes)) {
                    if (!CommonUtils.isListEmpty(permissionTypes)) {
                        if (permissionTypes.contains(DischargeNotesPermissionType.SUMMARY)) {
                            addPermissionItem(DischargeNotesPermissionType.SUMMARY);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.BABY_NOTES)) {
                            addPermissionItem(DischargeNotesPermissionType.BABY_NOTES);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.BIRTH_WEIGHT)) {
                            addPermissionItem(DischargeNotesPermissionType.BIRTH_WEIGHT);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.CONDITIONS_AT_DISCHARGE)) {
                            addPermissionItem(DischargeNotesPermissionType.CONDITIONS_AT_DISCHARGE);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.LABOUR_NOTES)) {
                            addPermissionItem(DischargeNotesPermissionType.LABOUR_NOTES);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.OPERATIONAL_NOTES)) {
                            addPermissionItem(DischargeNotesPermissionType.OPERATIONAL_NOTES);
                        }
                        if (permissionTypes.contains(DischargeNotesPermissionType.TREATMENT_GIVEN)) {
                            addPermissionItem(DischargeNotesPermissionType.TREATMENT_GIVEN);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the view fields from rootView and resets the dynamic parts: the vital-signs section is
     * hidden and the permission container is emptied. applyPermissions relies on this starting
     * state.
     */
    public void findViews() {
        permissionsContainer = (LinearLayout) rootView
                .findViewById(R.id.parent_permissions_items);

        admissionDateView = (TextView) rootView
                .findViewById(R.id.tv_text_date_of_admission);
        operationDateView = (TextView) rootView
                .findViewById(R.id.tv_text_date_of_operation);
        dischargeDateView = (TextView) rootView
                .findViewById(R.id.tv_text_date_of_discharge);
        pastHistoryInput = (EditText) rootView
                .findViewById(R.id.edit_text_past_history);
        familyHistoryInput = (EditText) rootView
                .findViewById(R.id.edit_text_family_history);
        personalHistoryInput = (EditText) rootView
                .findViewById(R.id.edit_text_personal_history);

        // Hidden by default; only a VITAL_SIGNS clinical permission makes it visible again.
        vitalSignsLayout = (LinearLayout) rootView.findViewById(R.id.parent_add_vital_signs);
        vitalSignsLayout.setVisibility(View.GONE);
        permissionsContainer.removeAllViews();
    }

    /**
     * Stores the given vital signs as the current value and shows them. Every row is first reset
     * to a dash, then overwritten only for values that are present, so values from an earlier call
     * never remain. Passing null clears the field and leaves all dashes.
     */
    public final void showVitalSigns(VitalSigns vitalSigns) {
        // Assigned before any view work, so validation and request building see the new value even
        // if nothing can be displayed.
        this.vitalSigns = vitalSigns;
        TextView tvHeartRateValue = (TextView) rootView.findViewById(R.id.tv_heart_rate);
        TextView tvBloodPressureValue = (TextView) rootView.findViewById(R.id.tv_blood_pressure);
        TextView tvBodyTemperatureValue = (TextView) rootView.findViewById(R.id.tv_body_temprature);
        TextView tvWeightValue = (TextView) rootView.findViewById(R.id.tv_weight);
        TextView tvHeightValue = (TextView) rootView.findViewById(R.id.tv_height);
        TextView tvBmiValue = (TextView) rootView.findViewById(R.id.tv_bmi);
        TextView tvBsaValue = (TextView) rootView.findViewById(R.id.tv_bsa);
        TextView tvRespiratoryRateValue = (TextView) rootView.findViewById(R.id.tv_respiratory_rate);
        TextView tvSpo2Value = (TextView) rootView.findViewById(R.id.tv_spo2);
        // Resets all nine rows so a value missing from the new vital signs shows a dash instead of
        // the previous reading.
        tvHeartRateValue.setText(R.string.no_text_dash);
        tvBloodPressureValue.setText(R.string.no_text_dash);
        tvBodyTemperatureValue.setText(R.string.no_text_dash);
        tvWeightValue.setText(R.string.no_text_dash);
        tvHeightValue.setText(R.string.no_text_dash);
        tvBmiValue.setText(R.string.no_text_dash);
        tvBsaValue.setText(R.string.no_text_dash);
        tvRespiratoryRateValue.setText(R.string.no_text_dash);
        tvSpo2Value.setText(R.string.no_text_dash);
        // Each reading is formatted through its VitalSigns formatter with the activity, and only
        // when the raw value is non-empty.
        if (vitalSigns != null) {
            if (!CommonUtils.isEmpty(vitalSigns.getPulse())) {
                tvHeartRateValue.setText(vitalSigns.getFormattedPulse(activity, vitalSigns.getPulse()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getTemperature())) {
                tvBodyTemperatureValue.setText(vitalSigns.getFormattedTemprature(activity, vitalSigns.getTemperature()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getWeight())) {
                tvWeightValue.setText(vitalSigns.getFormattedWeight(activity, vitalSigns.getWeight()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getHeight())) {
                tvHeightValue.setText(vitalSigns.getFormattedHeight(activity, vitalSigns.getHeight()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBmi())) {
                tvBmiValue.setText(vitalSigns.getFormattedBmi(activity, vitalSigns.getBmi()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBsa())) {
                tvBsaValue.setText(vitalSigns.getFormattedBsa(activity, vitalSigns.getBsa()));
            }
            // Blood pressure is shown only when the object exists and both systolic and diastolic
            // are non-empty; with either half missing the row keeps its dash.
            BloodPressure bloodPressure = vitalSigns.getBloodPressure();
            if (bloodPressure != null && !CommonUtils.isEmpty(bloodPressure.getSystolic()) && !CommonUtils.isEmpty(bloodPressure.getDiastolic())) {
                tvBloodPressureValue.setText(vitalSigns.getFormattedBloodPressureValue(activity, bloodPressure));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBreathing())) {
                tvRespiratoryRateValue.setText(vitalSigns.getFormattedBreathing(activity, vitalSigns.getBreathing()));
            }
            if (!CommonUtils.isEmpty(vitalSigns.getSpo2())) {
                tvSpo2Value.setText(vitalSigns.getFormattedSpo2(activity, vitalSigns.getSpo2()));
            }
        }

    }

    /**
     * Opens a date dialog for the admission date, starting on the date already in the view as
     * resolved by getCalendarFromView from the current calendar. Picking a day writes it back in
     * the shared pattern.
     */
    public final void showAdmissionDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar defaultCalender = DateUtils.getCalendarFromView(
                "dd/MM/yyy", calendar, admissionDateView);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The picker delivers a zero-based month, the same convention Calendar.MONTH uses
                // for the initial date. The time of day is passed as zero hours, minutes and
                // seconds.
                admissionDateView.setText(DateUtils.formatDateFields(
                        "dd/MM/yyy", year, monthOfYear,
                        dayOfMonth, 0, 0, 0));

            }
        }, defaultCalender.get(Calendar.YEAR),
                defaultCalender.get(Calendar.MONTH),
                defaultCalender.get(Calendar.DAY_OF_MONTH));
        // Caps the selectable admission date using a limit derived from the current time, so a
        // date after that limit cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(
                DateUtils.toMaxDateMillis(new Date().getTime()));
        datePickerDialog.show();
    }

    /**
     * Same dialog for the discharge date, with the earliest selectable day tied to the admission
     * date shown in the form.
     */
    public final void showDischargeDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar defaultCalender = DateUtils.getCalendarFromView(
                "dd/MM/yyy", calendar, dischargeDateView);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                dischargeDateView.setText(DateUtils.formatDateFields(
                        "dd/MM/yyy", year, monthOfYear,
                        dayOfMonth, 0, 0, 0));

            }
        }, defaultCalender.get(Calendar.YEAR),
                defaultCalender.get(Calendar.MONTH),
                defaultCalender.get(Calendar.DAY_OF_MONTH));
        // The lower limit is the admission date's millis minus 10 * 1000 ms, that is ten seconds
        // earlier, so the admission day itself remains selectable as a discharge day.
        datePickerDialog.getDatePicker().setMinDate(
                DateUtils.parseDate("dd/MM/yyy", admissionDateView
                        .getText().toString()) - 10 * 1000);
        datePickerDialog.show();
    }

    /**
     * Same dialog for the operation date, opening on the date currently shown in its view.
     */
    public final void showOperationDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar defaultCalender = DateUtils.getCalendarFromView(
                "dd/MM/yyy", calendar, operationDateView);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Writes the chosen day with the shared pattern; buildDischargeSummaryToSend
                // parses it back with the same pattern.
                operationDateView.setText(DateUtils.formatDateFields(
                        "dd/MM/yyy", year, monthOfYear,
                        dayOfMonth, 0, 0, 0));

            }
        }, defaultCalender.get(Calendar.YEAR),
                defaultCalender.get(Calendar.MONTH),
                defaultCalender.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(
                DateUtils.parseDate("dd/MM/yyy", operationDateView
                        .getText().toString()) - 10 * 1000);
        datePickerDialog.show();
    }

    /**
     * Opens the vital-signs editor in a new CommonOpenUpActivity, selected by the ADD_VITAL_SIGNS
     * ordinal. It passes the summary id, the current vital signs wrapped with Parceler and an
     * editable flag. The result returns through onActivityResult under request code 187.
     */
    public final void openVitalSignsEditor() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_VITAL_SIGNS.ordinal());
        intent.putExtra("uniqueId", dischargeSummaryId);
        intent.putExtra("vitalSigns", Parcels.wrap(vitalSigns));
        intent.putExtra("areViewEditable", true);
        // This request code must match the one onActivityResult checks, or the edited vital signs
        // are ignored.
        startActivityForResult(intent, 187);

    }

    /**
     * No web service type gets special handling; every error only closes the loading dialog opened
     * by loadInitialData.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean bean, String message) {
        if (bean != null) {
            WebServiceType webServiceType = bean.getWebServiceType();
            if (webServiceType != null) {
                switch (webServiceType) {
                    default:
                        break;
                }
            }
        }
        // Runs even when bean is null, so the loading dialog never stays open after an error.
        activity.dismissLoadingDialog();
    }

    /**
     * Only shows an offline toast; the loading dialog is left as it is.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    /**
     * Handles the initialisation result. The user is accepted only when the login, its user, a
     * non-empty unique id and the patient are all present. Permissions are applied before
     * populateFields, and both read the summary loaded in doInBackground.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        WebServiceType webServiceType = response.getWebServiceType();
        switch (webServiceType) {
            case FRAGMENT_INITIALISATION:
                // If any of these is missing, user stays null and no rows or values are filled,
                // but the dialog is still dismissed below.
                if (loginResponse != null && loginResponse.getUser() != null
                        && !CommonUtils.isEmpty(loginResponse.getUser().getUniqueId()) && registeredPatient != null) {
                    user = loginResponse.getUser();
                    applyPermissions(user.getUiPermissions());
                    populateFields();
                }
                // Dismissed after the form is built, whichever way the check above went.
                activity.dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do after the task completes; all handling happens in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }
}
