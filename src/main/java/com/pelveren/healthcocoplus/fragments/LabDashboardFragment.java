/*
 * Builds a lab screen with two tabs, requests at index 0 and reports at index 1, once a background
 * task has loaded the signed-in doctor's user and clinic profile. The tabs are created in
 * onResponse only if both were found, and each tab receives the clinic's location id. Text typed
 * in the toolbar search bar, and date ranges picked in the filter dialog, are sent to whichever
 * tab selectedTab currently names. The reports tab loads its data only when it is first selected.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.LabDateFilterDialogFragment;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.SchedulePagerAdapter;

public class LabDashboardFragment extends PelveRenFragment implements ViewPager.OnPageChangeListener, LoadMoreListener, TextWatcher, View.OnClickListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SchedulePagerAdapter tabAdapter;
    /**
     * Set on the background thread in doInBackground and read on the main thread in onResponse; it
     * keeps any earlier value when no valid doctor user is found.
     */
    public User user45;
    public DoctorClinicProfile clinicProfile;
    public EditText searchEditText;
    public ImageView clearSearchIcon;
    public LabRequestFragment requestFragment;
    public LabReportFragment reportFragment;
    public boolean reportsTabLoaded;
    /**
     * Mirrors the pager position; 0 sends search and date filters to requestFragment, 1 to
     * reportFragment.
     */
    public int selectedTab;

    /**
     * Kept as dd/MM/yyyy strings and given back to the filter dialog, so it reopens with the last
     * range chosen; both are null before the first pick.
     */
    public String selectedFromDate;
    public String selectedToDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_lab_dashboard, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadInitialData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 209 is the request code set on the date filter dialog, and 210 is the result code this
        // branch accepts. Both extras are parsed with the dd/MM/yyyy pattern, and data must be
        // non-null on this path.
        if (requestCode == 209) {
            if (resultCode == 210) {
                selectedFromDate = data.getStringExtra("selectedFromDate");
                selectedToDate = data.getStringExtra("selectedToDate");
                long fromDateMillis = DateUtils.parseDate("dd/MM/yyyy", selectedFromDate);
                long toDateMillis = DateUtils.parseDate("dd/MM/yyyy", selectedToDate);
                // Only the tab that is showing gets the new range; the other keeps its own.
                switch (selectedTab) {
                    case 0:
                        requestFragment.setDateRange(fromDateMillis, toDateMillis);
                        break;

                    case 1:
                        reportFragment.setDateRange(fromDateMillis, toDateMillis);
                        break;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The search box is cleared before selectedTab changes. The TextWatcher fires at once, so
        // the empty query goes to the tab being left and resets its filter.
        searchEditText.setText("");
        switch (position) {
            case 0:
                selectedTab = 0;
                break;
            case 1:
                selectedTab = 1;
                // Reports are loaded the first time their tab is shown
                if (!reportsTabLoaded) {
                    reportFragment.reloadReports();
                    reportsTabLoaded = true;
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                // This type routes the result to the FRAGMENT_INITIALISATION case in
                // onResponse.
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // Runs off the main thread; the user is taken only if the stored doctor has a user
                // with a non-empty id.
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isStringEmpty(doctor.getUser().getUniqueId())) {
                    user45 = doctor.getUser();
                }
                if (user45 != null) {
                    // The clinic profile is looked up by the user's id and location; if it is
                    // null, onResponse builds no tabs.
                    clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user45.getUniqueId(), user45.getForeignLocationId());
                }
                break;
        }
        // Other task types return an empty bean, so onResponse still runs and dismisses the
        // loading dialog.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {

                case FRAGMENT_INITIALISATION:
                    // Tabs are built only when a user and its clinic profile were found, but the
                    // loading dialog is dismissed either way.
                    if (user45 != null && clinicProfile != null) {
                        setupTabs();
                    }
                    break;
                default:
                    break;
            }
        }
        // Called for every response, so the dialog shown in loadInitialData is always closed here,
        // or in one of the two error callbacks.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorTAG) {
        activity.dismissLoadingDialog();
        // Falls back to the error tag when the bean has no message.
        String errorMessage = volleyResponseBean != null && !CommonUtils.isStringEmpty(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : errorTAG;
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    public void loadInitialData() {
        // findViews must come first, because setupSearchBar attaches a listener to viewPager.
        findViews();
        setupSearchBar();
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setupSearchBar() {
        // The activity must be a CommonOpenUpActivity, or these casts fail. Registering this as
        // the right-action listener sends taps on the toolbar's right action to onClick.
        viewPager.addOnPageChangeListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        searchEditText = ((CommonOpenUpActivity) activity).setSearchBarInToolbar(R.string.search_patient_with_patient_and_lab_name, this);
        clearSearchIcon = ((CommonOpenUpActivity) activity).setClearSearchButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The lowercased, trimmed copy only decides whether the clear icon shows; whitespace alone
        // hides it, and the fragment receives the raw text.
        String val = String.valueOf(s).toLowerCase(Locale.ENGLISH).trim();
        if (!CommonUtils.isStringEmpty(val)) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            clearSearchIcon.setVisibility(View.GONE);
        }
        switch (selectedTab) {
            case 0:
                // The null checks cover text changes that come before the tabs are built, or that
                // come when they never are because the user or clinic profile was missing.
                if (requestFragment != null) {
                    requestFragment.onSearchTextChanged(s);
                }
                break;

            case 1:
                if (reportFragment != null) {
                    reportFragment.onSearchTextChanged(s);
                }
                break;
        }
    }

    public void findViews() {
        viewPager = rootView.findViewById(R.id.viewpager_search);
        tabLayout = rootView.findViewById(R.id.tabs);
    }

    public final void setupTabs() {
        // Adding requests first and reports second gives the indexes 0 and 1 that selectedTab and
        // onPageSelected rely on; the adapter is set only after both are added.
        requestFragment = new LabRequestFragment();
        addTab(requestFragment, R.string.requests);
        reportFragment = new LabReportFragment();
        addTab(reportFragment, R.string.reports);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void addTab(PelveRenFragment fragment, int labelResId) {
        if (tabAdapter == null) {
            // Created once on the first call and shared by both tabs.
            tabAdapter = new SchedulePagerAdapter(fragmentManager);
        }
        Bundle bundle = new Bundle();
        // Needs a non-null clinicProfile, which onResponse checks before calling setupTabs.
        bundle.putString("locationId", clinicProfile.getLocationId());
        fragment.setArguments(bundle);
        tabAdapter.addFragment(fragment, getResources().getString(labelResId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_right_action:
                showDateFilterDialog();
                break;
        }
    }

    public void showDateFilterDialog() {
        LabDateFilterDialogFragment dialogFragment = new LabDateFilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectedFromDate", selectedFromDate);
        bundle.putString("selectedToDate", selectedToDate);
        dialogFragment.setArguments(bundle);
        // Request code 209 sends the chosen range back to onActivityResult.
        dialogFragment.setTargetFragment(this, 209);
        dialogFragment.show(activity.getSupportFragmentManager(), LabDateFilterDialogFragment.class.getSimpleName());
    }
}
