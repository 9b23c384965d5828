/*
 * Lists the clinic's deleted patients from local data, off the main thread. onActivityCreated
 * needs a stored doctor; with one, it sets up the list, registers a local broadcast receiver and
 * runs the first load. loadDeletedPatients starts a LocalBackgroundTask. Its doInBackground reads
 * the user's local patients and keeps only the discarded ones. onResponse takes GET_CONTACTS_NEW
 * beans, the type that doInBackground produces, and refills the adapter, showing the empty text
 * when there are none. Every broadcast on the refresh action repeats the load.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

import unnamed.ItemListAdapter;
import unnamed.LocalBackgroundTaskListener;
import unnamed.LocalBackgroundTask;
import unnamed.SessionManager;

/**
 * The clinic's deleted patients, read from the local store; each row can restore its patient,
 * after which the row's broadcast reloads this list.
 */
public class DeletedPatientsFragment extends PelveRenFragment implements SessionManager, LocalBackgroundTaskListener {
    public RecyclerView patientsList;
    public TextView emptyText;
    public ItemListAdapter adapter;
    /**
     * The signed-in user. doInBackground reads it, and getUser returns it for SessionManager.
     */
    public User user;

    /**
     * Any broadcast on the registered action reloads the list from the local store.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDeletedPatients();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deleted_patients, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a stored doctor, the views are not set up, no receiver is registered and nothing
        // loads.
        if (doctor == null || doctor.getUser() == null) return;
        user = doctor.getUser();
        patientsList = rootView.findViewById(R.id.rv_deleted_patients);
        emptyText = rootView.findViewById(R.id.tv_no_patients);
        patientsList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemListAdapter(activity, AdapterType.CONTACT_LIST_FOR_DELETED, this);
        // The adapter starts with an empty list until the first load returns.
        adapter.setItems(new ArrayList<>());
        patientsList.setAdapter(adapter);
        // The action string must match the one the restore broadcast sends, or restored patients
        // stay listed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                new IntentFilter("com.pelveren.healthcocoplus.fragments.DeletedPatientsFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL"));
        loadDeletedPatients();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    public void loadDeletedPatients() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the serial default executor.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_PATIENTS_NEW, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean request) {
        VolleyResponseBean all = LocalDataServiceImpl.getInstance(app).getSearchedPatientsListNewPageWise(WebServiceType.GET_CONTACTS_NEW, user,
                0, 0, "", BooleanTypeValues.TRUE, null, null);
        ArrayList<Object> deleted = new ArrayList<>();
        // Every item is cast to RegisteredPatientDetailsNew. Only patientDiscarded equal to TRUE
        // passes, so null counts as not deleted.
        for (Object patient : all.getDataList())
            if (Boolean.TRUE.equals(((RegisteredPatientDetailsNew) patient).patientDiscarded)) deleted.add(patient);
        // The same bean is returned with only its list replaced, so its web service type still
        // reaches onResponse.
        all.setDataList(deleted);
        return all;
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Beans of any other type are ignored.
        if (response.getWebServiceType() != WebServiceType.GET_CONTACTS_NEW) return;
        // The adapter gets its own copy of the list.
        ArrayList<Object> patients = new ArrayList<Object>(response.getDataList());
        // The empty text and the list swap visibility, so exactly one of them shows.
        emptyText.setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
        patientsList.setVisibility(patients.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setItems(patients);
        adapter.notifyDataSetChanged();
    }

    @Override
    public User getUser() {
        return user;
    }
}
