/*
 * Keeps the visit list in step between the local store and the server. loadVisits runs a
 * GET_VISITS background task whose doInBackground reads the doctor, the patient and the stored
 * visits. onResponse shows local data and then asks the server; a non-empty server answer goes
 * back through an ADD_VISITS task that stores it and rereads the store. Broadcasts, pull to
 * refresh, returns from the visit editor and discards all feed into the same two entry points,
 * loadVisits and fetchVisits.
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
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.VisitedForType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.VisitPresenter;

/**
 * The VISIT tab: the patient's visits, newest first, read from the local store and then from the
 * server. Each card's buttons come back here as the VisitPresenter: print, email, edit, SMS of the
 * visit's prescription, discard and clone.
 */
public class PatientDetailVisitFragment extends PelveRenFragment implements VisitPresenter, LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public RecyclerView recyclerView;
    public View noDataView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ItemListAdapter adapter;
    /**
     * Set off the main thread by doInBackground from the stored doctor; fetchVisits does nothing
     * while it is null.
     */
    public User user;
    /**
     * Holds the patient picked in AppState, read by doInBackground. onSmsClicked needs it for the
     * mobile number.
     */
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Holds the last list shown. The error and offline paths redraw it so the progress bar and
     * no-data view settle.
     */
    public ArrayList<VisitDetails> visits = new ArrayList<>();
    /**
     * receiversRegistered keeps onResume from registering the receivers twice. loadPending records
     * a load that was asked for before the views were bound.
     */
    public boolean receiversRegistered, loadPending;

    public BroadcastReceiver serverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A VISITS_LIST broadcast asks the server directly.
            fetchVisits();
        }
    };

    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either local action only rereads the store.
            loadVisits();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_emr_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        noDataView = rootView.findViewById(R.id.container_no_data_found);
        progressBar = rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.bt_add).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemListAdapter(activity, AdapterType.VISIT, (Object) this);
        recyclerView.setAdapter(adapter);
        // The first load reads the store, and its response then triggers the server fetch.
        loadVisits();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receivers are registered on the first resume and kept through pauses until
        // onDestroy.
        if (!receiversRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(serverReceiver, new IntentFilter("com.pelveren.VISITS_LIST"));
            IntentFilter localFilter = new IntentFilter("com.pelveren.VISITS_LIST_FROM_LOCAl");
            localFilter.addAction("com.pelveren.VISITS_LIST_FROM_LOCAL_HISTORY");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, localFilter);
            receiversRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(serverReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
    }

    /** Shows the stored visits; the first load also asks the server for the latest. */
    public void loadVisits() {
        // A call made before onActivityCreated binds progressBar sets loadPending and returns
        // without loading.
        loadPending = progressBar == null;
        if (loadPending) return;
        progressBar.setVisibility(View.VISIBLE);
        // The task is given this fragment three times; doInBackground below does its store work.
        // The thread pool lets it run alongside other AsyncTasks instead of waiting in the serial
        // queue.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_VISITS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchVisits() {
        if (user == null) return;
        // Asks for the combined clinical-note and prescription visits of the selected patient.
        WebDataServiceImpl.getInstance(app).getVisitsList(VisitDetails.class, WebServiceType.GET_PATIENT_VISIT, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), AppState.selectedPatientId, VisitedForType.COMBINED_CLINICAL_NOTE_PRESCRIPTION, 0L, this, this);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean request) {
        LocalDataServiceImpl local = LocalDataServiceImpl.getInstance(app);
        // For ADD_VISITS the server visits are stored one by one before the store is read below.
        if (request.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_VISITS && request.getDataList() != null)
            for (Object visit : request.getDataList()) local.addVisit((VisitDetails) visit);
        LoginResponse doctor = local.getDoctor();
        // user is refreshed on each run that finds a stored doctor, so fetchVisits and the
        // presenter getters see the current one.
        if (doctor != null) user = doctor.getUser();
        patient = local.getPatient(AppState.selectedPatientId);
        // Without a user, an empty bean is returned instead of running a query.
        VolleyResponseBean response = user == null ? new VolleyResponseBean() : local.getVisitsList(WebServiceType.GET_PATIENT_VISIT, user.getUniqueId(),
                user.getForeignLocationId(), user.getForeignHospitalId(), AppState.selectedPatientId, 0, null, null);
        // True only for the read that follows saving server data. onResponse then skips fetching,
        // which stops the local, server, local cycle after one round.
        response.setIsFromLocalAfterApiSuccess(request.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_VISITS);
        return response;
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() == null) return;
        switch (response.getWebServiceType()) {
            case GET_PATIENT_VISIT:
                if (response.isDataFromLocal()) {
                    showVisits(response.getDataList());
                    // Trace: opening reads the store with the flag false and fetches. The server's
                    // non-empty list is saved by ADD_VISITS and reread with the flag true, so no
                    // second fetch follows.
                    if (!response.isFromLocalAfterApiSuccess() && CommonUtils.isNetworkOnline(activity)) fetchVisits();
                } else if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                    // A non-empty server list is not shown directly; it is stored, and the screen
                    // is drawn from the store's reread.
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_VISITS, this, this, this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                } else {
                    // An empty server answer keeps the current list and just settles the progress
                    // and no-data views.
                    showVisits(visits);
                }
                break;
            case GET_VISIT_PDF_URL:
                // The PDF URL is opened in the host's enlarged image view.
                if (response.getData() instanceof String) activity.showEnlargedImageView(true, (String) response.getData());
                break;
            case DISCARD_PATIENT_VISIT:
                // The visit returned by the discard call is saved to the store before the list is
                // reread.
                if (response.getData() instanceof VisitDetails) LocalDataServiceImpl.getInstance(app).addVisit((VisitDetails) response.getData());
                loadVisits();
                break;
            case SEND_SMS_PRESCRIPTION:
                CommonUtils.showToast(activity, R.string.sms_sent);
                break;
            default:
                break;
        }
        // Both loading indicators are cleared for every response that has a type.
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        super.onErrorResponse(response, errorMessage);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        // Redraws the last list so the progress bar that loadVisits started is hidden.
        showVisits(visits);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        showVisits(visits);
    }

    public final void showVisits(ArrayList<?> list) {
        // Copies into a fresh list. Every element must be a VisitDetails or the cast throws.
        visits = new ArrayList<>();
        if (list != null) for (Object visit : list) visits.add((VisitDetails) visit);
        progressBar.setVisibility(View.GONE);
        // A null or empty list shows the no-data view.
        noDataView.setVisibility(visits.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(new ArrayList<Object>(visits));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        fetchVisits();
    }

    @Override
    public void onClick(View v) {
        // Uses the same request code as openVisit.
        openFragmentWithData(CommonOpenUpFragmentType.ADD_VISIT, null, 181);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the store when the result code is 181, whatever the request code.
        if (resultCode == 181) loadVisits();
    }

    @Override
    public User getUser() {
        // Filled by doInBackground, so it is null until the first background read has run with a
        // stored doctor.
        return user;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatient() {
        return patient;
    }

    @Override
    public void initHeaderView(View headerView) {
    }

    @Override
    public void onPrintClicked(String visitId) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getPdfUrl(String.class, WebServiceType.GET_VISIT_PDF_URL, visitId, this, this);
    }

    @Override
    public void onEmailClicked(String visitId) {
        activity.showAddUpdateNameDialog(WebServiceType.SEND_EMAIL_VISIT, AddUpdateNameDialogType.EMAIL, visitId);
    }

    @Override
    public void onEditClicked(String visitId) {
        openVisit(visitId, false);
    }

    @Override
    public void onCloneClicked(String visitId) {
        openVisit(visitId, true);
    }

    public final void openVisit(String visitId, boolean clone) {
        // Edit and clone open the same ADD_VISIT screen with the visit id; clone also adds
        // isFromClone wrapped with Parcels.
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_VISIT.ordinal());
        intent.putExtra("visitId", visitId);
        if (clone) intent.putExtra("isFromClone", Parcels.wrap(Boolean.TRUE));
        startActivityForResult(intent, 181);
    }

    /** Sends the patient the SMS of the visit's first prescription. */
    @Override
    public void onSmsClicked(String visitId) {
        // The visit is read from the local store, so only a stored visit can be sent.
        VisitDetails visit = LocalDataServiceImpl.getInstance(app).getVisit(visitId);
        // A missing visit, a visit without prescriptions or no loaded patient all give the same
        // toast and send nothing.
        if (visit == null || CommonUtils.isNullOrEmptyList(visit.getPrescriptions()) || patient == null) {
            CommonUtils.showToast(activity, R.string.no_prescription_in_visit);
            return;
        }
        activity.showLoadingDialog(false);
        // Only the first prescription's id is sent, to the patient's mobile number.
        WebDataServiceImpl.getInstance(app).sendSms(WebServiceType.SEND_SMS_PRESCRIPTION, visit.getPrescriptions().get(0).getUniqueId(), user.getUniqueId(),
                user.getForeignLocationId(), user.getForeignHospitalId(), patient.getMobileNumber(), this, this);
    }

    @Override
    public void onDiscardClicked(final String visitId) {
        // Nothing is sent until the doctor confirms; No just closes the dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.confirm_discard_visit)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    activity.showLoadingDialog(false);
                    WebDataServiceImpl.getInstance(app).discardVisit(VisitDetails.class, visitId, this, this);
                })
                .setNegativeButton(R.string.no, null).show();
    }
}
