/*
 * Completes a handheld sign-up. The doctor's user id comes from the launching intent, and the
 * email and mobile fields are prefilled from the stored doctor. A tap on continue checks the email
 * and then the mobile number, and only valid values are sent in a
 * DoctorSignupHandheldContinueRequest, with a loading dialog shown. A
 * SIGN_UP_CONTINUE_VERIFICATION reply that carries a user is stored as the doctor, then
 * HomeActivity opens and this activity finishes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldContinueRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;

/**
 * Second step of the handheld sign-up (after SignUpFragment): the new doctor confirms the email
 * address and mobile number, the server completes the account, and home opens.
 */
public class ContinueSignUpFragment extends PelveRenFragment implements View.OnClickListener {
    public EditText emailField, mobileField;
    public String doctorUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_continue_sign_up, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is read from the activity's intent, not from fragment arguments. If the extra is
        // missing it is null and is sent as is.
        doctorUserId = activity.getIntent().getStringExtra("doctorUserId");
        emailField = (EditText) rootView.findViewById(R.id.edit_email_address);
        mobileField = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        rootView.findViewById(R.id.bt_continue).setOnClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // The fields are prefilled only when a doctor with a user is stored. Otherwise they start
        // empty.
        if (doctor != null && doctor.getUser() != null) {
            emailField.setText(doctor.getUser().getEmailAddress());
            mobileField.setText(doctor.getUser().getMobileNumber());
        }
    }

    @Override
    public void onClick(View v) {
        String email = CommonUtils.getTrimmedText(emailField);
        String mobile = CommonUtils.getTrimmedText(mobileField);
        // The email is checked first. A click shows at most one toast, and nothing is sent while
        // either check fails.
        if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(activity, R.string.please_enter_valid_email_address);
        } else if (!CommonUtils.isValidMobileNumber(mobile)) {
            CommonUtils.showToast(activity, R.string.please_enter_valid_mobile_no);
        } else {
            DoctorSignupHandheldContinueRequest request = new DoctorSignupHandheldContinueRequest();
            request.userId = doctorUserId;
            request.emailAddress = email;
            request.mobileNumber = mobile;
            // The dialog opens before the request. onResponse and onNetworkUnavailable both
            // dismiss it.
            activity.showLoadingDialog(false);
            WebDataServiceImpl.getInstance(app).signUpContinueVerification(LoginResponse.class, request, this, this);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        // Any other reply, or one whose user is null, only dismisses the dialog, and the screen
        // stays open.
        if (response != null && response.getWebServiceType() == WebServiceType.SIGN_UP_CONTINUE_VERIFICATION
                && response.getData() instanceof LoginResponse) {
            User user = ((LoginResponse) response.getData()).getUser();
            if (user != null) {
                // The doctor is stored before home opens, so home can read the signed-in user.
                LocalDataServiceImpl.getInstance(app).addDoctor((LoginResponse) response.getData());
                Intent intent = new Intent(activity, HomeActivity.class);
                // This extra tells HomeActivity that it was reached from login or sign-up.
                intent.putExtra("isFromLoginSignUp", true);
                startActivity(intent);
                ((CommonOpenUpActivity) activity).finish();
            }
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // The dialog is dismissed before the base class handles the offline case.
        activity.dismissLoadingDialog();
        super.onNetworkUnavailable(webServiceType);
    }
}
