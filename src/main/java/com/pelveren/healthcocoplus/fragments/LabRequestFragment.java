/*
 * Shows a paged, searchable, date-filtered list of lab requests for one location, reading first
 * from the local store and then from the web service. Loading starts as soon as the fragment is
 * set up. A local broadcast can restart it at any time while the receiver is registered.
 * loadFromLocal and fetchFromWeb both answer through onResponse, which merges rows into
 * requestsById and redraws the adapter from that map. A web page is saved by a background
 * ADD_LAB_REQUEST task that re-reads the local page, and the flag carried on that re-read ends the
 * local and web cycle. A floating button opens lab selection for adding a request.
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
import com.pelveren.healthcocoplus.bean.server.LabRequestResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.SelectLabScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.ListViewLoadMore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.LabRequestAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LabRequestFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener, DatePickerSelectionListener, LoadMoreListener, View.OnClickListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public ListViewLoadMore listView;
    public LinearLayout noDataLayout;
    /**
     * isReloading marks a full reload that may go on to the web. isSearchPending, once set by a
     * search, keeps local results from starting that web fetch. searchChanged blocks paging until
     * the next onResponse. noMoreData is set when a local page has fewer than 10 rows.
     */
    public boolean isReloading, isSearchPending, searchChanged, noMoreData;
    public LabRequestAdapter adapter;
    public int pageIndex = 0;
    public long fromDate, toDate;
    public String locationId, searchText = "";
    public FloatingActionButton addRequestButton;
    /**
     * Guards against registering localResponseReceiver a second time when onResume runs again.
     */
    public boolean isReceiverRegistered;
    /**
     * Keyed by unique id in insertion order, so a request seen again replaces its earlier entry in
     * place instead of adding a duplicate row.
     */
    public LinkedHashMap<String, LabRequestResponse> requestsById = new LinkedHashMap<>();
    public BroadcastReceiver localResponseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast triggers a full reload, which can go on to the web under the
            // conditions checked in onResponse.
            loadFromLocal(true);
        }
    };

    public void initData() {
        locationId = getArguments().getString("locationId");
        initViews();
        setupListeners();
        setupAdapter();
        // The first load is a reload, so local rows show first and, when online, the first web
        // page follows.
        loadFromLocal(true);
    }

    public final void setupAdapter() {
        adapter = new LabRequestAdapter(activity);
        listView.setAdapter(adapter);
    }


    public void setupListeners() {
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        addRequestButton.setOnClickListener(this);
        listView.setLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 0 without clearing the map, so refreshed rows overwrite existing
        // ones by id.
        pageIndex = 0;
        fetchFromWeb(false);
    }

    public void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        noDataLayout = showNoDataFound(NoDataFoundType.NO_LAB_REQUEST);
        listView = (ListViewLoadMore) rootView.findViewById(R.id.lv_lab_request);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        addRequestButton = (FloatingActionButton) rootView.findViewById(R.id.fl_bt_add_request);
    }

    /**
     * Shows the list when it has rows and the no-data layout when it is empty, and hides the
     * inline progress bar in either case.
     */
    public final void showRequests(ArrayList<LabRequestResponse> responseList) {
        AppLogger.log(className, "Success notifyAdapter :" + responseList.size());
        if (!CommonUtils.isEmpty(responseList)) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        adapter.setListData(responseList);
        adapter.notifyDataSetChanged();
    }

    public final void openSelectLab() {
        // Passes the ordinal of IS_FROM_LAB_DASHBOARD under "isFromScreenType" so the opened
        // screen knows where it was started from.
        openFragmentWithExtraArrays(CommonOpenUpFragmentType.SELECT_PARENT_LAB, new String[]{"isFromScreenType"}, new Object[]{SelectLabScreenType.IS_FROM_LAB_DASHBOARD.ordinal()});
    }

    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        // New dates change the local query, so the old rows are dropped and paging restarts before
        // the re-read.
        resetList();
        loadFromLocal(false);
    }


    public final void resetList() {
        if (!CommonUtils.isEmpty(requestsById))
            requestsById.clear();
        listView.setPage(0);
        pageIndex = 0;
        noMoreData = false;
    }

    public void onSearchTextChanged(Editable searchText) {
        isSearchPending = true;
        // Trimmed and lower-cased with the English locale, so "  Urine " matches a previous
        // "urine" and triggers no reload.
        String text = String.valueOf(searchText).toLowerCase(Locale.ENGLISH).trim();
        if (!this.searchText.equalsIgnoreCase(text)) {
            resetList();
            AppLogger.log(className, "TextChange afterTextChange");
            searchChanged = true;
            this.searchText = text;
            loadFromLocal(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_bt_add_request:
                openSelectLab();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set here because initViews, run later from onActivityCreated, finds every
        // view through it.
        rootView = inflater.inflate(R.layout.fragment_lab_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister receiver
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localResponseReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only after registering and is not cleared here, so the receiver is
        // registered once per fragment instance.
        if (!isReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.LabRequestFragment.INTENT_GET_LAB_RESPONSE_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localResponseReceiver,
                    intentFilter);
            isReceiverRegistered = true;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        AppLogger.log(className, "Success " + responseBean.getWebServiceType());
        if (responseBean != null && responseBean.getWebServiceType() != null) {
            switch (responseBean.getWebServiceType()) {
                case GET_LAB_REQUEST:
                    if (responseBean.isDataFromLocal()) {
                        ArrayList<LabRequestResponse> responseList = (ArrayList) responseBean.getDataList();
                        mergeRequests(responseList);
                        // A local page with fewer than 10 rows, for example 4, is treated as the
                        // last page, so loadMore stops requesting more.
                        if (CommonUtils.isEmpty(responseList) || responseList.size() < 10 || CommonUtils.isEmpty(responseList))
                            noMoreData = true;
                        else
                            noMoreData = false;
                        // Goes to the web only on a reload with no search, while online, and when
                        // this result is not the re-read that follows a web save. That last check
                        // is what stops an endless loop.
                        if (isReloading && !isSearchPending && !responseBean.isFromLocalAfterApiSuccess() && responseBean.isUserOnline()) {
                            fetchFromWeb(true);
                            return;
                        }
                    } else if (!CommonUtils.isEmpty(responseBean.getDataList())) {
                        // Reached only for a non-empty web page. An empty one falls to the
                        // clean-up at the end.
                        ArrayList<LabRequestResponse> responseList = (ArrayList) responseBean.getDataList();
                        mergeRequests(responseList);
                        responseBean.setIsFromLocalAfterApiSuccess(true);
                        // Saving runs on the thread pool. doInBackground copies the flag onto the
                        // re-read result, so this method sees it on the next pass.
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_LAB_REQUEST, LabRequestFragment.this, LabRequestFragment.this, LabRequestFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBean);
                        return;
                    }
                    break;
            }
        }
        // Runs when no further step is queued, resetting the load flags and hiding every progress
        // indicator.
        isReloading = false;
        searchChanged = false;
        progressBar.setVisibility(View.GONE);
        activity.hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void mergeRequests(ArrayList<LabRequestResponse> responseList) {
        if (!CommonUtils.isEmpty(responseList)) {
            for (LabRequestResponse response : responseList)
                requestsById.put(response.getUniqueId(), response);
        }
        // Rebuilds the adapter's list from the map values each time, so it shows all rows gathered
        // across pages in insertion order.
        showRequests(new ArrayList<>(requestsById.values()));
    }

    public final void loadFromLocal(boolean isReloading) {
        LabRequestFragment.this.isReloading = isReloading;
        // A reload clears the list and shows the activity's progress dialog instead of the inline
        // bar.
        if (isReloading) {
            activity.showProgress(false);
            resetList();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_LAB_REQUEST, LabRequestFragment.this, LabRequestFragment.this, LabRequestFragment.this).execute();
    }


    public final void fetchFromWeb(boolean isReloading) {
        if (isReloading) {
            activity.showProgress(false);
            resetList();
            progressBar.setVisibility(View.GONE);
        } else if (!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Requests page pageIndex of 10 rows. The reply comes back through onResponse.
        WebDataServiceImpl.getInstance(app).getLabRequestResponseList(LabRequestResponse.class, locationId, pageIndex, 10, this, this);
    }


    @Override
    public void loadMore() {
        // Pages forward only while more data may exist, no reload is running and no new search is
        // still loading.
        if (!noMoreData && !isReloading && !searchChanged) {
            pageIndex++;
            fetchFromWeb(false);
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean volleyResponseBean = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case ADD_LAB_REQUEST:
                // No break follows, so after saving the web page the case falls through to re-read
                // the local page.
                LocalDataServiceImpl.getInstance(app).addLabRequestResponseList((ArrayList) responseBean.getDataList());
            case GET_LAB_REQUEST:
                // This query takes searchText before the date range, unlike the web request, which
                // uses only location and paging.
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getLabRequestResponseList(WebServiceType.GET_LAB_REQUEST, locationId, pageIndex, 10, searchText, fromDate, toDate, null, null);
                break;
        }
        // An empty bean stands in for a null result so the flag can still be carried to
        // onResponse.
        if (volleyResponseBean == null)
            volleyResponseBean = new VolleyResponseBean();
        volleyResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {

    }
}
