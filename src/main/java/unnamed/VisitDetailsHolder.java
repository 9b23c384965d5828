/*
 * Renders one patient visit as a list row: a header with date and author, the first clinical note,
 * the first prescription with its drugs, advice and diagnostic tests, then the visit's treatments
 * and reports, followed by print, edit, SMS and options actions. initViews looks up every child
 * view and builds nested treatment and report holders, storing each one as the tag of its parent
 * container. bindVisitDetails then drives binding and hands off to bindClinicalNotes,
 * bindPrescription and those nested holders. Section visibility is reset on every bind, so a
 * recycled row does not keep the previous visit's content. Clicks go to the VisitPresenter keyed
 * by the bound visit's unique id, so a visit must be bound before any action button is pressed.
 */
package unnamed;

import com.android.volley.Response;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTestsPrescription;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.dialogfragment.VitalSignsDetailsDialogFragment;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;

import java.util.List;
import org.parceler.Parcels;

/**
 * Holder for a single visit row. It is the click listener for its own buttons and for the options
 * popup it creates, and it is also passed as the Volley response and error listener type.
 */
public class VisitDetailsHolder extends BaseViewHolder implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    /**
     * Header texts, filled in bindVisitDetails from the visit's creation time (formatted by
     * DateUtils) and creator, with an empty string when the creator is null.
     */
    public TextView createdByText;
    public TextView visitDateText;

    /**
     * Text views for each clinical-note field. setClinicalNoteText writes them by permission type
     * and clearClinicalNotes empties them before each bind.
     */
    public TextView vitalSignsText;
    public TextView presentComplaintText;
    public TextView complaintsText;
    public TextView presentComplaintHistoryText;
    public TextView menstrualHistoryText;
    public TextView obstetricHistoryText;
    public TextView generalExaminationText;
    public TextView systemExaminationText;
    public TextView investigationsText;
    public TextView observationsText;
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
    public TextView procedureNoteText;
    public TextView priorConsultationsText;
    public TextView notesText;
    /**
     * Holds one PrescriptionItemView per drug item. It is emptied and rebuilt on every
     * bindPrescription call.
     */
    public LinearLayout drugsListContainer;
    public LinearLayout discardedPrescriptionLayout;
    /**
     * Shown and hidden together with prescriptionParent in bindVisitDetails.
     */
    public TextView rxText;
    public TextView adviceText;
    public LinearLayout adviceLayout;
    /**
     * Receives one DiagramView for each diagram with a nonempty URL. It is emptied both in
     * clearClinicalNotes and at the start of bindDiagrams.
     */
    public LinearLayout diagramsContainer;
    /**
     * One inflated row per named diagnostic test. diagnosticTestsParent is shown only when at
     * least one such row was added.
     */
    public LinearLayout diagnosticTestsContainer;
    public LinearLayout diagnosticTestsParent;
    public TextView treatmentText;
    public LinearLayout discardedVisitLayout;

    //    Clinical Notes
    public LinearLayout vitalSignsLayout;
    /**
     * Each section layout here wraps the matching text view above. clearClinicalNotes sets every
     * one to GONE and bindClinicalNotes turns one back on only when its field is nonempty.
     */
    public LinearLayout presentComplaintLayout;
    public LinearLayout complaintsLayout;
    public LinearLayout presentComplaintHistoryLayout;
    public LinearLayout menstrualHistoryLayout;
    public LinearLayout obstetricHistoryLayout;
    public LinearLayout generalExaminationLayout;
    public LinearLayout systemExaminationLayout;
    public LinearLayout investigationsLayout;
    public LinearLayout observationsLayout;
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
    public LinearLayout notesLayout;
    public LinearLayout diagramsLayout;
    public LinearLayout procedureNoteLayout;
    public LinearLayout priorConsultationsLayout;
    /**
     * Opens optionsPopup anchored to itself. The popup offers email, discard, clone and share
     * actions handled in onClick.
     */
    public ImageView optionsButton;

