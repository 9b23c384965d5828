/*
 * Takes a lab report passed in the activity's intent, shows its mobile number, patient name and
 * report id, and on Proceed looks up patients already registered under that mobile number. The
 * number comes from the report when it has one, otherwise from a validated edit field. A non-empty
 * server answer is stored locally and opens the search results screen; an empty one opens patient
 * registration. Both screens get the mobile number and the report, and a result code of 128 from
 * either is passed back through the host activity, which then finishes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import com.android.volley.Response;
import org.parceler.Parcels;

public class RegisterNewPatientFragment extends PelveRenFragment implements View.OnClickListener,
		Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

	public EditText patientNameEditText;
	public EditText mobileNumberEditText;
	public TextView mobileNumberTextView;
	public TextView reportIdText;
	public Button proceedButton;
	/**
	 * Unwrapped from the "labReport" intent extra; populateFields, validateAndProceed and both
	 * open methods read it without a null check.
	 */
	public PatientLabReports labReport;
	public User doctorUser;

	public LinearLayout patientNameLayout;
	public LinearLayout mobileNumberTextLayout;
	public LinearLayout mobileNumberEditLayout;
	public LinearLayout reportIdLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register_new_patient, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		labReport = Parcels.unwrap(activity.getIntent()
				.getParcelableExtra("labReport"));
		LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
		// The screen is set up only when a logged-in doctor with a unique id exists; otherwise no
		// views are bound and no listener is attached to Proceed.
		if (loginResponse != null && loginResponse.getUser() != null
				&& !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {

			doctorUser = loginResponse.getUser();
			LocalDataServiceImpl.getInstance(app)
					.getDoctorClinicProfile(doctorUser.getUniqueId(), doctorUser.getForeignLocationId());

			setupView();
		}
	}

	public void setupView() {
		bindViews();
		setupListeners();
		populateFields();
	}

	public void populateFields() {

		// A report that already has a mobile number shows it read-only and hides the edit field;
		// validateAndProceed relies on that visibility.
		if (!CommonUtils.isNullOrBlank(labReport.getMobileNumber())) {
			mobileNumberEditLayout.setVisibility(View.GONE);
			mobileNumberTextLayout.setVisibility(View.VISIBLE);
			mobileNumberTextView
					.setText(CommonUtils.getValidValue(labReport.getMobileNumber()));
		} else {
			mobileNumberEditLayout.setVisibility(View.VISIBLE);
			mobileNumberTextLayout.setVisibility(View.GONE);
		}

		if (!CommonUtils.isNullOrBlank(labReport.getPatientName())) {
			patientNameEditText
					.setText(CommonUtils.getValidValue(labReport.getPatientName()));
		} else {
			patientNameEditText.setText("");
		}

		// A blank report id shows as empty text rather than leaving any earlier text in place.
		if (!CommonUtils.isNullOrBlank(labReport.getUniqueReportId()))
			reportIdText
					.setText(CommonUtils.getValidValue(labReport.getUniqueReportId()));
		else
			reportIdText.setText("");
	}

	public void setupListeners() {
		proceedButton.setOnClickListener(this);
	}

	public void bindViews() {
		patientNameEditText = (EditText) rootView.findViewById(R.id.edit_patient_name);
		mobileNumberEditText = (EditText) rootView.findViewById(R.id.edit_mobile_number);
		mobileNumberTextView = (TextView) rootView.findViewById(R.id.tv_mobile_number);
		reportIdText = (TextView) rootView.findViewById(R.id.tv_report_id);
		proceedButton = (Button) rootView.findViewById(R.id.bt_proceed);
		patientNameLayout = (LinearLayout) rootView.findViewById(R.id.layout_patient_name);
		mobileNumberEditLayout = (LinearLayout) rootView.findViewById(R.id.layout_mobile_number_edittext);
		mobileNumberTextLayout = (LinearLayout) rootView.findViewById(R.id.layout_mobile_number_textview);
		reportIdLayout = (LinearLayout) rootView.findViewById(R.id.layout_report_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_proceed:
			validateAndProceed();
			break;
		default:
			break;
		}
	}

	public final void openPatientSearchResults() {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName",
				CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH_RESULTS
						.ordinal());
		// The report's mobile number wins; the typed text is used only when the report has none.
		intent.putExtra("mobileNo", !CommonUtils.isNullOrBlank(labReport.getMobileNumber())
				? labReport.getMobileNumber() : String.valueOf(mobileNumberEditText.getText()));
		intent.putExtra("isFromHomeActivity", true);
		intent.putExtra("isEdit", true);
		// Parceler wraps the report so the next screen can unwrap it the same way
		// onActivityCreated does.
		intent.putExtra("labReport", Parcels.wrap(labReport));
		startActivityForResult(intent, 118);
	}

	public void openPatientRegistration() {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName",
				CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal());
		intent.putExtra("mobileNo", !CommonUtils.isNullOrBlank(labReport.getMobileNumber())
				? labReport.getMobileNumber() : String.valueOf(mobileNumberEditText.getText()));
		intent.putExtra("labReport", Parcels.wrap(labReport));
		startActivityForResult(intent, 118);
	}

	/**
	 * The loader shown here is hidden in onResponse or onErrorResponse.
	 */
	public final void searchRegisteredPatients(String mobileNumber) {
		activity.showLoading(false);
		WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients(
				AlreadyRegisteredPatientsResponse.class, mobileNumber, doctorUser,
				this, this);
	}

	public final void validateAndProceed() {
		// The report's number is searched without validation when it has one or when the edit
		// field is hidden; since populateFields hides the field only for a report with a number,
		// both conditions pick the same case.
		if (!CommonUtils.isNullOrBlank(labReport.getMobileNumber())
				|| mobileNumberEditLayout.getVisibility() != View.VISIBLE) {
			String mobileNo = labReport.getMobileNumber();
			searchRegisteredPatients(mobileNo);
		} else {
			String mobileNo = String.valueOf(mobileNumberEditText.getText());
			String errorMessage = null;
			// Blank input gets the enter-a-number message and malformed input the valid-number
			// message; an empty field never reaches isValidMobileNo.
			if (CommonUtils.isNullOrBlank(mobileNo))
				errorMessage = getResources().getString(
						R.string.please_enter_mobile_no);
			else if (!CommonUtils.isValidMobileNo(mobileNo)) {
				errorMessage = getResources().getString(
						R.string.please_enter_valid_mobile_no);
			}
			// The search runs only when no message was set; otherwise an alert shows and the
			// loader never appears.
			if (CommonUtils.isNullOrBlank(errorMessage))
				searchRegisteredPatients(mobileNo);
			else
				CommonUtils.showAlert(activity, errorMessage);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only request 118 with result 128 is forwarded: the host activity returns that result and
		// data to its own caller and closes, while other results keep this screen open.
		case 118:
			if (resultCode == 128) {
				((CommonOpenUpActivity) activity).setResult(resultCode, data);
				((CommonOpenUpActivity) activity).finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
			switch (volleyResponseBean.getWebServiceType()) {

			case SEARCH_PATIENTS:
				// Found patients are saved locally before the results screen opens; with none the
				// user is sent to registration instead.
				if (!CommonUtils
						.isNullOrEmptyList(volleyResponseBean.getDataList())) {
					ArrayList<AlreadyRegisteredPatientsResponse> userList = (ArrayList) volleyResponseBean
							.getDataList();
					LocalDataServiceImpl.getInstance(app).addAlreadyRegisteredPatients(
							userList);
					openPatientSearchResults();
				} else {
					openPatientRegistration();
				}
				break;

			default:
				break;
			}
		}
        // The loader is hidden for every response, including types the switch ignores and a null
        // bean.
        activity.hideLoading();
	}

	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
		// When the bean has no message, the errorMsg passed in is shown unchanged.
		if (volleyResponseBean != null
				&& !CommonUtils.isNullOrBlank(volleyResponseBean
				.getErrMsg())) {
			errorMsg = volleyResponseBean.getErrMsg();
		}
        activity.hideLoading();
		CommonUtils.showToast(activity, errorMsg);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		// When offline only the offline toast is shown.
		CommonUtils.showToastRes(activity, R.string.user_offline);
	}

}
