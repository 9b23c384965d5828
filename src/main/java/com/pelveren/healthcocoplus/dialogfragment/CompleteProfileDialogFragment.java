/*
 * Shows an email-verification prompt for the address passed in the arguments under "emailId", with
 * buttons to resend the verification mail, to get started or to close. Resending shows progress
 * and calls the web service with this fragment as both the success and the error listener. Each of
 * onResponse, onErrorResponse and onNetworkUnavailable hides that progress again. Get started
 * sends a profile-refresh broadcast before closing.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import com.android.volley.Response;

public class CompleteProfileDialogFragment extends PelveRenDialogFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {


    public TextView getStartedText, resendEmailText;
    public TextView doneButton;
    public ImageView cancelButton;
    public String email;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments email stays null, and a resend passes that null on to the service.
        if (bundle != null)
            email = bundle.getString("emailId");
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // inflating. The transparent drawable replaces the window's default background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        rootView = inflater.inflate(R.layout.dialog_fragment_email_verification, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initView() {
        bindViews();
        initListeners();
        initData();
    }

    public void initData() {
    }

    public void initListeners() {
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getStartedText.setOnClickListener(this);
        resendEmailText.setOnClickListener(this);
    }

    public void bindViews() {
        doneButton = (TextView) rootView.findViewById(R.id.bt_done);
        cancelButton = (ImageView) rootView.findViewById(R.id.bt_cancel);
        getStartedText = (TextView) rootView.findViewById(R.id.tv_get_started);
        resendEmailText = (TextView) rootView.findViewById(R.id.tv_resend_email);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resend_email:
                resendVerificationEmail2(email);
                break;
            case R.id.tv_get_started:
                CommonUtils.sendBroadcast(app, "com.pelveren.HomeActivity.INTENT_REFRESH_DOCTOR_CLINIC_PROFILE");
                dismiss();
                break;
            case R.id.bt_cancel:
            // Cancel and done both just close the dialog without sending any request.
            case R.id.bt_done:
                dismiss();
                break;
        }
    }

    public final void resendVerificationEmail2(String email) {
        // Progress is shown before the request goes out; one of the three callbacks below hides
        // it.
        hostActivity.showProgress(false);
        WebDataServiceImpl.getInstance(app).resendVerificationEmail(Boolean.class, email, this, this);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        // An error only clears progress: the dialog stays open and no message is shown.
        hostActivity.hideProgress();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType volleyApiType) {
        hostActivity.hideProgress();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null) {
            switch (response.getWebServiceType()) {
                case RESEND_VERIFICATION_EMAIL:
                    // A payload that is not a Boolean is ignored apart from hiding progress, and
                    // the dialog stays open.
                    if (response.getData() != null && response.getData() instanceof Boolean) {
                        boolean isEmailSent = ((boolean) response.getData());
                        // Only true closes the dialog; false shows an error toast and keeps the
                        // prompt up.
                        if (isEmailSent) {
                            CommonUtils.showToast(hostActivity, R.string.alert_verify);
                            dismiss();
                        } else {
                            CommonUtils.showToast(hostActivity, R.string.error_while_sending_email);
                        }
                    }
                    break;
            }
        }
        // This runs for a null response and for every service type, so progress is cleared after
        // any reply.
        hostActivity.hideProgress();
    }

}
