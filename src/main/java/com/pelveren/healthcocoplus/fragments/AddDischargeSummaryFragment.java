/*
 * Builds or edits a patient's discharge summary on two tabs, a discharge note and a prescription,
 * shown in a ViewPager. onActivityCreated reads the summary and prescription ids from the intent
 * before initData, because setupTabFragments passes prescriptionId to the prescription tab and the
 * background load uses dischargeSummaryId. The background load fills the doctor, patient and
 * dischargeSummary fields, and onResponse reads them to show the date and the patient header. On
 * save, the note tab builds the request, the date text and any valid prescription are added, and
 * it is sent to the web service. A successful reply is stored locally and broadcast, and the
 * activity finishes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.PrescriptionRequestForDischargeSummary;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DischargeSummaryToSend;
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.AppLogger;
import unnamed.BeanCopyUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.SchedulePagerAdapter;

public class AddDischargeSummaryFragment extends PelveRenFragment implements LoadMoreListener, TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds one entry per tab, in the same order the fragments were added to tabAdapter, so a
     * type's index here is its tab position.
     */
    public ArrayList<CommonOpenDetailType> tabTypes;
    public LinearLayout rightActionContainer;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SchedulePagerAdapter tabAdapter;
    public TextView dateTextView;
    /**
     * Read from the intent extras; when it is not blank it is forwarded to the prescription tab so
     * that tab opens that prescription.
     */
    public String prescriptionId;
    /**
     * Read from the intent extras; when it is set, the stored summary is loaded for its date and
     * the id is sent as the unique id on save.
     */
    public String dischargeSummaryId;
    public RegisteredPatientDetailsUpdated patient;
    public User doctor;
    /**
     * Filled only by the background load; it stays null when there is no id or no patient is
     * found.
     */
    public DischargeSummary dischargeSummary;
    public AddDischargeNoteFragment dischargeNoteFragment;
    public AddNewPrescriptionFragment prescriptionFragment;

    /**
     * Only GET_FRAGMENT_INITIALISATION_DATA does work here: it reads the logged-in doctor, the
     * selected patient and, when editing, the stored summary into fields. It tags the result
     * FRAGMENT_INITIALISATION, which is the case onResponse uses to bind the header. Any other
     * task type gets an empty bean.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    doctor = loginResponse.getUser();
                }
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                // The stored summary is looked up by this summary id and the patient's user id, so
                // both must be present; otherwise dischargeSummary stays null and the date field
                // stays blank.
                if (!CommonUtils.isNullOrBlank(dischargeSummaryId) && patient != null) {
                    dischargeSummary = LocalDataServiceImpl.getInstance(app).getDischargeSummary(null, dischargeSummaryId, patient.getUserId());
                }
                break;
        }
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        // Passes the caller's flag through unchanged so the result carries the same origin as the
        // request.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * bindViews must run first because the listener and tab steps use the views it finds.
     * setupTabFragments must come before attachTabsToViewPager because it creates the adapter that
     * step sets. The loading indicator started here is hidden in onResponse or onErrorResponse.
     */
    public void initData() {
        bindViews();
        setupListeners();
        setupTabFragments();
        attachTabsToViewPager();
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * Fills the date only for an existing summary that has a created time. A blank field later
     * makes saveDischargeSummary fall back to the current time.
     */
    public final void showDischargeSummaryDate() {
        if (dischargeSummary != null && dischargeSummary.getCreatedTime() != null)
            dateTextView.setText(DateUtils.getFormattedDate(dischargeSummary.getCreatedTime()));
    }

    public void setupListeners() {
        viewPager.addOnPageChangeListener(this);
        ((CommonOpenUpActivity) activity).setRightActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, rootView);
        // Registers this fragment for the action bar save button, whose clicks arrive in onClick
        // as container_right_action.
        rightActionContainer = ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        dateTextView.setOnClickListener(this);
    }

    /**
     * The prescription tab is told to hide its patient header and to behave as part of a discharge
     * summary; the note tab gets no arguments. The two addTab calls fix the tab order: note at
     * position 0, prescription at position 1.
     */
    public final void setupTabFragments() {
        tabTypes = new ArrayList<>();
        dischargeNoteFragment = new AddDischargeNoteFragment();
        prescriptionFragment = new AddNewPrescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidePatientDetailHeader", true);
        bundle.putBoolean("inDischargeSummary", true);
        if (!CommonUtils.isNullOrBlank(prescriptionId)) {
            bundle.putString("prescriptionId", prescriptionId);
        }
        prescriptionFragment.setArguments(bundle);
        addTab(dischargeNoteFragment, R.string.discharge_note_caps, CommonOpenDetailType.DISCHARGE_SUMMARY);
        addTab(prescriptionFragment, R.string.prescription_caps, CommonOpenDetailType.PRESCRIPTION);
    }

    /**
     * setupWithViewPager is run again here, now that the adapter is set, so the tabs exist before
     * custom views are attached by position.
     */
    public final void attachTabsToViewPager() {
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab is found by the index of its type in tabTypes, so the types must be distinct; a
        // repeated type would resolve to the first tab both times.
        for (CommonOpenDetailType tabType : tabTypes)
            tabLayout.getTabAt(tabTypes.indexOf(tabType)).setCustomView(createTabIndicatorView(tabType));
    }

    /**
     * Inflated without a parent. The icon and the title both come from the tab's
     * CommonOpenDetailType.
     */
    public final View createTabIndicatorView(CommonOpenDetailType tabType) {
        View tabView = activity.getLayoutInflater().inflate(R.layout.tab_indicator_add_visit, null);
        ImageView ivIcon = tabView.findViewById(R.id.iv_icon);
        TextView tvTabText = tabView.findViewById(R.id.tv_tab_text);
        ivIcon.setImageResource(tabType.getTabDrawableId());
        tvTabText.setText(getString(tabType.getTitleId()));
        return tabView;
    }

    public void bindViews() {
        viewPager = rootView.findViewById(R.id.viewpager_add_visit);
        dateTextView = (TextView) rootView.findViewById(R.id.tv_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // The adapter is not set yet at this point; attachTabsToViewPager repeats this call after
        // setting it.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_visit, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPageSelected(int position) {
        // Hides the keyboard whenever another tab is selected, so a keyboard opened on one tab
        // does not stay over the other.
        activity.hideKeyBoard(rootView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Saving is refused only when both tabs fail validation. For example, a valid note (0) with an
     * empty prescription (non-zero) still saves, just without a prescription. A non-zero result
     * from both tabs shows error_blank_discharge_summary instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_right_action:
                int validateResId = 0;
                int dischargeNoteErrorId = dischargeNoteFragment.validateDischargeNote();
                // Despite its name, this holds the prescription tab's validation result, and it is
                // what saveDischargeSummary receives.
                int dischargeSummaryErrorId = prescriptionFragment.validateDrugsAndTests();
                if (dischargeNoteErrorId != 0 && dischargeSummaryErrorId != 0) {
                    validateResId = R.string.error_blank_discharge_summary;
                }
                if (validateResId == 0) {
                    saveDischargeSummary(dischargeSummaryErrorId);
                } else {
                    CommonUtils.showToast(activity, validateResId);
                }
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
        }
    }

    /**
     * Builds the request from the note tab, then adds the date, the id and the prescription. The
     * date text is parsed with dd/MM/yyyy, the pattern showDatePicker writes, so the two must stay
     * in step; an empty field uses the current time instead. The local dischargeSummary hides the
     * field of the same name.
     */
    public final void saveDischargeSummary(int prescriptionErrorId) {
        DischargeSummaryToSend dischargeSummary = dischargeNoteFragment.buildDischargeSummaryToSend();
        if (!CommonUtils.isNullOrBlank(dateTextView.getText().toString())) {
            dischargeSummary.setCreatedTime(DateUtils.getLongFromFormattedDate("dd/MM/yyyy", String.valueOf(dateTextView.getText())));
        } else {
            dischargeSummary.setCreatedTime(DateUtils.getCurrentTimeMillis());
        }
        if (!CommonUtils.isNullOrBlank(dischargeSummaryId)) {
            // Set only when editing, so a new summary is sent without a unique id.
            dischargeSummary.setUniqueId(dischargeSummaryId);
        }
        // the prescription is attached only when its tab passed validation
        if (prescriptionErrorId == 0) {
            PrescriptionRequest prescriptionRequest = prescriptionFragment.buildPrescriptionRequest();
            PrescriptionRequestForDischargeSummary prescriptionRequestForDischargeSummary = new PrescriptionRequestForDischargeSummary();
            try {
                // Copies the prescription tab's request into the discharge-summary specific type.
                // If copying throws, the trace is printed and the object is still attached with
                // whatever was copied.
                BeanCopyUtils.copyProperties(prescriptionRequestForDischargeSummary, prescriptionRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dischargeSummary.setPrescriptions(prescriptionRequestForDischargeSummary);
        }
        activity.showLoading(false);
        // The reply is parsed as DischargeSummary and comes back to onResponse as
        // ADD_DISCHARGE_SUMMARY, or to onErrorResponse on failure.
        WebDataServiceImpl.getInstance(app).addDischargeSummary(DischargeSummary.class, dischargeSummary, this, this);
    }

    /**
     * The dialog always opens on today's date, not on the date already in the field. The chosen
     * day is written back as dd/MM/yyyy text, and that text is the only place the selected date is
     * kept until save.
     */
    public final void showDatePicker() {
        Calendar mcurrentDate = DateUtils.getFormattedCalendar(Calendar.getInstance(), DateUtils.getDateFormat("dd/MM/yyyy"));
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                dateTextView.setText(DateUtils.formatDate("dd/MM/yyyy", selectedyear, selectedmonth, selectedday, 0, 0, 0));
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DATE));
        mDatePicker.show();
    }

    @Override
    public void onTabChanged(String s) {
        hideKeyboard(rootView);
    }

    /**
     * For FRAGMENT_INITIALISATION, the date and header are shown only when both doctor and patient
     * were loaded. For ADD_DISCHARGE_SUMMARY, the activity finishes either way. Only a returned
     * DischargeSummary is stored locally, triggers the list broadcast and sets result code 188.
     * The loading indicator is hidden after every case.
     */
    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        if (responseBean.getWebServiceType() != null) {
            AppLogger.debug(className, "Success " + responseBean.getWebServiceType());
            switch (responseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (doctor != null && patient != null) {
                        AppLogger.debug(className, "Selected patient " + patient.getLocalPatientName());
                        showDischargeSummaryDate();
                        bindUpdatedPatientHeader(PatientProfileScreenType.IN_ADD_VISIT_HEADER, rootView, patient, doctor);
                    }
                    break;
                case ADD_DISCHARGE_SUMMARY:
                    if (responseBean.getData() != null && responseBean.getData() instanceof DischargeSummary) {
                        DischargeSummary data = (DischargeSummary) responseBean.getData();
                        LocalDataServiceImpl.getInstance(app).addDischargeSummary(data);
                        CommonUtils.sendBroadcast(app, "com.pelveren.DISCHARGE_SUMMARY_LIST_LOCAL");
                        activity.setResult(188, null);
                    }
                    activity.finish();
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean responseBean, String errorMsg) {
        // Uses the server's error text when the bean has a non-blank one; otherwise it shows the
        // generic error string.
        String message = responseBean != null && !CommonUtils.isNullOrBlank(responseBean.getErrMsg()) ? responseBean.getErrMsg()
                : getResources().getString(R.string.error);
        activity.hideLoading();
        CommonUtils.showToastMessage(activity, message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extras must be read before initData, because tab setup and the background load both
        // use these ids.
        Intent intent = activity.getIntent();
        if (intent != null) {
            dischargeSummaryId = intent.getStringExtra("dischargeSummaryId");
            prescriptionId = intent.getStringExtra("prescriptionId");
        }
        initData();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }

    /**
     * Creates the pager adapter on first use. Every call appends the fragment to the adapter and
     * its type to tabTypes together, which keeps their indices aligned.
     */
    public final void addTab(Fragment fragment, int tabTitleId, CommonOpenDetailType tabType) {
        if (tabAdapter == null) {
            tabAdapter = new SchedulePagerAdapter(fragmentManager);
        }
        tabAdapter.addFragment(fragment, getResources().getString(tabTitleId));
        tabTypes.add(tabType);
    }


}
