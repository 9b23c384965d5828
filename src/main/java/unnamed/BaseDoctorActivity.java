/*
 * Runs the first full download of reference, profile, permission and patient data for a user as a
 * strict chain of web requests, and also offers shared helpers for dialogs, navigation, camera,
 * printing, keyboard and push registration. startInitialSync stores the user, raises
 * syncInProgress and starts the first step. Each runSyncStep call broadcasts the step, sends one
 * request and records the step in pendingSyncTypes. A successful reply goes to onResponse, which
 * hands the payload to a LocalBackgroundTask whose doInBackground here writes it to the local
 * store and returns a copy flagged as local. A local-flagged reply, an error or an offline notice
 * each call advanceSync, which picks the next step until SYNC_COMPLETE clears the flag.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.android.volley.Response;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CloudPrintActivity;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.InitialSyncActivity;
import com.pelveren.healthcocoplus.bean.RegisteredPatientDetailsSolrResponse;
import com.pelveren.healthcocoplus.bean.UiPermissionsBoth;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BloodGroup;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.Disease;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugDosage;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.PatientCount;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.dialogfragment.AddUpdateNameDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.CommonOptionsDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.EnlargedImageDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.EnlargedImageViewDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.FloatingButtonDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.ProgressDialogFragment;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DefaultSyncServiceTypes;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.DoctorProfileFragment;
import com.pelveren.healthcocoplus.fragments.InitialSyncFragment;
import com.pelveren.healthcocoplus.fragments.MenuFragment;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;

/**
 * Implements both the error and the success listener so that one instance can be passed as both
 * callbacks to every web and local-task call below; subclasses inherit the whole sync chain and
 * the helper methods.
 */
