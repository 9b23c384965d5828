/*
 * Lists nutrition requests for the user passed in the arguments, grouped under date headers and
 * paged ten rows at a time. loadList reads a page from local storage on a background task. When
 * loading is still set and no search text has been typed, onResponse then asks the server, stores
 * any returned rows with an ADD_NUTRITION_REQUEST task and reads the page back locally.
 * addResponses merges rows by unique id into responseMap, replacing the map unless localFetched is
 * set, and showList sorts and groups the map for the adapter. Swipe refresh, local broadcasts,
 * search text and user changes restart this cycle. Calling a row's number goes through a confirm
 * dialog and a runtime permission request.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.NutritionResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.skscustomclasses.SKSCustomListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DatePickerSelectionListener;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.NutritionActions;
import unnamed.NutritionRequestAdapter;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves as the callback for its own local tasks, web requests, list paging, swipe refresh, the
 * add button and row actions.
 */
public class NutritionAdviceFragment extends PelveRenFragment implements DatePickerSelectionListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener, NutritionActions {

    public ProgressBar progressBar;
    public LinearLayout noDataLayout;
    /**
     * Built when a call is confirmed and started only from onRequestPermissionsResult once
     * permission is granted; ACTION_DIAL opens the dialler with the number filled in.
     */
    public Intent dialIntent;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SKSCustomListView listView;
    public FloatingActionButton addButton;

    public NutritionRequestAdapter adapter;
    /**
     * Keyed by unique id, so a row that is read again replaces its earlier copy instead of being
     * listed twice. Insertion order is kept, but showList sorts before display.
     */
    public LinkedHashMap<String, NutritionResponse> responseMap = new LinkedHashMap<>();

    public User user;
    /**
     * Zero-based page number used by both local and server reads, with ten rows per page; it is
     * read when a request or task actually runs.
     */
    public int pageIndex = 0;
    /**
     * Lower-cased, trimmed filter for local reads only; the server request does not include it.
     */
    public String searchText = "";
    /**
     * loading blocks loadMore while a read is in progress. localFetched is true for load-more
     * reads, which append to responseMap; when it is false, the next local result replaces the
     * map.
     */
    public boolean loading, reachedEnd, localFetched = false;
    /**
     * Set once any search text is typed and never cleared in this class; from then on, local
     * results no longer trigger a server fetch.
     */
    public boolean searchTextChanged;
    /**
     * Stops onResume from registering the two receivers again each time the fragment resumes;
     * onDestroy unregisters them.
     */
    public boolean receiversRegistered;

    @Override
    public void callNumber(String contact) {
        showCallConfirmDialog(contact);
    }

