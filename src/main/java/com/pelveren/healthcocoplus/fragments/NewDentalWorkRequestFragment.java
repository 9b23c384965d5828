/*
 * Shows new dental work requests as a list split into day sections, reading pages of 10 from the
 * local store. On the first load, when the user is online, it also fetches from the server, saves
 * that page locally and re-reads it. Local reads run in a LocalBackgroundTask that calls
 * doInBackground and then onResponse. onResponse merges results into entriesById and redraws
 * through showEntries and groupByDate. Paging, search text and date range are shared fields that
 * doInBackground reads when the task runs, so they must be set before a load starts.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.SelectLabScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.skscustomclasses.SKSCustomListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DateUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.DentalRequestAdapter;
import unnamed.DentalRequestListener;
import unnamed.LoadMoreListener;
import unnamed.CalendarEventComparators;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class NewDentalWorkRequestFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener, DatePickerSelectionListener, LoadMoreListener, View.OnClickListener, DentalRequestListener {

    public SKSCustomListView listView;
    public DentalRequestAdapter adapter;
    /**
     * isLoadingMore marks a pending next-page read so appendEntries keeps earlier pages.
     * allDataLoaded stops loadMore after a short page. receiversRegistered stops onResume from
     * registering twice. searchTextChanged, once set, stops onResponse from chaining a server
     * fetch.
     */
    public boolean isLoadingMore, allDataLoaded, receiversRegistered, searchTextChanged;
    /**
     * Loaded entries keyed by unique id in insertion order; a repeated id replaces the value
     * without moving its position.
     */
    public LinkedHashMap<String, DentalLabResponse> entriesById = new LinkedHashMap<>();
    public User currentUser;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout noDataView;
    public FloatingActionButton addButton;
    public ProgressBar progressBar;
    /**
     * The date bounds passed to the local query; they change only through setDateRange.
     */
    public long startDate;
    public long endDate;
    /**
     * Zero-based page number for pages of 10, used by both local and server queries; clearEntries
     * and onRefresh reset it to 0.
     */
    public int pageIndex = 0;
    /**
     * True only while the first local load started by loadFromLocal(true) is pending; onResponse
     * uses it to decide whether to follow up with a server fetch.
     */
    public boolean isLocalLoading;
    public String searchText = "";

    /**
     * Drops the current entries and page position, then fetches page 0 from the server with the
     * loading dialog. isLoadingMore is cleared first so the result replaces the list rather than
     * being appended.
     */
    public BroadcastReceiver refreshFromServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLoadingMore = false;
            clearEntries();
            loadFromServer(true);
        }
    };

    /**
     * Re-reads the current page locally without the loading dialog; entries are not cleared here,
     * but appendEntries clears them unless a load-more is pending.
     */
    public BroadcastReceiver refreshFromLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFromLocal(false);
        }
    };

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Text is compared lowercased and trimmed, so a change only in case or surrounding spaces
     * causes no reload. A real change restarts from page 0 through clearEntries, and the flag
     * keeps later local results from triggering a server fetch.
     */
    public void onSearchTextChanged(Editable text) {
        searchTextChanged = true;
        String strSearch = String.valueOf(text).toLowerCase(Locale.ENGLISH).trim();
        if (!searchText.equalsIgnoreCase(strSearch)) {
            clearEntries();
            AppLogger.log(className, "TextChange afterTextChange");
            loadFromLocal(false);
        }
        searchText = strSearch;
    }

    @Override
    public void callNumber(String dateValue) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_bt_add_request:
                openSelectLabScreen();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(className, "receiversRegistered " + receiversRegistered);
        // The flag keeps repeated onResume calls from registering the same receivers again;
        // onDestroy removes both.
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.android.fragments.NewDentalWorkRequestFragment.INTENT_REFRESH_NEW_REQUEST_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromServerReceiver, filter);

            IntentFilter filterFromLocal = new IntentFilter();
            filterFromLocal.addAction("com.pelveren.android.fragments.NewDentalWorkRequestFragment.INTENT_REFRESH_NEW_REQUEST_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromLocalReceiver, filterFromLocal);

            receiversRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromServerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromLocalReceiver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0 from the server. Passing false skips the loading
        // dialog, and the swipe spinner is stopped in onResponse, onErrorResponse or
        // onNetworkUnavailable.
        pageIndex = 0;
        loadFromServer(false);
    }

    @Override
    public void loadMore() {
        // pageIndex moves forward before the task runs because doInBackground reads the field
        // when the task executes.
        if (!isLocalLoading && !isLoadingMore && !allDataLoaded) {
            pageIndex++;
            loadFromLocal(false);
            // Set after the task is started; its result comes back later through onResponse, where
            // appendEntries then keeps the earlier pages.
            isLoadingMore = true;
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType requestType) {
        // Clears every loading indicator, as onErrorResponse does, so the screen does not stay in
        // a loading state while offline.
        CommonUtils.showToast(activity, R.string.user_offline);
        isLocalLoading = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        // Prefers the error text in the response bean and falls back to the passed message when
        // the bean is null or its text is empty.
        String errorMessage = (volleyResponseBean != null && !CommonUtils.isEmptyString(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : message;
        isLocalLoading = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        AppLogger.log(className, "Success " + responseBean.getWebServiceType());
        if (responseBean != null && responseBean.getWebServiceType() != null) {
            switch (responseBean.getWebServiceType()) {
                case GET_NEW_DENTAL_WORKS:
                    if (responseBean.isDataFromLocal()) {
                        ArrayList entriesList = responseBean.getDataList();
                        appendEntries(entriesList);
                        // A page of 10 or more means more may follow. An empty or shorter page,
                        // for example 7 entries, sets allDataLoaded so loadMore stops.
                        if (!CommonUtils.isEmptyList(entriesList) && (entriesList.size() >= 10 || CommonUtils.isEmptyList(entriesList))) {
                            allDataLoaded = false;
                        } else {
                            allDataLoaded = true;
                        }

                        // checking for initial local loading only
                        if (isLocalLoading) {
                            // On the first local load with the user online and no search typed,
                            // fetch from the server and return early, leaving the loading dialog
                            // up until that round trip ends. A re-read after a server save carries
                            // isFromLocalAfterApiSuccess, which stops this from looping.
                            if (!searchTextChanged && !responseBean.isFromLocalAfterApiSuccess() && responseBean.isUserOnline()) {
                                loadFromServer(true);
                                return;
                            }
                        }
                    } else {
                        // A non-empty server page is saved and re-read in the background, with the
                        // flag marking that re-read so onResponse does not fetch again. An empty
                        // server page just ends loading below.
                        if (!CommonUtils.isEmptyList(responseBean.getDataList())) {
                            responseBean.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBean);
                            return;
                        }
                    }
                    break;
            }
        }
        // Reached after local results are shown or when a server page is empty; clears all loading
        // indicators.
        isLocalLoading = false;
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean localResonseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            // No break: after saving the server list, control falls through to GET_DENTAL_WORKS,
            // so the same call also returns the freshly stored page.
            case ADD_DENTAL_WORKS_RESPONSE:
                LocalDataServiceImpl.getInstance(app).addDentalWorksResponseList((ArrayList) volleyResponseBean.getDataList());
            case GET_DENTAL_WORKS:
                // Reads page pageIndex of 10 for the current user and location, filtered by the
                // date range and by searchText as they stand when the task runs.
                localResonseBean = LocalDataServiceImpl.getInstance(app).getDentalLabResponseList(WebServiceType.GET_NEW_DENTAL_WORKS, currentUser.getUniqueId(), currentUser.getForeignLocationId(), false, false,
                        pageIndex, 10, startDate, endDate, searchText, null, null);
                break;
        }
        // Any other task type yields an empty bean instead of null.
        if (localResonseBean == null) {
            localResonseBean = new VolleyResponseBean();
        }
        // The flag is carried over so onResponse can tell a post-sync re-read from a first load.
        // The result is never null.
        localResonseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return localResonseBean;
    }

    /**
     * Unless a load-more is pending, the map is cleared first so the result replaces what was
     * shown. Entries merge by unique id: with A and B shown and a next page holding C and an entry
     * with B's id, the map holds A, the new B, then C.
     */
    public final void appendEntries(ArrayList<DentalLabResponse> entries) {
        if (!isLoadingMore) {
            clearEntries();
        }
        isLoadingMore = false;
        if (!CommonUtils.isEmptyList(entries)) {
            for (DentalLabResponse entry : entries) {
                entriesById.put(entry.getUniqueId(), entry);
            }
        }
        // A copy is passed because showEntries sorts its list in place, which leaves the map's
        // order untouched.
        showEntries(new ArrayList<>(entriesById.values()));
    }

    public void loadFromServer(boolean isServerLoading) {
        if (isServerLoading) {
            activity.showLoadingDialog(false);
        }
        // Requests page pageIndex of 10 from the server; the result comes back through onResponse
        // or one of the error callbacks.
        WebDataServiceImpl.getInstance(app).getDentalWorksList(DentalLabResponse.class, WebServiceType.GET_NEW_DENTAL_WORKS, currentUser.getUniqueId(), false, false, pageIndex, 10, this, this);
    }

    public void loadFromLocal(boolean isLocalLoading) {
        // With true this is the first load: the loading dialog shows, entries are cleared and
        // onResponse may chain a server fetch. With false only the inline progress bar shows.
        this.isLocalLoading = isLocalLoading;
        if (isLocalLoading) {
            activity.showLoadingDialog(false);
            clearEntries();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DENTAL_WORKS, this, this, this).execute();
    }

    /**
     * Builds one section per formatted day, merging only consecutive entries with the same date
     * string, so the input must already be sorted. For example, entries on Mon, Mon, Tue give two
     * sections holding two entries and one entry. Null or empty input returns an empty list.
     */
    public final ArrayList<CustomListData> groupByDate(List<DentalLabResponse> entries) {
        ArrayList<CustomListData> customDataList = new ArrayList<>();
        if (!CommonUtils.isEmptyList(entries)) {
            String lastDate = "";
            CustomListData customListData = null;
            List<Object> items = null;
            for (DentalLabResponse entry : entries) {
                if (entry.getCreatedTime() == null) {
                    // An entry with no creation time is stamped with the current time, which
                    // changes the entry itself.
                    entry.setCreatedTime(DateUtils.now());
                }
                String date = DateUtils.formatDate("EE, MMM dd,yyyy", entry.getCreatedTime());
                if (!lastDate.equalsIgnoreCase(date)) {
                    /**
                     * Saving last sectioned Data
                     */
                    if (customListData != null && items != null) {
                        customListData.setItems(items);
                        customDataList.add(customListData);
                    }

                    /**
                     * Creating List for new Date
                     */
                    customListData = new CustomListData();
                    items = new ArrayList<>();

                    /**
                     * Adding Date to list and list in items
                     */
                    customListData.setHeader(date + "");
                    items.add(entry);

                    lastDate = date;
                } else {
                    items.add(entry);
                }
            }

            /**
             * Saving last Sectioned data
             */
            if (customListData != null) {
                customListData.setItems(items);
                customDataList.add(customListData);
            }
        }
        return customDataList;
    }

    public void initData() {
        // The arguments must carry the user under user_data. Queries use its ids, so it is set
        // before any load, and the views, listeners and adapter exist before loadFromLocal redraws
        // the list.
        currentUser = Parcels.unwrap(getArguments().getParcelable("user_data"));
        findViews();
        addPinnedHeader();
        bindListeners();
        initAdapter();
        loadFromLocal(true);
    }

    public final void initAdapter() {
        adapter = new DentalRequestAdapter(activity, AdapterType.NEW_REQUESTS, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onEdit(DentalLabResponse investigationResponse) {
        // Opens the add/edit screen with request code 213, passing the chosen entry under
        // dentalWorksData.
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_EDIT_DENTAL_WORKS_REQUEST, 213, new String[]{"dentalWorksData"}, investigationResponse);
    }

    @Override
    public void onWorkFinish(DentalLabResponse response) {
    }

    public void bindListeners() {
        listView.setLoadMoreListener(this);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
    }

    public final void addPinnedHeader() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_appointment_calendar_list, listView, false);
        listView.setPinnedHeaderView(headerView);
    }

    public void findViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        noDataView = showNoDataFound(NoDataFoundType.NO_NEW_WORKS);
        listView = rootView.findViewById(R.id.lv_new_request);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        addButton = rootView.findViewById(R.id.fl_bt_add_request);
        addButton.setVisibility(View.VISIBLE);
    }

    public final void showEntries(List<DentalLabResponse> entries) {
        // Shows either the list or the no-data view. The adapter always gets the grouped sections,
        // which for an empty list means zero sections.
        if (!CommonUtils.isEmptyList(entries)) {
            Collections.sort(entries, CalendarEventComparators.BY_DATE);
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        adapter.setGroups(groupByDate(entries));
        adapter.notifyDataSetChanged();
    }

    public final void openSelectLabScreen() {
        // The screen type travels as its ordinal under isFromScreenType.
        openFragmentWithExtraArrays(CommonOpenUpFragmentType.SELECT_DENTAL_LAB, new String[]{"isFromScreenType"}, new Object[]{SelectLabScreenType.IS_FROM_DENTAL_DASHBOARD.ordinal()});
    }

    public void setDateRange(long startDate, long endDate) {
        // Stores the new range, restarts from page 0 and re-reads locally; doInBackground picks up
        // the range when the task runs.
        this.startDate = startDate;
        this.endDate = endDate;
        clearEntries();
        loadFromLocal(false);
    }

    public final void clearEntries() {
        // Resets paging as well as entries, so the next read starts at page 0 and loadMore is
        // allowed again.
        if (entriesById == null) {
            entriesById = new LinkedHashMap<>();
        }
        entriesById.clear();
        pageIndex = 0;
        allDataLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs; the value super returns is not
        // used.
        rootView = inflater.inflate(R.layout.fragment_new_dental_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
