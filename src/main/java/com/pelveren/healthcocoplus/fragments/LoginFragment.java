/*
 * Runs the login screen: it binds the form views, checks the typed email and password, sends a
 * login request through WebDataServiceImpl, and on a usable reply stores the account locally and
 * opens HomeActivity. setUp must run after the view is inflated, because bindViews reads rootView
 * and setUpListeners uses the bound fields. The fragment is both the success listener and the
 * error listener of the request, so onResponse and onErrorResponse each hide the progress bar that
 * loginUser2 shows. It also opens sign-up, forgot-password and web pages, and shows an alert for
 * local broadcasts sent under its own class name.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.ForgotPasswordDialogFragment;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.BuildType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.enums.WebViewType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.PasswordHasher;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Implements the Volley success listener, the request error listener and the click listener, so
 * one instance handles the callbacks from all its buttons and from its login request.
 */
public class LoginFragment extends PelveRenFragment implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnClickListener {
    public EditText usernameField, passwordField;
    public Button loginButton, forgotPasswordButton, joinNowButton;
    public TextView termsOfServiceView, privacyPolicyView;
    public ProgressBar progressBar;
    /**
     * Shows an alert when a local broadcast with this fragment's action arrives. It is registered
     * in onResume and unregistered in onDestroy.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = LoginFragment.this.getResources().getString(R.string.message_thank_you);
            // The generic thank-you text is kept unless the intent carries a broadcastExtra
            // string, which then becomes the alert body.
            if (intent != null && intent.hasExtra("broadcastExtra")) {
                message = intent.getStringExtra("broadcastExtra");
            }
            CommonUtils.showAlertMessage(getHostActivity(LoginFragment.this), LoginFragment.this.getResources().getString(R.string.thank_you), message);
        }
    };
    /**
     * Keeps onResume from registering loginReceiver again on each resume. This class sets it to
     * true once and never resets it.
     */
    public boolean receiverRegistered;

    /**
     * The order matters: views must be bound before listeners are attached, or setOnClickListener
     * would be called on null fields.
     */
    public void setUp() {
        activity.setTranslucentStatusBar(true);
        bindViews();
        setUpListeners();
    }

