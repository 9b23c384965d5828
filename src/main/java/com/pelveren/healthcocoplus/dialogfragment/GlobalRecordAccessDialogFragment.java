/*
 * Sends a one-time password for global record access on the currently selected patient and reports
 * back to the target fragment. onActivityCreated looks the patient up in local storage by
 * AppConstants.selectedPatientId; views are bound and the button wired only if the patient is
 * found. If an OTP was generated for this user less than 60 units ago, updateOtpState reports and
 * closes at once; otherwise it enables the generate button. A successful GENERATE_OTP response
 * records the generation time locally, shows a toast and reports the result in the same way.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.OtpVerification;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import com.android.volley.Response;

public class GlobalRecordAccessDialogFragment extends PelveRenDialogFragment
        implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public RegisteredPatientDetailsUpdated patient;

    public TextView messageView;
    public Button generateOtpButton;

    public Handler handler;
    public Runnable delayedTask;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPatient();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Removes any pending delayed task so it cannot run after the dialog has been cancelled.
        if (handler != null && delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_generate_otp:
                requestOtp();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_global_record_access, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        hostActivity.hideLoading();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Only GENERATE_OTP is acted on, but the loader is hidden for every response type.
        switch (response.getWebServiceType()) {
            case GENERATE_OTP:
                // The time is stored by user id, which updateOtpState reads to skip a second
                // request within the window.
                LocalDataServiceImpl.getInstance(app).addUpdateGeneratedOtpTime(patient.getUserId());
                CommonUtils.showToast(hostActivity, R.string.otp_success);
                dismissWithResult();
                break;
        }
        hostActivity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        hostActivity.hideLoading();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public final void dismissWithResult() {
        // The caller must set a target fragment before showing this dialog. That fragment receives
        // request code 148 and result code 149 with no data.
        getTargetFragment().onActivityResult(148, 149, null);
        dismiss();
    }

    public final void setGenerateButtonEnabled(boolean enable) {
        generateOtpButton.setEnabled(enable);
        // The button is made both enabled and clickable, so a single call toggles it fully.
        generateOtpButton.setClickable(enable);
    }

    public final void requestOtp() {
        hostActivity.showLoading(false);
        // The OTP request is scoped by the patient's doctor, location, hospital and user ids.
        WebDataServiceImpl.getInstance(app).generateOtp(OtpVerification.class, patient.getDoctorId(), patient.getLocationId(), patient.getHospitalId(), patient.getUserId(), this, this);
    }

    public void loadPatient() {
        patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
        if (patient != null) {
            bindViews();
            setupListeners();
            updateOtpState();
        }
    }

    public void updateOtpState() {
        // The patient's local name and a period are appended to the alert text.
        String text = getResources().getString(R.string.alert_global_record_access) + patient.getLocalPatientName() + ".";
        messageView.setText(text);

        long lastGeneratedOTPDiff = DateUtils.getTimeDifferenceFromNow(LocalDataServiceImpl.getInstance(app).getLastGeneratedOtpTime(patient.getUserId()));

        // A difference of 30 lies inside (0, 60) and closes the dialog as if an OTP had just been
        // sent. A value of 0 or less, or 60 and above, enables the button instead.
        if (lastGeneratedOTPDiff > 0 && lastGeneratedOTPDiff < 60L) {
            dismissWithResult();
        } else setGenerateButtonEnabled(true);
    }

    public void setupListeners() {
        generateOtpButton.setOnClickListener(this);
    }

    public void bindViews() {
        // The title is set here, so it appears only when the patient was found.
        setTitle(getResources().getString(R.string.global_record_access));
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        generateOtpButton = (Button) rootView.findViewById(R.id.bt_generate_otp);
    }
}
