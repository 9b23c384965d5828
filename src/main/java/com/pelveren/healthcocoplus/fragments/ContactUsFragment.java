/*
 * Runs a doctor contact form with title, name, gender, mobile, email, speciality, city and an
 * optional promo code. Submitting checks the fields in a fixed order and, if all pass, sends one
 * request to the server; a String reply is broadcast and the activity closes. Speciality and city
 * lists come from the server and are saved locally by a background task, which reads them back.
 * The read-back lands in onResponse as local data with a flag that stops a second server fetch.
 * Picking an item in a list dialog comes back through onItemAdded, which fills the matching field.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.DoctorContactUs;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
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

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AutoCompleteAdapter;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.ViewUtils;

/**
 * Serves as its own listener for clicks, list-dialog picks, local background tasks and web
 * responses.
 */
public class ContactUsFragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener, CommonListDialogListener {
    /**
     * Fixed suggestions for the title field. The title sent is whatever text the field holds, so
     * it is not limited to these.
     */
    public static final ArrayList<Object> doctorTitles = new ArrayList<Object>() {
        {
            add("Dr.");
            add("Mr.");
            add("Ms.");
        }
    };
    public EditText nameInput;
    public RadioGroup genderGroup;
    public EditText mobileInput;
    public EditText emailInput;
    public TextView specialityText;
    public EditText cityInput;
    public EditText promoCodeInput;
    public Button submitButton;
    public Button alreadyAccountButton;
    public AutoCompleteTextView titleInput;
    public TextView termsText;
    public TextView privacyText;
    /**
     * Set from local data or server replies in onResponse. While it is empty, tapping the
     * speciality field fetches instead of opening the dialog.
     */
    public ArrayList<Specialities> specialities;
    /**
     * Set from local data or server replies in onResponse. While it is empty, a city tap fetches
     * instead of opening the dialog.
     */
    public ArrayList<CityResponse> cities;
    /**
     * Set only when a city is picked from the list; the city sent on submit is read from
     * cityInput's text.
     */
    public CityResponse selectedCity;
    /**
     * Read from an intent extra in onActivityCreated, default false; it chooses which broadcast
     * notifySignupResult sends.
     */
    public boolean isFromLoginScreen;
    /**
     * Set on every fetchSpecialities call, so the refetch made after a plain local read sets it
     * back to false.
     */
    public boolean openSpecialityOnLoad;
    public CommonListDialogFragment listDialog;


    @Override
    public VolleyResponseBean doInBackground(final VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = null;
        // Every case ends in a local read. An unknown type leaves the bean null, and the check
        // below replaces it with an empty one.
        switch (response.getLocalBackgroundTaskType()) {
            case ADD_CITIES:
                // Stores the server list that onResponse handed to this task.
                LocalDataServiceImpl.getInstance(app).addCities(response.getDataList());
                // falls through to read back the saved cities
            case GET_CITIES:
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getCitiesList(WebServiceType.GET_CITIES, null, null);
                break;
            case ADD_SPECIALITIES:
                LocalDataServiceImpl.getInstance(app).addSpecialities((ArrayList<Specialities>) response.getDataList());
                // falls through to read back the saved specialities
            case GET_SPECIALITIES:
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getSpecialitiesListVolleyResponse(WebServiceType.GET_SPECIALITIES, null, null);
                break;
        }
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        // Copies the flag onto the read-back so onResponse knows the data follows a server save
        // and does not fetch again.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    /**
     * The argument is not read. Each call shows the loading dialog and asks the server for cities
     * without any updated time.
     */
    public final void fetchCities(boolean isLoading) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getCities(CityResponse.class, this, this);
    }

    public final void fetchSpecialities(boolean openListOnLoad) {
        // Remembered so the speciality list can open once data arrives, in the onResponse branch
        // for GET_SPECIALITIES.
        openSpecialityOnLoad = openListOnLoad;
        activity.showLoadingDialog(false);
        // The latest update time stored locally goes with the request. Even an empty server reply
        // leads to a local read in onResponse, so the list opened after a fetch comes from local
        // storage.
        long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
        WebDataServiceImpl.getInstance(app).getSpecialities(Specialities.class, updatedTime, this, this);
    }

