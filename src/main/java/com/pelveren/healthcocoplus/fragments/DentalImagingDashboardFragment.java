/*
 * Shows a clinic user's dental imaging requests as a date-grouped list that pages from local
 * storage and syncs with the server. On start, a background task loads the logged-in user, and its
 * result starts the first local read. That read can chain a server fetch; non-empty server data is
 * saved locally by another background task and read back with a flag, so the chain stops there.
 * Search text, the date filter, swipe-to-refresh, broadcasts and paging all feed the shared
 * offset, date range and search fields that the background read uses. Rows are collected in a map
 * keyed by unique id and re-sorted on each display.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.LabDateFilterDialogFragment;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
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
import unnamed.DateUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.DentalImagingItemListener;
import unnamed.DentalImagingRequestsAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class DentalImagingDashboardFragment extends PelveRenFragment implements LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, DatePickerSelectionListener,
        View.OnClickListener, TextWatcher, DentalImagingItemListener {

    /**
     * Created in setUpAdapter; showResponses replaces its data with date-grouped rows.
     */
    public DentalImagingRequestsAdapter adapter;
    /**
     * Extra key under which edit passes the request being edited to the add screen.
     */
    public static String DENTAL_IMAGING_DATA_KEY = "dentalImagingData";
    public static String IS_EDIT_KEY = "isEdit";
    /** The same extras under the names the add screen and the imaging-centre screens read them by. */
    public static String EXTRA_DENTAL_IMAGING_RESPONSE = DENTAL_IMAGING_DATA_KEY, EXTRA_SHOW_PATIENT_VIEW = IS_EDIT_KEY,
            EXTRA_LOCATION = "location", KEY_SHOW_WHITE_TITLE_LAYOUT = EXTRA_LOCATION, N = EXTRA_LOCATION;

    /**
     * Found in findViews; initViews must run before any callback touches these views.
     */
    public SKSCustomListView listView;
    public ProgressBar progressBar;
    public LinearLayout noDataView;
    public SwipeRefreshLayout swipeRefresh;

    public FloatingActionButton addButton;
    /**
     * True from the moment loadMore starts a page until its local result arrives, so addResponses
     * appends instead of clearing.
     */
    public boolean isLoadingMore;
    /**
     * Set when a local page returns fewer than 10 rows; clearResponses resets it.
     */
    public boolean isLastPage;
    /**
     * Set on the first search edit. Nothing in this class clears it, so afterwards a from-scratch
     * local read no longer chains a server fetch.
     */
    public boolean isTextChanged;
    /**
     * True only for a from-scratch fetch until its chain ends in onResponse or an error callback;
     * while set, loadMore does nothing.
     */
    public boolean isRefreshing;
    /**
     * Filled by the initialisation task; the local read and the server fetch both dereference it.
     */
    public User user;

    /**
     * Keyed by unique id, so a row seen again replaces the older copy but keeps its first
     * insertion position.
     */
    public LinkedHashMap<String, DentalImagingResponse> responsesById = new LinkedHashMap<>();
    /**
     * Kept as picked so the filter dialog reopens with the same dates.
     */
    public String selectedFromDate;
    public String selectedToDate;
    /**
     * Page position handed to the local read; loadMore adds one per page and clearResponses resets
     * it to 0.
     */
    public int offset = 0;
    /**
     * Both 0 until a date filter is chosen in onActivityResult.
     */
    public long fromDate;
    public long toDate;
    public String searchText = "";
    /**
     * Built in the call dialog and kept here because the permission result arrives in a separate
     * callback.
     */
    public Intent dialIntent;
    public ImageView clearButton;
    /**
     * Guards onResume so the two receivers are registered once per fragment; it is never set back
     * to false.
     */
    public boolean receiversRegistered;

    @Override
    public void edit(DentalImagingResponse dentalImagingRequestParamsResponse) {
        // Only a request with a patient object sets the shared patient id, so the add screen can
        // open on that patient.
        if (dentalImagingRequestParamsResponse.getPatient() != null)
            AppConstants.selectedPatientId = dentalImagingRequestParamsResponse.getPatientId();

        // Opens the add screen with request code 216, passing the request under the data key and
        // true under the edit-flag key.
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_DENTAL_IMAGING_REQUEST, 216, new String[]{DENTAL_IMAGING_DATA_KEY, IS_EDIT_KEY}, dentalImagingRequestParamsResponse, true);
    }


    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean data) {
        VolleyResponseBean response = null;

        // The result of every case runs back through onResponse.
        switch (data.getLocalBackgroundTaskType()) {
            case ADD_DENTAL_IMAGING_REQUEST:
                // Saves the server rows that onResponse put into the task data before this local
                // read runs.
                LocalDataServiceImpl.getInstance(app).addDentalImagingRequest(user.getUniqueId(), (ArrayList<DentalImagingResponse>) data.getDataList());
                // falls through to reload the saved list
            case GET_DENTAL_IMAGING_REQUEST:
                // The page size of 10 must match the ">= 10" last-page check in onResponse.
                response = LocalDataServiceImpl.getInstance(app).getDentalImagingResponseList(WebServiceType.GET_DENTAL_IMAGING_REQUEST,
                        user.getUniqueId(), user.getForeignLocationId(), offset, 10, fromDate, toDate, searchText, null, null);
                break;
            // Sets user only if the stored doctor has a non-empty unique id; otherwise user stays
            // null and the FRAGMENT_INITIALISATION branch of onResponse starts no fetch.
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isEmptyString(loginResponse.getUser().getUniqueId())) {
                    this.user = loginResponse.getUser();
                }
        }
        if (response == null)
            response = new VolleyResponseBean();
        // Carries the flag through so onResponse can tell a reload after saving apart from a
        // normal local read.
        response.setIsFromLocalAfterApiSuccess(data.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear-search button is shown only while the box has text.
        if (!CommonUtils.isEmptyString(editable.toString()))
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.GONE);
        isTextChanged = true;
        // Normalised before comparing, so edits that only change case or surrounding spaces start
        // no new fetch; for example "Ab " and "ab" both become "ab".
        String newText = String.valueOf(editable).toLowerCase(Locale.ENGLISH).trim();
        if (!searchText.equalsIgnoreCase(newText)) {
            // A new search always starts from the first page with an empty list.
            clearResponses();
            AppLogger.log(className, "TextChange afterTextChange");
            searchText = newText;
            fetchRequests(false);
        }
    }

    @Override
    public void call(String number) {
        // Numbers that are null or empty get a toast instead of the call dialog.
        if (!CommonUtils.isEmptyString(number))
            showCallDialog(number);
        else
            CommonUtils.showToast(activity, R.string.no_mobile_number_found_for_dental_imaging_lab);

    }

    @Override
    public void onRefresh() {
        // Resets the page position and then syncs from the server without the blocking dialog; the
        // swipe spinner stops at the end of onResponse or in an error callback.
        offset = 0;
        fetchRequestsFromServer(false);
    }

    public final void discardRequest(String uniqueId) {
        activity.showLoadingDialog(false);
        // Shows the blocking dialog first; this fragment is passed as the callback target, so
        // success or failure comes back through onResponse or onErrorResponse.
        WebDataServiceImpl.getInstance(app).discardDentalImagingRequest(DentalImagingResponse.class, uniqueId, this, this);
    }

    public final void addResponses(ArrayList<DentalImagingResponse> dentalImagingLabResponses) {
        // A normal load replaces the list, while a load-more result is merged into it.
        if (!isLoadingMore) {
            clearResponses();
        }
        if (!CommonUtils.isEmptyList(dentalImagingLabResponses)) {
            for (DentalImagingResponse temp : dentalImagingLabResponses) {
                responsesById.put(temp.getUniqueId(), temp);
            }
        }
        // The map holds insertion order, but showResponses re-sorts the copy by updated time
        // before grouping.
        showResponses(new ArrayList<DentalImagingResponse>(responsesById.values()));
    }

    public final void fetchRequests(boolean isFromScratch) {
        // Remembered until onResponse clears it. While it is set, load-more is blocked and the
        // first local result may trigger a server fetch.
        this.isRefreshing = isFromScratch;
        // A from-scratch load blocks the screen with the dialog and hides the inline spinner;
        // other loads keep the current rows and show only the spinner.
        if (isFromScratch) {
            activity.showLoadingDialog(false);
            clearResponses();
            progressBar.setVisibility(View.GONE);
        } else
            progressBar.setVisibility(View.VISIBLE);

        // The task reads the page chosen by the current offset, date range and search text, and
        // hands the result to onResponse.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DENTAL_IMAGING_REQUEST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void fetchRequestsFromServer(boolean showLoading) {
        if (showLoading)
            activity.showLoadingDialog(false);
        // Sends the newest update time stored locally for this table along with the user's ids.
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user, LocalTabelType.DENTAL_IMAGING_RESPONSE);
        WebDataServiceImpl.getInstance(app).getDentalImagingRequestList(DentalImagingResponse.class, WebServiceType.GET_DENTAL_IMAGING_REQUEST, user.getUniqueId(),
                user.getForeignLocationId(), user.getForeignHospitalId(), updatedTime, this, this);
    }

    public final void showCancelDialog(final String uniqueId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.msg_cancel_request);
        builder.setCancelable(false);
        // Only the positive button discards the request; cancelling just closes the dialog.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                discardRequest(uniqueId);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button colours are set after show(), because an AlertDialog's buttons are only
        // created when it is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.green_logo));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
    }

    public final void showResponses(List<DentalImagingResponse> responseList) {
        // Sorting happens here, before grouping, because groupByDate only merges rows whose dates
        // are adjacent.
        if (!CommonUtils.isEmptyList(responseList)) {
            Collections.sort(responseList, CalendarEventComparators.UPDATED_TIME);
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // An empty or null list still reaches the adapter as an empty group list, so old rows
        // disappear.
        adapter.setListData(groupByDate(responseList));
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the sorted list and starts a new header group each time the formatted day changes. For
     * rows dated Mon, Mon, Tue it builds two groups: a Mon header holding two rows and a Tue
     * header holding one.
     */
    public final List<CustomListData> groupByDate(List<DentalImagingResponse> list) {
        List<CustomListData> customListDataList = new ArrayList<>();
        if (!CommonUtils.isEmptyList(list)) {
            CustomListData customListData = null;
            List<Object> items = null;
            String currentDate = "";
            String dateStr = "";
            for (Object object : list) {
                DentalImagingResponse temp = (DentalImagingResponse) object;

                if (temp.getUpdatedTime() == null) {
                    // A row without an update time gets the current time stored on the row itself,
                    // so it falls under today's header.
                    temp.setUpdatedTime(DateUtils.getCurrentTimeMillis());
                }
                currentDate = DateUtils.formatDate("EE, MMM dd,yyyy", temp.getUpdatedTime());
                if (!currentDate.equalsIgnoreCase(dateStr)) {
                    // Closes the previous group when a new day begins; the first row has no
                    // previous group to close.
                    if (customListData != null && items != null) {
                        customListData.setItems(items);
                        customListDataList.add(customListData);
                    }
                    customListData = new CustomListData();
                    items = new ArrayList<>();
                    customListData.setHeader("" + currentDate);
                    items.add(object);
                    dateStr = currentDate;
                } else {
                    items.add(object);
                    dateStr = currentDate;
                }
            }

            // The loop only closes a group when the day changes, so the last group is added here.
            if (customListData != null) {
                customListData.setItems(items);
                customListDataList.add(customListData);
            }

        }
        return customListDataList;
    }

    /**
     * Order matters: the pinned header and listeners need the views found first, and the adapter
     * needs the list view.
     */
    public void initViews() {
        findViews();
        setPinnedHeader();
        setListeners();
        setUpAdapter();
    }

    public final void setUpAdapter() {
        adapter = new DentalImagingRequestsAdapter(activity, AdapterType.DENTAL_IMAGING_REQUESTS, this);
        listView.setAdapter(adapter);
    }

    public void setListeners() {
        listView.setLoadMoreListener(this);
        listView.setSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
        // Overwrites the no-data view set in findViews, so the dental imaging empty message is the
        // one shown.
        noDataView = showNoDataFound(NoDataFoundType.NO_DENTAL_IMAGING_REQUESTS);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        ((CommonOpenUpActivity) activity).setSearchBarInToolbar(R.string.search_patient_with_patient_and_dental_imaging, this);
        // The search bar and clear button belong to the host activity, which must be a
        // CommonOpenUpActivity or these casts fail.
        clearButton = ((CommonOpenUpActivity) activity).setClearSearchButton();
    }

    public final void setPinnedHeader() {
        listView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.header_appointment_calendar_list, listView, false));
    }

    public void findViews() {
        progressBar = rootView.findViewById(R.id.progress_loading);
        noDataView = showNoDataFound(NoDataFoundType.NO_NEW_WORKS);
        listView = rootView.findViewById(R.id.lv_new_request);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        addButton = rootView.findViewById(R.id.fl_bt_add_request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog stays up until the initialisation result starts the first fetch. initViews
        // runs right after starting the task, so the views exist before onResponse uses them.
        activity.showLoadingDialog(false);
        // The initialisation result comes back as FRAGMENT_INITIALISATION in onResponse, which
        // then starts the first from-scratch read.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 209 is the request code that showDateFilterDialog sets on the filter dialog, and 210 is
        // the result code handled for a chosen range; both dates are read in dd/MM/yyyy form.
        if (requestCode == 209 && resultCode == 210) {
            selectedFromDate = data.getStringExtra("selectedFromDate");
            selectedToDate = data.getStringExtra("selectedToDate");
            fromDate = DateUtils.parseDate("dd/MM/yyyy", selectedFromDate);
            toDate = DateUtils.parseDate("dd/MM/yyyy", selectedToDate);
            clearResponses();
            fetchRequests(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_right_action:
                showDateFilterDialog();
                break;

            case R.id.fl_bt_add_request:
                // Clearing the shared patient id keeps the add screen from preselecting a patient
                // left by an earlier edit.
                AppConstants.selectedPatientId = null;
                openFragmentSimple(CommonOpenUpFragmentType.ADD_DENTAL_IMAGING_REQUEST);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, and findViews reads it later.
        rootView = inflater.inflate(R.layout.fragment_dental_imaging_dashboard, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared patient id so it does not carry over to other screens.
        AppConstants.selectedPatientId = null;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(serverRefreshReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localRefreshReceiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        if (volleyResponseBean != null && !CommonUtils.isEmptyString(volleyResponseBean.getErrMsg()))
            message = volleyResponseBean.getErrMsg();
        // Clearing isRefreshing lets loadMore work again after a failed chain.
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, message);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when every result is
        // granted; for example, granted and denied sum to -1.
        int sum = 0;
        for (int grantResult : grantResults)
            sum += grantResult;
        // The length check stops an empty result array, whose sum is also 0, from starting the
        // call.
        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED)
            startActivity(dialIntent);
        else
            CommonUtils.showToast(activity, R.string.please_allow_permission_to_call);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(className, "receiversRegistered " + receiversRegistered);
        // Registration happens on resume rather than on create and is undone in onDestroy, so the
        // flag stops a second registration on later resumes.
        if (!receiversRegistered) {
            IntentFilter serverFilter = new IntentFilter();
            serverFilter.addAction("com.pelveren.android.fragments.DentalImagingDashboardFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(serverRefreshReceiver, serverFilter);

            IntentFilter localFilter = new IntentFilter();
            localFilter.addAction("com.pelveren.android.fragments.DentalImagingDashboardFragment.INTENT_REFRESH_REQUEST_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localRefreshReceiver, localFilter);
            receiversRegistered = true;
        }
    }


    public void showDateFilterDialog() {

        LabDateFilterDialogFragment newFragment = new LabDateFilterDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("selectedFromDate", selectedFromDate);
        bundle.putString("selectedToDate", selectedToDate);
        newFragment.setArguments(bundle);

        // Targeting this fragment with code 209 sends the chosen dates back to onActivityResult.
        newFragment.setTargetFragment(this, 209);
        newFragment.show(activity.getSupportFragmentManager(), LabDateFilterDialogFragment.class.getSimpleName());
    }


    public BroadcastReceiver serverRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // A server refresh discards the list and the paging state, then syncs with the
            // blocking dialog; its result refills the list through the local save-and-reload
            // chain.
            isLoadingMore = false;
            clearResponses();
            fetchRequestsFromServer(true);
        }
    };

    public BroadcastReceiver localRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Rereads local data at the current offset; addResponses then clears the list and
            // resets offset, unless a load-more is in progress.
            fetchRequests(false);
        }
    };

    public void requestPermissionsLogged(String[] permissionsArgs, int requestCode) {
        for (String permission : permissionsArgs) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        // The answer arrives in onRequestPermissionsResult, which does not check the request code.
        requestPermissions(permissionsArgs, requestCode);
    }

    public void requestCallPermission() {
        // Asks for CALL_PHONE with request code 101; a grant starts the stored dial intent.
        requestPermissionsLogged(new String[]{Manifest.permission.CALL_PHONE}, 101);
    }

    public final void clearResponses() {
        // Recreates the map if it is null, so the clear below and later puts are always safe to
        // run.
        if (responsesById == null)
            responsesById = new LinkedHashMap<>();
        responsesById.clear();
        this.offset = 0;
        isLastPage = false;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);

        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_DENTAL_IMAGING_REQUEST:
                    // A local read shows its rows at once; server data takes the else branch and
                    // is first saved, then read back.
                    if (volleyResponseBean.isDataFromLocal()) {
                        ArrayList<DentalImagingResponse> responseList = (ArrayList<DentalImagingResponse>) volleyResponseBean.getDataList();
                        addResponses(responseList);
                        isLoadingMore = false;
                        // A full page of 10 means more rows may exist. Fewer, or none, marks the
                        // last page so loadMore stops.
                        if (!CommonUtils.isEmptyList(responseList) && responseList.size() >= 10 && !CommonUtils.isEmptyList(responseList))
                            isLastPage = false;
                        else isLastPage = true;
                        // Only the first local read of a from-scratch load, made before any search
                        // and while online, chains a server sync. The early return keeps the
                        // dialog up and isRefreshing set until that chain finishes.
                        if (isRefreshing && !isTextChanged && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            fetchRequestsFromServer(true);
                            return;
                        }
                    } else if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        // The bean is the task's input, so doInBackground saves its data list,
                        // rereads the current page, and onResponse receives the result as local
                        // data.
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_IMAGING_REQUEST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    isRefreshing = false;
                    break;

                case CANCEL_DENTAL_IMAGING_REQUEST:
                    DentalImagingResponse imagingResponse = (DentalImagingResponse) volleyResponseBean.getData();
                    if (imagingResponse != null) {
                        // A non-null cancelled request resets paging and resyncs from the server
                        // so the list reflects the change.
                        offset = 0;
                        fetchRequestsFromServer(true);
                    }
                    break;

                case FRAGMENT_INITIALISATION:
                    // A null user means initialisation found no usable doctor, so nothing is
                    // fetched.
                    if (user != null)
                        fetchRequests(true);
                    break;

            }
        }
        // Reached by every path that does not return early, so the dialog and swipe spinner stop
        // once a chain ends.
        activity.dismissLoadingDialog();
        swipeRefresh.setRefreshing(false);
    }


    @Override
    public void loadMore() {
        // No new page starts during a from-scratch load, while another page is loading, or after
        // the last page.
        if (!isRefreshing && !isLoadingMore && !isLastPage) {
            offset++;
            fetchRequests(false);
            this.isLoadingMore = true;
        }
    }

    @Override
    public boolean isLoading() {
        // Always false. Whether to page is decided by isLastPage in loadMore instead.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void showCallDialog(String number) {
        // Confirms before dialling; the intent is only started after permission is granted.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_call_collection_boy) + number);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + number));
                requestCallPermission();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void cancel(DentalImagingResponse dentalImagingRequestParamsResponse) {
        // The request is discarded only after the confirmation dialog's positive button is
        // pressed.
        showCancelDialog(dentalImagingRequestParamsResponse.getUniqueId());
    }

    @Override
    public void onPostExecute(VolleyResponseBean failureResponse) {

    }
}
