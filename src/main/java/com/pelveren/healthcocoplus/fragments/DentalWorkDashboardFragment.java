/*
 * Hosts a three-page tab view of dental work requests (new, in progress, finished) and coordinates
 * the child pages. On activity creation, a background task loads the signed-in doctor from local
 * storage into user. Its FRAGMENT_INITIALISATION result makes onResponse build the tabs, and each
 * page receives user as an argument. A local broadcast asking for a server refresh calls
 * fetchDentalWorks. A non-empty GET_DENTAL_WORKS reply is stored by a second background task,
 * which then broadcasts a local-refresh action for each of the three pages. Toolbar search text
 * and date-filter results go to whichever page selectedTab names.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.LabDateFilterDialogFragment;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.DateUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.SchedulePagerAdapter;
import unnamed.AppLogger;

/**
 * The page, text and click callbacks share selectedTab and the three page fields, so the position
 * recorded in onPageSelected decides which page receives search and date-filter input.
 */
public class DentalWorkDashboardFragment extends PelveRenFragment implements ViewPager.OnPageChangeListener, LoadMoreListener, TextWatcher, View.OnClickListener{

    public ViewPager viewPager;
    public SchedulePagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public User user;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    /**
     * The page fields stay null until setupTabs runs on the FRAGMENT_INITIALISATION response;
     * afterTextChanged skips a null page.
     */
    public NewDentalWorkRequestFragment newWorksFragment;
    public InProgressDentalWorksRequestFragment inProgressWorksFragment;
    public FinishedDentalWorksRequestFragment finishedWorksFragment;
    /**
     * Holds the last dates returned by the filter dialog as dd/MM/yyyy strings, and passes them
     * back to the dialog under the same keys it returns them with.
     */
    public String fromDate;
    public String toDate;
    /**
     * Index of the visible page: 0 new, 1 in progress, 2 finished, which matches the order
     * setupTabs adds them.
     */
    public int selectedTab;
    /**
     * Guards onResume so refreshReceiver is registered only once, even though onResume runs on
     * every return to the fragment.
     */
    public boolean receiversRegistered;
    /**
     * First-visit flags read by onPageSelected. The new-works page starts as loaded because it is
     * page 0 and shown first, so only the other two pages load on their first visit.
     */
    public boolean newWorksLoaded = true;
    public boolean inProgressLoaded = false;
    public boolean finishedLoaded = false;

