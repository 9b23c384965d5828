/*
 * Runs the doctor's master-data sync again on demand and reports its progress. In
 * onActivityCreated a receiver is registered on the host activity for the initial-sync broadcast
 * action; each broadcast names a step by ordinal, and the receiver writes that step into the
 * status text. The button starts the host activity's sync chain and a MasterDataSyncListener
 * download set, and needs the user loaded from the store. The receiver is removed in onDestroy,
 * and the registration flag makes sure this happens only after it was registered.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.DefaultSyncServiceTypes;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.MasterDataSyncListener;

/**
 * SYNC: downloads the doctor's master data and patients again. "Sync now" reruns the initial sync
 * chain on the host activity (drug lists, profile, clinic, UI permissions, groups, references,
 * suggestions, history, templates, data settings, patients), whose steps this screen shows as
 * they start, and the suggestion, diagram and vaccine-brand downloads (lab UI permissions for a
 * lab) through MasterDataSyncListener.
 */
public class SyncFragment extends PelveRenFragment implements View.OnClickListener {
    public TextView statusText;
    /**
     * Guards the unregister in onDestroy, since unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    public boolean receiverRegistered;

    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is an ordinal into DefaultSyncServiceTypes; a missing extra reads as 0,
            // the first constant.
            DefaultSyncServiceTypes step = DefaultSyncServiceTypes.values()[intent.getIntExtra("syncServiceType", 0)];
            // The step's label comes from its constant name: a leading "GET_" is dropped,
            // underscores become spaces and the text is lowercased, so a name such as GET_A_B
            // shows as "a b".
            statusText.setText(step == DefaultSyncServiceTypes.SYNC_COMPLETE ? getString(R.string.sync_complete)
                    : getString(R.string.syncing_step, step.name().replace("GET_", "").replace('_', ' ').toLowerCase()));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sync, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusText = rootView.findViewById(R.id.tv_sync_status);
        rootView.findViewById(R.id.bt_sync).setOnClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) user = doctor.getUser();
        IntentFilter filter = new IntentFilter("com.pelveren.INTENT_ACTION_INITIAL_SYNC");
        // The flag overload exists from API 33; RECEIVER_NOT_EXPORTED keeps the receiver from
        // getting broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= 33) activity.registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else activity.registerReceiver(syncReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public void onClick(View v) {
        // Without a stored doctor's user the button does nothing.
        if (user == null) return;
        statusText.setText(R.string.sync_started);
        // The status text set just before is replaced by the receiver as the chain broadcasts each
        // step.
        activity.startInitialSync(user);
        MasterDataSyncListener masterDataSync = new MasterDataSyncListener(app, activity, user, null);
        masterDataSync.refreshSuggestions();
        masterDataSync.fetchVaccinationBrands();
        // Lab UI permissions are fetched only for lab users, for their location.
        if (user.isLab()) masterDataSync.fetchUiPermissionsForLab(user.getForeignLocationId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) activity.unregisterReceiver(syncReceiver);
    }
}
