/*
 * Builds one patient visit from three child editors (clinical note, prescription, treatment) and
 * saves it in a single request. onActivityCreated reads the visit id and clone flag from the host
 * activity's intent. loadInitialData then starts a background task whose doInBackground fills
 * doctor, patient and visitDetails, and onResponse later reads those fields to build the tabs.
 * When the patient is not stored locally, the tabs are built only after the GET_PATIENT_PROFILE
 * response arrives. A save tap validates each editor, saveVisit posts the parts that passed, and
 * the ADD_VISIT response stores the visit, returns its id to the caller and closes the screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.LocalBackgroundTask;
import unnamed.LocalBackgroundTaskListener;
import org.parceler.Parcels;
import unnamed.SchedulePagerAdapter;
import com.android.volley.Response;

/**
 * Hosts the clinical note, prescription and treatment editors as three pager tabs and saves them
 * together as one visit. Data is loaded from local storage first. If the patient is missing
 * locally, the patient profile is fetched from the server before the tabs are built.
 */
public class AddVisitFragment extends PelveRenFragment
		implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, LocalBackgroundTaskListener,
		Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnClickListener {
	public HorizontalScrollView mHorizontalScrollView;
	/**
	 * Kept in step with the adapter's pages: the type at index i belongs to page i, and
	 * attachPagerAdapter uses it to draw each tab's custom view.
	 */
	public ArrayList<CommonOpenDetailType> tabNamesList;
	public User doctor;
	public RegisteredPatientDetailsUpdated patient;
	public AddNewPrescriptionFragment addNewPrescriptionFragment;
	public AddClinicalNoteFragment addClinicalNoteFragment;
	public AddNewTreatmentFragment addNewTreatmentFragment;
	/**
	 * A non-empty id means an existing visit is edited: it is loaded locally and, unless cloning,
	 * sent back with the save.
	 */
	public String visitId;
	public VisitDetails visitDetails;
	public TextView tvDate;
	public boolean isFragmentResume;
	public LinearLayout llBottomLayout;
	/**
	 * When true, the existing visit only pre-fills the editors, and saveVisit leaves out its id so
	 * the request carries no visit id.
	 */
	public boolean isForClone;

	/**
	 * Set the first time page 1 is selected and never reset.
	 */
	public boolean isClinicalNoteUpdatedOnce = false;
	/**
	 * Set the first time page 2 is selected and never reset.
	 */
	public boolean isDiaryUpdatedOnce = false;
	public TabLayout tabStrip;
	public ViewPager mViewpager;
	public SchedulePagerAdapter adapter;
	/**
	 * Handles the PRESCRIPTION_REMOVED broadcast registered in onResume. An intent without the
	 * wasVisitWithPrescription extra leaves the bottom layout untouched.
	 */
	public BroadcastReceiver prescriptionRemovedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.hasExtra("wasVisitWithPrescription")) {
					boolean wasSuggestionWithPrescription = intent
							.getBooleanExtra("wasVisitWithPrescription", false);
					// The layout is shown first so that the hide below wins only when a visit is
					// being edited and the extra was true; a new visit always keeps it visible.
					CommonUtils.setViewVisibility(llBottomLayout, true);
					if (!CommonUtils.isNullOrEmpty(visitId) && wasSuggestionWithPrescription) {
						CommonUtils.setViewVisibility(llBottomLayout, false);
					}
				}
			}
		}
	};

	/**
	 * Only GET_FRAGMENT_INITIALISATION_DATA does work: it loads the stored doctor, the patient for
	 * AppState.selectedPatientId and, when visitId is set, the stored visit. It tags the result
	 * FRAGMENT_INITIALISATION, the type onResponse switches on. Any other task type returns an
	 * empty bean.
	 */
	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean response) {
		VolleyResponseBean responseBean = null;
		switch (response.getLocalBackgroundTaskType()) {
		case GET_FRAGMENT_INITIALISATION_DATA:
			responseBean = new VolleyResponseBean();
			responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);

			LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
			// With no stored login, doctor stays null, and onResponse then builds no tabs.
			if (loginResponse != null) {
				doctor = loginResponse.getUser();
			}
			patient = LocalDataServiceImpl.getInstance(app).getPatient(AppState.selectedPatientId);
			if (!CommonUtils.isNullOrEmpty(visitId)) {
				visitDetails = LocalDataServiceImpl.getInstance(app).getVisit(visitId);
			}

			break;

		default:
			break;
		}
		if (responseBean == null) {
			responseBean = new VolleyResponseBean();
		}
		// The flag is copied from the incoming bean so the result keeps it whichever branch ran.
		responseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
		return responseBean;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The keyboard is hidden on every page change, including page 0.
		activity.hideKeyBoard(rootView);
		switch (position) {
		case 0:
			break;
		case 1:
			if (!isClinicalNoteUpdatedOnce) {
				isClinicalNoteUpdatedOnce = true;
			}
			break;
		case 2:
			if (!isDiaryUpdatedOnce) {
				isDiaryUpdatedOnce = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPostExecute(VolleyResponseBean response) {

	}

	@Override
	public void onTabChanged(String tabId) {
		hideKeyboard(rootView);
	}

	/**
	 * Precondition: tabNamesList must already exist, which createFragments ensures. The adapter is
	 * created on first use, and each call appends a page and its type at the same index.
	 */
	public final void addTab(Fragment fragment, int titleId, CommonOpenDetailType fragmentType) {
		if (adapter == null) {
			adapter = new SchedulePagerAdapter(fragmentManager);
		}
		adapter.addFragment(fragment, getResources().getString(titleId));
		tabNamesList.add(fragmentType);
	}

	/**
	 * An error code of 0 means that part passed validation and is included; any other code leaves
	 * the part out. The date comes from tvDate in dd/MM/yyyy form, or the current time when tvDate
	 * is empty. doctor must be non-null here.
	 */
	public final void saveVisit(int errorCodeClinicalNotes, int errorCodePrescription, int treatmentErrorCode) {
		activity.showLoadingDialog(false);
		VisitDetails visitDetails = new VisitDetails();
		visitDetails.setDoctorId(doctor.getUniqueId());
		visitDetails.setLocationId(doctor.getForeignLocationId());
		visitDetails.setHospitalId(doctor.getForeignHospitalId());
		if (!CommonUtils.isNullOrEmpty(tvDate.getText().toString())) {
			visitDetails.setCreatedTime(DateFormatUtils.parseDate("dd/MM/yyyy", String.valueOf(tvDate.getText())));
		} else {
			visitDetails.setCreatedTime(DateFormatUtils.now());
		}
		visitDetails.setPatientId(AppState.selectedPatientId);
		// New visits and clones carry no visit id, so only a plain edit sends the existing one.
		if (!CommonUtils.isNullOrEmpty(visitId) && !isForClone) {
			visitDetails.setVisitId(visitId);
		}
		if (errorCodeClinicalNotes == 0) {
			visitDetails.setClinicalNote(addClinicalNoteFragment.buildClinicalNoteToSend());
		}
		if (errorCodePrescription == 0) {
			visitDetails.setPrescription(addNewPrescriptionFragment.buildPrescriptionRequest());
		}
		if (treatmentErrorCode == 0) {
			visitDetails.setTreatmentRequest(addNewTreatmentFragment.buildTreatmentRequest());
		}
		System.out.println("visitDetails" + visitDetails.toString());
		// The result arrives in onResponse as ADD_VISIT; failures go to onErrorResponse.
		WebDataServiceImpl.getInstance(app).addVisit(VisitDetails.class, visitDetails, this, this);
	}

	/**
	 * Needs a non-null doctor for its ids. The result is handled in onResponse under
	 * GET_PATIENT_PROFILE, which builds the tabs.
	 */
	public final void fetchPatientProfile() {
		WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppState.selectedPatientId,
				doctor.getUniqueId(), doctor.getForeignLocationId(), doctor.getForeignHospitalId(), this, this);
	}

	public final View createTabView(CommonOpenDetailType fragmentType) {
		// Inflated without a parent, because TabLayout attaches the view as the tab's custom view.
		View tabView = activity.getLayoutInflater().inflate(R.layout.tab_indicator_add_visit, null);
		ImageView imageViewIcon = (ImageView) tabView.findViewById(R.id.iv_icon);
		TextView tabTextView = (TextView) tabView.findViewById(R.id.tv_tab_text);
		imageViewIcon.setImageResource(fragmentType.getTabDrawableId());
		tabTextView.setText(getString(fragmentType.getTitleId()));
		return tabView;
	}

	/**
	 * bindViews must run before setupListeners, since the listeners attach to the views it looks
	 * up. The loading dialog opened here is closed in onResponse.
	 */
	public void loadInitialData() {
		bindViews();
		setupListeners();

		activity.showLoadingDialog(false);
		LocalBackgroundTask localTask = new LocalBackgroundTask(activity,
				LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this);
		localTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
	}

	/**
	 * With no stored visit or no created time, tvDate keeps the layout's text, and saveVisit falls
	 * back to the current time if that text is empty.
	 */
	public final void showCreatedDate() {
		if (visitDetails != null && visitDetails.getCreatedTime() != null) {
			tvDate.setText(DateFormatUtils.formatDate(visitDetails.getCreatedTime()));
		}
	}

	public void setupListeners() {
		mViewpager.addOnPageChangeListener(this);
		((CommonOpenUpActivity) activity).setRightActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK,
				rootView);
		// The save tap arrives in onClick with the id container_right_action; the layout returned
		// here is what the broadcast receiver shows or hides.
		llBottomLayout = ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
		tvDate.setOnClickListener(this);
	}

	/**
	 * Order matters: createFragments fills the adapter, attachPagerAdapter needs it filled, and
	 * the date is shown last.
	 */
	public final void populateVisit(VisitDetails visitDetails) {
		createFragments(visitDetails);
		attachPagerAdapter();
		showCreatedDate();
	}

	/**
	 * Every editor gets isFromVisit. Only the first clinical note and the first prescription of
	 * the visit are passed, by id, and only the first treatment, as a wrapped object. The addTab
	 * order fixes the positions: note 0, prescription 1, treatment 2, which onPageSelected relies
	 * on.
	 */
	public final void createFragments(VisitDetails visitDetails) {
		tabNamesList = new ArrayList<>();
		addClinicalNoteFragment = new AddClinicalNoteFragment();
		Bundle data = new Bundle();
		data.putBoolean("isFromVisit", true);
		if (visitDetails != null && !CommonUtils.isNullOrEmpty(visitDetails.getClinicalNotes())) {
			data.putString("clinicalNoteId", ((ClinicalNotes) visitDetails.getClinicalNotes().get(0)).getUniqueId());
		}
		addClinicalNoteFragment.setArguments(data);

		addNewPrescriptionFragment = new AddNewPrescriptionFragment();
		Bundle datePrescription = new Bundle();
		datePrescription.putBoolean("isFromVisit", true);
		datePrescription.putBoolean("hidePatientDetailHeader", true);
		if (visitDetails != null && !CommonUtils.isNullOrEmpty(visitDetails.getPrescriptions())) {
			datePrescription.putString("prescriptionId",
					((Prescription) visitDetails.getPrescriptions().get(0)).getUniqueId());
		}
		addNewPrescriptionFragment.setArguments(datePrescription);

		addNewTreatmentFragment = new AddNewTreatmentFragment();
		Bundle dataTreatments = new Bundle();
		dataTreatments.putBoolean("isFromVisit", true);
		dataTreatments.putBoolean("hidePatientDetailHeader", true);
		if (visitDetails != null && !CommonUtils.isNullOrEmpty(visitDetails.getPatientTreatment())) {
			dataTreatments.putParcelable("selectedTreatmentItemObject",
					Parcels.wrap((Treatment) visitDetails.getPatientTreatment().get(0)));
		}
		addNewTreatmentFragment.setArguments(dataTreatments);

		addTab(addClinicalNoteFragment, R.string.clinical_notes, CommonOpenDetailType.CLINICAL_NOTES);
		addTab(addNewPrescriptionFragment, R.string.prescription, CommonOpenDetailType.PRESCRIPTION);
		addTab(addNewTreatmentFragment, R.string.treatment, CommonOpenDetailType.TREATMENT);

	}

	public final void attachPagerAdapter() {
		// The limit equals the page count (three here), so every editor stays alive and onClick
		// can validate all of them, even pages never opened.
		mViewpager.setOffscreenPageLimit(adapter.getCount());
		mViewpager.setAdapter(adapter);
		tabStrip.setupWithViewPager(mViewpager);
		// indexOf returns the first match. Each type is added once, so the index equals the tab
		// position.
		for (CommonOpenDetailType iterator : tabNamesList) {
			tabStrip.getTabAt(tabNamesList.indexOf(iterator)).setCustomView(createTabView(iterator));
		}
	}

	public void bindViews() {
		mViewpager = (ViewPager) rootView.findViewById(R.id.viewpager_add_visit);
		mHorizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.m_horizontalScrollView);
		tvDate = (TextView) rootView.findViewById(R.id.tv_date);
		tabStrip = (TabLayout) rootView.findViewById(R.id.tabs);
		// Called again in attachPagerAdapter once the adapter exists; here the pager has no pages
		// yet.
		tabStrip.setupWithViewPager(mViewpager);
	}

	/**
	 * The values come from the activity's intent, not the fragment's arguments. isFromClone is a
	 * Parceler-wrapped boolean and stays false when absent.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		Intent intent = activity.getIntent();
		if (intent != null) {
			visitId = intent.getStringExtra("visitId");
			Parcelable parcelable = intent.getParcelableExtra("isFromClone");
			if (parcelable != null) {
				isForClone = Parcels.unwrap(parcelable);
			}
		}
		loadInitialData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_visit, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	/**
	 * The loading dialog is dismissed at the end for every outcome except a missing local patient,
	 * whose early return keeps it up until the profile response.
	 */
	@Override
	public void onResponse(VolleyResponseBean response) {
		if (response.getWebServiceType() != null) {
			AppLog.log(className, "Success " + response.getWebServiceType());
			switch (response.getWebServiceType()) {
			case ADD_VISIT:
				if (response.getData() != null && response.getData() instanceof VisitDetails) {
					VisitDetails visitDetails = (VisitDetails) response.getData();
					LocalDataServiceImpl.getInstance(app).addVisit(visitDetails);
					Intent data = new Intent();
					data.putExtra("visitId", visitDetails.getUniqueId());
					// The caller receives result code 181 and the new visit's id in the visitId
					// extra.
					activity.setResult(181, data);
				}
				// The screen closes even when the response carries no VisitDetails.
				activity.finish();
				break;
			case GET_PATIENT_PROFILE:
				if (response.getData() != null && response.getData() instanceof RegisteredPatientDetailsUpdated) {
					patient = (RegisteredPatientDetailsUpdated) response.getData();
					LocalDataServiceImpl.getInstance(app).addPatient(patient);

					if (doctor != null && patient != null) {
						AppLog.log(className, "Selected patient " + patient.getLocalPatientName());
						// A patient fetched from the server uses the IN_EMR_ACTION_BAR header,
						// while a locally found one below uses IN_ADD_VISIT_HEADER.
						bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_ACTION_BAR, rootView, patient, doctor);
						if (visitDetails != null) {
							populateVisit(visitDetails);
						} else {
							populateVisit(null);
						}
					}
				}
				break;
			case FRAGMENT_INITIALISATION:
				// Without a stored doctor there are no ids to ask for the profile with, so no
				// tabs are built and only the loading dialog is dismissed.
				if (doctor == null)
					break;
				if (patient == null) {
					fetchPatientProfile();
					// Returning here skips the dialog dismissal, so the dialog covers the profile
					// request too.
					return;
				}
				AppLog.log(className, "Selected patient " + patient.getLocalPatientName());
				bindUpdatedPatientHeader(PatientProfileScreenType.IN_ADD_VISIT_HEADER, rootView, patient, doctor);
				if (visitDetails != null) {
					populateVisit(visitDetails);
				} else {
					populateVisit(null);
				}
				break;
			default:
				break;
			}
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onErrorResponse(VolleyResponseBean errorResponse, String errorMessage) {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType requestType) {
		CommonUtils.showToast(activity, R.string.user_offline);
		activity.dismissLoadingDialog();
	}

	/**
	 * Saving is refused only when all three parts fail validation. For example, a valid note (0)
	 * with failing prescription and treatment still saves a visit holding just the note.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container_right_action:
			int errorCodeClinicalNotes = addClinicalNoteFragment.validateClinicalNote();
			int errorCodePrescription = addNewPrescriptionFragment.validateDrugsAndTests();
			int treatmentErrorCode = addNewTreatmentFragment.getValidationMessageId();

			int errorMessage = 0;
			if (errorCodeClinicalNotes != 0 && errorCodePrescription != 0 && treatmentErrorCode != 0) {
				errorMessage = R.string.error_blank_visit;
			}
			if (errorMessage == 0) {
				saveVisit(errorCodeClinicalNotes, errorCodePrescription, treatmentErrorCode);
			} else {
				CommonUtils.showToast(activity, errorMessage);
			}
			break;
		case R.id.tv_date:
			showDatePicker();
			break;
		default:
			break;
		}
	}

	public final void showDatePicker() {
		// The picker opens on today's date, whatever tvDate currently shows.
		Calendar c = Calendar.getInstance();
		c = DateFormatUtils.setCalendarDate(c, DateFormatUtils.getCurrentDate("dd/MM/yyyy"));

		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The chosen date is written in the same dd/MM/yyyy form that saveVisit
						// parses.
						tvDate.setText(DateFormatUtils.buildDateString("dd/MM/yyyy", year, monthOfYear,
								dayOfMonth, 0, 0, 0));

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onResume.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(prescriptionRemovedReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isFragmentResume is never reset, so the receiver is registered once however often the
		// fragment resumes.
		if (!isFragmentResume) {
			AppLog.log(className, "onResume " + isFragmentResume);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.pelveren.healthcocoplus.fragments.AddVisitsFragment.PRESCRIPTION_REMOVED");
			LocalBroadcastManager.getInstance(activity).registerReceiver(prescriptionRemovedReceiver, filter);
			isFragmentResume = true;
		}
	}

}
