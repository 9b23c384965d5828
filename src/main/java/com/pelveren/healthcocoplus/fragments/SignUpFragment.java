/*
 * Collects a doctor's name, mobile number, email and password, checks them in a fixed order and
 * sends a sign-up request through the web data service. This fragment is both the success and the
 * error listener for that request. Views are bound and click listeners attached only once the host
 * activity exists, and Continue runs validation only when the network check passes. A SIGN_UP
 * response whose data carries a user is stored locally, and then the continue-sign-up screen opens
 * in a new CommonOpenUpActivity while the current one finishes. The loading dialog shown before
 * the request is dismissed in both the success and the error callback.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.enums.WebViewType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.PasswordHasher;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Serves as the click listener for its own buttons and text links and as the Volley response and
 * error listener for its own sign-up request, so every callback for this screen lands here.
 */
public class SignUpFragment extends PelveRenFragment
		implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

	public EditText nameEditText;
	public EditText mobileEditText;
	public EditText emailEditText;
	public EditText passwordEditText;
	public EditText retypePasswordEditText;
	public Button continueButton;
	public Button alreadyHaveAccountButton;
	public TextView termsOfServiceTextView;
	public TextView privacyPolicyTextView;
	/**
	 * Read from the host intent in onActivityCreated, defaulting to false when the extra is
	 * absent. It is forwarded unchanged to the continue-sign-up screen.
	 */
	public boolean isFromLoginScreen = false;

	/**
	 * Binding must run first, because setClickListeners dereferences the fields that bindViews
	 * assigns. Both read rootView, which onCreateView has already inflated by the time
	 * onActivityCreated calls this.
	 */
	public void setupViews() {
		bindViews();
		setClickListeners();
	}

	public void setClickListeners() {
		continueButton.setOnClickListener(this);
		alreadyHaveAccountButton.setOnClickListener(this);
		termsOfServiceTextView.setOnClickListener(this);
		privacyPolicyTextView.setOnClickListener(this);
	}

	/**
	 * Each field comes from rootView. An id missing from the layout leaves its field null, and
	 * setClickListeners would then fail when it attaches a listener.
	 */
	public void bindViews() { 
		nameEditText = (EditText) rootView.findViewById(R.id.edit_name);
		mobileEditText = (EditText) rootView.findViewById(R.id.edit_mobile_number);
		emailEditText = (EditText) rootView.findViewById(R.id.edit_email_address);
		passwordEditText = (EditText) rootView.findViewById(R.id.edit_password);
		retypePasswordEditText = (EditText) rootView.findViewById(R.id.edit_retype_password);
		continueButton = (Button) rootView.findViewById(R.id.bt_conitnue);
		alreadyHaveAccountButton = (Button) rootView.findViewById(R.id.bt_alreay_have_an_account);
		termsOfServiceTextView = (TextView) rootView.findViewById(R.id.tv_terms_of_service);
		privacyPolicyTextView = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
	}

	/**
	 * The target fragment is passed as the ordinal of CONTINUE_SIGN_UP, so the receiving activity
	 * maps that int back to the enum. The doctor user id extra is added only when the response has
	 * a user. The cast before finish requires the host to be a CommonOpenUpActivity.
	 */
	public final void openContinueSignUp(LoginResponse loginResponse) {
		AppLogger.log(className, "Open Continue Signup");
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.CONTINUE_SIGN_UP.ordinal());
		intent.putExtra("isFromLoginScreen", isFromLoginScreen);
		if (loginResponse != null && loginResponse.getUser() != null) {
			intent.putExtra("doctorUserId", loginResponse.getUser().getUniqueId());
		}
		startActivity(intent);
		((CommonOpenUpActivity) activity).finish();
	}

	/**
	 * Only the first name, mobile number, email and hashed password are set on the request, and
	 * the plain password never reaches it. The answer arrives in onResponse or onErrorResponse,
	 * and both dismiss the loading dialog shown here.
	 */
	public final void signUp(String name, String mobileNo, String email, String password) {
		activity.showLoadingDialog(false);
		DoctorSignupHandheldRequest doctorSignupHandheldRequest = new DoctorSignupHandheldRequest();
		doctorSignupHandheldRequest.setFirstName(name);
		doctorSignupHandheldRequest.setMobileNumber(mobileNo);
		doctorSignupHandheldRequest.setEmailAddress(email);
		doctorSignupHandheldRequest
				.setPassword(PasswordHasher.hashPassword(password, "$2a$12$HHBRV5pOMt9wQ9Ve.2mnhu"));
		WebDataServiceImpl.getInstance(app).signUpUser(LoginResponse.class, doctorSignupHandheldRequest, this, this);
	}

	/**
	 * Checks stop at the first failure, so one message is shown and usually one field is flagged;
	 * only a password mismatch flags both password fields. For example, a 7-character password
	 * passes the empty check but fails length < 8, so the retype field is never examined.
	 */
	public final void validateAndSignUp() {
		String valMessage = null;
		ArrayList<View> errorViews = new ArrayList<View>();
		String name = String.valueOf(nameEditText.getText());
		String mobileNo = String.valueOf(mobileEditText.getText());
		String email = String.valueOf(emailEditText.getText());
		String password = String.valueOf(passwordEditText.getText());
		String retypePassword = String.valueOf(retypePasswordEditText.getText());

		if (CommonUtils.isEmpty(name)) {
			valMessage = getResources().getString(R.string.enter_name);
			errorViews.add(nameEditText);
		} else if (CommonUtils.isEmpty(mobileNo)) {
			valMessage = getResources().getString(R.string.please_enter_mobile_no);
			errorViews.add(mobileEditText);
		} 
		else if (!CommonUtils.isValidMobile(mobileNo)) {
			valMessage = getResources().getString(R.string.please_enter_valid_mobile_no);
			errorViews.add(mobileEditText);
		} 
		else if (CommonUtils.isEmpty(email)) {
			valMessage = getResources().getString(R.string.please_enter_email_address);
			errorViews.add(emailEditText);
		} else if (!CommonUtils.isValidEmail(email)) {
			valMessage = getResources().getString(R.string.please_enter_valid_email_address);
			errorViews.add(emailEditText);
		} else if (CommonUtils.isEmpty(password)) {
			valMessage = getResources().getString(R.string.please_enter_password);
			errorViews.add(passwordEditText);
		} else if (password.length() < 8) {
			valMessage = getResources().getString(R.string.password_minimum_eight_characters);
			errorViews.add(passwordEditText);
		} else if (CommonUtils.isEmpty(retypePassword)) {
			valMessage = getResources().getString(R.string.please_confirm_password);
			errorViews.add(retypePasswordEditText);
		} else if (!(password.equals(retypePassword))) {
			valMessage = getResources().getString(R.string.passwords_dont_match);
			errorViews.add(passwordEditText);
			errorViews.add(retypePasswordEditText);
		}
		// An empty valMessage means every check passed. The raw password is handed on, and signUp
		// hashes it.
		if (CommonUtils.isEmpty(valMessage)) {
			signUp(name, mobileNo, email, password);
		} else {
			ViewUtils.showValidationError(activity, rootView, errorViews, valMessage);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isFromLoginScreen = activity.getIntent().getBooleanExtra("isFromLoginScreen", false);
		setupViews();
	}

	@Override
	public void onClick(View v) {
		// The terms and privacy links pass the WebViewType ordinal as data, and the opened
		// fragment uses it to decide which page to load. Continue starts validation only when
		// CommonUtils reports a network.
		switch (v.getId()) {
		case R.id.bt_alreay_have_an_account:
			// Ends with a custom result code, which the calling screen can tell apart from a
			// normal back press.
			activity.setResult(AppConstants.RESULT_ALREADY_HAVE_ACCOUNT);
			activity.finish();
			break;
		case R.id.bt_conitnue:
			if (CommonUtils.isNetworkAvailable(activity))
				validateAndSignUp();
			break;
		case R.id.tv_terms_of_service:
			openFragmentWithData(CommonOpenUpFragmentType.TERMS_OF_SERVICE, WebViewType.TERMS_OF_SERVICE.ordinal(), 0);
			break;
		case R.id.tv_privacy_policy:
			openFragmentWithData(CommonOpenUpFragmentType.PRIVACY_POLICY, WebViewType.PRIVACY_POLICY.ordinal(), 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noOpHook(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set here, because bindViews reads it later in onActivityCreated, which
		// runs after onCreateView.
		rootView = inflater.inflate(R.layout.fragment_signup, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String tag) {
		String message = null;
		if (volleyResponseBean != null && !CommonUtils.isEmpty(volleyResponseBean.getErrMsg())) {
			message = volleyResponseBean.getErrMsg();
		} else {
			message = getResources().getString(R.string.error);
		}
		activity.dismissLoadingDialog();
		CommonUtils.showToast(activity, message);

	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToast(activity, R.string.user_offline);

	}

	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
			switch (volleyResponseBean.getWebServiceType()) {
			case SIGN_UP:
				LoginResponse loginResponse = (LoginResponse) volleyResponseBean.getData();
				if (loginResponse != null && loginResponse.getUser() != null) {
					// The doctor is stored before openContinueSignUp runs, because that method
					// finishes this activity.
					LocalDataServiceImpl.getInstance(app).addDoctor(loginResponse);
					openContinueSignUp(loginResponse);
				}
				break;
			}
		}
		activity.dismissLoadingDialog();
	}

}
