/*
 * Shows a patient's reports in a list. The list is filled first from local storage and then synced
 * from the server, and new reports can be added from the camera, the gallery or a document picker.
 * loadRecords starts a background read of saved records. onResponse merges the result into
 * recordsMap and, on that first local load while online, asks the server for updates. Server
 * results are saved and reread in the background, with a flag that stops the reread from asking
 * the server again. Three local broadcast receivers, registered in onResume and removed in
 * onDestroy, reload from the server, reload from storage, or merge one record by id.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.FileTypes;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonListDialogListener;
import unnamed.ContentUriResolver;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.CalendarEventComparators;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.NetworkUnavailableListener;
import unnamed.OptionsDialogListener;
import com.android.volley.Response;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;

/**
 * Acts as its own click, dialog, refresh, background-task and network callback, so async results
 * and user choices come back to this instance and share its fields.
 */
public class ReportsListNewFragment extends PelveRenFragment implements ClinicalNotesCallback,
        View.OnClickListener, OptionsDialogListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CommonListDialogListener,
        NetworkUnavailableListener {

    /**
     * Patient whose reports are requested from the server; set through setPatientDetails, and
     * fetchRecordsFromServer reads its user id.
     */
    public RegisteredPatientDetailsUpdated patientDetails;
    public SkeletonScreen shimmerWrapper;
    /**
     * User whose id, location and hospital scope both the local read and the server request;
     * loadRecords does nothing while it is null.
     */
    public User user;
    public RecyclerView recyclerView;
    public ItemListAdapter reportsAdapter;
    public LinearLayout noDataContainer;
    public TextView noReportsText;
    /**
     * Records keyed by unique id, so a record received again from storage, the server or a
     * broadcast replaces its older copy instead of adding a duplicate; displayRecords is always
     * fed the whole map.
     */
    public HashMap<String, Records> recordsMap = new HashMap<>();
    public ProgressBar progressBar;
    public Button addImageButton;
    public Button addFileButton;
    public FloatingActionButton addFloatingButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards onResume so the three receivers are registered once, although the fragment can resume
     * many times.
     */
    public boolean receiversRegistered = false;
    /**
     * Online flag captured by loadRecords and passed to both the local read in doInBackground and
     * the server request.
     */
    public boolean fetchOnline = false;
    /**
     * Set once the skeleton placeholder is hidden, so later redraws do not hide it again.
     */
    public boolean isShimmerHidden;
    /**
     * Output uri returned when the camera is opened, kept until onActivityResult handles request
     * 112.
     */
    public Uri imageUri;
    /**
     * Set by loadRecords; while true, a local response that did not follow a server save triggers
     * a server fetch.
     */
    public boolean isLoadingRecords;
    public static final String[] MIME_TYPES = {"image/*", "application/pdf", "text/*", "application/rtf", "application/msword", "application/vnd.ms-powerpoint"};
    /**
     * Becomes true once the server has answered; until then an empty list leaves the skeleton
     * showing instead of the no-data view.
     */
    public boolean hasResponded;
    /**
     * Receiver registered with this fragment's {@link LocalBroadcastManager}.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A REFRESH_LIST broadcast goes straight to the server request, with no local read
            // first.
            fetchRecordsFromServer(true);
        }
    };
    /**
     * Reloads from local storage on REFRESH_LIST_LOCAL, then broadcasts the history and visits
     * refresh actions.
     */
    public BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same showLoadingKey is used for the presence check and the value; without the
            // extra the reload runs with showLoading false.
            boolean showLoadingView = false;
            if (intent != null && intent.hasExtra(getHasExtraKey())) {
                showLoadingView = intent.getBooleanExtra(getBooleanExtraKey(), false);
            }
            loadRecords(showLoadingView, isNetworkAvailable(ReportsListNewFragment.this),
                    getFragmentUser(ReportsListNewFragment.this));
            accessRefreshBroadcastActions(ReportsListNewFragment.this);
        }
    };

    /**
     * Merges one record, named by the reportId extra, from local storage for
     * AppConstants.selectedPatientId, without any server call.
     */
    public BroadcastReceiver reportIdReceiver = new BroadcastReceiver() {
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("reportId")) {
                String recordId = intent.getStringExtra("reportId");
                Records record = LocalDataServiceImpl.getInstance(getPelveRenApplication(ReportsListNewFragment.this))
                        .getRecord(recordId, AppConstants.selectedPatientId);
                // A record not found locally leaves the map as it is, but the list is still
                // redrawn from the map.
                if (record != null)
                    getRecordsMap(ReportsListNewFragment.this).put(record.getUniqueId(), record);
                updateRecordsList(ReportsListNewFragment.this,
                        new ArrayList<>(getRecordsMap(ReportsListNewFragment.this).values()));
            }
            // Runs whether or not the intent carried a reportId.
            accessRefreshBroadcastActions(ReportsListNewFragment.this);

        }
    };
    /**
     * Actions matched by the three intent filters built in onResume.
     */
    private String REFRESH_LIST = "com.pelveren.GET_REPORTS_LIST";
    private String REFRESH_LIST_LOCAL = "com.pelveren.GET_REPORTS_LIST_LOCAL";
    private String REFRESH_LIST_USING_REPORTID = "com.pelveren.GET_REPORTS_LIST_USING_ID";

    /**
     * Sends the history and visits actions through CommonUtils.sendBroadcasts after a
     * broadcast-driven change to this list.
     */
    private void refreshBroadcastActions() {
        ArrayList<String> mActions = new ArrayList<>();
        mActions.add("com.pelveren.HISTORY_LIST");
        mActions.add("com.pelveren.VISITS_LIST_FROM_LOCAl");
        CommonUtils.sendBroadcasts(app, mActions);
    }

    /**
     * Both key getters return showLoadingKey, so localReceiver checks for and reads the same
     * extra.
     */
    public static String getHasExtraKey() {
        return showLoadingKey;
    }

    public static String getBooleanExtraKey() {
        return showLoadingKey;
    }

    /**
     * Returns isOtpVerified(), which localReceiver passes to loadRecords as its isOnline argument.
     */
    public static boolean isNetworkAvailable(ReportsListNewFragment reportsListNewFragment) {
        return reportsListNewFragment.isOtpVerified();
    }

    /**
     * These static accessors let the anonymous receivers reach this fragment's fields and private
     * method through the outer instance.
     */
    public static User getFragmentUser(ReportsListNewFragment reportsListNewFragment) {
        return reportsListNewFragment.user;
    }

    public static void accessRefreshBroadcastActions(ReportsListNewFragment reportsListNewFragment) {
        reportsListNewFragment.refreshBroadcastActions();
    }

    /**
     * Passes the newest updated time found in the local RECORDS table for this user, plus the
     * user, location, hospital and patient ids, to a GET_REPORTS_UPDATED request. This fragment is
     * both success and error listener. Both user and patientDetails must be set first, or this
     * throws.
     */
    public void fetchRecordsFromServer(boolean showLoading) {
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user,
                LocalTabelType.RECORDS);
        WebDataServiceImpl.getInstance(app).getEmrListGeneralMethod(Records.class, WebServiceType.GET_REPORTS_UPDATED,
                fetchOnline, true, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(),
                patientDetails.getUserId(), updatedTime, this, this);
    }

    public static PelveRenApplication getPelveRenApplication(ReportsListNewFragment reportsListNewFragment) {
        return reportsListNewFragment.app;
    }

    public static HashMap getRecordsMap(ReportsListNewFragment reportsListNewFragment) {
        return reportsListNewFragment.recordsMap;
    }

    public static void updateRecordsList(ReportsListNewFragment reportsListNewFragment, ArrayList recordsList) {
        reportsListNewFragment.displayRecords(recordsList);
    }

    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object object) {
        switch (dialogType) {
            case FILE_TYPES:
                if (object instanceof FileTypes) {
                    FileTypes fileType = (FileTypes) object;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType(fileType.getMimeType());
                    startActivityForResult(intent, 126);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean responseBean2 = null;
        switch (responseBean.getLocalBackgroundTaskType()) {

            // ADD_RECORDS has no break: it saves the server list and then falls through to
            // GET_RECORDS, so its result is the full local list after the save.
            case ADD_RECORDS:
                LocalDataServiceImpl.getInstance(app).addRecordsList((ArrayList<Records>) responseBean.getDataList());
            case GET_RECORDS:
                // Reads the selected patient's records for this user, location and hospital, using
                // the fetchOnline flag captured in loadRecords.
                responseBean2 = LocalDataServiceImpl.getInstance(app).getRecordsList(WebServiceType
                        .GET_REPORTS_UPDATED, fetchOnline, user.getUniqueId(),
                        user.getForeignLocationId(), user.getForeignHospitalId(), AppConstants.selectedPatientId, null,
                        null);
                break;
            default:
                break;
        }
        // Any other task type, or a null read, yields an empty bean rather than null.
        if (responseBean2 == null) {
            responseBean2 = new VolleyResponseBean();
        }
        // Carrying the flag over lets onResponse tell a reread after a server save from a first
        // local load, and so skip another server fetch.
        responseBean2.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return responseBean2;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the server; the spinner is stopped in onResponse or
        // onErrorResponse.
        fetchRecordsFromServer(false);

    }

    /**
     * Merges the list into recordsMap and redraws everything in the map; a null or empty list only
     * redraws, which is how an empty server reply reaches displayRecords.
     */
    public final void addRecords(ArrayList<Records> recordsList) {
        if (!CommonUtils.isNullOrEmptyList(recordsList)) {
            for (Records records : recordsList) {
                recordsMap.put(records.getUniqueId(), records);
            }
        }
        ArrayList mArrayList = new ArrayList<>(recordsMap.values());
        displayRecords(mArrayList);
    }

    /**
     * Local load without the loading view, using isOtpVerified() as the online state and the
     * current user.
     */
    public void fetchRecords() {
        loadRecords(false, isOtpVerified(), user);
    }

    /**
     * Starts a GET_RECORDS task on the thread pool. Because isLoadingRecords is set, the local
     * reply goes on to a server fetch when the user is online.
     */
    public void loadRecords(boolean showLoading, boolean isOnline, User user) {
        if (user != null) {
            isLoadingRecords = true;
            this.fetchOnline = isOnline;
            LocalBackgroundTask backgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_RECORDS,
                    this, this, this);
            backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Order matters: views are bound from rootView before listeners and the recycler view use
     * them.
     */
    public void setupViews() {
        bindViews();
        setListeners();
        setupRecyclerView();
    }

    /**
     * Skeleton rows from shimmer_layout_item_report are shown over the adapter at once, with the
     * shimmer animation off, until displayRecords, onErrorResponse or onNetworkUnavailable hides
     * them.
     */
    public final void setupRecyclerView() {
        int spacingSmall = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingSmall));
        reportsAdapter = new ItemListAdapter(activity, AdapterType.REPORT, this);
        recyclerView.setAdapter(reportsAdapter);
        RecyclerViewSkeletonScreen.Builder mShimmerBuilder = Skeleton.bind(recyclerView);
        mShimmerBuilder.adapter(reportsAdapter);
        mShimmerBuilder.shimmer(false);
        mShimmerBuilder.load(R.layout.shimmer_layout_item_report);
        shimmerWrapper = mShimmerBuilder.show();
    }

    public void setListeners() {
        addFloatingButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addFileButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void bindViews() {
        addFloatingButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
        addImageButton = (Button) rootView.findViewById(R.id.bt_add_image);
        addFileButton = (Button) rootView.findViewById(R.id.bt_add_file);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_reports);
        noDataContainer = (LinearLayout) rootView.findViewById(R.id.container_no_data_found);
        noReportsText = (TextView) rootView.findViewById(R.id.tv_no_reports_found);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Sorts the given list in place with RECORDS_COMPARATOR before handing it to the adapter.
     */
    public final void displayRecords(ArrayList<Records> recordsList) {
        if (!CommonUtils.isNullOrEmptyList(recordsList)) {
            Collections.sort(recordsList, CalendarEventComparators.RECORDS_COMPARATOR);
            recyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
            if (!isShimmerHidden) {
                shimmerWrapper.hide();
                isShimmerHidden = true;
            }
        } else if (hasResponded) {
            recyclerView.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.VISIBLE);
            if (!isShimmerHidden) {
                shimmerWrapper.hide();
                isShimmerHidden = true;
            }
        }
        // The adapter is updated on every path, including with a null or empty list.
        reportsAdapter.setItems((ArrayList) recordsList);
        reportsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens CommonOpenUpActivity with the fragment type as its ordinal, the picked uri, the
     * originating request code and IMAGE or FILE; its result returns under request code 121.
     */
    public final void openRecordDetail(CommonOpenUpFragmentType commonOpenUpFragmentType, Uri uri, int requestCode, String fileType) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", commonOpenUpFragmentType.ordinal());
        intent.putExtra("image_uri", uri);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("fileType", fileType);
        startActivityForResult(intent, 121);
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {

    }

    /**
     * Must run before fetchRecordsFromServer, which reads both fields.
     */
    public void setPatientDetails(User user, RegisteredPatientDetailsUpdated patientDetails) {
        this.patientDetails = patientDetails;
        this.user = user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Decoding the bitmap checks that the uri is a readable image; a null bitmap or an
                // IOException means the detail screen is not opened.
                if (requestCode == 112 && imageUri != null) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                    if (bitmap != null) {
                        openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, imageUri, requestCode, "IMAGE");
                    }
                } else if (requestCode == 111 && data.getData() != null) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
                    if (bitmap != null) {
                        openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, data.getData(), requestCode, "IMAGE");
                    }
                } else if (requestCode == 126 && data.getData() != null) {
                    ContentUriResolver.getPath(activity, data.getData());
                    openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, data.getData(), requestCode, "FILE");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 121 && resultCode == 122) {
            recyclerView.scrollToPosition(0);
            fetchRecordsFromServer(true);

        }
    }

    @Override
    public void onOptionSelected(Object object) {
        // The cast comes before the null check; a null object casts to null and is ignored.
        OptionsType mOptionsType = (OptionsType) object;
        if (mOptionsType != null) {
            AppLogger.log(className, getResources().getString(mOptionsType.getStringId()));
            switch (mOptionsType) {
                case CAMERA:
                    // Keeps the camera output uri for the 112 result.
                    imageUri = activity.openCameraForFragment(this, "reportImage");
                    break;
                case GALLERY:
                    activity.pickImageForFragment(this);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onFloatingMenuOptionSelected(Object getData) {
        if (getData != null && getData instanceof FloatingMenuOptionsType) {
            FloatingMenuOptionsType floatingMenuOptionsType = (FloatingMenuOptionsType) getData;
            switch (floatingMenuOptionsType) {

                case ADD_IMAGE:
                    showOptionsDialog(DialogType.SELECT_IMAGE, this);
                    break;
                case ADD_FILE:


                    try {
                        String action;
                        // ACTION_OPEN_DOCUMENT exists only from KitKat (API 19), so older devices
                        // fall back to ACTION_GET_CONTENT.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                            action = Intent.ACTION_GET_CONTENT;
                        } else {
                            action = Intent.ACTION_OPEN_DOCUMENT;
                        }

                        Intent intent = new Intent(action);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
                        startActivityForResult(intent, 126);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(REFRESH_LIST);
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, intentFilter);

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(REFRESH_LIST_LOCAL);
            LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, localIntentFilter);

            IntentFilter reportIdIntentFilter = new IntentFilter();
            reportIdIntentFilter.addAction(REFRESH_LIST_USING_REPORTID);
            LocalBroadcastManager.getInstance(activity).registerReceiver(reportIdReceiver, reportIdIntentFilter);

            receiversRegistered = true;
        }
    }

    /**
     * Receivers are removed only here, so they keep receiving while the fragment is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(reportIdReceiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String message) {
        // Uses the generic error string unless the bean carries a non-blank message, then clears
        // the progress bar, skeleton and refresh spinner.
        String errorMsg = getResources().getString(R.string.error);
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            errorMsg = response.getErrMsg();
        }
        progressBar.setVisibility(View.GONE);
        shimmerWrapper.hide();
        CommonUtils.showToast(activity, errorMsg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Hides the progress bar and skeleton but leaves any rows already shown.
        CommonUtils.showToastResource(activity, R.string.user_offline);
        progressBar.setVisibility(View.GONE);
        shimmerWrapper.hide();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.log(className, "Success " + response.getWebServiceType());

        // GET_REPORTS_UPDATED covers both the local read and the server reply; isDataFromLocal
        // tells them apart.
        switch (response.getWebServiceType()) {
            case GET_REPORTS_UPDATED:
                if (response.isDataFromLocal()) {
                    ArrayList<Records> recordsList = response.getDataList();
                    if (!CommonUtils.isNullOrEmptyList(recordsList)) {
                        AppLogger.log(className, "Success onResponse recordsList Size " + recordsList.size() +
                                " " + "isDataFromLocal " + response.isDataFromLocal());
                    }
                    addRecords(recordsList);
                    // Example: loadRecords reads 3 saved records and shows them. Being online,
                    // this fetches from the server and returns early, leaving the spinners for the
                    // server reply. If the server sends 2 records, they are saved and reread with
                    // the flag set. That local reply shows all 5 with no further fetch.
                    if (isLoadingRecords && !response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                        fetchRecordsFromServer(true);
                        return;
                    }
                } else {
                    if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                        // A non-empty server list is saved and reread in the background rather
                        // than shown directly, so the list matches local storage.
                        LocalBackgroundTask mBgTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType
                                .ADD_RECORDS,
                                this, this, this);
                        // The flag is set on the same bean that goes to the background task.
                        // doInBackground copies it onto its result so the reply is seen as
                        // following a server success.
                        response.setIsFromLocalAfterApiSuccess(true);
                        mBgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                        hasResponded = true;
                        return;
                    } else {
                        // An empty server list marks the reply as received and redraws the map,
                        // which shows the no-data view if the map is empty.
                        hasResponded = true;
                        addRecords(null);

                    }
                }
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Stops the pull-to-refresh spinner; the early returns above skip this.
        swipeRefreshLayout.setRefreshing(false);

    }


    @Override
    public void onHistoryFilterChanged(HistoryFilterType historyFilterType) {

    }

    @Override
    public void showLoading(boolean isVisibile) {
        // Forwarded to the base fragment's loading overlay.
        setLoadingOverlayVisible(isVisibile);
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return null;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is what the fragment
        // shows.
        rootView = inflater.inflate(R.layout.fragment_reports_list_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Opens a popup of REPORT options whose choice comes back through
                // onFloatingMenuOptionSelected.
                activity.showFloatingButtonDialog(this, PopupWindowType.REPORT.getList());
                break;
            case R.id.bt_add_image:
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
            case R.id.bt_add_file:
                try {
                    String action;
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                        action = Intent.ACTION_GET_CONTENT;
                    } else {
                        action = Intent.ACTION_OPEN_DOCUMENT;
                    }

                    Intent intent = new Intent(action);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
                    startActivityForResult(intent, 126);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
