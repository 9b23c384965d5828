/*
 * Shows progress through the initial sync and ends it. onActivityCreated sets the bar's maximum,
 * registers syncReceiver for INTENT_ACTION_INITIAL_SYNC and asks the host to start syncing the
 * stored user. Each broadcast carries the ordinal of the step reached, which becomes the bar's
 * value and the progress text. Reaching SYNC_COMPLETE, or having no stored doctor at all, runs
 * onSyncComplete.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.activities.ActivityRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.DefaultSyncServiceTypes;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

/**
 * Shown by InitialSyncActivity after log in or sign-up. It starts the host's initial sync chain
 * (BaseDoctorActivity.startInitialSync, one DefaultSyncServiceTypes step after another), shows each
 * step it is told of, and when SYNC_COMPLETE comes sends INITIAL_SYNC_SUCCESS so home sets itself up
 * and closes the login and sign-up screens that registered with ActivityRegistry.
 */
public class InitialSyncFragment extends PelveRenFragment {
    /** Contacts page the GET_CONTACTS step asks for next, and whether a page is being fetched. */
    public static int PAGE_NUMBER = 0;
    public static boolean IS_LOADING = false;
    public ProgressBar progressBar;
    public TextView progressText;

    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1 and is ignored, like any ordinal outside
            // DefaultSyncServiceTypes, so values() is never indexed out of range.
            int ordinal = intent.getIntExtra("syncServiceType", -1);
            if (ordinal < 0 || ordinal >= DefaultSyncServiceTypes.values().length) return;
            progressBar.setProgress(ordinal);
            // The bar's value is the step's ordinal, not a percentage. With ordinal 3 and a
            // maximum of 10, the text is formatted from 3 and 10.
            progressText.setText(getString(R.string.initial_sync_progress, ordinal, progressBar.getMax()));
            if (DefaultSyncServiceTypes.values()[ordinal] == DefaultSyncServiceTypes.SYNC_COMPLETE)
                onSyncComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_initial_sync, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_initial_sync);
        progressText = (TextView) rootView.findViewById(R.id.tv_initial_sync_progress);
        // The maximum comes from the launching intent's maxProgressValue and defaults to the
        // ordinal of SYNC_COMPLETE, so in the default case the last step fills the bar.
        progressBar.setMax(activity.getIntent().getIntExtra("maxProgressValue", DefaultSyncServiceTypes.SYNC_COMPLETE.ordinal()));
        IntentFilter filter = new IntentFilter("com.pelveren.INTENT_ACTION_INITIAL_SYNC");
        // From API 33 a receiver registered at runtime must state whether it is exported. It is
        // marked not exported, so other apps cannot reach it.
        if (Build.VERSION.SDK_INT >= 33)
            activity.registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            activity.registerReceiver(syncReceiver, filter);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // With no stored doctor there is nothing to sync, so the screen finishes at once.
        if (doctor != null && doctor.getUser() != null)
            activity.startInitialSync(doctor.getUser());
        else
            onSyncComplete();
    }

    public final void onSyncComplete() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.pelveren.INITIAL_SYNC_SUCCESS"));
        // The success broadcast goes out before the registered screens and this activity are
        // closed.
        ActivityRegistry.finishAll();
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it is removed from that same activity.
        // The null check covers a fragment that is already detached.
        if (activity != null)
            activity.unregisterReceiver(syncReceiver);
    }
}
