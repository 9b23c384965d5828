/*
 * Hosts an advice tab and an analytics tab, with a month picker and a doctor dropdown that drive
 * the analytics tab. On activity creation a local background task runs doInBackground, which reads
 * the logged-in user, their clinic profile and the clinic's doctor list from local storage; the
 * FRAGMENT_INITIALISATION response then builds the tabs and the dropdown. Each tab is loaded on
 * its first selection, and afterwards month, doctor and search changes are pushed straight into
 * the child fragments. currentUser, selectedDate and currentTab are shared by these callbacks, and
 * currentUser is written in doInBackground before onResponse reads it.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.MonthYearPickerDialog;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.DateUtils;
import org.parceler.Parcels;
import unnamed.AppConstants;
import unnamed.SchedulePagerAdapter;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;

public class NutritionDashboardFragment extends PelveRenFragment implements LoadMoreListener, ViewPager.OnPageChangeListener, View.OnClickListener, TextWatcher, PopupSelectionListener, DatePickerDialog.OnDateSetListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * 0 for the advice tab, 1 for analytics; afterTextChanged uses it to decide whether search
     * text is forwarded.
     */
    private int currentTab;
    private SchedulePagerAdapter pagerAdapter;

    private NutritionAdviceFragment adviceFragment;
    private NutritionAnalyticsFragment analyticsFragment;
    /**
     * Each flag makes the matching tab's first load happen only once, on its first selection in
     * onPageSelected.
     */
    private boolean adviceLoaded, analyticsLoaded;

    private User currentUser;
    private ClinicDoctorProfile doctorProfile;
    /**
     * Parsed back from the "MMM yy" label in findViews and onDateSet, so it carries only what the
     * label shows, the month and year.
     */
    private Long selectedDate;

    /**
     * Filled by doInBackground; its size decides in updateDoctorName whether the dropdown is
     * enabled.
     */
    private List<ClinicDoctorProfile> doctorList;

    private EditText searchEditText;
    private ImageView clearSearchIcon;

    private LinearLayout dateLayout;
    private TextView timePeriodText;
    private TextView doctorNameText;
    //region ==============================Data_Methods===========================================
    private void populateDoctorDropdown() {
        /*Populate doctors on appropriate popup*/
            showListPopup(doctorNameText, PopupWindowType.DOCTOR_LIST, (ArrayList) doctorList, R.layout.popup_window_clinic_list, this);
    }


    /**
     * Views are found first because setupListeners attaches listeners to them.
     */
    protected void initialize() {
        findViews();
        setupListeners();
    }

    protected void setupListeners() {
        viewPager.addOnPageChangeListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        // The search bar and its clear button belong to the host's toolbar, so the host must be a
        // CommonOpenUpActivity for these casts.
        searchEditText = ((CommonOpenUpActivity) activity).setSearchBarInToolbar(R.string.search_patient_with_name, this);
        clearSearchIcon = ((CommonOpenUpActivity) activity).setClearSearchButton();
        timePeriodText.setOnClickListener(this);
    }

    /*Setup ViewPager and add all tabs*/
    private void setupTabs() {
        // Fresh child fragments are created each time setupTabs runs; the dashboard keeps
        // references to call them directly later.
        adviceFragment = new NutritionAdviceFragment();
        analyticsFragment = new NutritionAnalyticsFragment();
        addTab(adviceFragment, R.string.advice);
        addTab(analyticsFragment, R.string.analytics);
        // Keeps both tabs alive. onDateSet and onItemSelected call analyticsFragment even while
        // the advice tab is showing, and it needs its views bound.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // The offscreen limit is set before the adapter so both pages are created together.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /*Adding new fragment as tab*/
    private void addTab(PelveRenFragment fragment, int tabId) {
        // The adapter is created by the first addTab and reused for the second, so both tabs share
        // it.
        if (pagerAdapter == null)
            pagerAdapter = new SchedulePagerAdapter(fragmentManager);
        Bundle bundle = new Bundle();
        // All three keys receive the same currentUser; NutritionAnalyticsFragment reads only
        // "user_data", and currentUser must already be loaded when this runs.
        bundle.putParcelable("user_data", Parcels.wrap(currentUser));
        bundle.putParcelable("selected_doctor_data", Parcels.wrap(currentUser));
        bundle.putParcelable("selected_doctor_list_data", Parcels.wrap(currentUser));
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getResources().getString(tabId));
    }

    /*Find reference of views*/
    protected void findViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_search);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.layout_date);
        timePeriodText = (TextView) rootView.findViewById(R.id.tv_time_period);
        doctorNameText = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        // The label is built from today's date, and selectedDate is parsed back from that text so
        // the label and the value sent to the server agree.
        Calendar calendar = DateUtils.getCalendarInstance();
        timePeriodText.setText(DateUtils.getFormattedDateTime("MMM yy", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0));
        selectedDate = DateUtils.getLongFromFormattedDate("MMM yy", timePeriodText.getText().toString());
    }

    private void showMonthPicker() {
        Calendar calendar = DateUtils.getCalendarInstance();
        calendar.setTime(calendar.getTime());
        // The picker opens on today's month, not on selectedDate; the chosen value returns through
        // onDateSet.
        MonthYearPickerDialog datePickerDialog = MonthYearPickerDialog.newInstance(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
        datePickerDialog.setDateSetListener(this);
        datePickerDialog.show(getFragmentManager(), "MonthYearPickerDialog");
    }

    //endregion

    //region ==============================Default_Methods========================================
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task's result comes back as FRAGMENT_INITIALISATION in onResponse, which closes this
        // dialog.
        activity.showLoadingDialog(false);
        // The result comes back as FRAGMENT_INITIALISATION in onResponse, which also
        // closes the dialog opened above.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
        // initialize does not depend on the task's data; setupTabs, which needs the viewPager
        // found here, runs later from onResponse.
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nutrition_dashboard, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            /*If webservice response is not null*/
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Without a stored user, no tabs or dropdown are built. doctorProfile and
                    // doctorList must be set by doInBackground.
                    if (currentUser != null) {
                        setupTabs();
                        populateDoctorDropdown();
                        // doctorProfile comes from doInBackground; its name is shown and the
                        // dropdown is enabled or disabled by role and doctor count.
                        updateDoctorName(doctorProfile.getFirstNameWithTitle(), currentUser.getRoleTypes());
                        // Starts on the advice tab in search mode, and the month row stays hidden
                        // because the month applies to analytics only.
                        currentTab = 0;
                        ((CommonOpenUpActivity) activity).setTitleOrSearchMode(true, "");
                        dateLayout.setVisibility(View.GONE);
                    }
                    break;
                // A non-empty list is marked as coming from an API success and stored through an
                // ADD_DENTAL_WORKS_RESPONSE task; doInBackground has no case for that type, so it
                // returns a bare bean carrying only this flag.
                case GET_DENTAL_WORKS:
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        AppLogger.debug(className, "OnResponse Adding Data in Local");
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    }
                    break;
                default:
                    break;
            }
        }
        // Closed for every response type, including ignored ones.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String title) {
        // Falls back to the caller's title, unlike the analytics tab, which uses a fixed error
        // string.
        String errorMsg = errorResponse != null && !CommonUtils.isNullOrBlank(errorResponse.getErrMsg()) ? errorResponse.getErrMsg() : title;
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, errorMsg);
    }

    //endregion

    //region ==============================ViewPager_Listener======================================
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing the search on every page change also runs afterTextChanged, which hides the
        // clear icon.
        searchEditText.setText("");
        switch (position) {
            case 0:
                // The advice list is loaded on the first visit only; later searches and doctor
                // changes go through onSearchTextChanged and onUserChanged.
                if (!adviceLoaded) {
                    adviceFragment.loadList(true);
                    adviceLoaded = true;
                }
                currentTab = 0;
                ((CommonOpenUpActivity) activity).setTitleOrSearchMode(true, "");
                dateLayout.setVisibility(View.GONE);
                break;
            case 1:
                if (!analyticsLoaded) {
                    // First visit only. Later month or doctor changes refetch through onDateSet
                    // and onItemSelected.
                    analyticsFragment.setUserAndDate(currentUser, selectedDate);
                    analyticsLoaded = true;
                }
                currentTab = 1;
                ((CommonOpenUpActivity) activity).setTitleOrSearchMode(false, getResources().getString(R.string.analytics));
                dateLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //endregion

    //region ==============================onClickListener=======================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_period:
                showMonthPicker();
                break;
        }
    }
    //endregion

    private void updateDoctorName(String doctorName, ArrayList<RoleType> roleType) {
        doctorNameText.setText(CommonUtils.getValidatedValue(doctorName));
        // The dropdown arrow and taps are enabled only for an admin role with more than one clinic
        // doctor; doctorList must be non-null here.
        if (currentUser != null && RoleType.isAdmin(roleType) && doctorList.size() > 1) {
            doctorNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            doctorNameText.setEnabled(true);
        } else {
            doctorNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            doctorNameText.setEnabled(false);
        }
    }

    //region ==============================OnBackgroundselectedListener============================
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // The stored user is taken only if its unique id is non-blank; otherwise
                // currentUser stays as it was, null on first creation.
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    currentUser = loginResponse.getUser();
                }
                // The returned patient is not used.
                LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                // Profile and doctor list are read only when a user was found, and onResponse
                // skips its whole setup in the same case.
                if (currentUser != null) {
                    doctorProfile = LocalDataServiceImpl.getInstance(app).getClinicDocProfile(currentUser.getUniqueId());
                    doctorList = LocalDataServiceImpl.getInstance(app).getClinicDoctorsList(currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId());
                }
                break;
        }
        // Task types without a case still return a bean, so the caller always gets a non-null
        // result.
        if (responseBean == null)
            responseBean = new VolleyResponseBean();
        // Copies the flag from the request so the caller can tell a save after an API success from
        // other runs.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    //endregion

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only for non-blank text, so whitespace alone hides it.
        if (!CommonUtils.isNullOrBlank(s.toString())) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            clearSearchIcon.setVisibility(View.GONE);
        }
        // Search text reaches only the advice tab; the analytics tab ignores it.
        if (currentTab == 0 && adviceFragment != null)
            adviceFragment.onSearchTextChanged(s);
    }

    @Override
    public void onItemSelected(PopupWindowType type, Object selectedObjectInPopup) {
        switch (type) {
            case DOCTOR_LIST:
                if (selectedObjectInPopup instanceof ClinicDoctorProfile) {
                    ClinicDoctorProfile selectedTime = (ClinicDoctorProfile) selectedObjectInPopup;
                    doctorNameText.setText(selectedTime.getFirstNameWithTitle());
                    // currentUser itself is changed, so later fetches use the chosen doctor's id
                    // and title, while the location and hospital ids stay those of the logged-in
                    // user.
                    currentUser.setUniqueId(selectedTime.getUniqueId());
                    currentUser.setFirstName(selectedTime.getFirstNameWithTitle());
                    adviceFragment.onUserChanged(currentUser);
                    // The analytics tab is refetched at once even if never opened; analyticsLoaded
                    // stays unchanged, so its first visit loads again.
                    analyticsFragment.setUserAndDate(currentUser, selectedDate );
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The label is rebuilt from the picked values and selectedDate is parsed back from it, as
        // in findViews.
        timePeriodText.setText(DateUtils.getFormattedDateTime("MMM yy", year, monthOfYear + 1, dayOfMonth, 0, 0, 0));
        selectedDate = DateUtils.getLongFromFormattedDate("MMM yy", timePeriodText.getText().toString());
        // The analytics tab is refreshed right away whichever tab is showing, which is why
        // setupTabs keeps both pages alive.
        analyticsFragment.setUserAndDate(currentUser, selectedDate);
    }
}
