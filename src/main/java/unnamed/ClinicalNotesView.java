/*
 * Shows one clinical note in a reusable item view and handles the actions on it: edit, clone,
 * email, print, discard, and moving the note into or out of history. The constructor picks one of
 * two modes from the object it receives. A VisitPresenter gives visit mode, and a
 * ClinicalNotesCallback gives note-list mode; setUpView then shows the buttons and header that fit
 * that mode. populateViews stores the note and calls resetViews to hide and clear every section,
 * then shows only the sections whose text is present, so sections of an earlier note do not stay
 * visible. Clicks go to onClick, which in visit mode hands most actions to the presenter and
 * otherwise sends web requests with this object as both success and error listener. onResponse
 * flips the discarded or history flag on the stored note, redraws it, saves it locally and
 * broadcasts an update, and every response and error path closes the loading indicators.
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
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.dialogfragment.VitalSignsDetailsDialogFragment;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;

public class ClinicalNotesView extends BaseNoteHolder implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    /**
     * Tag for the AppLog calls in this class. It is taken from the simple class name, so renaming
     * the class changes the tag as well.
     */
    public static final String logTag = ClinicalNotesView.class.getSimpleName();
    /**
     * Most fields below come in pairs. Each pair is a LinearLayout that is switched between GONE
     * and VISIBLE, and a TextView inside it that setTextByType fills; resetViews clears both
     * halves of every pair.
     */
    public TextView dateText;
    public TextView cnidText;
    public LinearLayout vitalSignsLayout;
    public TextView vitalSignsDetailsText;
    public LinearLayout infoShowButton;
    public LinearLayout presentComplaintsLayout;
    public TextView presentComplaintsText;
    public LinearLayout complaintsLayout;
    public TextView complaintsText;
    public LinearLayout historyOfPresentComplaintsLayout;
    public TextView historyOfPresentComplaintsText;
    public LinearLayout menstrualHistoryLayout;
    public TextView menstrualHistoryText;
    public LinearLayout obstetricHistoryLayout;
    public TextView obstetricHistoryText;
    public LinearLayout generalExaminationLayout;
    public TextView generalExaminationText;
    public LinearLayout systemExaminationLayout;
    public TextView systemExaminationText;
    public LinearLayout observationsLayout;
    public TextView observationsText;
    public LinearLayout investigationsLayout;
    public TextView investigationsText;
    public LinearLayout provisionalDiagnosisLayout;
    public TextView provisionalDiagnosisText;
    public LinearLayout diagnosisLayout;
    public TextView diagnosesText;
    public LinearLayout ecgDetailsLayout;
    public TextView ecgDetailsText;
    public LinearLayout echoLayout;
    public TextView echoText;
    public LinearLayout xrayDetailsLayout;
    public TextView xrayDetailsText;
    public LinearLayout holterLayout;
    public TextView holterText;
    public LinearLayout paLayout;
    public TextView paText;
    public LinearLayout pvLayout;
    public TextView pvText;
    public LinearLayout psLayout;
    public TextView psText;
    public LinearLayout indicationOfUsgLayout;
    public TextView indicationOfUsgText;
    public LinearLayout notesLayout;
    public TextView notesText;
    public LinearLayout procedureNoteLayout;
    public TextView procedureNoteText;
    public LinearLayout priorConsultationsLayout;
    public TextView priorConsultationsText;
    public LinearLayout diagramsLayout;
    public LinearLayout diagramsContainer;
    /**
     * Banner shown by updateDiscardedState while the note's discarded flag is true; it is hidden
     * for a null or false flag.
     */
    public LinearLayout discardedLayout;
    public LinearLayout historyButton;
    public LinearLayout editButton;
    public LinearLayout emailButton;
    public LinearLayout printButton;
    /**
     * Opens the options popup. It is hidden together with the bottom buttons when the note belongs
     * to another doctor.
     */
    public ImageView optionsButton;
    public TextView notedByText;
    /**
     * Shown in place of the noted-by line when the note's doctor id differs from the signed-in
     * user's id.
     */
    public TextView globalRecordLabel;
    public TextView notedByLabel;
    /**
     * Holds the history, edit, email and print buttons. Both populateViews and
     * updateDiscardedState set its visibility; updateDiscardedState runs last, so its choice is
     * the one that stays.
     */
    public LinearLayout bottomButtonsLayout;
    /**
     * These are two alternative header containers. setUpView shows exactly one of them, depending
     * on which callback the constructor received.
     */
    public View visitCreatedByContainer;
    public View noteCreatedByContainer;
    /**
     * Signed-in user, read from whichever callback the constructor received; it is null when the
     * object matched neither type. populateViews compares its unique id with the note's doctor id,
     * and toggleHistory and discardClinicalNotes2 send its unique, location and hospital ids with
     * each request.
     */
    public User user;
    /**
     * Built once per holder in setUpOptionsPopup, with this object as its listener. Its discard,
     * print and clone entries come back to onClick under their own view ids.
     */
    public OptionsPopupWindow optionsPopup;
    /**
     * Note most recently passed to populateViews. onClick, onResponse, openEditActivity and the
     * dialog callbacks all act on this field, so a note must be bound before any button is
     * pressed.
     */
    public ClinicalNotes clinicalNotes;
    /**
     * Non-null only in visit mode. When set, print, edit and email are handed to it instead of
     * being handled here, and setUpView lets it fill the visit header.
     */
    public VisitPresenter clinicalNotesCallback;
    /**
     * Non-null only in note-list mode. It receives showLoading(true) before each history or
     * discard request and showLoading(false) after any response or error. History toggling in
     * onClick returns early when this is null.
     */
    public ClinicalNotesCallback loadingCallback;
    //ent complaints layout
    public LinearLayout entComplaintsLayout;
    public LinearLayout pcNoseLayout;
    public TextView pcNoseText;
    public LinearLayout pcEarsLayout;
    public TextView pcEarsText;
    public LinearLayout pcThroatLayout;
    public TextView pcThroatText;
    public LinearLayout pcOralCavityLayout;
    public TextView pcOralCavityText;
    //personalhistorylayout
    public LinearLayout personalHistoryLayout;
    public LinearLayout tobaccoLayout;
    public TextView tobaccoText;
    public LinearLayout alcoholLayout;
    public TextView alcoholText;
    public LinearLayout smokingLayout;
    public TextView smokingText;
    public LinearLayout dietLayout;
    public TextView dietText;
    public LinearLayout occupationLayout;
    public TextView occupationText;
    //generalhistorylayout
    public LinearLayout generalHistoryLayout;
    public LinearLayout drugsLayout;
    public TextView drugsText;
    public LinearLayout allergiesLayout;
    public TextView allergiesText;
    public LinearLayout medicineLayout;
    public TextView medicineText;
    public LinearLayout surgicalLayout;
    public TextView surgicalText;
    //entexaminationlayout
    public LinearLayout entExaminationLayout;
    public LinearLayout noseExamLayout;
    public TextView noseExamText;
    public LinearLayout oralCavityThroatExamLayout;
    public TextView oralCavityThroatExamText;
    public LinearLayout indirectLaryngoscopyExamLayout;
    public TextView indirectLaryngoscopyExamText;
    public LinearLayout neckExamLayout;
    public TextView neckExamText;
    public LinearLayout earsExamLayout;
    public TextView earsExamText;
    //pastfamilyhistory
    public LinearLayout familyHistoryLayout;
    public LinearLayout pastHistoryLayout;
    public TextView pastHistoryText;
    public TextView familyHistoryText;

    /**
     * The kind of object decides the mode. A VisitPresenter gives visit mode, and a
     * ClinicalNotesCallback gives note-list mode with loading control. With any other object, user and
     * both callbacks stay null.
     */
    public ClinicalNotesView(HostActivity activity, View view, ListItemEvents listItemEvents, Object object) {
        super(activity, view, listItemEvents, object);
        this.activity = activity;
        if (object instanceof VisitPresenter) {
            clinicalNotesCallback = (VisitPresenter) object;
            user = clinicalNotesCallback.getUser();
        } else if (object instanceof ClinicalNotesCallback) {
            loadingCallback = (ClinicalNotesCallback) object;
            user = loadingCallback.getUser();
        }
        // Must run after the callbacks are assigned, because setUpView decides which buttons and
        // header to show by checking whether clinicalNotesCallback is set.
        setUpView();
    }

    /**
     * Used by the yes-button listener in showConfirmDialog. The field is read when the button is
     * pressed, so the listener gets the note that is bound at that moment.
     */
    public static ClinicalNotes getClinicalNotes(ClinicalNotesView view) {
        return view.clinicalNotes;
    }

    /**
     * Read by the discard branch of the confirm dialog to close the popup that the discard entry
     * was picked from.
     */
    public static OptionsPopupWindow getOptionsPopup(ClinicalNotesView view) {
        return view.optionsPopup;
    }

    @Override
    public void findViews(View view) {
        // Looks up each child view once and keeps it in a field. findViewById returns null for an
        // id that is not in the inflated layout, and a later setText or setVisibility call on that
        // field would then throw.
        dateText = (TextView) view.findViewById(R.id.tv_date);
        cnidText = (TextView) view.findViewById(R.id.tv_cnid);
        vitalSignsLayout = (LinearLayout) view.findViewById(R.id.layout_vital_signs);
        vitalSignsDetailsText = (TextView) view.findViewById(R.id.tv_vital_signs_details);
        infoShowButton = (LinearLayout) view.findViewById(R.id.bt_info_show);
        presentComplaintsLayout = (LinearLayout) view.findViewById(R.id.layout_present_complaints);
        presentComplaintsText = (TextView) view.findViewById(R.id.tv_text_present_complaints);
        complaintsLayout = (LinearLayout) view.findViewById(R.id.layout_complaints);
        complaintsText = (TextView) view.findViewById(R.id.tv_text_complaints);
        historyOfPresentComplaintsLayout = (LinearLayout) view.findViewById(R.id.layout_history_of_present_complaints);
        historyOfPresentComplaintsText = (TextView) view.findViewById(R.id.tv_text_history_of_present_complaints);
        menstrualHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_menstrual_history);
        menstrualHistoryText = (TextView) view.findViewById(R.id.tv_text_menstrual_history);
        obstetricHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_obstetric_history);
        obstetricHistoryText = (TextView) view.findViewById(R.id.tv_text_obstetric_history);
        generalExaminationLayout = (LinearLayout) view.findViewById(R.id.layout_general_examination);
        generalExaminationText = (TextView) view.findViewById(R.id.tv_text_general_examination);
        systemExaminationLayout = (LinearLayout) view.findViewById(R.id.layout_system_examination);
        systemExaminationText = (TextView) view.findViewById(R.id.tv_text_system_examination);
        observationsLayout = (LinearLayout) view.findViewById(R.id.layout_observations);
        observationsText = (TextView) view.findViewById(R.id.tv_text_observations);
        investigationsLayout = (LinearLayout) view.findViewById(R.id.layout_investigations);
        investigationsText = (TextView) view.findViewById(R.id.tv_text_investigations);
        provisionalDiagnosisLayout = (LinearLayout) view.findViewById(R.id.layout_provisional_diagnosis);
        provisionalDiagnosisText = (TextView) view.findViewById(R.id.tv_text_provision_diagnosis);
        diagnosisLayout = (LinearLayout) view.findViewById(R.id.layout_diagnosis);
        diagnosesText = (TextView) view.findViewById(R.id.tv_text_diagnoses);
        ecgDetailsLayout = (LinearLayout) view.findViewById(R.id.layout_ecg_details);
        ecgDetailsText = (TextView) view.findViewById(R.id.tv_text_ecg_details);
        echoLayout = (LinearLayout) view.findViewById(R.id.layout_echo);
        echoText = (TextView) view.findViewById(R.id.tv_text_echo);
        xrayDetailsLayout = (LinearLayout) view.findViewById(R.id.layout_xray_details);
        xrayDetailsText = (TextView) view.findViewById(R.id.tv_text_xray_details);
        holterLayout = (LinearLayout) view.findViewById(R.id.layout_holter);
        holterText = (TextView) view.findViewById(R.id.tv_text_holter);
        paLayout = (LinearLayout) view.findViewById(R.id.layout_pa);
        paText = (TextView) view.findViewById(R.id.tv_text_pa);
        pvLayout = (LinearLayout) view.findViewById(R.id.layout_pv);
        pvText = (TextView) view.findViewById(R.id.tv_text_pv);
        psLayout = (LinearLayout) view.findViewById(R.id.layout_ps);
        psText = (TextView) view.findViewById(R.id.tv_text_ps);
        indicationOfUsgLayout = (LinearLayout) view.findViewById(R.id.layout_inidication_of_usg);
        indicationOfUsgText = (TextView) view.findViewById(R.id.tv_text_inidication_of_usg);
        notesLayout = (LinearLayout) view.findViewById(R.id.layout_notes);
        notesText = (TextView) view.findViewById(R.id.tv_text_notes);
        procedureNoteText = (TextView) view.findViewById(R.id.tv_text_procedure_note);
        procedureNoteLayout = (LinearLayout) view.findViewById(R.id.layout_procedure_note);
        priorConsultationsLayout = (LinearLayout) view.findViewById(R.id.layout_prior_consultations);
        priorConsultationsText = (TextView) view.findViewById(R.id.tv_text_prior_consultations);
        diagramsLayout = (LinearLayout) view.findViewById(R.id.layout_diagrams);
        diagramsContainer = (LinearLayout) view.findViewById(R.id.container_diagrams);
        discardedLayout = (LinearLayout) view.findViewById(R.id.layout_discarded);
        historyButton = (LinearLayout) view.findViewById(R.id.bt_history);
        editButton = (LinearLayout) view.findViewById(R.id.bt_edit);
        emailButton = (LinearLayout) view.findViewById(R.id.bt_email);
        printButton = (LinearLayout) view.findViewById(R.id.bt_print);
        optionsButton = (ImageView) view.findViewById(R.id.bt_options);
        notedByText = (TextView) view.findViewById(R.id.tv_noted_by);
        bottomButtonsLayout = (LinearLayout) view.findViewById(R.id.container_bottom_buttons);
        globalRecordLabel = (TextView) view.findViewById(R.id.tv_label_global_record);
        notedByLabel = (TextView) view.findViewById(R.id.tv_label_noted_by);
        //entcomplaints
        entComplaintsLayout = (LinearLayout) view.findViewById(R.id.layout_ent_complaints);
        pcNoseLayout = (LinearLayout) view.findViewById(R.id.layout_pc_nose);
        pcEarsLayout = (LinearLayout) view.findViewById(R.id.layout_pc_ears);
        pcThroatLayout = (LinearLayout) view.findViewById(R.id.layout_pc_throat);
        pcOralCavityLayout = (LinearLayout) view.findViewById(R.id.layout_pc_oral_cavity);
        //personalhistorylayout
        personalHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_personal_history);
        tobaccoLayout = (LinearLayout) view.findViewById(R.id.layout_tobacco);
        alcoholLayout = (LinearLayout) view.findViewById(R.id.layout_alcohol);
        smokingLayout = (LinearLayout) view.findViewById(R.id.layout_smoking);
        dietLayout = (LinearLayout) view.findViewById(R.id.layout_diet);
        occupationLayout = (LinearLayout) view.findViewById(R.id.layout_occupation);
        //generalhistorylayout
        generalHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_general_history);
        drugsLayout = (LinearLayout) view.findViewById(R.id.layout_drugs);
        allergiesLayout = (LinearLayout) view.findViewById(R.id.layout_allergies);
        medicineLayout = (LinearLayout) view.findViewById(R.id.layout_medicine);
        surgicalLayout = (LinearLayout) view.findViewById(R.id.layout_surgical);
        //entexamination
        entExaminationLayout = (LinearLayout) view.findViewById(R.id.layout_ent_examinatin);
        noseExamLayout = (LinearLayout) view.findViewById(R.id.layout_nose_exam);
        oralCavityThroatExamLayout = (LinearLayout) view.findViewById(R.id.layout_oral_cavity_throat_exam);
        indirectLaryngoscopyExamLayout = (LinearLayout) view.findViewById(R.id.layout_indirect_larygoscopy_exam);
        neckExamLayout = (LinearLayout) view.findViewById(R.id.layout_neck_exam);
        earsExamLayout = (LinearLayout) view.findViewById(R.id.layout_ears_exam);
        //familypastlayout
        pastHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_past_history);
        familyHistoryLayout = (LinearLayout) view.findViewById(R.id.layout_family_history);
        //entcomplaints
        pcNoseText = (TextView) view.findViewById(R.id.tv_text_pc_nose);
        pcEarsText = (TextView) view.findViewById(R.id.tv_text_pc_ears);
        pcThroatText = (TextView) view.findViewById(R.id.tv_text_pc_throat);
        pcOralCavityText = (TextView) view.findViewById(R.id.tv_text_pc_oral_cavity);
        //personalhistoryet
        tobaccoText = (TextView) view.findViewById(R.id.tv_text_tobacco);
        alcoholText = (TextView) view.findViewById(R.id.tv_text_alcohol);
        smokingText = (TextView) view.findViewById(R.id.tv_text_smoking);
        dietText = (TextView) view.findViewById(R.id.tv_text_diet);
        occupationText = (TextView) view.findViewById(R.id.tv_text_occupation);
        //generalhistoryet
        drugsText = (TextView) view.findViewById(R.id.tv_text_drugs);
        allergiesText = (TextView) view.findViewById(R.id.tv_text_allergies);
        medicineText = (TextView) view.findViewById(R.id.tv_text_medicine);
        surgicalText = (TextView) view.findViewById(R.id.tv_text_surgical);
        //entexaminationet
        noseExamText = (TextView) view.findViewById(R.id.tv_text_nose_exam);
        oralCavityThroatExamText = (TextView) view.findViewById(R.id.tv_text_oral_cavity_throat_exam);
        indirectLaryngoscopyExamText = (TextView) view.findViewById(R.id.tv_text_indirect_larygoscopy_exam);
        neckExamText = (TextView) view.findViewById(R.id.tv_text_neck_exam);
        earsExamText = (TextView) view.findViewById(R.id.tv_text_ears_exam);
        //familypastet
        pastHistoryText = (TextView) view.findViewById(R.id.tv_text_past_history);
        familyHistoryText = (TextView) view.findViewById(R.id.tv_text_family_history);
        // Kept as plain View, because only their visibility is changed; in visit mode the visit
        // container is also passed to initHeaderView.
        visitCreatedByContainer = view.findViewById(R.id.container_header_created_by_visit);
        noteCreatedByContainer = view.findViewById(R.id.container_header_created_by_clinical_note);
    }

    public void populateViews(Object object) {
        // A null object returns at once and leaves every view as it was. Otherwise the header
        // fields are set first, then resetViews hides all sections, then each non-empty value
        // reveals its section, and the ownership and discarded checks come last.
        clinicalNotes = (ClinicalNotes) object;
        if (clinicalNotes == null) {
            return;
        }
        if (clinicalNotes.getCreatedTime() != null) {
            // With no created time, the date text is left unchanged.
            dateText.setText(DateUtils.formatDate(clinicalNotes.getCreatedTime()));
        }
        if (!CommonUtils.isEmpty(clinicalNotes.getUniqueEmrId())) {
            cnidText.setVisibility(View.VISIBLE);
            // The CNID label string and the id are joined directly, with no separator added here.
            // With no EMR id the whole line is hidden.
            cnidText.setText(activity.getResources().getString(R.string.cnid) + clinicalNotes.getUniqueEmrId());
        } else {
            cnidText.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(clinicalNotes.getCreatedBy())) {
            notedByText.setText(clinicalNotes.getCreatedBy());
        } else {
            // An empty creator is written as an empty string, so a reused view does not keep the
            // author of an earlier note.
            notedByText.setText("");
        }
        // Must run before the section checks below. It hides every section, so each check only has
        // to turn its own section on.
        resetViews();
        //vital signs
        VitalSigns vitalSigns = clinicalNotes.getVitalSigns();
        // The section appears only when the object exists and areAllFieldsNull is false; otherwise
        // resetViews has already hidden it.
        if (vitalSigns != null && !vitalSigns.areAllFieldsNull()) {
            vitalSignsLayout.setVisibility(View.VISIBLE);
            // Each value that is present is formatted and followed by ", ", always in this order:
            // pulse, temperature, weight, height, BMI, BSA, blood pressure, breathing, SpO2.
            String detailText = "";
            if (!CommonUtils.isEmpty(vitalSigns.getPulse())) {
                detailText += vitalSigns.getFormattedPulse(activity, vitalSigns.getPulse()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getTemperature())) {
                detailText += vitalSigns.getFormattedTemprature(activity, vitalSigns.getTemperature()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getWeight())) {
                detailText += vitalSigns.getFormattedWeight(activity, vitalSigns.getWeight()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getHeight())) {
                detailText += vitalSigns.getFormattedHeight(activity, vitalSigns.getHeight()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBmi())) {
                detailText += vitalSigns.getFormattedBmi(activity, vitalSigns.getBmi()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBsa())) {
                detailText += vitalSigns.getFormattedBsa(activity, vitalSigns.getBsa()) + ", ";
            }
            // The blood pressure is added only when both systolic and diastolic are non-empty; a
            // single value on its own is left out.
            BloodPressure bloodPressure = vitalSigns.getBloodPressure();
            if (bloodPressure != null && !CommonUtils.isEmpty(bloodPressure.getSystolic()) && !CommonUtils.isEmpty(bloodPressure.getDiastolic())) {
                detailText += vitalSigns.getFormattedBloodPressureValue(activity, bloodPressure) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getBreathing())) {
                detailText += vitalSigns.getFormattedBreathing(activity, vitalSigns.getBreathing()) + ", ";
            }
            if (!CommonUtils.isEmpty(vitalSigns.getSpo2())) {
                detailText += vitalSigns.getFormattedSpo2(activity, vitalSigns.getSpo2()) + ", ";
            }
            // Drops the last separator. Example: with only pulse and weight set, the text is built
            // as "P, W, " and trimmed to "P, W", where P and W are the formatted values. If none
            // of the listed values is present, the text stays empty while the section is still
            // shown.
            if (detailText.endsWith(", ")) {
                detailText = detailText.substring(0, detailText.length() - 2);
            }
            vitalSignsDetailsText.setText(detailText);
        }
        //present complaints
        if (!CommonUtils.isEmpty(clinicalNotes.getPresentComplaint())) {
            // Each single-field section follows the same pattern: a non-empty value shows its
            // layout, and setTextByType writes the value into the matching TextView. An empty
            // value leaves the section hidden by resetViews.
            presentComplaintsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PRESENT_COMPLAINT, clinicalNotes.getPresentComplaint());
        }
        //complaints
        if (!CommonUtils.isEmpty(clinicalNotes.getComplaint())) {
            complaintsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.COMPLAINT, clinicalNotes.getComplaint());
        }
        //history of present complaints
        if (!CommonUtils.isEmpty(clinicalNotes.getPresentComplaintHistory())) {
            historyOfPresentComplaintsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT, clinicalNotes.getPresentComplaintHistory());
        }
        //menstrual
        if (!CommonUtils.isEmpty(clinicalNotes.getMenstrualHistory())) {
            menstrualHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.MENSTRUAL_HISTORY, clinicalNotes.getMenstrualHistory());
        }
        //Obstetric
        if (!CommonUtils.isEmpty(clinicalNotes.getObstetricHistory())) {
            obstetricHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.OBSTETRIC_HISTORY, clinicalNotes.getObstetricHistory());
        }
        //general examination
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralExam())) {
            generalExaminationLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.GENERAL_EXAMINATION, clinicalNotes.getGeneralExam());
        }
        //System examination
        if (!CommonUtils.isEmpty(clinicalNotes.getSystemExam())) {
            systemExaminationLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION, clinicalNotes.getSystemExam());
        }
        //observation
        if (!CommonUtils.isEmpty(clinicalNotes.getObservation())) {
            observationsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.OBSERVATION, clinicalNotes.getObservation());
        }
        //investigation
        if (!CommonUtils.isEmpty(clinicalNotes.getInvestigation())) {
            investigationsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.INVESTIGATIONS, clinicalNotes.getInvestigation());
        }
        //provisional diagnosis
        if (!CommonUtils.isEmpty(clinicalNotes.getProvisionalDiagnosis())) {
            provisionalDiagnosisLayout.setVisibility(View.VISIBLE);
            // Provisional diagnosis and diagnosis are separate fields with separate sections, so a
            // note can show both.
            setTextByType(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS, clinicalNotes.getProvisionalDiagnosis());
        }
        //diagnosis
        if (!CommonUtils.isEmpty(clinicalNotes.getDiagnosis())) {
            diagnosisLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.DIAGNOSIS, clinicalNotes.getDiagnosis());
        }
        //ecg details
        if (!CommonUtils.isEmpty(clinicalNotes.getEcgDetails())) {
            ecgDetailsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.ECG, clinicalNotes.getEcgDetails());
        }
        //echo
        if (!CommonUtils.isEmpty(clinicalNotes.getEcho())) {
            echoLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.ECHO, clinicalNotes.getEcho());
        }
        //xray details
        if (!CommonUtils.isEmpty(clinicalNotes.getxRayDetails())) {
            xrayDetailsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.XRAY, clinicalNotes.getxRayDetails());
        }
        //holter
        if (!CommonUtils.isEmpty(clinicalNotes.getHolter())) {
            holterLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.HOLTER, clinicalNotes.getHolter());
        }
        //pa
        if (!CommonUtils.isEmpty(clinicalNotes.getPa())) {
            paLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PA, clinicalNotes.getPa());
        }
        //pv
        if (!CommonUtils.isEmpty(clinicalNotes.getPv())) {
            pvLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PV, clinicalNotes.getPv());
        }
        //ps
        if (!CommonUtils.isEmpty(clinicalNotes.getPs())) {
            psLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PS, clinicalNotes.getPs());
        }
        //indication of usg
        if (!CommonUtils.isEmpty(clinicalNotes.getIndicationOfUSG())) {
            indicationOfUsgLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.INDICATION_OF_USG, clinicalNotes.getIndicationOfUSG());
        }
        //notes
        if (!CommonUtils.isEmpty(clinicalNotes.getNote())) {
            notesLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.NOTES, clinicalNotes.getNote());
        }
        //procedure note
        if (!CommonUtils.isEmpty(clinicalNotes.getProcedureNote())) {
            procedureNoteLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PROCEDURES, clinicalNotes.getProcedureNote());
        }
        //prior consultation
        if (!CommonUtils.isEmpty(clinicalNotes.getPriorConsultations())) {
            priorConsultationsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PRIOR_CONSULTATIONS, clinicalNotes.getPriorConsultations());
        }
        //diagrams
        if (!CommonUtils.isEmptyList(clinicalNotes.getDiagrams())) {
            // The section shows for any non-empty list. addDiagrams still skips entries without a
            // URL, so a list in which no entry has a URL shows an empty diagram row.
            diagramsLayout.setVisibility(View.VISIBLE);
            addDiagrams(clinicalNotes.getDiagrams());
        }
        //ent complaints
        //PC Nose
        if (!CommonUtils.isEmpty(clinicalNotes.getPcNose())) {
            // The four ENT complaint checks share one parent layout. Any non-empty value shows the
            // parent and only its own row. Example: with only throat set, the parent appears with
            // a single throat row.
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcNoseLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PC_NOSE, clinicalNotes.getPcNose());
        }
        //PC Oral Cavity
        if (!CommonUtils.isEmpty(clinicalNotes.getPcOralCavity())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcOralCavityLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PC_ORAL_CAVITY, clinicalNotes.getPcOralCavity());
        }
        //PC THROAT
        if (!CommonUtils.isEmpty(clinicalNotes.getPcThroat())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcThroatLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PC_THROAT, clinicalNotes.getPcThroat());
        }
        //PC EARS
        if (!CommonUtils.isEmpty(clinicalNotes.getPcEars())) {
            entComplaintsLayout.setVisibility(View.VISIBLE);
            pcEarsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PC_EARS, clinicalNotes.getPcEars());
        }
        //alcohol
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryAlcohol())) {
            // Personal history uses the same parent-and-row pattern. The checks only ever turn
            // views on, so their order does not change the result.
            alcoholLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.ALCOHOL, clinicalNotes.getPersonalHistoryAlcohol());
        }
        //Occupation
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryOccupation())) {
            occupationLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.OCCUPATION, clinicalNotes.getPersonalHistoryOccupation());
        }
        //Tobacco
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryTobacco())) {
            tobaccoLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.TOBACCO, clinicalNotes.getPersonalHistoryTobacco());

        }
        //Diet
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistoryDiet())) {
            dietLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.DIET, clinicalNotes.getPersonalHistoryDiet());
        }
        //smoking
        if (!CommonUtils.isEmpty(clinicalNotes.getPersonalHistorySmoking())) {
            smokingLayout.setVisibility(View.VISIBLE);
            personalHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.SMOKING, clinicalNotes.getPersonalHistorySmoking());
        }
        //drugs
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryDrugs())) {
            // General history groups drugs, allergies, surgical and medicine under one parent in
            // the same way.
            generalHistoryLayout.setVisibility(View.VISIBLE);
            drugsLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.DRUGS, clinicalNotes.getGeneralHistoryDrugs());
        }
        //allergies
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryAllergies())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            allergiesLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.ALLERGIES, clinicalNotes.getGeneralHistoryAllergies());
        }
        //surgical
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistorySurgical())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            surgicalLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.SURGICAL, clinicalNotes.getGeneralHistorySurgical());
        }
        //medicine
        if (!CommonUtils.isEmpty(clinicalNotes.getGeneralHistoryMedicine())) {
            generalHistoryLayout.setVisibility(View.VISIBLE);
            medicineLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.MEDICINE, clinicalNotes.getGeneralHistoryMedicine());
        }
        //EXAMINATION
        //Nose exam
        if (!CommonUtils.isEmpty(clinicalNotes.getNoseExam())) {
            // The ENT examination rows share entExaminationLayout, which any one non-empty exam
            // value makes visible.
            entExaminationLayout.setVisibility(View.VISIBLE);
            noseExamLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.NOSE_EXAM, clinicalNotes.getNoseExam());
        }
        //oral cavity exam
        if (!CommonUtils.isEmpty(clinicalNotes.getOralCavityThroatExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            oralCavityThroatExamLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.ORAL_CAVITY_THROAT_EXAM, clinicalNotes.getOralCavityThroatExam());
        }
        //indirect laryngoscopy
        if (!CommonUtils.isEmpty(clinicalNotes.getIndirectLarygoscopyExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            indirectLaryngoscopyExamLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.INDIRECT_LARYGOSCOPY_EXAM, clinicalNotes.getIndirectLarygoscopyExam());
        }
        //neck exam
        if (!CommonUtils.isEmpty(clinicalNotes.getNeckExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            neckExamLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.NECK_EXAM, clinicalNotes.getNeckExam());
        }
        //ears exam
        if (!CommonUtils.isEmpty(clinicalNotes.getEarsExam())) {
            entExaminationLayout.setVisibility(View.VISIBLE);
            earsExamLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.EARS_EXAM, clinicalNotes.getEarsExam());
        }
        //family history
        if (!CommonUtils.isEmpty(clinicalNotes.getFamilyHistory())) {
            // Family and past history each have their own layout and no shared parent.
            familyHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.FAMILY_HISTORY, clinicalNotes.getFamilyHistory());
        }
        //past history
        if (!CommonUtils.isEmpty(clinicalNotes.getPastHistory())) {
            pastHistoryLayout.setVisibility(View.VISIBLE);
            setTextByType(ClinicalNotesPermissionType.PAST_HISTORY, clinicalNotes.getPastHistory());
        }
        if (clinicalNotes.getInHistory() != null && clinicalNotes.getInHistory()) {
            // A null in-history flag counts as false, so the history button is shown unselected.
            historyButton.setSelected(true);
        } else {
            historyButton.setSelected(false);
        }
        if (user != null) {
            // Ownership check, comparing ids while ignoring case. On another doctor's note the
            // options and bottom buttons and the noted-by line are hidden and the global-record
            // label is shown; a matching id does the reverse.
            if (!user.getUniqueId().equalsIgnoreCase(clinicalNotes.getDoctorId())) {
                optionsButton.setVisibility(View.GONE);
                bottomButtonsLayout.setVisibility(View.GONE);
                globalRecordLabel.setVisibility(View.VISIBLE);
                notedByLabel.setVisibility(View.GONE);
                notedByText.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
                bottomButtonsLayout.setVisibility(View.VISIBLE);
                globalRecordLabel.setVisibility(View.GONE);
                notedByLabel.setVisibility(View.VISIBLE);
                notedByText.setVisibility(View.VISIBLE);
            }
        }
        // Runs last; a discarded note hides bottomButtonsLayout, otherwise the ownership check
        // above still decides it. A null flag counts as not discarded.
        updateDiscardedState(clinicalNotes.getDiscarded());
    }

    /**
     * A discarded note always hides the bottom buttons and shows the discarded banner. Otherwise
     * the buttons follow the same ownership rule as populateViews: hidden for another doctor's
     * note, and visible when the user or the note is null or when the ids match ignoring case.
     * onResponse reaches this through populateViews after a discard succeeds.
     */
    public final void updateDiscardedState(Boolean discarded) {
        if (discarded != null && discarded) {
            bottomButtonsLayout.setVisibility(View.GONE);
            discardedLayout.setVisibility(View.VISIBLE);
        } else {
            bottomButtonsLayout.setVisibility(user != null && clinicalNotes != null && !user.getUniqueId().equalsIgnoreCase(clinicalNotes.getDoctorId()) ? View.GONE : View.VISIBLE);
            discardedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every section TextView, removes the diagram views, and sets every section layout to
     * GONE, including the parent groups, vital signs and prior consultations. It leaves the
     * header, buttons and discarded banner alone; populateViews and updateDiscardedState set
     * those.
     */
    public final void resetViews() {
        presentComplaintsText.setText("");
        complaintsText.setText("");
        historyOfPresentComplaintsText.setText("");
        menstrualHistoryText.setText("");
        obstetricHistoryText.setText("");
        generalExaminationText.setText("");
        systemExaminationText.setText("");
        observationsText.setText("");
        investigationsText.setText("");
        provisionalDiagnosisText.setText("");
        diagnosesText.setText("");
        ecgDetailsText.setText("");
        echoText.setText("");
        xrayDetailsText.setText("");
        holterText.setText("");
        paText.setText("");
        pvText.setText("");
        psText.setText("");
        indicationOfUsgText.setText("");
        procedureNoteText.setText("");
        priorConsultationsText.setText("");
        notesText.setText("");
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
        noseExamText.setText("");
        oralCavityThroatExamText.setText("");
        indirectLaryngoscopyExamText.setText("");
        neckExamText.setText("");
        earsExamText.setText("");
        familyHistoryText.setText("");
        pastHistoryText.setText("");
        // Removing the diagram views here keeps a note without diagrams from showing the images of
        // the note bound before it.
        diagramsContainer.removeAllViews();
        presentComplaintsLayout.setVisibility(View.GONE);
        complaintsLayout.setVisibility(View.GONE);
        historyOfPresentComplaintsLayout.setVisibility(View.GONE);
        menstrualHistoryLayout.setVisibility(View.GONE);
        obstetricHistoryLayout.setVisibility(View.GONE);
        generalExaminationLayout.setVisibility(View.GONE);
        systemExaminationLayout.setVisibility(View.GONE);
        observationsLayout.setVisibility(View.GONE);
        investigationsLayout.setVisibility(View.GONE);
        provisionalDiagnosisLayout.setVisibility(View.GONE);
        diagnosisLayout.setVisibility(View.GONE);
        ecgDetailsLayout.setVisibility(View.GONE);
        echoLayout.setVisibility(View.GONE);
        xrayDetailsLayout.setVisibility(View.GONE);
        holterLayout.setVisibility(View.GONE);
        paLayout.setVisibility(View.GONE);
        pvLayout.setVisibility(View.GONE);
        psLayout.setVisibility(View.GONE);
        indicationOfUsgLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        procedureNoteLayout.setVisibility(View.GONE);
        diagramsLayout.setVisibility(View.GONE);
        vitalSignsLayout.setVisibility(View.GONE);
        entComplaintsLayout.setVisibility(View.GONE);
        pcNoseLayout.setVisibility(View.GONE);
        pcEarsLayout.setVisibility(View.GONE);
        pcThroatLayout.setVisibility(View.GONE);
        pcOralCavityLayout.setVisibility(View.GONE);
        personalHistoryLayout.setVisibility(View.GONE);
        tobaccoLayout.setVisibility(View.GONE);
        alcoholLayout.setVisibility(View.GONE);
        smokingLayout.setVisibility(View.GONE);
        dietLayout.setVisibility(View.GONE);
        occupationLayout.setVisibility(View.GONE);
        generalHistoryLayout.setVisibility(View.GONE);
        drugsLayout.setVisibility(View.GONE);
        allergiesLayout.setVisibility(View.GONE);
        medicineLayout.setVisibility(View.GONE);
        surgicalLayout.setVisibility(View.GONE);
        entExaminationLayout.setVisibility(View.GONE);
        noseExamLayout.setVisibility(View.GONE);
        oralCavityThroatExamLayout.setVisibility(View.GONE);
        indirectLaryngoscopyExamLayout.setVisibility(View.GONE);
        neckExamLayout.setVisibility(View.GONE);
        earsExamLayout.setVisibility(View.GONE);
        pastHistoryLayout.setVisibility(View.GONE);
        familyHistoryLayout.setVisibility(View.GONE);
        priorConsultationsLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the diagram row. It clears the container, then adds one DiagramView for each
     * diagram with a non-empty URL, in list order. The list must be non-null, since its size is
     * logged first.
     */
    public final void addDiagrams(List<Diagram> diagramList) {
        AppLog.log(logTag, "Diagrams size " + diagramList.size());
        LinearLayout.LayoutParams params;
        View itemView = null;
        diagramsContainer.removeAllViews();
        for (Diagram diagram : diagramList) {
            if (!CommonUtils.isEmpty(diagram.getDiagramUrl())) {
                // The position comes from indexOf on the full list, so entries skipped for an
                // empty URL still count toward it.
                int index = diagramList.indexOf(diagram);
                itemView = new DiagramView(activity);
                ((DiagramView) itemView).setData(diagram);
                // every diagram but the last gets a fixed size and a right margin
                if (index < diagramList.size() - 1) {
                    params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.width_height_clinical_note_item_diagram),
                            activity.getResources().getDimensionPixelOffset(R.dimen.width_height_clinical_note_item_diagram));
                    // Only a right margin is set, to space each diagram from the next; the last
                    // one keeps the container's default layout parameters and gets no margin.
                    // Example: with three diagrams at 0, 1 and 2, positions 0 and 1 get the fixed
                    // square size and margin, and 2 does not.
                    params.setMargins(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.padding_between_clinical_item_diagram), 0);
                    itemView.setLayoutParams(params);
                }
                diagramsContainer.addView(itemView);
            }
        }
    }

    /**
     * Wires the clicks and builds the popup, then sets the controls for the mode. Visit mode shows
     * print, hides history, and shows the visit header, which the presenter fills through
     * initHeaderView. Every other case, including an object that matched neither callback type,
     * hides print, shows history and shows the note header.
     */
    public final void setUpView() {
        setClickListeners();
        setUpOptionsPopup();
        if (clinicalNotesCallback != null) {
            printButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.GONE);
            visitCreatedByContainer.setVisibility(View.VISIBLE);
            noteCreatedByContainer.setVisibility(View.GONE);
            clinicalNotesCallback.initHeaderView(visitCreatedByContainer);
        } else {
            printButton.setVisibility(View.GONE);
            historyButton.setVisibility(View.VISIBLE);
            visitCreatedByContainer.setVisibility(View.GONE);
            noteCreatedByContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All six controls share this object as listener, and onClick tells them apart by view id. The
     * popup entries are not wired here; the popup receives this object through its constructor in
     * setUpOptionsPopup.
     */
    public final void setClickListeners() {
        infoShowButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
    }

    /**
     * Creates the popup once per holder. setOutsideTouchable lets a touch outside the popup close
     * it, and the content view is built here, before any click can reach showOptionsWindow.
     */
    public final void setUpOptionsPopup() {
        optionsPopup = new OptionsPopupWindow(activity, OptionsTypePopupWindow.CLINICAL_NOTES, this);
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setContentView(optionsPopup.createContentView());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_options:
                optionsPopup.showOptionsWindow(view);
                break;
            case R.id.bt_history:
                // History toggling only works in note-list mode. In visit mode setUpView hides
                // this button, and this return stops any call that still arrives.
                if (loadingCallback == null) {
                    return;
                }
                CommonUtils.hideKeyboard(activity);
                if (AppState.isOnline) {
                    if (clinicalNotes.getInHistory() != null && clinicalNotes.getInHistory()) {
                        // Removing a note from history asks for confirmation first, and
                        // toggleHistory then runs from the dialog's yes button. Adding to history
                        // happens at once. Either way, the flag changes only after the server
                        // answers.
                        showConfirmDialog(view.getId(), null, activity.getResources().getString(R.string.confirm_remove_clinical_notes_from_history));
                    } else {
                        toggleHistory(clinicalNotes);
                    }
                } else {
                    onNetworkUnavailable(null);
                }

                break;
            case R.id.tv_discard:
                // Comes from the options popup. Discard always asks for confirmation with its own
                // title and message, and the request itself is sent from the dialog.
                AppLog.log(logTag, "Discard");
                CommonUtils.hideKeyboard(activity);
                if (AppState.isOnline) {
                    showConfirmDialog(view.getId(), activity.getResources().getString(R.string.confirm_discard_clinical_notes_title), activity.getResources().getString(R.string.confirm_discard_clinical_notes_message));
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.tv_print:
            case R.id.bt_print:
                // Visit mode hands printing to the presenter. Otherwise a loading dialog is shown
                // and the PDF URL is requested; onResponse displays it, and every result path
                // dismisses the dialog.
                AppLog.log(logTag, "Print");
                if (clinicalNotesCallback != null) {
                    clinicalNotesCallback.onPrintClicked("");
                } else {
                    CommonUtils.hideKeyboard(activity);
                    if (AppState.isOnline) {
                        activity.showLoadingDialog(false);
                        WebDataServiceImpl.getInstance(application).getPdfUrl(String.class, WebServiceType.GET_CLINICAL_NOTES_PDF_URL, clinicalNotes.getUniqueId(), this, ClinicalNotesView.this);
                    } else {
                        onNetworkUnavailable(null);
                    }
                }
                // Runs for both the popup entry and the bottom print button; for the button it
                // just closes a popup that may not be open.
                optionsPopup.dismiss();
                break;
            case R.id.tv_clone:
                CommonUtils.hideKeyboard(activity);
                if (AppState.isOnline) {
                    // Clone opens the same edit screen as edit, with the clone flag added to the
                    // intent.
                    openEditActivity(true);
                } else {
                    onNetworkUnavailable(null);
                }
                AppLog.log(logTag, "Clone");
                optionsPopup.dismiss();
                break;
            case R.id.bt_edit:
                CommonUtils.hideKeyboard(activity);
                if (AppState.isOnline) {
                    // Visit mode hands editing to the presenter; note-list mode opens the edit
                    // screen for this note without the clone flag.
                    if (clinicalNotesCallback != null) {
                        clinicalNotesCallback.onEditClicked("");
                    } else {
                        openEditActivity(false);
                    }
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.bt_info_show:
                // Needs no network, since it only shows the stored vital signs in a dialog.
                showVitalSignsDetails();
                break;
            case R.id.bt_email:
                CommonUtils.hideKeyboard(activity);
                if (AppState.isOnline) {
                    // Visit mode hands email to the presenter. Otherwise the activity's name
                    // dialog opens with the EMAIL type, the send-email service type and this
                    // note's unique id.
                    if (clinicalNotesCallback != null) {
                        clinicalNotesCallback.onEmailClicked("");
                    } else {
                        activity.showAddUpdateNameDialog(WebServiceType.SEND_EMAIL_CLINICAL_NOTES, AddUpdateNameDialogType.EMAIL, clinicalNotes.getUniqueId());
                    }
                } else {
                    onNetworkUnavailable(null);
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        if (loadingCallback != null) {
            loadingCallback.showLoading(false);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        if (loadingCallback != null) {
            CommonUtils.showToast(activity, R.string.user_offline);
            loadingCallback.showLoading(false);
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Routes a section value to its TextView by permission type. It only sets the text, so the
     * caller must also make the section layout visible. A constant not listed in the switch
     * changes nothing.
     */
    public final void setTextByType(ClinicalNotesPermissionType clinicalNotesPermissionType, String text) {
        switch (clinicalNotesPermissionType) {
            case PRESENT_COMPLAINT:
                presentComplaintsText.setText(text);
                break;
            case COMPLAINT:
                complaintsText.setText(text);
                break;
            case HISTORY_OF_PRESENT_COMPLAINT:
                historyOfPresentComplaintsText.setText(text);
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
            case DIAGNOSIS:
                diagnosesText.setText(text);
                break;
            case PROVISIONAL_DIAGNOSIS:
                provisionalDiagnosisText.setText(text);
                break;
            case ECG:
                ecgDetailsText.setText(text);
                break;
            case ECHO:
                echoText.setText(text);
                break;
            case HOLTER:
                holterText.setText(text);
                break;
            case XRAY:
                xrayDetailsText.setText(text);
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
                indicationOfUsgText.setText(text);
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
            case PC_NOSE:
                pcNoseText.setText(text);
                break;
            case PC_ORAL_CAVITY:
                pcOralCavityText.setText(text);
                break;
            case PC_THROAT:
                pcThroatText.setText(text);
                break;
            case PC_EARS:
                pcEarsText.setText(text);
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
            case DRUGS:
                drugsText.setText(text);
                break;
            case ALLERGIES:
                allergiesText.setText(text);
                break;
            case MEDICINE:
                medicineText.setText(text);
                break;
            case SURGICAL:
                surgicalText.setText(text);
                break;
            case NOSE_EXAM:
                noseExamText.setText(text);
                break;
            case ORAL_CAVITY_THROAT_EXAM:
                oralCavityThroatExamText.setText(text);
                break;
            case NECK_EXAM:
                neckExamText.setText(text);
                break;
            case EARS_EXAM:
                earsExamText.setText(text);
                break;
            case INDIRECT_LARYGOSCOPY_EXAM:
                indirectLaryngoscopyExamText.setText(text);
                break;
            case FAMILY_HISTORY:
                familyHistoryText.setText(text);
                break;
            case PAST_HISTORY:
                pastHistoryText.setText(text);
                break;
        }
    }

    /**
     * Chooses the request from the note's current flag: null or false sends add-to-history, and
     * true sends remove. The flag itself changes only when onResponse reports success. Needs a
     * non-null user, sends AppState.selectedPatientId as the patient, and passes this object as
     * both response and error listener.
     */
    public void toggleHistory(Object object) {
        ClinicalNotes clinicalNotes = (ClinicalNotes) object;
        if (clinicalNotes.getInHistory() == null || !clinicalNotes.getInHistory()) {
            if (loadingCallback != null) {
                loadingCallback.showLoading(true);
            }
            WebDataServiceImpl.getInstance(application).addToHistory(ClinicalNotes.class, WebServiceType.ADD_TO_HISTORY_CLINICAL_NOTE, clinicalNotes.getUniqueId(), AppState.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
        } else {
            if (loadingCallback != null) {
                loadingCallback.showLoading(true);
            }
            WebDataServiceImpl.getInstance(application).removeFromHistory(ClinicalNotes.class, WebServiceType.REMOVE_HISTORY_CLINICAL_NOTE, clinicalNotes.getUniqueId(), AppState.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
        }
    }

    /**
     * Sends the discard request for the given note with the user's ids and the selected patient.
     * The request carries no target state; onResponse inverts the stored discarded flag when it
     * succeeds.
     */
    public void discardClinicalNotes2(Object object) {
        ClinicalNotes clinicalNotes = (ClinicalNotes) object;
        if (loadingCallback != null) {
            loadingCallback.showLoading(true);
        }
        WebDataServiceImpl.getInstance(application).discardClinicalNotes(ClinicalNotes.class, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), clinicalNotes.getUniqueId(), AppState.selectedPatientId, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A response without a type skips the switch but still closes the loading indicators at
        // the end.
        if (response.getWebServiceType() != null) {
            AppLog.log(logTag, "Success " + response.getWebServiceType());
            switch (response.getWebServiceType()) {
                case DISCARD_CLINICAL_NOTES:
                    AppLog.log(logTag, "Success DISCARD_PRESCRIPTION");
                    // Inverts the flag instead of setting it to true: null or false becomes true,
                    // and true becomes false. The note is then redrawn, saved to the local store
                    // and announced by broadcast, in that order, so the local copy already holds
                    // the new flag when the broadcast goes out.
                    clinicalNotes.setDiscarded(!Boolean.TRUE.equals(clinicalNotes.getDiscarded()));
                    populateViews(clinicalNotes);
                    LocalDataServiceImpl.getInstance(context).updateClinicalNote(clinicalNotes);
                    broadcastListUpdate();
                    break;
                case ADD_TO_HISTORY_CLINICAL_NOTE:
                    CommonUtils.showToast(activity, activity.getResources().getString(R.string.added_to_history));
                    // The history flag is inverted the same way, so a null flag becomes true.
                    clinicalNotes.setInHistory(!Boolean.TRUE.equals(clinicalNotes.getInHistory()));
                    populateViews(clinicalNotes);
                    LocalDataServiceImpl.getInstance(context).updateClinicalNote(clinicalNotes);
                    broadcastListUpdate();
                    break;
                case REMOVE_HISTORY_CLINICAL_NOTE:
                    CommonUtils.showToast(activity, activity.getResources().getString(R.string.removed_from_history));
                    // The remove request is sent only when the flag was true, so this inversion
                    // sets it to false.
                    clinicalNotes.setInHistory(!clinicalNotes.getInHistory());
                    populateViews(clinicalNotes);
                    LocalDataServiceImpl.getInstance(context).updateClinicalNote(clinicalNotes);
                    broadcastListUpdate();
                    break;
                case GET_CLINICAL_NOTES_PDF_URL:
                    // The URL is shown only when the response data is a String; any other data is
                    // ignored without a message.
                    if (response.getData() != null && response.getData() instanceof String) {
                        activity.showEnlargedImageView(true, ((String) response.getData()));
                    }
                    break;
            }
        }
        // Runs for every response, handled or not, so both indicators close after any success.
        if (loadingCallback != null) {
            loadingCallback.showLoading(false);
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Opens CommonOpenUpActivity on the add-clinical-note fragment, which is passed as the enum
     * ordinal; the receiver has to map the number back using the same enum order. The note id is
     * added only when it is non-empty, and the clone flag is wrapped with Parcels. The result
     * returns to the activity's onActivityResult with request code 107.
     */
    public final void openEditActivity(boolean isClone) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_CLINICAL_NOTE.ordinal());
        if (!CommonUtils.isEmpty(clinicalNotes.getUniqueId())) {
            intent.putExtra("clinicalNoteId", clinicalNotes.getUniqueId());
        }
        if (isClone) {
            intent.putExtra("isFromClone", Parcels.wrap(Boolean.TRUE));
        }
        activity.startActivityForResult(intent, 107);
    }

    public final void showVitalSignsDetails() {
        Bundle args = new Bundle();
        // The vital signs go to the dialog as a Parcels-wrapped argument under the key
        // "vitalSigns", so the dialog has to unwrap them with the same key.
        args.putParcelable("vitalSigns", Parcels.wrap(clinicalNotes.getVitalSigns()));
        VitalSignsDetailsDialogFragment fragment = new VitalSignsDetailsDialogFragment();
        fragment.setArguments(args);
        // The class simple name serves as the fragment tag in the activity's support fragment
        // manager.
        fragment.show(activity.getSupportFragmentManager(), VitalSignsDetailsDialogFragment.class.getSimpleName());
    }

    /**
     * Called after each local save in onResponse. The double-brace initializer creates an
     * anonymous ArrayList subclass that holds a single action name, and the list is handed to
     * CommonUtils.sendBroadcast together with the context.
     */
    public final void broadcastListUpdate() {
        CommonUtils.sendBroadcast(context, new ArrayList<String>() {
            {
                add("com.pelveren.CLINICAL_NOTES_LIST_LOCAL");
            }
        });
    }

    /**
     * Shows a yes/no dialog. A null or empty title falls back to the generic confirm string.
     * setCancelable(false) means back press and outside touches do not close it, so one of the
     * buttons has to be chosen. The viewId is captured as final so the yes listener can switch on
     * it later.
     */
    public final void showConfirmDialog(final int viewId, String title, String message) {
        String confirmTitle = title;
        if (CommonUtils.isEmpty(confirmTitle)) {
            confirmTitle = activity.getResources().getString(R.string.confirm);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(confirmTitle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The history branch runs toggleHistory on a note that is in history, so it sends
                // the remove request. The discard branch sends the request and closes the options
                // popup the discard entry came from.
                switch (viewId) {
                    case R.id.bt_history:
                        toggleHistory(getClinicalNotes(ClinicalNotesView.this));
                        break;
                    case R.id.tv_discard:
                        discardClinicalNotes2(getClinicalNotes(ClinicalNotesView.this));
                        getOptionsPopup(ClinicalNotesView.this).dismiss();
                        break;
                }
            }
        });

        // The no button has an empty listener, so the dialog simply closes and nothing is sent.
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }
}
