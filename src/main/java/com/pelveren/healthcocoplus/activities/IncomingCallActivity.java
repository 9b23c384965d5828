/*
 * Shows a small pop-over card for an incoming call from a registered patient. The caller's number
 * and the patient details arrive as intent extras, and the card shows the name, number, photo or
 * initials and gender. The window is set to show over the lock screen and turn the screen on, and
 * touches outside it pass to the windows behind. The card closes from its close button or from a
 * local call-ended broadcast, whose receiver is registered once in onResume and removed in
 * onDestroy.
 */
package com.pelveren.healthcocoplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;

import unnamed.CommonUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ImageLoader;
import org.parceler.Parcels;
import unnamed.DisplayConstants;

public class IncomingCallActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Keeps onResume from registering the call-ended receiver again each time the activity
     * resumes.
     */
    public boolean receiverRegistered;
    public LinearLayout containerLayout;
    public TextView patientNameText, mobileNumberText, genderText, groupsText, initialsText;
    public ImageView imageView, closeButton;
    public String mobileNumber;
    public RegisteredPatientDetailsNew patientDetails;

    public BroadcastReceiver callEndedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Also sets the name and number texts, so patientDetails and mobileNumber must already be
     * loaded, as loadPatientDetails ensures.
     */
    public final void bindViews() {
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        patientNameText = (TextView) findViewById(R.id.tv_patient_name);
        mobileNumberText = (TextView) findViewById(R.id.tv_mobile_number);
        genderText = (TextView) findViewById(R.id.tv_patient_gender);
        groupsText = (TextView) findViewById(R.id.tv_groups);
        initialsText = (TextView) findViewById(R.id.tv_initial_aplhabet);
        imageView = (ImageView) findViewById(R.id.iv_image);
        closeButton = (ImageView) findViewById(R.id.iv_dialog_close);

        patientNameText.setText(CommonUtils.getFormattedName(patientDetails.getLocalPatientName()));
        mobileNumberText.setText(mobileNumber);
    }

    /**
     * Reads the extras, then binds, wires and fills the views, in that order. It is called again
     * from the permission callback.
     */
    public final void loadPatientDetails() {
        Intent intent = this.getIntent();
        mobileNumber = intent.getStringExtra("numberWithoutCountryCode");
        patientDetails = Parcels.unwrap(intent.getParcelableExtra("registeredPatientDetailsUpdated"));
        bindViews();
        setListeners();
        showPatientInfo();
    }

    /**
     * Loads the patient image into imageView, passing initialsText along as well. The gender row
     * is hidden and cleared when no gender text is available.
     */
    public final void showPatientInfo() {
        ImageLoader.loadPatientImage(this, PatientProfileScreenType.IN_PATIENTS_LIST, patientDetails, null, imageView, initialsText);
        String gender = CommonUtils.getGenderText(patientDetails);
        if (!CommonUtils.isNullOrEmptyText(gender)) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(gender);
        } else {
            genderText.setVisibility(View.GONE);
            genderText.setText("");
        }
    }

    public final void setListeners() {
        closeButton.setOnClickListener(this);
        containerLayout.setOnTouchListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Passing the same value as flags and mask turns exactly these three flags on, so the
            // card can appear on a locked, sleeping device.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // Not touch-modal: touches outside the card go to the windows behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Width is 85% of the screen, for example 918 px on a 1080 px screen, and the height
            // wraps the card.
            getWindow().setLayout((int) ((double) DisplayConstants.screenWidth * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER_VERTICAL);
            setContentView(R.layout.toast_incoming_call);

            loadPatientDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callEndedReceiver);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches on the card to normal handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.INTENT_INCOMING_CALL_ENDED");
            LocalBroadcastManager.getInstance(this).registerReceiver(callEndedReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // permission was granted. For example, results 0 and 0 give 0 and reload the details,
        // while 0 and -1 give -1 and skip the reload.
        int sum = 0;
        for (int valueResult : grantResults)
            sum += valueResult;

        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED)
            loadPatientDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                finish();
            default:
                break;
        }
    }
}
