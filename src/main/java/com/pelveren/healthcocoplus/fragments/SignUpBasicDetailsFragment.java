/*
 * Runs a two-page doctor sign-up form. The first page collects name, gender, mobile, email,
 * speciality and password; the second collects clinic name, country, city and an optional promo
 * code. Both pages write into one shared request object, which is sent only after the second page
 * passes its checks. City and speciality pick-lists are kept in fields and loaded on a click when
 * empty: onResponse handles local results and server results, and hands server data to a
 * background task that stores it and reads it back through doInBackground. The sign-up reply is
 * saved locally, then, by user state, either the home screen opens or an alert shows whose
 * positive button opens it.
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
import com.pelveren.healthcocoplus.activities.HomeActivity;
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
import com.pelveren.healthcocoplus.enums.WebViewType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.DialogListener;
import unnamed.EncryptionUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.AutoCompleteAdapter;
import unnamed.ViewUtils;
import unnamed.ViewAnimationUtils;

public class SignUpBasicDetailsFragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener, CommonListDialogListener, DialogListener {
    /**
     * Suggestions for the title field. It is typed as a list of Object because
     * setupAutoCompleteAdapter takes that type; the entries are added by an instance initializer
     * of an anonymous subclass.
     */
    public static final ArrayList<Object> TITLES = new ArrayList<Object>() {
        {
            add("Dr.");
            add("Mr.");
            add("Ms.");
        }
    };
    /**
     * The two pages of the form; setClinicDetailsVisible shows exactly one of them at a time.
     */
    public LinearLayout clinicDetailsLayout;
    public LinearLayout personalDetailsLayout;
    public TextView specialtyText;
    public Button bt_next;
    public EditText editCountry;
    public TextView privacyPolicyText;
    public TextView termsOfServiceText;
    public EditText editName;
    public EditText editMobile;
    public EditText editEmail;
    public TextView specialityText;
    public EditText editCity;
    public Button submitButton;
    public Button alreadyHaveAccountButton;
    public EditText editPromoCode;
    public AutoCompleteTextView titleAutoComplete;
    public RadioGroup genderRadioGroup;
    public EditText editPassword;
    public EditText editConfirmPassword;
    public EditText editClinicName;
    /**
     * Cached pick-list data. When a list is null or empty, a click on its field loads it instead
     * of opening the list dialog.
     */
    public ArrayList<CityResponse> cities;
    public ArrayList<Specialities> specialities;
    /**
     * Built across both pages. It is created lazily by whichever submit runs first and reused
     * afterwards, so repeated submits overwrite its fields rather than starting over.
     */
    public DoctorSignupHandheldRequest signUpRequest;
    /**
     * Read from the launching intent in onActivityCreated, before initViews runs
     * prefillMobileNumber.
     */
    public String initialMobileNumber;
    /**
     * The dialog most recently shown, kept so onItemAdded can dismiss it after a pick.
     */
    public CommonListDialogFragment commonListDialog;
    public CityResponse selectedCity;
    /**
     * Set by loadSpecialities. When true, onResponse reopens the speciality list as soon as a
     * local list without a further fetch is in hand.
     */
    public boolean isSpecialityRequested;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_CITIES:
                LocalDataServiceImpl.getInstance(app).addCities((List) volleyResponseBean.getDataList());
                // falls through: the saved list is read back
            case GET_CITIES:
                response = LocalDataServiceImpl.getInstance(app).getCitiesList(WebServiceType.GET_CITIES, null, null);
                break;
            case ADD_SPECIALITIES:
                LocalDataServiceImpl.getInstance(app).addSpecialities((ArrayList) volleyResponseBean.getDataList());
                // falls through: the saved list is read back
            case GET_SPECIALITIES:
                response = LocalDataServiceImpl.getInstance(app).getSpecialitiesListVolleyResponse(WebServiceType.GET_SPECIALITIES, null, null);
                break;
            default:
                break;
        }
        if (response == null) {
            response = new VolleyResponseBean();
        }
        // The flag is copied onto the result so onResponse can tell a read-back after a server
        // save from a plain cache read, and does not start another server fetch.
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    /**
     * Swaps the two pages by changing visibility and then plays forward or backward enter/exit
     * animations. true moves to the clinic page, false moves back to the personal page.
     */
    public final void setClinicDetailsVisible(boolean visible) {
        if (visible) {
            clinicDetailsLayout.setVisibility(View.VISIBLE);
            personalDetailsLayout.setVisibility(View.GONE);
            ViewAnimationUtils.animateExitForward(activity, personalDetailsLayout);
            ViewAnimationUtils.animateEnterForward(activity, clinicDetailsLayout);
        } else {
            clinicDetailsLayout.setVisibility(View.GONE);
            personalDetailsLayout.setVisibility(View.VISIBLE);
            ViewAnimationUtils.animateExitBackward(activity, clinicDetailsLayout);
            ViewAnimationUtils.animateEnterBackward(activity, personalDetailsLayout);
        }
    }

    public final void loadCities(boolean isCallFirstTime) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getCities(CityResponse.class, this, this);
    }

    /**
     * Records whether the user asked for the list, then requests specialities from the server,
     * passing along the newest update time held in the local specialities table.
     */
    public final void loadSpecialities(boolean isCallFirstTime) {
        isSpecialityRequested = isCallFirstTime;
        activity.showLoadingDialog(false);
        long lastSyncTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
        WebDataServiceImpl.getInstance(app).getSpecialities(Specialities.class, lastSyncTime, this, this);
    }

    /**
     * bindViews must come first because the later steps use the fields it fills. bindViews also
     * resets the form to the personal page.
     */
    public void initViews() {
        activity.applyStatusBarColor();
        bindViews();
        setClickListeners();
        setupAutoCompleteAdapter(titleAutoComplete, AutoCompleteTextViewType.DOCTOR_TITLES, TITLES);
        prefillMobileNumber();
    }

    /**
     * An empty or null list returns early and installs no adapter. Any failure while setting up is
     * only printed, so view setup goes on. A threshold of 0 is raised to 1 by Android, so
     * suggestions appear after one typed character, and the dropdown is anchored to the field
     * itself.
     */
    public final void setupAutoCompleteAdapter(AutoCompleteTextView autoCompleteTextView, AutoCompleteTextViewType autoCompleteTextViewType, ArrayList<Object> listToUpdate) {
        try {
            if (CommonUtils.isNullOrEmptyList(listToUpdate)) {
                return;
            }
            AutoCompleteAdapter clinicAdapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, listToUpdate, autoCompleteTextViewType);
            autoCompleteTextView.setThreshold(0);
            autoCompleteTextView.setAdapter(clinicAdapter);
            autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAdded(CommonListDialogType commonListDialogType, Object item) {
        switch (commonListDialogType) {
            case CITY:
                if (item instanceof CityResponse) {
                    selectedCity = (CityResponse) item;
                    editCity.setText(selectedCity.getCity());
                }
                break;
            case SPECIALITY:
                if (item instanceof Specialities) {
                    Specialities currentSpecialty = (Specialities) item;
                    if (!CommonUtils.isNullOrBlank(currentSpecialty.getSuperSpeciality())) {
                        specialityText.setText(currentSpecialty.getSuperSpeciality());
                        specialtyText.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        if (commonListDialog != null) {
            commonListDialog.dismiss();
        }
    }

    /**
     * Fills the mobile field only when the launching intent supplied a non-blank number, so a
     * user's typing is never replaced with blank text.
     */
    public final void prefillMobileNumber() {
        if (!CommonUtils.isNullOrBlank(initialMobileNumber)) {
            editMobile.setText(initialMobileNumber);
        }
    }

    /**
     * The cast means the host activity must be a CommonOpenUpActivity; any other host throws here.
     */
    public void setClickListeners() {
        ((CommonOpenUpActivity) activity).setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN, rootView);
        specialityText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        alreadyHaveAccountButton.setOnClickListener(this);
        termsOfServiceText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    public void bindViews() {
        editName = (EditText) rootView.findViewById(R.id.edit_name);
        editMobile = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        editEmail = (EditText) rootView.findViewById(R.id.edit_email_address);
        editCity = (EditText) rootView.findViewById(R.id.edit_city);
        editPromoCode = (EditText) rootView.findViewById(R.id.edit_promo_code);
        specialityText = (TextView) rootView.findViewById(R.id.tv_speciality);
        titleAutoComplete = rootView.findViewById(R.id.autotv_title);
        genderRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        alreadyHaveAccountButton = (Button) rootView.findViewById(R.id.bt_alreay_have_an_account);
        termsOfServiceText = (TextView) rootView.findViewById(R.id.tv_terms_of_service);
        privacyPolicyText = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        editPassword = (EditText) rootView.findViewById(R.id.edit_password);
        editConfirmPassword = (EditText) rootView.findViewById(R.id.edit_confirm_password);
        editClinicName = (EditText) rootView.findViewById(R.id.edit_clinic_name);
        editCountry = (EditText) rootView.findViewById(R.id.edit_country);
        bt_next = (Button) rootView.findViewById(R.id.bt_next);
        specialtyText = (TextView) rootView.findViewById(R.id.tv_specialty_text);
        personalDetailsLayout = (LinearLayout) rootView.findViewById(R.id.layout_personal_details);
        clinicDetailsLayout = (LinearLayout) rootView.findViewById(R.id.layout_clinic_details);
        setClinicDetailsVisible(false);
    }

    /**
     * The extra tells the home screen it was reached from login or sign-up. This activity is left
     * in place, not finished.
     */
    public final void openHomeActivity() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("isFromLoginSignUp", true);
        startActivity(intent);
    }

    @Override
    public void onPositiveClick() {
        openHomeActivity();
    }

    /**
     * The fragment passes itself as listener, so a pick arrives in onItemAdded.
     */
    public final void showCommonListDialog(CommonListDialogType dialogType, ArrayList<?> items) {
        commonListDialog = new CommonListDialogFragment(this, dialogType, items);
        commonListDialog.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
    }

    /**
     * Sends the request assembled by both submit methods; the reply arrives in onResponse as
     * DOCTOR_SIGN_UP, or in onErrorResponse.
     */
    public final void callSignUpApi() {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).sendSignUpRequest(LoginResponse.class, signUpRequest, this, this);
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported, with its views
     * highlighted. For example, a blank name with no gender selected reports only the name. On
     * success it fills the personal part of the request and moves to the clinic page; nothing is
     * sent yet.
     */
    public final void submitBasicDetails() {
        ArrayList<View> views = new ArrayList<>();
        String nameText = CommonUtils.getTrimmedText(editName);
        // With no radio button checked, the group returns -1, and looking up that id gives null,
        // which the gender check catches.
        View radioButton = rootView.findViewById(genderRadioGroup.getCheckedRadioButtonId());
        String mobileNumber = CommonUtils.getTrimmedText(editMobile);
        String emailAddress = CommonUtils.getTrimmedText(editEmail);
        String specialtyStr = CommonUtils.getTextViewText(specialityText);
        String password = CommonUtils.getTrimmedText(editPassword);
        String confirmPassword = CommonUtils.getTrimmedText(editConfirmPassword);
        String message = null;
        if (CommonUtils.isNullOrBlank(nameText)) {
            message = getResources().getString(R.string.please_enter_name);
            views.add(editName);
        } else if (radioButton == null) {
            message = getResources().getString(R.string.please_select_gender);
        } else if (CommonUtils.isNullOrBlank(mobileNumber)) {
            views.add(editMobile);
            message = getResources().getString(R.string.please_enter_mobile_no);
        } else if (!CommonUtils.isValidMobileNumber(mobileNumber)) {
            views.add(editMobile);
            message = getResources().getString(R.string.please_enter_valid_mobile_no);
        } else if (CommonUtils.isNullOrBlank(emailAddress)) {
            views.add(editEmail);
            message = getResources().getString(R.string.please_enter_email_address);
        } else if (!CommonUtils.isValidEmail(emailAddress)) {
            views.add(editEmail);
            message = getResources().getString(R.string.please_enter_valid_email_address);
        } else if (CommonUtils.isNullOrBlank(specialtyStr)) {
            views.add(specialityText);
            message = getResources().getString(R.string.please_select_speciality);
        } else if (CommonUtils.isNullOrBlank(password)) {
            message = getResources().getString(R.string.please_enter_password);
            views.add(editPassword);
        } else if (password.length() < 8) {
            message = getResources().getString(R.string.password_minimum_eight_characters);
            views.add(editPassword);
        } else if (CommonUtils.isNullOrBlank(confirmPassword)) {
            message = getResources().getString(R.string.please_confirm_password);
            views.add(editConfirmPassword);
        } else if (!password.equals(confirmPassword)) {
            message = getResources().getString(R.string.passwords_dont_match);
            views.add(editPassword);
            views.add(editConfirmPassword);
        }
        if (CommonUtils.isNullOrBlank(message)) {
            if (signUpRequest == null) {
                signUpRequest = new DoctorSignupHandheldRequest();
            }
            // The title is taken as typed, without checks, so it may be blank or any text, not
            // only a TITLES entry.
            signUpRequest.setTitle(CommonUtils.getTrimmedText(titleAutoComplete));
            signUpRequest.setFirstName(nameText);
            // Gender is read from the checked button's tag, so each radio button in the layout
            // must carry the gender value as its tag.
            String gender = String.valueOf(radioButton.getTag());
            signUpRequest.setGender(gender);
            signUpRequest.setMobileNumber(mobileNumber);
            signUpRequest.setEmailAddress(emailAddress);
            // The server takes a list of specialities, but this form supplies only the single
            // chosen one.
            ArrayList<String> specialitiesList = new ArrayList<String>() {
                {
                    add(specialtyStr);
                }
            };
            signUpRequest.setSpecialities(specialitiesList);
            signUpRequest.setDeviceType(DeviceType.ANDROID);
            // the password is hashed with a fixed salt before it is sent
            String encryptedPassword = EncryptionUtils.hashPassword(password, "<PASSWORD_SALT_PLACEHOLDER>");
            signUpRequest.setPassword(encryptedPassword);
            // Only after the request is filled does the form move on, so the clinic page never
            // starts with a half-built request from this page.
            setClinicDetailsVisible(true);
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, views, message);
        }
    }

    /**
     * Checks clinic name, country and city in that order and reports the first one missing. On
     * success it completes the request and sends it.
     */
    public final void submitClinicDetails() {
        ArrayList<View> views = new ArrayList<>();
        String clinicName = CommonUtils.getTrimmedText(editClinicName);
        String country = CommonUtils.getTrimmedText(editCountry);
        String city = CommonUtils.getTrimmedText(editCity);
        String promoCode = CommonUtils.getTrimmedText(editPromoCode);
        String message = null;
        if (CommonUtils.isNullOrBlank(clinicName)) {
            message = getResources().getString(R.string.please_enter_clinic_name);
            views.add(editClinicName);
        } else if (CommonUtils.isNullOrBlank(country)) {
            message = getResources().getString(R.string.please_enter_country);
            views.add(editCountry);
        } else if (CommonUtils.isNullOrBlank(city)) {
            message = getResources().getString(R.string.please_enter_city);
            views.add(editCity);
        }
        if (CommonUtils.isNullOrBlank(message)) {
            if (signUpRequest == null) {
                signUpRequest = new DoctorSignupHandheldRequest();
            }
            signUpRequest.setLocationName(clinicName);
            signUpRequest.setCountry(country);
            // The country code is fixed at 91 whatever country text was entered.
            signUpRequest.setCountryCode("91");
            signUpRequest.setCity(city);
            // A blank promo code sets nothing, so a code stored on the reused request by an
            // earlier submit stays in place.
            if (!CommonUtils.isNullOrBlank(promoCode)) {
                signUpRequest.setMrCode(promoCode);
            }
            callSignUpApi();
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, views, message);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("intentData")) {
            initialMobileNumber = intent.getStringExtra("intentData");
        }
        initViews();
    }

    @Override
    public void onClick(View buttonView) {
        // Form navigation: bt_next validates page one and bt_submit validates page two and sends.
        switch (buttonView.getId()) {
            case R.id.bt_submit:
                submitClinicDetails();
                break;
            case R.id.tv_city:
                // A cached list opens the picker at once; otherwise loading starts and the loaded
                // list is stored in the field.
                if (!CommonUtils.isNullOrEmptyList(cities)) {
                    showCommonListDialog(CommonListDialogType.CITY, cities);
                } else {
                    loadCities(true);
                }
                break;
            case R.id.bt_next:
                submitBasicDetails();
                break;
            case R.id.tv_speciality:
                if (!CommonUtils.isNullOrEmptyList(specialities)) {
                    showCommonListDialog(CommonListDialogType.SPECIALITY, specialities);
                } else {
                    loadSpecialities(true);
                }
                break;
            case R.id.bt_alreay_have_an_account:
                // Returns a finish result code so the launching screen can react, then closes this
                // screen.
                activity.setResult(AppConstants.RESULT_CODE_FINISH);
                activity.finish();
                break;
            case R.id.tv_terms_of_service:
                // The web view type is passed by its enum ordinal, so the opened screen relies on
                // the enum's declaration order to map it back.
                openFragmentWithData(CommonOpenUpFragmentType.TERMS_OF_SERVICE, WebViewType.TERMS_OF_SERVICE.ordinal(), 0);
                break;
            case R.id.tv_privacy_policy:
                openFragmentWithData(CommonOpenUpFragmentType.PRIVACY_POLICY, WebViewType.PRIVACY_POLICY.ordinal(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the superclass call; bindViews and the rest of the view setup
        // later read views from it.
        rootView = inflater.inflate(R.layout.fragment_sign_up_basic_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String defaultErrorMessage) {
        super.onErrorResponse(volleyResponseBean, defaultErrorMessage);
        String errMessage = defaultErrorMessage;
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            errMessage = volleyResponseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errMessage);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // Responses without a service type skip the switch but still reach the final dismissal of
        // the loading dialog.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_CITIES:
                    AppLogger.log(className, "Success GET_CITIES");
                    // Local data replaces the cached list outright. A plain cache read made while
                    // online then fetches from the server and returns early, keeping the loading
                    // dialog up until that fetch answers.
                    if (volleyResponseBean.isDataFromLocal()) {
                        ArrayList<CityResponse> citiesResponse = (ArrayList<CityResponse>) (ArrayList) volleyResponseBean.getDataList();
                        cities = citiesResponse;
                        if (!CommonUtils.isNullOrEmptyList(citiesResponse)) {
                            AppLogger.log(className, "Success onResponse citiesResponse Size " + citiesResponse.size() + " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
                        }
                        if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            loadCities(false);
                            return;
                        }
                    } else if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        // Server data is appended to the list, then flagged and given to a
                        // background ADD_CITIES task that stores it and reads it back.
                        if (cities == null) {
                            cities = new ArrayList<>();
                        }
                        ArrayList<CityResponse> citiesResponse = (ArrayList<CityResponse>) (ArrayList) volleyResponseBean.getDataList();
                        cities.addAll(citiesResponse);
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CITIES, this, this, this);
                        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    }
                    break;
                case GET_SPECIALITIES:
                    AppLogger.log(className, "Success GET_SPECIALITIES");
                    // Handled the same way as cities. The difference is that the server branch
                    // returns, so the loading dialog stays up until the stored list is read back.
                    if (volleyResponseBean.isDataFromLocal()) {
                        ArrayList<Specialities> specialitiesResponse = (ArrayList<Specialities>) (ArrayList) volleyResponseBean.getDataList();
                        specialities = specialitiesResponse;
                        if (!CommonUtils.isNullOrEmptyList(specialities)) {
                            AppLogger.log(className, "Success onResponse specialitiesResponse Size " + specialitiesResponse.size() + " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
                        }
                        if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            // The flag is passed through so a user-started load still reopens the
                            // list after the refresh.
                            loadSpecialities(isSpecialityRequested);
                            return;
                        }
                    } else if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        if (specialities == null) {
                            specialities = new ArrayList<>();
                        }
                        ArrayList<Specialities> specialitiesList = (ArrayList<Specialities>) (ArrayList) volleyResponseBean.getDataList();
                        specialities.addAll(specialitiesList);
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this);
                        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        return;
                    }
                    // reopen the speciality list once the user's request has been loaded
                    if (isSpecialityRequested && !CommonUtils.isNullOrEmptyList(specialities)) {
                        onClick(specialityText);
                    }
                    break;
                case DOCTOR_SIGN_UP:
                    // The doctor is saved locally before branching on state, so the record exists
                    // whichever screen or alert follows. A reply without a user or user state does
                    // nothing beyond closing the loading dialog.
                    if (volleyResponseBean.isValidData(volleyResponseBean)) {
                        LoginResponse loginResponse = (LoginResponse) volleyResponseBean.getData();
                        if (loginResponse.getUser() != null && loginResponse.getUser().getUserState() != null) {
                            LocalDataServiceImpl.getInstance(app).addDoctor(loginResponse);
                            // Complete and incomplete users go straight home. Unverified and
                            // unactivated users see an alert with this fragment as listener, and
                            // its positive button then opens home.
                            switch (loginResponse.getUser().getUserState()) {
                                case USERSTATEINCOMPLETE:
                                case USERSTATECOMPLETE:
                                    openHomeActivity();
                                    break;
                                case NOTVERIFIED:
                                    CommonUtils.showAlertDialog(activity, R.string.title_please_verify, R.string.alert_verify, this);
                                    break;
                                case NOTACTIVATED:
                                    CommonUtils.showAlertDialog(activity, R.string.title_activation, R.string.alert_activation, this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every service type except the early returns above, which leave the dialog
        // showing for a fetch or read-back still in progress.
        activity.dismissLoadingDialog();
    }
}
