/*
 * Shows the selected patient's discharge summaries in a list, merging local-store and server
 * results into one map keyed by each summary's unique id. Local broadcasts drive it: one action
 * starts a server fetch, one reloads from the local store on a background task, and one re-shows
 * the current map. A non-empty server reply is saved locally and read back before it reaches the
 * list, and a flag carried on that read-back stops it from starting another fetch. setPatientData
 * must be called before any fetch or load, since each request reads its ids from the stored user.
 * Views are bound in onActivityCreated, and a skeleton placeholder covers the list until data or a
 * server reply arrives.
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
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.CalendarEventComparators;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonUtils;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;

public class DischargeSummaryListFragment extends PelveRenFragment implements LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ClinicalNotesCallback {
    public RecyclerView recyclerView;
    public TextView tvNoSummaryAdded;
    public ProgressBar progressLoading;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton btAdd;
    /**
     * Set once the three receivers are registered in onResume, so later resumes don't register
     * them again; onPause leaves them registered, so they stay active until onDestroy.
     */
    public boolean receiversRegistered;
    /**
     * Read by doInBackground and by the resync check in onResponse; loadFromDatabase only
     * overwrites them when a sync is requested, so a plain local reload keeps the earlier values.
     */
    public boolean otpVerified, syncWithServer;
    public ItemListAdapter adapter;
    public RegisteredPatientDetailsUpdated patientDetails;
    public User user;
    public LinearLayout containerNoDataFound;
    public SkeletonScreen shimmerController;
    /**
     * isShimmerHidden makes showSummaries hide the skeleton only once. isServerResponseReceived
     * lets an empty list switch to the no-data view only after the server has answered, so an
     * empty local read alone leaves the skeleton up.
     */
    public boolean isShimmerHidden, isServerResponseReceived;
    /**
     * Holds each summary shown so far, one per unique id; entries are added or replaced here but
     * never removed.
     */
    public HashMap<String, DischargeSummary>summaryMap=new HashMap<String, DischargeSummary>();

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's content is ignored; any broadcast of this action starts a server fetch.
            fetchSummaries(true);
        }
    };
    public BroadcastReceiver summaryByIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the presence of the extra is checked; the current map is re-shown without
            // reading the id or fetching anything.
            if(intent != null && intent.hasExtra("clinicalNoteId")) {
                submitSummaries(new ArrayList<DischargeSummary>(getSummaryMap().values()));
            }
            // Runs whether or not the extra was present.
            subscribeToLocalUpdates();
        }
    };
    public BroadcastReceiver localListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both helper methods return the same key, so the extra that is tested is also the
            // boolean that is read. A missing intent or extra counts as false, which makes the
            // reload keep the earlier sync flags.
            boolean isTriggeredFromApi = intent != null && intent.hasExtra(getClinicalNoteIdExtra()) ? intent.getBooleanExtra(getBooleanExtraName(), false) : false;
            loadFromDatabase(isTriggeredFromApi, isUserOnline());
            subscribeToLocalUpdates();
        }
    };

    private void subscribeToLocalUpdates() {
        // Nothing is registered here: CommonUtils sends a broadcast for each action in the list.
        CommonUtils.sendBroadcasts(app, new ArrayList<String>() {{
            add("com.pelveren.HISTORY_LIST");
            add("com.pelveren.VISITS_LIST_FROM_LOCAl");
        }});
    }

    private HashMap<String, DischargeSummary> getSummaryMap() {
        return summaryMap;
    }

    private void submitSummaries(ArrayList<DischargeSummary> dischargeSummaries) {
        showSummaries(dischargeSummaries);
    }

    private static String getClinicalNoteIdExtra() {
        return
                PelveRenFragment.showLoadingKey;
    }

    private static String getBooleanExtraName() {
        return PelveRenFragment.showLoadingKey;
    }

    /**
     * Returns whatever the inherited isOtpVerified reports; it becomes the otpVerified field when
     * a sync is requested.
     */
    private boolean isUserOnline() {
        return isOtpVerified();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_DISCHARGE_SUMMARY:
                LocalDataServiceImpl.getInstance(app).addDischargeSummaryList((ArrayList<DischargeSummary>) volleyResponseBean.getDataList());
                // falls through so the stored list is read back after saving
            case GET_DISCHARGE_SUMMARY:
                response = LocalDataServiceImpl.getInstance(app).getDischargeSummaryList(WebServiceType.GET_DISCHARGE_SUMMARY, otpVerified, user.getUniqueId(), user.getForeignLocationId(),
                        user.getForeignHospitalId(), AppConstants.selectedPatientId, null, null);
                break;
        }

        // A null result from the store, or a task type outside the switch, still yields a bean so
        // the flag below can be set on it.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        // Copying the request's flag onto the result lets the caller tell a read-back after a
        // server save from a plain reload.
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void showLoading(boolean showLoading) {
        setLoadingOverlayVisible(showLoading);
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return patientDetails;
    }

    @Override
    public void onHistoryFilterChanged(HistoryFilterType historyFilterType) {

    }

    /**
     * Merges by unique id: with A and B in the map, an incoming list of B' and C leaves A, B' and
     * C, with B' replacing B. A null or empty list changes nothing but still re-shows the map,
     * which is how onResponse reaches the empty state after a server reply.
     */
    public final void addSummaries(ArrayList<DischargeSummary> dischargeSummaries) {
        if (!CommonUtils.isNullOrEmptyList(dischargeSummaries)) {
            for(DischargeSummary dischargeSummary : dischargeSummaries) {
                summaryMap.put(dischargeSummary.getUniqueId(),dischargeSummary);
            }
        }
        showSummaries(new ArrayList<>(summaryMap.values()));
    }

    @Override
    public void onRefresh() {
        fetchSummaries(false);
    }

    public void fetchSummaries(boolean showLoading) {
        // The latest updated time the local store holds for this user's discharge-summary table is
        // sent with the request, together with the selected patient id.
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user,LocalTabelType.DISCHARGE_SUMMARY);

        WebDataServiceImpl.getInstance(app).getEmrListGeneralMethod(DischargeSummary.class, WebServiceType.GET_DISCHARGE_SUMMARY, otpVerified, true,
                user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), AppConstants.selectedPatientId, updatedTime, this, this);
    }

    public void loadFromDatabase(boolean syncWithServer, boolean otpVerified) {
        // the flags are only replaced when a server sync is requested
        if (syncWithServer) {
            this.syncWithServer = syncWithServer;
            this.otpVerified = otpVerified;
        }
        // Running on the thread pool keeps the database read off the main thread.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DISCHARGE_SUMMARY, DischargeSummaryListFragment.this, DischargeSummaryListFragment.this, DischargeSummaryListFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    public void setupViews() {
        bindViews();
        setupListeners();
        setupRecyclerView();
    }

    /**
     * The skeleton is bound to the same adapter and shows placeholder rows until showSummaries,
     * onErrorResponse or onNetworkUnavailable hides it, so shimmerController must exist before any
     * of those run.
     */
    public final void setupRecyclerView() {
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration spacingItemDecoration = new SpacingItemDecoration(itemSpacing);
        recyclerView.addItemDecoration(spacingItemDecoration);

        adapter = new ItemListAdapter(activity, AdapterType.DISCHARGE_SUMMARY, this);
        recyclerView.setAdapter(adapter);
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_visit);
        shimmerController = builder.show();
    }

    public void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        btAdd.setOnClickListener(this);
    }


    public void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_discharge_summary);
        tvNoSummaryAdded = (TextView) rootView.findViewById(R.id.tv_no_summary_added);
        containerNoDataFound = (LinearLayout) rootView.findViewById(R.id.container_no_data_found);
        progressLoading = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        btAdd = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
    }

    /**
     * Sorts the given list in place with the discharge-summary comparator. A non-empty list shows
     * the recycler; an empty or null one switches to the no-data view only after a server reply,
     * otherwise the visibility stays as it was. In both cases the progress bar is hidden and the
     * adapter receives the list, even when it is null.
     */
    public final void showSummaries(ArrayList<DischargeSummary> dischargeSummaries) {

        if (!CommonUtils.isNullOrEmptyList(dischargeSummaries)) {
            Collections.sort(dischargeSummaries, CalendarEventComparators.DISCHARGE_SUMMARY_COMPARATOR);
            recyclerView.setVisibility(View.VISIBLE);
            containerNoDataFound.setVisibility(View.GONE);
            if (!isShimmerHidden) {
                shimmerController.hide();
                isShimmerHidden = true;
            }
        } else {
            if (isServerResponseReceived) {
                recyclerView.setVisibility(View.GONE);
                containerNoDataFound.setVisibility(View.VISIBLE);
                if (!isShimmerHidden) {
                    shimmerController.hide();
                    isShimmerHidden = true;
                }
            }
        }
        progressLoading.setVisibility(View.GONE);
        adapter.setItems((ArrayList) dischargeSummaries);
        adapter.notifyDataSetChanged();

    }


    /**
     * A null or empty id opens the form without one; request code 187 is the one onActivityResult
     * checks.
     */
    public final void openSummaryForm(String summaryId) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_DISCHARGE_SUMMARY.ordinal());
        if (!CommonUtils.isNullOrEmpty(summaryId)) {
            intent.putExtra("dischargeSummaryId", summaryId);
        }
        startActivityForResult(intent, 187);
    }

    public void setPatientData(User user, RegisteredPatientDetailsUpdated consultationPatientData) {
        this.patientDetails = consultationPatientData;
        this.user = user;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 188 for request 187 is treated as a save; the list itself is not
        // reloaded here.
        if (requestCode == 187 && resultCode == 188) {
            CommonUtils.showToast(activity, "Discharge Summary Saved");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                openSummaryForm(null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, so it is already set when that call
        // runs; bindViews later looks up each view inside it.
        this.rootView = inflater.inflate(R.layout.fragment_discharge_summary_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three receivers registered in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localListReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(summaryByIdReceiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String webServiceName) {
        // Falls back to the generic error string when the bean is null or carries no message.
        String errorMessage = volleyResponseBean != null && !CommonUtils.isNullOrEmpty(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, errorMessage);
        progressLoading.setVisibility(View.GONE);
        shimmerController.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Unlike onErrorResponse, the progress bar is left as it is; only the skeleton and the
        // swipe indicator are cleared.
        CommonUtils.showToastRes(activity, R.string.user_offline);
        shimmerController.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            // Each action gets its own filter and receiver, so each broadcast reaches only the
            // handler meant for it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.DISCHARGE_SUMMARY_LIST");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, intentFilter);
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("com.pelveren.DISCHARGE_SUMMARY_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localListReceiver, intentFilter1);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.pelveren.GET_DISCHARGE_SUMMARY_USING_ID");
            LocalBroadcastManager.getInstance(activity).registerReceiver(summaryByIdReceiver, intentFilter2);
            receiversRegistered = true;
        }

    }


    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {

            case GET_DISCHARGE_SUMMARY:
                // A local result is shown first; it then starts a server fetch only when a sync
                // was requested, the result is not the read-back of a server save, and the user is
                // online. The early return leaves the swipe indicator running for a later callback
                // to clear.
                if (volleyResponseBean.isDataFromLocal()) {
                    addSummaries((ArrayList<DischargeSummary>) volleyResponseBean.getDataList());
                    if (syncWithServer&&!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                        fetchSummaries(true);
                        return;
                    }
                } else {
                    // server data is saved locally first, then shown from the local store
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        // The save task falls through to a read of the local store, so this list
                        // comes back through onSuccess as local data.
                        // handleLocalTask copies this flag onto the read-back response, which
                        // keeps that response from starting another server fetch.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DISCHARGE_SUMMARY, DischargeSummaryListFragment.this
                                , DischargeSummaryListFragment.this, DischargeSummaryListFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        // The progress bar and swipe indicator are not cleared on this path.
                        isServerResponseReceived = true;
                        return;
                    }
                    // An empty server reply still counts as received, so addSummaries(null) shows
                    // the no-data view when the map is empty, or re-shows the map otherwise.
                    isServerResponseReceived = true;
                    addSummaries(null);
                }
                progressLoading.setVisibility(View.GONE);
                break;
        }
        // Reached for every case except the two early returns above, so the swipe indicator stops
        // once a result has been shown.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }


}
