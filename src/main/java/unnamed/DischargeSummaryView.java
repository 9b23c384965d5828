/*
 * Shows one discharge summary inside a doctor-facing screen and drives the actions on it: email,
 * edit, print and discard. populateFromSummary is the entry point: it fills the header, calls
 * resetViews to clear and hide every section, then reveals only the sections whose data is present
 * (vital signs, clinical notes, discharge details, prescription), and finally chooses between the
 * action bar and the discarded banner. Clicks from the bottom buttons and the options popup all go
 * through onClick; network actions check connectivity first, then call WebDataServiceImpl with
 * this holder as both success and error listener. onResponse handles the two replies: a PDF URL to
 * display, or a confirmed discard, which flips the local flag, redraws, saves locally and
 * broadcasts a list refresh. The cached dischargeSummary field is shared by rendering and every
 * action, so populateFromSummary must run before any button is used.
 */
package unnamed;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.dialogfragment.VitalSignsDetailsDialogFragment;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DischargeSummaryPermissionType;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import org.parceler.Parcels;

public class DischargeSummaryView extends BaseViewHolder implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener,
        VisitPresenter {

    /**
     * Doctor account taken from the callback in the constructor; its unique, location and hospital
     * ids identify the requester in the discard call, and it is passed to each prescription row.
     */
    public final User user;
    /**
     * Patient taken from the callback once at construction and returned unchanged by getPatient.
     */
    public final RegisteredPatientDetailsUpdated patientDetails;
    /**
     * Summary currently on screen; set by populateFromSummary and read by onClick, the discard
     * flow and onResponse, so those paths throw NullPointerException if no summary was ever shown.
     */
    public DischargeSummary dischargeSummary;
    /**
     * Prescription embedded in the last summary shown; it is only replaced when that summary
     * carries one, so it can keep an earlier summary's value.
     */
    public Prescription prescription;

    /**
     * The constructor's detailsCallback cast to ClinicalNotesCallback; any other type fails with
     * ClassCastException at construction.
     */
    public ClinicalNotesCallback detailsHolder;
    /**
     * Options menu opened from the options button; its taps return through onClick under ids such
     * as tv_print and tv_discard, which are not bound in this class.
     */
    public ActionPopupWindow optionsPopup;

    /**
     * Header views; dischargeIdText is hidden when the summary has no EMR id, and createdByText is
     * blanked when there is no author.
     */
    public TextView dateText;
    public TextView dischargeIdText;
    public TextView createdByText;
    public TextView createdByLabel;
    public TextView globalRecordLabel;

    /**
     * Each section below pairs a LinearLayout, hidden by resetViews and shown only when its field
     * has data, with a TextView that holds the value.
     */
    public LinearLayout presentComplaintsLayout;
    public LinearLayout complaintsLayout;
    public LinearLayout historyLayout;
    public LinearLayout menstrualLayout;
    public LinearLayout obstetricLayout;
    public LinearLayout generalExamLayout;
    public LinearLayout systemExamLayout;
    public LinearLayout observationsLayout;
    public LinearLayout investigationsLayout;
    public LinearLayout provisionalDiagnosisLayout;
    public LinearLayout diagnosisLayout;
    public LinearLayout ecgLayout;
    public LinearLayout echoLayout;
    public LinearLayout xrayLayout;
    public LinearLayout holterLayout;
    public LinearLayout paLayout;
    public LinearLayout pvLayout;
    public LinearLayout psLayout;
    public LinearLayout usgIndicationLayout;
    public LinearLayout procedureLayout;
    public LinearLayout notesLayout;
    public LinearLayout diagramsLayout;
    public LinearLayout vitalSignsLayout;
    public LinearLayout priorConsultationsLayout;

    public LinearLayout admissionDateLayout;
    public LinearLayout operationDateLayout;
    public LinearLayout dischargeDateLayout;
    public LinearLayout pastHistoryLayout;
    public LinearLayout familyHistoryLayout;
    public LinearLayout personalHistoryLayout;

    public LinearLayout labourNoteLayout;
    public LinearLayout babyNoteLayout;
    public LinearLayout birthWeightLayout;
    public LinearLayout operationNoteLayout;
    public LinearLayout conditionLayout;
    public LinearLayout treatmentLayout;
    public LinearLayout summaryLayout;

    /**
     * Holds the joined vital-signs line built in showVitalSigns; resetViews hides its layout but
     * does not clear this text.
     */
    public TextView vitalSignsText;
    public TextView presentComplaintsText;
    public TextView complaintsText;
    public TextView historyText;
    public TextView menstrualText;
    public TextView obstetricText;
    public TextView generalExamText;
    public TextView systemExamText;
    public TextView observationsText;
    public TextView investigationsText;
    public TextView provisionalDiagnosisText;
    public TextView diagnosesText;
    public TextView ecgText;
    public TextView echoText;
    public TextView xrayText;
    public TextView holterText;
    public TextView paText;
    public TextView pvText;
    public TextView psText;
    public TextView usgIndicationText;
    public TextView procedureText;
    public TextView notesText;
    /**
     * Bound from container_diagrams, but nothing in this class writes to it.
     */
    public LinearLayout diagramsContainer;

    public TextView admissionDateText;
    public TextView operationDateText;
    public TextView dischargeDateText;
    public TextView pastHistoryText;
    public TextView familyHistoryText;
    public TextView personalHistoryText;

    public TextView labourNoteText;
    public TextView babyNoteText;
    public TextView birthWeightText;
    public TextView operationNoteText;
    public TextView conditionText;
    public TextView treatmentText;
    public TextView summaryText;

    /**
     * Opens the vital-signs detail dialog through showVitalSignsDetails.
     */
    public LinearLayout infoButton;

    // Prescription
    public LinearLayout prescriptionContainer;
    /**
     * Advice appears only when the prescription's advice string is non-null and not exactly empty.
     */
    public LinearLayout adviceLayout;
    /**
     * Rx heading, shown and hidden together with prescriptionContainer.
     */
    public TextView rxText;
    public TextView adviceText;

    /**
     * Action controls; bottomButtonsLayout and discardedLayout are always given opposite
     * visibility by updateDiscardedState.
     */
    public ImageView optionsButton;
    public LinearLayout editButton;
    public LinearLayout emailButton;
    public LinearLayout printButton;
    public LinearLayout bottomButtonsLayout;
    public LinearLayout discardedLayout;

    public DischargeSummaryView(BaseDoctorActivity activity, View rootView,
                                ConsentListCallback consentListCallback,
                                Object detailsCallback) {
        // The views must already be bound when initViews runs below, because setClickListeners
        // calls methods on the button fields and would throw on null.
        super(activity, rootView, consentListCallback, detailsCallback);
        // The user and patient are read once here and never refreshed, so this holder keeps these
        // values for its whole life.
        detailsHolder = (ClinicalNotesCallback) detailsCallback;
        this.user = detailsHolder.getUser();
        this.patientDetails = detailsHolder.getPatientDetails();
        initViews();
    }

    public final void initViews() {
        // Listeners go on first; the popup is built after, and both must exist before any click
        // arrives.
        setClickListeners();
        initOptionsPopup();
    }

    public final void setClickListeners() {
        // Each listener is this holder, so onClick tells the buttons apart by view id.
        infoButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
    }

    public final void initOptionsPopup() {
        // The popup is built for the discharge-summary option set and handed this holder.
        optionsPopup = new ActionPopupWindow(activity, OptionsTypePopupWindow.DISCHARGE_SUMMARY, this);
        optionsPopup.setOutsideTouchable(true);
        // The content view is built once here, so each later showOptionsWindow reuses the same
        // menu.
        optionsPopup.setContentView(optionsPopup.createContentView());
    }

    /**
     * Fills the whole card from a DischargeSummary; a null argument leaves every view untouched,
     * while any other type throws ClassCastException.
     */
    public void populateFromSummary(Object detailsObject) {
        dischargeSummary = (DischargeSummary) detailsObject;
        if (dischargeSummary != null) {
            // When createdTime is null dateText is not written, so it keeps whatever it showed
            // before.
            if (dischargeSummary.getCreatedTime() != null) {
                dateText.setText(DateUtils.getFormattedDateTime(dischargeSummary.getCreatedTime()));
            }

            if (!CommonUtils.isNullOrBlank(dischargeSummary.getUniqueEmrId())) {
                dischargeIdText.setVisibility(View.VISIBLE);
                // The id text is the localized discharge_id string with the EMR id appended
                // straight after it, with no separator added here.
                dischargeIdText.setText(activity.getResources().getString(R.string.discharge_id) + this.dischargeSummary.getUniqueEmrId());
            } else {
                dischargeIdText.setVisibility(View.GONE);
            }
            if (!CommonUtils.isNullOrBlank(dischargeSummary.getCreatedBy())) {
                createdByText.setText(dischargeSummary.getCreatedBy());
            } else {
                createdByText.setText("");
            }

            // Clearing must come before the show* calls: they only switch sections on, never off,
            // so without the reset a reused holder would still show sections from the previous
            // summary.
            resetViews();

            showVitalSigns();

            showClinicalNotes();

            showDischargeDetails();

            // A summary with no prescription hides the Rx heading, the item list and the advice
            // block together.
            if (this.dischargeSummary.getPrescriptions() != null) {
                prescriptionContainer.setVisibility(View.VISIBLE);
                rxText.setVisibility(View.VISIBLE);
                this.prescription = this.dischargeSummary.getPrescriptions();
                // Old rows are removed before new ones are added, so redrawing after a discard
                // does not duplicate the list.
                prescriptionContainer.removeAllViews();
                if (!CommonUtils.isNullOrEmpty(prescription.getItems())) {
                    prescriptionContainer.setVisibility(View.VISIBLE);
                    rxText.setVisibility(View.VISIBLE);
                    for (DrugItem item : prescription.getItems()) {
                        // Position comes from indexOf, which finds the first element equal to the
                        // item, and is used only to spot the last row for the divider rule.
                        int position = prescription.getItems().indexOf(item);
                        PrescriptionItemView prescriptionView = new PrescriptionItemView(activity);
                        prescriptionView.setData(this.user, item);
                        prescriptionContainer.addView(prescriptionView);
                        // The last row loses its divider only when there are no diagnostic tests;
                        // for example, with three items and no tests, rows 0 and 1 keep a divider
                        // and row 2 does not, while with tests present all three keep one.
                        if (position == prescription.getItems().size() - 1 && CommonUtils.isNullOrEmpty(prescription.getDiagnosticTests())) {
                            prescriptionView.setDividerVisibility(false);
                        } else {
                            prescriptionView.setDividerVisibility(true);
                        }
                    }
                } else {
                    // An empty or null item list hides the Rx area even though the prescription
                    // object exists; advice is still checked on its own below.
                    prescriptionContainer.setVisibility(View.GONE);
                    rxText.setVisibility(View.GONE);
                }

                if (prescription.getAdvice() != null && !prescription.getAdvice().equals("")) {
                    // Advice goes through CommonUtils.formatText before display, unlike the
                    // clinical-note texts, which are set as-is.
                    adviceText.setText(CommonUtils.formatText(prescription.getAdvice()));
                    adviceLayout.setVisibility(View.VISIBLE);
                } else {
                    adviceLayout.setVisibility(View.GONE);
                }
            } else {
                prescriptionContainer.setVisibility(View.GONE);
                rxText.setVisibility(View.GONE);
                adviceLayout.setVisibility(View.GONE);
            }

            // Done last so the action bar or the discarded banner matches the flag on this
            // summary.
            updateDiscardedState(dischargeSummary.getDiscarded());
        }
    }

    /**
     * A null flag counts as not discarded, so the action buttons show and the banner hides.
     */
    public final void updateDiscardedState(Boolean discarded) {
        if (discarded != null && discarded) {
            bottomButtonsLayout.setVisibility(View.GONE);
            discardedLayout.setVisibility(View.VISIBLE);
        } else {
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            discardedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts every section back to its blank, hidden state; populateFromSummary depends on this
     * because the show* methods only turn sections on.
     */
    public final void resetViews() {
        presentComplaintsText.setText("");
        complaintsText.setText("");
        historyText.setText("");
        menstrualText.setText("");
        obstetricText.setText("");
        generalExamText.setText("");
        systemExamText.setText("");
        observationsText.setText("");
        investigationsText.setText("");
        provisionalDiagnosisText.setText("");
        diagnosesText.setText("");
        ecgText.setText("");
        echoText.setText("");
        xrayText.setText("");
        holterText.setText("");
        paText.setText("");
        pvText.setText("");
        psText.setText("");
        usgIndicationText.setText("");
        procedureText.setText("");
        notesText.setText("");

        admissionDateText.setText("");
        operationDateText.setText("");
        dischargeDateText.setText("");
        pastHistoryText.setText("");
        familyHistoryText.setText("");
        personalHistoryText.setText("");

        labourNoteText.setText("");
        babyNoteText.setText("");
        birthWeightText.setText("");
        operationNoteText.setText("");
        conditionText.setText("");
        treatmentText.setText("");
        summaryText.setText("");

        admissionDateLayout.setVisibility(View.GONE);
        operationDateLayout.setVisibility(View.GONE);
        dischargeDateLayout.setVisibility(View.GONE);
        pastHistoryLayout.setVisibility(View.GONE);
        familyHistoryLayout.setVisibility(View.GONE);
        personalHistoryLayout.setVisibility(View.GONE);
        labourNoteLayout.setVisibility(View.GONE);
        babyNoteLayout.setVisibility(View.GONE);
        birthWeightLayout.setVisibility(View.GONE);
        operationNoteLayout.setVisibility(View.GONE);
        conditionLayout.setVisibility(View.GONE);
        treatmentLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);

        presentComplaintsLayout.setVisibility(View.GONE);
        complaintsLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        menstrualLayout.setVisibility(View.GONE);
        obstetricLayout.setVisibility(View.GONE);
        generalExamLayout.setVisibility(View.GONE);
        systemExamLayout.setVisibility(View.GONE);
        observationsLayout.setVisibility(View.GONE);
        investigationsLayout.setVisibility(View.GONE);
        provisionalDiagnosisLayout.setVisibility(View.GONE);
        diagnosisLayout.setVisibility(View.GONE);
        ecgLayout.setVisibility(View.GONE);
        echoLayout.setVisibility(View.GONE);
        xrayLayout.setVisibility(View.GONE);
        holterLayout.setVisibility(View.GONE);
        paLayout.setVisibility(View.GONE);
        pvLayout.setVisibility(View.GONE);
        psLayout.setVisibility(View.GONE);
        usgIndicationLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        procedureLayout.setVisibility(View.GONE);
        diagramsLayout.setVisibility(View.GONE);
        vitalSignsLayout.setVisibility(View.GONE);
        priorConsultationsLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the present vital signs into one comma-separated line, in a fixed order: pulse,
     * temperature, weight, height, BMI, BSA, blood pressure, breathing, SpO2.
     */
    public final void showVitalSigns() {
        VitalSigns vitalSigns = dischargeSummary.getVitalSigns();
        // The layout is shown when any field is non-null by areAllFieldsNull's test, even if no
        // value below passes its blank check; then the text is empty.
        if (vitalSigns != null && !vitalSigns.areAllFieldsNull()) {
            vitalSignsLayout.setVisibility(View.VISIBLE);
            String details = "";
            if (!CommonUtils.isNullOrBlank(vitalSigns.getPulse())) {
                // Each formatter takes the activity, and every appended part ends with ", " so all
                // entries are joined the same way and only the last separator needs removing.
                details += vitalSigns.getFormattedPulse(activity, vitalSigns.getPulse()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getTemperature())) {
                details += vitalSigns.getFormattedTemprature(activity, vitalSigns.getTemperature()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getWeight())) {
                details += vitalSigns.getFormattedWeight(activity, vitalSigns.getWeight()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getHeight())) {
                details += vitalSigns.getFormattedHeight(activity, vitalSigns.getHeight()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getBmi())) {
                details += vitalSigns.getFormattedBmi(activity, vitalSigns.getBmi()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getBsa())) {
                details += vitalSigns.getFormattedBsa(activity, vitalSigns.getBsa()) + ", ";
            }
            BloodPressure bp = vitalSigns.getBloodPressure();
            // Blood pressure is added only when both systolic and diastolic are non-blank; a
            // reading with just one of them is left out.
            if (bp != null && !CommonUtils.isNullOrBlank(bp.getSystolic()) && !CommonUtils.isNullOrBlank(bp.getDiastolic())) {
                details += vitalSigns.getFormattedBloodPressureValue(activity, bp) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getBreathing())) {
                details += vitalSigns.getFormattedBreathing(activity, vitalSigns.getBreathing()) + ", ";
            }
            if (!CommonUtils.isNullOrBlank(vitalSigns.getSpo2())) {
                details += vitalSigns.getFormattedSpo2(activity, vitalSigns.getSpo2()) + ", ";
            }

            // Removes the trailing ", " from the last entry; for example, pulse P and weight W
            // give "P, W, ", which becomes "P, W". With no entries the string stays empty.
            if (details.endsWith(", ")) {
                details = details.substring(0, details.length() - 2);
            }
            vitalSignsText.setText(details);
        }
    }

    /**
     * Each non-blank clinical note makes its layout visible and sends its text through
     * setClinicalNoteText by permission type; blank or null notes stay hidden from resetViews.
     */
    public final void showClinicalNotes() {
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPresentComplaint())) {
            presentComplaintsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PRESENT_COMPLAINT,
                    dischargeSummary.getPresentComplaint());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getComplaint())) {
            complaintsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.COMPLAINT,
                    dischargeSummary.getComplaint());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPresentComplaintHistory())) {
            historyLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT,
                    dischargeSummary.getPresentComplaintHistory());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getMenstrualHistory())) {
            menstrualLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.MENSTRUAL_HISTORY,
                    dischargeSummary.getMenstrualHistory());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getObstetricHistory())) {
            obstetricLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.OBSTETRIC_HISTORY,
                    dischargeSummary.getObstetricHistory());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getGeneralExam())) {
            generalExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.GENERAL_EXAMINATION,
                    dischargeSummary.getGeneralExam());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getSystemExam())) {
            systemExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION,
                    dischargeSummary.getSystemExam());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getObservation())) {
            observationsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.OBSERVATION,
                    dischargeSummary.getObservation());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getInvestigation())) {
            investigationsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.INVESTIGATIONS,
                    dischargeSummary.getInvestigation());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getProvisionalDiagnosis())) {
            provisionalDiagnosisLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS,
                    dischargeSummary.getProvisionalDiagnosis());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getDiagnosis())) {
            diagnosisLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.DIAGNOSIS, dischargeSummary.getDiagnosis());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getEcgDetails())) {
            ecgLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ECG, dischargeSummary.getEcgDetails());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getEcho())) {
            echoLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ECHO, dischargeSummary.getEcho());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getxRayDetails())) {
            xrayLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.XRAY, dischargeSummary.getxRayDetails());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getHolter())) {
            holterLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.HOLTER, dischargeSummary.getHolter());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPa())) {
            paLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PA, dischargeSummary.getPa());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPv())) {
            pvLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PV, dischargeSummary.getPv());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPs())) {
            psLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PS, dischargeSummary.getPs());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getIndicationOfUSG())) {
            usgIndicationLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.INDICATION_OF_USG, dischargeSummary.getIndicationOfUSG());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getProcedureNote())) {
            procedureLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PROCEDURES, dischargeSummary.getProcedureNote());
        }
    }

    /**
     * Maps a clinical-note permission type to its TextView; any type without a case here is
     * silently ignored.
     */
    public final void setClinicalNoteText(ClinicalNotesPermissionType permissionType, String value) {
        switch (permissionType) {
            case ECG:
                ecgText.setText(value);
                break;
            case ECHO:
                echoText.setText(value);
                break;
            case HOLTER:
                holterText.setText(value);
                break;
            case PA:
                paText.setText(value);
                break;
            case PS:
                psText.setText(value);
                break;
            case PV:
                pvText.setText(value);
                break;
            case XRAY:
                xrayText.setText(value);
                break;
            case COMPLAINT:
                complaintsText.setText(value);
                break;
            case PROCEDURES:
                procedureText.setText(value);
                break;
            case DIAGNOSIS:
                diagnosesText.setText(value);
                break;
            case OBSERVATION:
                observationsText.setText(value);
                break;
            case INDICATION_OF_USG:
                usgIndicationText.setText(value);
                break;
            case GENERAL_EXAMINATION:
                generalExamText.setText(value);
                break;
            case INVESTIGATIONS:
                investigationsText.setText(value);
                break;
            case MENSTRUAL_HISTORY:
                menstrualText.setText(value);
                break;
            case OBSTETRIC_HISTORY:
                obstetricText.setText(value);
                break;
            case SYSTEMIC_EXAMINATION:
                systemExamText.setText(value);
                break;
            case PRESENT_COMPLAINT:
                presentComplaintsText.setText(value);
                break;
            case PROVISIONAL_DIAGNOSIS:
                provisionalDiagnosisText.setText(value);
                break;
            case HISTORY_OF_PRESENT_COMPLAINT:
                historyText.setText(value);
                break;
            default:
                break;
        }
    }

    /**
     * Dates need only be non-null and are shown with DateUtils.getFormattedDate, without the time;
     * the three history fields are set directly, and the remaining notes go through
     * setDischargeSummaryText.
     */
    public final void showDischargeDetails() {
        if (dischargeSummary.getAdmissionDate() != null) {
            admissionDateLayout.setVisibility(View.VISIBLE);
            admissionDateText.setText(DateUtils.getFormattedDate(dischargeSummary.getAdmissionDate()));
        }
        if (dischargeSummary.getOperationDate() != null) {
            operationDateLayout.setVisibility(View.VISIBLE);
            operationDateText.setText(DateUtils.getFormattedDate(dischargeSummary.getOperationDate()));
        }
        if (dischargeSummary.getDischargeDate() != null) {
            dischargeDateLayout.setVisibility(View.VISIBLE);
            dischargeDateText.setText(DateUtils.getFormattedDate(dischargeSummary.getDischargeDate()));
        }

        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPastHistory())) {
            pastHistoryLayout.setVisibility(View.VISIBLE);
            pastHistoryText.setText(dischargeSummary.getPastHistory());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getFamilyHistory())) {
            familyHistoryLayout.setVisibility(View.VISIBLE);
            familyHistoryText.setText(dischargeSummary.getFamilyHistory());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getPersonalHistory())) {
            personalHistoryLayout.setVisibility(View.VISIBLE);
            personalHistoryText.setText(dischargeSummary.getPersonalHistory());
        }

        if (!CommonUtils.isNullOrBlank(dischargeSummary.getLabourNotes())) {
            labourNoteLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.LABOUR_NOTES, dischargeSummary.getLabourNotes());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getBabyNotes())) {
            babyNoteLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.BABY_NOTES, dischargeSummary.getBabyNotes());
        }
        // Birth weight is handled as a string, so any non-blank value is shown as given.
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getBabyWeight())) {
            birthWeightLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.BIRTH_WEIGHT, dischargeSummary.getBabyWeight());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getOperationNotes())) {
            operationNoteLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.OPERATIONAL_NOTES, dischargeSummary.getOperationNotes());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getConditionsAtDischarge())) {
            conditionLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.CONDITIONS_AT_DISCHARGE, dischargeSummary.getConditionsAtDischarge());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getTreatmentsGiven())) {
            treatmentLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.TREATMENT_GIVEN, dischargeSummary.getTreatmentsGiven());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummary.getSummary())) {
            summaryLayout.setVisibility(View.VISIBLE);
            setDischargeSummaryText(DischargeSummaryPermissionType.SUMMARY, dischargeSummary.getSummary());
        }
    }

    /**
     * Maps a discharge-summary permission type to its TextView; types without a case do nothing.
     */
    public final void setDischargeSummaryText(DischargeSummaryPermissionType permissionType, String value) {
        switch (permissionType) {
            case BABY_NOTES:
                babyNoteText.setText(value);
                break;
            case SUMMARY:
                summaryText.setText(value);
                break;
            case LABOUR_NOTES:
                labourNoteText.setText(value);
                break;
            case BIRTH_WEIGHT:
                birthWeightText.setText(value);
                break;
            case TREATMENT_GIVEN:
                treatmentText.setText(value);
                break;
            case OPERATIONAL_NOTES:
                operationNoteText.setText(value);
                break;
            case CONDITIONS_AT_DISCHARGE:
                conditionText.setText(value);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view by id under the given root; all fields used by populateFromSummary and
     * the listeners are set only here.
     */
    @Override
    public void bindViews(View rootview) {
        findHeaderViews(rootview);
        findHistoryViews(rootview);
        findClinicalNoteViews(rootview);
        findPrescriptionViews(rootview);
        findBottomButtonViews(rootview);
    }

    public final void findHeaderViews(View rootView) {
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        dischargeIdText = (TextView) rootView.findViewById(R.id.tv_discharge_id);
        createdByText = (TextView) rootView.findViewById(R.id.tv_created_by);
        createdByLabel = (TextView) rootView.findViewById(R.id.tv_label_created_by);
        globalRecordLabel = (TextView) rootView.findViewById(R.id.tv_label_global_record);
    }

    public final void findHistoryViews(View rootView) {
        admissionDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_date_of_admission);
        admissionDateText = (TextView) rootView.findViewById(R.id.tv_text_date_of_admission);
        operationDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_date_of_operation);
        operationDateText = (TextView) rootView.findViewById(R.id.tv_text_date_of_operation);
        dischargeDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_date_of_discharge);
        dischargeDateText = (TextView) rootView.findViewById(R.id.tv_text_date_of_discharge);
        pastHistoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_past_history);
        pastHistoryText = (TextView) rootView.findViewById(R.id.tv_text_past_history);
        familyHistoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_family_history);
        familyHistoryText = (TextView) rootView.findViewById(R.id.tv_text_family_history);
        personalHistoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_personal_history);
        personalHistoryText = (TextView) rootView.findViewById(R.id.tv_text_personal_history);

        labourNoteLayout = (LinearLayout) rootView.findViewById(R.id.layout_labour_note);
        labourNoteText = (TextView) rootView.findViewById(R.id.tv_text_labour_note);
        babyNoteLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_note);
        babyNoteText = (TextView) rootView.findViewById(R.id.tv_text_baby_note);
        birthWeightLayout = (LinearLayout) rootView.findViewById(R.id.layout_birth_weight);
        birthWeightText = (TextView) rootView.findViewById(R.id.tv_text_birth_weight);
        operationNoteLayout = (LinearLayout) rootView.findViewById(R.id.layout_operation_note);
        operationNoteText = (TextView) rootView.findViewById(R.id.tv_text_operation_note);
        conditionLayout = (LinearLayout) rootView.findViewById(R.id.layout_condition_at_discharge);
        conditionText = (TextView) rootView.findViewById(R.id.tv_text_condition_at_discharge);
        treatmentLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment_given);
        treatmentText = (TextView) rootView.findViewById(R.id.tv_text_treatment_given);
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.layout_summary);
        summaryText = (TextView) rootView.findViewById(R.id.tv_text_summary);
    }

    public final void findClinicalNoteViews(View rootView) {
        vitalSignsLayout = (LinearLayout) rootView.findViewById(R.id.layout_vital_signs);
        vitalSignsText = (TextView) rootView.findViewById(R.id.tv_vital_signs_details);
        // The info button is bound with the clinical-note views, not with the bottom buttons.
        infoButton = (LinearLayout) rootView.findViewById(R.id.bt_info_show);
        presentComplaintsLayout = (LinearLayout) rootView.findViewById(R.id.layout_present_complaints);
        presentComplaintsText = (TextView) rootView.findViewById(R.id.tv_text_present_complaints);
        complaintsLayout = (LinearLayout) rootView.findViewById(R.id.layout_complaints);
        complaintsText = (TextView) rootView.findViewById(R.id.tv_text_complaints);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.layout_history_of_present_complaints);
        historyText = (TextView) rootView.findViewById(R.id.tv_text_history_of_present_complaints);
        menstrualLayout = (LinearLayout) rootView.findViewById(R.id.layout_menstrual_history);
        menstrualText = (TextView) rootView.findViewById(R.id.tv_text_menstrual_history);
        obstetricLayout = (LinearLayout) rootView.findViewById(R.id.layout_obstetric_history);
        obstetricText = (TextView) rootView.findViewById(R.id.tv_text_obstetric_history);
        generalExamLayout = (LinearLayout) rootView.findViewById(R.id.layout_general_examination);
        generalExamText = (TextView) rootView.findViewById(R.id.tv_text_general_examination);
        systemExamLayout = (LinearLayout) rootView.findViewById(R.id.layout_system_examination);
        systemExamText = (TextView) rootView.findViewById(R.id.tv_text_system_examination);
        observationsLayout = (LinearLayout) rootView.findViewById(R.id.layout_observations);
        observationsText = (TextView) rootView.findViewById(R.id.tv_text_observations);
        investigationsLayout = (LinearLayout) rootView.findViewById(R.id.layout_investigations);
        investigationsText = (TextView) rootView.findViewById(R.id.tv_text_investigations);
        provisionalDiagnosisLayout = (LinearLayout) rootView.findViewById(R.id.layout_provisional_diagnosis);
        priorConsultationsLayout = (LinearLayout) rootView.findViewById(R.id.layout_prior_consultations);
        // The provisional-diagnosis text uses the id tv_text_provision_diagnosis, which differs
        // from its layout's naming.
        provisionalDiagnosisText = (TextView) rootView.findViewById(R.id.tv_text_provision_diagnosis);
        diagnosisLayout = (LinearLayout) rootView.findViewById(R.id.layout_diagnosis);
        diagnosesText = (TextView) rootView.findViewById(R.id.tv_text_diagnoses);
        ecgLayout = (LinearLayout) rootView.findViewById(R.id.layout_ecg_details);
        ecgText = (TextView) rootView.findViewById(R.id.tv_text_ecg_details);
        echoLayout = (LinearLayout) rootView.findViewById(R.id.layout_echo);
        echoText = (TextView) rootView.findViewById(R.id.tv_text_echo);
        xrayLayout = (LinearLayout) rootView.findViewById(R.id.layout_xray_details);
        xrayText = (TextView) rootView.findViewById(R.id.tv_text_xray_details);
        holterLayout = (LinearLayout) rootView.findViewById(R.id.layout_holter);
        holterText = (TextView) rootView.findViewById(R.id.tv_text_holter);
        paLayout = (LinearLayout) rootView.findViewById(R.id.layout_pa);
        paText = (TextView) rootView.findViewById(R.id.tv_text_pa);
        pvLayout = (LinearLayout) rootView.findViewById(R.id.layout_pv);
        pvText = (TextView) rootView.findViewById(R.id.tv_text_pv);
        psLayout = (LinearLayout) rootView.findViewById(R.id.layout_ps);
        psText = (TextView) rootView.findViewById(R.id.tv_text_ps);
        usgIndicationLayout = (LinearLayout) rootView.findViewById(R.id.layout_inidication_of_usg);
        usgIndicationText = (TextView) rootView.findViewById(R.id.tv_text_inidication_of_usg);
        procedureText = (TextView) rootView.findViewById(R.id.tv_text_procedure_note);
        notesLayout = (LinearLayout) rootView.findViewById(R.id.layout_notes);
        procedureLayout = (LinearLayout) rootView.findViewById(R.id.layout_procedure_note);
        notesText = (TextView) rootView.findViewById(R.id.tv_text_notes);
        diagramsLayout = (LinearLayout) rootView.findViewById(R.id.layout_diagrams);
        diagramsContainer = (LinearLayout) rootView.findViewById(R.id.container_diagrams);
    }

    public final void findPrescriptionViews(View rootView) {
        // Only logs a marker before the lookups below.
        AppLogger.log(TAG, "initPrescriptionViews ");
        prescriptionContainer = (LinearLayout) rootView.findViewById(R.id.container_prescription);
        rxText = (TextView) rootView.findViewById(R.id.tv_rx);
        adviceLayout = (LinearLayout) rootView.findViewById(R.id.layout_parent_advice);
        adviceText = (TextView) rootView.findViewById(R.id.tv_advice);
    }

    public final void findBottomButtonViews(View rootView) {
        editButton = (LinearLayout) rootView.findViewById(R.id.bt_edit);
        emailButton = (LinearLayout) rootView.findViewById(R.id.bt_email);
        printButton = (LinearLayout) rootView.findViewById(R.id.bt_print);
        discardedLayout = (LinearLayout) rootView.findViewById(R.id.layout_discarded);
        // The options button is an ImageView, unlike the other bottom buttons, which are
        // LinearLayouts.
        optionsButton = (ImageView) rootView.findViewById(R.id.bt_options);
        bottomButtonsLayout = (LinearLayout) rootView.findViewById(R.id.container_bottom_buttons);
    }

    @Override
    public void initHeaderView(View v) {

    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatient() {
        return patientDetails;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_email:
                CommonUtils.checkNetworkStatus(activity);
                if (AppConstants.isOnline) {
                    // Email does not call the server here; it opens the activity's name/email
                    // dialog for this summary's unique id, and that dialog makes the request.
                    activity.showAddUpdateNameDialog(WebServiceType.SEND_EMAIL_DISCHARGE_SUMMARY, AddUpdateNameDialogType.EMAIL, dischargeSummary.getUniqueId());
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            case R.id.bt_edit:
                CommonUtils.checkNetworkStatus(activity);
                if (AppConstants.isOnline) {
                    // Edit needs to be online even though it only starts an activity.
                    openEditActivity(dischargeSummary.getUniqueId());
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            case R.id.bt_print:
            // The print button and the popup's print entry share this branch; the popup is
            // dismissed whether or not the request was sent.
            case R.id.tv_print:
                AppLogger.log(TAG, "Print");
                CommonUtils.checkNetworkStatus(activity);
                if (AppConstants.isOnline) {
                    // The loading dialog shown here is closed by onResponse or onErrorResponse
                    // once the PDF URL request finishes.
                    activity.showLoadingDialog(false);
                    WebDataServiceImpl.getInstance(application).getPdfUrl(String.class,
                            WebServiceType.GET_DISCHARGE_SUMMARY_PDF_URL, dischargeSummary.getUniqueId(), this, this);
                } else {
                    onNetworkUnavailable(null);
                }
                optionsPopup.dismiss();
                break;

            case R.id.tv_discard:
                AppLogger.log(TAG, "Discard");
                CommonUtils.checkNetworkStatus(activity);
                if (AppConstants.isOnline) {
                    // Discard first asks for confirmation; the request itself is sent from the
                    // dialog's Yes button through discardSummary.
                    showConfirmDialog(view.getId(),
                            activity.getResources().getString(R.string.confirm_discard_discharge_summary_title),
                            activity.getResources().getString(R.string.confirm_discard_clinical_notes_message));
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            case R.id.bt_options:
                optionsPopup.showOptionsWindow(view);
                break;

            case R.id.bt_info_show:
                // Needs no network; it only shows data already on the summary.
                showVitalSignsDetails();
                break;

            default:
                break;
        }
    }

    /**
     * Passes the summary's vital signs, wrapped with Parcels, under the key "vitalSigns" to a new
     * dialog fragment, shown with the fragment's simple class name as its tag.
     */
    public final void showVitalSignsDetails() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("vitalSigns", Parcels.wrap(dischargeSummary.getVitalSigns()));
        VitalSignsDetailsDialogFragment fragment = new VitalSignsDetailsDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(),
                VitalSignsDetailsDialogFragment.class.getSimpleName());
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponseBean, String dialogErrorMessage) {
        String errMsg = dialogErrorMessage;
        if (errorResponseBean != null && !CommonUtils.isNullOrBlank(errorResponseBean.getErrMsg())) {
            errMsg = errorResponseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCloneClicked(String typeString) {

    }

    @Override
    public void onEmailClicked(String email) {
        CommonUtils.checkNetworkStatus(activity);
        if (AppConstants.isOnline) {
            activity.showAddUpdateNameDialog(WebServiceType.SEND_EMAIL_DISCHARGE_SUMMARY, AddUpdateNameDialogType.EMAIL, dischargeSummary.getUniqueId());
        } else {
            onNetworkUnavailable(null);
        }
    }

    @Override
    public void onSmsClicked(String phoneNumber) {

    }

    @Override
    public void onDiscardClicked(String id) {

    }

    @Override
    public void onEditClicked(String searchString) {
    }

    @Override
    public void onPrintClicked(String option) {
    }

    /**
     * Builds a non-cancelable Yes/No dialog, so back or outside taps cannot dismiss it; a null or
     * blank title falls back to the generic confirm string.
     */
    public final void showConfirmDialog(final int viewId, String title, String message) {
        if (CommonUtils.isNullOrBlank(title)) {
            title = activity.getResources().getString(R.string.confirm);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the discard action is acted on; for any other view id, Yes just closes the
                // dialog.
                if (viewId == R.id.tv_discard) {
                    // The options popup is dismissed after the request is sent, since discard was
                    // chosen from it.
                    discardSummary(dischargeSummary);
                    optionsPopup.dismiss();
                }
            }
        });

        dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            // No is a plain dismiss with no side effect.
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialogBuilder.create();
        dialogBuilder.show();
    }

    /**
     * Sends the discard request for the given summary with the user's ids; the online flag is read
     * again here, as the dialog may have stayed open while connectivity changed.
     */
    public void discardSummary(Object detailsObject) {
        // The local variable hides the field, so the request uses the argument; onResponse later
        // changes the field, which are the same object when called from the confirm dialog.
        DischargeSummary dischargeSummary = (DischargeSummary) detailsObject;
        if (AppConstants.isOnline) {
            activity.showLoadingDialog(false);
            WebDataServiceImpl.getInstance(application).discardDischargeSummary(DischargeSummary.class, dischargeSummary.getUniqueId(),
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
        } else {
            onNetworkUnavailable(null);
        }
    }

    // Tells the discharge summary list to reload from local data
    public final void broadcastListRefresh() {
        // Wraps the single action string in a list, built with an anonymous ArrayList initializer,
        // and hands it to CommonUtils.sendBroadcast.
        CommonUtils.sendBroadcast(context, new ArrayList<String>() {
            {
                add("com.pelveren.DISCHARGE_SUMMARY_LIST_LOCAL");
            }
        });
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() != null) {
            AppLogger.log(TAG, "Success " + response.getWebServiceType());
            switch (response.getWebServiceType()) {
                case GET_DISCHARGE_SUMMARY_PDF_URL:
                    // The PDF URL is displayed only when the payload is a String; anything else is
                    // ignored.
                    if (response.getData() != null && response.getData() instanceof String) {
                        activity.showEnlargedImageView(true, (String) response.getData());
                    }
                    break;

                case DISCARD_DISCHARGE_SUMMARY:
                    AppLogger.log(TAG, "Success DISCARD_INVOICE");
                    // Flips the flag instead of forcing true: null or false becomes true, true
                    // becomes false, so the same branch also serves an un-discard reply.
                    dischargeSummary.setDiscarded(dischargeSummary.getDiscarded() == null || !dischargeSummary.getDiscarded());
                    // Redraws first so the banner and buttons change at once, then stores the
                    // summary locally, then broadcasts, so any list that reloads from local data
                    // reads the new flag.
                    populateFromSummary(dischargeSummary);
                    LocalDataServiceImpl.getInstance(context).updateDischargeSummary(dischargeSummary);
                    broadcastListRefresh();
                    break;

                default:
                    break;
            }
        }
        // Runs for every response type, matching the showLoadingDialog calls made before each
        // request.
        activity.dismissLoadingDialog();
    }

    /**
     * Opens the shared container activity on the add-discharge-summary screen, identified by the
     * enum's ordinal under "fragmentName".
     */
    public final void openEditActivity(String dischargeSummaryId) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_DISCHARGE_SUMMARY.ordinal());
        // Without a non-blank id no "dischargeSummaryId" extra is sent, so the screen gets no
        // summary to load.
        if (!CommonUtils.isNullOrBlank(dischargeSummaryId)) {
            intent.putExtra("dischargeSummaryId", dischargeSummaryId);
        }
        // The prescription id comes from getPrescriptionId and is sent only when an embedded
        // prescription object exists.
        if (dischargeSummary.getPrescriptions() != null) {
            intent.putExtra("prescriptionId", dischargeSummary.getPrescriptionId());
        }
        // The result goes back to the activity under request code 187; its result handling must
        // use the same number.
        activity.startActivityForResult(intent, 187);
    }
}
