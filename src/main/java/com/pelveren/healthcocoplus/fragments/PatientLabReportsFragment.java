/*
 * Shows the lab reports of a whole clinic, or of one patient, in a paged list with
 * swipe-to-refresh. The list is read from local storage and kept in step with the server. After
 * the views are set up, a background task loads the stored doctor login, and onResponse then
 * starts a refresh. The refresh does a local page read, then a server fetch of rows newer than the
 * newest stored one, then a task that stores those rows and reads the page again, then a final
 * render. Every read merges into reportsById, and showReports sorts and shows the whole map, so
 * rows build up until resetPaging clears it. Camera, gallery and document picks open a
 * record-detail screen, and a success result from that screen starts a fresh server sync.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FileTypes;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.LocalBackgroundTask;
import com.ethanhua.skeleton.SkeletonScreen;
import unnamed.SpacingItemDecoration;
import unnamed.CommonUtils;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonListDialogListener;
import unnamed.OptionsDialogListener;
import unnamed.LoadMoreListener;
import unnamed.CalendarEventComparators;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.AppLog;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

public class PatientLabReportsFragment extends PelveRenFragment implements ClinicalNotesCallback, OptionsDialogListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CommonListDialogListener {
    /**
     * Zero-based index of the 10-row local page to read; loadNextPage raises it and resetPaging
     * puts it back to 0.
     */
    public int pageIndex = 0;
    /**
     * Set by onResponse when a local page comes back with fewer than 10 rows; while true,
     * loadNextPage does nothing.
     */
    public boolean endReached;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout noDataView;
    public ProgressBar progressBar;
    /**
     * Uri returned when the camera opens, kept so onActivityResult can decode it for request code
     * 112.
     */
    public Uri cameraImageUri;
    public RecyclerView reportsList;
    public ItemListAdapter reportsAdapter;
    public RegisteredPatientDetailsUpdated patientDetails;
    public User patientUser;
    public ContactsDetailFragment contactsFragment;
    public boolean isReceiverRegistered;
    /**
     * True from the start of a refresh until onResponse finishes a render or an error clears it.
     * While it is true, scrolling loads no pages, and a local result also triggers a server fetch.
     */
    public boolean isRefreshing;
    /**
     * Picks which local query doInBackground runs: filtered by the patient's user id when true, by
     * location and hospital only when false.
     */
    public boolean byPatient;
    public SkeletonScreen shimmerWrapper;
    /**
     * Set once a server reply has been handled; until then, an empty list keeps the skeleton up
     * instead of showing the no-data view.
     */
    public boolean responseReceived;
    /**
     * Makes sure showReports hides the skeleton only once.
     */
    public boolean shimmerHidden;
    /**
     * Every report shown so far, keyed by unique id, so a row that is read again replaces its
     * earlier copy instead of being added twice.
     */
    public HashMap<String, PatientLabReports> reportsById = new HashMap<String, PatientLabReports>();

    /**
     * Registered in onResume for the GET_LAB_REPORT_LOCAL action and unregistered in onDestroy.
     */
    public BroadcastReceiver reportUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any update broadcast reloads the list from local storage and then syncs with the server.
            fetchLabReports(true);
        }
    };

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // A doctor with a non-blank unique id replaces patientUser, even one taken from
                // the contacts fragment; otherwise patientUser keeps its earlier value.
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId()))
                    patientUser = doctor.getUser();
                break;
            case GET_PATINET_LAB_REPORTS:
                // Both branches pass pageIndex with a page size of 10, which must match the
                // threshold in onResponse that sets endReached.
                if (byPatient) {
                    response = LocalDataServiceImpl.getInstance(app).getLabReportList(WebServiceType.GET_PATIENT_LAB_REPORTS, patientUser.getUniqueId(),
                            patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(), patientDetails.getUserId(), pageIndex,
                            10, null, null);
                } else {
                    response = LocalDataServiceImpl.getInstance(app).getLabReportList(WebServiceType.GET_PATIENT_LAB_REPORTS, patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(), pageIndex,
                            10, null, null);
                }
                break;
            case ADD_PATINET_LAB_REPORTS:
                // Stores the server rows first so the read below sees them; what gets rendered is
                // the current page read back, not the server list.
                LocalDataServiceImpl.getInstance(app).addPatientLabReportsList((ArrayList) volleyResponseBean.getDataList(), patientUser.getForeignLocationId());
                if (byPatient) {
                    response = LocalDataServiceImpl.getInstance(app).getLabReportList(WebServiceType.GET_PATIENT_LAB_REPORTS, patientUser.getUniqueId(),
                            patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(), patientDetails.getUserId(), pageIndex,
                            10, null, null);
                } else {
                    response = LocalDataServiceImpl.getInstance(app).getLabReportList(WebServiceType.GET_PATIENT_LAB_REPORTS, patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(), pageIndex,
                            10, null, null);
                }
                break;
            default:
                break;
        }
        if (response == null)
            response = new VolleyResponseBean();
        // The flag is copied onto every result, including the empty default one. onResponse needs
        // it to tell a post-sync read from a first local read.
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onOptionSelected(Object object) {
        // The object is cast straight to OptionsType; a null option is ignored.
        OptionsType optionsType = (OptionsType) object;

        if (optionsType != null) {
            AppLog.d(className, getResources().getString(optionsType.getStringId()));
            switch (optionsType) {
                case CAMERA:
                    // The returned Uri is kept because only this Uri is decoded for a camera
                    // result.
                    cameraImageUri = activity.openCameraForFragment(PatientLabReportsFragment.this, "reportImage");
                    break;
                case GALLERY:
                    activity.pickImageForFragment(PatientLabReportsFragment.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoading(boolean refreshing) {
        setLoadingOverlayVisible(refreshing);
    }

    /**
     * Null or empty input adds nothing but still renders the whole cache again; this is how an
     * empty server reply shows the current list or the no-data view.
     */
    public final void cacheReports(ArrayList<PatientLabReports> records) {
        if (!CommonUtils.isNullOrEmptyList(records)) {
            for (PatientLabReports record : records) {
                reportsById.put(record.getUniqueId(), record);
            }
        }
        // A fresh list from the map's values; showReports sorts it before it reaches the adapter.
        ArrayList<PatientLabReports> recordList = new ArrayList<PatientLabReports>(reportsById.values());
        showReports(recordList);

    }

    /**
     * Does nothing until patientUser is known. A refresh clears the cache and paging and hides the
     * bottom progress bar; a page load shows the bar instead.
     */
    public void fetchLabReports(boolean isRefreshing) {
        if (patientUser != null) {
            this.isRefreshing = isRefreshing;
            if (isRefreshing) {
                resetPaging();
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_PATINET_LAB_REPORTS, this, this, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
        }
    }

    /**
     * Needs patientUser to be set. The server is asked, by location and hospital, only for rows
     * updated after the newest stored one. With isReset true, the cache is cleared and
     * isRefreshing is set first, so the local read that follows replaces the list.
     */
    public void fetchReportsFromServer(boolean isReset) {
        if (isReset)
            resetPaging();
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(patientUser, LocalTabelType.LAB_RECORDS);
        WebDataServiceImpl.getInstance(app).getPatientLabReports(PatientLabReports.class, WebServiceType.GET_PATIENT_LAB_REPORTS,
                patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(), updatedTime, 0, 0, this, this);
    }

    @Override
    public User getUser() {
        return patientUser;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        // Returns null even when patientDetails is set; getUser is the only method here that hands
        // out this fragment's state.
        return null;
    }

    /**
     * Looks up the contacts fragment by its class-name tag. When it is present, the list belongs
     * to that patient and byPatient is set; when it is absent, the clinic-wide query stays in use.
     */
    public final void loadContactsFragment() {
        contactsFragment = (ContactsDetailFragment) getFragmentManager().findFragmentByTag(
                ContactsDetailFragment.class.getSimpleName());
        if (contactsFragment != null) {
            patientDetails = contactsFragment.getPatient();
            patientUser = contactsFragment.getUser();
            setPatientFilter(true); // the patient's records show the patient's reports
        }
    }

    /**
     * findViews must run first, because the other two steps use the views it assigns.
     */
    public void initViews() {
        findViews();
        setupRefreshListener();
        setupRecyclerView();

    }

    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object object) {
        switch (dialogType) {
            // A chosen file type opens the system document picker limited to its MIME type; the
            // result comes back with code 126.
            case FILE_TYPES:
                if (object instanceof FileTypes) {
                    FileTypes types = (FileTypes) object;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType(types.getMimeType());
                    startActivityForResult(intent, 126);
                }
                break;
            default:
                break;

        }
    }

    public final void setupRecyclerView() {
        // The real adapter is wrapped in skeleton rows until showReports or an error callback
        // hides them.
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        reportsList.setLayoutManager(linearLayoutManager);
        reportsList.addItemDecoration(new SpacingItemDecoration(spacing));
        reportsAdapter = new ItemListAdapter(activity, AdapterType.LAB_REPORTS,
                PatientLabReportsFragment.this);
        reportsList.setAdapter(reportsAdapter);
        // Placeholder rows shown until the first data arrives
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(reportsList);
        builder.adapter(reportsAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_lab_reports);
        shimmerWrapper = builder.show();
        // Scrolling near the end calls loadNextPage, which ignores the call while a refresh is
        // running or after the last page.
        reportsList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadNextPage();
            }
        });
    }


    public void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A swipe goes straight to the server without clearing the cache, so only newer rows are
        // fetched and merged. The spinner stops in onResponse or onErrorResponse.
        fetchReportsFromServer(false);
    }

    public void findViews() {
        reportsList = (RecyclerView) rootView.findViewById(R.id.rv_reports);
        // The no-data view comes from the base class helper, set to the lab-reports message.
        noDataView = showNoDataFound(NoDataFoundType.NO_LAB_REPORTS);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadContactsFragment();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // 112: camera capture, 111: gallery image, 126: picked document
                if (requestCode == 112 && cameraImageUri != null) {
                    // The bitmap is decoded only to check that the image can be read, and only the
                    // Uri goes to the detail screen. A read failure throws IOException, which is
                    // only printed.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraImageUri);
                    if (bitmap != null) {
                        openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, cameraImageUri, requestCode);
                    }

                } else if (requestCode == 111 && intent.getData() != null) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), intent.getData());
                    if (bitmap != null) {
                        openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, intent.getData(), requestCode);

                    }
                } else if (requestCode == 126 && intent.getData() != null) {
                    openRecordDetail(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, intent.getData(), requestCode);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 121 && resultCode == 122) {
            // A record was added in the detail screen: reload from the server
            reportsList.scrollToPosition(0);
            fetchReportsFromServer(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and findViews reads it later.
        rootView = inflater.inflate(R.layout.fragment_patient_lab_reports_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(reportUpdateReceiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMsg) {
        // The errorMsg argument is always replaced, by the response's own message if it has one
        // and by the generic error string otherwise.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()))
            errorMsg = response.getErrMsg();
        else
            errorMsg = getResources().getString(R.string.error);
        progressBar.setVisibility(View.GONE);
        shimmerWrapper.hide();
        CommonUtils.showToast(activity, errorMsg);
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Clearing isRefreshing lets scrolling load pages again after a failed sync.
        CommonUtils.showToastById(activity, R.string.user_offline);
        isRefreshing = false;
        progressBar.setVisibility(View.GONE);
        shimmerWrapper.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stops repeated resumes from registering the same receiver again.
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.GET_LAB_REPORT_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(reportUpdateReceiver, filter);
            isReceiverRegistered = true;
        }

    }


    @Override
    public void onResponse(VolleyResponseBean response) {
        // Each local read, server reply and store-and-reread result arrives here, told apart by
        // its service type and its local flags.
        AppLog.d(className, "Success " + response.getWebServiceType());
        if (response != null && response.getWebServiceType() != null)
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // In the patient's records the tab they open on loads here: its tab change can come before this fragment has its patient.
                    if (contactsFragment == null || String.valueOf(CommonOpenDetailType.LAB_REPORTS.ordinal()).equals(contactsFragment.tabHost.getCurrentTabTag()))
                        fetchLabReports(true);
                    break;
                case GET_PATIENT_LAB_REPORTS:
                    // Local results arrive here first. Fewer than 10 rows (the page size in
                    // doInBackground) marks the last page, so a page of 7 stops further paging.
                    // A refresh then asks the server once. The ADD path marks its reply as
                    // from-local-after-API, so this branch cannot loop.
                    if (response.isDataFromLocal()) {
                        ArrayList<PatientLabReports> recordsList = (ArrayList) response.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(recordsList))
                            AppLog.d(className, "Success onResponse recordsList Size " + recordsList.size() + " isDataFromLocal " + response.isDataFromLocal());
                        // Merged into the cache before endReached is worked out, so even a short
                        // last page is shown.
                        cacheReports(recordsList);
                        if (CommonUtils.isNullOrEmptyList(recordsList) || recordsList.size() < 10 || CommonUtils.isNullOrEmptyList(recordsList)) {
                            endReached = true;
                        } else {
                            endReached = false;
                        }
                        if (isRefreshing && !response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                            // The rows just read stay: the server sends only newer ones.
                            fetchReportsFromServer(false);
                            return;
                        }
                    } else {
                        if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                            // A non-empty server list is stored in a background task. That task
                            // re-reads the current page from local storage and comes back through
                            // onResponse, so nothing is rendered from the raw server list.
                            response.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_PATINET_LAB_REPORTS, this, this, this)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            // Set before the stored rows come back, so an empty reread can show
                            // the no-data view.
                            responseReceived = true;
                            return;
                        } else {
                            responseReceived = true;
                            // Nothing new came from the server, so the cache is rendered again;
                            // with responseReceived now true, an empty cache shows the no-data
                            // view.
                            cacheReports(null);
                        }
                    }
                    // Reached after a local render that needs no server call, or after an empty
                    // server reply; either way the load is over.
                    progressBar.setVisibility(View.GONE);
                    isRefreshing = false;
                    break;
                default:
                    break;
            }
        // The early returns above skip this line, so the swipe spinner keeps turning while a
        // server fetch or a store task is still pending.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void loadNextPage() {
        // For example, with endReached false and no refresh running, page 0 becomes page 1, and
        // its up to 10 rows merge into the cache beside page 0's rows.
        if (!endReached && !isRefreshing) {
            pageIndex++;
            fetchLabReports(false);
        }
    }

    /**
     * Only read by doInBackground; changing it has no effect until the next local read.
     */
    public void setPatientFilter(boolean byPatient) {
        this.byPatient = byPatient;
    }

    public final void showReports(ArrayList<PatientLabReports> recordList) {
        if (!CommonUtils.isNullOrEmptyList(recordList)) {
            // Sorted on every render because the rows come out of a hash map in no useful order.
            Collections.sort(recordList, CalendarEventComparators.LAB_REPORTS_COMPARATOR);
            reportsList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (!shimmerHidden) {
                shimmerWrapper.hide();
                shimmerHidden = true;
            }

        } else if (responseReceived) {
            reportsList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (!shimmerHidden) {
                shimmerWrapper.hide();
                shimmerHidden = true;
            }
        }
        // The adapter gets the list even when it is empty, which clears any old rows.
        reportsAdapter.setItems((ArrayList) recordList);
        reportsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHistoryFilterChanged(HistoryFilterType filterType) {
    }

    /**
     * Passes the fragment type by ordinal, the Uri and the picker's request code. The detail
     * screen answers on code 121, and its result code 122 makes onActivityResult sync again.
     */
    public final void openRecordDetail(CommonOpenUpFragmentType openFragmentType, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", openFragmentType.ordinal());
        intent.putExtra("image_uri", uri);
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, 121);
    }

    public final void resetPaging() {
        // Sets isRefreshing so loadNextPage does nothing until onResponse clears it. The cache is
        // emptied, so the next results replace the list rather than add to it.
        if (reportsById == null) {
            reportsById = new LinkedHashMap<>();
        }
        reportsById.clear();
        isRefreshing = true;
        pageIndex = 0;
        endReached = false;
        // The null check lets paging be reset even when the list view is not yet assigned.
        if (reportsList != null)
            reportsList.scrollToPosition(0);
    }
	
    /**
     * Sets the patient and user directly, without changing byPatient or starting a load; the next
     * fetch uses them.
     */
    public void setPatientData(User user, RegisteredPatientDetailsUpdated patientData) {
        this.patientDetails = patientData;
        this.patientUser = user;
    }

}