    /**
     * Fires for the server-refresh action registered in onResume and re-fetches the works with the
     * loading indicator shown.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchDentalWorks(true);
        }
    };

    /**
     * Runs the background work for the tasks this fragment starts, choosing the work by task type;
     * any other type produces an empty bean.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean localBackgroundTask) {
        VolleyResponseBean bean = null;
        switch (localBackgroundTask.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // user is set only when a stored login has a user with a non-blank unique id;
                // otherwise it stays null and onResponse builds no tabs.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                }
                if (user != null)
                    LocalDataServiceImpl.getInstance(app).getClinicDocProfile(user.getUniqueId());
                break;

            case ADD_DENTAL_WORKS_RESPONSE:
                // A null or empty list skips both the storage write and the page broadcasts.
                if (!CommonUtils.isNullOrEmptyList(localBackgroundTask.getDataList())) {
                    AppLogger.log(className, "addDentalWorksResponseList");
                    LocalDataServiceImpl.getInstance(app).addDentalWorksResponseList((ArrayList) localBackgroundTask.getDataList());
                    // Once the rows are stored, each page is told through its own broadcast action
                    // to reload from local storage.
                    CommonUtils.sendBroadcasts(app, new ArrayList<String>() {
                        {
                            add("com.pelveren.android.fragments.NewDentalWorkRequestFragment.INTENT_REFRESH_NEW_REQUEST_LIST_FROM_LOCAL");
                            add("com.pelveren.android.fragments.InProgressDentalWorksRequestFragment.INTENT_REFRESH_IN_PROGRESS_WORK_LIST_FROM_LOCAL");
                            add("com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_LOCAL");
                        }
                    });
                }
                break;
        }

        // Task types without a case get a fresh bean, so the caller always receives a non-null
        // result carrying the input's isFromLocalAfterApiSuccess flag.
        if (bean == null)
            bean = new VolleyResponseBean();
        bean.setIsFromLocalAfterApiSuccess(localBackgroundTask.isFromLocalAfterApiSuccess());
        return bean;
    }

    @Override
    public void beforeTextChanged(CharSequence item, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence item, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button shows only while the text has non-blank content; whitespace alone hides
        // it.
        if (!CommonUtils.isNullOrBlank(editable.toString())) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
        }
        // The edited text goes only to the page at selectedTab.
        switch(selectedTab) {
            case 0:
                if (newWorksFragment != null)
                    newWorksFragment.onSearchTextChanged(editable);
                break;
            case 1:
                if (inProgressWorksFragment != null)
                    inProgressWorksFragment.onSearchTextChanged(editable);
                break;
            case 2:
                if (finishedWorksFragment != null)
                    finishedWorksFragment.onSearchTextChanged(editable);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // This runs before selectedTab changes, so any text-change callback it triggers reaches
        // the page being left, and the search box is empty on the new page.
        searchEditText.setText("");
        switch (position) {
            case 0:
                // (re)load only the first time you enter this tab
                if (!newWorksLoaded) {
                    newWorksFragment.loadFromLocal(true);
                    newWorksLoaded = true;
                }
                selectedTab = 0;
                break;
            case 1:
                // (re)load only the first time you enter this tab
                if (!inProgressLoaded) {
                    inProgressWorksFragment.forceRefresh();
                    inProgressLoaded = true;
                }
                selectedTab = 1;
                break;
            case 2:
                // (re)load only the first time you enter this tab
                if (!finishedLoaded) {
                    finishedWorksFragment.refreshDentalWorks();
                    finishedLoaded = true;
                }
                selectedTab = 2;
                break;
        }

    }

    /**
     * Creates the pager adapter on first use and appends the page, so the call order fixes each
     * page's position. Every page gets user wrapped with Parceler under "user_data", so user must
     * already be set.
     */
    public void addTab(PelveRenFragment fragment, int titleResId) {
        if (pagerAdapter == null) {
            pagerAdapter = new SchedulePagerAdapter(fragmentManager);
        }
        Bundle bundle = new Bundle();

        //if data required in tab
        bundle.putParcelable("user_data", Parcels.wrap(user));
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getResources().getString(titleResId));
    }

    /**
     * Needs user from the initialisation task, because its unique id is read here. The newest
     * update time stored for this user's dental work pickup table is sent with the id, and this
     * fragment is passed as both request callbacks.
     */
    public void fetchDentalWorks(boolean showLoading) {
        if (showLoading)
            activity.showLoading(false);
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user, LocalTabelType.DENTAL_WORK_PICKUP);
        WebDataServiceImpl.getInstance(app).getDentalWorksList(DentalLabResponse.class, WebServiceType.GET_DENTAL_WORKS,
                user.getUniqueId(), updatedTime, this, this);
    }

    @Override
    public void onPostExecute(VolleyResponseBean localBackgroundTaskType) {
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // A non-blank server error message replaces the generic errorMessage in the toast.
        String message = errorMessage;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            message = response.getErrMsg();
        }
        activity.hideLoading();
        CommonUtils.showToast(activity, message);

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResId(activity, R.string.user_offline);
        activity.hideLoading();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        super.onResponse(response);
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Tabs are built only when the local lookup found a user; without one the
                    // pager stays empty.
                    if (user != null) {
                        setupTabs();
                    }
                    break;
                case GET_DENTAL_WORKS:
                    if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                        AppLogger.log(className, "OnResponse Adding Data in Local");
                        // The same bean is handed to the storage task, flagged as coming from a
                        // successful API call; doInBackground copies that flag into its result.
                        response.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE,this, this, this).executeOnExecutor
                                (AsyncTask.THREAD_POOL_EXECUTOR, response);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every response, including null and unmatched types, so the indicator shown
        // before initialising or fetching is hidden here.
        activity.hideLoading();
    }

    public void initViews() {
        findTabViews();
        setupListeners();
    }

    /**
     * Requires the host activity to be a CommonOpenUpActivity. The toolbar's right action is
     * routed to onClick, and the toolbar's search field and clear button are kept for
     * afterTextChanged and onPageSelected.
     */
    public void setupListeners() {
        viewPager.addOnPageChangeListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        searchEditText = ((CommonOpenUpActivity) activity).setSearchBarInToolbar(R.string.search_patient_with_patient_and_lab_name, this);
        clearSearchButton = ((CommonOpenUpActivity) activity).setClearSearchButton();
    }

    public void setupTabs() {
        newWorksFragment = new NewDentalWorkRequestFragment();
        addTab(newWorksFragment, R.string.new_works);
        inProgressWorksFragment = new InProgressDentalWorksRequestFragment();
        addTab(inProgressWorksFragment, R.string.in_progress);
        finishedWorksFragment = new FinishedDentalWorksRequestFragment();
        addTab(finishedWorksFragment, R.string.finished);
        // The offscreen limit equals the page count (three here), so every page is kept alive
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void findTabViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_search);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    }

    public void showDateFilter() {
        LabDateFilterDialogFragment filterDialogFragment = new LabDateFilterDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("selectedFromDate", fromDate);
        bundle.putString("selectedToDate", toDate);
        filterDialogFragment.setArguments(bundle);

        // onActivityResult checks request code 209 to recognise this dialog's result.
        filterDialogFragment.setTargetFragment(this, 209);
        filterDialogFragment.show(activity.getSupportFragmentManager(), LabDateFilterDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The indicator shown here is hidden in onResponse when the initialisation result arrives.
        // setupTabs relies on the viewPager and tabLayout that initViews finds.
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 209 with result code 210 is handled. Both dates are parsed as
        // dd/MM/yyyy into milliseconds and sent to the selected page; page 0 uses setDateRange and
        // the others use filterByDateRange.
        if (requestCode == 209 && resultCode == 210) {
            fromDate = data.getStringExtra("selectedFromDate");
            toDate = data.getStringExtra("selectedToDate");

            long startTime = DateUtils.getTimeInMillis("dd/MM/yyyy", fromDate);
            long endTime = DateUtils.getTimeInMillis("dd/MM/yyyy", toDate);

            switch(selectedTab) {
                case 0:
                    newWorksFragment.setDateRange(startTime, endTime);
                    break;
                case 1:
                    inProgressWorksFragment.filterByDateRange(startTime, endTime);
                    break;
                case 2:
                    finishedWorksFragment.filterByDateRange(startTime, endTime);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated into rootView before super.onCreateView, and that same view is
        // returned.
        rootView = inflater.inflate(
                R.layout.fragment_lab_dashboard, container, false);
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
        AppLogger.log(className, "receiversRegistered " + receiversRegistered);
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.android.fragments.DentalWorkDashboardFragment.INTENT_REFRESH_DENTAL_WORK_REQUEST_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver
                    (refreshReceiver, intentFilter);
            receiversRegistered = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's right action is handled, and it opens the date filter.
        switch (view.getId()) {
            case R.id.container_right_action:
                showDateFilter();
                break;
        }
    }
}
