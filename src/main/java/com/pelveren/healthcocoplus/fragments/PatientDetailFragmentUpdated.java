/*
 * Shows one patient's record screen: a header, a row of add-record options paged horizontally with
 * page bullets, an embedded CommonOpenPatientDetailFragment listing record types, and call, back
 * and edit buttons. onActivityCreated reads the patient id from the launching intent, builds the
 * views and the embedded fragment, then runs a LocalBackgroundTask whose doInBackground loads the
 * patient and the logged-in doctor's user, clinic and doctor profiles from local storage.
 * onResponse then binds the header and option list, or fetches the profile from the server when no
 * local patient exists, and requests the patient's due and advance amounts. The static
 * AppConstants.selectedPatientId is shared with every storage and server lookup and is cleared in
 * onDestroy. Two local broadcast receivers, registered once in onResume, refresh access state or
 * repeat the whole load.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AmountResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.OnPatientDetailListener;
import unnamed.RecyclerPageSnapper;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as the listener for its own views, web responses, errors, the local task and the embedded
 * detail fragment, so every callback below arrives on this one instance.
 */
public class PatientDetailFragmentUpdated extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, DatePickerSelectionListener, LoadMoreListener, OnPatientDetailListener {
    public LinearLayout headerLayout;
    public LinearLayout shimmerTopContainer;
    public RecyclerView optionList;
    public LinearLayout bulletsContainer;
    public LinearLayout patientDetailContainer;
    public ImageButton backButton;
    public FloatingActionButton callButton;
    /**
     * Patient being shown. It is set from local storage, from the profile request or after an edit
     * result, and it is read by the embedded fragment through getPatient.
     */
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Id taken from the launching intent. When non-null it overwrites
     * AppConstants.selectedPatientId before each local or server lookup.
     */
    public String selectedPatientId;
    /**
     * Tab items last read from the embedded fragment in setupOptionList.
     */
    public ArrayList<CommonOpenDetailType> detailTypes;
    /**
     * Logged-in doctor's user. It stays null until doInBackground finds one with a non-blank
     * unique id, and onResponse binds nothing while it is null. Its location and hospital ids
     * scope the server requests.
     */
    public User user;
    public CommonOpenPatientDetailFragment patientDetailFragment;
    public AmountResponse amountResponse;
    public DoctorClinicProfile clinicProfile;
    public DoctorProfile doctorProfile;
    /**
     * Set once the receivers are registered, so repeated onResume calls don't register them again.
     * Nothing sets it back to false.
     */
    public boolean receiversRegistered;

