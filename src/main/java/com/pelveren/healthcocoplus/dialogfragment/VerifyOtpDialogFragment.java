/*
 * The dialog loads the patient in onActivityCreated and binds views and listeners only if one is
 * found; with no stored patient the layout shows but its buttons do nothing. Verify sends the
 * typed OTP and Regenerate asks for a new one. Both show a loading dialog that onResponse,
 * onErrorResponse or onNetworkUnavailable removes. A successful verification notifies the target
 * fragment and closes. A successful generation disables Regenerate and schedules a Handler to
 * re-enable it. Successes and errors alike record the OTP time for the patient's user id through
 * LocalDataServiceImpl.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.Response;

/**
 * Dialog that verifies an OTP for the patient stored under AppConstants.selectedPatientId. It also lets
 * the user request a new OTP, with a 60 second wait between resends.
 */
public class VerifyOtpDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public EditText otpEditText;
    public TextView messageView;
    public Button verifyButton;
    public Button regenerateButton;
    public RegisteredPatientDetailsUpdated patient;
    public Handler resendHandler;
    public Runnable resendRunnable;


    public VerifyOtpDialogFragment() {
    }

    /**
     * An empty field shows a toast and sends nothing. Otherwise the request goes out with this
     * fragment as both success and error listener.
     */
    public final void verifyEnteredOtp() {
        String otp = CommonUtils.getText(otpEditText);
        String errorMessage = "";
        if (CommonUtils.isNullOrEmpty(otp))
            errorMessage = getResources().getString(R.string.please_enter_otp);

        if (CommonUtils.isNullOrEmpty(errorMessage)) {
            requestOtpVerification(otp);
        } else
            CommonUtils.showToast(hostActivity, errorMessage);
    }

    /**
     * Sets clickable as well as enabled, so the look of the button and its click handling change
     * together.
     */
    public final void setResendButtonEnabled(boolean enabled) {
        regenerateButton.setEnabled(enabled);
        regenerateButton.setClickable(enabled);
    }

    // Re-enables the regenerate button once the given delay has passed
    public final void scheduleResendEnable(long delayInSeconds) {
        // The no-argument Handler posts to the looper of the thread that calls this method. Each
        // call replaces both fields with a new Handler and Runnable.
        resendHandler = new Handler();
        resendRunnable = new Runnable() {
            @Override
            public void run() {
                setResendButtonEnabled(true);
            }
        };

        // Converts seconds to milliseconds: the 60 passed from onResponse becomes 60000 ms.
        long delayInMillis = delayInSeconds * 1000;
        resendHandler.postDelayed(resendRunnable, delayInMillis);
    }

    /**
     * Sends the patient's doctor, location, hospital and user ids with the OTP. patient must
     * already be loaded, which holds because listeners are only set after loadPatient finds one.
     */
    public final void requestOtpVerification(String otp) {
        hostActivity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).verifyOtp(OtpVerification.class, patient.getDoctorId(), patient.getLocationId(),
                patient.getHospitalId(), patient.getUserId(), otp, this, this);
    }

    public final void requestOtpGeneration() {
        hostActivity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).generateOtp(OtpVerification.class, patient.getDoctorId(),
                patient.getLocationId(), patient.getHospitalId(), patient.getUserId(), this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPatient();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify:
                verifyEnteredOtp();
                break;
            case R.id.bt_regenerate_otp:
                requestOtpGeneration();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_verify_otp, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String tag) {
        // The OTP time is recorded even when a request fails, as it is on success.
        LocalDataServiceImpl.getInstance(app).addUpdateGeneratedOtpTime(patient.getUserId());
        hostActivity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        hostActivity.dismissLoadingDialog();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public void loadPatient() {
        // Reads the patient from local storage by the globally selected id.
        patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
        if (patient != null) {
            bindViews();
            setClickListeners();
            showOtpSentMessage();
        }
    }

    public void showOtpSentMessage() {
        // The message is the resource text followed directly by the mobile number and a period,
        // with no space added between them.
        messageView.setText(getResources().getString(R.string.otp_sent_to) + patient.getMobileNumber() + ".");
    }

    public void setClickListeners() {
        verifyButton.setOnClickListener(this);
        regenerateButton.setOnClickListener(this);
    }

    public void bindViews() {
        setTitle(getResources().getString(R.string.global_record_access));
        otpEditText = (EditText) rootView.findViewById(R.id.edit_otp_number);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        verifyButton = (Button) rootView.findViewById(R.id.bt_verify);
        regenerateButton = (Button) rootView.findViewById(R.id.bt_regenerate_otp);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case VERIFY_OTP:
                LocalDataServiceImpl.getInstance(app).addUpdateGeneratedOtpTime(patient.getUserId());
                // 150 and 151 go to the target fragment as request and result codes, with no
                // Intent, so the target must recognise that pair.
                getTargetFragment().onActivityResult(150, 151, null);
                dismiss();
                CommonUtils.showToast(hostActivity, R.string.verification_complete);
                break;

            case GENERATE_OTP:
                LocalDataServiceImpl.getInstance(app).addUpdateGeneratedOtpTime(patient.getUserId());
                CommonUtils.showToast(hostActivity, R.string.otp_success);
                // Disabled first, then the delayed runnable turns it back on, giving the 60 second
                // wait between resends.
                setResendButtonEnabled(false);
                scheduleResendEnable(60);
                break;
            default:
                break;
        }
        // Runs for every reply type, including ones the switch ignores, so the loading dialog is
        // removed for each response.
        hostActivity.dismissLoadingDialog();
    }
}
