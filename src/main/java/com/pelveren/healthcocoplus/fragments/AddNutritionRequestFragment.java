/*
 * Lets a doctor create a nutrition advice request for a patient, or edit one passed in the intent
 * extra "nutritionResponse", and submit it to the server. onActivityCreated binds the views, then
 * runs a local background task whose doInBackground loads the doctor, the selected patient and the
 * clinic doctors. onResponse then fetches nutrition plans, fills the form and shows the doctor
 * list. The patient is picked by mobile search, the contacts list or the phone's contacts;
 * choosing a nutrition plan loads its subscription plans, and uploaded images collect in images.
 * The static AppConstants.SELECTED_PATIENTS_USER_ID is shared state: the selection steps set or
 * clear it, uploads and submission read it as the patient id, and onDestroy clears it.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.NutritionAdviceRequest;
import com.pelveren.healthcocoplus.bean.request.RecordsAddRequestMultipart;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.NutritionPlans;
import com.pelveren.healthcocoplus.bean.server.NutritionResponse;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.SubscriptionPlan;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.custom.CustomEditText;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.ReportFileType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AlreadyRegisteredPatientsAdapter;
import unnamed.ActionbarListener;
import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BeanCopyUtils;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.FieldTextWatcher;
import unnamed.ImageLoadUtils;
import unnamed.ImageUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.MultipartUploadTask;
import unnamed.OptionsDialogListener;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import unnamed.PopupSelectionListener;
import unnamed.ViewUtils;

public class AddNutritionRequestFragment extends PelveRenFragment implements View.OnClickListener, ClinicProfileProvider,
		LoadMoreListener, PopupSelectionListener, OptionsDialogListener, ActionbarListener {

	/**
	 * Maps each uploaded file name to itself; uploadImage adds an entry before each upload starts.
	 */
	public LinkedHashMap<String, String> uploadedFiles = new LinkedHashMap<String, String>();
	/**
	 * Set when the CAMERA option opens the camera, and read back in onActivityResult under request
	 * code 112 to load the captured bitmap.
	 */
	public Uri cameraImageUri;
	/**
	 * Report images for the request: filled by displayImages and by each multipart upload
	 * response, shrunk by confirmDeleteImage, and sent by submitRequest only when non-empty.
	 */
	public ArrayList<MultipartImages> images = new ArrayList<>();
	/**
	 * The request being edited, unwrapped from the intent; null means a new request, which keeps
	 * the patient selection section visible and leaves populateFromResponse with nothing to fill.
	 */
	public NutritionResponse nutritionResponse;

	public TextView doctorName;
	public Button selectPatientButton, addNewPatientButton;
	public ImageButton clearMobileButton;
	public AutoCompleteTextView patientNameEdit;
	public CustomEditText mobileNumberEdit;
	public FrameLayout addNewPatientContainer;
	public LinearLayout loadingLayout, selectPatientContainer, nutritionPlanLayout, subscriptionPlanLayout,
			imagesLayout, imagesContainer, selectDiagramLayout;
	public EditText details;
	public TextView nutritionPlanText, subscriptionPlanText;

	/**
	 * Plans keyed by title, so a later plan with an already seen title replaces the earlier one;
	 * insertion order sets the popup order.
	 */
	public LinkedHashMap<String, NutritionPlans> nutritionPlansByTitle = new LinkedHashMap<>();
	/**
	 * Rebuilt for each nutrition plan choice, so it only ever holds the plans from the latest
	 * response.
	 */
	public LinkedHashMap<String, SubscriptionPlan> subscriptionPlansByTitle = new LinkedHashMap<>();

	public AlreadyRegisteredPatientsAdapter patientAdapter;
	public LinearLayout patientHeaderContainer;
	/**
	 * Null until a patient is loaded from the local store; setPatientSelectionState(false) resets
	 * it to null.
	 */
	public RegisteredPatientDetailsNew selectedPatient;
	/**
	 * When null, submitRequest falls back to the plan stored in nutritionResponse, which is the
	 * edit case where only the text was filled.
	 */
	public NutritionPlans selectedNutritionPlan;
	public SubscriptionPlan selectedSubscriptionPlan;

	/**
	 * Filled from the locally stored doctor in doInBackground; the DOCTOR_LIST choice overwrites
	 * its id and name, so later uploads, searches and submissions are sent under the chosen
	 * doctor.
	 */
	public User user;
	public List<ClinicDoctorProfile> clinicDoctors;
	public ClinicDoctorProfile clinicDoctorProfile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept in rootView, which bindViews and the patient header helpers
		// search later.
		rootView = inflater.inflate(R.layout.fragment_add_nutrition_request, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initialise must run first so the views exist before the background task's result reaches
		// onResponse.
		initialise();
		// The dialog is dismissed in onResponse once the initialisation bean comes back.
		activity.showLoadingDialog(false);
		new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this,
				this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void initialise() {
		// Read before setListeners, which chooses whether the patient selection section is shown
		// by whether this is null.
		nutritionResponse = (NutritionResponse) Parcels
				.unwrap(activity.getIntent().getParcelableExtra("nutritionResponse"));
		bindViews();
		setListeners();
		refreshPatientState();
	}

	public void bindViews() {
		doctorName = rootView.findViewById(R.id.tv_doctor_name);
		selectPatientButton = rootView.findViewById(R.id.bt_select_patient);
		patientHeaderContainer = rootView.findViewById(R.id.container_patient_profile_header);

		addNewPatientButton = rootView.findViewById(R.id.bt_add_new_patient);
		mobileNumberEdit = rootView.findViewById(R.id.edit_mobile_number);
		clearMobileButton = rootView.findViewById(R.id.bt_clear_mobile_number);
		patientNameEdit = rootView.findViewById(R.id.autotv_patient_name);
		addNewPatientContainer = rootView.findViewById(R.id.container_details_add_new_patient);
		loadingLayout = rootView.findViewById(R.id.loading_existing_patients_list);
		selectPatientContainer = rootView.findViewById(R.id.parent_add_select_patient);

		details = rootView.findViewById(R.id.edit_detail);
		nutritionPlanLayout = rootView.findViewById(R.id.layout_nutrition_plan);
		nutritionPlanText = rootView.findViewById(R.id.tv_nutrition_plan);
		subscriptionPlanLayout = rootView.findViewById(R.id.layout_subscription_plan);
		subscriptionPlanText = rootView.findViewById(R.id.tv_subscription_plan);

		imagesLayout = rootView.findViewById(R.id.parent_images);
		selectDiagramLayout = rootView.findViewById(R.id.bt_select_diagram);
		imagesContainer = rootView.findViewById(R.id.container_dental_work_images);

		// These two labels belong to the shared image section layout, relabelled here for file
		// uploads; the section starts hidden.
		TextView imageLabel = rootView.findViewById(R.id.tv_image_label);
		TextView buttonLabel = rootView.findViewById(R.id.tv_bt_label);
		imageLabel.setText(R.string.files);
		buttonLabel.setText(R.string.upload_files);
		imagesLayout.setVisibility(View.GONE);
	}

	public void setListeners() {
		selectDiagramLayout.setOnClickListener(this);
		selectPatientButton.setOnClickListener(this);
		addNewPatientButton.setOnClickListener(this);
		clearMobileButton.setOnClickListener(this);
		subscriptionPlanText.setOnClickListener(this);

		((CommonOpenUpActivity) activity).setRightActionClickListener(this);
		// Both watchers report changes to onFieldTextChanged with the view that changed.
		mobileNumberEdit.addTextChangedListener(new FieldTextWatcher(mobileNumberEdit, this));
		patientNameEdit.addTextChangedListener(new FieldTextWatcher(patientNameEdit, this));
		// Only a new request lets the patient be changed; when editing, the selection section is
		// hidden and tapping the header does nothing.
		if (nutritionResponse == null) {
			patientHeaderContainer.setOnClickListener(this);
			selectPatientContainer.setVisibility(View.VISIBLE);

		} else {
			selectPatientContainer.setVisibility(View.GONE);
		}
		mobileNumberEdit.setDrawableClickListener(this);
	}

	/**
	 * Syncs the header with selectedPatient. setPatientSelectionState(true) leaves add-new mode,
	 * which nulls the global patient id, so the id is set again here afterwards from
	 * selectedPatient before the header is bound.
	 */
	public final void refreshPatientState() {
		if (selectedPatient == null) {
			setPatientSelectionState(false);
		} else {
			setPatientSelectionState(true);
		}
		if (patientHeaderContainer.getVisibility() == View.VISIBLE && selectedPatient != null) {
			AppConstants.SELECTED_PATIENTS_USER_ID = selectedPatient.getUserId();
			bindNewPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, selectedPatient);
		}
	}

	@Override
	public void onFieldTextChanged(View requestingView, String enteredText) {
		switch (requestingView.getId()) {
		case R.id.edit_mobile_number:
			AppLogger.debug(className, "Edit Mobile Number");
			// Any change to the mobile number drops the typed name and the chosen patient id, so a
			// stale patient is never paired with a new number.
			patientNameEdit.setText("");
			AppConstants.SELECTED_PATIENTS_USER_ID = null;
			// Searching only starts once the number is valid, so partial input sends no request.
			if (CommonUtils.isValidMobileNo(enteredText)) {
				searchPatients(enteredText);
			}
			break;
		case R.id.autotv_patient_name:
			// Blank text is skipped, which covers the setText("") calls made elsewhere; typing a
			// name while a patient is shown drops that patient.
			if (!CommonUtils.isNullOrBlank(enteredText)) {
				if (patientHeaderContainer.getVisibility() == View.VISIBLE) {
					setPatientSelectionState(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(VolleyResponseBean responseBean) {
		if (responseBean.getWebServiceType() != null) {
			AppLogger.debug(className, "Success " + responseBean.getWebServiceType());
			switch (responseBean.getWebServiceType()) {
			case SEARCH_PATIENTS:
				if (CommonUtils.isNullOrEmptyList(responseBean.getDataList())) {
					patientNameEdit.setAdapter(null);
				} else {
					ArrayList<AlreadyRegisteredPatientsResponse> patientResponseList = (ArrayList) responseBean
							.getDataList();
					// Matches are cached in the local store before being offered as suggestions.
					LocalDataServiceImpl.getInstance(app).addAlreadyRegisteredPatients(patientResponseList);
					showPatientSuggestions(patientResponseList);
				}
				loadingLayout.setVisibility(View.GONE);
				// the loading dialog stays open while the suggestions are shown
				return;
			case ADD_NUTRITION_REQUEST:
				if (responseBean.getData() instanceof NutritionResponse) {
					NutritionResponse nutritionResponse = (NutritionResponse) responseBean.getData();
					// The saved request is cached locally, the other screens are told to refresh,
					// and the activity is closed.
					LocalDataServiceImpl.getInstance(app).addNutritionResponse(nutritionResponse);
					refreshLists();
					((CommonOpenUpActivity) activity).finish();
				}
				break;
			case ADD_NUTRITION_FILES_MULTIPART:
				// Each upload response is wrapped as a MultipartImages holding only the record
				// URL, then appended to images and drawn, so the list and the views stay in step.
				if (responseBean.getData() instanceof Records) {
					Records record = (Records) responseBean.getData();
					MultipartImages multipartImage = new MultipartImages();
					multipartImage.setImageUrl(record.getRecordsUrl());
					if (images == null)
						images = new ArrayList<>();
					images.add(multipartImage);
					addImageView(multipartImage, multipartImage.getImageUrl());
				}
				break;
			case GET_NUTRITION_PLAN:
				// The plan list arrives here and opens the nutrition plan popup straight away.
				setNutritionPlans((ArrayList) responseBean.getDataList());
				break;
			case GET_SUBSCRIPTION_PLAN:
				setSubscriptionPlans((ArrayList) responseBean.getDataList());
				break;
			case FRAGMENT_INITIALISATION:
				// A non-null user means doInBackground took its doctor branch. That branch
				// also loaded clinicDoctorProfile and clinicDoctors, which are used below.
				if (user != null && !CommonUtils.isNullOrBlank(user.getUniqueId())) {
					fetchNutritionPlans();
					showDoctorList();
					refreshPatientState();
					populateFromResponse();
					updateDoctorName(clinicDoctorProfile.getFirstNameWithTitle(), user.getRoleTypes());
				}
				break;
			default:
				break;
			}
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onPostExecute(VolleyResponseBean errorResponseBean) {
	}

	@Override
	public void onErrorResponse(VolleyResponseBean errorResponseBean, String tag_json_obj) {
		if (errorResponseBean != null && !CommonUtils.isNullOrBlank(errorResponseBean.getErrMsg())) {
			// The server's own error message, when present, replaces the tag text as the toast
			// message.
			tag_json_obj = errorResponseBean.getErrMsg();
		}
		activity.dismissLoadingDialog();
		CommonUtils.showErrorToast(activity, tag_json_obj);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToast(activity, R.string.user_offline);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The network is checked first; offline, the shared offline handling shows its toast and
		// dismisses the loading dialog instead of opening the image options.
		case R.id.bt_select_diagram:
			CommonUtils.checkNetworkStatus(activity);
			if (AppConstants.isNetworkOnline) {
				activity.showCommonOptionsDialog(DialogType.SELECT_IMAGE, this);
			} else {
				onNetworkUnavailable(null);
			}
			break;
		case R.id.bt_delete:
			// The delete button sits inside the item layout built by addImageView, whose tag holds
			// the MultipartImages it shows.
			View imageLayout = (View) v.getParent();
			MultipartImages multipartImage = (MultipartImages) imageLayout.getTag();
			if (imageLayout != null && multipartImage != null) {
				confirmDeleteImage(imageLayout, multipartImage);
			}
			break;
		case R.id.container_patient_profile_header:
		case R.id.bt_select_patient:
			openContactsPicker();
			break;
		case R.id.bt_register_new_patient:
			patientNameEdit.setVisibility(View.VISIBLE);
			patientNameEdit.setEnabled(true);
			focusViewAndMoveCursorToEnd(patientNameEdit);
			break;
		case R.id.bt_add_new_patient:
			setAddNewPatientMode(true);
			break;
		case R.id.container_right_action:
			// user is null until the initialisation task has loaded the doctor, so submitting
			// before then does nothing.
			if (user != null) {
				CommonUtils.checkNetworkStatus(activity);
				if (AppConstants.isNetworkOnline) {
					validateAndSubmit();
				} else
					CommonUtils.showToast(activity, R.string.user_offline);
			}
			break;
		case R.id.bt_clear_mobile_number:
			mobileNumberEdit.setText("");
			break;
		case R.id.tv_subscription_plan:
			// The subscription field only shows a hint when no nutrition plan has been picked yet;
			// the subscription popup itself is opened from setSubscriptionPlans.
			if (CommonUtils.isNullOrBlank(nutritionPlanText.getText().toString()))
				CommonUtils.showMessageToast(activity,
						activity.getResources().getString(R.string.please_select_nutrition_plan_first));
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The patient id is static, so it is cleared here to keep it from leaking into the next
		// screen.
		AppConstants.SELECTED_PATIENTS_USER_ID = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when every result is a
		// grant: [0, 0] sums to 0 and opens the picker, while [0, -1] sums to -1 and does nothing.
		// The request code is not checked.
		int sum = 0;
		for (int result : grantResults) {
			sum += result;
		}
		if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED) {
			// The chosen contact comes back to onActivityResult under request code 1000.
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1000);
		}
	}

	public final void setPatientSelectionState(boolean isSelected) {
		if (isSelected) {
			// Leaving add-new mode also clears both edit fields and the global patient id;
			// refreshPatientState restores the id afterwards.
			setAddNewPatientMode(false);
			patientHeaderContainer.setVisibility(View.VISIBLE);
			selectPatientButton.setVisibility(View.GONE);
		} else {
			// Unselecting drops the patient object but leaves
			// AppConstants.SELECTED_PATIENTS_USER_ID as it is; showPatientSuggestions relies on
			// that for patients outside the clinic.
			selectedPatient = null;
			clearPatientHeaderViews(rootView);
			patientHeaderContainer.setVisibility(View.GONE);
			selectPatientButton.setVisibility(View.VISIBLE);
		}
	}

	public final void openContactsPicker() {
		// Opens the contacts list screen for the current doctor; a result code of 119 makes
		// onActivityResult reload the patient from the local store.
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.CONTACTS_LIST.ordinal());
		intent.putExtra("isInHomeActivity", false);
		intent.putExtra("clinicDataObject", Parcels.wrap(user));
		startActivityForResult(intent, 172);
	}

	@Override
	public void onItemSelected(PopupWindowType type, Object object) {
		switch (type) {
		case NUTRITION_PLAN:
			if (object instanceof NutritionPlans) {
				selectedNutritionPlan = (NutritionPlans) object;
				nutritionPlanText.setText(selectedNutritionPlan.getTitle());
				// A new nutrition plan clears the shown subscription and fetches the subscription
				// plans for that plan's id.
				subscriptionPlanText.setText("");
				fetchSubscriptionPlans(selectedNutritionPlan.getUniqueId());
			}
			break;
		case SUBSCRIPTION_PLAN:
			if (object instanceof SubscriptionPlan) {
				selectedSubscriptionPlan = (SubscriptionPlan) object;
				subscriptionPlanText.setText(selectedSubscriptionPlan.getTitle());
			}
			break;
		case DOCTOR_LIST:
			if (object instanceof ClinicDoctorProfile) {
				// The chosen doctor replaces the id and name on user itself, so every later
				// request is sent for that doctor.
				ClinicDoctorProfile clinicDoctorProfile = (ClinicDoctorProfile) object;
				doctorName.setText(clinicDoctorProfile.getFirstNameWithTitle());
				user.setUniqueId(clinicDoctorProfile.getUniqueId());
				user.setFirstName(clinicDoctorProfile.getFirstNameWithTitle());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onOptionSelected(Object object) {
		// The options dialog passes an OptionsType; a null value selects nothing.
		OptionsType optionType = (OptionsType) object;
		if (optionType != null) {
			switch (optionType) {
			case CAMERA:
				cameraImageUri = activity.openCameraForFragment(this, "dentalWorksImage");
				break;
			case GALLERY:
				activity.pickImageForFragment(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActionbarAction(ActionbarListener.ActionbarLeftRightActionType actionbarActionType) {
		switch (actionbarActionType) {
		case RIGHT:
			// The right action asks for contacts access; onRequestPermissionsResult then opens the
			// phone's contact picker.
			requestContactsPermission();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			try {
				// The camera result carries no data of its own, so the bitmap is read from the URI
				// saved when the camera was opened.
				if (requestCode == 112 && cameraImageUri != null) {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraImageUri);
					if (bitmap != null) {
						uploadImage(CommonUtils.getFileNameFromUri(activity, cameraImageUri), bitmap);
					}
				} else if (requestCode == 111 && data.getData() != null) {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
					if (bitmap != null) {
						uploadImage(CommonUtils.getFileNameFromUri(activity, data.getData()), bitmap);
					}
				} else if (requestCode == 1000) {
					// getting contacts ID
					Uri contactData = data.getData();
					ContentResolver cr = activity.getContentResolver();
					Cursor cursor = cr.query(contactData, null, null, null, null);
					if (cursor.moveToFirst()) {
						String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						String contactNumber = null;

						Integer hasNumber = cursor
								.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
						if (hasNumber > 0) {
							Cursor cursorNo = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
									new String[] { contactId }, null);
							if (cursorNo != null && cursorNo.moveToFirst()) {
								contactNumber = cursorNo.getString(cursorNo
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								cursorNo.close();
							}
							// Setting the text fires the mobile watcher, which clears the name and
							// searches for patients if the number is valid; with no phone row
							// found, contactNumber stays null.
							mobileNumberEdit.setText(CommonUtils.formatMobileNumber(contactNumber));
						}
					}

				}
			} catch (Exception e) {
				// Any failure reading an image or contact is only printed, and the form stays as
				// it was.
				e.printStackTrace();
			}
		} else if (resultCode == 119) {
			// Result code 119 is checked without looking at the request code and reloads the
			// patient from the local store only, never from the server.
			refreshSelectedPatient(false);
		}
	}

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
		VolleyResponseBean webServiceResponseBean = null;
		// This runs on the thread pool executor started in onActivityCreated. It fills user,
		// selectedPatient, clinicDoctorProfile and clinicDoctors, which onResponse reads
		// afterwards.
		switch (responseBean.getLocalBackgroundTaskType()) {
		case GET_FRAGMENT_INITIALISATION_DATA:
			webServiceResponseBean = new VolleyResponseBean();
			webServiceResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
			// With no stored doctor, the bean still carries FRAGMENT_INITIALISATION but user stays
			// null, so onResponse skips all setup.
			LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
			if (doctor != null && doctor.getUser() != null) {
				user = doctor.getUser();
				selectedPatient = LocalDataServiceImpl.getInstance(app)
						.getPatientNew(AppConstants.SELECTED_PATIENTS_USER_ID);
				clinicDoctorProfile = LocalDataServiceImpl.getInstance(app)
						.getClinicDocProfile(user.getUniqueId());
				clinicDoctors = LocalDataServiceImpl.getInstance(app)
						.getClinicDoctorsList(user.getUniqueId(),
								user.getForeignLocationId(), user.getForeignHospitalId());
			}
			break;
		default:
			break;
		}
		// The returned bean is never null. Any other task type returns a bean with no web service
		// type, so onResponse skips its switch and only dismisses the loading dialog.
		if (webServiceResponseBean == null) {
			webServiceResponseBean = new VolleyResponseBean();
		}
		// The caller's local-after-API flag is passed through on the returned bean.
		webServiceResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
		return webServiceResponseBean;
	}

	public final void displayImages(ArrayList<MultipartImages> imagesList) {
		// The container is only cleared when there are images to show; each image is both drawn
		// and appended to images, so images mirrors the views.
		if (!CommonUtils.isNullOrEmptyList(imagesList)) {
			imagesContainer.removeAllViews();
			if (!CommonUtils.isNullOrEmptyList(imagesList)) {
				for (MultipartImages image : imagesList) {
					addImageView(image, image.getImageUrl());
					images.add(image);
				}
			}
		}
	}

	/**
	 * url is either raw bytes decoded here or a String loaded through ImageLoadUtils; the image is
	 * enlarged from image.getImageUrl(), not from url.
	 */
	public final void addImageView(final MultipartImages image, Object url) {
		RelativeLayout imageContainer = (RelativeLayout) activity.getLayoutInflater()
				.inflate(R.layout.diagram_add_clinic_note_item, null);
		ImageView imageView = imageContainer.findViewById(R.id.iv_diagram);
		ImageButton deleteButton = imageContainer.findViewById(R.id.bt_delete);
		ProgressBar progressBar = imageContainer.findViewById(R.id.progress_loading);
		deleteButton.setOnClickListener(this);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showEnlargedImage(image.getImageUrl());
			}
		});

		if (url instanceof byte[]) {
			byte[] b = (byte[]) url;
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				// Bytes that fail to decode leave the item out entirely: no tag is set and no view
				// is added.
				return;
			}
		} else if (url instanceof String) {
			ImageLoadUtils.displayImage(progressBar, imageView, (String) url);
		}
		// The tag is what the bt_delete click reads back to know which image to remove.
		imageContainer.setTag(image);
		imagesContainer.addView(imageContainer);
	}

	public final void confirmDeleteImage(final View v, final MultipartImages image) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.confirm_delete_this_image);
		builder.setMessage(activity.getResources().getString(R.string.this_cannot_be_undone));
		// Not cancelable, so the user must answer yes or no.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes removes the view and the list entry, then writes the shortened list back
				// into nutritionResponse as its reports.
				imagesContainer.removeView(v);
				images.remove(image);
				nutritionResponse.setReports(images);
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.create();
		builder.show();

	}

	public final void uploadImage(String filename, Bitmap bitmap) {
		// The bitmap is handed to ImageUtils.saveBitmap under the same filename that the multipart
		// task is given.
		ImageUtils.saveBitmap(filename, bitmap);
		activity.showLoadingDialog(false);
		if (uploadedFiles == null)
			uploadedFiles = new LinkedHashMap<>();
		uploadedFiles.put(filename, filename);
		RecordsAddRequestMultipart request = new RecordsAddRequestMultipart();
		request.setDoctorId(user.getUniqueId());
		request.setHospitalId(user.getForeignHospitalId());
		request.setLocationId(user.getForeignLocationId());
		// The patient is taken from the global id, so the selection must be made before uploading
		// to attach the file to that patient.
		request.setPatientId(AppConstants.SELECTED_PATIENTS_USER_ID);
		request.setRecordsType(String.valueOf(ReportFileType.IMAGE));
		// The response comes back to onResponse as ADD_NUTRITION_FILES_MULTIPART.
		new MultipartUploadTask(activity, Records.class, WebServiceType.ADD_NUTRITION_FILES_MULTIPART, request, filename,
				this, this).execute();
	}

	public final void validateAndSubmit() {
		final ArrayList<View> views = new ArrayList<>();
		String mobileNumber = String.valueOf(mobileNumberEdit.getText()).trim();
		String patientName = String.valueOf(patientNameEdit.getText()).trim();
		String nutritionPlan = String.valueOf(nutritionPlanText.getText()).trim();
		String subscriptionPlan = String.valueOf(subscriptionPlanText.getText()).trim();

		// The first failing check wins. For example, with no selected patient, a valid mobile
		// number and a blank name, the fourth check gives the enter-name message; a selected
		// patient with no stored mobile number gives mobile_no_not_found; both plans are then
		// required by their shown text.
		String errorMsg = (selectedPatient == null && CommonUtils.isNullOrBlank(mobileNumber)
				&& CommonUtils.isNullOrBlank(patientName))
				? getResources().getString(R.string.please_select_patient_or_add_new)
				: selectedPatient == null && CommonUtils.isNullOrBlank(mobileNumber)
				? getResources().getString(R.string.please_enter_mobile_no)
				: !CommonUtils.isNullOrBlank(mobileNumber) && !CommonUtils.isValidMobileNo(mobileNumber)
				? getResources().getString(R.string.please_enter_valid_mobile_no_or_select_existing_patient)
				: !CommonUtils.isNullOrBlank(mobileNumber) && CommonUtils.isNullOrBlank(patientName)
				? getResources().getString(R.string.please_enter_patient_name_or_select_existing_patient)
				: selectedPatient != null && CommonUtils.isNullOrBlank(selectedPatient.getMobileNumber())
				? getResources().getString(R.string.mobile_no_not_found)
				: selectedPatient != null && CommonUtils.isNullOrBlank(selectedPatient.getMobileNumber())
				? getResources().getString(R.string.mobile_no_not_found)
				: CommonUtils.isNullOrBlank(nutritionPlan)
				? getResources().getString(R.string.please_select_nutrition_plan)
				: CommonUtils.isNullOrBlank(subscriptionPlan)
				? getResources().getString(R.string.please_select_subscription_plan)
				: null;

		// A null message means every check passed.
		if (CommonUtils.isNullOrBlank(errorMsg)) {
			submitRequest();
		} else {
			ViewUtils.showValidationError(activity, rootView, views, errorMsg);
		}
	}

	public final void submitRequest() {
		NutritionAdviceRequest request = new NutritionAdviceRequest();
		// When editing, the existing request's properties are copied first so fields not set below
		// are kept; a copy failure is only printed.
		if (nutritionResponse != null) {
			try {
				BeanCopyUtils.copyProperties(request, nutritionResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		request.setDoctorId(user.getUniqueId());
		request.setLocationId(user.getForeignLocationId());
		request.setHospitalId(user.getForeignHospitalId());
		// The patient id comes from the global selection, while the name and number come from the
		// selected patient or, for a new patient, from the two edit fields.
		request.setPatientId(AppConstants.SELECTED_PATIENTS_USER_ID);
		if (selectedPatient != null) {
			request.setLocalPatientName(CommonUtils.getValidParam(selectedPatient.getLocalPatientName()));
			request.setMobileNumber(CommonUtils.getValidParam(selectedPatient.getMobileNumber()));
		} else {
			request.setLocalPatientName(CommonUtils.getTextFromView(patientNameEdit));
			request.setMobileNumber(CommonUtils.getTextFromView(mobileNumberEdit));
		}
		request.setDetails(CommonUtils.getTextFromView(details));
		// No picked plan means the edit case, where populateFromResponse only set the text, so the
		// plan stored in nutritionResponse is sent.
		if (selectedNutritionPlan != null) {
			request.setNutritionPlanId(selectedNutritionPlan.getUniqueId());
		} else {
			request.setNutritionPlanId(nutritionResponse.getNutritionPlan().getUniqueId());
		}
		if (selectedSubscriptionPlan != null) {
			request.setSubscriptionPlanId(selectedSubscriptionPlan.getUniqueId());
			// The duration in months is taken from the subscription plan's duration value.
			request.setDurationInMonths(selectedSubscriptionPlan.getDuration().getValue());
		} else {
			request.setSubscriptionPlanId(nutritionResponse.getSubscriptionPlan().getUniqueId());
			request.setDurationInMonths(nutritionResponse.getSubscriptionPlan().getDuration().getValue());
		}
		if (!CommonUtils.isNullOrEmptyList(images)) {
			request.setReports(images);
		}

		activity.showLoadingDialog(false);
		WebDataServiceImpl.getInstance(app).addEditNutritionAdviceRequest(NutritionResponse.class,
				WebServiceType.ADD_NUTRITION_REQUEST, request, this, this);
	}

	public final void setAddNewPatientMode(boolean isAdd) {
		if (isAdd) {
			addNewPatientContainer.setVisibility(View.VISIBLE);
			addNewPatientButton.setVisibility(View.GONE);
			// Add mode shows the new-patient form and focuses the mobile field for typing.
			focusViewAndMoveCursorToEnd(mobileNumberEdit);
		} else {
			addNewPatientContainer.setVisibility(View.GONE);
			addNewPatientButton.setVisibility(View.VISIBLE);
			// Clearing both fields and the global id leaves no typed or searched patient behind
			// after add mode is closed.
			mobileNumberEdit.setText("");
			patientNameEdit.setText("");
			AppConstants.SELECTED_PATIENTS_USER_ID = null;
		}
	}

	public final void showPatientSuggestions(List<AlreadyRegisteredPatientsResponse> patientList) {
		try {
			if (!CommonUtils.isNullOrEmptyList(patientList)) {
				patientAdapter = new AlreadyRegisteredPatientsAdapter(activity,
						R.layout.autocomplete_existing_patient, patientList);
				// A threshold of 0 lets the dropdown show without any typed text, and showDropDown
				// below opens it at once.
				patientNameEdit.setThreshold(0);
				patientNameEdit.setAdapter(patientAdapter);
				patientNameEdit.setDropDownAnchor(patientNameEdit.getId());
				patientNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						patientNameEdit.setText("");
						AlreadyRegisteredPatientsResponse alreadyRegisteredPatientsResponse = patientAdapter
								.getPatient(position);
						if (alreadyRegisteredPatientsResponse != null) {
							// The chosen user id becomes the global patient id before the patient
							// is loaded.
							AppConstants.SELECTED_PATIENTS_USER_ID = alreadyRegisteredPatientsResponse.getUserId();
							// A clinic patient is loaded, from the server if needed; any other
							// match only prefills the name, keeping the global id so it is sent
							// with the request.
							if (alreadyRegisteredPatientsResponse.getIsPartOfClinic()) {
								refreshSelectedPatient(true);
							} else {
								AppLogger.debug(className,
										"SELECTED_PATIENTS_USER_ID selected " + AppConstants.SELECTED_PATIENTS_USER_ID);
								setPatientSelectionState(false);
								patientNameEdit.setText(alreadyRegisteredPatientsResponse.getFirstName());
								patientNameEdit.setVisibility(View.VISIBLE);
							}
						}
					}
				});

				focusViewAndMoveCursorToEnd(patientNameEdit);
				patientNameEdit.showDropDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Plans are merged into the title map without clearing it, then the popup lists its values;
	 * plans titled "A", "B", "A" give two entries, where the second "A" replaces the first but
	 * keeps first place.
	 */
	public final void setNutritionPlans(ArrayList<NutritionPlans> nutritionPlans) {
		if (!CommonUtils.isNullOrEmptyList(nutritionPlans)) {
			for (NutritionPlans plans : nutritionPlans) {
				nutritionPlansByTitle.put(plans.getTitle(), plans);
			}
		}
		showPopupMenu(nutritionPlanText, PopupWindowType.NUTRITION_PLAN,
				new ArrayList<Object>(nutritionPlansByTitle.values()), this);
	}

	public final void setSubscriptionPlans(ArrayList<SubscriptionPlan> subscriptionPlans) {
		// Cleared first so the popup lists only the plans for the nutrition plan just chosen.
		subscriptionPlansByTitle.clear();
		if (!CommonUtils.isNullOrEmptyList(subscriptionPlans)) {
			for (SubscriptionPlan plan : subscriptionPlans) {
				subscriptionPlansByTitle.put(plan.getTitle(), plan);
			}
		}
		showPopupMenu(subscriptionPlanText, PopupWindowType.SUBSCRIPTION_PLAN,
				new ArrayList<Object>(subscriptionPlansByTitle.values()), this);
	}

	public final void refreshSelectedPatient(boolean attemptLoadFromServer) {
		AppLogger.debug(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.SELECTED_PATIENTS_USER_ID);
		selectedPatient = LocalDataServiceImpl.getInstance(app).getPatientNew(AppConstants.SELECTED_PATIENTS_USER_ID);
		// A patient missing from the local store triggers a broadcast asking the contacts list
		// screen to fetch that user id from the server, with the loading dialog left open.
		if (attemptLoadFromServer && selectedPatient == null) {
			activity.showLoadingDialog(false);
			CommonUtils.sendBroadcastWithExtra(app,
					"com.pelveren.healthcocoplus.fragments.ContactsListFragment.INTENT_REFRESH_CONTACTS_BY_USERID_LIST_FROM_SERVER",
					AppConstants.SELECTED_PATIENTS_USER_ID);
		} else {
			// Otherwise the patient is read again through getSelectedPatientNew, the edit fields
			// are cleared and the header is refreshed.
			selectedPatient = LocalDataServiceImpl.getInstance(app)
					.getSelectedPatientNew(AppConstants.SELECTED_PATIENTS_USER_ID);
			activity.dismissLoadingDialog();
			mobileNumberEdit.setText("");
			patientNameEdit.setText("");
			refreshPatientState();
		}
	}

	public void requestContactsPermission() {
		requestPermissionsWithLogging(new String[] { Manifest.permission.READ_CONTACTS }, 101);
	}

	public void requestPermissionsWithLogging(String[] permissions, int requestCode) {
		for (String permission : permissions) {
			// The check results are not kept; the request is made in every case and its answer
			// arrives in onRequestPermissionsResult.
			ContextCompat.checkSelfPermission(getContext(), permission);
		}
		requestPermissions(permissions, requestCode);
	}

	public final void showDoctorList() {
		// Sets up the doctor popup on doctorName; updateDoctorName then enables or disables that
		// view.
		showListPopup(doctorName, PopupWindowType.DOCTOR_LIST, (ArrayList) clinicDoctors,
				R.layout.popup_window_clinic_list, this);
	}

	public final void updateDoctorName(String name, ArrayList<RoleType> roleTypes) {
		doctorName.setText(CommonUtils.getValidText(name));
		// Only an admin with more than one clinic doctor gets the dropdown arrow and an enabled
		// doctor name; an admin with one doctor sees a disabled name.
		if (user != null && (RoleType.isAdmin(roleTypes) && clinicDoctors.size() > 1)) {
			doctorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
			doctorName.setEnabled(true);
		} else {
			doctorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			doctorName.setEnabled(false);
		}
	}

	public final void searchPatients(String searchTerm) {
		// This inline loader is hidden again when the SEARCH_PATIENTS response arrives.
		loadingLayout.setVisibility(View.VISIBLE);
		WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients(AlreadyRegisteredPatientsResponse.class,
				searchTerm, user, this, this);
	}

	public final void fetchNutritionPlans() {
		activity.showLoadingDialog(false);
		WebDataServiceImpl.getInstance(app).getNutritionPlanList(NutritionPlans.class,
				WebServiceType.GET_NUTRITION_PLAN, this, this);
	}

	public final void fetchSubscriptionPlans(String planId) {
		// The list arrives in onResponse as GET_SUBSCRIPTION_PLAN and opens the subscription
		// popup.
		activity.showLoadingDialog(false);
		WebDataServiceImpl.getInstance(app).getSubscriptionPlanList(SubscriptionPlan.class,
				WebServiceType.GET_SUBSCRIPTION_PLAN, planId, this, this);
	}

	public final void populateFromResponse() {
		// Only text and images are filled in here; the selected plan fields stay null, so
		// submitRequest falls back to the plans stored in nutritionResponse.
		if (nutritionResponse != null) {
			details.setText(CommonUtils.getValidText(nutritionResponse.getDetails()));
			nutritionPlanText.setText(nutritionResponse.getNutritionPlan().getTitle());
			subscriptionPlanText.setText(nutritionResponse.getSubscriptionPlan().getTitle());
			displayImages(nutritionResponse.getReports());
		}
	}

	public final void refreshLists() {
		CommonUtils.sendBroadcast(app,
				"com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
		CommonUtils.sendBroadcast(app,
				"com.pelveren.android.fragments.NutritionAdviceFragment.INTENT_REFRESH_NUTRITION_REQUEST_LIST_FROM_SERVER");
		// The analytics refresh carries the current time, converted by DateUtils.getLongTime, as
		// its extra.
		Long fromTime = DateUtils.getLongTime(DateUtils.getCalendar().getTimeInMillis());
		CommonUtils.sendBroadcastWithExtra(app,
				"com.pelveren.android.fragments.NutritionAnalyticsFragment.INTENT_REFRESH_NUTRITION_ANALYTICS_FROM_SERVER",
				fromTime);
	}
}
