/*
 * Lets a doctor compose one message and send it as a bulk SMS to a chosen patient group, to all
 * patients, or to patients picked one by one, for the currently selected clinic. onActivityCreated
 * sets up the views and starts a local background task. doInBackground loads the doctor, profile
 * and clinic from local storage and tags the result FRAGMENT_INITIALISATION. onResponse then fills
 * the header and popups and asks for the user groups. Patients come back from the contacts screen
 * through a local broadcast and gather in patientIds. The radio group sets messageType, which
 * drives both validateAndSend and the request that sendBulkSms2 builds from doctorUser's ids.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.BulkSMSRequest;
import com.pelveren.healthcocoplus.bean.server.BankDetails;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.dialogfragment.SelectTemplateDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.FieldTextWatcher;
import unnamed.LocalBackgroundTask;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import unnamed.PatientDetailsBinder;
import unnamed.PatientSelectView;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;
import unnamed.SmsCreditCounter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SendBulkSmsFragment extends PelveRenFragment implements View.OnClickListener, ClinicProfileProvider,
        LoadMoreListener, PopupSelectionListener, RadioGroup.OnCheckedChangeListener,
        com.pelveren.healthcocoplus.custom.RadioGroup.OnCheckChangedListener, PatientDetailsBinder {
    public EditText messageEditText;
    public TextView tvClear, tvClinicName, tvGroup, tvPatient, tvSelectTemplate, tvCreditCount, tvBalanceCredit;
    public com.pelveren.healthcocoplus.custom.RadioGroup radioGroup;
    public LinearLayout layoutPatient, layoutGroup;
    public Button sendButton;
    public User doctorUser;
    public DoctorProfile doctorProfile;
    public DoctorClinicProfile doctorClinicProfile;
    public List<DoctorClinicProfile> clinicProfiles;
    public ArrayList<UserGroups> userGroups;
    public UserGroups selectedGroup;
    /**
     * Recipient mode: 0 until a radio button is picked, 1 for a group, 2 for all patients, 3 for
     * picked patients; set by the onCheckedChanged handlers and read by validateAndSend and
     * sendBulkSms2.
     */
    public int messageType = 0;
    public LinearLayout layoutPatientNames;
    public User selectedUser;
    /**
     * Set once in onResume so the receiver is registered only once per fragment instance; it is
     * not cleared when the receiver is unregistered in onDestroy.
     */
    public boolean receiverRegistered;
    public RegisteredPatientDetailsNew selectedPatient;
    /**
     * Stays null until the first patient is added in loadSelectedPatient; afterwards each entry
     * matches one row in layoutPatientNames, and bind removes both together.
     */
    public List<String> patientIds;
    public ScrollView scrollView;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(application).getDoctor();
                // Without a logged-in doctor with a unique id, the fields stay unset and an empty
                // FRAGMENT_INITIALISATION bean is still returned.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    doctorUser = loginResponse.getUser();
                    doctorClinicProfile = LocalDataServiceImpl.getInstance(application).getDoctorClinicProfile(doctorUser.getUniqueId(), doctorUser.getForeignLocationId());
                    doctorProfile = LocalDataServiceImpl.getInstance(application).getDoctorProfileObject(doctorUser.getUniqueId());
                    clinicProfiles = doctorProfile.getClinicProfile();
                    LocalDataServiceImpl.getInstance(application).getClinicResponseDetails(0, doctorUser.getUniqueId(), doctorUser.getForeignLocationId(), doctorUser.getForeignHospitalId());
                }
                break;
            case GET_GROUPS:
                // Depends on doctorUser having been filled by the initialisation branch first.
                volleyResponseBean = LocalDataServiceImpl.getInstance(application).getUserGroups(WebServiceType.GET_GROUPS, null, doctorUser.getUniqueId(), doctorUser.getForeignLocationId(), doctorUser.getForeignHospitalId(), null, null);
                break;
            default:
                break;
        }
        // Unhandled task types still yield a non-null bean, so callers never receive null from
        // here.
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        // Carries the caller's local-after-API flag onto whichever bean is returned.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object object) {
        switch (popupWindowType) {
            case CLINIC_LIST:
                if (object instanceof DoctorClinicProfile) {
                    // This local shadows the field of the same name, so a clinic pick changes only
                    // the label and doctorUser's location and hospital ids, which sendBulkSms2
                    // later sends.
                    DoctorClinicProfile doctorClinicProfile = (DoctorClinicProfile) object;
                    tvClinicName.setText(doctorClinicProfile.getLocationName());
                    doctorUser.setForeignLocationId(doctorClinicProfile.getLocationId());
                    doctorUser.setForeignHospitalId(doctorClinicProfile.getHospitalId());
                }
                break;
            case GROUP_LIST:
                if (object instanceof UserGroups) {
                    selectedGroup = (UserGroups) object;
                    tvGroup.setText(selectedGroup.getName());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each row is bound with the child count before it is added, which is its own position in
     * layoutPatientNames, e.g. index 2 when two rows are already shown.
     */
    public final void addPatientView(RegisteredPatientDetailsNew patientDetailsNew) {
        PatientSelectView patientSelectView = new PatientSelectView(activity);
        patientSelectView.bind(patientDetailsNew, this, layoutPatientNames.getChildCount());
        layoutPatientNames.addView(patientSelectView);
    }

    @Override
    public void bind(View view, RegisteredPatientDetailsNew patientDetailsNew) {
        patientIds.remove(patientDetailsNew.getUserId());
        layoutPatientNames.removeView(view);
    }

    /* To listen from broadcast for selected patients result from contact list screen*/
    public static void refreshPatientSelection(SendBulkSmsFragment fragment, boolean fromService) {
        fragment.loadSelectedPatient(fromService);
    }

    /**
     * Receives the REFRESH_SELECTED_PATIENT_LIST local broadcast registered in onResume and loads
     * the patient whose id is in AppConstants.SELECTED_PATIENTS_USER_ID, without the server
     * fallback.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SendBulkSmsFragment.refreshPatientSelection(SendBulkSmsFragment.this, false);
        }
    };

    /**
     * Looks up the patient id held in AppConstants.SELECTED_PATIENTS_USER_ID, adds a row for it
     * and appends its id to patientIds.
     */
    public final void loadSelectedPatient(boolean fromService) {
        AppLogger.log(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.SELECTED_PATIENTS_USER_ID);
        selectedPatient = LocalDataServiceImpl.getInstance(application).getPatientNew(AppConstants.SELECTED_PATIENTS_USER_ID);
        // When called with fromService and the patient is not stored locally, it asks the contacts
        // list by broadcast to refresh that user id from the server and returns, leaving the
        // loader shown.
        if (fromService && selectedPatient == null) {
            activity.showLoading(false);
            CommonUtils.sendBroadcast(application, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.INTENT_REFRESH_CONTACTS_BY_USERID_LIST_FROM_SERVER", AppConstants.SELECTED_PATIENTS_USER_ID);
            return;
        }
        // Reads the patient again through getSelectedPatientNew, and that result is what the row
        // and id come from.
        selectedPatient = LocalDataServiceImpl.getInstance(application).getSelectedPatientNew(AppConstants.SELECTED_PATIENTS_USER_ID);
        activity.hideLoading();
        // Nothing checks for an existing entry, so picking the same patient twice adds a second
        // row and a second id.
        if (patientIds == null)
            patientIds = new ArrayList<>();
        addPatientView(selectedPatient);
        patientIds.add(selectedPatient.getUserId());
    }

    /**
     * Refreshes doctorUser from the stored login when present, then requests groups for its
     * current location and hospital.
     */
    public void fetchUserGroups() {
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(application).getDoctor();
        if (loginResponse != null) {
            doctorUser = loginResponse.getUser();
        }
        // Passes this fragment as both callbacks; onResponse handles GET_GROUPS by storing the
        // list and attaching the group popup.
        LocalDataServiceImpl.getInstance(application).getUserGroups(WebServiceType.GET_GROUPS, null, doctorUser.getUniqueId(), doctorUser.getForeignLocationId(), doctorUser.getForeignHospitalId(), this, this);
    }

    @Override
    public void onFieldTextChanged(View mView, String s) {
        switch (mView.getId()) {
            case R.id.edit_text_msg:
                updateCreditCount(s);
                break;
        }
    }

    /**
     * Shows the character count plus the SMS credits from SmsCreditCounter; a blank message counts
     * 0 credits, e.g. "" reads 0(0 Credit).
     */
    public final void updateCreditCount(String s) {
        SmsCreditCounter messageCreadit = new SmsCreditCounter();
        int credit = 0;
        if (!CommonUtils.isNullOrBlank(s)) {
            credit = messageCreadit.getCreditCount(s);
        }
        tvCreditCount.setText(s.length() + "(" + credit + " Credit)");

    }

    /**
     * Views must be bound before setListeners, because the listeners are attached to the fields
     * bindViews fills.
     */
    public void setupViews() {
        activity.setupActionBar(true);
        bindViews();
        setListeners();
    }

    public void setListeners() {
        messageEditText.addTextChangedListener(new FieldTextWatcher(messageEditText, this));
        tvClear.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        tvSelectTemplate.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        tvPatient.setOnClickListener(this);
    }

    /**
     * Attaches the group popup only when called with true, which onResponse does once groups
     * arrive; the clinic popup is attached on every call, so it is set again after the groups
     * load.
     */
    public final void showSelectionPopups(boolean templateFromServer) {
        if (templateFromServer) {
            showListPopupWithoutIndex(tvGroup, PopupWindowType.GROUP_LIST, (List) userGroups, this);
        }
        showListPopup(tvClinicName, PopupWindowType.CLINIC_LIST, (ArrayList) clinicProfiles, R.layout.popup_window_clinic_list, this);
    }

    /**
     * Fills the clinic label and credit balance from the profile loaded in doInBackground, so it
     * must run after FRAGMENT_INITIALISATION.
     */
    public final void updateHeader() {
        if (doctorClinicProfile != null && !CommonUtils.isNullOrBlank(doctorClinicProfile.getLocationName())) {
            tvClinicName.setText(CommonUtils.formatText(doctorClinicProfile.getLocationName()));
        }
        // The clinic label shows a dropdown arrow and accepts clicks only when the doctor has more
        // than one clinic profile.
        if (doctorProfile.getClinicProfile().size() > 1) {
            tvClinicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            tvClinicName.setEnabled(true);
        } else {
            tvClinicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvClinicName.setEnabled(false);
        }
        // Shows "0" both when there is no bulk SMS credit object and when its balance is zero.
        if (doctorProfile != null && doctorProfile.getBulkSmsCredit() != null &&
                !CommonUtils.isZero(doctorProfile.getBulkSmsCredit().getCreditBalance().intValue())) {
            tvBalanceCredit.setText(String.valueOf(doctorProfile.getBulkSmsCredit().getCreditBalance()));
        } else {
            tvBalanceCredit.setText("0");
        }

    }

    public void bindViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        messageEditText = (EditText) rootView.findViewById(R.id.edit_text_msg);
        tvCreditCount = (TextView) rootView.findViewById(R.id.tv_credit_count);
        tvClear = (TextView) rootView.findViewById(R.id.tv_clear);
        tvClinicName = (TextView) rootView.findViewById(R.id.tv_clinic_name);
        radioGroup = (com.pelveren.healthcocoplus.custom.RadioGroup) rootView.findViewById(R.id.rg_send_to);
        layoutGroup = (LinearLayout) rootView.findViewById(R.id.layout_group);
        layoutPatient = (LinearLayout) rootView.findViewById(R.id.layout_patient);
        sendButton = (Button) rootView.findViewById(R.id.bt_send);
        tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
        tvPatient = (TextView) rootView.findViewById(R.id.tv_patient);
        tvSelectTemplate = (TextView) rootView.findViewById(R.id.tv_select_template);
        tvBalanceCredit = (TextView) rootView.findViewById(R.id.tv_balance_credit);
        layoutPatientNames = (LinearLayout) rootView.findViewById(R.id.layout_patient_names);
        // Sets the counter to its empty state, 0(0 Credit), before any text is typed.
        updateCreditCount("");
    }

    /**
     * Opens the contacts list in CommonOpenUpActivity; the picked patient returns through
     * refreshReceiver's broadcast, not through onActivityResult, which reacts only to request code
     * 245.
     */
    public final void openPatientPicker() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.CONTACTS_LIST.ordinal());
        intent.putExtra("isInHomeActivity", false);
        intent.putExtra("userSelectedData", Parcels.wrap(selectedUser));
        activity.startActivityForResult(intent, 246);
    }

    /**
     * Passes the doctor's titled first name to the template dialog only when it is not blank, and
     * sets this fragment as its target with request code 232.
     */
    public final void openTemplateDialog() {
        SelectTemplateDialogFragment fragment = new SelectTemplateDialogFragment();
        if (!CommonUtils.isNullOrBlank(doctorProfile.getFirstNameWithTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("intentData", doctorProfile.getFirstNameWithTitle());
            fragment.setArguments(bundle);
        }
        fragment.setTargetFragment(this, 232);
        fragment.show(activity.getSupportFragmentManager(), SelectTemplateDialogFragment.class.getSimpleName());
    }

    /**
     * Builds the request from doctorUser's ids, so a clinic picked in the popup decides the
     * location and hospital sent.
     */
    public final void sendBulkSms2() {
        BulkSMSRequest request = new BulkSMSRequest();
        request.setDoctorId(doctorUser.getUniqueId());
        request.setHospitalId(doctorUser.getForeignHospitalId());
        request.setLocationId(doctorUser.getForeignLocationId());
        request.setMessage(CommonUtils.getText(messageEditText));
        // A group id is sent only in mode 1 with a non-blank group id; mode 2 sends neither a
        // group nor patient ids.
        if (messageType == 1 && selectedGroup != null && !CommonUtils.isNullOrBlank(selectedGroup.getUniqueId())) {
            request.setGroupId(selectedGroup.getUniqueId());
        }
        if (messageType == 3 && patientIds != null && patientIds.size() > 0) {
            request.setPatientIds(patientIds);
        }
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(application).sendBulkSms(BankDetails.class, WebServiceType.SEND_BULK_SMS, request, this, this);
    }


    /**
     * Each check overwrites error, so the last failing one is shown: a blank message wins over a
     * missing mode, which wins over a missing group or patient. With a valid message and mode 3
     * but no patients, the toast asks to select a patient.
     */
    public final void validateAndSend() {
        String error = null;
        if (messageType == 1 && selectedGroup == null) {
            error = getResources().getString(R.string.please_select_group);
        }
        if (messageType == 3 && (patientIds == null || patientIds.size() == 0)) {
            error = getResources().getString(R.string.please_select_patient);
        }
        if (messageType == 0) {
            error = getResources().getString(R.string.please_select_msg_type);
        }
        if (CommonUtils.isNullOrBlank(CommonUtils.getText(messageEditText))) {
            error = getResources().getString(R.string.please_enter_valid_text);
        }
        if (CommonUtils.isNullOrBlank(error)) {
            sendBulkSms2();
        } else {
            CommonUtils.showToast(activity, error);
        }
    }

    /**
     * Shows the loader and loads initial data on the thread pool; onResponse hides the loader
     * after FRAGMENT_INITIALISATION arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, SendBulkSmsFragment.this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the message text only for request code 245 with result code -1 and a non-null
        // intent, taking the text from its intentData extra.
        if (requestCode == 245 && resultCode == -1 && data != null) {
            String msg = data.getStringExtra("intentData");
            messageEditText.setText(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_bulk_sms, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against registering the same receiver again on each resume.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.REFRESH_SELECTED_PATIENT_LIST");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                    intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                validateAndSend();
                break;
            case R.id.tv_clear:
                messageEditText.setText("");
                break;
            case R.id.tv_select_template:
                openTemplateDialog();
                break;
            case R.id.tv_patient:
                openPatientPicker();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_group:
                layoutGroup.setVisibility(View.VISIBLE);
                messageType = 1;
                break;
            case R.id.rb_patient:
                layoutGroup.setVisibility(View.GONE);
                messageType = 3;
                break;
            case R.id.rb_all:
                layoutGroup.setVisibility(View.GONE);
                messageType = 2;
                break;
        }
    }

    @Override
    public void onCheckedChanged(com.pelveren.healthcocoplus.custom.RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_patient:
                layoutGroup.setVisibility(View.GONE);
                layoutPatient.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                messageType = 3;
                break;
            case R.id.rb_group:
                layoutGroup.setVisibility(View.VISIBLE);
                layoutPatient.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                messageType = 1;
                break;
            case R.id.rb_all:
                layoutGroup.setVisibility(View.GONE);
                layoutPatient.setVisibility(View.GONE);
                messageType = 2;
                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.log(className, "Success " + response.getWebServiceType());
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    showSelectionPopups(false);
                    updateHeader();
                    fetchUserGroups();
                    break;
                case GET_GROUPS:
                    // The generic data list is cast to UserGroups through a raw list.
                    userGroups = (ArrayList<UserGroups>) (ArrayList) response.getDataList();
                    if (!CommonUtils.isNullOrEmptyList(userGroups)) {
                        AppLogger.log(className, "Success onResponse list Size in page " + userGroups.size());
                    }
                    showSelectionPopups(true);
                    break;
                case SEND_BULK_SMS:
                    activity.onBackPressed();
                    break;
                default:
                    break;
            }
        }
        // Reached for every response, so the loader is hidden whatever the service type.
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }
}