//    ENT complaints
    public LinearLayout entComplaintsLayout;
    /**
     * ENT complaint rows. entComplaintsLayout is the group wrapper, made visible by whichever of
     * these four fields is nonempty.
     */
    public LinearLayout pcNoseLayout;
    public LinearLayout pcEarsLayout;
    public LinearLayout pcThroatLayout;
    public LinearLayout pcOralCavityLayout;
    public TextView pcNoseText;
    public TextView pcEarsText;
    public TextView pcThroatText;
    public TextView pcOralCavityText;
    //    Personal history
    public LinearLayout personalHistoryLayout;
    /**
     * Personal history rows. personalHistoryLayout is shown if any of these five fields is
     * nonempty.
     */
    public LinearLayout tobaccoLayout;
    public LinearLayout alcoholLayout;
    public LinearLayout smokingLayout;
    public LinearLayout dietLayout;
    public LinearLayout occupationLayout;
    public TextView tobaccoText;
    public TextView alcoholText;
    public TextView smokingText;
    public TextView dietText;
    public TextView occupationText;
    //    General History
    public LinearLayout generalHistoryLayout;
    /**
     * General history rows. generalHistoryLayout is shown if any of these four fields is nonempty.
     */
    public LinearLayout drugsLayout;
    public LinearLayout allergiesLayout;
    public LinearLayout medicineLayout;
    public LinearLayout surgicalLayout;
    public TextView drugsText;
    public TextView allergiesText;
    public TextView medicineText;
    public TextView surgicalText;
    //    ENT Examination
    public LinearLayout entExaminationLayout;
    /**
     * ENT examination rows. entExaminationLayout is shown if any of these five fields is nonempty.
     */
    public LinearLayout noseExamLayout;
    public LinearLayout oralCavityThroatExamLayout;
    public LinearLayout indirectLaryngoscopyExamLayout;
    public LinearLayout neckExamLayout;
    public LinearLayout earsExamLayout;
    public TextView indirectLaryngoscopyExamText;
    public TextView noseExamText;
    public TextView neckExamText;
    public TextView earsExamText;
    public TextView oralCavityThroatExamText;
    //   past and family history
    public LinearLayout pastHistoryLayout;
    /**
     * Past and family history have no group wrapper, so each is shown on its own.
     */
    public LinearLayout familyHistoryLayout;
    public TextView pastHistoryText;
    public TextView familyHistoryText;

    public TextView visitIdText;

    //    Buttons
    public LinearLayout infoButton;

    /**
     * Action buttons, looked up in initViews and given this holder as click listener in
     * setClickListeners.
     */
    public LinearLayout printButton;
    public LinearLayout editButton;
    public LinearLayout smsButton;
    /**
     * Hidden while the visit is discarded, so no print, edit or SMS actions are offered for it.
     */
    public LinearLayout bottomButtonsContainer;

    /**
     * Section parents. bindVisitDetails toggles them by whether the visit has prescriptions or
     * clinical notes.
     */
    public FrameLayout prescriptionParent;
    public FrameLayout clinicalNotesParent;
    /**
     * Set to GONE when either neighbouring section is hidden, so it never separates an empty area.
     */
    public View prescriptionNotesDivider;

    /**
     * Last visit passed to bindVisitDetails. onClick reads its unique id and
     * sharePrescriptionViaWhatsapp reads its prescriptions, so both need a bound visit.
     */
    public VisitDetails visitDetails;
    /**
     * Set only by bindClinicalNotes. The info button opens the vital signs dialog only when this
     * is non-null.
     */
    public ClinicalNotes clinicalNotes;

    /**
     * Receives all user actions and supplies the patient, the user for prescription rows and the
     * header setup.
     */
    public VisitPresenter presenter;
    /**
     * Taken from the presenter. Its name, gender, birth date and mobile number go into the shared
     * prescription message.
     */
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Mirrors the visit's discarded flag as applied by setDiscarded. bindVisitDetails consults it
     * while binding treatments and records.
     */
    public boolean discarded;

    /**
     * Created once in initOptionsPopup with this holder passed in. The email, discard and clone
     * cases dismiss it after acting.
     */
    public ActionPopupWindow optionsPopup;
    public LinearLayout discardedClinicalNoteLayout;
    /**
     * Its tag holds the single ReportHolder created in initReportViews. bindVisitDetails fetches
     * it from there.
     */
    public LinearLayout reportsParent;
    /**
     * Its tag holds the single TreatmentHolder created in initTreatmentViews. bindVisitDetails
     * fetches it from there.
     */
    public LinearLayout treatmentParent;

    /**
     * data must be a VisitPresenter; the cast throws otherwise. The patient is read from it right
     * away.
     */
    public VisitDetailsHolder(HostActivity activity, View itemView, ListItemEvents itemClickListener, Object data) {
        super(activity, itemView, itemClickListener, data);
        this.activity=activity;
        this.presenter = (VisitPresenter) data;
        patient = presenter.getPatient();
    }

    /**
     * Lookup order matters. initClinicalNoteViews assigns infoButton and the lines after the init
     * calls assign the other buttons, all before setClickListeners registers them.
     * initOptionsPopup runs last because it needs activity and this holder fully set up.
     */
    @Override
    public void initViews(View itemView) {
        // Reads the presenter from the payload here instead of relying on the constructor's
        // assignment. data must be a VisitPresenter or this cast throws. It comes first because
        // the treatment and report views below pass presenter to their child holders.
        presenter = (VisitPresenter) payload;
        patient = presenter.getPatient();
        initVisitHeaderViews(itemView);
        initClinicalNoteViews(itemView);
        initPrescriptionViews(itemView);
        initTreatmentViews(itemView);
        initReportViews(itemView);
        smsButton = itemView.findViewById(R.id.bt_sms_visit);
        editButton = itemView.findViewById(R.id.bt_edit_visit);
        printButton = itemView.findViewById(R.id.bt_print_visit);
        // Header setup for this row is delegated to the presenter with the same item view.
        presenter.initHeaderView(itemView);
        bottomButtonsContainer = itemView.findViewById(R.id.container_bottom_buttons);
        discardedVisitLayout = itemView.findViewById(R.id.layout_discarded_visit);
        clinicalNotesParent = itemView.findViewById(R.id.parent_clinical_notes);
        prescriptionParent = itemView.findViewById(R.id.parent_prescription);
        prescriptionNotesDivider = itemView.findViewById(R.id.divider_prescription_notes);
        optionsButton = itemView.findViewById(R.id.bt_options_visit);
        setClickListeners();
        initOptionsPopup();
    }

    /**
     * Resets every section through clearClinicalNotes, then shows each section whose field is
     * nonempty and fills its text through setClinicalNoteText. clinicalNotes must be non-null,
     * since its getters are called directly. Group wrappers such as ENT complaints are switched on
     * by any one of their children, so setting them more than once is harmless.
     */
    public final void bindClinicalNotes(ClinicalNotes clinicalNotes) {
        this.clinicalNotes = clinicalNotes;
        // Must run before the checks below. Without it, sections shown for a previously bound
        // visit would stay visible when this visit leaves them empty.
        clearClinicalNotes();
        VitalSigns vitalSigns = clinicalNotes.getVitalSigns();
        // The layout is shown whenever some vital sign is set. The text can still end up empty if
        // every set value fails its own emptiness check below.
        if (vitalSigns != null && !vitalSigns.areAllFieldsNull()) {
            vitalSignsLayout.setVisibility(View.VISIBLE);
            // Each present vital adds its formatted value plus ", ". For example, pulse and weight
            // only give "pulse, weight, ", which the trim further down turns into "pulse, weight".
            String vitalSignString = "";
            if (!CommonUtils.isEmpty(vitalSigns.getPulse()))
                vitalSignString += vitalSigns.getFormattedPulse(activity, vitalSigns.getPulse()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getTemperature()))
                vitalSignString += vitalSigns.getFormattedTemprature(activity, vitalSigns.getTemperature()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getWeight()))
                vitalSignString += vitalSigns.getFormattedWeight(activity, vitalSigns.getWeight()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getHeight()))
                vitalSignString += vitalSigns.getFormattedHeight(activity, vitalSigns.getHeight()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getBmi()))
                vitalSignString += vitalSigns.getFormattedBmi(activity, vitalSigns.getBmi()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getBsa()))
                vitalSignString += vitalSigns.getFormattedBsa(activity, vitalSigns.getBsa()) + ", ";

            BloodPressure bloodPressure = vitalSigns.getBloodPressure();
            // Blood pressure is added only when both systolic and diastolic are nonempty. A
            // reading with only one side set is left out entirely.
            if (bloodPressure != null && !CommonUtils.isEmpty(bloodPressure.getSystolic()) && !CommonUtils.isEmpty(bloodPressure.getDiastolic())) {
                vitalSignString += vitalSigns.getFormattedBloodPressureValue(activity, bloodPressure) + ", ";
            }

            if (!CommonUtils.isEmpty(vitalSigns.getBreathing()))
                vitalSignString += vitalSigns.getFormattedBreathing(activity, vitalSigns.getBreathing()) + ", ";

            if (!CommonUtils.isEmpty(vitalSigns.getSpo2()))
                vitalSignString += vitalSigns.getFormattedSpo2(activity, vitalSigns.getSpo2()) + ", ";

            // Removes the separator left after the last appended value. When nothing was appended
            // the string stays empty and is set as is.
            if (vitalSignString.endsWith(", "))
                vitalSignString = vitalSignString.substring(0, vitalSignString.length() - 2);

            vitalSignsText.setText(vitalSignString);
        }


        // Same pattern for every free-text field: show its layout, then route the text to the
        // matching view by permission type.
        if (!CommonUtils.isEmpty(clinicalNotes.getPresentComplaint())) {
            presentComplaintLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PRESENT_COMPLAINT, clinicalNotes.getPresentComplaint());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getComplaint())) {
            complaintsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.COMPLAINT, clinicalNotes.getComplaint());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPresentComplaintHistory())) {
            presentComplaintHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT, clinicalNotes.getPresentComplaintHistory());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getMenstrualHistory())) {
            menstrualHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.MENSTRUAL_HISTORY, clinicalNotes.getMenstrualHistory());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getObstetricHistory())) {
            obstetricHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.OBSTETRIC_HISTORY, clinicalNotes.getObstetricHistory());
        }


        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralExam())) {
            generalExaminationLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.GENERAL_EXAMINATION, clinicalNotes.getGeneralExam());
        }


        if (!CommonUtils.isEmpty(clinicalNotes.getSystemExam())) {
            systemExaminationLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION, clinicalNotes.getSystemExam());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getObservation())) {
            observationsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.OBSERVATION, clinicalNotes.getObservation());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getInvestigation())) {
            investigationsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.INVESTIGATIONS, clinicalNotes.getInvestigation());
        }
        if (!CommonUtils.isEmpty(clinicalNotes.getProvisionalDiagnosis())) {
            provisionalDiagnosisLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS, clinicalNotes.getProvisionalDiagnosis());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getDiagnosis())) {
            diagnosisLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.DIAGNOSIS, clinicalNotes.getDiagnosis());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getEcgDetails())) {
            ecgLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ECG, clinicalNotes.getEcgDetails());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getEcho())) {
            echoLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ECHO, clinicalNotes.getEcho());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getxRayDetails())) {
            xrayLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.XRAY, clinicalNotes.getxRayDetails());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getHolter())) {
            holterLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.HOLTER, clinicalNotes.getHolter());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPa())) {
            paLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PA, clinicalNotes.getPa());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPv())) {
            pvLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PV, clinicalNotes.getPv());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPs())) {
            psLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PS, clinicalNotes.getPs());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getIndicationOfUSG())) {
            usgIndicationLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.INDICATION_OF_USG, clinicalNotes.getIndicationOfUSG());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getProcedureNote())) {
            procedureNoteLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PROCEDURES, clinicalNotes.getProcedureNote());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPriorConsultations())) {
            priorConsultationsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PRIOR_CONSULTATIONS, clinicalNotes.getPriorConsultations());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getNote())) {
            notesLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.NOTES, clinicalNotes.getNote());
        }
        //ENT complaints

        if (!CommonUtils.isEmpty(clinicalNotes.getPcNose())) {
            // The ENT group wrapper is made visible together with the specific complaint row.
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcNoseLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PC_NOSE, clinicalNotes.getPcNose());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPcOralCavity())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcOralCavityLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PC_ORAL_CAVITY, clinicalNotes.getPcOralCavity());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPcThroat())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcThroatLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PC_THROAT, clinicalNotes.getPcThroat());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPcEars())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcEarsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PC_EARS, clinicalNotes.getPcEars());
        }