    public void setUpListeners() {
        ((CommonOpenUpActivity) activity).setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables.WITH_BACK_LOGIN, rootView);
        loginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        joinNowButton.setOnClickListener(this);
        termsOfServiceView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    public void bindViews() {
        usernameField = (EditText) rootView.findViewById(R.id.edit_username);
        passwordField = (EditText) rootView.findViewById(R.id.edit_password);
        loginButton = (Button) rootView.findViewById(R.id.bt_login);
        joinNowButton = (Button) rootView.findViewById(R.id.bt_join_now);
        forgotPasswordButton = (Button) rootView.findViewById(R.id.bt_forgot_password);
        termsOfServiceView = (TextView) rootView.findViewById(R.id.tv_terms_of_service);
        privacyPolicyView = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_circular);
    }

    /**
     * Shows the spinner, then sends the username together with the password run through
     * PasswordHasher.hash with a fixed second argument, so the User object does not hold the typed
     * password. The reply arrives in onResponse or onErrorResponse.
     */
    public final void loginUser2(String email, String password) {
        progressBar.setVisibility(View.VISIBLE);
        User user = new User();
        user.setUsername(email);
        user.setPassword(PasswordHasher.hash(password, "$2a$12$HHBRV5pOMt9wQ9Ve.2mnhu"));
        WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this);
    }

    /**
     * Starts HomeActivity with isFromLoginSignUp set to true. This method does not finish the host
     * activity.
     */
    public final void openHomeScreen() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("isFromLoginSignUp", true);
        startActivity(intent);
    }

    /**
     * Prefills the dialog through the emailId argument. The value is empty when the username field
     * is blank.
     */
    public void showForgotPasswordDialog(String emailId) {
        Bundle bundle = new Bundle();
        bundle.putString("emailId", emailId);
        ForgotPasswordDialogFragment forgotPasswordDialogFragment = new ForgotPasswordDialogFragment();
        forgotPasswordDialogFragment.setArguments(bundle);
        forgotPasswordDialogFragment.show(fragmentManager, ForgotPasswordDialogFragment.class.getSimpleName());
    }

    /**
     * Only the QA and DEV build types get values. Any other build type leaves both fields
     * unchanged.
     */
    public final void fillDebugCredentials() {
        if (AppConfig.buildType == BuildType.QA) {
            usernameField.setText("qa.tester@mail.example");
            passwordField.setText("QA_PASSWORD_PLACEHOLDER");
        } else if (AppConfig.buildType == BuildType.DEV) {
            usernameField.setText("dev.tester@mail.example");
            passwordField.setText("DEV_PASSWORD_PLACEHOLDER");
        }
    }

    /**
     * The checks run in a fixed order and only the first failing rule is reported: both fields
     * empty, then username empty, then username not a valid email, then password empty. For
     * example, an empty username with a typed password takes the second branch and marks only
     * usernameField. The username is trimmed, but the password is taken as typed, so any spaces in
     * it are kept.
     */
    public final void validateAndLogin() {
        ArrayList<View> errorViews = new ArrayList<>();
        String validationErrorMsg = null;
        String username = CommonUtils.getTrimmedText(usernameField);
        String password = CommonUtils.getText(passwordField);
        if (CommonUtils.isNullOrEmpty(username) && CommonUtils.isNullOrEmpty(password)) {
            validationErrorMsg = getResources().getString(R.string.please_enter_email_id_And_password_to_login);
            errorViews.add(usernameField);
            errorViews.add(passwordField);
        } else if (CommonUtils.isNullOrEmpty(username)) {
            validationErrorMsg = getResources().getString(R.string.please_enter_email_id_to_login);
            errorViews.add(usernameField);
        } else if (!CommonUtils.isValidEmail(username)) {
            validationErrorMsg = getResources().getString(R.string.please_enter_valid_email_address);
            errorViews.add(usernameField);
        } else if (CommonUtils.isNullOrEmpty(password)) {
            validationErrorMsg = getResources().getString(R.string.please_enter_password_to_login);
            errorViews.add(passwordField);
        }
        // A null message means every check passed.
        if (CommonUtils.isNullOrEmpty(validationErrorMsg))
            loginUser2(username, password);
        else {
            ViewUtils.showValidationErrors(activity, rootView, errorViews, validationErrorMsg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. rootView is assigned before the base onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fillDebugCredentials must come after setUp because it writes into the fields that
        // bindViews assigns.
        setUp();
        if (AppConfig.autoFillDebug)
            fillDebugCredentials();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_join_now:
                openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_STEP_ONE, "isFromLoginScreen", true, 0);
                break;
            case R.id.bt_forgot_password:
                // Concatenating with an empty string turns the Editable into a String before it is
                // trimmed.
                showForgotPasswordDialog(CommonUtils.trimString(usernameField.getText() + ""));
                break;
            case R.id.bt_login:
                CommonUtils.hideKeyboard(activity);
                // When offline, a tap only shows a toast. No validation runs and no request is
                // sent.
                if (AppConstants.isOnline) {
                    validateAndLogin();
                } else {
                    CommonUtils.showToast(activity, R.string.user_offline);
                }
                break;
            case R.id.tv_terms_of_service:
                // Passes the WebViewType ordinal as the data value for the opened screen.
                openFragmentWithData(CommonOpenUpFragmentType.TERMS_OF_SERVICE, WebViewType.TERMS_OF_SERVICE.ordinal(), 0);
                break;
            case R.id.tv_privacy_policy:
                openFragmentWithData(CommonOpenUpFragmentType.PRIVACY_POLICY, WebViewType.PRIVACY_POLICY.ordinal(), 0);
                break;
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorResponse) {
        String message = errorResponse;
        if (volleyResponseBean != null && !CommonUtils.isNullOrEmpty(volleyResponseBean.getErrMsg()))
            message = volleyResponseBean.getErrMsg();
        progressBar.setVisibility(View.GONE);
        CommonUtils.showToast(activity, message);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.healthcocoplus.fragments.LoginFragment");
            LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Static accessor the anonymous receiver uses to reach this fragment's activity field.
     */
    public static BaseDoctorActivity getHostActivity(LoginFragment mContext) {
        return mContext.activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery to loginReceiver once the fragment is destroyed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onResponse(VolleyResponseBean baseTypeResponse) {
        // Only a valid response whose user and user state are both non-null goes further. Anything
        // else just hides the spinner.
        if (baseTypeResponse.isValidData(baseTypeResponse)) {
            LoginResponse user = (LoginResponse) baseTypeResponse.getData();
            if (user.getUser() != null && user.getUser().getUserState() != null) {
                // The account is saved locally before any navigation, so it is stored even for a
                // user state that does not open the home screen.
                LocalDataServiceImpl.getInstance(app).addDoctor(user);
                // Each of the four listed states opens HomeActivity. Any other state falls through
                // without navigating.
                switch (user.getUser().getUserState()) {
                    case NOTACTIVATED:
                    case USERSTATECOMPLETE:
                    case USERSTATEINCOMPLETE:
                    case NOTVERIFIED:
                        openHomeScreen();
                        break;

                }
            }
        }
        // Runs on every path, so the spinner does not stay visible after a reply.
        progressBar.setVisibility(View.GONE);
    }


}
