/*
 * A screen for editing a doctor's contact details: a primary mobile number, an alternate mobile
 * number, a read-only primary email and an alternate email. Once the activity exists, the
 * logged-in user is read from local storage, the views are bound and the primary fields are filled
 * from that user. The stored doctor profile is then loaded on a background task, and its reply
 * fills the alternate fields. On save, the fields are validated and a contact update is sent to
 * the server; a successful reply updates the cached profile, stores it locally and finishes the
 * activity with the profile as its result.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.ViewUtils;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class AddEditContactDetailNewFragment extends PelveRenFragment implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, View.OnClickListener {
    public EditText primaryMobileEditText;
    public EditText alternateMobileEditText;
    public TextView primaryEmailTextView;
    public EditText alternateEmailEditText;
    public LinearLayout containerLeftLayout;
    public Button saveButton;
    /**
     * Set in loadDoctorData only when the stored login has a non-blank unique id; its id keys both
     * the profile lookup and the saved update.
     */
    public User user;
    /**
     * Filled by the GET_DOCTOR_PROFILE reply; the save reply overwrites its contact fields, or
     * creates it if the lookup returned nothing.
     */
    public DoctorProfile doctorProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the super call and is the view that findViewById later
        // searches.
        rootView = inflater.inflate(R.layout.fragment_add_edit_contact_detail_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.setupActivity(activity);
        // loadDoctorData runs here rather than in onCreateView because it needs the activity field
        // for loading and dialogs.
        loadDoctorData();
    }

    public void setClickListeners() {
        saveButton.setOnClickListener(this);
        containerLeftLayout.setOnClickListener(this);
    }


    public final void fetchDoctorProfile() {
        // The spinner stays up until onResponse, onErrorResponse or onNetworkUnavailable calls
        // hideLoading.
        activity.showLoading(false);
        LocalBackgroundTask task = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DOCTOR_PROFILE, this, this, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // The incoming bean carries the task type; an unmatched type falls through and returns a
        // fresh, empty bean.
        VolleyResponseBean volleyResponseBeanLatest = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_DOCTOR_PROFILE:
                // Reads the profile from local storage keyed by the logged-in user's unique id, so
                // user must already be set.
                volleyResponseBeanLatest = LocalDataServiceImpl.getInstance(app).getDoctorProfileResponse(WebServiceType.GET_DOCTOR_PROFILE, user.getUniqueId(), null, null);
                break;
        }
        // The isFromLocalAfterApiSuccess flag is copied from the request bean so the reply keeps
        // it.
        volleyResponseBeanLatest.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return volleyResponseBeanLatest;
    }

    public void findViewById() {
        primaryMobileEditText = (EditText) rootView.findViewById(R.id.edit_primary_mobile_number);
        alternateMobileEditText = (EditText) rootView.findViewById(R.id.edit_alternate_mobile_number);
        primaryEmailTextView = (TextView) rootView.findViewById(R.id.edit_primary_email_address);
        alternateEmailEditText = (EditText) rootView.findViewById(R.id.edit_alternate_email_address);
        saveButton = (Button) rootView.findViewById(R.id.bt_save);
        containerLeftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
    }

    /**
     * The checks run in order and stop at the first failure, so only one view is flagged at a
     * time. For example, with a blank primary mobile and a malformed alternate email, only the
     * primary mobile error is shown. The alternate fields and the primary email are checked only
     * when non-blank.
     */
    public final void validateAndSave() {
        ArrayList<View> viewArrayList = new ArrayList<View>();
        String errMsg = null;
        String primaryMobile = CommonUtils.getEditTextValue(primaryMobileEditText);
        String alternateMobile = CommonUtils.getEditTextValue(alternateMobileEditText);
        String primaryEmail = CommonUtils.getTextViewValue(primaryEmailTextView);
        String alternateEmail = CommonUtils.getEditTextValue(alternateEmailEditText);
        if (CommonUtils.isNullOrBlank(primaryMobile)) {
            viewArrayList.add(primaryMobileEditText);
            errMsg = getResources().getString(R.string.please_enter_mobile_no);
        } else if (!CommonUtils.isValidMobileNo(primaryMobile)) {
            viewArrayList.add(primaryMobileEditText);
            errMsg = getResources().getString(R.string.please_enter_valid_mobile_no);
        } else if (!CommonUtils.isNullOrBlank(alternateMobile) && !CommonUtils.isValidMobileNo(alternateMobile)) {
            viewArrayList.add(alternateMobileEditText);
            errMsg = getResources().getString(R.string.please_enter_valid_alternate_mobile_no);
        } else if (!CommonUtils.isNullOrBlank(primaryEmail) && !CommonUtils.isValidEmail(primaryEmail)) {
            viewArrayList.add(primaryEmailTextView);
            errMsg = getResources().getString(R.string.please_enter_valid_email_address);
        } else if (!CommonUtils.isNullOrBlank(alternateEmail) && !CommonUtils.isValidEmail(alternateEmail)) {
            viewArrayList.add(alternateEmailEditText);
            errMsg = getResources().getString(R.string.please_enter_valid_email_address);
        }
        // errMsg stays null only when every check passed.
        if (CommonUtils.isNullOrBlank(errMsg)) {
            saveContactDetails(alternateMobile, primaryEmail);
        } else
            ViewUtils.showErrorOnViews(activity, rootView, viewArrayList, errMsg);
    }

    /**
     * The alternate email sent is read straight from alternateEmailEditText, and the primary
     * mobile number is re-read from its field. Only the contact fields and the doctor id are set
     * on the new profile.
     */
    public final void saveContactDetails(String alternateMobile, String alternateEmail) {
        activity.showLoading(false);
        DoctorProfile doctorProfileLatest = new DoctorProfile();
        doctorProfileLatest.setMobileNumber(CommonUtils.getEditTextValue(primaryMobileEditText));
        doctorProfileLatest.setDoctorId(user.getUniqueId());
        doctorProfileLatest.setAdditionalNumbers(buildAdditionalNumbers(alternateMobile));
        doctorProfileLatest.setOtherEmailAddresses(buildOtherEmailAddresses(CommonUtils.getEditTextValue(alternateEmailEditText)));
        // The reply arrives in onResponse under ADD_UPDATE_DOCTOR_CONTACT, or in one of the error
        // callbacks.
        WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_DOCTOR_CONTACT, DoctorProfile.class, doctorProfileLatest, this, this);
    }

    /**
     * Blank input yields null rather than an empty list. Any non-blank value yields a one-element
     * list.
     */
    public final List<String> buildAdditionalNumbers(String alternateMobile) {
        if (!CommonUtils.isNullOrBlank(alternateMobile)) {
            List<String> additionalNumbers = new ArrayList<>();
            additionalNumbers.add(alternateMobile);
            return additionalNumbers;
        } else {
            return null;
        }
    }

    /**
     * Same rule as buildAdditionalNumbers: blank gives null, otherwise a single-entry list.
     */
    public final List<String> buildOtherEmailAddresses(String alternateEmail) {
        if (!CommonUtils.isNullOrBlank(alternateEmail)) {
            List<String> otherEmailAddresses = new ArrayList<>();
            otherEmailAddresses.add(alternateEmail);
            return otherEmailAddresses;
        } else {
            return null;
        }
    }


    public void loadDoctorData() {
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a stored user that has a unique id, nothing is bound, no listeners are set and
        // no profile is fetched, so the screen stays inert.
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            findViewById();
            setClickListeners();
            populateFields();
            // The profile fetch comes last because its reply writes into the views bound just
            // above.
            fetchDoctorProfile();

        }
    }

    /**
     * Only the primary fields come from the login user; the alternate fields wait for the profile
     * reply.
     */
    public final void populateFields() {
        primaryMobileEditText.setText(CommonUtils.getValidString(user.getMobileNumber()));
        primaryEmailTextView.setText(CommonUtils.getValidString(user.getEmailAddress()));

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // Every reply ends at hideLoading below, including null beans and unmatched service types.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case ADD_UPDATE_DOCTOR_CONTACT:
                    // Whether or not the reply carries a DoctorProfile, the activity then finishes
                    // with result code 144 and the cached profile wrapped with Parcels under the
                    // doctorProfile extra.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DoctorProfile) {
                        DoctorProfile doctorProfileResponse = (DoctorProfile) volleyResponseBean.getData();
                        // copy the updated contact details into the cached profile
                        if (doctorProfile == null)
                            doctorProfile = new DoctorProfile();
                        doctorProfile.setMobileNumber(doctorProfileResponse.getMobileNumber());
                        doctorProfile.setAdditionalNumbers(doctorProfileResponse.getAdditionalNumbers());
                        doctorProfile.setOtherEmailAddresses(doctorProfileResponse.getOtherEmailAddresses());
                        doctorProfile.setEmailAddress(doctorProfileResponse.getEmailAddress());
                        // The merged profile is written back to local storage so later
                        // GET_DOCTOR_PROFILE lookups see the new contact details.
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(doctorProfile);
                    }
                    ((CommonOpenUpActivity) activity).setResult(144,
                            new Intent().putExtra("doctorProfile", Parcels.wrap(doctorProfile)));
                    ((CommonOpenUpActivity) activity).finish();
                    break;
                case GET_DOCTOR_PROFILE:
                    // The cast assumes the local lookup returns a DoctorProfile or null.
                    doctorProfile = (DoctorProfile) volleyResponseBean.getData();
                    if (doctorProfile != null) {
                        AppLogger.log(className, "Success onResponse doctorProfile " + doctorProfile.getFirstName() + " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
                        // Only the first entry of each list is shown, matching the single value
                        // that the build methods send on save.
                        if (!CommonUtils.isNullOrEmptyList(doctorProfile.getAdditionalNumbers())) {
                            alternateMobileEditText.setText(CommonUtils.getValidString(doctorProfile.getAdditionalNumbers().get(0)));
                        }
                        if (!CommonUtils.isNullOrEmptyList(doctorProfile.getOtherEmailAddresses())) {
                            alternateEmailEditText.setText(CommonUtils.getValidString(doctorProfile.getOtherEmailAddresses().get(0)));
                        }
                    }
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Shows the offline message for any service type and dismisses the spinner started by the
        // fetch or the save.
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }


    @Override
    public void onClick(View v) {
        // The left container acts as a back control and closes the activity without saving.
        switch (v.getId()) {
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
                break;
            case R.id.bt_save:
                validateAndSave();
                break;
        }
    }
}