//      Personal History

        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryAlcohol())) {
            // The row and the personal history wrapper are both shown, so the wrapper is visible
            // if any personal history field is present.
            alcoholLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ALCOHOL, clinicalNotes.getPersonalHistoryAlcohol());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryOccupation())) {
            occupationLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.OCCUPATION, clinicalNotes.getPersonalHistoryOccupation());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryTobacco())) {
            tobaccoLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.TOBACCO, clinicalNotes.getPersonalHistoryTobacco());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryDiet())) {
            dietLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.DIET, clinicalNotes.getPersonalHistoryDiet());
        }
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistorySmoking())) {
            smokingLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.SMOKING, clinicalNotes.getPersonalHistorySmoking());
        }
//      General History

        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryDrugs())) {
            // The general history wrapper follows the same rule: visible if any one of its four
            // fields is present.
            generalHistoryLayout.setVisibility(View.VISIBLE);
            drugsLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.DRUGS, clinicalNotes.getGeneralHistoryDrugs());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryAllergies())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            allergiesLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ALLERGIES, clinicalNotes.getGeneralHistoryAllergies());
        }
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistorySurgical())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            surgicalLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.SURGICAL, clinicalNotes.getGeneralHistorySurgical());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryMedicine())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            medicineLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.MEDICINE, clinicalNotes.getGeneralHistoryMedicine());
        }

//      ENT exam

        if (!CommonUtils.isEmpty(clinicalNotes.getNoseExam())) {
            // The ENT examination wrapper is likewise switched on by any of its five exam fields.
            entExaminationLayout.setVisibility(View.VISIBLE);
            noseExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.NOSE_EXAM, clinicalNotes.getNoseExam());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getOralCavityThroatExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            oralCavityThroatExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.ORAL_CAVITY_THROAT_EXAM, clinicalNotes.getOralCavityThroatExam());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getIndirectLarygoscopyExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            indirectLaryngoscopyExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.INDIRECT_LARYGOSCOPY_EXAM, clinicalNotes.getIndirectLarygoscopyExam());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getNeckExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            neckExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.NECK_EXAM, clinicalNotes.getNeckExam());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getEarsExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            earsExamLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.EARS_EXAM, clinicalNotes.getEarsExam());
        }
