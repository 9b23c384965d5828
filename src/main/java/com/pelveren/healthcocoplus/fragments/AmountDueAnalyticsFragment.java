/*
 * Shows amount-due analytics rows for one location and hospital over a date range, with
 * pull-to-refresh and page-by-page loading. onActivityCreated calls readArguments, which reads the
 * user and range, binds views, creates the adapter and sends the first request. Each
 * GET_ANALYTICS_AMOUNT_DUE response is merged into dataByPid, and the whole map is redrawn each
 * time. isRequesting and isEndReached gate loadMore, while refresh, range changes and filters
 * reset or clear the map before new rows arrive.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsAmountDueData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppLog;
import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.ItemListAdapter;
import unnamed.DatePickerSelectionListener;
import org.parceler.Parcels;

public class AmountDueAnalyticsFragment extends PelveRenFragment
        implements View.OnClickListener, DatePickerSelectionListener, SwipeRefreshLayout.OnRefreshListener {
    public ItemListAdapter adapter;
    public User user;
    public long fromDate, toDate;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public boolean isEndReached;
    /**
     * The first request from loadData sends -1. Refresh and range changes send 0, and a loadMore
     * after the first load moves -1 to 0.
     */
    public int pageNumber = -1;
    /**
     * Starts true, so loadMore does nothing until the first response or failure clears it.
     */
    public boolean isRequesting = true;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keyed by pid. A row whose pid is already present replaces the value but keeps its first
     * position; rows A, B followed by A again show as A (new), B.
     */
    public LinkedHashMap<String, AnalyticsAmountDueData> dataByPid = new LinkedHashMap<String, AnalyticsAmountDueData>();

    /**
     * A null or empty list still redraws the existing rows, so an empty page leaves the list as it
     * was.
     */
    public final void mergeData(ArrayList<AnalyticsAmountDueData> dataList) {
        if (!CommonUtils.isNullOrEmpty(dataList)) {
            for (AnalyticsAmountDueData data : dataList) {
                dataByPid.put(data.getPid(), data);
            }
        }
        showData(new ArrayList<AnalyticsAmountDueData>(dataByPid.values()));
    }

    /**
     * Returns isEndReached, so it reports true once a response came back empty.
     */
    @Override
    public boolean isLoading() {
        return isEndReached;
    }

    /**
     * Always passes size -1 in this file. user must be non-null, since its ids are read. The
     * result comes back in onResponse.
     */
    public final void fetchAmountDue(boolean showDialog, int pageNumber, int size) {
        if (showDialog) {
            activity.showLoadingDialog(false);
        }
        WebDataServiceImpl.getInstance(app).getAnalyticsAmountDueDataData(AnalyticsAmountDueData.class,
                WebServiceType.GET_ANALYTICS_AMOUNT_DUE, user.getForeignLocationId(), user.getForeignHospitalId(),
                fromDate, toDate, pageNumber, size, this, this);
    }


    /**
     * The bundle must hold user_data; missing date longs default to 0. bindViews must run before
     * setupAdapter, which uses recyclerView.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        user = Parcels.unwrap(bundle.getParcelable("user_data"));
        fromDate = bundle.getLong("selected_from_data", 0);
        toDate = bundle.getLong("selected_to_data", 0);

        bindViews();
        setupRefreshListener();
        setupAdapter();
        loadData();
    }

    public final void setupAdapter() {
        adapter = new ItemListAdapter(activity, AdapterType.AMOUNT_DUE, null, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void loadData() {
        if (CommonUtils.isZero(fromDate)) {
            // A zero from-date is replaced by the value DateFormatUtils gives for the current time
            // in that pattern.
            fromDate = DateFormatUtils.getCurrentTimeInMillis("dd MMM yyyy");
        }
        if (CommonUtils.isZero(toDate)) {
            toDate = 0;
        }
        // Without a user nothing is requested, and no loading dialog appears.
        if (user != null) {
            fetchAmountDue(true, pageNumber, -1);
        }
    }

    public void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_amount_due);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The map is cleared first, so the response replaces the list instead of adding to it. No
     * dialog is shown because the swipe spinner is visible.
     */
    @Override
    public void onRefresh() {
        dataByPid.clear();
        pageNumber = 0;
        isEndReached = false;
        fetchAmountDue(false, 0, -1);
    }

    public void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Visibility follows the list: rows when non-empty, the no-data text otherwise. The adapter
     * gets the same list object.
     */
    public final void showData(ArrayList<AnalyticsAmountDueData> dataList) {
        if (!CommonUtils.isNullOrEmpty(dataList)) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setItems((ArrayList) dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The rows of the old range are dropped, so the new range's rows replace them.
     */
    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        dataByPid.clear();
        pageNumber = 0;
        isEndReached = false;
        if (user != null) {
            fetchAmountDue(false, 0, -1);
        }
    }

    /**
     * When hasFilterApplied is true, the next response clears the map before merging; later
     * load-more pages merge normally.
     */
    public void applyFilter(User user, boolean hasUserChanged, boolean hasFilterChanged) {
        this.user = user;
        hasFilterApplied = hasFilterChanged;
        fetchAmountDue(true, pageNumber, -1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_total_visited_patient_more_info:
                showInfoDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_amount_due_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public final void showInfoDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(getResources().getString(R.string.msg_for_visit));
        // Not cancelable, so only the Ok button closes the dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialogBuilder.create();

        dialogBuilder.create().show();
    }

    public boolean hasFilterApplied;

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLog.log(className, "Success " + response.getWebServiceType());
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_ANALYTICS_AMOUNT_DUE:
                    ArrayList<AnalyticsAmountDueData> dataList = response.getDataList();
                    // Clearing happens before the merge, so after a filter change only the new
                    // rows remain.
                    if (hasFilterApplied) {
                        dataByPid.clear();
                        hasFilterApplied = false;
                    }
                    mergeData(dataList);
                    // A null or empty page marks the end; any non-empty page reopens paging.
                    if (CommonUtils.isNullOrEmpty(dataList) || dataList.size() < -1
                            || CommonUtils.isNullOrEmpty(dataList)) {
                        isEndReached = true;
                    } else {
                        isEndReached = false;
                    }
                    isRequesting = false;
                    // Stops the pull-to-refresh spinner on success, as the error paths also do.
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String errorMessage) {
        // The server's message is preferred, with the generic error string as fallback.
        if (errorResponse != null && !CommonUtils.isNullOrEmpty(errorResponse.getErrMsg())) {
            errorMessage = errorResponse.getErrMsg();
        } else {
            errorMessage = getResources().getString(R.string.error);
        }
        CommonUtils.showToast(activity, errorMessage);
        activity.dismissLoadingDialog();
        isRequesting = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType requestType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
        isRequesting = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        // Skipped once the end is reached or while a request is still outstanding.
        if (!isEndReached && !isRequesting) {
            isRequesting = true;
            // The page is advanced before the request. A failure does not roll it back, so the
            // next loadMore asks for the page after it.
            pageNumber++;
            fetchAmountDue(false, pageNumber, -1);
        }
    }
}
