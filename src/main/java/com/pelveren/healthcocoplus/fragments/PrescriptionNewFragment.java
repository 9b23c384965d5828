/*
 * Shows one patient's prescriptions in a swipe-to-refresh list, drawing first from the local store
 * and then from the server. An initialisation task loads the doctor and the patient.
 * loadPrescriptions then reads the cached list, and if the device is online the fragment asks the
 * server for updates. A non-empty server reply is saved through an ADD_PRESCRIPTION task, which
 * reads the local list again, and that second result is flagged so it does not start another
 * fetch. Every result is merged into prescriptionsById, and the list is redrawn from it. Three
 * local broadcast receivers start a server fetch, a local reload or a single-record reload.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ClinicalNotesCallback;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.NetworkUnavailableListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;
import com.android.volley.Response;
import unnamed.CalendarEventComparators;
import unnamed.AppState;
import unnamed.AppLog;
import unnamed.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Acts as its own click, local-task, Volley response, error, refresh and offline callback, so
 * every async result comes back into onResponse, onErrorResponse or onNetworkUnavailable below.
 */
public class PrescriptionNewFragment extends PelveRenFragment implements View.OnClickListener, ClinicalNotesCallback, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, NetworkUnavailableListener {

    public Button addTemplateButton, addPrescriptionButton;
    public RecyclerView prescriptionsRecyclerView;
    public TextView noPrescriptionsText;
    public LinearLayout noDataContainer;
    public RegisteredPatientDetailsUpdated patient;
    public User currentUser;
    public ItemListAdapter adapter;
    public ProgressBar loadingProgressBar;
    public int pendingRequestCount = 0;
    /**
     * isLocalDataLoaded is set by loadPrescriptions and allows one follow-up server fetch after a
     * local read. apiResponded holds back the empty-state view until the server has answered.
     * shimmerHidden makes the skeleton hide only once.
     */
    public boolean isLocalDataLoaded, apiResponded,shimmerHidden;
    /**
     * Merged view of every prescription seen, keyed by unique id. A later copy with the same id
     * replaces the earlier one. Entries are only ever put, never removed, so the list can grow but
     * not shrink here.
     */
    public HashMap<String, Prescription> prescriptionsById = new HashMap<>();
    /**
     * Set by loadPrescriptions and passed to the local query. fetchPrescriptionsFromServer sends
     * this field, not its own argument.
     */
    public boolean refreshRequested = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fabAdd;
    public SkeletonScreen shimmerAdapter;
    /**
     * Guards onResume so the three receivers are registered once; onDestroy unregisters them.
     */
    public boolean receiversRegistered = false;

