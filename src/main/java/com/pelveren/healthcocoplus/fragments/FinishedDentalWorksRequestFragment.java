/*
 * Shows a user's finished dental lab works as a list grouped under date headers, read from the
 * local store in pages of 10 and refreshed from the server. A full reload or refresh first reads a
 * page locally through doInBackground. onResponse merges that page into dentalWorksById and
 * renders it, then fetches the same page from the server. A non-empty server page is written to
 * the local store and read back with the current date range and search text. The fields pageIndex,
 * refreshing, isLoadMore, allDataLoaded and textChanged coordinate these steps with paging, search
 * and two local broadcasts. A phone number is called through a confirm dialog, then the CALL_PHONE
 * permission, then the stored dial intent.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.pelveren.healthcocoplus.dialogfragment.FinishDentalWorkWithRatingDialogFragment;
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

import unnamed.AppLogger;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DateUtils;
import unnamed.DentalRequestListener;
import unnamed.DentalRequestsAdapter;
import unnamed.DatePickerSelectionListener;
import unnamed.LocalBackgroundTask;
import unnamed.LocalBackgroundTaskListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import com.android.volley.Response;

public class FinishedDentalWorksRequestFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener,
        DentalRequestListener, DatePickerSelectionListener, LocalBackgroundTaskListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener {
    public SKSCustomListView listView;
    /**
     * Keyed by unique id, so a work delivered again replaces its earlier entry instead of
     * appearing twice; the shown order comes from sorting by created time, not from map order.
     */
    public LinkedHashMap<String, DentalLabResponse> dentalWorksById = new LinkedHashMap<>();
    public DentalRequestsAdapter adapter;
    public LinearLayout noDataLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    /**
     * Zero-based page number shared by local reads and server requests, with 10 items per page;
     * clearDentalWorks and onRefresh reset it to 0 and loadMore raises it.
     */
    public int pageIndex = 0;
    /**
     * Built by the call dialog's Yes button and started only when the permission result reports
     * every permission granted.
     */
    public Intent callIntent;
    public User user;
    /**
     * Lowercased, trimmed query applied to local reads only; the server fetch does not send it.
     */
    public String searchText = "";
    /**
     * Once true, loadMore stops asking for further pages until clearDentalWorks resets it.
     */
    public boolean allDataLoaded;
    public long startTime, endTime;
    /**
     * isLoadMore makes the next delivered page append instead of replace; refreshing marks a full
     * reload whose local result triggers a server fetch; textChanged, once set by typing, blocks
     * that follow-up fetch.
     */
    public boolean isLoadMore = false, refreshing, textChanged;
    /**
     * Keeps onResume from registering the two receivers more than once.
     */
    public boolean receiversRegistered;

    public BroadcastReceiver refreshFromServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops loaded works and goes back to page 0 before fetching, with the blocking
            // loading dialog.
            clearDentalWorks();
            fetchDentalWorksFromServer(true);
        }
    };
    public BroadcastReceiver refreshFromLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the current page locally without clearing first; because isLoadMore is
            // false, addDentalWorks replaces the shown list with that page.
            loadDentalWorks(false);
        }
    };

    /**
     * Runs the local-store step of a LocalBackgroundTask. ADD_DENTAL_WORKS_RESPONSE saves a server
     * page and then falls through to re-read the page. This way the list shown after a server
     * fetch always comes from the store, with local filters applied. Other task types yield an
     * empty bean instead of null. The isFromLocalAfterApiSuccess flag is copied so onResponse can
     * tell a read-back from a first local read.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_DENTAL_WORKS_RESPONSE:
                LocalDataServiceImpl.getInstance(app).addDentalWorksResponseList((ArrayList<DentalLabResponse>) (ArrayList) volleyResponseBean.getDataList());
                // falls through to read back the stored list
            case GET_DENTAL_WORKS:
                // Reads page pageIndex of size 10. startTime and endTime are 0 unless
                // filterByDateRange set them, and searchText is the last normalized query.
                responseBean = LocalDataServiceImpl.getInstance(app).getDentalLabResponseList(WebServiceType.GET_FINISHED_DENTAL_WORKS, user.getUniqueId(), user.getForeignLocationId(), true, true, pageIndex, 10, startTime, endTime, searchText, null, null);
                break;
        }
        if (responseBean == null)
            responseBean = new VolleyResponseBean();
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onEdit(DentalLabResponse dentalLabResponse) {
        // Opens the edit screen with request code 213, passing the work under the key
        // "dentalWorksData".
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_EDIT_DENTAL_WORKS_REQUEST, 213, new String[]{"dentalWorksData"}, dentalLabResponse);
    }

    @Override
    public void onWorkFinish(DentalLabResponse dentalLabResponse) {
        showFinishDialog(dentalLabResponse);
    }

    @Override
    public void callNumber(String mobileNumber) {
        // An empty or missing number shows a toast instead of the confirm dialog.
        if (!CommonUtils.isEmptyString(mobileNumber))
            showCallDialog(mobileNumber);
        else
            CommonUtils.showToast(activity, R.string.no_mobile_number_found_for_dental_lab);
    }

    @Override
    public void onRefresh() {
        // A swipe fetches page 0 without the blocking dialog, since the swipe spinner already
        // shows. The map is not cleared here; the read-back page replaces it in addDentalWorks.
        pageIndex = 0;
        fetchDentalWorksFromServer(false);
    }

    /**
     * Relies on the list being sorted by created time, so that works from the same day sit next to
     * each other. A new group starts whenever the formatted date differs from the previous one.
     * For example, works created Monday 10:00, Monday 15:00 and Tuesday 09:00 give two groups,
     * Monday with 2 items and Tuesday with 1. A null or empty input returns an empty list.
     */
    public final ArrayList<CustomListData> groupByDate(List<DentalLabResponse> requestDentalWorkLabList) {
        CustomListData customListData = null;
        String lastAddedHeaderDate = "";
        String currentDate;
        List<DentalLabResponse> itemsList = null;
        ArrayList<CustomListData> customListDataList = new ArrayList<CustomListData>();
        if (!CommonUtils.isEmpty(requestDentalWorkLabList)) {
            for (DentalLabResponse requestDentalWorkLab : requestDentalWorkLabList) {
                // A work without a created time is given the current time, changing the item
                // itself, so it lands under today's header.
                if (requestDentalWorkLab.getCreatedTime() == null) requestDentalWorkLab.setCreatedTime(DateUtils.now());
                currentDate = DateUtils.formatDate("EE, MMM dd,yyyy", requestDentalWorkLab.getCreatedTime());
                if (!lastAddedHeaderDate.equalsIgnoreCase(currentDate)) {
                    // Closes the previous day's group before starting a new one; on the first item
                    // there is no group yet, so nothing is added.
                    if (customListData != null && itemsList != null) {
                        customListData.setItems(itemsList);
                        customListDataList.add(customListData);
                    }

                    customListData = new CustomListData();
                    itemsList = new ArrayList<DentalLabResponse>();

                    customListData.setHeader(currentDate + "");
                    lastAddedHeaderDate = currentDate;
                    itemsList.add(requestDentalWorkLab);
                } else {
                    itemsList.add(requestDentalWorkLab);
                }
            }
            // The last group is never closed inside the loop, so it is added here.
            if (customListData != null) {
                customListData.setItems(itemsList);
                customListDataList.add(customListData);
            }
        }

        return customListDataList;
    }

    public void initData() {
        // The user must be read from the "user_data" argument before anything else, because every
        // local read and server fetch uses its ids.
        user = Parcels.unwrap(getArguments().getParcelable("user_data"));
        findViews();
        setUpHeader();
        setUpListeners();
        setUpAdapter();
    }

    public final void setUpAdapter() {
        adapter = new DentalRequestsAdapter(activity, AdapterType.NEW_REQUESTS, this);
        listView.setAdapter(adapter);
    }

    public void setUpListeners() {
        // Scrolling near the end of the list calls loadMore on this fragment.
        listView.setLoadMoreListener(this);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void setUpHeader() {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View header = mInflater.inflate(R.layout.header_appointment_calendar_list, listView, false);
        listView.setPinnedHeaderView(header);
    }

    public void findViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        noDataLayout = showNoDataFound(NoDataFoundType.NO_NEW_WORKS);
        listView = (SKSCustomListView) rootView.findViewById(R.id.lv_new_request);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Sorts the caller's list in place by created time, which groupByDate depends on. An empty
     * list still reaches the adapter as an empty group list, so old rows are removed while the
     * no-data layout shows.
     */
    public final void showDentalWorks(List<DentalLabResponse> dentalWokList) {
        if (!CommonUtils.isEmpty(dentalWokList)) {
            Collections.sort(dentalWokList, CalendarEventComparators.byCreatedTime);
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.setData(groupByDate(dentalWokList));
        adapter.notifyDataSetChanged();
    }

    public final void showFinishDialog(DentalLabResponse dentalLabRespons) {
        FinishDentalWorkWithRatingDialogFragment finishDialogFragment = new FinishDentalWorkWithRatingDialogFragment();
        Bundle bundle = new Bundle();
        // Only the work's unique id is handed to the rating dialog, under "dentalRequestId".
        bundle.putString("dentalRequestId", dentalLabRespons.getUniqueId());
        finishDialogFragment.setArguments(bundle);
        finishDialogFragment.show(activity.getSupportFragmentManager(), FinishDentalWorkWithRatingDialogFragment.class.getSimpleName());
    }

    /**
     * Full reload with the blocking dialog; when online and no search has been typed, its local
     * result is followed by a server fetch.
     */
    public void refreshDentalWorks() {
        loadDentalWorks(true);
    }

    /**
     * Stores the range used by local reads, then re-reads page 0 locally only; no server fetch
     * follows because refreshing is false.
     */
    public void filterByDateRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        clearDentalWorks();
        loadDentalWorks(false);
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // Each permission is checked before the system request is made.
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        requestPermissions(permissions, requestCode);
    }

    /**
     * Request code 101; onRequestPermissionsResult handles the outcome without checking this code.
     */
    public void requestCallPermission() {
        requestPermissionsSafely(new String[]{Manifest.permission.CALL_PHONE}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // entry is granted. For example, [0, -1] sums to -1 and shows the toast. An empty result
        // array fails the length check.
        int totalPermissionResult = 0;
        for (int permissionValue : grantResults) {
            totalPermissionResult += permissionValue;
        }
        if (grantResults.length > 0 && totalPermissionResult == PackageManager.PERMISSION_GRANTED)
            startActivity(callIntent);
        else
            CommonUtils.showToast(activity, R.string.please_allow_permission_to_call);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set-up runs here because rootView from onCreateView and the hosting activity are both
        // available by this point.
        initData();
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
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromServerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromLocalReceiver);

    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponse, String errMsg) {
        // A message from the server response is preferred over the one passed in.
        if (volleyResponse != null && !CommonUtils.isEmptyString(volleyResponse.getErrMsg()))
            errMsg = volleyResponse.getErrMsg();
        // Clears refreshing and every loading indicator so a later reload or loadMore can run.
        refreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        refreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponse) {
        AppLogger.log(className, "Success " + volleyResponse.getWebServiceType());
        if (volleyResponse != null && volleyResponse.getWebServiceType() != null) {
            switch (volleyResponse.getWebServiceType()) {
                case GET_FINISHED_DENTAL_WORKS:
                    // A local page is always merged and shown, even when a server fetch follows
                    // it.
                    if (volleyResponse.isDataFromLocal()) {
                        ArrayList<DentalLabResponse> dataList = (ArrayList<DentalLabResponse>) (ArrayList) volleyResponse.getDataList();
                        addDentalWorks(dataList);
                        // Page size is 10: 7 items means the last page was reached, 10 items means
                        // there may be more, and 0 items also stops paging.
                        if (!CommonUtils.isEmpty(dataList) && dataList.size() < 10)
                            allDataLoaded = true;
                        else if (!CommonUtils.isEmpty(dataList))
                            allDataLoaded = false;
                        else
                            allDataLoaded = true;
                        // Only a full reload's first local read goes on to the server; the return
                        // leaves the loading indicators up until the server answers.
                        if (refreshing && !textChanged && !volleyResponse.isFromLocalAfterApiSuccess() && volleyResponse.isUserOnline()) {
                            fetchDentalWorksFromServer(true);
                            return;
                        }
                    } else if (!CommonUtils.isEmpty(volleyResponse.getDataList())) {
                        volleyResponse.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE, this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponse);
                        return;
                    }
                    // An empty server page leaves the shown list as it is and just stops the
                    // indicators.
                    break;
            }
        }

        refreshing = false;
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponse) {

    }

    /**
     * Recreates the map if it was nulled, then resets paging. isLoadMore and refreshing are left
     * as they are.
     */
    public final void clearDentalWorks() {
        if (dentalWorksById == null) {
            dentalWorksById = new LinkedHashMap<>();
        }
        dentalWorksById.clear();
        pageIndex = 0;
        allDataLoaded = false;
    }

    /**
     * true means a full reload: blocking dialog, cleared data and a later server fetch. false
     * shows only the small progress bar and keeps current data until the page arrives. execute()
     * runs the task on AsyncTask's default serial executor.
     */
    public final void loadDentalWorks(boolean clearData) {
        refreshing = clearData;
        if (clearData) {
            activity.showLoadingDialog(false);
            clearDentalWorks();
            progressBar.setVisibility(View.GONE);
        } else
            progressBar.setVisibility(View.VISIBLE);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DENTAL_WORKS, this, this, this).execute();
    }

    public void fetchDentalWorksFromServer(boolean clearData) {
        if (clearData)
            activity.showLoadingDialog(false);
        // Requests page pageIndex of 10 from the server with Boolean.TRUE as a flag; date range
        // and search are not sent, as they are applied on the local read-back.
        WebDataServiceImpl.getInstance(app).getDentalWorksList(DentalLabResponse.class, WebServiceType.GET_FINISHED_DENTAL_WORKS,
                user.getUniqueId(), Boolean.TRUE, null, pageIndex, 10, this, this);
    }

    @Override
    public void loadMore() {
        // Skipped while a full reload is running, while an earlier extra page is still pending, or
        // after a short last page.
        if (!refreshing && !isLoadMore && !allDataLoaded) {
            pageIndex++;
            loadDentalWorks(false);
            isLoadMore = true;
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    public final void addDentalWorks(ArrayList<DentalLabResponse> dentalLabResponseList) {
        // Without a pending loadMore the map is replaced, and clearDentalWorks also puts pageIndex
        // back to 0. Only one delivered page appends per loadMore, because the flag is reset right
        // after. For example, page 0 with 10 works followed by loadMore's page 1 with 3 works
        // shows 13.
        if (!isLoadMore)
            clearDentalWorks();
        isLoadMore = false;
        if (!CommonUtils.isEmpty(dentalLabResponseList)) {
            for (DentalLabResponse admissionRequestsResponse : dentalLabResponseList) {
                dentalWorksById.put(admissionRequestsResponse.getUniqueId(), admissionRequestsResponse);
            }
        }
        List<DentalLabResponse> dentalLabRespons = new ArrayList<>(dentalWorksById.values());
        showDentalWorks(dentalLabRespons);
    }

    public void onSearchTextChanged(Editable text) {
        textChanged = true;
        // Lowercased and trimmed, so "Crown " and "crown" count as the same query and do not
        // reload.
        String searchQuery = String.valueOf(text).toLowerCase(Locale.ENGLISH).trim();
        if (!searchText.equalsIgnoreCase(searchQuery)) {
            clearDentalWorks();
            AppLogger.log(className, "TextChange afterTextChange");
            loadDentalWorks(false);
        }
        searchText = searchQuery;
    }

    /**
     * Non-cancelable confirmation. Yes stores an ACTION_DIAL intent for the number and asks for
     * CALL_PHONE, and the intent is started from the permission result. No does nothing.
     */
    public void showCallDialog(final String mobileNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_call_collection_boy) + mobileNumber);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobileNumber));
                requestCallPermission();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(className, "receiversRegistered" + " " + receiversRegistered);
        // Two local broadcast actions: one reloads from the server and one re-reads the local
        // store.
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromServerReceiver, filter);

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromLocalReceiver, filter2);

            receiversRegistered = true;
        }

    }
}