    /**
     * Reacts to the REFRESH_GLOBAL_RECORDS_ACCESS local broadcast registered in onResume by
     * calling updateOtpState.
     */
    public BroadcastReceiver refreshGlobalAccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOtpState();
        }
    };

    /**
     * Reacts to REFRESH_PATIENT_PROFILE by repeating the full start-up load: first local patient
     * and doctor data, then the amount request. loadPatientAmount reads user, so the first load
     * must already have set it.
     */
    public BroadcastReceiver refreshPatientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, PatientDetailFragmentUpdated.this, PatientDetailFragmentUpdated.this, PatientDetailFragmentUpdated.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            loadPatientAmount();

        }
    };

    /**
     * Builds the result for the local initialisation task. The FRAGMENT_INITIALISATION type set
     * here is the case onResponse reacts to.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        // Only the initialisation task type builds a result here.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // The lookup below goes by the global id. When the intent supplied an id, that id
                // replaces the global one; when it did not, whatever AppConstants already held is
                // used.
                if (selectedPatientId != null)
                    AppConstants.selectedPatientId = selectedPatientId;
                // A patient missing from storage leaves patient null, which later makes
                // bindPatientOrFetch ask the server instead.
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // User, clinic and doctor profiles load only for a stored doctor with a non-blank
                // unique id. Otherwise user keeps its earlier value, and onResponse skips binding
                // while it is null.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(), user.getForeignLocationId());
                    doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
                }
                break;

        }

        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }


    /**
     * Marks only the child at position as selected and clears all the others, so one bullet shows
     * as current. A position outside the child range leaves none selected.
     */
    @Override
    public void selectChildAt(int position, LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);

            if (i == position) {
                child.setSelected(true);
            } else child.setSelected(false);
        }
    }


    /**
     * Opens the add screen for the chosen record type. Most types use request code 134, whose
     * results onActivityResult maps to a detail screen. REGISTER and VACCINATION use 182 and 189
     * instead, which that 134 branch does not handle. Types not listed do nothing.
     */
    @Override
    public void onAddClicked(CommonOpenDetailType commonOpenTabType) {
        switch (commonOpenTabType) {
            case VISIT:
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_VISIT, null, null, 134);
                break;
            case APPOINTMENT:
                // Extras pair key names in order with the values after them: the screen-type
                // ordinal goes under the first key and the current user under the second.
                openFragmentWithExtras(CommonOpenUpFragmentType.BOOK_APPOINTMENT, 134, new String[]{"isFromCalendarFragment", "userSelected"},
                        BookAppointmentFromScreenType.APPOINTMENTS_LIST_ADD_NEW.ordinal(), user);
                break;
            case CLINICAL_NOTES:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_CLINICAL_NOTE, null, 134);
                break;
            case PRESCRIPTION:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, null, 134);
                break;
            case TREATMENT:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_TREATMENT, null, 134);
                break;
            case INVOICE:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_INVOICE, null, 134);
                break;
            case RECEIPT:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_RECEIPT, null, 134);
                break;
            case DISCHARGE_SUMMARY:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_DISCHARGE_SUMMARY, null, 134);
                break;
            case REGISTER:
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_CONSENT_FORM, null, null, 182);
                break;
            case VACCINATION:
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_VACCINATION, null, null, 189);
                break;

        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Requests the patient's due and advance amounts, and the reply arrives as GET_AMOUNT in
     * onResponse. Offline, only a toast is shown. Nothing is requested while the patient or its
     * userId is null. user must already be set because its location and hospital ids scope the
     * request.
     */
    public final void loadPatientAmount() {
        CommonUtils.checkNetworkStatus(activity);
        if (AppConstants.isOnline) {
            if (patient != null && patient.getUserId() != null) {
                WebDataServiceImpl.getInstance(app).getPatientAmountDetails(AmountResponse.class, WebServiceType.GET_AMOUNT, user.getForeignLocationId(),
                        user.getForeignHospitalId(), patient.getUserId(), this, this);
            }
        } else {
            CommonUtils.showToast(activity, R.string.user_offline);
        }
    }

    /**
     * Exposes the current patient through OnPatientDetailListener. It is null until a load has
     * found one.
     */
    @Override
    public RegisteredPatientDetailsUpdated getPatient() {
        return patient;
    }


    /**
     * Views must be found before click listeners are attached to them, and the embedded fragment
     * is added last. The intent id is read here, before the local task starts, so doInBackground
     * can use it.
     */
    public void initialize() {

        selectedPatientId = activity.getIntent().getStringExtra("selectedPatientId");
        findViews();
        setupClickListeners();
        addPatientDetailFragment();
    }


    /**
     * Builds one bullet per page of four options and selects the first. For example, 10 options
     * give 10 / 4 = 2 full pages plus one for the remainder of 2, so 3 bullets. 8 options give
     * exactly 2, and 0 give none, in which case the selection call marks nothing.
     */
    public final void setupBullets(int count) {
        // one bullet per page of four options
        int pages = count / 4;
        if (!CommonUtils.isNullOrZeroNumber(count % 4)) pages += 1;

        // Clears the bullets from any earlier call so repeated setup does not stack them.
        bulletsContainer.removeAllViews();

        for (int i = 0; i < pages; i++) {
            LinearLayout bullet = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.bullet_white_translucent_font_awesom, null);
            bullet.setSelected(false);
            bulletsContainer.addView(bullet);
        }

        selectChildAt(0, bulletsContainer);

    }

    /**
     * With a patient present, binds the header, and builds the option list only while the
     * RecyclerView has no fling listener. With no patient, asks the server for the profile. That
     * reply comes back as GET_PATIENT_PROFILE and calls this method again with patient set. user
     * must be non-null on both paths.
     */
    public final void bindPatientOrFetch() {
        if (patient != null) {
            refreshHeader();
            if (optionList.getOnFlingListener() == null) {
                setupOptionList();
            }
        } else {
            // Keeps the global id in line with the intent's id before the request reads it.
            if (selectedPatientId != null) AppConstants.selectedPatientId = selectedPatientId;
            WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
        }
    }


    /**
     * Binds the patient into the action-bar header, loads the patient's OTP state for this user
     * and hides the embedded fragment's shimmer. patient, user and patientDetailFragment must all
     * be set first.
     */
    public final void refreshHeader() {

        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_ACTION_BAR, headerLayout, patient, user);
        loadPatientOtpStatus(user, patient);
        patientDetailFragment.hideShimmer();
    }


    /**
     * Puts an edit icon on the host activity's action bar and routes its clicks, plus those of the
     * back and call buttons, to onClick. The host activity must be a CommonOpenUpActivity for the
     * casts to succeed.
     */
    public void setupClickListeners() {
        ((CommonOpenUpActivity) activity).setRightActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_EDIT, rootView);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    /**
     * Fills the horizontal option list with those of the embedded fragment's tab items that need
     * an add icon, attaches the snapper and keeps the bullets in step. When the fragment is
     * missing or has no tabs, the list is empty and no bullets are built. It also swaps the top
     * shimmer for the list.
     */
    public final void setupOptionList() {

        ArrayList<CommonOpenDetailType> addIconRequiredDetailType = new ArrayList<>();
        // The assignment inside the condition also stores the tab items in detailTypes.
        if (patientDetailFragment != null && !CommonUtils.isNullOrEmptyList(detailTypes = patientDetailFragment.getTabItems())) {
            for (CommonOpenDetailType type : detailTypes)
                if (type.isAddIconRequired()) addIconRequiredDetailType.add(type);
        }

        optionList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ItemListAdapter adapter = new ItemListAdapter(activity, AdapterType.ADD_EMR_OPTION, this);

        ArrayList<Object> items = new ArrayList<>(addIconRequiredDetailType);
        adapter.setItems(items);

        optionList.setAdapter(adapter);
        optionList.setVisibility(View.VISIBLE);
        shimmerTopContainer.setVisibility(View.GONE);
        RecyclerPageSnapper rvHelper = new RecyclerPageSnapper(4);

        rvHelper.attachToRecyclerView(optionList);

        rvHelper.setOnPageChangeListener(new RecyclerPageSnapper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // Maps the reported position to a bullet by integer division by four: position 5
                // selects bullet 1, position 3 selects bullet 0, and 0 stays 0.
                int tenIndex = position;
                if (position > 0) tenIndex = position / 4;
                selectChildAt(tenIndex, bulletsContainer);
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same mapping as onPageChanged, so both callbacks highlight the same
                // bullet.
                int tenIndex = position;
                if (position > 0) tenIndex = position / 4;
                selectChildAt(tenIndex, bulletsContainer);
            }
        });
        // Bullets are built from the final item count, one per started group of four.
        setupBullets(items.size());

    }

    /**
     * Creates the embedded detail fragment with this fragment as its listener and places it in
     * container_patient_detail, tagged with its class name. commitAllowingStateLoss lets the
     * commit go through even after state has been saved, at the cost of that change being absent
     * from the saved state.
     */
    public final void addPatientDetailFragment() {
        patientDetailFragment = new CommonOpenPatientDetailFragment(this);
        FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
        transactionBuilder.replace(R.id.container_patient_detail, patientDetailFragment, patientDetailFragment.getClass().getSimpleName());
        transactionBuilder.commitAllowingStateLoss();


    }


    /**
     * Looks up every view this fragment uses from rootView, so it must run after onCreateView. The
     * two access buttons go into the inherited quickActionButtons list and are hidden at once. The
     * top shimmer stays shown until setupOptionList replaces it.
     */
    public void findViews() {
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header);

        quickActionButtons = new ArrayList<>();
        quickActionButtons.add((ImageButton) rootView.findViewById(R.id.bt_global_record_access));
        // The second access button sits inside the header, so it is found through headerLayout.
        quickActionButtons.add((ImageButton) headerLayout.findViewById(R.id.bt_global_record_access_header));

        hideQuickActions();

        optionList = (RecyclerView) rootView.findViewById(R.id.rv_option_list);
        bulletsContainer = (LinearLayout) rootView.findViewById(R.id.container_bullets);
        patientDetailContainer = (LinearLayout) rootView.findViewById(R.id.container_patient_detail);

        backButton = (ImageButton) rootView.findViewById(R.id.bt_back);
        callButton = (FloatingActionButton) rootView.findViewById(R.id.bt_call);

        shimmerTopContainer = (LinearLayout) rootView.findViewById(R.id.container_shimmer_top);
        shimmerTopContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Opens the detail screen for one record type, given as a CommonOpenDetailType ordinal, with
     * request code 134. The five keys pair in order with the type, user, patient, doctor profile
     * and clinic profile, any of which may still be null.
     */
    public final void openDetailFragment(int detailTagType) {
        openFragmentWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 134, new String[]{"detailTagType", "user_data", "selectedPatient", "selected_doctor_data", "doctorClinicProfile"},
                detailTagType, user, patient, doctorProfile, clinicProfile);
    }

    /**
     * Launches a new CommonOpenUpActivity showing the patient profile. It passes
     * selectedPatientId, which is null when the launching intent had none.
     */
    public final void openPatientProfileScreen() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_PROFILE.ordinal());
        intent.putExtra("selectedPatientId", selectedPatientId);
        startActivity(intent);
    }

    /**
     * Opens patient registration in edit mode for the given id with request code 134. A result of
     * 128 makes onActivityResult reload the patient and open the profile screen.
     */
    public void openPatientEdit(String uniqueId) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal());
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("isEditPatient", true);
        startActivityForResult(intent, 134);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the views and the embedded detail fragment and reads the intent's patient id, then
        // starts the local load of patient, doctor and clinic data, which uses that id.
        initialize();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only results for request code 134 are handled. Each listed result code opens the detail
     * screen for its record type, 128 re-reads the stored patient before opening the profile
     * screen, and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result codes tell which kind of record was just added
        if (requestCode == 134)
            switch (resultCode) {
                case 181:
                    openDetailFragment(CommonOpenDetailType.VISIT.ordinal());
                    break;
                case 173:
                    openDetailFragment(CommonOpenDetailType.APPOINTMENT.ordinal());
                    break;
                case 108:
                    openDetailFragment(CommonOpenDetailType.CLINICAL_NOTES.ordinal());
                    break;
                case 103:
                    openDetailFragment(CommonOpenDetailType.PRESCRIPTION.ordinal());
                    break;
                case 206:
                    openDetailFragment(CommonOpenDetailType.TREATMENT.ordinal());
                    break;
                case 207:
                    openDetailFragment(CommonOpenDetailType.INVOICE.ordinal());
                    break;
                case 208:
                    openDetailFragment(CommonOpenDetailType.RECEIPT.ordinal());
                    break;
                case 188:
                    openDetailFragment(CommonOpenDetailType.DISCHARGE_SUMMARY.ordinal());
                    break;
                case 184:
                    openDetailFragment(CommonOpenDetailType.REGISTER.ordinal());
                    break;
                case 189:
                    openDetailFragment(CommonOpenDetailType.VACCINATION.ordinal());
                    break;
                case 230:
                    openDetailFragment(CommonOpenDetailType.GROWTH_CHART.ordinal());
                    break;
                case 231:
                    openDetailFragment(CommonOpenDetailType.BABY_ACHIEVEMENTS.ordinal());
                    break;
                case 128:
                    patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                    openPatientProfileScreen();
                    break;
            }
    }

    /**
     * Handles back, call, every edit control and the prescription shortcut. Other view ids do
     * nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_back:
                activity.finish();
                break;
            case R.id.bt_call:
                // Needs a patient with a non-blank primary number, or a no-number toast is shown
                // instead. The secondary number is read only from the nested patient record.
                if (patient != null && !CommonUtils.isNullOrBlank(patient.getMobileNumber())) {
                    String number;
                    // mask all but the last four digits unless the clinic allows showing them
                    if (clinicProfile != null && clinicProfile.getDentalChain()) {
                        // Digits show only when showPatientNumber is true, and null counts as
                        // false. The pattern replaces every character that has at least four more
                        // after it, so 12345678 becomes ****5678, and a number of four or fewer
                        // characters stays as it is.
                        if (clinicProfile.getShowPatientNumber() != null && clinicProfile.getShowPatientNumber()) {
                            number = patient.getMobileNumber();
                        } else
                            number = patient.getMobileNumber().replaceAll(".(?=.{4})", "*");

                    } else {
                        // A clinic outside a dental chain, or a missing clinic profile, shows the
                        // number unmasked.
                        number = patient.getMobileNumber();
                    }
                    // Stays null without a non-blank secondary number, which selects the
                    // single-number confirmation below.
                    String secNumber = null;
                    if (patient.getPatient() != null && !CommonUtils.isNullOrBlank(patient.getPatient().getSecMobile())) {
                        // Applies the same masking rule as for the primary number.
                        if (clinicProfile != null && clinicProfile.getDentalChain()) {
                            if (clinicProfile.getShowPatientNumber() != null && clinicProfile.getShowPatientNumber()) {
                                secNumber = patient.getPatient().getSecMobile();
                            } else
                                secNumber = patient.getPatient().getSecMobile().replaceAll(".(?=.{4})", "*");

                        } else {
                            secNumber = patient.getPatient().getSecMobile();
                        }
                    }
                    // Two numbers open a chooser, and a single number opens a confirmation.
                    if (secNumber != null)
                        activity.showCallNumberChooser(number, secNumber);
                    else {
                        activity.showCallConfirmation(number);
                    }
                } else
                    CommonUtils.showToastMessage(activity, getResources().getString(R.string.no_number_found));
                break;
            case R.id.bt_edit_patient_groups:
            case R.id.bt_edit_patient_notes:
            case R.id.bt_edit_patient_contact:
            case R.id.bt_edit_patient_profile:
            case R.id.container_right_action:
                // Editing needs a connection. Offline, only the offline toast is shown.
                CommonUtils.checkNetworkStatus(activity);
                if (AppConstants.isOnline) openPatientEdit(AppConstants.selectedPatientId);
                else onNetworkUnavailable(null);
                break;
            case R.id.bt_prescription:
                // Uses the same request code 134 as the add actions, so its result passes through
                // the same mapping in onActivityResult.
                openFragmentWithData(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, null, 134);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into the inherited rootView, from which findViews later reads every
        // view.
        rootView = inflater.inflate(R.layout.fragment_patient_detail_updated, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Clears the global patient id so later screens don't inherit it, and unregisters both
     * receivers registered in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConstants.selectedPatientId = null;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshGlobalAccessReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshPatientReceiver);

    }

    /**
     * Prefers the error bean's non-blank message over the one passed in, then shows whichever is
     * left as a toast.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean error, String errorMessage) {
        if (error != null && !CommonUtils.isNullOrBlank(error.getErrMsg())) errorMessage = error.getErrMsg();

        CommonUtils.showToastMessage(activity, errorMessage);
    }

    /**
     * Every service type gets the same offline toast, and onClick passes null.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers both local broadcast receivers on the first resume only. They are unregistered
     * only in onDestroy, so they keep firing while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            IntentFilter refreshGlobalAccessFilter = new IntentFilter();
            refreshGlobalAccessFilter.addAction("com.pelveren.REFRESH_GLOBAL_RECORDS_ACCESS");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshGlobalAccessReceiver,
                    refreshGlobalAccessFilter);
            IntentFilter refreshPatientFilter = new IntentFilter();
            refreshPatientFilter.addAction("com.pelveren.REFRESH_PATIENT_PROFILE");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshPatientReceiver,
                    refreshPatientFilter);
            receiversRegistered = true;
        }


    }

    /**
     * Opens the detail screen for each listed record type, passing its ordinal. PROFILE opens the
     * profile screen instead, and any other type is ignored.
     */
    @Override
    public void onDetailSelected(CommonOpenDetailType commonOpenDetailType, int position) {
        switch (commonOpenDetailType) {
            case VISIT:
            case APPOINTMENT:
            case CLINICAL_NOTES:
            case PRESCRIPTION:
            case TREATMENT:
            case INVOICE:
            case RECEIPT:
            case DISCHARGE_SUMMARY:
            case REGISTER:
            case VACCINATION:
            case GROWTH_CHART:
            case BABY_ACHIEVEMENTS:
            case HISTORY:
            case MY_FILES:
            case LAB_REPORTS:
            case DENTAL_IMAGING_REPORT:
                openDetailFragment(commonOpenDetailType.ordinal());
                break;
            case PROFILE:
                openPatientProfileScreen();
                break;

        }
    }

    /**
     * Dispatches by service type after the superclass has seen the response. A null response or a
     * null type does nothing.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        super.onResponse(response);
        if (response != null && response.getWebServiceType() != null)
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:

                    // Without a stored doctor user, neither the header nor the amount is loaded,
                    // since both need the user's ids.
                    if (user != null) {
                        bindPatientOrFetch();
                        loadPatientAmount();
                    }
                    break;
                case GET_PATIENT_PROFILE:
                    if (response.getData() != null && response.getData() instanceof RegisteredPatientDetailsUpdated) {
                        patient = (RegisteredPatientDetailsUpdated) response.getData();
                        // Stores the fetched profile locally, requests its amounts, then binds.
                        // With patient now set, bindPatientOrFetch takes the binding branch
                        // instead of fetching again.
                        LocalDataServiceImpl.getInstance(app).addPatient(patient);

                        loadPatientAmount();
                        bindPatientOrFetch();
                    }
                    break;
                // Copies the due and advance totals onto the patient and stores it. It then reads
                // the patient back by the global id, so patient holds the stored copy, and hides
                // the detail fragment's shimmer.
                case GET_AMOUNT:
                    if (response.getData() != null && response.getData() instanceof AmountResponse) {
                        amountResponse = (AmountResponse) response.getData();
                        if (patient != null) {
                            patient.setTotalDueAmount(amountResponse.getTotalDueAmount());
                            patient.setTotalRemainingAdvanceAmount(amountResponse.getTotalRemainingAdvanceAmount());
                        }

                        LocalDataServiceImpl.getInstance(app).addPatient(patient);
                        patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                        getPatient();
                        patientDetailFragment.hideShimmer();
                    }
                    break;
            }
    }

    @Override
    public void onPostExecute(VolleyResponseBean errorResponse) {

    }

    /**
     * No paging happens here: loadMore does nothing and isLoading always reports false.
     */
    @Override
    public void loadMore() {

    }


}
