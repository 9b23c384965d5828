/*
 * Shows an email-verification dialog whose buttons close it, resend the verification email, or
 * broadcast a profile-refresh action and then close. The address comes from the "emailId"
 * argument, read in onActivityCreated. A resend shows the host's loading indicator and calls the
 * web service with this fragment as both success and error listener. onResponse, onErrorResponse
 * and onNetworkUnavailable each hide the indicator again, and only a true result closes the
 * dialog.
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

public class EmailVerificationDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public TextView doneButton, getStartedText, resendEmailText;
    public ImageView cancelButton;
    public String email;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Left null when no arguments were supplied, and resendVerificationEmail then passes
            // null on to the service.
            email = args.getString("emailId");
        }
        setupViews();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.bt_done:
                dismiss();
                break;

            case R.id.tv_resend_email:
                resendVerificationEmail(email);
                break;

            case R.id.tv_get_started:
                // Broadcasts the named refresh action through the app context, then closes.
                CommonUtils.sendBroadcastAction(app, "com.pelveren.HomeActivity.INTENT_REFRESH_DOCTOR_CLINIC_PROFILE");
                dismiss();
                break;

            case R.id.bt_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog's content is set. The transparent
        // background lets the layout draw its own shape, and the style is used as the window's
        // animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        rootView = inflater.inflate(R.layout.dialog_fragment_email_verification, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String error) {
        // A failed request only hides the loading indicator, with no message shown.
        hostActivity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        hostActivity.hideLoading();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public void setupExtras() {
    }

    public void setupViews() {
        bindViews();
        setListeners();
        setupExtras();
    }

    public void setListeners() {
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
    public void onResponse(VolleyResponseBean response) {
        // Acts only on a RESEND_VERIFICATION_EMAIL response carrying a Boolean: true shows the
        // verify alert and closes, and false shows a send error. Any other type or payload is
        // ignored. hideLoading runs in every case, including a null response.
        if (response != null) {
            switch (response.getWebServiceType()) {
                case RESEND_VERIFICATION_EMAIL:
                    if (response.getData() != null && (response.getData() instanceof Boolean)) {
                        if ((boolean) response.getData()) {
                            CommonUtils.showToast(hostActivity, R.string.alert_verify);
                            dismiss();
                        } else {
                            CommonUtils.showToast(hostActivity, R.string.error_while_sending_email);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        hostActivity.hideLoading();
    }

    public final void resendVerificationEmail(String emailId) {
        // The indicator shown here is hidden by whichever of the three callbacks runs.
        hostActivity.showLoading(false);
        // Passes Boolean.class as the expected data type, and onResponse still checks the payload
        // with instanceof.
        WebDataServiceImpl.getInstance(app).resendVerificationEmail(Boolean.class, emailId, this, this);
    }
}
