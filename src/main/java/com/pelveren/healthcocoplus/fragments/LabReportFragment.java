/*
 * Shows a paged, searchable, date-filtered list of lab test sample reports for one location,
 * reading first from the local store and then from the web service. loadFromLocal and fetchFromWeb
 * start the reads, and both answers come back through onResponse. onResponse merges rows into
 * reportsByUid by uid and redraws the adapter from that map. A web page is stored by a background
 * ADD_LAB_REPORT task, which then re-reads the local page. The flag carried on that re-read stops
 * it from calling the web again. pageIndex, searchText and the date range are shared by the web
 * request and the local query in doInBackground.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamplesReports;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.ListViewLoadMore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.LabReportAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class LabReportFragment extends PelveRenFragment implements DatePickerSelectionListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public ListViewLoadMore listView;
    public LinearLayout noDataLayout;
    /**
     * isReloading marks a full reload that may go on to the web. isSearchPending, once set by a
     * search, keeps local results from starting that web fetch. searchChanged blocks paging until
     * the next onResponse. noMoreData is set when a local page holds fewer than 10 rows.
     */
    public boolean isReloading, isSearchPending, searchChanged, noMoreData;
    public LabReportAdapter adapter;
    public int pageIndex = 0;
    public long fromDate, toDate;
    public String locationId, searchText = "";
    /**
     * Keyed by uid in insertion order, so a repeated report replaces the earlier entry in its
     * original position instead of adding a row.
     */
    public LinkedHashMap<String, PatientLabTestSamplesReports> reportsByUid = new LinkedHashMap<>();


    /**
     * Needs the "locationId" argument, and views must be found before listeners and the adapter
     * are attached to them.
     */
    public void initData() {
        locationId = getArguments().getString("locationId");
        initViews();
        setupListeners();
        setupAdapter();
    }

    public final void setupAdapter() {
        adapter = new LabReportAdapter(activity);
        listView.setAdapter(adapter);
    }


    public void setupListeners() {
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);
    }

    public void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        noDataLayout = showNoDataFound(NoDataFoundType.NO_LAB_REPORTS);
        listView = (ListViewLoadMore) rootView.findViewById(R.id.lv_lab_reports);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 0 without clearing the map, so refreshed rows overwrite existing
        // ones by uid.
        pageIndex = 0;
        fetchFromWeb(false);
    }

    /**
     * Shows either the list or the no-data layout depending on whether the list is empty, and
     * hides the inline progress bar in both cases.
     */
    public final void showReports(ArrayList<PatientLabTestSamplesReports> responseList) {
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

    public void reloadReports() {
        loadFromLocal(true);
    }

    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        // The dates change the local query, so earlier rows are dropped and paging restarts before
        // the re-read.
        resetList();
        loadFromLocal(false);
    }

    public final void resetList() {
        if (!CommonUtils.isEmpty(reportsByUid))
            reportsByUid.clear();
        listView.setPage(0);
        pageIndex = 0;
        noMoreData = false;
    }

    public void onSearchTextChanged(Editable searchText) {
        isSearchPending = true;
        // Normalized to trimmed English lower case, so "  Blood " and a previous "blood" count as
        // the same search and start no reload.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lab_report, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        AppLogger.log(className, "Success " + responseBean.getWebServiceType());
        if (responseBean != null && responseBean.getWebServiceType() != null) {
            switch (responseBean.getWebServiceType()) {
                case GET_LAB_REPORT:
                    if (responseBean.isDataFromLocal()) {
                        ArrayList<PatientLabTestSamplesReports> responseList = (ArrayList) responseBean.getDataList();
                        mergeReports(responseList);
                        // A local page under 10 rows, for example 7, is taken as the last one,
                        // which makes loadMore do nothing.
                        if (CommonUtils.isEmpty(responseList) || responseList.size() < 10 || CommonUtils.isEmpty(responseList))
                            noMoreData = true;
                        else
                            noMoreData = false;
                        // Only a reload with no search, not already following a web save, and made
                        // while online goes on to the web. fetchFromWeb(true) clears the list
                        // first, so the web page replaces the local rows.
                        if (isReloading && !isSearchPending && !responseBean.isFromLocalAfterApiSuccess() && responseBean.isUserOnline()) {
                            fetchFromWeb(true);
                            return;
                        }
                    } else if (!CommonUtils.isEmpty(responseBean.getDataList())) {
                        // An empty web page skips this branch and goes straight to the clean-up
                        // below.
                        ArrayList<PatientLabTestSamplesReports> responseList = (ArrayList) responseBean.getDataList();
                        mergeReports(responseList);
                        // The flag travels into doInBackground and back onto the re-read result,
                        // ending the local and web loop.
                        responseBean.setIsFromLocalAfterApiSuccess(true);
                        // Runs on the thread pool. The task stores the page, then re-reads the
                        // local page, and that result returns to onResponse with the flag set.
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_LAB_REPORT, LabReportFragment.this, LabReportFragment.this, LabReportFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBean);
                        return;
                    }
                    break;
            }
        }
        // Reached once a load ends without another step queued. It clears the load flags and every
        // progress indicator.
        isReloading = false;
        searchChanged = false;
        progressBar.setVisibility(View.GONE);
        activity.hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void mergeReports(ArrayList<PatientLabTestSamplesReports> responseList) {
        if (!CommonUtils.isEmpty(responseList)) {
            for (PatientLabTestSamplesReports response : responseList)
                reportsByUid.put(response.getUid(), response);
        }
        // The adapter gets a fresh list built from the map values in insertion order.
        showReports(new ArrayList<>(reportsByUid.values()));
    }

    public final void loadFromLocal(boolean isReloading) {
        LabReportFragment.this.isReloading = isReloading;
        // A reload clears the list and uses the activity's progress dialog instead of the inline
        // bar.
        if (isReloading) {
            activity.showProgress(false);
            resetList();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_LAB_REPORT, LabReportFragment.this, LabReportFragment.this, LabReportFragment.this).execute();
    }


    public final void fetchFromWeb(boolean isReloading) {
        if (isReloading) {
            activity.showProgress(false);
            resetList();
            progressBar.setVisibility(View.GONE);
        } else if (!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Requests page pageIndex with 10 rows, and the answer arrives in onResponse.
        WebDataServiceImpl.getInstance(app).getLabReportResponseList(PatientLabTestSamplesReports.class, locationId, pageIndex, 10, this, this);
    }


    @Override
    public void loadMore() {
        // Does not page after the last page, during a reload, or before a changed search has
        // finished loading. Otherwise it asks the web for the next page.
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
            case ADD_LAB_REPORT:
                // There is no break here, so storing the web page falls through to re-reading the
                // current local page with the same location, dates, page and search text.
                LocalDataServiceImpl.getInstance(app).addPatientLabTestSamplesReportsList((List) responseBean.getDataList());
            case GET_LAB_REPORT:
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getPatientLabReportsResponseList(WebServiceType.GET_LAB_REPORT, locationId, fromDate, toDate, pageIndex, 10, searchText, null, null);
                break;
        }
        // A null query result becomes an empty bean so the after-API flag can still be copied
        // back.
        if (volleyResponseBean == null)
            volleyResponseBean = new VolleyResponseBean();
        volleyResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }


    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {

    }
}