//        FamilyPastHistory
        if (!CommonUtils.isEmpty(clinicalNotes.getFamilyHistory())) {
            // Family history is shown directly, with no group wrapper to toggle.
            familyHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.FAMILY_HISTORY, clinicalNotes.getFamilyHistory());
        }

        if (!CommonUtils.isEmpty(clinicalNotes.getPastHistory())) {
            pastHistoryLayout.setVisibility(View.VISIBLE);
            setClinicalNoteText(ClinicalNotesPermissionType.PAST_HISTORY, clinicalNotes.getPastHistory());
        }

        // Diagrams are built as views rather than text. bindDiagrams skips entries without a URL,
        // but the layout is shown as soon as the list is nonempty.
        if (!CommonUtils.isEmptyList(clinicalNotes.getDiagrams())) {
            diagramsLayout.setVisibility(View.VISIBLE);
            bindDiagrams(clinicalNotes.getDiagrams());
        }
    }

    /**
     * Binds a whole visit. data is cast to VisitDetails, and null leaves the row as it was. Only
     * the first clinical note and the first prescription are shown. Every treatment and record is
     * passed in turn to the one nested holder stored on its container's tag.
     */
    public void bindVisitDetails(Object data) {
        this.visitDetails = (VisitDetails) data;
        if (this.visitDetails != null) {
            // Runs first so the discarded state is known before treatments and records are bound
            // below.
            setDiscarded(visitDetails.getDiscarded());
            visitDateText.setText(DateUtils.formatDateTime(visitDetails.getCreatedTime()));
            createdByText.setText(CommonUtils.emptyIfNull(visitDetails.getCreatedBy()));
            // Only element 0 is bound. Any further clinical notes in the list are not displayed
            // here.
            if (!CommonUtils.isEmptyList(visitDetails.getClinicalNotes())) {
                clinicalNotesParent.setVisibility(VISIBLE);
                bindClinicalNotes(visitDetails.getClinicalNotes().get(0));
            } else
                clinicalNotesParent.setVisibility(GONE);


            // Only the first prescription is rendered, with rxText shown alongside its parent.
            if (!CommonUtils.isEmptyList(visitDetails.getPrescriptions())) {
                prescriptionParent.setVisibility(VISIBLE);
                rxText.setVisibility(VISIBLE);
                bindPrescription(visitDetails.getPrescriptions().get(0));
            } else {
                prescriptionParent.setVisibility(GONE);
                rxText.setVisibility(GONE);
            }

            if (!CommonUtils.isEmptyList(visitDetails.getPatientTreatment())) {
                treatmentParent.setVisibility(VISIBLE);
                treatmentText.setVisibility(VISIBLE);
                List<Treatment> treatments = visitDetails.getPatientTreatment();
                if (discarded)
                    treatments.get(0).setDiscarded(false);
                for (Treatment treatment : treatments) {
                    // The appointment request is cleared on the treatment object itself before
                    // binding, so the visit's own list is changed too.
                    treatment.setAppointmentRequest(null);
                    // Each iteration fetches the same TreatmentHolder from the tag and binds the
                    // current treatment into it.
                    TreatmentHolder treatmentHolder = (TreatmentHolder) treatmentParent.getTag();
                    treatmentHolder.bindData(treatment);
                }
            } else {
                treatmentParent.setVisibility(GONE);
                treatmentText.setVisibility(GONE);
            }


            // Records go through the one ReportHolder stored on reportsParent, in list order.
            if (!CommonUtils.isEmptyList(visitDetails.getRecords())) {
                reportsParent.setVisibility(VISIBLE);
                List<Records> records = visitDetails.getRecords();
                if (discarded)
                    records.get(0).setDiscarded(false);
                for (Records record : records) {
                    ReportHolder reportHolder = (ReportHolder) reportsParent.getTag();
                    reportHolder.bindData(record);
                }
            } else {
                reportsParent.setVisibility(GONE);
            }

            // Runs after both parents have their final visibility. The divider only stays between
            // the sections when both are visible.
            if (prescriptionParent.getVisibility() == GONE || clinicalNotesParent.getVisibility() == GONE)
                prescriptionNotesDivider.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the drug list, the advice block and the diagnostic tests from one prescription.
     * Every call starts by removing previously added drug views. prescription must be non-null.
     */
    public final void bindPrescription(Prescription prescription) {
        drugsListContainer.removeAllViews();
        if (!CommonUtils.isEmptyList(prescription.getItems())) {
            drugsListContainer.setVisibility(VISIBLE);
            for (DrugItem item : prescription.getItems()) {
                // The position looked up here decides whether this row is the last one, which
                // controls its divider below.
                int index = prescription.getItems().indexOf(item);
                PrescriptionItemView itemView = new PrescriptionItemView(activity);
                itemView.setData(presenter.getUser(), item);
                drugsListContainer.addView(itemView);
                // The divider is hidden only on the final drug when no diagnostic tests follow.
                // For example, with three drugs and no tests, rows 0 and 1 show a divider and row
                // 2 does not; with tests present, all three show one to separate the drugs from
                // the test list.
                if (index == prescription.getItems().size() - 1 && CommonUtils.isEmptyList(prescription.getDiagnosticTests())) {
                    itemView.setDividerVisibility(false);
                } else
                    itemView.setDividerVisibility(true);
            }
        } else
            drugsListContainer.setVisibility(GONE);

        // Advice is shown only when non-null and not the empty string. Whitespace-only advice
        // still counts as present.
        if (prescription.getAdvice()!=null && !prescription.getAdvice().equals("")) {
            adviceText.setText(CommonUtils.emptyIfNull(prescription.getAdvice()));
            adviceLayout.setVisibility(VISIBLE);
        } else
            adviceLayout.setVisibility(GONE);
        // Diagnostic tests are bound last and decide their own parent's visibility.
        bindDiagnosticTests(prescription);
    }

    /**
     * Switches the row between normal and discarded display: the bottom action buttons and the
     * discarded banner are always shown in opposite states.
     */
    public final void setDiscarded(boolean discarded) {
        this.discarded = discarded;
        if (discarded) {
            bottomButtonsContainer.setVisibility(GONE);
            discardedVisitLayout.setVisibility(VISIBLE);
        } else {
            bottomButtonsContainer.setVisibility(VISIBLE);
            discardedVisitLayout.setVisibility(GONE);
        }
    }

    /**
     * Empties every clinical-note text view and removes diagram views, then hides every section
     * layout and group wrapper. vitalSignsText is not cleared here, but its layout is hidden, and
     * bindClinicalNotes rewrites it whenever it shows the layout again.
     */
    public final void clearClinicalNotes() {
        notesText.setText("");
        complaintsText.setText("");
        presentComplaintHistoryText.setText("");
        menstrualHistoryText.setText("");
        obstetricHistoryText.setText("");
        generalExaminationText.setText("");
        systemExaminationText.setText("");
        observationsText.setText("");
        procedureNoteText.setText("");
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
        priorConsultationsText.setText("");
        presentComplaintText.setText("");
        pcNoseText.setText("");
        pcEarsText.setText("");
        pcThroatText.setText("");
        pcOralCavityText.setText("");
        tobaccoText.setText("");
        alcoholText.setText("");
        smokingText.setText("");
        dietText.setText("");
        occupationText.setText("");
        drugsText.setText("");
        allergiesText.setText("");
        medicineText.setText("");
        surgicalText.setText("");
        indirectLaryngoscopyExamText.setText("");
        noseExamText.setText("");
        neckExamText.setText("");
        earsExamText.setText("");
        oralCavityThroatExamText.setText("");
        pastHistoryText.setText("");
        familyHistoryText.setText("");
        // Removing diagram views here matters as well, because bindDiagrams is called only for
        // visits that have diagrams.
        diagramsContainer.removeAllViews();


        // Every layout that bindClinicalNotes can show must be listed here, or it would stay
        // visible for a later visit that lacks the field.
        presentComplaintLayout.setVisibility(GONE);
        complaintsLayout.setVisibility(GONE);
        presentComplaintHistoryLayout.setVisibility(GONE);
        menstrualHistoryLayout.setVisibility(GONE);
        obstetricHistoryLayout.setVisibility(GONE);
        generalExaminationLayout.setVisibility(GONE);
        systemExaminationLayout.setVisibility(GONE);
        observationsLayout.setVisibility(GONE);
        investigationsLayout.setVisibility(GONE);
        provisionalDiagnosisLayout.setVisibility(GONE);
        diagnosisLayout.setVisibility(GONE);
        ecgLayout.setVisibility(GONE);
        echoLayout.setVisibility(GONE);
        xrayLayout.setVisibility(GONE);
        holterLayout.setVisibility(GONE);
        paLayout.setVisibility(GONE);
        pvLayout.setVisibility(GONE);
        psLayout.setVisibility(GONE);
        usgIndicationLayout.setVisibility(GONE);
        notesLayout.setVisibility(GONE);
        diagramsLayout.setVisibility(GONE);
        procedureNoteLayout.setVisibility(GONE);
        priorConsultationsLayout.setVisibility(GONE);
        vitalSignsLayout.setVisibility(GONE);
        entComplaintsLayout.setVisibility(GONE);
        pcNoseLayout.setVisibility(GONE);
        pcEarsLayout.setVisibility(GONE);
        pcThroatLayout.setVisibility(GONE);
        pcOralCavityLayout.setVisibility(GONE);
        personalHistoryLayout.setVisibility(GONE);
        tobaccoLayout.setVisibility(GONE);
        alcoholLayout.setVisibility(GONE);
        smokingLayout.setVisibility(GONE);
        dietLayout.setVisibility(GONE);
        occupationLayout.setVisibility(GONE);
        generalHistoryLayout.setVisibility(GONE);
        drugsLayout.setVisibility(GONE);
        allergiesLayout.setVisibility(GONE);
        medicineLayout.setVisibility(GONE);
        surgicalLayout.setVisibility(GONE);
        entExaminationLayout.setVisibility(GONE);
        noseExamLayout.setVisibility(GONE);
        oralCavityThroatExamLayout.setVisibility(GONE);
        indirectLaryngoscopyExamLayout.setVisibility(GONE);
        neckExamLayout.setVisibility(GONE);
        earsExamLayout.setVisibility(GONE);
        pastHistoryLayout.setVisibility(GONE);
        familyHistoryLayout.setVisibility(GONE);

    }


    /**
     * Looks up every clinical-note layout and text view in the item view. It has to run before
     * bindClinicalNotes or clearClinicalNotes, which use these fields without null checks.
     */
    public final void initClinicalNoteViews(View itemView) {
        vitalSignsLayout = itemView.findViewById(R.id.layout_vital_signs);
        vitalSignsText = itemView.findViewById(R.id.tv_vital_signs_details);
        // The info button is looked up here and registered in setClickListeners, so this method
        // has to run first.
        infoButton = itemView.findViewById(R.id.bt_info_show);
        presentComplaintLayout = itemView.findViewById(R.id.layout_present_complaints);
        presentComplaintText = itemView.findViewById(R.id.tv_text_present_complaints);
        complaintsLayout = itemView.findViewById(R.id.layout_complaints);
        complaintsText = itemView.findViewById(R.id.tv_text_complaints);
        presentComplaintHistoryLayout = itemView.findViewById(R.id.layout_history_of_present_complaints);
        presentComplaintHistoryText = itemView.findViewById(R.id.tv_text_history_of_present_complaints);
        menstrualHistoryLayout = itemView.findViewById(R.id.layout_menstrual_history);
        menstrualHistoryText = itemView.findViewById(R.id.tv_text_menstrual_history);
        obstetricHistoryLayout = itemView.findViewById(R.id.layout_obstetric_history);
        obstetricHistoryText = itemView.findViewById(R.id.tv_text_obstetric_history);
        generalExaminationLayout = itemView.findViewById(R.id.layout_general_examination);
        generalExaminationText = itemView.findViewById(R.id.tv_text_general_examination);
        systemExaminationLayout = itemView.findViewById(R.id.layout_system_examination);
        systemExaminationText = itemView.findViewById(R.id.tv_text_system_examination);
        observationsLayout = itemView.findViewById(R.id.layout_observations);
        observationsText = itemView.findViewById(R.id.tv_text_observations);
        investigationsLayout = itemView.findViewById(R.id.layout_investigations);
        procedureNoteLayout = itemView.findViewById(R.id.layout_procedure_note);
        priorConsultationsLayout = itemView.findViewById(R.id.layout_prior_consultations);
        priorConsultationsText = itemView.findViewById(R.id.tv_text_prior_consultations);
        investigationsText = itemView.findViewById(R.id.tv_text_investigations);
        provisionalDiagnosisLayout = itemView.findViewById(R.id.layout_provisional_diagnosis);
        provisionalDiagnosisText = itemView.findViewById(R.id.tv_text_provision_diagnosis);
        diagnosisLayout = itemView.findViewById(R.id.layout_diagnosis);
        procedureNoteText = itemView.findViewById(R.id.tv_text_procedure_note);
        diagnosesText = itemView.findViewById(R.id.tv_text_diagnoses);
        ecgLayout = itemView.findViewById(R.id.layout_ecg_details);
        ecgText = itemView.findViewById(R.id.tv_text_ecg_details);
        echoLayout = itemView.findViewById(R.id.layout_echo);
        echoText = itemView.findViewById(R.id.tv_text_echo);
        xrayLayout = itemView.findViewById(R.id.layout_xray_details);
        xrayText = itemView.findViewById(R.id.tv_text_xray_details);
        holterLayout = itemView.findViewById(R.id.layout_holter);
        holterText = itemView.findViewById(R.id.tv_text_holter);
        paLayout = itemView.findViewById(R.id.layout_pa);
        paText = itemView.findViewById(R.id.tv_text_pa);
        pvLayout = itemView.findViewById(R.id.layout_pv);
        pvText = itemView.findViewById(R.id.tv_text_pv);
        psLayout = itemView.findViewById(R.id.layout_ps);
        psText = itemView.findViewById(R.id.tv_text_ps);
        usgIndicationLayout = itemView.findViewById(R.id.layout_inidication_of_usg);
        usgIndicationText = itemView.findViewById(R.id.tv_text_inidication_of_usg);
        notesLayout = itemView.findViewById(R.id.layout_notes);
        notesText = itemView.findViewById(R.id.tv_text_notes);
        diagramsLayout = itemView.findViewById(R.id.layout_diagrams);
        diagramsContainer = itemView.findViewById(R.id.container_diagrams);
        discardedClinicalNoteLayout = itemView.findViewById(R.id.layout_discarded_clinical_note);
        entComplaintsLayout = itemView.findViewById(R.id.layout_ent_complaints);
        pcNoseLayout = itemView.findViewById(R.id.layout_pc_nose);
        pcEarsLayout = itemView.findViewById(R.id.layout_pc_ears);
        pcThroatLayout = itemView.findViewById(R.id.layout_pc_throat);
        pcOralCavityLayout = itemView.findViewById(R.id.layout_pc_oral_cavity);
// personal history
        personalHistoryLayout = itemView.findViewById(R.id.layout_personal_history);
        tobaccoLayout = itemView.findViewById(R.id.layout_tobacco);
        alcoholLayout = itemView.findViewById(R.id.layout_alcohol);
        smokingLayout = itemView.findViewById(R.id.layout_smoking);
        dietLayout = itemView.findViewById(R.id.layout_diet);
        occupationLayout = itemView.findViewById(R.id.layout_occupation);
// general history
        generalHistoryLayout = itemView.findViewById(R.id.layout_general_history);
        drugsLayout = itemView.findViewById(R.id.layout_drugs);
        allergiesLayout = itemView.findViewById(R.id.layout_allergies);
        medicineLayout = itemView.findViewById(R.id.layout_medicine);
        surgicalLayout = itemView.findViewById(R.id.layout_surgical);
// ENT Examination
        entExaminationLayout = itemView.findViewById(R.id.layout_ent_examinatin);
        noseExamLayout = itemView.findViewById(R.id.layout_nose_exam);
        oralCavityThroatExamLayout = itemView.findViewById(R.id.layout_oral_cavity_throat_exam);
        indirectLaryngoscopyExamLayout = itemView.findViewById(R.id.layout_indirect_larygoscopy_exam);
        neckExamLayout = itemView.findViewById(R.id.layout_neck_exam);
        earsExamLayout = itemView.findViewById(R.id.layout_ears_exam);
// Family past history
        pastHistoryLayout = itemView.findViewById(R.id.layout_past_history);
        familyHistoryLayout = itemView.findViewById(R.id.layout_family_history);
// ENT Complaints
        pcNoseText = itemView.findViewById(R.id.tv_text_pc_nose);
        pcEarsText = itemView.findViewById(R.id.tv_text_pc_ears);
        pcThroatText = itemView.findViewById(R.id.tv_text_pc_throat);
        pcOralCavityText = itemView.findViewById(R.id.tv_text_pc_oral_cavity);
// Personal history
        tobaccoText = itemView.findViewById(R.id.tv_text_tobacco);
        alcoholText = itemView.findViewById(R.id.tv_text_alcohol);
        smokingText = itemView.findViewById(R.id.tv_text_smoking);
        dietText = itemView.findViewById(R.id.tv_text_diet);
        occupationText = itemView.findViewById(R.id.tv_text_occupation);
// General History
        drugsText = itemView.findViewById(R.id.tv_text_drugs);
        allergiesText = itemView.findViewById(R.id.tv_text_allergies);
        medicineText = itemView.findViewById(R.id.tv_text_medicine);
        surgicalText = itemView.findViewById(R.id.tv_text_surgical);
// ENT Exam
        noseExamText = itemView.findViewById(R.id.tv_text_nose_exam);
        oralCavityThroatExamText = itemView.findViewById(R.id.tv_text_oral_cavity_throat_exam);
        indirectLaryngoscopyExamText = itemView.findViewById(R.id.tv_text_indirect_larygoscopy_exam);
        neckExamText = itemView.findViewById(R.id.tv_text_neck_exam);
        earsExamText = itemView.findViewById(R.id.tv_text_ears_exam);
// Past and family history
        pastHistoryText = itemView.findViewById(R.id.tv_text_past_history);
        familyHistoryText = itemView.findViewById(R.id.tv_text_family_history);
    }

    /**
     * Looks up the visit id, author and date text views. Only the author and date are written in
     * bindVisitDetails.
     */
    public final void initVisitHeaderViews(View itemView) {
        visitIdText = itemView.findViewById(R.id.tv_vid);
        createdByText = itemView.findViewById(R.id.tv_created_by_visit);
        visitDateText = itemView.findViewById(R.id.tv_visit_date);
    }

    /**
     * Dispatches by view id. The print, edit, SMS, email, discard and clone cases read
     * visitDetails.getUniqueId(), so they rely on a visit having been bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The vital signs dialog opens only after a clinical note has been bound, because it
            // reads clinicalNotes.
            case R.id.bt_info_show:
                if (clinicalNotes != null)
                    showVitalSignsDialog();
                break;
            case R.id.bt_print_visit:
                presenter.onPrintClicked(visitDetails.getUniqueId());
                break;
            // setClickListeners does not register these ids. Clicks for them arrive only from
            // other views that use this holder as listener, such as the popup built in
            // initOptionsPopup.
            case R.id.bt_email:
            case R.id.tv_email:
                CommonUtils.prepareForEmail(activity);
                // Uses a static connectivity flag. When offline the presenter is not called and
                // the offline toast is shown instead.
                if (AppConstants.isNetworkAvailable)
                    presenter.onEmailClicked(visitDetails.getUniqueId());
                else
                    onNetworkUnavailable(null);
                // The popup is dismissed whether or not the email request was sent.
                optionsPopup.dismiss();
                break;
            case R.id.bt_edit_visit:
                presenter.onEditClicked(visitDetails.getUniqueId());
                break;
            case R.id.bt_sms_visit:
                presenter.onSmsClicked(visitDetails.getUniqueId());
                break;
            case R.id.bt_options_visit:
                optionsPopup.showOptionsWindow(v);
                break;
            // Discard and clone hand the id to the presenter, log the action under TAG, and then
            // close the popup.
            case R.id.tv_discard:
                presenter.onDiscardClicked(visitDetails.getUniqueId());
                AppLogger.log(TAG, "Discard");
                optionsPopup.dismiss();
                break;
            case R.id.tv_clone:
                presenter.onCloneClicked(visitDetails.getUniqueId());
                AppLogger.log(TAG, "Clone");
                optionsPopup.dismiss();
                break;
            // Unlike the other popup actions, this case does not dismiss optionsPopup.
            case R.id.tv_whatsapp:
                sharePrescriptionViaWhatsapp();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String webServiceCode) {

    }

    @Override
    public void onResponse(VolleyResponseBean response) {

    }

    /**
     * Shows the offline toast for any service type. onClick calls it with null from the email
     * case.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    /**
     * Registers this holder for the info, print, edit, SMS and options buttons. Every one of them
     * must already be looked up, so initViews calls this after all the lookups.
     */
    public final void setClickListeners() {
        infoButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
    }

    /**
     * Builds the visits options popup with this holder passed in, and lets it close on outside
     * touches.
     */
    public final void initOptionsPopup() {
        optionsPopup = new ActionPopupWindow(activity, OptionsTypePopupWindow.VISITS, this);
        // The content view is built by the popup itself and set right after construction, before
        // the popup is first shown from onClick.
        optionsPopup.setOutsideTouchable(true);
// Set content view
        optionsPopup.setContentView(optionsPopup.createContentView());
    }

    /**
     * Looks up the prescription section views that bindPrescription and bindDiagnosticTests write
     * to.
     */
    public final void initPrescriptionViews(View itemView) {
        drugsListContainer = itemView.findViewById(R.id.container_drugs_list);
        discardedPrescriptionLayout = itemView.findViewById(R.id.layout_discarded_prescription);
        diagnosticTestsParent = itemView.findViewById(R.id.parent_diagnostic_tests);
        diagnosticTestsContainer = itemView.findViewById(R.id.container_diagnostic_tests);
        rxText = itemView.findViewById(R.id.tv_rx);

        adviceLayout = itemView.findViewById(R.id.layout_parent_advice);
        adviceText = itemView.findViewById(R.id.tv_advice);
    }

    /**
     * Inflates one report item, wraps it in a ReportHolder that shares this presenter, adds it to
     * reportsParent and stores it as that view's tag. presenter must already be set, which
     * initViews ensures.
     */
    public final void initReportViews(View itemView) {
        reportsParent = itemView.findViewById(R.id.parent_reports);
        AppLogger.log(TAG, "initReportsViews ");
        // Inflating with a null root means the layout parameters on the item layout's root are not
        // applied; the view gets the container's defaults when added.
        View view = activity.getLayoutInflater().inflate(R.layout.item_report_visit, null);
        BaseViewHolder holder = new ReportHolder(activity, view, null, presenter);
        reportsParent.addView(holder.getView());
        // bindVisitDetails fetches the holder back from this tag. Without it, the cast there would
        // yield null.
        reportsParent.setTag(holder);
    }

    /**
     * Maps a permission type to its text view. A type without a case here leaves all views
     * unchanged.
     */
    public final void setClinicalNoteText(ClinicalNotesPermissionType type, String text) {
        switch (type) {
            case PRESENT_COMPLAINT:
                presentComplaintText.setText(text);
                break;
            case COMPLAINT:
                complaintsText.setText(text);
                break;
            case HISTORY_OF_PRESENT_COMPLAINT:
                presentComplaintHistoryText.setText(text);
                break;

            case MENSTRUAL_HISTORY:
                menstrualHistoryText.setText(text);
                break;
            case OBSTETRIC_HISTORY:
                obstetricHistoryText.setText(text);
                break;
            case GENERAL_EXAMINATION:
                generalExaminationText.setText(text);
                break;
            case SYSTEMIC_EXAMINATION:
                systemExaminationText.setText(text);
                break;
            case INVESTIGATIONS:
                investigationsText.setText(text);

                break;
            case OBSERVATION:
                observationsText.setText(text);
                break;

            case PROVISIONAL_DIAGNOSIS:
                provisionalDiagnosisText.setText(text);
                break;
            case DIAGNOSIS:
                diagnosesText.setText(text);
                break;
            case ECG:
                ecgText.setText(text);
                break;
            case ECHO:
                echoText.setText(text);
                break;
            case XRAY:
                xrayText.setText(text);
                break;
            case HOLTER:
                holterText.setText(text);
                break;
            case PA:
                paText.setText(text);
                break;
            case PV:
                pvText.setText(text);
                break;

            case PS:
                psText.setText(text);
                break;
            case INDICATION_OF_USG:
                usgIndicationText.setText(text);
                break;
            case PROCEDURES:
                procedureNoteText.setText(text);
                break;
            case PRIOR_CONSULTATIONS:
                priorConsultationsText.setText(text);
                break;
            case NOTES:
                notesText.setText(text);
                break;
            case PC_ORAL_CAVITY:
                pcOralCavityText.setText(text);
                break;
            case PC_NOSE:
                pcNoseText.setText(text);
                break;

            case PC_EARS:
                pcEarsText.setText(text);
                break;
            case PC_THROAT:
                pcThroatText.setText(text);
                break;
            case TOBACCO:
                tobaccoText.setText(text);
                break;
            case ALCOHOL:
                alcoholText.setText(text);
                break;
            case SMOKING:
                smokingText.setText(text);
                break;
            case DIET:
                dietText.setText(text);
                break;
            case OCCUPATION:
                occupationText.setText(text);
                break;
            case ALLERGIES:
                allergiesText.setText(text);
                break;
            case DRUGS:
                drugsText.setText(text);
                break;
            case MEDICINE:
                medicineText.setText(text);
                break;
            case SURGICAL:
                surgicalText.setText(text);
                break;

            case INDIRECT_LARYGOSCOPY_EXAM:
                indirectLaryngoscopyExamText.setText(text);
                break;

            case NOSE_EXAM:
                noseExamText.setText(text);
                break;
            case NECK_EXAM:
                neckExamText.setText(text);
                break;

            case EARS_EXAM:
                earsExamText.setText(text);
                break;
            case ORAL_CAVITY_THROAT_EXAM:
                oralCavityThroatExamText.setText(text);

                break;
            case PAST_HISTORY:
                pastHistoryText.setText(text);
                break;

            case FAMILY_HISTORY:
                familyHistoryText.setText(text);
                break;
        }

    }

    /**
     * Inflates one treatment item, wraps it in a TreatmentHolder that shares this presenter, adds
     * it to treatmentParent and stores it as that view's tag for bindVisitDetails.
     */
    public final void initTreatmentViews(View itemView) {
        treatmentParent = itemView.findViewById(R.id.parent_treatment);
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_treatment, null);
        BaseViewHolder holder = new TreatmentHolder(activity, view, null, presenter);
        treatmentParent.addView(holder.getView());
        treatmentParent.setTag(holder);
        treatmentText = itemView.findViewById(R.id.tv_treatment);
    }

    /**
     * Wraps the bound note's vital signs with Parcels, passes them in the dialog's arguments and
     * shows the dialog using the activity's support fragment manager.
     */
    public final void showVitalSignsDialog() {
        Bundle arguments = new Bundle();
        // The dialog reads its data back under this key, so the two must match.
        arguments.putParcelable("vitalSigns", Parcels.wrap(clinicalNotes.getVitalSigns()));
        VitalSignsDetailsDialogFragment fragment = new VitalSignsDetailsDialogFragment();
        fragment.setArguments(arguments);
        // The dialog's simple class name is used as its fragment tag.
        fragment.show(activity.getSupportFragmentManager(), VitalSignsDetailsDialogFragment.class.getSimpleName());
    }

    /**
     * Rebuilds the diagram strip, adding one DiagramView for each diagram with a nonempty URL. All
     * diagrams except the final list entry get a fixed square size and a right margin taken from
     * dimension resources.
     */
    public final void bindDiagrams(List<Diagram> diagrams) {
        AppLogger.log(TAG, "Diagrams size " + diagrams.size());
        diagramsContainer.removeAllViews();

        for (Diagram diagram : diagrams) {
            // Diagrams without a URL are skipped, so no view is added for them.
            if (!CommonUtils.isEmpty(diagram.getDiagramUrl())) {
                int index = diagrams.indexOf(diagram);
                DiagramView diagramView = new DiagramView(activity);
                diagramView.setData(diagram);
                // For three diagrams, indices 0 and 1 get the sized, right-margined params and
                // index 2 keeps its default params, so no gap follows the final view.
                if (index < diagrams.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.width_height_clinical_note_item_diagram), activity.getResources().getDimensionPixelOffset(R.dimen.width_height_clinical_note_item_diagram));
                    params.setMargins(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.padding_between_clinical_item_diagram), 0);
                    diagramView.setLayoutParams(params);
                }
                diagramsContainer.addView(diagramView);
            }
        }
    }

    /**
     * Rebuilds the diagnostic test rows, one inflated row per test with a name, using the
     * inherited inflater. The parent is shown only if at least one row was added.
     */
    public final void bindDiagnosticTests(Prescription prescription) {
        diagnosticTestsContainer.removeAllViews();
        boolean diagnosticExists = false;

        if (!CommonUtils.isEmptyList(prescription.getDiagnosticTests())) {
            for (DiagnosticTestsPrescription diagnosticTestsPrescription : prescription.getDiagnosticTests()) {
                // Entries with a null test or a blank test name are skipped. A list of two
                // nameless entries therefore leaves the parent hidden even though the list is not
                // empty.
                if (diagnosticTestsPrescription.getTest() != null && !CommonUtils.isEmpty(diagnosticTestsPrescription.getTest().getTestName())) {
                    diagnosticExists = true;
                    DiagnosticTest diagnosticTest = diagnosticTestsPrescription.getTest();
                    View view = inflater.inflate(R.layout.item_diagnostic_test_prescription_point, null);
                    TextView diagnosticTestText = view.findViewById(R.id.tv_text);
                    diagnosticTestText.setText(CommonUtils.emptyIfNull(diagnosticTest.getTestName()));
                    diagnosticTestsContainer.addView(view);
                }
            }
        }

        // diagnosticExists is set only when a row is actually added, so visibility follows the
        // rows that were built rather than the list's size.
        if (diagnosticExists)
            diagnosticTestsParent.setVisibility(VISIBLE);
        else
            diagnosticTestsParent.setVisibility(GONE);
    }

    /**
     * Builds a plain-text prescription summary for the patient and sends it through the activity's
     * sendWhatsAppMessage to the patient's mobile number.
     */
    public final void sharePrescriptionViaWhatsapp() {
        // The toast appears only when there is no bound visit or no first prescription. A
        // prescription with no items falls through the inner check and nothing happens.
        if (visitDetails != null && !CommonUtils.isEmptyList(visitDetails.getPrescriptions()) && visitDetails.getPrescriptions().get(0) != null) {
            if (!CommonUtils.isEmptyList(visitDetails.getPrescriptions().get(0).getItems())) {
                final String DRUG_TYPE = "\u2022 ";
                // The message starts with the patient's name, gender and formatted date of birth,
                // with empty strings in place of null parts.
                String message = "Patient Detail: \n " + CommonUtils.emptyIfNull(patient.getFirstName()) + " " + CommonUtils.emptyIfNull(patient.getLastName()) + "\n " + CommonUtils.emptyIfNull(patient.getGender()) + " " + CommonUtils.emptyIfNull(CommonUtils.formatDate(patient.getDob()));

                message = message + "\n\n  Rx :";
                // Each drug goes on its own line: the DRUG_TYPE prefix, then type, name and dosage
                // separated by spaces.
                for (DrugItem drugItem : visitDetails.getPrescriptions().get(0).getItems()) {
                    if (drugItem.getDrug() != null) {
                        Drug drugItemDetail = drugItem.getDrug();
                        // Items with no drug, no drug type, a blank type string or a blank drug
                        // name are left out of the message.
                        if (drugItemDetail.getDrugType() != null && !CommonUtils.isEmpty(drugItemDetail.getDrugType().getType()) && !CommonUtils.isEmpty(drugItemDetail.getDrugName())) {
                            if (CommonUtils.isEmpty(message))
                                message = DRUG_TYPE + message + CommonUtils.emptyIfNull(drugItemDetail.getDrugType().getType()) + " " + CommonUtils.emptyIfNull(drugItemDetail.getDrugName()) + " " + CommonUtils.emptyIfNull(drugItem.getDosage());
                            else
                                message = message + "\n" + DRUG_TYPE + CommonUtils.emptyIfNull(drugItemDetail.getDrugType().getType()) + " " + CommonUtils.emptyIfNull(drugItemDetail.getDrugName()) + " " + CommonUtils.emptyIfNull(drugItem.getDosage());
                        }
                    }
                }

                // A fixed footer line is appended after the drug list, before the message is sent.
                message = message + "\n Powered by Acmecare";
                activity.sendWhatsAppMessage(message, patient.getMobileNumber());
            }
        } else {
            CommonUtils.showToast(activity, "No Prescription available");
        }
    }


}
