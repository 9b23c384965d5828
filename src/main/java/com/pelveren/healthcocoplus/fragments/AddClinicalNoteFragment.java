/*
 * Builds and saves a clinical-note form for the patient whose id is in
 * AppConstants.selectedPatientId. On start it loads the doctor, the patient and any existing note
 * in the background. It then loads four suggestion lists one after another, and only the last step
 * calls buildPermissionFields, which adds a text row for each granted permission and prefills it
 * from the loaded note. Vital signs and diagrams are edited in CommonOpenUpActivity screens opened
 * for a result, and kept in the vitalSigns field and diagramsMap. Saving validates off the main
 * thread, builds a ClinicalNoteToSend from the tagged rows, and adds or updates it through
 * WebDataServiceImpl.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.ClinicalNoteToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.VisitIdType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.NewMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AutoCompleteTextViewAdapter;
import unnamed.BeanCopyUtils;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import com.android.volley.Response;

/**
 * Acts as click, key, web and local-task listener at once. Each LocalBackgroundTask and web call
 * is given this fragment for its callbacks, so the WebServiceType on a response bean is what
 * separates the flows in onResponse and onErrorResponse.
 */
public class AddClinicalNoteFragment extends PelveRenFragment implements
		View.OnClickListener, View.OnKeyListener,
		Response.Listener<VolleyResponseBean>,
		GsonRequest.ErrorListener, LoadMoreListener {

	/**
	 * Parent of every dynamic row. buildClinicalNoteToSend searches only inside it by tag, so a
	 * row must sit here, directly or inside a section, for its text to be saved.
	 */
	public LinearLayout permissionsLayout;
	public LinearLayout vitalSignsLayout;
	public LinearLayout selectDiagramButton;
	/**
	 * Holds one inflated view per diagram. Its children follow diagramsMap, since addDiagramView
	 * adds to both and the delete confirmation removes from both.
	 */
	public LinearLayout container;
	public LinearLayout dateSelectLayout;
	public ScrollView scrollView;
	public LinearLayout diagramsLayout;
	public VitalSigns vitalSigns;
	/**
	 * Diagrams keyed by unique id. Its key set becomes the diagram list sent on save, and a
	 * non-empty map alone is enough for validateClinicalNote to accept a note with no text and no
	 * vitals.
	 */
	public HashMap<String, Diagram> diagramsMap = new HashMap<String, Diagram>();
	/**
	 * A non-blank id means an existing note was opened. Unless the note is being cloned, it makes
	 * sendClinicalNote call update instead of add, and it selects which note handleLocalBackgroundTask loads.
	 */
	public String clinicalNoteId;
	/**
	 * Read only from the arguments bundle. findViews hides the date row when it is true, so it
	 * must be set before loadInitialData runs.
	 */
	public boolean isFromVisit = false;
	/**
	 * Unwrapped from the intent's Parcels extra. When true, an existing clinicalNoteId still
	 * prefills the form, but the note is sent through add instead of update.
	 */
	public boolean isFromClone = false;
	public RegisteredPatientDetailsUpdated patient;
	/**
	 * Taken from the loaded doctor in onResponse. The suggestion tasks, validation and note
	 * building all dereference it, so none of them may run before FRAGMENT_INITIALISATION
	 * succeeds.
	 */
	public User user;

	public LoginResponse loginResponse;
	/**
	 * The stored note loaded in doInBackground when clinicalNoteId is set, and null for a new
	 * note. The row builders read it to prefill text and to decide whether a section appears even
	 * without its permission.
	 */
	public ClinicalNotes clinicalNotes;
	/**
	 * Id of the diagram last opened in the detail view. addOrUpdateDiagram uses it to find which
	 * map entry a returned diagram replaces, and openDiagramList clears it so that a newly picked
	 * diagram is added instead.
	 */
	public String selectedDiagramId;

	/**
	 * Each list is filled by one step of the suggestion chain, and only when that step's response
	 * came from local data.
	 */
	public ArrayList<ComplaintSuggestions> complaintSuggestions;
	public ArrayList<ObservationSuggestions> observationSuggestions;
	public ArrayList<InvestigationSuggestions> investigationSuggestions;
	public ArrayList<DiagnosisSuggestions> diagnosisSuggestions;
	/**
	 * Shows the note date as dd/MM/yyyy. buildClinicalNoteToSend parses it back and uses the
	 * current time when it is blank.
	 */
	public TextView dateText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_clinical_note,
				container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments take precedence. When a bundle exists, the note id and isFromVisit come from
		// it and the intent's note id is ignored. Without arguments, only the note id is read from
		// the intent.
		Bundle bundle = getArguments();
		Intent intent = activity.getIntent();
		if (bundle != null) {
			if (bundle.containsKey("clinicalNoteId"))
				clinicalNoteId = bundle
						.getString("clinicalNoteId");
			isFromVisit = bundle.getBoolean("isFromVisit", false);
		} else if (intent != null) {
			clinicalNoteId = intent
					.getStringExtra("clinicalNoteId");

		}
		// The clone flag is read from the intent whatever the arguments hold. It is wrapped with
		// Parcels rather than stored as a plain boolean extra.
		if (intent != null) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra("isFromClone");
			if (parcelableExtra != null)
				isFromClone = Parcels.unwrap(parcelableExtra);
		}
		// Called last so that findViews sees the final isFromVisit value.
		loadInitialData();
	}

	public void loadInitialData() {
		activity.setTranslucentStatusBar(true);
		findViews();
		setListeners();
		// The loading dialog goes up before the background load. doInBackground tags its result
		// FRAGMENT_INITIALISATION so that onResponse can continue the chain.
		activity.showLoadingDialog(false);
		new LocalBackgroundTask(activity,
				LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
				this, this, this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * First step of the suggestion chain. It runs doInBackground with GET_COMPLAINT_SUGGESTIONS,
	 * which reads user, so user must already be set.
	 */
	public final void loadComplaintSuggestions() {
		activity.showLoadingDialog(false);
		new LocalBackgroundTask(activity,
				LocalBackgroundTaskType.GET_COMPLAINT_SUGGESTIONS,
				this, this, this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// The comma key replaces the text with the separator and moves the cursor to the end
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_COMMA
				&& v instanceof AutoCompleteTextView) {
			AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) v;
			autoCompleteTextView.setText(" , ");
			autoCompleteTextView.setSelection(autoCompleteTextView.getText()
					.length());
		}
		// Returning false leaves the event unconsumed, so the view's own key handling still runs
		// after the text is replaced.
		return false;
	}

	/**
	 * Adds the form rows in a fixed order, so the order of the checks below is the on-screen
	 * order. Single fields appear only with their permission. The grouped sections, past history
	 * and family history also appear when the loaded note already has text for them, so saved data
	 * stays visible. A null uiPermissions or a blank permission string leaves every row absent,
	 * and the vitals and diagram panels stay hidden.
	 */
	public final void buildPermissionFields(AssignedUserUiPermissions uiPermissions) {
		// Only an existing note with a created time changes the date text here.
		if (clinicalNotes != null && clinicalNotes.getCreatedTime() != null)
			dateText.setText(DateUtils.getFormattedDate(clinicalNotes.getCreatedTime()));
		if (uiPermissions != null) {
			Gson gson = new Gson();
			if (!CommonUtils.isNullOrBlank(uiPermissions
					.getClinicalNotesPermissionsString())) {
				// The permissions arrive as a JSON array of enum names. Gson turns names it does
				// not know into null, and the next statement strips those nulls so the contains
				// checks see real constants only.
				List<ClinicalNotesPermissionType> clinicalNotesPermissionsList = gson
						.fromJson(
								uiPermissions
										.getClinicalNotesPermissionsString(),
								new TypeToken<ArrayList<ClinicalNotesPermissionType>>() {
								}.getType());
				clinicalNotesPermissionsList
						.removeAll(Collections.singleton(null));
				if (!CommonUtils.isNullOrEmptyList(clinicalNotesPermissionsList)) {
					// Clears the rows of any earlier build so that a repeated call does not
					// duplicate them.
					permissionsLayout.removeAllViews();
					if (!CommonUtils.isNullOrEmptyList(clinicalNotesPermissionsList)) {
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.VITAL_SIGNS)) {
							// Vitals and diagrams are static parts of the layout that findViews
							// hid. A permission only reveals them, and data from a loaded note is
							// then pushed in.
							vitalSignsLayout.setVisibility(View.VISIBLE);
							if (clinicalNotes != null)
								showVitalSigns(clinicalNotes.getVitalSigns());
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PRESENT_COMPLAINT)) {
							addPermissionField(ClinicalNotesPermissionType.PRESENT_COMPLAINT);
						}
						// Example: a user without any PC_ permission who opens a note with a
						// non-blank pcNose still gets the ENT complaints section, holding only the
						// PC_NOSE row.
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PC_NOSE)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes.getPcNose())
								|| clinicalNotesPermissionsList
										.contains(ClinicalNotesPermissionType.PC_ORAL_CAVITY)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes
										.getPcOralCavity())
								|| clinicalNotesPermissionsList
										.contains(ClinicalNotesPermissionType.PC_THROAT)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes.getPcThroat())
								|| clinicalNotesPermissionsList
										.contains(ClinicalNotesPermissionType.PC_EARS)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes.getPcEars())) {
							addEntComplaintsSection(clinicalNotesPermissionsList);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PAST_HISTORY)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes
										.getPastHistory())) {
							addPermissionField(ClinicalNotesPermissionType.PAST_HISTORY);
						}
						// With any loaded note this section is added even without the permission.
						// addPersonalHistorySection then adds only the sub-rows that have stored
						// text, so the section may hold just its title.
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
								|| clinicalNotes != null) {
							addPersonalHistorySection(clinicalNotesPermissionsList);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.FAMILY_HISTORY)
								|| clinicalNotes != null
								&& !CommonUtils.isNullOrBlank(clinicalNotes
										.getFamilyHistory())) {
							addPermissionField(ClinicalNotesPermissionType.FAMILY_HISTORY);
						}
						// Same rule as personal history, applied to the four general-history
						// sub-fields.
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.GENERAL_HISTORY)
								|| clinicalNotes != null) {
							addGeneralHistorySection(clinicalNotesPermissionsList);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.COMPLAINT)) {
							addPermissionField(ClinicalNotesPermissionType.COMPLAINT);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT)) {
							addPermissionField(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.MENSTRUAL_HISTORY)) {
							addPermissionField(ClinicalNotesPermissionType.MENSTRUAL_HISTORY);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.OBSTETRIC_HISTORY)) {
							addPermissionField(ClinicalNotesPermissionType.OBSTETRIC_HISTORY);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.GENERAL_EXAMINATION)) {
							addPermissionField(ClinicalNotesPermissionType.GENERAL_EXAMINATION);
						}
						// Any of the five exam permissions, or stored text in any of the five exam
						// fields, adds the section. The section decides each row inside it
						// separately.
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.NOSE_EXAM)
								|| clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.ORAL_CAVITY_THROAT_EXAM)
								|| clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.INDIRECT_LARYGOSCOPY_EXAM)
								|| clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.NECK_EXAM)
								|| clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.EARS_EXAM)
								|| clinicalNotes != null
								&& (!CommonUtils.isNullOrBlank(clinicalNotes
								.getNoseExam())
								|| !CommonUtils.isNullOrBlank(clinicalNotes
								.getOralCavityThroatExam())
								|| !CommonUtils.isNullOrBlank(clinicalNotes
								.getIndirectLarygoscopyExam())
								|| !CommonUtils.isNullOrBlank(clinicalNotes
								.getNeckExam()) || !CommonUtils
								.isNullOrBlank(clinicalNotes.getEarsExam()))
								) {
							addEntExaminationsSection(clinicalNotesPermissionsList);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION)) {
							addPermissionField(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.OBSERVATION)) {
							addPermissionField(ClinicalNotesPermissionType.OBSERVATION);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.INVESTIGATIONS)) {
							addPermissionField(ClinicalNotesPermissionType.INVESTIGATIONS);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS)) {
							addPermissionField(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.DIAGNOSIS)) {
							addPermissionField(ClinicalNotesPermissionType.DIAGNOSIS);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.ECG)) {
							addPermissionField(ClinicalNotesPermissionType.ECG);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.ECHO)) {
							addPermissionField(ClinicalNotesPermissionType.ECHO);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.XRAY)) {
							addPermissionField(ClinicalNotesPermissionType.XRAY);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.HOLTER)) {
							addPermissionField(ClinicalNotesPermissionType.HOLTER);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.NOTES)) {
							addPermissionField(ClinicalNotesPermissionType.NOTES);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PROCEDURES)) {
							addPermissionField(ClinicalNotesPermissionType.PROCEDURES);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.INDICATION_OF_USG)) {
							addPermissionField(ClinicalNotesPermissionType.INDICATION_OF_USG);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PA)) {
							addPermissionField(ClinicalNotesPermissionType.PA);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PS)) {
							addPermissionField(ClinicalNotesPermissionType.PS);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PV)) {
							addPermissionField(ClinicalNotesPermissionType.PV);
						}
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.PRIOR_CONSULTATIONS)) {
							addPermissionField(ClinicalNotesPermissionType.PRIOR_CONSULTATIONS);
						}
						// Rendering the note's diagrams also fills diagramsMap, so they are sent
						// again on save unless the user deletes them.
						if (clinicalNotesPermissionsList
								.contains(ClinicalNotesPermissionType.DIAGRAM)) {
							diagramsLayout.setVisibility(View.VISIBLE);
							if (clinicalNotes != null)
								renderDiagrams(clinicalNotes.getDiagrams());
						}
					}
				}
			}

		}
	}

	/**
	 * Inflates a titled section and nests one createPermissionRow for each ENT complaint field
	 * that is permitted or already has stored text. The section is appended to permissionsLayout
	 * in every case; the caller decides whether it appears at all.
	 */
	public final void addEntComplaintsSection(
			List<ClinicalNotesPermissionType> permissionsList) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_ent_compalints,
						null);
		LinearLayout clinicalNotesFieldLayout = (LinearLayout) permissionRowLayout
				.findViewById(R.id.layout_clinical_notes_field);
		((TextView) permissionRowLayout
				.findViewById(R.id.tv_title_clinical_notes))
				.setText(R.string.ent_compaints);
		if (permissionsList
				.contains(ClinicalNotesPermissionType.PC_NOSE)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPcNose())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.PC_NOSE));
		if (permissionsList
				.contains(ClinicalNotesPermissionType.PC_ORAL_CAVITY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPcOralCavity())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.PC_ORAL_CAVITY));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.PC_THROAT)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPcThroat())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.PC_THROAT));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.PC_EARS)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPcEars())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.PC_EARS));

		permissionsLayout.addView(permissionRowLayout);
	}

	/**
	 * Uses the same section layout as the ENT complaints, with a different title. One
	 * PERSONAL_HISTORY permission enables all five sub-rows. Without it, a sub-row appears only
	 * when the loaded note has text for it.
	 */
	public final void addPersonalHistorySection(
			List<ClinicalNotesPermissionType> permissionsList) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_ent_compalints,
						null);
		LinearLayout clinicalNotesFieldLayout = (LinearLayout) permissionRowLayout
				.findViewById(R.id.layout_clinical_notes_field);
		((TextView) permissionRowLayout
				.findViewById(R.id.tv_title_clinical_notes))
				.setText(R.string.personal_history_colon);
		if (permissionsList
				.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPersonalHistoryTobacco())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.TOBACCO));
		if (permissionsList
				.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPersonalHistoryAlcohol())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.ALCOHOL));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPersonalHistorySmoking())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.SMOKING));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPersonalHistoryDiet())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.DIET));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.PERSONAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getPersonalHistoryOccupation())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.OCCUPATION));

		permissionsLayout.addView(permissionRowLayout);
	}

	/**
	 * Works like the personal history section. GENERAL_HISTORY enables the drugs, allergies,
	 * medicine and surgical rows together; otherwise each row needs stored text.
	 */
	public final void addGeneralHistorySection(
			List<ClinicalNotesPermissionType> permissionsList) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_ent_compalints,
						null);
		LinearLayout clinicalNotesFieldLayout = (LinearLayout) permissionRowLayout
				.findViewById(R.id.layout_clinical_notes_field);
		((TextView) permissionRowLayout
				.findViewById(R.id.tv_title_clinical_notes))
				.setText(R.string.general_history_colon);
		if (permissionsList
				.contains(ClinicalNotesPermissionType.GENERAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getGeneralHistoryDrugs())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.DRUGS));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.GENERAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getGeneralHistoryAllergies())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.ALLERGIES));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.GENERAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getGeneralHistoryMedicine())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.MEDICINE));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.GENERAL_HISTORY)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getGeneralHistorySurgical())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.SURGICAL));

		permissionsLayout.addView(permissionRowLayout);
	}

	/**
	 * Unlike the history sections, each of the five exam rows has its own permission. Each row
	 * also appears when the note already holds text for that exam.
	 */
	public final void addEntExaminationsSection(
			List<ClinicalNotesPermissionType> permissionsList) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_ent_compalints,
						null);
		LinearLayout clinicalNotesFieldLayout = (LinearLayout) permissionRowLayout
				.findViewById(R.id.layout_clinical_notes_field);
		((TextView) permissionRowLayout
				.findViewById(R.id.tv_title_clinical_notes))
				.setText(R.string.ent_examinations);
		if (permissionsList
				.contains(ClinicalNotesPermissionType.NOSE_EXAM)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getNoseExam())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.NOSE_EXAM));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.ORAL_CAVITY_THROAT_EXAM)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getOralCavityThroatExam())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.ORAL_CAVITY_THROAT_EXAM));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.INDIRECT_LARYGOSCOPY_EXAM)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getIndirectLarygoscopyExam())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.INDIRECT_LARYGOSCOPY_EXAM));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.NECK_EXAM)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getNeckExam())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.NECK_EXAM));

		if (permissionsList
				.contains(ClinicalNotesPermissionType.EARS_EXAM)
				|| (clinicalNotes != null && !CommonUtils
						.isNullOrBlank(clinicalNotes.getEarsExam())))
			clinicalNotesFieldLayout
					.addView(createPermissionRow(ClinicalNotesPermissionType.EARS_EXAM));

		permissionsLayout.addView(permissionRowLayout);
	}

	/**
	 * Builds a detached row for nesting inside a section. Title, hint and id come from the enum,
	 * and the tag is the enum name. buildClinicalNoteToSend later finds rows by findViewWithTag
	 * with type.getValue(), and validateClinicalNote uses the raw permission strings, so those
	 * strings must equal this name for the text to be read.
	 */
	public final LinearLayout createPermissionRow(
			ClinicalNotesPermissionType permissionType) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_permision, null);
		TextView title = (TextView) permissionRowLayout
				.findViewById(R.id.tv_title);
		NewMultiAutoCompleteTextView autoCompleteTextView = (NewMultiAutoCompleteTextView) permissionRowLayout
				.findViewById(R.id.autotv_permission);
		title.setText(permissionType.getTextId());
		autoCompleteTextView.setId(permissionType.getAutotvId());
		autoCompleteTextView.setHint(permissionType.getHintId());
		autoCompleteTextView.setTag(String.valueOf(permissionType));

		ArrayList<Object> itemsList = new ArrayList<Object>();

		String text = "";
		// The prefill goes through CommonUtils.getDisplayText, while addPermissionField sets the
		// stored text directly. Types outside the ENT and history sub-fields keep empty text.
		if (clinicalNotes != null) {
			switch (permissionType) {
				case EARS_EXAM:
					text = clinicalNotes.getEarsExam();
					break;
				case ORAL_CAVITY_THROAT_EXAM:
					text = clinicalNotes.getOralCavityThroatExam();
					break;
				case PC_THROAT:
					text = clinicalNotes.getPcThroat();
					break;
				case INDIRECT_LARYGOSCOPY_EXAM:
					text = clinicalNotes.getIndirectLarygoscopyExam();
					break;
				case PC_ORAL_CAVITY:
					text = clinicalNotes.getPcOralCavity();
					break;
				case PC_NOSE:
					text = clinicalNotes.getPcNose();
					break;
				case PC_EARS:
					text = clinicalNotes.getPcEars();
					break;
				case NOSE_EXAM:
					text = clinicalNotes.getNoseExam();
					break;
				case NECK_EXAM:
					text = clinicalNotes.getNeckExam();
					break;
				case TOBACCO:
					text = clinicalNotes.getPersonalHistoryTobacco();
					break;
				case ALCOHOL:
					text = clinicalNotes.getPersonalHistoryAlcohol();
					break;
				case SMOKING:
					text = clinicalNotes.getPersonalHistorySmoking();
					break;
				case DIET:
					text = clinicalNotes.getPersonalHistoryDiet();
					break;
				case OCCUPATION:
					text = clinicalNotes.getPersonalHistoryOccupation();
					break;
				case ALLERGIES:
					text = clinicalNotes.getGeneralHistoryAllergies();
					break;
				case DRUGS:
					text = clinicalNotes.getGeneralHistoryDrugs();
					break;
				case MEDICINE:
					text = clinicalNotes.getGeneralHistoryMedicine();
					break;
				case SURGICAL:
					text = clinicalNotes.getGeneralHistorySurgical();
					break;
				default:
					break;
			}

			autoCompleteTextView.setText(CommonUtils.getDisplayText(text));
		}

		AutoCompleteTextViewAdapter permissionsAutoCompleteAdapter = new AutoCompleteTextViewAdapter(
				activity,
				R.layout.drop_down_item_clinical_notes_suggestions,
				autoCompleteTextView,
				permissionType.getAutoCompleteTextViewType());
		permissionsAutoCompleteAdapter.setListData(itemsList);
		// The comma tokenizer makes each suggestion complete only the part after the last comma. A
		// threshold of 1 starts suggestions after one typed character.
		autoCompleteTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		autoCompleteTextView.setAdapter(permissionsAutoCompleteAdapter);
		autoCompleteTextView.setThreshold(1);
		return permissionRowLayout;
	}


	/**
	 * Adds a single top-level row straight into permissionsLayout, tagged with the enum name like
	 * createPermissionRow, but without an adapter. Its switch covers the sub-field types too, so
	 * any type passed in gets its stored text.
	 */
	public final void addPermissionField(
			ClinicalNotesPermissionType permissionType) {
		LinearLayout permissionRowLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.layout_item_add_clinical_note_permision, null);
		TextView title = (TextView) permissionRowLayout
				.findViewById(R.id.tv_title);
		MultiAutoCompleteTextView autoCompleteTextView = (MultiAutoCompleteTextView) permissionRowLayout
				.findViewById(R.id.autotv_permission);
		title.setText(permissionType.getTextId());
		autoCompleteTextView.setId(permissionType.getAutotvId());
		autoCompleteTextView.setHint(permissionType.getHintId());
		autoCompleteTextView.setTag(String.valueOf(permissionType));
		String text = "";
		if (clinicalNotes != null) {
			switch (permissionType) {
				case PRESENT_COMPLAINT:
					text = clinicalNotes.getPresentComplaint();
					break;
				case COMPLAINT:
					text = clinicalNotes.getComplaint();
					break;
				case HISTORY_OF_PRESENT_COMPLAINT:
					text = clinicalNotes.getPresentComplaintHistory();
					break;
				case MENSTRUAL_HISTORY:
					text = clinicalNotes.getMenstrualHistory();
					break;
				case OBSTETRIC_HISTORY:
					text = clinicalNotes.getObstetricHistory();
					break;
				case GENERAL_EXAMINATION:
					text = clinicalNotes.getGeneralExam();
					break;
				case SYSTEMIC_EXAMINATION:
					text = clinicalNotes.getSystemExam();
					break;
				case OBSERVATION:
					text = clinicalNotes.getObservation();
					break;
				case INVESTIGATIONS:
					text = clinicalNotes.getInvestigation();
					break;
				case PROVISIONAL_DIAGNOSIS:
					text = clinicalNotes.getProvisionalDiagnosis();
					break;
				case DIAGNOSIS:
					text = clinicalNotes.getDiagnosis();
					break;
				case ECG:
					text = clinicalNotes.getEcgDetails();
					break;
				case ECHO:
					text = clinicalNotes.getEcho();
					break;
				case XRAY:
					text = clinicalNotes.getxRayDetails();
					break;
				case HOLTER:
					text = clinicalNotes.getHolter();
					break;
				case PA:
					text = clinicalNotes.getPa();
					break;
				case PV:
					text = clinicalNotes.getPv();
					break;
				case PS:
					text = clinicalNotes.getPs();
					break;
				case INDICATION_OF_USG:
					text = clinicalNotes.getIndicationOfUSG();
					break;
				case NOTES:
					text = clinicalNotes.getNote();
					break;
				case EARS_EXAM:
					text = clinicalNotes.getEarsExam();
					break;
				case ORAL_CAVITY_THROAT_EXAM:
					text = clinicalNotes.getOralCavityThroatExam();
					break;
				case PROCEDURES:
					text = clinicalNotes.getProcedureNote();
					break;
				case PAST_HISTORY:
					text = clinicalNotes.getPastHistory();
					break;
				case PC_THROAT:
					text = clinicalNotes.getPcThroat();
					break;
				case FAMILY_HISTORY:
					text = clinicalNotes.getFamilyHistory();
					break;
				case INDIRECT_LARYGOSCOPY_EXAM:
					text = clinicalNotes.getIndirectLarygoscopyExam();
					break;
				case PC_ORAL_CAVITY:
					text = clinicalNotes.getPcOralCavity();
					break;
				case PC_NOSE:
					text = clinicalNotes.getPcNose();
					break;
				case PC_EARS:
					text = clinicalNotes.getPcEars();
					break;
				case NOSE_EXAM:
					text = clinicalNotes.getNoseExam();
					break;
				case NECK_EXAM:
					text = clinicalNotes.getNeckExam();
					break;
				case PRIOR_CONSULTATIONS:
					text = clinicalNotes.getPriorConsultations();
					break;
				case PAIN_SCALE:
					text = clinicalNotes.getPainScale();
					break;
				case TOBACCO:
					text = clinicalNotes.getPersonalHistoryTobacco();
					break;
				case ALCOHOL:
					text = clinicalNotes.getPersonalHistoryAlcohol();
					break;
				case SMOKING:
					text = clinicalNotes.getPersonalHistorySmoking();
					break;
				case DIET:
					text = clinicalNotes.getPersonalHistoryDiet();
					break;
				case OCCUPATION:
					text = clinicalNotes.getPersonalHistoryOccupation();
					break;
				case ALLERGIES:
					text = clinicalNotes.getGeneralHistoryAllergies();
					break;
				case DRUGS:
					text = clinicalNotes.getGeneralHistoryDrugs();
					break;
				case MEDICINE:
					text = clinicalNotes.getGeneralHistoryMedicine();
					break;
				case SURGICAL:
					text = clinicalNotes.getGeneralHistorySurgical();
					break;
				default:
					break;
			}

			// With a loaded note the row is set even when the getter returns null, which TextView
			// shows as empty. Without a note the row shows only its hint.
			autoCompleteTextView.setText(text);
		}
		permissionsLayout.addView(permissionRowLayout);
	}

	/**
	 * The save button belongs to the hosting activity, so its clicks reach onClick as bt_save, and
	 * the cast requires the host to be a CommonOpenUpActivity.
	 */
	public void setListeners() {
		vitalSignsLayout.setOnClickListener(this);
		selectDiagramButton.setOnClickListener(this);
		((CommonOpenUpActivity) activity).setSaveClickListener(this);
		dateText.setOnClickListener(this);
	}

	/**
	 * Must run before any builder, because every row, the vitals panel and the diagram container
	 * are reached through the fields it sets.
	 */
	public void findViews() {
		dateSelectLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_emr_date_select);
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_scrollview);
		permissionsLayout = (LinearLayout) rootView
				.findViewById(R.id.parent_permissions_items);
		vitalSignsLayout = (LinearLayout) rootView
				.findViewById(R.id.parent_add_vital_signs);
		diagramsLayout = (LinearLayout) rootView
				.findViewById(R.id.parent_diagrams);
		selectDiagramButton = (LinearLayout) rootView
				.findViewById(R.id.bt_select_diagram);
		container = (LinearLayout) rootView
				.findViewById(R.id.container_diagrams);

		// Starts with no rows and with both optional panels hidden. buildPermissionFields later
		// shows what the permissions allow.
		permissionsLayout.removeAllViews();
		vitalSignsLayout.setVisibility(View.GONE);
		diagramsLayout.setVisibility(View.GONE);
		if (isFromVisit) {
			dateSelectLayout.setVisibility(View.GONE);
		} else {
			dateSelectLayout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Stores the given vitals as the ones to save and redraws the panel. Every value is first
	 * reset to a dash, so a value missing from the new vitals does not keep the old text. Null
	 * vitals leave all nine dashes and clear the stored value.
	 */
	public final void showVitalSigns(VitalSigns vitalSigns) {
		this.vitalSigns = vitalSigns;
		TextView heartRate = (TextView) rootView
				.findViewById(R.id.tv_heart_rate);
		TextView bloodPressure = (TextView) rootView
				.findViewById(R.id.tv_blood_pressure);
		TextView tempreture = (TextView) rootView
				.findViewById(R.id.tv_body_temprature);
		TextView weight = (TextView) rootView.findViewById(R.id.tv_weight);
		TextView height = (TextView) rootView.findViewById(R.id.tv_height);
		TextView bmi = (TextView) rootView.findViewById(R.id.tv_bmi);
		TextView bsa = (TextView) rootView.findViewById(R.id.tv_bsa);
		TextView respiratoryRate = (TextView) rootView
				.findViewById(R.id.tv_respiratory_rate);
		TextView spo2 = (TextView) rootView.findViewById(R.id.tv_spo2);

		heartRate.setText(R.string.no_text_dash);
		bloodPressure.setText(R.string.no_text_dash);
		tempreture.setText(R.string.no_text_dash);
		weight.setText(R.string.no_text_dash);
		height.setText(R.string.no_text_dash);
		bmi.setText(R.string.no_text_dash);
		bsa.setText(R.string.no_text_dash);
		respiratoryRate.setText(R.string.no_text_dash);
		spo2.setText(R.string.no_text_dash);
		if (vitalSigns != null) {
			if (!CommonUtils.isNullOrBlank(vitalSigns.getPulse()))
				heartRate.setText(vitalSigns.getFormattedPulse(activity,
						vitalSigns.getPulse()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getTemperature()))
				tempreture.setText(vitalSigns.getFormattedTemprature(activity,
						vitalSigns.getTemperature()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getWeight()))
				weight.setText(vitalSigns.getFormattedWeight(activity,
						vitalSigns.getWeight()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getHeight()))
				height.setText(vitalSigns.getFormattedHeight(activity,
						vitalSigns.getHeight()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getBmi()))
				bmi.setText(vitalSigns.getFormattedBmi(activity,
						vitalSigns.getBmi()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getBsa()))
				bsa.setText(vitalSigns.getFormattedBsa(activity,
						vitalSigns.getBsa()));
			BloodPressure bp = vitalSigns.getBloodPressure();
			// Blood pressure is shown only when both systolic and diastolic are present; a single
			// value keeps the dash.
			if (bp != null && !CommonUtils.isNullOrBlank(bp.getSystolic())
					&& !CommonUtils.isNullOrBlank(bp.getDiastolic()))
				bloodPressure.setText(vitalSigns.getFormattedBloodPressureValue(
						activity, bp));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getBreathing()))
				respiratoryRate.setText(vitalSigns.getFormattedBreathing(
						activity, vitalSigns.getBreathing()));
			if (!CommonUtils.isNullOrBlank(vitalSigns.getSpo2()))
				spo2.setText(vitalSigns.getFormattedSpo2(activity,
						vitalSigns.getSpo2()));
		}
	}

	/**
	 * Dispatches by view id: the date text, the vitals panel, the diagram picker, the activity's
	 * save button, and the delete button and body of each diagram view built by addDiagramView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date:
			showDatePicker();
			break;
		case R.id.parent_add_vital_signs:
			openAddVitalSigns();
			break;
		case R.id.bt_select_diagram:
			openDiagramList();
			break;
		case R.id.bt_save:
			saveClinicalNote();
			break;
		case R.id.bt_delete:
			// The delete button's parent is taken as the diagram view, whose tag addDiagramView
			// set to the Diagram. The confirmation appears only when that id is still in
			// diagramsMap.
			View parentView = (View) v.getParent();
			String uniqueId = ((Diagram) parentView.getTag()).getUniqueId();
			if (parentView != null && !CommonUtils.isNullOrBlank(uniqueId)
					&& this.diagramsMap.get(uniqueId) != null) {
				showDeleteDiagramConfirmation(
						null,
						getResources().getString(
								R.string.confirm_delete_diagram), parentView,
						uniqueId);
			}
			break;
		case R.id.layout_diagram:
			Diagram diagram = (Diagram) v.getTag();
			if (diagram != null && !CommonUtils.isNullOrBlank(diagram.getDiagramUrl())) {
				openDiagramDetail(diagram);
				// Remembered so that the diagram returned from the detail screen replaces this
				// entry instead of being added beside it.
				selectedDiagramId = diagram.getUniqueId();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Validation runs in an AsyncTask while the loading dialog is up. A zero result means valid,
	 * and sendClinicalNote runs with the dialog still shown; onResponse or onErrorResponse closes
	 * it. Any other result is a string resource, shown as a toast after the dialog is dismissed.
	 */
	public final void saveClinicalNote() {

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				return validateClinicalNote();
			}

			@Override
			protected void onPostExecute(Integer messageId) {
				super.onPostExecute(messageId);
				if (messageId == 0)
					sendClinicalNote();
				else {
					activity.dismissLoadingDialog();
					CommonUtils.showToast(activity, messageId);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				activity.showLoadingDialog(false);
			}
		}.execute();
	}

	/**
	 * Returns 0 when the note has any content, otherwise the blank-note message id. Content means
	 * stored vitals, a non-empty diagramsMap, or non-blank text in a view tagged with one of the
	 * user's permission strings. Example: permissions PRESENT_COMPLAINT and DIAGNOSIS, both rows
	 * empty, no vitals and no diagrams give blank_clinical_note; typing in either row gives 0.
	 */
	public int validateClinicalNote() {
		boolean presentComplaintsExists = false;
		// The loop stops at the first non-blank field, because one field is enough.
		for (String tag : user.getUiPermissions()
				.getClinicalNotesPermissions()) {
			AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) rootView
					.findViewWithTag(tag);
			if (autoCompleteTextView != null
					&& !CommonUtils.isNullOrBlank(CommonUtils
							.getText(autoCompleteTextView))) {
				presentComplaintsExists = true;
				break;
			}
		}
		if (vitalSigns == null && !presentComplaintsExists
				&& CommonUtils.isNullOrEmptyMap(diagramsMap)) {
			return R.string.blank_clinical_note;
		} else {
			return 0;
		}
	}

	/**
	 * A non-blank clinicalNoteId that is not being cloned sets the unique id and routes to update. A new note takes the
	 * visit id stored for clinical notes; that value is saved again from each successful add
	 * response.
	 */
	public final void sendClinicalNote() {

		ClinicalNoteToSend clinicalNoteToSend = buildClinicalNoteToSend();
		// Both calls pass this fragment as the listener, so the reply arrives in onResponse under
		// the UPDATE_CLINICAL_NOTE or ADD_CLINICAL_NOTES case.
		if (!CommonUtils.isNullOrBlank(clinicalNoteId) && !isFromClone) {
			clinicalNoteToSend.setUniqueId(clinicalNoteId);
			WebDataServiceImpl.getInstance(app).updateClinicalNote(ClinicalNotes.class,
					clinicalNoteToSend, this, this);
		} else {
			clinicalNoteToSend.setVisitId(CommonUtils
					.getVisitId(VisitIdType.CLINICAL_NOTES));
			WebDataServiceImpl.getInstance(app).addClinicalNote(ClinicalNotes.class,
					clinicalNoteToSend, this, this);
		}
	}

	/**
	 * Copies the logged-in user's ids, the selected patient, the date, the stored vitals, the text
	 * of each permitted row and the diagram ids into a new ClinicalNoteToSend. Fields are read
	 * only for types in the user's permission list, so a row shown only because the loaded note
	 * had text for it is not read here.
	 */
	public ClinicalNoteToSend buildClinicalNoteToSend() {
		ClinicalNoteToSend clinicalNoteToSend = new ClinicalNoteToSend();
		clinicalNoteToSend.setDoctorId(user.getUniqueId());
		clinicalNoteToSend.setLocationId(user.getForeignLocationId());
		clinicalNoteToSend.setHospitalId(user.getForeignHospitalId());
		clinicalNoteToSend.setPatientId(AppConstants.selectedPatientId);
		// The date text is parsed with the same dd/MM/yyyy pattern the picker writes; blank text
		// uses the current time.
		if (!CommonUtils.isNullOrBlank(dateText.getText().toString()))
			clinicalNoteToSend.setCreatedTime(DateUtils.getLongFromFormattedDate(
					"dd/MM/yyyy",
					String.valueOf(dateText.getText())));
		else
			clinicalNoteToSend.setCreatedTime(DateUtils.getCurrentTime());

		clinicalNoteToSend.setVitalSigns(vitalSigns);
		// Every value passes through trimTrailingComma, so a row ending in the separator that
		// onKey inserts is sent without it.
		for (String tag : user.getUiPermissions()
				.getClinicalNotesPermissions()) {
			ClinicalNotesPermissionType type = ClinicalNotesPermissionType
					.getClinicalNotesPermissionType(tag);
			if (type != null) {
				switch (type) {
					case PRESENT_COMPLAINT:
						clinicalNoteToSend
								.setPresentComplaint(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PC_NOSE:
						clinicalNoteToSend
								.setPcNose(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PC_ORAL_CAVITY:
						clinicalNoteToSend
								.setPcOralCavity(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PC_EARS:
						clinicalNoteToSend
								.setPcEars(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PC_THROAT:
						clinicalNoteToSend
								.setPcThroat(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					// PERSONAL_HISTORY has no row of its own. It maps to the five sub-rows nested
					// in its section, each found by its own enum value.
					case PERSONAL_HISTORY:
						clinicalNoteToSend
								.setPersonalHistoryAlcohol(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.ALCOHOL
														.getValue()))));
						clinicalNoteToSend
								.setPersonalHistoryDiet(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.DIET
														.getValue()))));
						clinicalNoteToSend
								.setPersonalHistoryOccupation(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.OCCUPATION
														.getValue()))));
						clinicalNoteToSend
								.setPersonalHistorySmoking(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.SMOKING
														.getValue()))));
						clinicalNoteToSend
								.setPersonalHistoryTobacco(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.TOBACCO
														.getValue()))));
						break;
					// GENERAL_HISTORY likewise fans out to its four nested sub-rows.
					case GENERAL_HISTORY:
						clinicalNoteToSend
								.setGeneralHistoryAllergies(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.ALLERGIES
														.getValue()))));
						clinicalNoteToSend
								.setGeneralHistoryDrugs(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.DRUGS
														.getValue()))));
						clinicalNoteToSend
								.setGeneralHistoryMedicine(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.MEDICINE
														.getValue()))));
						clinicalNoteToSend
								.setGeneralHistorySurgical(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(ClinicalNotesPermissionType.SURGICAL
														.getValue()))));
						break;
					case PRIOR_CONSULTATIONS:
						clinicalNoteToSend
								.setPriorConsultations(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case EARS_EXAM:
						clinicalNoteToSend
								.setEarsExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PA:
						clinicalNoteToSend.setPa(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case PS:
						clinicalNoteToSend.setPs(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case PV:
						clinicalNoteToSend.setPv(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case FAMILY_HISTORY:
						clinicalNoteToSend
								.setFamilyHistory(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case DIAGNOSIS:
						clinicalNoteToSend
								.setDiagnosis(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case OBSERVATION:
						clinicalNoteToSend
								.setObservation(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case COMPLAINT:
						clinicalNoteToSend
								.setComplaint(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case HISTORY_OF_PRESENT_COMPLAINT:
						clinicalNoteToSend
								.setPresentComplaintHistory(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case NOSE_EXAM:
						clinicalNoteToSend
								.setNoseExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case NECK_EXAM:
						clinicalNoteToSend
								.setNeckExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case ECHO:
						clinicalNoteToSend.setEcho(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case ECG:
						clinicalNoteToSend
								.setEcgDetails(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case INVESTIGATIONS:
						clinicalNoteToSend
								.setInvestigation(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case INDIRECT_LARYGOSCOPY_EXAM:
						clinicalNoteToSend
								.setIndirectLarygoscopyExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case ORAL_CAVITY_THROAT_EXAM:
						clinicalNoteToSend
								.setOralCavityThroatExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case GENERAL_EXAMINATION:
						clinicalNoteToSend
								.setGeneralExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case INDICATION_OF_USG:
						clinicalNoteToSend
								.setIndicationOfUSG(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case MENSTRUAL_HISTORY:
						clinicalNoteToSend
								.setMenstrualHistory(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case OBSTETRIC_HISTORY:
						clinicalNoteToSend
								.setObstetricHistory(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case NOTES:
						clinicalNoteToSend.setNote(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case PAST_HISTORY:
						clinicalNoteToSend
								.setPastHistory(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PROVISIONAL_DIAGNOSIS:
						clinicalNoteToSend
								.setProvisionalDiagnosis(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case PROCEDURES:
						clinicalNoteToSend
								.setProcedureNote(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case SYSTEMIC_EXAMINATION:
						clinicalNoteToSend
								.setSystemExam(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					case HOLTER:
						clinicalNoteToSend.setHolter(trimTrailingComma(CommonUtils
								.getTextValue((AutoCompleteTextView) permissionsLayout
										.findViewWithTag(type.getValue()))));
						break;
					case XRAY:
						clinicalNoteToSend
								.setxRayDetails(trimTrailingComma(CommonUtils
										.getTextValue((AutoCompleteTextView) permissionsLayout
												.findViewWithTag(type.getValue()))));
						break;
					default:
						break;
				}
			}
		}
		// Only the keys are sent, so the request carries diagram ids and not images. An empty map
		// leaves the list unset.
		if (!CommonUtils.isNullOrEmptyMap(diagramsMap)) {
			ArrayList<String> diagramsList = new ArrayList<String>();
			diagramsList.addAll(diagramsMap.keySet());
			clinicalNoteToSend.setDiagrams(diagramsList);
		}
		// Follows the same rule as sendClinicalNote: a clone is sent without the source note's id.
		if (!CommonUtils.isNullOrBlank(clinicalNoteId) && !isFromClone) {
			clinicalNoteToSend.setUniqueId(clinicalNoteId);
		}

		return clinicalNoteToSend;
	}

	/**
	 * Removes one trailing separator, either the " , " form or a bare comma, then trims
	 * whitespace. Example: "fever , cough , " loses " , " and becomes "fever , cough"; "fever,"
	 * becomes "fever". "fever ,  " matches neither ending, so only the trim applies and it becomes
	 * "fever ,". Null or blank input is returned unchanged.
	 */
	public final String trimTrailingComma(String string) {
		if (!CommonUtils.isNullOrBlank(string)) {
			if (string.endsWith(" , ")) {
				// replaceAll takes a regex. The $ anchors the match to the end, so commas inside
				// the text stay.
				string = string.replaceAll(" , $", "");
			}
			if (string.endsWith(",")) {
				string = string.replaceAll(",$", "");
			}
		}

		if (!CommonUtils.isNullOrBlank(string)) {
			string = string.trim();
		}
		return string;
	}

	/**
	 * Opens a picker that starts on today's date and writes the chosen day back as dd/MM/yyyy, the
	 * pattern buildClinicalNoteToSend parses. The time fields are passed as zero.
	 */
	public final void showDatePicker() {
		Calendar calNow = DateUtils.applyDateFormat(Calendar.getInstance(),
				DateUtils.getDateFormat("dd/MM/yyyy"));
		DatePickerDialog d = new DatePickerDialog(getActivity(),
				R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth) {
				dateText.setText(DateUtils.formatDate("dd/MM/yyyy", year,
						monthOfYear, dayOfMonth, 0, 0, 0));

			}
		}, calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH),
				calNow.get(Calendar.DAY_OF_MONTH));
		d.show();
	}

	/**
	 * Asks before removing a diagram, and a blank title uses the confirm string instead. Yes
	 * removes the view from container and its key from diagramsMap, so the diagram is dropped from
	 * the next save. No leaves both untouched, and the dialog cannot be cancelled by other means.
	 */
	public final void showDeleteDiagramConfirmation(String title, String message,
											   final View diagram, final String tag) {
		if (CommonUtils.isNullOrBlank(title)) {
			title = activity.getResources().getString(R.string.confirm);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						container.removeView(diagram);
						diagramsMap.remove(tag);
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		builder.create();
		builder.show();
	}

	/**
	 * Opens the vitals editor with the current vitals and note id under request code 115.
	 * onActivityResult handles a result code of 165 that carries a vitalSigns extra.
	 */
	public final void openAddVitalSigns() {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName",
				CommonOpenUpFragmentType.ADD_VITAL_SIGNS.ordinal());
		intent.putExtra("uniqueId", clinicalNoteId);
		intent.putExtra("vitalSigns",
				Parcels.wrap(vitalSigns));
		intent.putExtra("areViewEditable", true);
		startActivityForResult(intent, 115);
	}

	/**
	 * Shares request code 115 with the vitals and diagram detail screens; onActivityResult tells
	 * them apart only by result code.
	 */
	private void openDiagramList() {
		selectedDiagramId = null;
		openFragmentWithData(CommonOpenUpFragmentType.DIAGRAMS_LIST, null,
				115);
	}

	/**
	 * Result 116 carries a diagram under diagramData and goes to addOrUpdateDiagram. Result 165
	 * carries vitals. A 165 without data passes null to showVitalSigns, which clears the stored
	 * vitals.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 115) {
			if (resultCode == 116
					&& data != null) {
				Parcelable diagramBeanParcel = data
						.getParcelableExtra("diagramData");
				Diagram diagramData = Parcels.unwrap(diagramBeanParcel);
				addOrUpdateDiagram(diagramData);
			} else if (resultCode == 165) {
				VitalSigns vitalSigns = null;
				if (data != null) {
					Parcelable parcelableVitalSigns = data
							.getParcelableExtra("vitalSigns");
					vitalSigns = Parcels.unwrap(parcelableVitalSigns);
				}
				showVitalSigns(vitalSigns);
			}

		}
	}

	/**
	 * When diagramsMap already has entries, the returned diagram either merges, through
	 * BeanCopyUtils, into the entry under selectedDiagramId and is re-keyed by its unique id, or
	 * is added as new; then the whole container is redrawn. With an empty map, a single view is
	 * added directly, and only when the diagram has both an id and a URL.
	 */
	public final void addOrUpdateDiagram(Diagram diagramData) {
		if (!CommonUtils.isNullOrEmptyMap(diagramsMap)) {
			Diagram item = diagramsMap.get(selectedDiagramId);
			if (item != null) {
				try {
					BeanCopyUtils.copyValues(item, diagramData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Removing before putting lets the entry move to a new key if the copy changed its
				// unique id.
				diagramsMap.remove(selectedDiagramId);
				diagramsMap.put(item.getUniqueId(), item);
			} else {
				diagramsMap.put(diagramData.getUniqueId(), diagramData);
			}
			// The values are copied to a list first, because renderDiagrams writes back into
			// diagramsMap through addDiagramView.
			ArrayList<Diagram> diagramsList = new ArrayList<Diagram>();
			for (Diagram diagram : diagramsMap.values()) {
				diagramsList.add(diagram);
			}
			renderDiagrams(diagramsList);
		} else if (!CommonUtils.isNullOrBlank(diagramData.getUniqueId())
				&& !CommonUtils.isNullOrBlank(diagramData.getDiagramUrl()))
			addDiagramView(diagramData, diagramData.getUniqueId(),
					diagramData.getDiagramUrl());
	}

	/**
	 * Clears the container and rebuilds one view per diagram. Each addDiagramView call also puts
	 * the diagram back into diagramsMap, so a loaded note's diagrams become part of the save.
	 */
	public final void renderDiagrams(List<Diagram> diagramsList) {
		container.removeAllViews();
		if (!CommonUtils.isNullOrEmptyList(diagramsList)) {
			for (Diagram diagram : diagramsList) {
				addDiagramView(diagram, diagram.getUniqueId(),
						diagram.getDiagramUrl());
			}
		}
	}

	/**
	 * data may be image bytes, decoded here, or a URL string handed to ImageLoader. If the bytes
	 * cannot be decoded, the method returns before tagging or registering, so neither container
	 * nor diagramsMap gains an entry. Any other data type adds the view with no image set.
	 */
	public final void addDiagramView(Diagram diagramData, String RecordId, Object data) {
		RelativeLayout diagramContainer = (RelativeLayout) activity
				.getLayoutInflater().inflate(
						R.layout.diagram_add_clinic_note_item, null);
		ImageView ivDiagram = (ImageView) diagramContainer
				.findViewById(R.id.iv_diagram);
		((ImageButton) diagramContainer.findViewById(R.id.bt_delete))
				.setOnClickListener(this);
		// Both the delete button and the whole view route to onClick, which reads the Diagram from
		// the tag set below.
		diagramContainer.setOnClickListener(this);
		if (data instanceof byte[]) {
			byte[] bytes = (byte[]) data;
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bmp == null)
				return;
			else
				ivDiagram.setImageBitmap(bmp);
		} else if (data instanceof String) {
			ImageLoader.loadImage(null, ivDiagram, (String) data);
		}
		diagramContainer.setTag(diagramData);
		this.diagramsMap.put(RecordId, diagramData);
		this.container.addView(diagramContainer);
		// Scrolls to the top after each addition.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	/**
	 * Opens the detail screen for one diagram with its tags and the parcelled bean. Its result
	 * comes back under request code 115, and a result of 116 replaces the entry named by
	 * selectedDiagramId.
	 */
	public final void openDiagramDetail(Diagram diagramData) {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName",
				CommonOpenUpFragmentType.SELECTED_DIAGRAM_DETAIL.ordinal());
		intent.putExtra("diagramTag", diagramData.getTags());
		intent.putExtra("selectedDiagram",
				Parcels.wrap(diagramData));
		startActivityForResult(intent, 115);
	}

	/**
	 * Runs each local load step and returns a bean whose WebServiceType tells onResponse which
	 * step finished. Unknown types still get an empty bean, and the local-after-API flag is always
	 * copied from the incoming bean.
	 */
	@Override
	public VolleyResponseBean doInBackground(
			VolleyResponseBean volleyResponseBean) {
		VolleyResponseBean bean = null;
		switch (volleyResponseBean.getLocalBackgroundTaskType()) {
			// Fills loginResponse and patient in the fields that onResponse checks. The existing
			// note loads only when an id is set and the patient was found.
			case GET_FRAGMENT_INITIALISATION_DATA:
				bean = new VolleyResponseBean();
				bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
				loginResponse = LocalDataServiceImpl
						.getInstance(app).getDoctor();
				patient = LocalDataServiceImpl
						.getInstance(app).getPatient(AppConstants.selectedPatientId);
				if (!CommonUtils.isNullOrBlank(clinicalNoteId) && patient != null)
					this.clinicalNotes = LocalDataServiceImpl.getInstance(app)
							.getClinicalNote(null, clinicalNoteId,
									patient.getUserId());
				break;

			// These steps read user, which onResponse sets before it starts the chain.
			case GET_COMPLAINT_SUGGESTIONS:
				bean = LocalDataServiceImpl.getInstance(app)
						.getSuggestionsListAsResponse(
								WebServiceType.GET_COMPLAINT_SUGGESTIONS,
								ComplaintSuggestions.class,
								user.getUniqueId(), null, null);
				break;

			case GET_OBSERVATION_SUGGESTIONS:
				bean = LocalDataServiceImpl.getInstance(app)
						.getSuggestionsListAsResponse(
								WebServiceType.GET_OBSERVATION_SUGGESTIONS,
								ObservationSuggestions.class,
								user.getUniqueId(), null, null);
				break;

			case GET_INVESTIGATION_SUGGESTIONS:
				bean = LocalDataServiceImpl.getInstance(app)
						.getSuggestionsListAsResponse(
								WebServiceType.GET_INVESTIGATION_SUGGESTIONS,
								InvestigationSuggestions.class,
								user.getUniqueId(), null,null);
				break;

			case GET_DIAGNOSIS_SUGGESTIONS:
				bean = LocalDataServiceImpl.getInstance(app)
						.getSuggestionsListAsResponse(
								WebServiceType.GET_DIAGNOSIS_SUGGESTIONS,
								DiagnosisSuggestions.class, user.getUniqueId(),
								null, null);
				break;
			default:
				break;

		}
		if (bean == null)
			bean = new VolleyResponseBean();
		bean.setIsFromLocalAfterApiSuccess(volleyResponseBean
				.isFromLocalAfterApiSuccess());
		return bean;
	}

	@Override
	public void onResponse(VolleyResponseBean responseBean) {
		// Suggestion replies return early, so the dialog stays up until the chain ends in
		// handleSuggestionsResponse.
		switch (responseBean.getWebServiceType()) {
			case GET_COMPLAINT_SUGGESTIONS:
			case GET_OBSERVATION_SUGGESTIONS:
			case GET_INVESTIGATION_SUGGESTIONS:
			case GET_DIAGNOSIS_SUGGESTIONS:
				handleSuggestionsResponse(responseBean);
				return;
			// The chain starts only with a doctor that has a non-blank id and with a found
			// patient; otherwise no rows are ever built.
			case FRAGMENT_INITIALISATION:
				if (loginResponse != null && loginResponse.getUser() != null
						&& !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())
						&& patient != null) {
					user = loginResponse.getUser();
					loadComplaintSuggestions();
				}
				break;
			// A valid add reply saves the returned visit id for the next new note, stores the note
			// locally, broadcasts its id, and closes the host with result 108. An invalid reply
			// falls through to dismiss the dialog and leaves the form open.
			case ADD_CLINICAL_NOTES:
				if (responseBean.isValidData(responseBean)) {
					ClinicalNotes pojo = (ClinicalNotes) responseBean.getData();
					CommonUtils.saveVisitId(VisitIdType.CLINICAL_NOTES, pojo.getVisitId());
					LocalDataServiceImpl.getInstance(app).addClinicalNote(pojo);
					broadcastGetClinicalNote(pojo.getUniqueId());
					activity.setResult(108, null);
					((CommonOpenUpActivity) activity).finish();
				}
				break;
			// Update does the same as add, except that it does not save a visit id.
			case UPDATE_CLINICAL_NOTE:
				if (responseBean.isValidData(responseBean)) {
					ClinicalNotes pojo = (ClinicalNotes) responseBean.getData();
					LocalDataServiceImpl.getInstance(app).addClinicalNote(pojo);
					broadcastGetClinicalNote(pojo.getUniqueId());
					activity.setResult(108, null);
					((CommonOpenUpActivity) activity).finish();
				}
				break;
			default:
				break;

		}

		activity.dismissLoadingDialog();
	}

	@Override
	public void onPostExecute(VolleyResponseBean errorResponseBean) {

	}

	/**
	 * Sends one action through CommonUtils.sendBroadcasts, then a local broadcast carrying the
	 * saved note's id. A failure in the second broadcast is printed and does not stop the close
	 * that follows in onResponse.
	 */
	public final void broadcastGetClinicalNote(final String clinicalNoteId) {
		CommonUtils.sendBroadcasts(app, new ArrayList<String>() {
			{
				add("com.pelveren.VISITS_LIST_FROM_LOCAl");
			}
		});
		try {
			Intent intent = new Intent(
					"com.pelveren.GET_CLINICAL_NOTE_USING_ID");
			intent.putExtra("clinicalNoteId", clinicalNoteId);
			LocalBroadcastManager.getInstance(
					app.getApplicationContext()).sendBroadcast(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A failed suggestion step is passed to handleSuggestionsResponse as if it had succeeded, so
	 * the chain goes on and the form is still built. Other failures, or a bean without a type,
	 * only dismiss the dialog.
	 */
	@Override
	public void onErrorResponse(VolleyResponseBean responseBean, String message) {
		if (responseBean != null && responseBean.getWebServiceType() != null) {
			switch (responseBean.getWebServiceType()) {
				default:
					break;
				case GET_COMPLAINT_SUGGESTIONS:
				case GET_OBSERVATION_SUGGESTIONS:
				case GET_INVESTIGATION_SUGGESTIONS:
				case GET_DIAGNOSIS_SUGGESTIONS:
					handleSuggestionsResponse(responseBean);
					return;
			}
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		// Only shows the offline toast.
		CommonUtils.showToast(activity, R.string.user_offline);
	}

	// Loads the suggestion lists one after another, then builds the permission fields
	public final void handleSuggestionsResponse(VolleyResponseBean responseBean) {
		switch (responseBean.getWebServiceType()) {
			case GET_COMPLAINT_SUGGESTIONS:
				// A list is stored only from local data. An error bean or a non-local reply leaves
				// the previous value, and the next step starts either way.
				if (responseBean.isDataFromLocal()) {
					complaintSuggestions = (ArrayList<ComplaintSuggestions>) (ArrayList) responseBean.getDataList();
					if (!CommonUtils.isNullOrEmptyList(complaintSuggestions)) {
						AppLogger.log(className, "Success onResponse complaintSuggestionsList Size "
								+ complaintSuggestions.size() + " isDataFromLocal "
								+ responseBean.isDataFromLocal());
					}
				}

				new LocalBackgroundTask(activity,
						LocalBackgroundTaskType.GET_OBSERVATION_SUGGESTIONS,
						this, this, this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				// Returning here keeps the loading dialog up while the next step runs.
				return;
			case GET_OBSERVATION_SUGGESTIONS:
				if (responseBean.isDataFromLocal()) {
					observationSuggestions = (ArrayList<ObservationSuggestions>) (ArrayList) responseBean.getDataList();
					if (!CommonUtils.isNullOrEmptyList(observationSuggestions)) {
						AppLogger.log(className, "Success onResponse observationSuggestionsList Size "
								+ observationSuggestions.size() + " isDataFromLocal "
								+ responseBean.isDataFromLocal());
					}
				}

				new LocalBackgroundTask(activity,
						LocalBackgroundTaskType.GET_INVESTIGATION_SUGGESTIONS,
						this, this, this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				return;
			case GET_INVESTIGATION_SUGGESTIONS:
				if (responseBean.isDataFromLocal()) {
					investigationSuggestions = (ArrayList<InvestigationSuggestions>) (ArrayList) responseBean.getDataList();
					if (!CommonUtils.isNullOrEmptyList(investigationSuggestions)) {
						AppLogger.log(className, "Success onResponse investigationSuggestionsList Size "
								+ investigationSuggestions.size() + " isDataFromLocal "
								+ responseBean.isDataFromLocal());
					}
				}

				new LocalBackgroundTask(activity,
						LocalBackgroundTaskType.GET_DIAGNOSIS_SUGGESTIONS, this,
						this, this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
				return;
			case GET_DIAGNOSIS_SUGGESTIONS:
				if (responseBean.isDataFromLocal()) {
					diagnosisSuggestions = (ArrayList<DiagnosisSuggestions>) (ArrayList) responseBean.getDataList();
					if (!CommonUtils.isNullOrEmptyList(diagnosisSuggestions)) {
						AppLogger.log(className, "Success onResponse diagnosisSuggestionsList Size "
								+ diagnosisSuggestions.size() + " isDataFromLocal "
								+ responseBean.isDataFromLocal());
					}
				}

				// The last step builds the form with the loaded user's permissions, then falls
				// through to dismiss the dialog.
				buildPermissionFields(user.getUiPermissions());
				break;
			default:
				break;

		}

		activity.dismissLoadingDialog();
	}

}
