/*
 * Shows in-progress dental work requests for one user, grouped under date headers. Loading starts
 * in loadWorks, which runs a LocalBackgroundTask; doInBackground reads one page of 10 from the
 * local store using the current date range and search text. onResponse handles local and server
 * results differently. A local page is shown, and during a forced refresh that is online and not
 * searching, the server is then asked. A non-empty server page is saved locally by a second task,
 * which reads the page back and returns it marked as already synced, so no further server fetch
 * follows. Shown items live in responsesByUniqueId together with pageIndex and the refresh and
 * paging flags. Local broadcasts, registered in onResume and removed in onDestroy, trigger
 * reloads. A call flow asks for confirmation and then for permission before dialling.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.skscustomclasses.SKSCustomListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DateUtils;
import unnamed.DentalRequestAdapter;
import unnamed.DentalRequestListener;
import unnamed.DatePickerSelectionListener;
import unnamed.LocalBackgroundTask;
import unnamed.LocalBackgroundTaskListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import com.android.volley.Response;

public class InProgressDentalWorksRequestFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener, LocalBackgroundTaskListener, DatePickerSelectionListener,
        DentalRequestListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public User user;
    public ProgressBar progressBar;
    public SKSCustomListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DentalRequestAdapter adapter;
    public LinearLayout noDataView;
    public boolean searchEdited;
    public String searchText = "";


    public int pageIndex = 0;
    public long fromDate;
    public long toDate;

    /**
     * Items shown so far, keyed by uniqueId so a repeated item replaces the earlier copy rather
     * than being listed twice; it grows across load-more pages.
     */
    public LinkedHashMap<String, DentalLabResponse> responsesByUniqueId = new LinkedHashMap<>();

    /**
     * isRefreshing marks a forced load that should also ask the server. noMoreData stops paging.
     * loadedMore marks that the next result is an extra page to append.
     */
    public boolean isRefreshing;
    public boolean noMoreData;
    public boolean loadedMore = false;
    public boolean receiversRegistered;
    public Intent callIntent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_dental_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromServerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromLocalReceiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean bean, String message) {
        // The server's own error text from the bean wins over the generic message when it is
        // non-empty. Every loading indicator is reset so the screen is not left spinning.
        message = bean != null && !CommonUtils.isEmptyString(bean.getErrMsg()) ? bean.getErrMsg() : message;
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, message);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // result is granted. For example, [0] starts the dial intent, while [0, -1] or an empty
        // array shows the toast.
        int allPermissionsGranted = 0;
        for (int permissionResult : grantResults) {
            allPermissionsGranted += permissionResult;
        }

        if ((grantResults.length > 0) && (allPermissionsGranted == 0)) {
            startActivity(callIntent);
        } else {
            CommonUtils.showToast(activity, R.string.please_allow_permission_to_call);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(className, "receiversRegistered " + receiversRegistered);
        // The flag stops repeated onResume calls from registering the same receivers twice.
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.android.fragments.InProgressDentalWorksRequestFragment.INTENT_REFRESH_IN_PROGRESS_WORK_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromServerReceiver, filter);

            filter = new IntentFilter();
            filter.addAction("com.pelveren.android.fragments.InProgressDentalWorksRequestFragment.INTENT_REFRESH_IN_PROGRESS_WORK_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromLocalReceiver, filter);
            receiversRegistered = true;
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean bean) {
        VolleyResponseBean volleyResponseBean = null;
        // ADD_DENTAL_WORKS_RESPONSE deliberately falls through: after the server page is saved,
        // the same local query reads it back with the current page, dates and search text. The
        // result is never null, and the synced flag is copied so that onResponse can tell this
        // read apart from a plain local load.
        switch (bean.getLocalBackgroundTaskType()) {
            case ADD_DENTAL_WORKS_RESPONSE:
                LocalDataServiceImpl.getInstance(app).addDentalWorksResponseList((ArrayList<DentalLabResponse>) bean.getDataList());
            case GET_DENTAL_WORKS:
                volleyResponseBean = LocalDataServiceImpl.getInstance(app)
                        .getDentalLabResponseList(WebServiceType.GET_IN_PROGRESS_DENTAL_WORKS, user.getUniqueId(), user.getForeignLocationId(), false,
                                true, pageIndex, 10, fromDate, toDate, searchText, null, null);
                break;
            default:
                break;
        }
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        volleyResponseBean.setIsFromLocalAfterApiSuccess(bean.isFromLocalAfterApiSuccess());
        return volleyResponseBean;

    }

    @Override
    public void onResponse(VolleyResponseBean bean) {
        AppLog.log(className, "Success " + bean.getWebServiceType());
        if (bean != null && bean.getWebServiceType() != null) {
            switch (bean.getWebServiceType()) {
                case GET_IN_PROGRESS_DENTAL_WORKS:
                    if (bean.isDataFromLocal()) {
                        ArrayList<DentalLabResponse> responseList = bean.getDataList();
                        showResponses(responseList);
                        // A page shorter than 10 ends paging. For example, 7 items set noMoreData
                        // to true, while exactly 10 items leave paging open.
                        if (CommonUtils.isEmptyList(responseList) || responseList.size() < 10) {
                            noMoreData = true;
                        } else if (!CommonUtils.isEmptyList(responseList)) {
                            noMoreData = false;
                        }
                        // Only a forced refresh that is online, without search text, and not
                        // already the read-back after a server save goes on to the server. This
                        // prevents an endless local and server loop.
                        if (isRefreshing && !searchEdited && !bean.isFromLocalAfterApiSuccess() && bean.isUserOnline()) {
                            fetchFromServer(true);
                            return;
                        }
                    } else if (!CommonUtils.isEmptyList(bean.getDataList())) {
                        // The loading indicators stay on at this point; they are cleared when the
                        // saved data comes back through the local read. An empty server page falls
                        // through and clears them at once.
                        bean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bean);
                        return;
                    }
                    break;
            }
        }
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void showResponses(ArrayList<DentalLabResponse> dentalLabResponses) {
        // A first page replaces everything, through clearResponses, which also resets pageIndex
        // and noMoreData. A load-more page is appended instead, and the flag is consumed here.
        if (!loadedMore) {
            clearResponses();
        }
        loadedMore = false;
        if (!CommonUtils.isEmptyList(dentalLabResponses)) {
            for (DentalLabResponse response : dentalLabResponses) {
                responsesByUniqueId.put(response.getUniqueId(), response);
            }
        }
        // Re-putting an existing key keeps its original slot in the map, but updateList sorts the
        // copy anyway.
        updateList(new ArrayList<>(responsesByUniqueId.values()));
    }


    /**
     * Asks for the current pageIndex from the server. The reply returns through onResponse, or
     * through onErrorResponse or onNetworkUnavailable on failure.
     */
    public void fetchFromServer(boolean showLoading) {
        if (showLoading) {
            activity.showLoadingDialog(false);
        }
        WebDataServiceImpl.getInstance(app).getDentalWorksList(DentalLabResponse.class, WebServiceType.GET_IN_PROGRESS_DENTAL_WORKS, user.getUniqueId()
                , Boolean.FALSE, Boolean.TRUE, pageIndex, 10, this, this);
    }

    @Override
    public void onWorkFinish(DentalLabResponse response) {

    }

    @Override
    public void callNumber(String number) {
        if (!CommonUtils.isEmptyString(number)) {
            showCallConfirmDialog(number);
        } else {
            CommonUtils.showToast(activity, R.string.no_mobile_number_found_for_dental_lab);
        }
    }

    @Override
    public void onEdit(DentalLabResponse dentalLabResponse) {
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_EDIT_DENTAL_WORKS_REQUEST, 213, new String[]{"dentalWorksData"}, dentalLabResponse);
    }

    public final void loadWorks(boolean force) {
        // A forced load clears the list and shows the blocking dialog. A normal load shows only
        // the inline progress bar and keeps the items until the result arrives.
        isRefreshing = force;
        if (force) {
            activity.showLoadingDialog(false);
            clearResponses();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DENTAL_WORKS, this, this, this).execute();
    }

    @Override
    public void onRefresh() {
        // A swipe goes straight to the server from page 0, with no loading dialog because the
        // swipe spinner already shows.
        pageIndex = 0;
        fetchFromServer(false);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void loadMore() {
        // Guards against paging during a refresh, while a previous extra page is pending, or after
        // a short page. loadedMore is set after the task starts, but the result is handled later
        // on the main thread, so the flag is already true when showResponses reads it.
        if (!isRefreshing && !loadedMore && !noMoreData) {
            pageIndex++;
            loadWorks(false);
            loadedMore = true;
        }
    }

    /**
     * Expects the list sorted by created time, as updateList does first, so that items of the same
     * day are next to each other. Days A, A, B give two sections, [A: 2 items] and [B: 1 item];
     * unsorted A, B, A would give three. An item with no created time is stamped with the current
     * time, which changes that item.
     */
    public final ArrayList<CustomListData> groupByCreatedDate(List<DentalLabResponse> dentalLabResponses) {
        ArrayList<CustomListData> customListDataList = new ArrayList<>();
        if (!CommonUtils.isEmptyList(dentalLabResponses)) {
            String hMVal = "", headerValue;
            List<DentalLabResponse> objList = null;
            CustomListData customListDataFactory = null;
            for (DentalLabResponse dentalLabResponse : dentalLabResponses) {
                if (dentalLabResponse.getCreatedTime() == null) {
                    dentalLabResponse.setCreatedTime(DateUtils.now());
                }
                headerValue = DateUtils.formatDate("EE, MMM dd,yyyy", dentalLabResponse.getCreatedTime());
                if (!hMVal.equalsIgnoreCase(headerValue)) {
                    // Closes the previous section before starting a new header; the last open
                    // section is closed after the loop.
                    if (customListDataFactory != null && objList != null) {
                        customListDataFactory.setItems(objList);
                        customListDataList.add(customListDataFactory);
                    }
                    customListDataFactory = new CustomListData();
                    objList = new ArrayList<DentalLabResponse>();
                    hMVal = headerValue;
                    customListDataFactory.setHeader("" + headerValue);
                    objList.add(dentalLabResponse);
                } else {
                    objList.add(dentalLabResponse);
                }
            }
            if (customListDataFactory != null) {
                customListDataFactory.setItems(objList);
                customListDataList.add(customListDataFactory);
            }
        }
        return customListDataList;
    }

    public void initialize() {
        // The user must be unwrapped before any load, because both the local query and the server
        // request use its ids. No data is loaded here; loading starts from forceRefresh,
        // filterByDateRange, search, swipe or a broadcast.
        user = Parcels.unwrap(getArguments().getParcelable("user_data"));
        findViews();
        setupHeader();
        setupListeners();
        setupAdapter();
    }

    public final void setupAdapter() {
        adapter = new DentalRequestAdapter(activity, AdapterType.NEW_REQUESTS, this);
        listView.setAdapter(adapter);
    }

    public void setupListeners() {
        // The list view calls loadMore for paging and drives the swipe layout, which in turn calls
        // onRefresh.
        listView.setLoadMoreListener(this);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void setupHeader() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_appointment_calendar_list, listView, false);
        listView.setPinnedHeaderView(headerView);
    }

    public void findViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        noDataView = showNoDataFound(NoDataFoundType.NO_NEW_WORKS);
        listView = (SKSCustomListView) rootView.findViewById(R.id.lv_new_request);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    public final void updateList(List<DentalLabResponse> list) {
        if (!CommonUtils.isEmptyList(list)) {
            // Sorts the given list in place, which is why showResponses passes a copy of the map
            // values. An empty list still reaches the adapter, so old sections are removed.
            Collections.sort(list, CalendarEventComparators.BY_CREATED_TIME);
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        adapter.setSections(groupByCreatedDate(list));
        adapter.notifyDataSetChanged();
    }


    public void forceRefresh() {
        loadWorks(true);
    }

    public void filterByDateRange(long fromDate, long toDate) {
        // The range is read by the local query in doInBackground on the next load.
        this.fromDate = fromDate;
        this.toDate = toDate;
        clearResponses();
        loadWorks(false);
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        // The result, whether from the system prompt or returned at once when the permission is
        // already held, arrives in onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void requestCallPermission() {
        requestPermissionsSafely(new String[]{Manifest.permission.CALL_PHONE}, 101);
    }

    /**
     * Clears the list and reloads it from the server.
     */
    public BroadcastReceiver refreshFromServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearResponses();
            // clearResponses has reset pageIndex to 0, so the server is asked for the first page
            // with the loading dialog shown.
            fetchFromServer(true);
        }
    };

    /**
     * Reloads the list from local storage.
     */
    public BroadcastReceiver refreshFromLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does not clear first: because loadedMore is false, showResponses replaces the list
            // when the result arrives.
            loadWorks(false);
        }
    };

    /**
     * Wipes the cached responses and resets the page number and the no-more-data flag.
     */
    public final void clearResponses() {
        if (responsesByUniqueId == null) {
            responsesByUniqueId = new LinkedHashMap<>();
        }
        responsesByUniqueId.clear();
        pageIndex = 0;
        noMoreData = false;
    }

    public void onSearchTextChanged(Editable editable) {
        searchEdited = true;
        // The text is lowercased and trimmed, so "Crown " and "crown" count as the same query and
        // do not trigger a reload. searchEdited is never reset here, so forced refreshes stop
        // asking the server once a search has been typed.
        String searchMessage = String.valueOf(editable).toLowerCase(Locale.ENGLISH).trim();
        if (!searchText.equalsIgnoreCase(searchMessage)) {
            clearResponses();
            AppLog.log(className, "TextChange afterTextChange");
            loadWorks(false);
        }
        searchText = searchMessage;
    }


    @Override
    public void onPostExecute(VolleyResponseBean bean) {

    }

    public void showCallConfirmDialog(final String number) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
        confirmDialog.setTitle(R.string.confirm);
        confirmDialog.setMessage(getResources().getString(R.string.confirm_call_collection_boy) + number);
        confirmDialog.setCancelable(false);
        confirmDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callIntent has to be stored before the permission request, because
                // onRequestPermissionsResult starts it once access is granted.
                callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + number));
                requestCallPermission();

            }
        });
        confirmDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        confirmDialog.create();
        confirmDialog.show();
    }
}
