/*
 * Checks the trimmed email, first for emptiness and then for format, with a toast for each
 * failure, before calling forgotPassword. A loading dialog stays up until a callback dismisses it.
 * A response whose data is not true dismisses only the loading dialog and leaves the form open.
 * Errors show the server's own message when it is not blank.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;

/**
 * Asks for the account's email address (prefilled from "emailId") and has the server send a
 * password reset link to it. It closes once the server confirms.
 */
public class ForgotPasswordDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public EditText emailField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_forgot_password, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailField = (EditText) rootView.findViewById(R.id.edit_email_address);
        // The bundle is optional here; without it the field starts empty.
        if (getArguments() != null)
            emailField.setText(getArguments().getString("emailId"));
        // Submit clicks come to onClick, which does not check the view id, so any click routed
        // there submits.
        setupSaveCancel(R.string.submit, this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so leading and trailing spaces are neither checked nor sent.
        String email = CommonUtils.getTrimmedText(emailField);
        if (CommonUtils.isNullOrBlank(email)) {
            CommonUtils.showToast(hostActivity, R.string.please_enter_email_address);
        } else if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(hostActivity, R.string.please_enter_valid_email_address);
        } else {
            hostActivity.showLoadingDialog(false);
            WebDataServiceImpl.getInstance(app).forgotPassword(Boolean.class, email, this, this);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        hostActivity.dismissLoadingDialog();
        // A null response or non-true data only dismisses the loading dialog.
        if (response != null && Boolean.TRUE.equals(response.getData())) {
            CommonUtils.showToast(hostActivity, R.string.password_reset_link_sent);
            dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        hostActivity.dismissLoadingDialog();
        // The server's non-blank error text takes priority over the listener's message.
        CommonUtils.showToast(hostActivity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        hostActivity.dismissLoadingDialog();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }
}
