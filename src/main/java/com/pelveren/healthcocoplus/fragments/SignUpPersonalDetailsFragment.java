/*
 * Collects a doctor's title, name, gender, email, speciality, password, city and optional promo
 * code, validates them, sends the sign-up request and then opens the first doctor-profile step.
 * The mobile number arrives through the host intent's "intentData" extra and is copied into the
 * request. The city and speciality pick lists load cached data first and then ask the server.
 * Server results are appended to the in-memory lists and written to the local store on a
 * LocalBackgroundTask, whose doInBackground stores them and reads the stored list back, flagged as
 * coming after an API success. In onResponse, a local result without that flag triggers a server
 * fetch when the user is online. The fields cities, specialities and openListAfterLoad carry state
 * between these callbacks.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppLogger;
import unnamed.AutoCompleteAdapter;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.DialogListener;
import unnamed.PasswordHasher;
import unnamed.ViewUtils;

/**
 * Acts as its own click listener, load-more and background-task listener, list-dialog listener and
 * dialog listener, so all callbacks for this screen land in this class.
 */
public class SignUpPersonalDetailsFragment extends PelveRenFragment
		implements View.OnClickListener, LoadMoreListener, CommonListDialogListener,DialogListener {

	/**
	 * Fixed suggestions for the title field, typed as Object because the autocomplete adapter
	 * takes a list of Objects. The double-brace initializer creates an anonymous ArrayList
	 * subclass.
	 */
	public static final ArrayList<Object> doctorTitles = new ArrayList<Object>() {{
		add("Dr.");
		add("Mr.");
		add("Ms.");
	}};
	public EditText nameEditText;
	public EditText emailEditText;
	public EditText cityEditText;
	public TextView specialityTextView;
	public EditText promoCodeEditText;
	public EditText passwordEditText;
	public EditText confirmPasswordEditText;
	public AutoCompleteTextView titleAutoCompleteTextView;
	public RadioGroup genderRadioGroup;
	public Button nextButton;
	public LinearLayout containerLeftLayout;
	/**
	 * Null unless the host intent carries "intentData". It is copied into the request as it is.
	 */
	public String mobileNumber;
	/**
	 * Created on the first valid submit and then reused, so a later submit overwrites the fields
	 * of the same object. A promo code set earlier stays on the request when the promo field is
	 * later left empty.
	 */
	public DoctorSignupHandheldRequest signUpRequest;
	public CityResponse selectedCity;
	public CommonListDialogFragment listDialogFragment;
	public ArrayList<CityResponse> cities;
	public ArrayList<Specialities> specialities;
	/**
	 * Set by fetchSpecialities. When it is true and the specialities list has data, onResponse
	 * re-runs the speciality click so the list dialog opens.
	 */
	public boolean openListAfterLoad = false;

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
		VolleyResponseBean response = null;
		switch (volleyResponseBean.getLocalBackgroundTaskType()) {
		case ADD_CITIES:
			LocalDataServiceImpl.getInstance(app).addCities((List) volleyResponseBean.getDataList());
		case GET_CITIES:
			response = LocalDataServiceImpl.getInstance(app).getCitiesList(WebServiceType.GET_CITIES, null, null);
			break;
		case ADD_SPECIALITIES:
			LocalDataServiceImpl.getInstance(app)
					.addSpecialities((ArrayList) volleyResponseBean.getDataList());
		case GET_SPECIALITIES:
			response = LocalDataServiceImpl.getInstance(app)
					.getSpecialitiesListVolleyResponse(WebServiceType.GET_SPECIALITIES, null, null);
			break;
		}
		if (response == null) {
			response = new VolleyResponseBean();
		}
		response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
		return response;
	}

	/**
	 * Shows the loading dialog and asks the server for cities. The result or the error comes back
	 * to onResponse or onErrorResponse.
	 */
	public final void fetchCities(boolean openListAfterLoad) {
		activity.showLoadingDialog(false);
		WebDataServiceImpl.getInstance(app).getCities(CityResponse.class, this, this);
	}

	/**
	 * The flag is stored before the request so that onResponse can read it later. The latest
	 * update time of the local specialities table is sent along with the request.
	 */
	public final void fetchSpecialities(boolean openListAfterLoad) {
		this.openListAfterLoad = openListAfterLoad;
		activity.showLoadingDialog(false);
		long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
		WebDataServiceImpl.getInstance(app).getSpecialities(Specialities.class, updatedTime, SignUpPersonalDetailsFragment.this,
				SignUpPersonalDetailsFragment.this);
	}

	/**
	 * The order matters, because bindViews assigns the fields that setupAutoComplete and
	 * setClickListeners dereference.
	 */
	public void setupViews() {
		activity.applyStatusBarColor();
		bindViews();
		setupAutoComplete(titleAutoCompleteTextView, AutoCompleteTextViewType.DOCTOR_TITLES,doctorTitles);
		setClickListeners();
	}

	/**
	 * A null or empty list leaves the view without an adapter. Android treats a threshold of 0 as
	 * 1, so suggestions appear once one character is typed. Any exception is printed and
	 * swallowed, so setup continues.
	 */
	public final void setupAutoComplete(AutoCompleteTextView autoCompleteTextView, AutoCompleteTextViewType autoCompleteTextViewType, ArrayList<Object> objectsArr)
	{
		try {
			if (!CommonUtils.isEmptyList(objectsArr)) {
				AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background,
						objectsArr,autoCompleteTextViewType);
				autoCompleteTextView.setThreshold(0);
				autoCompleteTextView.setAdapter(adapter);
				autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClickListeners() {
		((CommonOpenUpActivity) activity).setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN,rootView);
		specialityTextView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		containerLeftLayout.setOnClickListener(this);
	}

	@Override
	public void onItemAdded(CommonListDialogType commonListDialogType, Object object) {
		switch (commonListDialogType) {
		case CITY:
			if (object instanceof CityResponse) {
				selectedCity = (CityResponse) object;
				cityEditText.setText(selectedCity.getCity());
			}
			break;
		case SPECIALITY:
			if (object instanceof Specialities) {
				Specialities specialities = (Specialities) object;
				if (!CommonUtils.isEmpty(specialities.getSuperSpeciality())) {
					specialityTextView.setText(specialities.getSuperSpeciality());
				}
			}
			break;

		default:
			break;
		}
		if (listDialogFragment != null)
			listDialogFragment.dismiss();
	}

	public void bindViews() {
		nameEditText = (EditText) rootView.findViewById(R.id.edit_name);
		emailEditText = (EditText) rootView.findViewById(R.id.edit_email_address);
		cityEditText = (EditText) rootView.findViewById(R.id.edit_city);
		promoCodeEditText = (EditText) rootView.findViewById(R.id.edit_promo_code);
		specialityTextView = (TextView) rootView.findViewById(R.id.tv_speciality);
		titleAutoCompleteTextView =  (AutoCompleteTextView) rootView.findViewById(R.id.autotv_title);
		genderRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
		passwordEditText = (EditText) rootView.findViewById(R.id.edit_password);
		confirmPasswordEditText = (EditText) rootView.findViewById(R.id.edit_confirm_password);
		nextButton = (Button) rootView.findViewById(R.id.bt_next);
		containerLeftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
	}

	public final void openProfileStep1() {
		openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null, null, 0);
	}

	/**
	 * The dialog is kept in listDialogFragment so that onItemAdded can dismiss it after a choice.
	 */
	public final void showListDialog(CommonListDialogType commonListDialogType, ArrayList<?> listData) {
		listDialogFragment = new CommonListDialogFragment(this, commonListDialogType, listData);
		listDialogFragment.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
	}

	/**
	 * Sends the request that validateAndSubmit built. The loading dialog shown here is dismissed
	 * at the end of onResponse or in onErrorResponse.
	 */
	public final void sendSignUpRequest2() {
		activity.showLoadingDialog(false);
		WebDataServiceImpl.getInstance(app).sendSignUpRequest(LoginResponse.class, signUpRequest,
				SignUpPersonalDetailsFragment.this, SignUpPersonalDetailsFragment.this);
	}

	@Override
	public void onPositiveClick() {
		openProfileStep1();
	}

	
	/**
	 * Checks run in screen order and stop at the first failure; the title is optional and never
	 * checked. A missing gender adds no error view, so only the message appears. For example, with
	 * name, gender and email filled but no speciality chosen, only the speciality view is flagged
	 * and the password and city are not looked at.
	 */
	public final void validateAndSubmit() {
		String valMessage = null;
		ArrayList<View> errorViews = new ArrayList<View>();
		String name = CommonUtils.getEditTextValue(nameEditText);

		// getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) returns
		// null. The gender check below relies on that null.
		View selectedGenderView = rootView.findViewById(genderRadioGroup.getCheckedRadioButtonId());
		String email = CommonUtils.getEditTextValue(emailEditText);
		String speciality = CommonUtils.getTextViewValue(specialityTextView);
		String password = CommonUtils.getEditTextValue(passwordEditText);
		String confirmPassword = CommonUtils.getEditTextValue(confirmPasswordEditText);
		String city = CommonUtils.getEditTextValue(cityEditText);
		String promoCode = CommonUtils.getEditTextValue(promoCodeEditText);

		if (CommonUtils.isEmpty(name)) {
			errorViews.add(nameEditText);
			valMessage = getResources().getString(R.string.please_enter_name);
		} else if (selectedGenderView == null) {
			valMessage = getResources().getString(R.string.please_select_gender);
		}  else if (CommonUtils.isEmpty(email)) {
			valMessage = getResources().getString(R.string.please_enter_email_address);
			errorViews.add(emailEditText);
		} else if (!CommonUtils.isValidEmail(email)) {
			valMessage = getResources().getString(R.string.please_enter_valid_email_address);
			errorViews.add(emailEditText);
		} else if (CommonUtils.isEmpty(speciality)) {
			valMessage = getResources().getString(R.string.please_select_speciality);
			errorViews.add(specialityTextView);
		} else if (CommonUtils.isEmpty(password)) {
			valMessage = getResources().getString(R.string.please_enter_password);
			errorViews.add(passwordEditText);
		} else if (password.length() < 8) {
			valMessage = getResources().getString(R.string.password_minimum_eight_characters);
			errorViews.add(passwordEditText);
		} else if (CommonUtils.isEmpty(confirmPassword)) {
			valMessage = getResources().getString(R.string.please_confirm_password);
			errorViews.add(confirmPasswordEditText);
		} else if (!(password.equals(confirmPassword))) {
			valMessage = getResources().getString(R.string.passwords_dont_match);
			errorViews.add(passwordEditText);
			errorViews.add(confirmPasswordEditText);
		} else if (CommonUtils.isEmpty(city)) {
			errorViews.add(cityEditText);
			valMessage = getResources().getString(R.string.please_enter_city);
		}
		if (CommonUtils.isEmpty(valMessage)) {
			if (signUpRequest == null)
				signUpRequest = new DoctorSignupHandheldRequest();
			signUpRequest.setTitle(CommonUtils.getEditTextValue(titleAutoCompleteTextView));
			signUpRequest.setFirstName(name);
			// The gender value is the tag of the checked radio button, as set in the layout. A
			// button without a tag would send the text "null".
			signUpRequest.setGender(String.valueOf(selectedGenderView.getTag()));
			signUpRequest.setMobileNumber(mobileNumber);
			signUpRequest.setEmailAddress(email);
			// The single chosen speciality is wrapped in a one-element list. The anonymous
			// subclass can read speciality because it is effectively final.
			signUpRequest.setSpecialities(new ArrayList<String>() {
				{
					add(speciality);
				}
			});
			signUpRequest.setDeviceType(DeviceType.ANDROID);
			// Only the hashed value is stored on the request, never the plain password.
			String saltPassword = PasswordHasher.hashPassword(password, "$2a$12$HHBRV5pOMt9wQ9Ve.2mnhu");
			signUpRequest.setPassword(saltPassword);
			// The country code is fixed here, whatever mobile number was received.
			signUpRequest.setCountryCode("91");
			signUpRequest.setCity(city);
			// An empty promo code leaves the request's MR code as it was.
			if (!CommonUtils.isEmpty(promoCode))
				signUpRequest.setMrCode(promoCode);

			sendSignUpRequest2();
		} else {
			ViewUtils.showValidationError(activity, rootView, errorViews, valMessage);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = activity.getIntent();
		// Without the extra, mobileNumber stays null and the request is sent with no mobile
		// number.
		if (intent != null && intent.hasExtra("intentData")) {
			mobileNumber = intent.getStringExtra("intentData");
		}
		setupViews();
	}

	@Override
	public void onClick(View v) {
		// A cached non-empty list opens the dialog at once. A missing or empty list starts a fetch
		// asking for the list to open once it has loaded.
		switch (v.getId()) {
		case R.id.tv_city:
			if (!CommonUtils.isEmptyList(cities))
				showListDialog(CommonListDialogType.CITY, cities);
			else
				fetchCities(true);
			break;
		case R.id.tv_speciality:
			if (!CommonUtils.isEmptyList(specialities))
				showListDialog(CommonListDialogType.SPECIALITY, specialities);
			else
				fetchSpecialities(true);
			break;

		case R.id.bt_next:
			// If a doctor with a unique id is already stored locally, as after a successful
			// DOCTOR_SIGN_UP response, the form is skipped and the first profile step opens
			// without sending again.
			LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
			if (doctor != null && doctor.getUser() != null && !CommonUtils.isEmpty(doctor.getUser().getUniqueId()))
				openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null, null, 0);
			else
				validateAndSubmit();
			break;
		case R.id.container_left_layout:
			((CommonOpenUpActivity) activity).finish();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sign_up_personal_details, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String reqTag) {
		super.onErrorResponse(volleyResponseBean, reqTag);
		String message = null;
		if (volleyResponseBean != null && !CommonUtils.isEmpty(volleyResponseBean.getErrMsg())) {
			message = volleyResponseBean.getErrMsg();
		} else {
			message = reqTag;
		}
		activity.dismissLoadingDialog();
		CommonUtils.showToast(activity, message);

	}

	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
			switch (volleyResponseBean.getWebServiceType()) {
			case DOCTOR_SIGN_UP:
				// The doctor is stored locally before navigating, which makes a later tap on Next
				// skip validation. Each of the four user states listed opens the first profile
				// step. A user with no state, or any other state, stays on this screen.
				if (volleyResponseBean.isValidData(volleyResponseBean)) {
					LoginResponse loginResponse = (LoginResponse) volleyResponseBean.getData();
					if (loginResponse.getUser() != null && loginResponse.getUser().getUserState() != null) {
						LocalDataServiceImpl.getInstance(app).addDoctor(loginResponse);
						switch (loginResponse.getUser().getUserState()) {
						case USERSTATEINCOMPLETE:
						case USERSTATECOMPLETE:
							openProfileStep1();
							break;
						case NOTVERIFIED:
							openProfileStep1();
							break;
						case NOTACTIVATED:
							openProfileStep1();
							break;
						}
					}
				}
				break;
			case GET_CITIES:
				AppLogger.log(className, "Success GET_CITIES");

				// A local result replaces the cached list. If it is a first local load and the
				// user is online, a server fetch follows. A non-empty server result is appended
				// and written locally on a background task flagged as already refreshed. An empty
				// server result changes nothing.
				if (volleyResponseBean.isDataFromLocal()) {
					cities = (ArrayList<CityResponse>) (ArrayList) volleyResponseBean.getDataList();
					if (!CommonUtils.isEmptyList(cities)) {
						AppLogger.log(className,
								"Success onResponse citiesResponse Size " + cities.size() + " isDataFromLocal "
										+ volleyResponseBean.isDataFromLocal());
					}
					if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
						fetchCities(false);
						return;
					}
				} else if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
					if (cities == null) {
						cities = new ArrayList<>();
					}
					cities.addAll((Collection<? extends CityResponse>) (Collection) volleyResponseBean.getDataList());
					volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
					new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CITIES, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
				}
				break;
			case GET_SPECIALITIES:
				AppLogger.log(className, "Success GET_SPECIALITIES");

				// Same pattern as cities, except that a non-empty server result returns early. An
				// empty server result still starts a GET_SPECIALITIES task that rereads the local
				// table, flagged as refreshed.
				if (volleyResponseBean.isDataFromLocal()) {
					specialities = (ArrayList<Specialities>) (ArrayList) volleyResponseBean.getDataList();
					if (!CommonUtils.isEmptyList(specialities)) {
						AppLogger.log(className,
								"Success onResponse specialitiesResponse Size " + specialities.size()
										+ " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
					}
					if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
						fetchSpecialities(false);
						return;
					}
				} else if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
					if (specialities == null) {
						specialities = new ArrayList<>();
					}
					specialities.addAll((Collection<? extends Specialities>) (Collection) volleyResponseBean.getDataList());
					volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
					new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
					return;
				} else {
					volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
					new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_SPECIALITIES, this, this, this)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
					return;
				}
				// Reached only for a local result that needs no further fetch. If the flag asks
				// for it and the list has data, the click handler runs again and now takes its
				// open-dialog branch.
				if(openListAfterLoad && !CommonUtils.isEmptyList(specialities))
					onClick(specialityTextView);
				break;
			}
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {

	}

}