public class BaseDoctorActivity extends BaseActivity implements GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>,
		LoadMoreListener {

	public static final String TAG = BaseDoctorActivity.class.getSimpleName();
	public static long SYNC_DELAY_MS = 2000;
	public PelveRenApplication pelveRenApp;
	public InputMethodManager inputMethodManager;
	/**
	 * Fragment that receives the camera result in launchCameraIntent. It must be set before that
	 * call, because the call invokes startActivityForResult on it whenever a camera app resolves.
	 */
	public PelveRenFragment currentFragment;
	/**
	 * Sync steps whose request has been sent and whose reply has not yet been advanced past.
	 * runSyncStep appends to it, and advanceSync removes one matching entry. runSyncStep adds no
	 * entry for GET_CONTACTS or SYNC_COMPLETE.
	 */
	public ArrayList<DefaultSyncServiceTypes> pendingSyncTypes = new ArrayList<>();
	/**
	 * User whose data is synced. It is set by startInitialSync, syncPatients and syncPatientsNew,
	 * and it is read by every sync step and by doInBackground for data settings, so it must be
	 * assigned before any of those run.
	 */
	public User user;
	/**
	 * True from startInitialSync until the SYNC_COMPLETE step runs. While it is false, advanceSync
	 * only resets the paging state and starts no further step, so one-off requests that reuse
	 * these callbacks do not set off the chain.
	 */
	public boolean syncInProgress;
	/**
	 * Created lazily on the first showLoadingDialog call and then reused, so its view, including
	 * any touch listener, carries over between shows.
	 */
	public Dialog loadingDialog;
	/**
	 * Posted on loadingHandler when the dialog appears; dismissLoadingDialog removes it so that a
	 * later, unrelated delay does not reveal the slow-loading text.
	 */
	public Runnable loadingTimeoutRunnable;
	public Handler loadingHandler;
	/**
	 * File URI the camera writes to in launchCameraIntent. If it is still null, that method
	 * launches nothing and returns null.
	 */
	public Uri cameraImageUri;
	/**
	 * Holds only the most recent fragment from showProgressDialog; dismissProgressDialog acts on
	 * this one.
	 */
	public ProgressDialogFragment progressDialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Services must be ready before subclasses use pelveRenApp or inputMethodManager in
		// their own onCreate.
		initServices();
		// Installs the handler used by threads without their own uncaught-exception handler; it is
		// process-wide, so each creation of such an activity replaces the previous one with a
		// handler bound to the newest activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	/**
	 * Declared final, so subclasses cannot replace how the application object and the input method
	 * service are obtained; hideKeyBoard depends on inputMethodManager being set here.
	 */
	public final void initServices() {
		pelveRenApp = (PelveRenApplication) getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
		String message = null;
		if (CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
			message = volleyResponseBean.getErrMsg();
		}
		// An error still advances the chain, so one failed download does not halt the initial
		// sync; the failed type is not stored and its step is dropped from pendingSyncTypes like a
		// successful one.
		advanceSync(volleyResponseBean.getWebServiceType());
		// The loading dialog is closed on every error, whether or not a sync is running.
		dismissLoadingDialog();
	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {

	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		// With no network the chain is still stepped forward, so an offline first sync runs
		// through all steps quickly without storing data, and the user sees one offline toast per
		// step.
		advanceSync(webServiceType);
		CommonUtils.showToast(this, R.string.user_offline);
		dismissLoadingDialog();
	}

	@Override
	public void onResponse(VolleyResponseBean response) {
		// A null response is ignored entirely: the chain does not advance and the loading dialog
		// stays up.
		if (response != null) {
			AppLogger.log(TAG, "Success " + response.getWebServiceType());
			boolean silentSync = false;
			// A response flagged as local is the copy that doInBackground returns after storing
			// data. For it, the chain moves on unless handleLocalResponse asks for a silent
			// resync.
			if (response.isDataFromLocal()) {
				silentSync = handleLocalResponse(response);
				// handleLocalResponse returns false in all of its branches, so a local-flagged
				// response always advances the chain and returns here without being stored again.
				if (!silentSync) {
					advanceSync(response.getWebServiceType());
					return;
				}
			}

			// Network responses are routed to the matching store task. The task type picks the
			// case in doInBackground, and the three listener arguments are this activity.
			switch (response.getWebServiceType()) {
				case GET_DRUG_DOSAGE: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_DRUG_DOSAGE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DOCTOR_PROFILE: {
					// The menu and profile screens are refreshed from the network data at once,
					// before the background store finishes; the instanceof check skips the refresh
					// when the payload is missing or of another type.
					if (response.getData() != null && response.getData() instanceof DoctorProfile)
					{
						refreshProfile((DoctorProfile) response.getData());
					}
					// The doctor-profile case also closes the loading dialog, because a profile
					// fetch can be started on its own through fetchDoctorProfile and not only as a
					// sync step.
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_DOCTOR_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					dismissLoadingDialog();
					break;
				}
				case GET_LAB_PROFILE:
				// Lab and clinic profiles share one handler. A payload that is not a
				// ClinicDetailResponse skips the store and advances at once, so the chain does not
				// stall waiting for a local copy.
				case GET_CLINIC_PROFILE: {
					if (response.getData() != null && response.getData() instanceof ClinicDetailResponse) {
						new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_LOCATION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					} else {
						advanceSync(response.getWebServiceType());
					}
					break;
				}
				case GET_BOTH_PERMISSIONS_FOR_DOCTOR: {
					// Same guard as the clinic case: without a UiPermissionsBoth payload nothing
					// is stored and the sync moves straight to the duration-unit step.
					if (response.getData() != null && response.getData() instanceof UiPermissionsBoth) {
						new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_BOTH_USER_UI_PERMISSIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					} else {
						advanceSync(response.getWebServiceType());
					}
				}
				break;
				case GET_DURATION_UNIT: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_DURATION_UNIT, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DIRECTION: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_DIRECTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DRUG_TYPE: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_DRUG_TYPE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}

				case GET_GROUPS: {
					// silentSync can only be true after handleLocalResponse returns true for a
					// local response. In that case groups are fetched again instead of being
					// stored.
					if (silentSync) {
						runSyncStep(DefaultSyncServiceTypes.GET_GROUPS);
					} else {
						new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_GROUPS_LIST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					}
					break;
				}
				case GET_CITIES: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_CITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_SPECIALITIES: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_PROFESSION: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_PROFESSION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_REFERENCE: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_REFERENCE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_BLOOD_GROUP: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_BLOOD_GROUPS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_CALENDAR_EVENTS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_CALENDAR_EVENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				// Paged search results and the plain contact list share the ADD_PATIENTS task,
				// which works out in doInBackground which payload shape it received.
				case GET_CONTACTS_SOLR_PAGEWISE:
				case GET_CONTACTS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_PATIENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}case GET_CONTACTS_NEW: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_PATIENTS_NEW, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_EDUCATION_QUALIFICATION: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_EDUCATION_QUALIFICATION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_COLLEGE_UNIVERSITY_INSTITUES: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_INSTITUTES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_MEDICAL_COUNCILS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_MEDICAL_COUNCILS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_COMPLAINT_SUGGESTIONS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType.ADD_COMPLAINT_SUGGESTIONS,
							this, this, this).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_OBSERVATION_SUGGESTIONS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_OBSERVATION_SUGGESTIONS, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_INVESTIGATION_SUGGESTIONS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_INVESTIGATION_SUGGESTIONS, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DIAGNOSIS_SUGGESTIONS: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_DIAGNOSIS_SUGGESTIONS, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DISEASE_LIST: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_DISEASE_LIST, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_TEMPLATES_LIST: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_TEMPLATES, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
				case GET_DATA_SETTING_PERMISSION: {
					new LocalBackgroundTask(this, LocalBackgroundTaskType
							.ADD_DATA_SETTING_PERMISSION, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
					break;
				}
			}
		}
	}

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean response) {
		// Runs on the thread-pool executor that onResponse passes, so it must not touch views.
		// Each case writes one payload type to the local store through the LocalDataServiceImpl
		// singleton. A null data object or an empty data list skips the write but still produces
		// the local-flagged result below.
		switch (response.getLocalBackgroundTaskType()) {
			case ADD_DRUG_DOSAGE: {
				// The raw casts assume that the list elements already have the type that the store
				// method expects; a mismatch shows up inside the store call, not here.
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDrugDosageList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_DOCTOR_PROFILE: {
				if (response.getData() != null) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDoctorProfile((DoctorProfile) response.getData());
				}
			}
			break;
			case ADD_BOTH_USER_UI_PERMISSIONS: {
				if (response.getData() != null) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addBothUserUiPermissions((UiPermissionsBoth) response.getData());
				}
			}
			break;

			case ADD_LOCATION: {
				if (response.getData() != null) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addClinicDetailResponse((ClinicDetailResponse) response.getData());
				}
			}
			break;

			case ADD_DURATION_UNIT: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDurationUnitList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_DIRECTIONS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDirectionsList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_DRUG_TYPE: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDrugType((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_GROUPS_LIST: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addUserGroupsList((List) response.getDataList());
				}
			}
			break;
			case ADD_SPECIALITIES: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addSpecialities((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_CITIES: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addCities((List) response.getDataList());
				}
			}
			break;
			case ADD_PROFESSION: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addProfessionsList((List) response.getDataList());
				}
			}
			break;
			case ADD_REFERENCE: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addReferenceList((List) response.getDataList());
				}
			}
			break;

			case ADD_BLOOD_GROUPS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addBloodGroups((List) response.getDataList());
				}
			}
			break;
			case ADD_CALENDAR_EVENTS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addCalendarEventsList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_PATIENTS: {
				ArrayList list = null;
				// Two payload shapes are accepted. A paged search response carries its patients
				// inside the data object; otherwise the plain data list is used. If both are
				// present, the search response wins.
				if (response.getData() != null && response.getData()instanceof RegisteredPatientDetailsSolrResponse) {
					list = (((RegisteredPatientDetailsSolrResponse) response.getData())).getPatients();

				} else if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					list = response.getDataList();
				}

				if (!CommonUtils.isNullOrEmptyList(list)) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addPatientsList(list);
					// For search responses the data object is not a number, so savePatientCount
					// sees a count of 0 and saves nothing. A count is only recorded when the data
					// object is a Long or Double, for example 320.0 with a plain list.
					savePatientCount(response);
				}
				break;
			} case ADD_PATIENTS_NEW: {

				ArrayList list = null;
				// The new-model task reads only the data list; a patient count is stored only when
				// the data object is numeric, as above.
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					list = response.getDataList();
				}

				if (!CommonUtils.isNullOrEmptyList(list)) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addPatientsListNew(list);
					savePatientCount(response);
				}
			}
			break;
			case ADD_EDUCATION_QUALIFICATION: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addEducationsList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_INSTITUTES: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addCollegeUniversityInstituteList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_MEDICAL_COUNCILS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addMedicalCouncilList((ArrayList) response.getDataList());
				}
			}
			break;
			case ADD_COMPLAINT_SUGGESTIONS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					// All four suggestion types go through one store method, told apart by web
					// service type and table; the two trailing nulls are passed as they stand.
					LocalDataServiceImpl.getInstance(pelveRenApp).addSuggestionsList(WebServiceType
							.GET_COMPLAINT_SUGGESTIONS, LocalTabelType.COMPLAINT_SUGGESTIONS, response
							.getDataList(), null, null);
				}
				break;
			}
			case ADD_OBSERVATION_SUGGESTIONS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addSuggestionsList(WebServiceType
							.GET_OBSERVATION_SUGGESTIONS, LocalTabelType.OBSERVATION_SUGGESTIONS, response
							.getDataList(), null, null);
				}
				break;
			}
			case ADD_INVESTIGATION_SUGGESTIONS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addSuggestionsList(WebServiceType
							.GET_INVESTIGATION_SUGGESTIONS, LocalTabelType.INVESTIGATION_SUGGESTIONS,
							response.getDataList(), null, null);
				}
				break;
			}
			case ADD_DIAGNOSIS_SUGGESTIONS: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addSuggestionsList(WebServiceType
							.GET_DIAGNOSIS_SUGGESTIONS, LocalTabelType.DIAGNOSIS_SUGGESTIONS, response
							.getDataList(), null, null);
				}
				break;
			}
			case ADD_DISEASE_LIST: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addDiseaseList((ArrayList)
							response.getDataList());
				}
				break;
			}
			case ADD_TEMPLATES: {
				if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
					LocalDataServiceImpl.getInstance(pelveRenApp).addTemplatesList((ArrayList)
							response.getDataList());
				}
				break;
			}
			case ADD_DATA_SETTING_PERMISSION: {
				if (response.getData() != null) {
					// Reads user, which is null unless a sync or patient fetch has set it; the
					// store call needs the user's id to key the settings.
					LocalDataServiceImpl.getInstance(pelveRenApp).addDataSettingPermission((DataSettingPermission) response.getData(), user.getUniqueId());
				}
			}
			break;
		}
		// The result is a fresh bean that copies the type, the list and the data and is flagged as
		// local. The background task type is not copied, so a second pass over it would not choose
		// a store case again.
		VolleyResponseBean responseBean = new VolleyResponseBean();
		responseBean.setWebServiceType(response.getWebServiceType());
		responseBean.setDataList(response.getDataList());
		responseBean.setData(response.getData());
		responseBean.setIsDataFromLocal(true);
		return responseBean;
	}

	/**
	 * Decides, for a local-flagged response, whether onResponse should treat it as a silent resync
	 * (true) or just advance (false); syncRequired is never set, so the result is false.
	 */
	public final boolean handleLocalResponse(VolleyResponseBean response) {
		List<Object> objectList = response.getDataList();
		boolean syncRequired = false;
		switch (response.getWebServiceType()) {
			// For the paged search response the static page state is deliberately left untouched,
			// so a paging screen can continue from its current page; the values read here are not
			// used further.
			case GET_CONTACTS_SOLR_PAGEWISE:
				if (response.getData() != null && response.getData() instanceof RegisteredPatientDetailsSolrResponse) {
					RegisteredPatientDetailsSolrResponse solrResponse = (RegisteredPatientDetailsSolrResponse) response.getData();
					List<RegisteredPatientDetailsUpdated> patientList = solrResponse.getPatients();
					long countTemp = solrResponse.getTotalSize();
				}
				break;
			case GET_CONTACTS:
				// Every other response type resets the shared page counter and loading flag.
				resetSyncState();
				break;
			case GET_CONTACTS_NEW:
				resetSyncState();
				break;
			default:
				resetSyncState();
				break;
		}
		return syncRequired;
	}

	/**
	 * Writes static fields of InitialSyncFragment, which are shared by every instance and screen,
	 * so a reset here also affects any paging the sync screen is doing.
	 */
	public final void resetSyncState() {
		InitialSyncFragment.PAGE_NUMBER = 0;
		InitialSyncFragment.IS_LOADING = false;
	}

	public final void savePatientCount(VolleyResponseBean response) {
		long count = 0;
		// Numbers can arrive boxed as Long or as Double. A Double is rounded, so 1499.6 becomes
		// 1500; any other type leaves the count at 0.
		if (response.getData() != null && response.getData()instanceof Long) {
			count = (Long) response.getData();
		} else if (response.getData() != null && response.getData()instanceof Double) {
			count = Math.round((Double) response.getData());
		}
		// Nothing is saved for a zero count, a missing data object or a null user. The saved row
		// is keyed by doctor, location and hospital and starts with syncCompleted false.
		if (response.getData() != null && !CommonUtils.isNullOrZeroNumber(count) && user != null) {
			PatientCount patientCount = new PatientCount();
			patientCount.setDoctorId(user.getUniqueId());
			patientCount.setLocationId(user.getForeignLocationId());
			patientCount.setHospitalId(user.getForeignHospitalId());
			patientCount.setCount(count);
			patientCount.setSyncCompleted(false);
			LocalDataServiceImpl.getInstance(pelveRenApp).addPatientCount(patientCount);
		}
	}

	/**
	 * Maps the type of the reply just handled to the next step of the chain. The order is: drug
	 * dosage, doctor profile, clinic profile, UI permissions, duration unit, direction, drug type,
	 * groups, cities, specialities, profession, reference, the four suggestion lists, blood group,
	 * disease list, templates, data settings, contacts, then complete. Types that are not listed
	 * end nothing and start nothing.
	 */
	public final void advanceSync(WebServiceType webServiceType) {
		AppLogger.log(TAG, "Sync Success " + webServiceType);
		// The reset runs even when no sync is in progress, so any response handled here puts the
		// shared page counter back to 0.
		resetSyncState();
		// This if has no braces; it guards the whole switch, so with syncInProgress false no step
		// is removed and no next step is started.
		if (syncInProgress)
			switch (webServiceType) {
				case GET_DRUG_DOSAGE: {
					// contains followed by remove drops only the first matching entry, so if a
					// step was requested twice, one entry stays pending.
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DOCTOR_PROFILE);
				}
				break;
				case GET_DOCTOR_PROFILE: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_CLINIC_PROFILE);
				}
				break;
				// A lab-profile reply advances exactly like a clinic-profile reply, so either one
				// moves the chain on to UI permissions.
				case GET_LAB_PROFILE:
				case GET_CLINIC_PROFILE: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_UI_PERMISSIONS);
				}
				break;
				// The reply type for permissions differs from the step that asked for them
				// (GET_UI_PERMISSIONS), so removing the entry relies on
				// DefaultSyncServiceTypes.getSyncType mapping this reply type back to that step.
				case GET_BOTH_PERMISSIONS_FOR_DOCTOR: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DURATION_UNIT);
				}
				break;
				case GET_DURATION_UNIT: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DIRECTION);
				}
				break;
				case GET_DIRECTION: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DRUG_TYPE);
				}
				break;
				case GET_DRUG_TYPE: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_GROUPS);
				}
				break;
				case GET_GROUPS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_CITIES);
				}
				break;
				case GET_CITIES: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_SPECIALITIES);
				}
				break;
				case GET_SPECIALITIES: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_PROFESSION);
				}
				break;
				case GET_PROFESSION: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_REFERENCE);
				}
				break;
				case GET_REFERENCE: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_COMPLAINT_SUGGESTIONS);
				}
				break;
				case GET_COMPLAINT_SUGGESTIONS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_OBSERVATION_SUGESTIONS);
				}
				break;
				case GET_OBSERVATION_SUGGESTIONS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_INVESTIGATION_SUGGESTIONS);
				}
				break;
				case GET_INVESTIGATION_SUGGESTIONS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DIAGNOSIS_SUGGESTIONS);
				}
				break;
				case GET_DIAGNOSIS_SUGGESTIONS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_BLOOD_GROUP);
				}
				break;
				case GET_BLOOD_GROUP: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					// The GET_HISTORY step requests the disease list, so the chain resumes in the
					// GET_DISEASE_LIST case below rather than under a history type.
					runSyncStep(DefaultSyncServiceTypes.GET_HISTORY);
				}
				break;
				case GET_DISEASE_LIST: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_TEMPLATES);
				}
				break;
				case GET_TEMPLATES_LIST: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_DATA_SETTINGS);
				}
				break;
				case GET_DATA_SETTING_PERMISSION: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.GET_CONTACTS);
				}
				break;
				// All three contact reply types finish the chain. SYNC_COMPLETE runs only after
				// whichever contact request the last step sent has been answered or has failed.
				case GET_CONTACTS_NEW:
				case GET_CONTACTS_SOLR_PAGEWISE:
				case GET_CONTACTS: {
					if (pendingSyncTypes.contains(DefaultSyncServiceTypes.getSyncType(webServiceType))) {
						pendingSyncTypes.remove(DefaultSyncServiceTypes.getSyncType(webServiceType));
					}
					runSyncStep(DefaultSyncServiceTypes.SYNC_COMPLETE);
				}
				break;
			}
	}

	/**
	 * Starts one sync step. The step is broadcast first, so a progress screen moves on even if the
	 * request then fails, and only then is the request sent. A null type does nothing.
	 */
	public final void runSyncStep(DefaultSyncServiceTypes syncType) {
		if (syncType != null) {
			try {
				// The broadcast goes out before the switch, so SYNC_COMPLETE and GET_CONTACTS are
				// announced too, although they add nothing to pendingSyncTypes.
				broadcastSyncType(syncType);
				switch (syncType) {
					case GET_DRUG_DOSAGE: {
						// The zero is replaced at once by the dosage table's latest update time,
						// so the server is asked only for newer dosage records.
						Long updatedTimestamp = 0l;
						updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.DRUG_DOSAGE);
						WebDataServiceImpl.getInstance(pelveRenApp).getDosageDirection(WebServiceType.GET_DRUG_DOSAGE, DrugDosage.class, true, user.getUniqueId(), updatedTimestamp, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_DOCTOR_PROFILE: {
						fetchDoctorProfile(user.getUniqueId(), null, null);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_CLINIC_PROFILE: {
						WebDataServiceImpl.getInstance(pelveRenApp).getClinicDetails(ClinicDetailResponse.class, user, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_UI_PERMISSIONS: {
						WebDataServiceImpl.getInstance(pelveRenApp).getBothUIPermissionsForDoctor(UiPermissionsBoth.class, user.getUniqueId(), this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_DURATION_UNIT:
						// updatedTimestamp is declared here in an unbraced case, so its scope is
						// the rest of the switch; the later cases assign it without declaring it,
						// and wrapping this case in braces would stop them from compiling.
						Long updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.DRUG_DURATION_UNIT);
						WebDataServiceImpl.getInstance(pelveRenApp).getDosageDirection(WebServiceType.GET_DURATION_UNIT, DrugDurationUnit.class, true, user.getUniqueId(), updatedTimestamp, this, this);
						pendingSyncTypes.add(syncType);
						break;
					case GET_DIRECTION:
						updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.DRUG_DIRECTION);
						WebDataServiceImpl.getInstance(pelveRenApp).getDosageDirection(WebServiceType.GET_DIRECTION, DrugDirection.class, true, user.getUniqueId(), updatedTimestamp, this, this);
						pendingSyncTypes.add(syncType);
						break;
					case GET_DRUG_TYPE: {

						// The drug-type request uses the latest update time of the STRENGTH_UNIT
						// table as its incremental starting point.
						updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.STRENGTH_UNIT);
						WebDataServiceImpl.getInstance(pelveRenApp).getDrugType(WebServiceType.GET_DRUG_TYPE, DrugType.class, false, user.getUniqueId(), updatedTimestamp, this, this);
						pendingSyncTypes.add(syncType);
						break;

					}
					case GET_GROUPS: {
						// fetchUserGroups with false asks only for groups updated after the latest
						// stored group time.
						fetchUserGroups(false, user);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_CITIES: {
						WebDataServiceImpl.getInstance(pelveRenApp).getCities(CityResponse.class, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_SPECIALITIES: {
						updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
						WebDataServiceImpl.getInstance(pelveRenApp).getSpecialities(Specialities.class, updatedTimestamp, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}

					case GET_PROFESSION: {
						WebDataServiceImpl.getInstance(pelveRenApp).getProfession(Profession.class, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_REFERENCE:
						// Reference data is timed per user, so this overload takes the user as
						// well as the table.
						updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(user, LocalTabelType.REFERENCE);
						WebDataServiceImpl.getInstance(pelveRenApp).getReference(Reference.class, user.getUniqueId(), updatedTimestamp, BooleanTypeValues.TRUE, this, this);
						pendingSyncTypes.add(syncType);
						break;
					case GET_COMPLAINT_SUGGESTIONS:
						// Each suggestion fetch computes its own incremental timestamp from its
						// own table, inside the helper.
						fetchComplaintSuggestions(user);
						pendingSyncTypes.add(syncType);
						break;
					case GET_OBSERVATION_SUGESTIONS:
						fetchObservationSuggestions(user);
						pendingSyncTypes.add(syncType);
						break;
					case GET_INVESTIGATION_SUGGESTIONS:
						fetchInvestigationSuggestions(user);
						pendingSyncTypes.add(syncType);
						break;
					case GET_DIAGNOSIS_SUGGESTIONS:
						fetchDiagnosisSuggestions(user);
						pendingSyncTypes.add(syncType);
						break;
					case GET_BLOOD_GROUP: {
						WebDataServiceImpl.getInstance(pelveRenApp).getBloodGroup(BloodGroup.class, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_HISTORY: {
						// Passing 0L asks for the full disease list on every initial sync instead
						// of an incremental one.
						WebDataServiceImpl.getInstance(pelveRenApp).getDiseaseList(Disease.class,
								user.getUniqueId(), 0L, null, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_TEMPLATES: {
						WebDataServiceImpl.getInstance(pelveRenApp).getTemplatesList(TempTemplate.class,
								user.getUniqueId(), 0, this, this);
						pendingSyncTypes.add(syncType);
						break;
					}
					case GET_DATA_SETTINGS: {
						WebDataServiceImpl.getInstance(pelveRenApp).
								getDataSettingPermission(DataSettingPermission.class, user.getUniqueId(), this, this);
						pendingSyncTypes.add(syncType);
					}
					break;
					// Contacts are fetched from page InitialSyncFragment.PAGE_NUMBER, which the
					// advanceSync call that led here has just reset to 0, so the first page is
					// requested.
					case GET_CONTACTS:
						syncPatientsNew(true, user);

						break;
					// Only this step clears the flag; after it, later replies no longer drive the
					// chain.
					case SYNC_COMPLETE:
						syncInProgress = false;
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void broadcastSyncType(DefaultSyncServiceTypes syncType) {

		Intent intent = new Intent();
		// The step is sent as its enum ordinal, so receivers must decode it with the same constant
		// order; reordering DefaultSyncServiceTypes changes what each broadcast means.
		intent.putExtra("syncServiceType", syncType.ordinal());
		// Broadcasts with this action string carry the step in the "syncServiceType" extra;
		// receivers must register for the same string.
		intent.setAction("com.pelveren.INTENT_ACTION_INITIAL_SYNC");
		sendBroadcast(intent);
	}

	/**
	 * The sync step calls this with null hospital and location ids and passes this activity as
	 * both callbacks, so the reply reaches onResponse as GET_DOCTOR_PROFILE.
	 */
	public void fetchDoctorProfile(String userId, String hospitalId, String locationId) {
		WebDataServiceImpl.getInstance(pelveRenApp).getDoctorProfile(DoctorProfile.class, userId, hospitalId, locationId, this, this);
	}

	public String getAppVersionName() {
		return getResources().getString(R.string.app_version_name);
	}

	/**
	 * fromDate true asks for all groups (timestamp 0); false asks only for those newer than the
	 * latest stored group time. The user must not be null, because its id, location and hospital
	 * are read.
	 */
	public void fetchUserGroups(boolean fromDate, User user) {
		Long updatedTimestamp = 0l;
		if (!fromDate) {
			updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.USER_GROUP);
		} else {
			updatedTimestamp = 0l;
		}
		WebDataServiceImpl.getInstance(pelveRenApp).getGroupsList(WebServiceType.GET_GROUPS, UserGroups.class, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), updatedTimestamp, null, this, this);
	}

	/**
	 * Uses the complaint table's latest update time so that only newer complaint suggestions are
	 * requested.
	 */
	public final void fetchComplaintSuggestions(User user) {
		Long updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.COMPLAINT);
		WebDataServiceImpl.getInstance(pelveRenApp).getClinicalNoteSuggestionsList(ComplaintSuggestions.class, WebServiceType.GET_COMPLAINT_SUGGESTIONS, user.getUniqueId(),
				updatedTimestamp, this, this);
	}

	/**
	 * Incremental fetch keyed on the observation table's latest time.
	 */
	public final void fetchObservationSuggestions(User user) {
		Long updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.OBSERVATION);
		WebDataServiceImpl.getInstance(pelveRenApp).getClinicalNoteSuggestionsList(ObservationSuggestions.class, WebServiceType.GET_OBSERVATION_SUGGESTIONS, user.getUniqueId(),
				updatedTimestamp, this, this);
	}

	/**
	 * Incremental fetch keyed on the investigation table's latest time.
	 */
	public final void fetchInvestigationSuggestions(User user) {
		Long updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.INVESTIGATION);
		WebDataServiceImpl.getInstance(pelveRenApp).getClinicalNoteSuggestionsList(InvestigationSuggestions.class, WebServiceType.GET_INVESTIGATION_SUGGESTIONS,
				user.getUniqueId(), updatedTimestamp, this, this);
	}

	/**
	 * Incremental fetch keyed on the diagnosis table's latest time.
	 */
	public final void fetchDiagnosisSuggestions(User user) {
		Long updatedTimestamp = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(LocalTabelType.DIAGNOSIS);
		WebDataServiceImpl.getInstance(pelveRenApp).getClinicalNoteSuggestionsList(DiagnosisSuggestions.class, WebServiceType.GET_DIAGNOSIS_SUGGESTIONS, user.getUniqueId(),
				updatedTimestamp, this, this);
	}


	public void showAddUpdateNameDialog(WebServiceType serviceType, AddUpdateNameDialogType
			addUpdateNameDialogType, String uniqueId) {
		// Same dialog with no email; the "emailAddress" argument is then stored as null.
		showAddUpdateNameDialogWithEmail(serviceType, null, addUpdateNameDialogType, uniqueId);
	}

	public void showAddUpdateNameDialogWithEmail(WebServiceType serviceType, String emailAddress, AddUpdateNameDialogType
			addUpdateNameDialogType, String uniqueId) {
		Bundle bundle = new Bundle();
		bundle.putString("uniqueId", uniqueId);
		bundle.putString("emailAddress", emailAddress);
		// Both enums are passed as ordinals, so the dialog must read them back with the same
		// constant order.
		bundle.putInt("dialogTypeOrdinal", addUpdateNameDialogType.ordinal());
		bundle.putInt("webServiceTypeOrdinal", serviceType.ordinal());
		AddUpdateNameDialogFragment addUpdateNameDialogFragment = new AddUpdateNameDialogFragment();
		addUpdateNameDialogFragment.setArguments(bundle);
		// The tag is the dialog's simple class name, so the fragment manager can find the dialog
		// by that name.
		addUpdateNameDialogFragment.show(getSupportFragmentManager(), AddUpdateNameDialogFragment.class.getSimpleName());

	}

	/**
	 * call this method to start any open up activity and pass intent data as
	 * required
	 */
	public void startCommonOpenUp(CommonOpenUpFragmentType fragmentName, Object intentData, int requestCode) {
		// The target fragment is chosen inside CommonOpenUpActivity from the enum ordinal in
		// "fragmentName".
		Intent intent = new Intent(this, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", fragmentName.ordinal());
		if (intentData != null) {
			// The cast to Serializable throws ClassCastException for any non-null object that does
			// not implement it.
			intent.putExtra("intentData", (Serializable) intentData);
		}
		// A request code of 0 means that no result is wanted, so 0 cannot be used as a real
		// request code here.
		if (requestCode == 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}


	}

	/**
	 * call this method to start any open up activity and pass key  as required
	 */
	public void startCommonOpenUpWithKey(CommonOpenUpFragmentType fragmentName, String key, Object intentData, int requestCode) {
		Intent intent = new Intent(this, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", fragmentName.ordinal());
		if (intentData != null) {
			// Same as startCommonOpenUp, except that the caller picks the extra's key, so the
			// receiving fragment must read that same key.
			intent.putExtra(key, (Serializable) intentData);
		}
		if (requestCode == 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}


	}

	/**
	 * Opens the screen with no extras and no result: the key array is null and the varargs list is
	 * empty.
	 */
	public void openCommonOpenUp(CommonOpenUpFragmentType fragmentName) {
		openCommonOpenUpWithExtras(fragmentName, 0, null);
	}

	public void openCommonOpenUpWithExtras(CommonOpenUpFragmentType fragmentName, int requestCode,
											String[] keys, Object... intentDataList) {
		Intent intent = new Intent(this, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", fragmentName.ordinal());
		// Keys and values are paired by index and are only added when both arrays are present and
		// the same length. With two keys and one value, no extra is added at all.
		if (keys != null && intentDataList != null && keys.length == intentDataList.length) {
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] != null && intentDataList[i] != null) {
					// Each value is wrapped with Parceler, so its class must be Parceler-enabled,
					// and the receiver must unwrap it with Parcels.unwrap.
					intent.putExtra(keys[i], Parcels.wrap(intentDataList[i]));
				}
			}
		}
		// As in the other launchers, 0 starts the screen without waiting for a result.
		if (requestCode == 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}
	}


	public void showCommonOptionsDialog(DialogType dialogType, OptionsDialogListener listener) {
		// The tag used is OptionsDialogListener's simple name, not the dialog class's name.
		CommonOptionsDialogFragment optionsDialogFragment = new CommonOptionsDialogFragment(dialogType, listener);
		optionsDialogFragment.show(getSupportFragmentManager(), OptionsDialogListener.class.getSimpleName());
	}

	/**
	 * Opens the gallery picker; the result is delivered to the fragment
	 * with request code 111
	 */
	public void pickImageForFragment(PelveRenFragment fragment) {
		// Started from the fragment, so the result comes back to that fragment's onActivityResult
		// rather than to this activity.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, 111);
	}

	/**
	 * Opens the gallery picker; the result is delivered to the dialog fragment
	 * with request code 111
	 */
	public void pickImageForDialog(PelveRenDialogFragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, 111);
	}

	/**
	 * call this to open Camera to take Picture
	 */
	public Uri openCameraForFragment(PelveRenFragment cameraFragment, String encounterId) {
		Uri imageUri = null;
		// Without a camera, a toast is shown and null is returned, so callers must handle a null
		// URI.
		if (ImageUtils.isDeviceSupportCamera(this)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = ImageUtils.getOutputMediaFileUri(1);
			// Below SDK 24 the raw file URI can be handed to the camera app. From SDK 24 on, a
			// file URI shared with another app is refused, so it is wrapped by FileProvider, whose
			// authority "<package>.provider" must match a provider declared under that name.
			if (Build.VERSION.SDK_INT < 24) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			} else {
				File file = new File(uri.getPath());
				Uri photputput = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photputput);
			}
			// The result goes to the fragment, which must read the image from the returned file
			// URI and not from the content URI given to the camera.
			cameraFragment.startActivityForResult(cameraIntent, 112);
			// The plain file URI is returned even from SDK 24 on, because the app reads the file
			// directly.
			imageUri = uri;
		} else {
			CommonUtils.showToastMessage(this, getResources().getString(R.string.device_doesnt_support_camera));
		}
		return imageUri;
	}

	/**
	 * call this to open Camera to take Picture
	 */
	public Uri openCameraForDialog(PelveRenDialogFragment cameraFragment, String encounterId) {
		Uri imageUri = null;
		if (ImageUtils.isDeviceSupportCamera(this)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Same flow as openCameraForFragment, for dialog fragments: plain file URI below SDK
			// 24, a FileProvider URI from SDK 24 on, and the file URI returned.
			Uri uri = ImageUtils.getOutputMediaFileUri(1);
			if (Build.VERSION.SDK_INT < 24) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			} else {
				File file = new File(uri.getPath());
				Uri photputput = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photputput);
			}
			cameraFragment.startActivityForResult(cameraIntent, 112);
			imageUri = uri;
		} else {
			CommonUtils.showToastMessage(this, getResources().getString(R.string.device_doesnt_support_camera));
		}
		return imageUri;
	}

	public void showEnlargedImage(String imagePath) {

		// Shows the image in the viewer dialog without the PDF-print option.
		showEnlargedImageView(false, imagePath);

	}

	/**
	 * printPdf is passed to the dialog as the "printPdf" argument next to the image path under
	 * "image_url".
	 */
	public void showEnlargedImageView(boolean printPdf, String imagePath) {
		EnlargedImageViewDialogFragment enlargedImageViewDialogFragment = new EnlargedImageViewDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("image_url", imagePath);
		bundle.putBoolean("printPdf", printPdf);
		enlargedImageViewDialogFragment.setArguments(bundle);
		enlargedImageViewDialogFragment.show(getSupportFragmentManager(), EnlargedImageViewDialogFragment.class.getSimpleName());

	}

	/**
	 * This dialog reads "imageUrl" and "isRawImagePath"; the keys differ from those of the viewer
	 * dialog above. A null Boolean here throws when it is unboxed for putBoolean.
	 */
	public void showEnlargedImageDialog(String imagePath, Boolean isRawImagePath) {
		EnlargedImageDialogFragment enlargedImageDialogFragment = new EnlargedImageDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", imagePath);
		bundle.putBoolean("isRawImagePath", isRawImagePath);
		enlargedImageDialogFragment.setArguments(bundle);
		enlargedImageDialogFragment.show(getSupportFragmentManager(), EnlargedImageDialogFragment.class.getSimpleName());

	}

	public void showFloatingButtonDialog(NetworkUnavailableListener listener, ArrayList<Object> floatingObjectList) {
		// Listener and list are passed through the constructor, not through arguments.
		FloatingButtonDialogFragment optionsDialogFragment = new FloatingButtonDialogFragment(listener, floatingObjectList);
		optionsDialogFragment.show(getSupportFragmentManager(), FloatingButtonDialogFragment.class.getSimpleName());
	}

	/**
	 * call this to open Camera to take Picture
	 */
	public Uri launchCameraIntent() {
		// Unlike the other camera helpers, this one does not create a file: cameraImageUri must
		// already point to the target file.
		if (cameraImageUri != null) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT < 24) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			} else {
				File file = new File(cameraImageUri.getPath());
				Uri photo = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photo);
			}
			// Ensure that there's a camera activity to handle the intent
			if (cameraIntent.resolveActivity(getPackageManager()) != null) {
				// The result goes to currentFragment, which must be non-null here.
				currentFragment.startActivityForResult(cameraIntent, 112);
			}
		}
		// The URI is returned even when no camera app resolved and nothing was launched.
		return cameraImageUri;
	}

	/**
	 * Extras are the fragment ordinal, the progress maximum and whether the sync was opened from
	 * login or sign-up; the activity is started without waiting for a result.
	 */
	public void openInitialSync(CommonOpenUpFragmentType fragmentName, boolean isFromLoginSignUp,
								int maxProgressMarks, int requestCode) {
		Intent intent = new Intent(this, InitialSyncActivity.class);
		intent.putExtra("fragmentName", fragmentName.ordinal());
		intent.putExtra("maxProgressValue", maxProgressMarks);
		intent.putExtra("isFromLoginSignUp", isFromLoginSignUp);
		startActivity(intent);
	}

	public void openLoginSignUp() {
		Intent intent = new Intent(this, CommonOpenUpActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from login
		// cannot return to a signed-in screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal());
		startActivity(intent);
	}

	public void openPlayStore() {
		final String appPackageName = getPackageName();
		// The store app's market scheme is tried first; if no activity handles it, the same
		// listing opens in the browser.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}


	/**
	 * Fragments are found by their simple class name used as tag, so they only refresh if they
	 * were added with that tag; missing fragments are skipped.
	 */
	public void refreshProfile(DoctorProfile doctorProfile) {
		MenuFragment fragment = (MenuFragment) getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
		if (fragment != null) {
			fragment.bindDoctorProfile(doctorProfile);
		}
		// The broadcast lets other screens that hold profile data refresh without being looked up
		// directly.
		CommonUtils.sendBroadcast(pelveRenApp, "com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM", doctorProfile);

		DoctorProfileFragment detailsFragment = (DoctorProfileFragment) getSupportFragmentManager().findFragmentByTag(DoctorProfileFragment.class.getSimpleName());
		if (detailsFragment != null) {
			detailsFragment.refreshDoctorProfile(doctorProfile);
		}


	}

	public void registerFirebaseToken() {
		// The work runs in a background task, since deleting the instance id blocks and must not
		// run on the main thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				try {
					// Deleting the old instance id first makes the next getInstanceId call issue a
					// new token.
					FirebaseInstanceId.getInstance().deleteInstanceId();
					FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
						@Override
						public void onComplete(Task<InstanceIdResult> task) {
							// On failure the exception is read but not reported, and no token is
							// registered this time.
							if (!task.isSuccessful()) {
								task.getException();
								return;
							}
							// Get new Instance ID token
							String token = task.getResult().getToken();
							// The new token is registered with the backend and also handed to the
							// Freshchat SDK for its push messages.
							registerDeviceForPush(token);
							Freshchat.getInstance(getApplicationContext()).setPushRegistrationToken(token);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	/**
	 * Builds a push registration for this device and this doctor, saves it locally and asks the
	 * web service to send the stored registration; sendGcmRegistrationId receives no request
	 * object.
	 */
	public final void registerDeviceForPush(String unauthorizedToken) {
		LoginResponse loginResponse = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getDoctor();
		GCMRequest gcmRequest = new GCMRequest();
		// The device id has the app-type constant's string form appended, so the same device gets
		// separate entries for each app type.
		gcmRequest.setDeviceId(CommonUtils.getDeviceId(this) + AppType.PELVEREN_PLUS);
		gcmRequest.setPushToken(unauthorizedToken);
		gcmRequest.setDeviceType(DeviceType.ANDROID);
		gcmRequest.setRole(RoleType.DOCTOR);
		// The user id is attached only when a logged-in doctor is stored, so a token obtained
		// before login is registered without a user.
		if (loginResponse != null && loginResponse.getUser() != null) {
			ArrayList<String> userIds = new ArrayList<>();
			userIds.add(loginResponse.getUser().getUniqueId());
			gcmRequest.setUserIds(userIds);
		}
		// The token is kept in preferences before the request is stored and sent, so it is there
		// even if sending fails.
		pelveRenApp.appPreferences.savePushToken(unauthorizedToken);
		LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).addGCMRequest(gcmRequest);
		WebDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).sendGcmRegistrationId(false);
	}

	/**
	 * Replaces the whole system UI visibility value instead of combining flags: true leaves only
	 * the light status-bar flag set.
	 */
	public void setLightStatusBar(boolean isLightToolbar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			int flags = window.getDecorView().getSystemUiVisibility();
			if (isLightToolbar) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				window.getDecorView().setSystemUiVisibility(0);//remove flag
			}
		}
	}

	/**
	 * The phone number is appended directly to the confirm message string, so that string must end
	 * in a way that reads well before a number.
	 */
	public void showCallConfirmation(final String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm);
		builder.setMessage(getResources().getString(R.string.confirm_call_number) + phoneNumber);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Do nothing.
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * The flag and the user are set before the first step, because runSyncStep reads user and
	 * advanceSync only chains while the flag is true.
	 */
	public void startInitialSync(User user) {
		syncInProgress = true;
		this.user = user;
		runSyncStep(DefaultSyncServiceTypes.GET_DRUG_DOSAGE);
	}

	/**
	 * Any exception while building or showing the dialog, for example when the activity is
	 * finishing, is printed and the dialog is simply not shown.
	 */
	public void showLoadingDialog(boolean cancelOnTouch) {
		try {

			// The dialog is built once and cannot be cancelled with Back; later calls only
			// reconfigure and show it.
			if (loadingDialog == null) {
				AppLogger.log(TAG, "Initialising Dialog ");
				loadingDialog = new Dialog(this, R.style.Dialog_Transparent_Background);
				loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				loadingDialog.setCancelable(false);
				View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
				loadingDialog.setContentView(view);
			}
			View parentView = loadingDialog.findViewById(R.id.parent_view);
			// The touch listener is only ever set, never cleared, so after one call with true,
			// later calls that pass false keep dismiss-on-touch on the same dialog.
			if (parentView != null && cancelOnTouch) {
				parentView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dismissLoadingDialog();
						return false;
					}
				});
			}
			TextView tvMessage = (TextView) loadingDialog.findViewById(R.id.tv_message);
			// The slow-loading text is hidden on every show, so it appears only after the timeout
			// of this particular show.
			tvMessage.setVisibility(View.GONE);
			// The timeout starts only when the dialog is not already showing, so repeated calls do
			// not stack several timers.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
				startLoadingTimeout(tvMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a handler on the calling thread's looper, so this must run on the main thread. After
	 * 20000 ms (20 seconds) without dismissal, the message view shows the slow-loading text.
	 */
	public final void startLoadingTimeout(final TextView tvMessage) {
		loadingHandler = new Handler();
		loadingTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				if (tvMessage != null) {
					tvMessage.setVisibility(View.VISIBLE);
					tvMessage.setText(R.string.loading_taking_time);
				}
			}
		};
		// The handler and runnable fields are replaced on each call; dismissLoadingDialog removes
		// only the latest runnable.
		loadingHandler.postDelayed(loadingTimeoutRunnable, 20000);
	}

	/**
	 * Gives the status bar a solid white background and dark icons from API 21; exceptions are
	 * printed and ignored.
	 */
	public void applyStatusBarColor() {
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = this.getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
				// Dark status-bar icons are needed here, because white icons would vanish on the
				// white bar.
				setLightStatusBar(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TreatmentPopupWindow createPopupWindow(View parentView, PopupWindowType popupWindowType, List<Object> objectList, int maxLength, PopupSelectionListener popupSelectionListener) {
		TreatmentPopupWindow popupWindow;
		// A maxLength above 0 selects the constructor that takes a limit; 0 or a negative value
		// uses the one without it.
		if (maxLength > 0)
			popupWindow = new TreatmentPopupWindow(this, parentView, popupWindowType, objectList, maxLength, popupSelectionListener);
		else popupWindow = new TreatmentPopupWindow(this, parentView, popupWindowType, objectList, popupSelectionListener);
		popupWindow.setOutsideTouchable(true);
		// The content view is built after outside touches are enabled and set before the window is
		// returned, so the caller only has to show it.
		popupWindow.setContentView(popupWindow.createContentView());
		return popupWindow;
	}

	public TreatmentPopupWindow createPopupWindowDefault(View parentView, PopupWindowType popupWindowType, List<Object> objectList, PopupSelectionListener popupSelectionListener) {
		return createPopupWindow(parentView, popupWindowType, objectList, 0, popupSelectionListener);
	}

	/**
	 * Opens a chat through a messaging app's web link, restricted to that app's package; if the
	 * package is not installed, a toast is shown instead.
	 */
	public void sendWhatsAppMessage(String name, String contactNo) {
		PackageManager packageManager = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);

		try {
			// The number is prefixed with "+91" as given and is not encoded; only the message text
			// (here the name) is URL-encoded as UTF-8.
			String url = "https://api.whatsapp.com/send?phone=+91" + contactNo + "&text=" + URLEncoder.encode(name, "UTF-8");
			sendIntent.setPackage("com.whatsapp");
			sendIntent.setData(Uri.parse(url));
			// With the package set, resolveActivity returns null when that app is not installed,
			// which leads to the toast instead of a crash.
			if (sendIntent.resolveActivity(packageManager) != null) {
				startActivity(sendIntent);
			} else
				Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}

	public void syncPatients(boolean fromDate, User user) {
		this.user = user;
		// fromDate false fetches only patients updated after the latest stored time for this user.
		// true fetches from time 0, paged from InitialSyncFragment.PAGE_NUMBER with 150 as the
		// size argument.
		if (!fromDate) {
			Long latestUpdatedTime = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(user, LocalTabelType.REGISTERED_PATIENTS_DETAILS);
			WebDataServiceImpl.getInstance(pelveRenApp).getContactsList(RegisteredPatientDetailsUpdated.class, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), latestUpdatedTime, user, this, this);
		} else {
			WebDataServiceImpl.getInstance(pelveRenApp).getContactsList(RegisteredPatientDetailsUpdated.class, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), 0, user, InitialSyncFragment.PAGE_NUMBER, 150, null, this, this);
		}
	}

	/**
	 * Same split as syncPatients, but with the newer patient model and its own table, so the two
	 * models keep separate update times.
	 */
	public void syncPatientsNew(boolean fromDate, User user) {
		this.user = user;
		if (!fromDate) {
			Long latestUpdatedTime = LocalDataServiceImpl.getInstance(pelveRenApp).getLatestUpdatedTime(user, LocalTabelType.REGISTERED_PATIENTS_DETAILS_NEW);
			WebDataServiceImpl.getInstance(pelveRenApp).getContactsListNew(RegisteredPatientDetailsNew.class, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), latestUpdatedTime, user, this, this);
		} else
			WebDataServiceImpl.getInstance(pelveRenApp).getContactsListNew(RegisteredPatientDetailsNew.class, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), 0, user, InitialSyncFragment.PAGE_NUMBER, 150, null, this, this);

	}

	/**
	 * The timeout runnable is removed only when the dialog is showing; exceptions, for example
	 * after the window is gone, are printed and ignored.
	 */
	public void dismissLoadingDialog() {
		try {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					if (loadingHandler != null) {
						loadingHandler.removeCallbacks(loadingTimeoutRunnable);
					}
					loadingDialog.dismiss();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the status bar translucent from KitKat, then sets light or dark icons through
	 * setLightStatusBar.
	 */
	public void setTranslucentStatusBar(boolean lightStatusBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		this.setLightStatusBar(lightStatusBar);

	}

	/**
	 * Does nothing while offline. A stored push request is resent, with the current doctor's id
	 * attached if one is logged in. With no stored request, a fresh token is obtained, which
	 * builds and stores a new request.
	 */
	public void sendPendingGcmRequest() {
		if (CommonUtils.isNetworkOnline(this)) {
			LoginResponse response = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getDoctor();
			GCMRequest gcmRequest = LocalDataServiceImpl.getInstance(pelveRenApp).getGCMRequestData();
			if (gcmRequest != null) {
				if (response != null && response.getUser() != null) {
					ArrayList<String> userIds = new ArrayList<>();
					userIds.add(response.getUser().getUniqueId());
					gcmRequest.setUserIds(userIds);
					// The updated user ids are written back before sending, since the send call
					// works without a request argument.
					LocalDataServiceImpl.getInstance(pelveRenApp).addGCMRequest(gcmRequest);
				}
				WebDataServiceImpl.getInstance(pelveRenApp).sendGcmRegistrationId(false);
			} else {
				registerFirebaseToken();
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// camera permission request
			case 241: {
				boolean success = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (success) {
					// After the camera permission is granted, the capture is retried with the
					// stored cameraImageUri and currentFragment.
					launchCameraIntent();
				} else {
					CommonUtils.showAlertMessage(this, R.string.permissions_required_camera);
				}
			}
			break;
			default: {
				for (int permission : grantResults) {


				}
			}
			break;
		}

	}

	/**
	 * From KitKat the system print framework is used; older versions fall back to
	 * CloudPrintActivity.
	 */
	public void printFile(String filePath) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			printPdf(filePath);
		} else {
			openCloudPrint(filePath);
		}
	}


	public final void openCloudPrint(String filePath) {
		Intent printIntent = new Intent(BaseDoctorActivity.this, CloudPrintActivity.class);
		// The file is passed as a file URI with the MIME type taken from its path, so the path
		// must point to a readable local file.
		printIntent.setDataAndType(Uri.fromFile(new File(filePath)), CommonUtils.getMimeType(filePath));
		printIntent.putExtra("title", "Print");
		startActivity(printIntent);
	}

	/**
	 * The document is fed to the print service through PrintAdapter under a job name made from the
	 * app name.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final void printPdf(String filePath) {
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		String jobName = getString(R.string.app_name) + " Document";
		PrintDocumentAdapter printAdapter = new PrintAdapter(this, filePath);
		printManager.print(jobName, printAdapter, null);
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focus is requested first because the input method only opens for a view that has focus.
		view.requestFocus();
		imm.showSoftInput(view, 0);

	}

	/**
	 * A new dialog fragment is created on each call and replaces the field, so after two calls
	 * without a dismiss, the first dialog can no longer be dismissed here.
	 */
	public void showProgressDialog() {
		progressDialogFragment = new ProgressDialogFragment();
		progressDialogFragment.show(getSupportFragmentManager(), progressDialogFragment.getClass().getSimpleName());
	}

	public void dismissProgressDialog() {
		if (progressDialogFragment != null)
			progressDialogFragment.dismiss();
	}

	/**
	 * Walks the whole view tree and gives every view a touch listener, replacing any existing one.
	 * Touching anything but a text field or scroll container hides the keyboard, and touching a
	 * clickable text field focuses it.
	 */
	public void setupUI(final View view) {
		try {
			//Set up touch listener for non-text box views to hide keyboard.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Views that are inside a ScrollView are skipped, so scrolling a form does not
					// close the keyboard.
					if ((!(view instanceof EditText) && !(view instanceof ScrollView)
							&& !(view instanceof TextInputLayout)) && view.getParent() != null && !(view.getParent() instanceof ScrollView)) {
						hideKeyBoard(view);
					}
					if (view instanceof EditText) {
						if (view.isClickable()) {
							view.setFocusableInTouchMode(true);
							view.setFocusable(true);
							view.requestFocus();
						}
					}
					// Returning false leaves the touch unconsumed, so the view's own click and
					// scroll handling still run.
					view.setActivated(false);
					return false;
				}
			});
			//If a layout container, iterate over children and seed recursion.
			if (view instanceof ViewGroup) {
				// Recursion reaches every descendant; an exception anywhere is printed and stops
				// setup for the rest of that subtree.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

					View innerView = ((ViewGroup) view).getChildAt(i);

					this.setupUI(innerView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showOkDialog(Context context, String title, String message) {
		// Uses the AndroidX builder with a Material alert theme; the positive button only closes
		// the dialog.
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});


		androidx.appcompat.app.AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	public void showConfirmDialog(Context context, String title, String message, final DialogListener listener) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener is optional; without one, Yes only closes the dialog, as No does.
				if (listener != null) {
					listener.onPositiveClick();
				}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		androidx.appcompat.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void hideKeyBoard(View view) {
		if (view != null) {
			view.clearFocus();
			// Uses the input manager from initServices, so this must not run before onCreate; a
			// null view is ignored.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showCallNumberChooser(final String phoneNumberPrimary, final String phoneNumberSecondary) {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		builderSingle.setTitle("Select Number To Call");

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item);
		arrayAdapter.add(phoneNumberPrimary);
		// The primary number is always listed, even when blank; the secondary is added only when
		// it is not blank.
		if (!CommonUtils.isNullOrBlank(phoneNumberSecondary))
			arrayAdapter.add(phoneNumberSecondary);

		builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The chosen number goes through the call confirmation, so the dialer opens only
				// after a second Yes.
				String strName = arrayAdapter.getItem(which);
				showCallConfirmation(strName);
			}

		});
		builderSingle.create();
		builderSingle.show();
	}

	/** Shows or hides the activity's toolbar (R.id.toolbar), where its layout has one. */
	public void setToolbarVisible(boolean visible) {
		View toolbar = findViewById(R.id.toolbar);
		if (toolbar != null)
			toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows the Up (back) arrow on the support action bar, where the activity has one. */
	public void setActionBarBackEnabled(boolean backEnabled) {
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(backEnabled);
	}

	/**
	 * Only turns the Up arrow on or off; there is nothing else to set up on the action bar here.
	 */
	public void setupActionBar(boolean backEnabled) {
		setActionBarBackEnabled(backEnabled);
	}
}
