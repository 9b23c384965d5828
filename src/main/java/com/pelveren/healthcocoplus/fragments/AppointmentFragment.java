/*
 * Shows one patient's appointments by reading them from local storage in a background task. For a
 * first load it then asks the server and feeds the answer back through storage. The request flag
 * isFromLocalAfterApiSuccess marks whether a local read follows a server save; onResponse fetches
 * only when it is false and the user is online, so each load fetches at most once and never loops.
 * setPatientDetails must be called before loading, since the loading paths return early or need
 * user and patient. A local broadcast and swipe-to-refresh are the other two entry points.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DetailsHolder;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.SpacingItemDecoration;

/**
 * The APPOINTMENT tab of the patient screen: the patient's appointments at the clinic, newest
 * first, each row with confirm, cancel, reschedule and remind. The stored list is shown first;
 * the server's list is then saved and read back. A booking or change broadcast reloads it.
 */
public class AppointmentFragment extends PelveRenFragment implements LoadMoreListener, DetailsHolder, SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public TextView noAppointmentsText;
    public ProgressBar loadingProgress;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ItemListAdapter adapter;
    public User user;
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Guards against registering the receiver twice if onActivityCreated runs again for this
     * instance.
     */
    public boolean receiverRegistered;

    /**
     * A broadcast on com.pelveren.APPOINTMENT_LIST_LOCAL rereads storage only, with the flag set
     * so that no server fetch follows.
     */
    public BroadcastReceiver appointmentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFromLocal(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv_appointment);
        noAppointmentsText = rootView.findViewById(R.id.tv_no_appointments);
        loadingProgress = rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item)));
        adapter = new ItemListAdapter(activity, AdapterType.APPOINTMENT, this);
        recyclerView.setAdapter(adapter);
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(appointmentsReceiver, new IntentFilter("com.pelveren.APPOINTMENT_LIST_LOCAL"));
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(appointmentsReceiver);
    }

    public void setPatientDetails(User user, RegisteredPatientDetailsUpdated patient) {
        this.user = user;
        this.patient = patient;
    }

    @Override
    public RegisteredPatientDetailsUpdated getSelectedPatient() {
        return patient;
    }

    @Override
    public User getSelectedUser() {
        return user;
    }

    /** Called when the tab is first shown: the stored list, then the server's. */
    public void loadAppointments() {
        loadFromLocal(true);
    }

    /**
     * With thenFetch true, as in loadAppointments, the flag is false, so the local result triggers
     * a fetch. With false, as for the broadcast, the flag is true and loading stops after showing.
     * Without user or patient nothing is read.
     */
    public final void loadFromLocal(boolean thenFetch) {
        if (user == null || patient == null)
            return;
        VolleyResponseBean request = new VolleyResponseBean();
        request.setIsFromLocalAfterApiSuccess(!thenFetch);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_APPOINTMENTS, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    public final void fetchFromServer() {
        swipeRefreshLayout.setRefreshing(true);
        // The refresh spinner is turned on here and turned off in onResponse, onErrorResponse or
        // onNetworkUnavailable.
        WebDataServiceImpl.getInstance(app).getEmrListGeneralMethod(CalendarEvents.class, WebServiceType.GET_APPOINTMENT, false, false,
                user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), patient.getUserId(), 0, this, this);
    }

    @Override
    public void onRefresh() {
        // A refresh before patient details are set just stops the spinner.
        if (user != null && patient != null)
            fetchFromServer();
        else
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean request) {
        // For ADD_APPOINTMENTS the server list is saved first, through a raw ArrayList cast to the
        // CalendarEvents type. Either task type then reads the patient's list back from storage.
        if (request.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_APPOINTMENTS)
            LocalDataServiceImpl.getInstance(app).addCalendarEventsList((ArrayList<CalendarEvents>) (ArrayList) request.getDataList());
        VolleyResponseBean response = LocalDataServiceImpl.getInstance(app).getPatientAppointmentsList(WebServiceType.GET_APPOINTMENT,
                user.getForeignLocationId(), user.getForeignHospitalId(), patient.getUserId());
        // Copying the flag from the request lets onResponse tell a first local read from one that
        // follows a server save.
        response.setIsFromLocalAfterApiSuccess(request.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Answers of any other type are ignored, leaving the spinner as it was.
        if (response.getWebServiceType() != WebServiceType.GET_APPOINTMENT)
            return;
        if (response.isDataFromLocal()) {
            showAppointments(response.getDataList());
            // Local data is always shown. A fetch follows only for a first read while online, and
            // it returns early so the spinner started in fetchFromServer keeps running.
            if (!response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                fetchFromServer();
                return;
            }
        } else if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
            // A non-empty server list is stored and reread with the flag true. An empty one is not
            // stored, so the list on screen stays as the local copy had it.
            response.setIsFromLocalAfterApiSuccess(true);
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_APPOINTMENTS, this, this, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void showAppointments(ArrayList<Object> appointments) {
        boolean empty = CommonUtils.isNullOrEmptyList(appointments);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        noAppointmentsText.setVisibility(empty ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(View.GONE);
        // A null or empty list is replaced by a new empty list, so the adapter never holds null;
        // the progress bar is hidden whenever a list is shown.
        adapter.setItems(empty ? new ArrayList<Object>() : appointments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        swipeRefreshLayout.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        // The server's own message is preferred when it is non-blank; otherwise the message passed
        // in is shown.
        CommonUtils.showToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        swipeRefreshLayout.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