    /**
     * Any PRESCRIPTION_LIST broadcast triggers a server fetch for the current patient.
     */
    public BroadcastReceiver prescriptionListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPrescriptionsFromServer(true);
        }
    };

    /**
     * Re-reads a single prescription by id from the local store, merges it over any older copy and
     * redraws. The history lists are notified even when the intent has no id.
     */
    public BroadcastReceiver prescriptionByIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("prescriptionId")) {
                String prescriptionId = intent.getStringExtra("prescriptionId");
                Prescription prescription = LocalDataServiceImpl.getInstance(app).getPrescription(prescriptionId);
                // The local lookup for the broadcast id is assumed to return a record; its unique
                // id becomes the map key.
                prescriptionsById.put(prescription.getUniqueId(), prescription);
                updatePrescriptionList(new ArrayList<>(prescriptionsById.values()));
            }
            sendHistoryBroadcasts();
        }
    };
    /**
     * Reloads from the local store. The optional showLoadingKey extra becomes the first argument
     * of loadPrescriptions, and current connectivity becomes the refresh flag.
     */
    public BroadcastReceiver localPrescriptionListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean showLoading = false;
            if (intent != null && intent.hasExtra(showLoadingKey)) {
                showLoading = intent.getBooleanExtra(showLoadingKey, false);
            }
            loadPrescriptions(showLoading, CommonUtils.isNetworkOnline(activity));
            sendHistoryBroadcasts();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prescription_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Floating menu choices lead to the same screens as the add-template and add-prescription
     * buttons.
     */
    @Override
    public void onFloatingMenuOptionSelected(Object object) {
        if (object != null && object instanceof FloatingMenuOptionsType) {
            FloatingMenuOptionsType floatingMenuOptionsType = (FloatingMenuOptionsType) object;
            switch (floatingMenuOptionsType) {
                case ADD_TEMPLATE:
                    openFragmentWithData(CommonOpenUpFragmentType.ADD_NEW_TEMPLATE, null, 0);
                    break;
                case ADD_PRESCRIPTION:
                    openAddPrescription();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Tells the history and visit lists to reload, so they pick up prescription changes.
     */
    private void sendHistoryBroadcasts() {
        CommonUtils.sendBroadcasts(app, new ArrayList<String>() {{
            add("com.pelveren.HISTORY_LIST");
            add("com.pelveren.VISITS_LIST_FROM_LOCAL_HISTORY");
        }});
    }

    /**
     * Runs off the UI thread inside LocalBackgroundTask, and its result is handed to onResponse.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = null;
        switch (response.getLocalBackgroundTaskType()) {
            // No break here on purpose: the server list is saved, then control falls into
            // GET_PRESCRIPTION so the merged local list is read back and returned.
            case ADD_PRESCRIPTION:
                ArrayList<Prescription> dataList = (ArrayList) response.getDataList();
                LocalDataServiceImpl.getInstance(app).addPrescriptionsList(dataList);
            case GET_PRESCRIPTION:
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getPrescriptionsListResponse(WebServiceType.GET_PRESCRIPTION, refreshRequested, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), AppState.selectedPatientId, null, null);
                break;
            // Fills currentUser and patient from the local store; the FRAGMENT_INITIALISATION
            // result then lets onResponse start the prescription load.
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    currentUser = loginResponse.getUser();
                }
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppState.selectedPatientId);
                break;
        }
        // Types not handled above still get a non-null bean, so the flag copy below cannot fail.
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        // Carries the after-server-save flag through, so onResponse can tell the re-read after a
        // save from a first local read.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    @Override
    public void showLoading(boolean state) {
        setLoadingOverlayVisible(state);
    }

    @Override
    public User getUser() {
        return currentUser;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return patient;
    }

    /**
     * A swipe gesture fetches from the server directly; the spinner stops in onResponse or in an
     * error callback.
     */
    @Override
    public void onRefresh() {
        fetchPrescriptionsFromServer(false);
    }

    /**
     * Merges by unique id and always redraws, even for null or empty input. For example, a map {A,
     * B} merged with [B', C] becomes {A, B', C}.
     */
    public final void mergePrescriptions(ArrayList<Prescription> prescriptions) {
        if (!CommonUtils.isNullOrEmptyList(prescriptions)) {
            for (Prescription prescription : prescriptions) {
                prescriptionsById.put(prescription.getUniqueId(), prescription);
            }
        }
        updatePrescriptionList(new ArrayList<>(prescriptionsById.values()));
    }

    /**
     * The first flag becomes isLocalDataLoaded. When it is true the progress bar is hidden and the
     * skeleton alone shows progress; when it is false the bar is shown.
     */
    public void loadPrescriptions(boolean showLoadingOverlay, boolean refreshRequested) {
        isLocalDataLoaded = showLoadingOverlay;
        this.refreshRequested = refreshRequested;
        if (showLoadingOverlay) {
            loadingProgressBar.setVisibility(View.GONE);
        } else {
            loadingProgressBar.setVisibility(View.VISIBLE);

        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_PRESCRIPTION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * GET_PRESCRIPTION arrives here up to three times per load: a local read, the server reply,
     * and the local re-read after saving. Early returns leave the progress UI running while more
     * work is pending.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() != null) {
            AppLog.log(className, "Success " + response.getWebServiceType());
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // If no doctor was found locally, nothing loads and only the refresh spinner
                    // is stopped.
                    if (currentUser != null) {
                        AppLog.log(className, "Selected patient " + patient.getLocalPatientName());
                        loadPrescriptions(true, CommonUtils.isNetworkOnline(activity));
                        return;
                    }
                    break;
                case GET_PRESCRIPTION:
                    if (response.isDataFromLocal()) {
                        ArrayList<Prescription> prescriptionsList = (ArrayList) response.getDataList();
                        mergePrescriptions(prescriptionsList);
                        if (!CommonUtils.isNullOrEmptyList(prescriptionsList)) {
                            AppLog.log(className, "Success onResponse prescriptionsList Size " + prescriptionsList.size() + " isDataFromLocal " + response.isDataFromLocal());
                        }
                        // Only the first local read of an initial load goes on to the server. For
                        // example, after initialisation isLocalDataLoaded is true and the flag is
                        // false, so one fetch starts. The re-read after a save carries the flag
                        // true, so no loop starts.
                        if (isLocalDataLoaded && !response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                            fetchPrescriptionsFromServer(true);
                            return;
                        }
                    } else {
                        // A non-empty server page is saved in the background, and the re-read
                        // result, not this response, updates the list. The flag set first makes
                        // that re-read skip another fetch.
                        if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                            response.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_PRESCRIPTION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            if (!CommonUtils.isNullOrEmptyMap(prescriptionsById)) {
                                AppLog.log(className, "Success onResponse prescriptionsList Size Total" + prescriptionsById.size() + " isDataFromLocal " + response.isDataFromLocal());
                            }
                            apiResponded = true;
                            return;
                        } else {
                            // An empty server reply still redraws. With an empty map this is the
                            // point where the empty-state view appears, because apiResponded is
                            // now true.
                            apiResponded = true;
                            mergePrescriptions(null);
                        }
                    }
                    loadingProgressBar.setVisibility(View.GONE);
                    break;
            }
        }
        // Reached by every path that did not return above, including unhandled service types.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    @Override
    public void onHistoryFilterChanged(HistoryFilterType type) {

    }

    /**
     * Needs currentUser and patient to be set. It sends the latest update time stored in the
     * temporary prescription table along with the doctor's location and hospital and the patient's
     * user id.
     */
    public void fetchPrescriptionsFromServer(boolean refreshRequested) {
        Long timeStamp = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(currentUser, LocalTabelType.TEMP_PRESCRIPTION);
        WebDataServiceImpl.getInstance(app).getEmrListGeneralMethod(Prescription.class, WebServiceType.GET_PRESCRIPTION, this.refreshRequested, true, currentUser.getUniqueId(),
                currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), patient.getUserId(), timeStamp, this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    /**
     * findViews must run first, because the listener and recycler setup use the views it assigns.
     */
    public void setupView() {
        findViews();
        setupClickListeners();
        setupRecyclerView();
    }

    /**
     * Binds a non-shimmering skeleton over the real adapter. It stays visible until
     * updatePrescriptionList or an error/offline callback hides it.
     */
    public final void setupRecyclerView() {
        int spacingPerItem = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        prescriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        prescriptionsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingPerItem));
        adapter = new ItemListAdapter(activity, AdapterType.PRESCRIPTION, this);
        prescriptionsRecyclerView.setAdapter(adapter);
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(prescriptionsRecyclerView);
        builder.adapter(adapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_prescription);
        shimmerAdapter = builder.show();

    }

    public void setupClickListeners() {
        addTemplateButton.setOnClickListener(this);
        addPrescriptionButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        fabAdd.setOnClickListener(this);
    }

    public void findViews() {
        addTemplateButton = rootView.findViewById(R.id.bt_add_template);
        noDataContainer = rootView.findViewById(R.id.container_no_data_found);
        addPrescriptionButton = rootView.findViewById(R.id.bt_add_prescription);
        prescriptionsRecyclerView = rootView.findViewById(R.id.rv_prescription);
        noPrescriptionsText = rootView.findViewById(R.id.tv_no_prescriptions_found);
        loadingProgressBar = rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        fabAdd = rootView.findViewById(R.id.fabAdd);

    }

    /**
     * Sorts in place with LIST_COMPARATOR. A non-empty list shows the recycler view. An empty list
     * switches to the no-data view only after the server has answered, so an empty cache before
     * that keeps the skeleton. The adapter is given the list either way.
     */
    public final void updatePrescriptionList(List<Prescription> prescriptionsList) {
        if (!CommonUtils.isNullOrEmptyList(prescriptionsList)) {
            Collections.sort(prescriptionsList, CalendarEventComparators.LIST_COMPARATOR);
            prescriptionsRecyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
            if(!shimmerHidden) {
                shimmerAdapter.hide();
                shimmerHidden=true;
            }
        } else {
            if (apiResponded) {
                prescriptionsRecyclerView.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
                if(!shimmerHidden) {
                    shimmerAdapter.hide();
                    shimmerHidden=true;
                }
            }
        }
        loadingProgressBar.setVisibility(View.GONE);
        adapter.setItems((ArrayList) prescriptionsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_template:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_NEW_TEMPLATE, null, 0);
                break;
            case R.id.bt_add_prescription:
                openAddPrescription();
                break;
            // No break here; it falls into default, which only breaks.
            case R.id.fabAdd:
                openAddPrescription();
            default:
                break;
        }
    }

    /**
     * Opens the add-prescription screen by passing the fragment type's ordinal under fragmentName,
     * with request code 114. onActivityResult here only defers to the superclass.
     */
    public final void openAddPrescription() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION.ordinal());
        startActivityForResult(intent, 114);
    }


    /**
     * Lets the host hand over the doctor and patient directly; the initialisation task can also
     * assign both fields.
     */
    public void setUserAndPatient(User user, RegisteredPatientDetailsUpdated patient) {
        this.patient = patient;
        this.currentUser = user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receivers are registered on first resume and kept through pauses, since onPause only calls
     * the superclass. This way broadcasts sent while another screen is on top still update this
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            IntentFilter prescriptionListFilter = new IntentFilter();
            prescriptionListFilter.addAction("com.pelveren.PRESCRIPTION_LIST");
            LocalBroadcastManager.getInstance(activity).registerReceiver(prescriptionListReceiver, prescriptionListFilter);

            IntentFilter localPrescriptionListFilter = new IntentFilter();
            localPrescriptionListFilter.addAction("com.pelveren.PRESCRIPTION_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localPrescriptionListReceiver, localPrescriptionListFilter);

            IntentFilter prescriptionByIdFilter = new IntentFilter();
            prescriptionByIdFilter.addAction("com.pelveren.PRESCRIPTION_USING_PRESCRIPTION_ID");
            LocalBroadcastManager.getInstance(activity).registerReceiver(prescriptionByIdReceiver, prescriptionByIdFilter);
            receiversRegistered = true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A non-blank server error message takes precedence over the errorMsg passed in. All progress
     * UI is cleared before the toast, so the screen does not stay in a loading state.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMsg) {
        String message = errorMsg;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            message = response.getErrMsg();
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingProgressBar.setVisibility(View.GONE);
        shimmerAdapter.hide();
        CommonUtils.showToast(activity, message);
    }

    /**
     * Unregisters the three receivers added in onResume, using the same LocalBroadcastManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(prescriptionListReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localPrescriptionListReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(prescriptionByIdReceiver);

    }

    /**
     * When offline, stops every progress indicator and shows a toast; data already merged stays on
     * screen.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
        loadingProgressBar.setVisibility(View.GONE);
        shimmerAdapter.hide();
        swipeRefreshLayout.setRefreshing(false);
    }
}
