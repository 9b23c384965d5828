/*
 * Base of the list screens that share one layout: once the activity exists it wires the views and
 * adapter and fills in the user. It then runs load, which shows the spinner and calls the
 * subclass's fetchList. The server's answer arrives in onResponse, and showList puts its data list
 * into the adapter; the error and offline callbacks only stop the spinners and show a message. A
 * load requested before the views exist is remembered in loadPending and replayed at the end of
 * onActivityCreated.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;

/**
 * A list screen of fragment_emr_list (a tab of the patient or a picker): rows of one adapter type,
 * pull to refresh, an empty text and an add button. Subclasses fetch the rows and act on taps.
 */
public abstract class PatientRecordListFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ConsentListCallback {
    public RecyclerView recyclerView;
    public View noDataView, progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ItemListAdapter adapter;
    /**
     * Set by setPatientDetails, which may run before or after the views are created; if still null
     * by onActivityCreated, it falls back to the logged-in doctor's user.
     */
    public User user;
    public RegisteredPatientDetailsUpdated patient;
    /**
     * True while a load has been asked for but progressBar does not exist yet.
     */
    public boolean loadPending;

    public abstract AdapterType getAdapterType();

    /** Asks the server for the rows; the answer comes back to onResponse. */
    public abstract void fetchList();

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
        // The subclass's adapter type, read once here, fixes which kind of rows this adapter draws
        // for the life of the view.
        adapter = new ItemListAdapter(activity, getAdapterType(), (ConsentListCallback) this, this);
        recyclerView.setAdapter(adapter);
        if (user == null) {
            LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
            if (doctor != null) user = doctor.getUser();
        }
        // Runs last, after the views and the user are ready, because fetchList may read user and
        // patient.
        if (loadPending) load();
    }

    public void setPatientDetails(User user, RegisteredPatientDetailsUpdated patient) {
        this.user = user;
        this.patient = patient;
    }

    /** A load asked for before the views exist runs once they do. */
    public final void load() {
        // progressBar is only set in onActivityCreated, so null here means the views are not
        // ready, and the call just records the request and returns.
        loadPending = progressBar == null;
        if (loadPending) return;
        progressBar.setVisibility(View.VISIBLE);
        CommonUtils.checkNetworkStatus(activity);
        fetchList();
    }

    public final void showList(List<?> list) {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty list shows the no-data view; the adapter still receives the list, so old
        // rows are replaced. The list must be an ArrayList or null because of the cast.
        noDataView.setVisibility(CommonUtils.isNullOrEmptyList(list) ? View.VISIBLE : View.GONE);
        adapter.setItems((java.util.ArrayList) list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        load();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Any successful answer is taken as the row list, whatever its service type.
        showList(response.getDataList());
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // Errors stop both spinners and leave the rows already shown in place.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        CommonUtils.showToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