    /**
     * Appends the number to the confirm message. The positive button only builds the dial intent
     * and requests CALL_PHONE, and the negative button just closes the dialog.
     */
    public void showCallConfirmDialog(final String contact) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_call_number) + contact);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + contact));
                        requestCallPermission();
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create();
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean volleyResponse = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {

            case ADD_NUTRITION_REQUEST:
                LocalDataServiceImpl.getInstance(app).addNutritionResponseList((ArrayList) volleyResponseBean.getDataList());
                // falls through to read the stored list back from local storage
            case GET_NUTRITION_REQUEST:
                // pageIndex and searchText are read when the task runs, so it uses their values at
                // that moment, not at the moment the task was started.
                volleyResponse = LocalDataServiceImpl.getInstance(app).getNutritionResponseList(WebServiceType.GET_NUTRITION_REQUEST, user.getUniqueId(), user.getForeignLocationId(), pageIndex, 10, searchText, null, null);
                break;
        }
        // Any other task type yields an empty bean, so the caller's flag can still be copied onto
        // it.
        if (volleyResponse == null)
            volleyResponse = new VolleyResponseBean();
        volleyResponse.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return volleyResponse;

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {

                case GET_NUTRITION_REQUEST:
                    // Local results are shown at once. Server results are only stored here and
                    // reach the list through the local read that follows the store.
                    if (volleyResponseBean.isDataFromLocal()) {
                        ArrayList responses = volleyResponseBean.getDataList();
                        addResponses(responses);
                        // A short page means no more data. For example, 7 rows with page size 10
                        // sets reachedEnd, while a full 10 allows another loadMore.
                        if (CommonUtils.isNullOrEmptyList(responses) || (responses.size() < 10) || CommonUtils.isNullOrEmptyList(responses))
                            reachedEnd = true;
                        else
                            reachedEnd = false;

                        // Asks the server after a local read only when loading is still set, no
                        // search text was ever typed, the read did not itself follow a server
                        // store and the user is online. For example, the first loadList(true)
                        // shows local rows and then fetches page 0 from the server.
                        if (loading && !searchTextChanged && !volleyResponseBean.isFromLocalAfterApiSuccess()) {
                            if (volleyResponseBean.isUserOnline()) {
                                fetchFromServer(true);
                                // Returns so that the dialog, the loading flag and the progress
                                // views stay as they are until the server replies.
                                return;
                            }

                        }
                    } else {
                        // An empty server page stores nothing and falls through to the cleanup
                        // below, so the rows already shown stay on screen.
                        if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                            volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_NUTRITION_REQUEST, this, this, this).
                                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                            // Returns without clearing loading; the local read started by the
                            // store brings the cleanup.
                            return;
                        }
                    }
                    break;
            }
        }
        // Each path that does not start another request ends here, clearing loading and hiding the
        // dialog, the bottom progress bar and the swipe spinner.
        loading = false;
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Requests page pageIndex of ten rows for the user, location and hospital. The dialog appears
     * only when the argument is true; onRefresh and onUserChanged pass false.
     */
    public void fetchFromServer(boolean isLoadingDisable) {
        if (isLoadingDisable)
            activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getNutritionResponseList(NutritionResponse.class,
                WebServiceType.GET_NUTRITION_REQUEST, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), pageIndex, 10, this, this);
    }

    /**
     * With showLoader true, shows the dialog and resets paging and the map; with false, it keeps
     * the current state and shows the bottom progress bar. Either way the page is read with plain
     * execute, not on the thread pool used for storing.
     */
    public void loadList(boolean showLoader) {
        loading = showLoader;
        if (showLoader) {
            activity.showLoadingDialog(false);
            resetState();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_NUTRITION_REQUEST, this, this, this).execute();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFromArguments();
    }

    /**
     * Needs a "user_data" parcel in the arguments. Views are found before the listeners and
     * adapter use them, and loadList(true) starts the first read.
     */
    public void initFromArguments() {
        Bundle extras = getArguments();
        user = Parcels.unwrap(extras.getParcelable("user_data"));
        findViews();
        setupHeader();
        setupListeners();
        setupAdapter();
        loadList(true);
    }

    public final void setupAdapter() {
        adapter = new NutritionRequestAdapter(activity, AdapterType.NUTRITION_REQUESTS, this);
        listView.setAdapter(adapter);
    }

    public void setupListeners() {
        listView.setLoadMoreListener(this);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
    }

    public final void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        listView.setPinnedHeaderView(inflater.inflate(R.layout.header_appointment_calendar_list, listView, false));
    }

    public void findViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        // showNoDataFound supplies the empty-state layout that showList toggles against the list.
        noDataLayout = showNoDataFound(NoDataFoundType.NO_NUTRITION_REQUEST);
        listView = (SKSCustomListView) rootView.findViewById(R.id.lv_nutrition);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fl_bt_add_request);
        addButton.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nutrition, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the patient id that editNutritionRequest may have set.
        AppConstants.selectedPatientId = null;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromServerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromLocalReceiver);
    }

    public BroadcastReceiver refreshFromServerReceiver = new BroadcastReceiver() {

        // Drops the current rows and goes back to page 0, then fetches from the server with the
        // dialog. Because localFetched is false, the stored result replaces the map.
        @Override
        public void onReceive(Context context, Intent intent) {
            localFetched = false;
            resetState();
            fetchFromServer(true);
        }
    };
    public BroadcastReceiver refreshFromLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadList(false);
        }
    };


    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        String msg = (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : message;
        loading = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, msg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_bt_add_request:
                openAddRequest();
                break;
        }
    }

    @Override
    public void editNutritionRequest(NutritionResponse response) {
        if (response.getPatient() != null)
            AppConstants.selectedPatientId = response.getPatientId();
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_NUTRITION_REQUEST, 215, new String[]{"nutritionResponse"}, response);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(className, "receiversRegistered " + receiversRegistered);
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.android.fragments.NutritionAdviceFragment.INTENT_REFRESH_NUTRITION_REQUEST_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver((refreshFromServerReceiver), intentFilter);

            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("com.pelveren.android.fragments.NutritionAdviceFragment.INTENT_REFRESH_NUTRITION_REQUEST_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver((refreshFromLocalReceiver), intentFilter1);
            receiversRegistered = true;
        }
    }


    public final void openAddRequest() {
        openFragmentSimple(CommonOpenUpFragmentType.ADD_NUTRITION_REQUEST);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int resultCode = 0;
        for (int resultArr : grantResults) {
            resultCode = resultCode + resultArr;
        }
        if (grantResults.length > 0
                && resultCode == PackageManager.PERMISSION_GRANTED) {
            startActivity(dialIntent);
        } else {
            CommonUtils.showToastResource(activity, R.string.please_allow_permission_to_call);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        localFetched = false;
        fetchFromServer(false);
    }

    @Override
    public void loadMore() {

        if (!loading && !reachedEnd) {
            pageIndex = pageIndex + 1;
            loadList(false);
            // Set after loadList, which had just cleared loading because it was called with false,
            // so further scroll events are ignored until onResponse or onErrorResponse clears it.
            loading = true;
            localFetched = true;
        }
    }


    public void requestPermissionsSafe(String[] permissions,
                                       int requestCode) {
        for (String permisssion : permissions)
            ContextCompat.checkSelfPermission(getContext(), permisssion);

        // Always asks the system, which answers in onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void requestCallPermission() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        requestPermissionsSafe(permissions, 101);
    }

    /**
     * Walks the list in the given order and starts a new group whenever a row's formatted day
     * differs from the previous row's. Rows of one day that are separated by another day's row
     * therefore form two groups. For example, Mon, Mon, Tue gives groups of two and one. A null
     * updated time is replaced on the row itself with the current time.
     */
    public final ArrayList<CustomListData> groupByDate(List<NutritionResponse> dataList) {
        String prevDate = "";
        List dataListPrev = null;
        CustomListData listData = null;
        ArrayList<CustomListData> customListData = new ArrayList<>();
        if (!CommonUtils.isNullOrEmptyList(dataList)) {
            for (NutritionResponse data : dataList) {
                if (data.getUpdatedTime() == null)
                    data.setUpdatedTime(DateUtils.getCurrentTimeMillis());
                String currDate = DateUtils.getFormattedDate("EE, MMM dd,yyyy", data.getUpdatedTime());
                // Days are compared as text in this format, ignoring case.
                if (!prevDate.equalsIgnoreCase(currDate)) {
                    if (dataListPrev != null) {
                        listData.setItems(dataListPrev);
                        customListData.add(listData);
                    }
                    listData = new CustomListData();
                    dataListPrev = new ArrayList<>();
                    listData.setHeader("" + currDate);
                    dataListPrev.add(data);
                    prevDate = currDate;
                } else
                    dataListPrev.add(data);
            }
            // Closes the last open group, which the loop only closes when a new day starts.
            if (dataListPrev != null) {
                listData.setItems(dataListPrev);
                customListData.add(listData);
            }
        }
        return customListData;
    }

    /**
     * Clears the rows, redraws the now empty list and fetches page 0 for the new user from the
     * server without the dialog.
     */
    public void onUserChanged(User user) {
        this.user = user;
        resetState();
        showList(new ArrayList<NutritionResponse>(responseMap.values()));
        fetchFromServer(false);
    }


    public final void addResponses(ArrayList<NutritionResponse> responses) {
        // When localFetched is false, the map is cleared before merging, so a fresh read replaces
        // the list instead of adding to it.
        if (!localFetched)
            resetState();
        if (!CommonUtils.isNullOrEmptyList(responses)) {
            for (NutritionResponse response : responses)
                responseMap.put(response.getUniqueId(), response);
        }
        showList(new ArrayList<NutritionResponse>(responseMap.values()));
    }

    /**
     * Also creates the map if it is null, so later code can always put into it.
     */
    public final void resetState() {
        // onResponse reads this flag to decide whether to fetch from the server.
        loading = true;
        if (responseMap == null)
            responseMap = new LinkedHashMap<String, NutritionResponse>();
        responseMap.clear();
        pageIndex = 0;
        reachedEnd = false;
    }

    /**
     * Sorts the given list in place with the nutrition comparator before grouping. An empty list
     * shows the no-data layout and still gives the adapter an empty grouping.
     */
    public final void showList(List<NutritionResponse> responses) {
        if (!CommonUtils.isNullOrEmptyList(responses)) {
            Collections.sort(responses, CalendarEventComparators.NUTRITION_RESPONSE_COMPARATOR);
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.setListData(groupByDate(responses));
        adapter.notifyDataSetChanged();
    }


    /**
     * The text is lower-cased and trimmed, then compared ignoring case. Only a real change resets
     * paging and re-reads page 0 from local storage without the dialog.
     */
    public void onSearchTextChanged(Editable text) {
        searchTextChanged = true;
        String newSearchText = String.valueOf(text).toLowerCase(Locale.ENGLISH).trim();
        if (!searchText.equalsIgnoreCase(newSearchText)) {
            resetState();
            AppLogger.log(className, "TextChange afterTextChange");
            loadList(false);
        }
        searchText = newSearchText;
    }


}
