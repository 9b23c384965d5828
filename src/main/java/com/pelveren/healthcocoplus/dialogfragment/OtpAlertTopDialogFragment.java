/*
 * Borderless dialog at the top of the screen that closes itself five seconds after it becomes
 * visible. onActivityCreated sizes the window to DisplayConstants.WIDTH with content height, then
 * runs initViews, which also dismisses the host activity's loading dialog. The Handler and
 * Runnable pair carries the timer across onStart and onStop.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import unnamed.DisplayConstants;

public class OtpAlertTopDialogFragment extends PelveRenDialogFragment {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * dismiss runs on that thread.
     */
    private final Handler autoDismissHandler = new Handler();
    private final Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_otp_alert_top, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentBackground(false);
        setTopNoBorder(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set custom layout parameters
        Dialog dialog = getDialog();
        int width = DisplayConstants.WIDTH;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The fragment must be shown as a dialog, since the window comes from getDialog().
        Window window = dialog.getWindow();
        window.setLayout(width, height);

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dismiss is queued on every onStart and removed in onStop, so a restart schedules it
        // afresh.
        scheduleAutoDismiss();
    }

    @Override
    public void onStop() {
        // Cancelling here keeps a pending dismiss from firing while the fragment is stopped.
        autoDismissHandler.removeCallbacks(autoDismissRunnable);
        super.onStop();
    }

    public void initViews() {
        setupFooter();
        setupBody();
        setupHeader();
        // The host's loading dialog closes once this alert's views are set up.
        hostActivity.dismissLoadingDialog();
    }

    public final void scheduleAutoDismiss() {
        // Removing first leaves at most one pending dismiss, even when called repeatedly.
        autoDismissHandler.removeCallbacks(autoDismissRunnable);
        autoDismissHandler.postDelayed(autoDismissRunnable, 5000L);
    }

    public void setupHeader() {
    }

    public void setupBody() {
    }

    public void setupFooter() {
    }
}