    public void setupScreen() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setupListeners();
        // Needs findViews to have run first, because titleInput is set there.
        setTitleAdapter(titleInput, AutoCompleteTextViewType.DOCTOR_TITLES, doctorTitles);
    }

    /**
     * Does nothing for an empty list. AutoCompleteTextView raises a threshold of 0 to 1, so
     * suggestions start after one typed character, and the drop-down anchors to the field itself.
     * Any exception is only printed.
     */
    public final void setTitleAdapter(AutoCompleteTextView autoCompleteTextView, AutoCompleteTextViewType type, ArrayList<Object> objects) {
        try {
            if (!CommonUtils.isListEmpty(objects)) {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R
                        .layout.spinner_drop_down_item_grey_background, objects, type);
                autoCompleteTextView.setThreshold(0);
                autoCompleteTextView.setAdapter(adapter);
                autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAdded(CommonListDialogType type, Object object) {
        // The dialog is dismissed for every type, even when the picked object is not of the
        // expected class.
        switch (type) {
            case CITY:
                if (object instanceof CityResponse) {
                    CityResponse cityResponse = (CityResponse) object;
                    selectedCity = cityResponse;
                    cityInput.setText(cityResponse.getCity());
                }
                break;
            case SPECIALITY:
                if (object instanceof Specialities) {
                    Specialities speciality = (Specialities) object;
                    // A speciality with an empty super-speciality leaves the text unchanged, so
                    // the speciality check in submitForm still fails if nothing was chosen before.
                    if (!CommonUtils.isStringEmpty(speciality.getSuperSpeciality())) {
                        specialityText.setText(speciality.getSuperSpeciality());
                    }
                }
                break;
        }
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    public void setupListeners() {
        // Assumes the host is a CommonOpenUpActivity; the cast throws a ClassCastException
        // otherwise.
        CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
        commonOpenUpActivity.setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN, rootView);
        specialityText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        alreadyAccountButton.setOnClickListener(this);
        termsText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    public void findViews() {
        nameInput = (EditText) rootView.findViewById(R.id.edit_name);
        mobileInput = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        emailInput = (EditText) rootView.findViewById(R.id.edit_email_address);
        cityInput = (EditText) rootView.findViewById(R.id.edit_city);
        promoCodeInput = (EditText) rootView.findViewById(R.id.edit_promo_code);
        specialityText = (TextView) rootView.findViewById(R.id.tv_speciality);
        titleInput = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_title);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        alreadyAccountButton = (Button) rootView.findViewById(R.id.bt_alreay_have_an_account);
        termsText = (TextView) rootView.findViewById(R.id.tv_terms_of_service);
        privacyText = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
    }

    public final void showListDialog(CommonListDialogType type, ArrayList<?> list) {
        // A new dialog each time. The field keeps the latest one so onItemAdded can dismiss
        // it.
        listDialog = new CommonListDialogFragment(this, type, list);
        listDialog.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
    }


    public final void notifySignupResult(String message) {
        // From the login screen, the message is sent under the LoginFragment class name. Otherwise
        // a static flag on LoginSignupFragment is set before a separate success broadcast.
        if (isFromLoginScreen) {
            CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.LoginFragment", message);
        } else {
            LoginSignupFragment.isSignUpSuccess = true;
            CommonUtils.sendBroadcast(app, "com.pelveren.SIGNUP_SUCCESS", message);
        }

    }

    public final void sendContactUs(String doctorName, String gender, String mobile, String emailAddress, String speciality, String city) {
        activity.showLoadingDialog(false);
        // The title comes straight from the field text, the speciality is wrapped as a one-item
        // list, and the device type is fixed to Android.
        DoctorContactUs doctor = new DoctorContactUs(CommonUtils.getTextString(titleInput), doctorName, gender, mobile, emailAddress,
                new ArrayList<String>() {
                    {
                        add(speciality);
                    }
                }, city, DeviceType.ANDROID);
        // An empty promo code is left off the request instead of being sent blank.
        if (!CommonUtils.isStringEmpty(CommonUtils.getTextString(promoCodeInput))) {
            doctor.setMrCode(CommonUtils.getTextString(promoCodeInput));
        }
        // A String reply comes back to onResponse as DOCTOR_CONTACT_US; a failure goes to
        // onErrorResponse, which hides the loading dialog.
        WebDataServiceImpl.getInstance(app).sendContactUsRequest(String.class, doctor, this, this);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Example: a name filled
     * in but no gender chosen gives the gender message with no field highlighted, since that
     * branch adds nothing to errorFields.
     */
    public final void submitForm() {
        ArrayList<View> errorFields = new ArrayList<>();
        clearErrors();
        String errorMessage = null;
        String doctorName = CommonUtils.getTextString(nameInput);
        // With no button checked, the group returns -1 (View.NO_ID), for which findViewById
        // returns null, so a null genderButton means no gender was chosen.
        View genderButton = rootView.findViewById(genderGroup.getCheckedRadioButtonId());
        String mobile = CommonUtils.getTextString(mobileInput);
        String emailAddress = CommonUtils.getTextString(emailInput);
        String speciality = CommonUtils.getTextViewString(specialityText);
        String city = CommonUtils.getTextString(cityInput);
        if (CommonUtils.isStringEmpty(doctorName)) {
            errorMessage = getResources().getString(R.string.please_enter_name);
            errorFields.add(nameInput);
        } else if (genderButton == null) {
            errorMessage = getResources().getString(R.string.please_select_gender);
        } else if (CommonUtils.isStringEmpty(mobile)) {
            errorMessage = getResources().getString(R.string.please_enter_mobile_no);
            errorFields.add(mobileInput);
        } else if (!CommonUtils.isValidMobileNumber(mobile)) {
            errorMessage = getResources().getString(R.string.please_enter_valid_mobile_no);
            errorFields.add(mobileInput);
        } else if (CommonUtils.isStringEmpty(emailAddress)) {
            errorMessage = getResources().getString(R.string.please_enter_email_address);
            errorFields.add(emailInput);
        } else if (!CommonUtils.isValidEmail(emailAddress)) {
            errorMessage = getResources().getString(R.string.please_enter_valid_email_address);
            errorFields.add(emailInput);
        } else if (CommonUtils.isStringEmpty(speciality)) {
            errorMessage = getResources().getString(R.string.please_select_speciality);
            errorFields.add(specialityText);
        } else if (CommonUtils.isStringEmpty(city)) {
            errorMessage = getResources().getString(R.string.please_select_city);
            errorFields.add(cityInput);
        }

        if (CommonUtils.isStringEmpty(errorMessage)) {
            // The gender sent is the chosen button's tag as a string; genderButton is non-null
            // here because its check passed.
            sendContactUs(doctorName, String.valueOf(genderButton.getTag()), mobile, emailAddress, speciality, city);
        } else {
            ViewUtils.showErrorFields(activity, rootView, errorFields, errorMessage);
        }
    }

    public final void clearErrors() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        // A missing intent or extra leaves isFromLoginScreen false.
        if (intent != null) {
            isFromLoginScreen = intent.getBooleanExtra("isFromLoginScreen", false);
        }
        setupScreen();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submitForm();
                break;
            case R.id.bt_alreay_have_an_account:
                // Closes the form with RESULT_CLOSE for the calling screen.
                activity.setResult(AppConstants.RESULT_CLOSE);
                activity.finish();
                break;
            case R.id.tv_speciality:
                // A tap opens the dialog when the list is loaded. Otherwise it fetches and asks
                // for the dialog to open once the data arrives.
                if (!CommonUtils.isListEmpty(specialities)) {
                    showListDialog(CommonListDialogType.SPECIALITY, specialities);
                } else {
                    fetchSpecialities(true);
                }
                break;
            case R.id.tv_city:
                if (!CommonUtils.isListEmpty(cities)) {
                    showListDialog(CommonListDialogType.CITY, cities);
                } else {
                    // Cities have no open-on-load setting, so after this fetch the tap must be
                    // repeated to see the list.
                    fetchCities(true);
                }
                break;
            case R.id.tv_terms_of_service:
                // The web view type is passed as its ordinal, with request code 0.
                openFragmentWithData(CommonOpenUpFragmentType.TERMS_OF_SERVICE, WebViewType.TERMS_OF_SERVICE.ordinal(), 0);
                break;
            case R.id.tv_privacy_policy:
                openFragmentWithData(CommonOpenUpFragmentType.PRIVACY_POLICY, WebViewType.PRIVACY_POLICY.ordinal(), 0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        super.onErrorResponse(volleyResponseBean, errorMsg);
        String message = errorMsg;
        // A non-empty message from the bean takes precedence over errorMsg.
        if (volleyResponseBean != null && !CommonUtils.isStringEmpty(volleyResponseBean.getErrMsg())) {
            message = volleyResponseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, message);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_CITIES:
                    AppLogger.log(className, "Success GET_CITIES");
                    if (response.isDataFromLocal()) {
                        // Local data replaces the whole list.
                        cities = response.getDataList();
                        if (!CommonUtils.isListEmpty(cities))
                            AppLogger.log(className, "Success onResponse citiesResponse Size " + cities.size() + " isDataFromLocal " + response.isDataFromLocal());
                        // A plain local read while online starts one server fetch and returns
                        // early, keeping the loading dialog up. A read-back after a save carries
                        // the flag and does not fetch again.
                        if (!response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                            fetchCities(false);
                            return;
                        }
                    } else {
                        // An empty server reply changes nothing and falls through to hide the
                        // dialog. A non-empty one is appended, then saved and read back. Unlike
                        // specialities, this path does not return, so the dialog is hidden before
                        // the read-back arrives.
                        if (!CommonUtils.isListEmpty(response.<CityResponse>getDataList())) {
                            if (cities == null) {
                                cities = new ArrayList<>();
                            }
                            cities.addAll(response.<CityResponse>getDataList());
                            // Marks the reply that becomes the task's input, and the read-back
                            // inherits this flag.
                            response.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CITIES, ContactUsFragment.this, ContactUsFragment.this, ContactUsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                        }
                    }
                    break;
                case GET_SPECIALITIES:
                    AppLogger.log(className, "Success GET_SPECIALITIES");
                    if (response.isDataFromLocal()) {
                        // Local data replaces the list, so server items appended earlier give way
                        // to the stored copy.
                        specialities = response.getDataList();
                        if (!CommonUtils.isListEmpty(specialities))
                            AppLogger.log(className, "Success onResponse specialitiesResponse Size " + specialities.size() + " isDataFromLocal " + response.isDataFromLocal());
                        if (!response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                            fetchSpecialities(false);
                            return;
                        }
                    } else {
                        // Both server outcomes end in a local read: a non-empty reply is saved
                        // first, while an empty one only reads what is stored. Each returns early,
                        // so the dialog stays up until that read arrives.
                        if (!CommonUtils.isListEmpty(response.<Specialities>getDataList())) {
                            if (specialities == null) {
                                specialities = new ArrayList<>();
                            }
                            specialities.addAll(response.<Specialities>getDataList());
                            response.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SPECIALITIES, ContactUsFragment.this, ContactUsFragment.this, ContactUsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            return;
                        } else {
                            response.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_SPECIALITIES, ContactUsFragment.this, ContactUsFragment.this, ContactUsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            return;
                        }
                    }
                    // Reached after offline local data or a read-back.
                    if (openSpecialityOnLoad && !CommonUtils.isListEmpty(specialities)) {
                        // Reuses the click path; with the list now non-empty, it opens the dialog.
                        onClick(specialityText);
                    }
                    break;
                case DOCTOR_CONTACT_US:
                    AppLogger.log(className, "Success DOCTOR_CONTACT_US");
                    // Only a String reply counts as success; it is broadcast and the activity
                    // finishes, while any other reply leaves the form open.
                    if (response.getData() != null && response.getData() instanceof String) {
                        AppLogger.log(className, "Success DOCTOR_CONTACT_US send broadcast");
                        notifySignupResult((String) response.getData());
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
            }
        }
        // Hides the dialog on every path that did not return early.
        activity.dismissLoadingDialog();
    }

}
