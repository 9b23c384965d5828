/*
 * Edits a clinic location's contact details (clinic number, one alternate number, email and
 * website) and sends them to the server. When the activity is created, it reads a location id from
 * the launching intent, loads that location from local storage, then looks up the views, wires
 * their clicks and fills the fields. Saving checks the network flag, validates the fields and
 * posts a new Location that carries the loaded location's unique id. The loading dialog shown
 * before the request is dismissed in both the success and the error callback.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import com.android.volley.Response;
import unnamed.ViewUtils;

public class AddEditClinicContactNewFragment extends PelveRenFragment implements View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {

	public EditText clinicNumberEdit, alternateNumberEdit;
	public EditText websiteEdit, emailEdit;
	public LinearLayout containerLeftLayout;
	public View saveButton;
	/**
	 * Location loaded from local storage, or null when the intent gave no id; its unique id
	 * decides which record the save updates.
	 */
	public Location location;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadLocationFromIntent();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.container_left_layout:
				((CommonOpenUpActivity) activity).finish();
				return;
			case R.id.bt_save:
                CommonUtils.hideKeyboard(activity);
				// When the network flag is off, only a toast is shown and no validation or request
				// runs.
				if (AppConstants.isNetworkAvailable)
					validateAndSave();
				else
					onNetworkUnavailable(null);
				return;
		}
	}

	@Override
	public void onResponse(VolleyResponseBean response) {
		AppLogger.log(className, "Success " + response.getWebServiceType());
		switch (response.getWebServiceType()) {
			case ADD_UPDATE_CLINIC_CONTACT:
				if (response.getData() instanceof Location) {
					Location location = (Location) response.getData();
				}
				// result code the calling screen checks after a save
				((CommonOpenUpActivity) activity).setResult(138, null);
				((CommonOpenUpActivity) activity).finish();
				break;
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onErrorResponse(VolleyResponseBean response, String message) {
		String errorMessage;
		if (response == null || CommonUtils.isNullOrBlank(response.getErrMsg()))
			errorMessage = message;
		else
			errorMessage = response.getErrMsg();
		activity.dismissLoadingDialog();
		CommonUtils.showToast(activity,errorMessage);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToastFromResource(activity, R.string.user_offline);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is assigned here, but the views are looked up later in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_contact_new, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	public void findViews() {
		clinicNumberEdit = rootView.findViewById(R.id.edit_clinic_number);
		alternateNumberEdit = rootView.findViewById(R.id.edit_alternate_number);
		websiteEdit = rootView.findViewById(R.id.edit_website);
		emailEdit = rootView.findViewById(R.id.edit_email_address);

		containerLeftLayout = rootView.findViewById(R.id.container_left_layout);
		saveButton = rootView.findViewById(R.id.bt_save);
	}

	public void setClickListeners() {
		containerLeftLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * Empty fields are allowed; only a non-blank value that fails its check is an error.
	 */
	public final void validateAndSave() {
		String clinicNumber, alternateNumber, email, website;
		String errorMessage = null;
		ArrayList<View> errorViewsList = new ArrayList<>();
		clearActivatedFields();

		clinicNumber=CommonUtils.getText(clinicNumberEdit);
		alternateNumber=CommonUtils.getText(alternateNumberEdit);
		email=CommonUtils.getText(emailEdit);
		website=CommonUtils.getText(websiteEdit);

		// The else-if chain reports only the first bad field, in the order clinic, alternate,
		// email, website. For example, a blank clinic number with the alternate "abc" shows only
		// the alternate-number error.
		if (!CommonUtils.isNullOrBlank(clinicNumber) && !CommonUtils.isValidPhoneNumber(clinicNumber)) {
			errorMessage = getResources().getString(R.string.please_enter_valid_clinic_no);
			errorViewsList.add(clinicNumberEdit);
		} else if (!CommonUtils.isNullOrBlank(alternateNumber) && !CommonUtils.isValidPhoneNumber(alternateNumber)) {
			errorMessage = getResources().getString(R.string.please_enter_valid_alternate_clinic_no);
			errorViewsList.add(alternateNumberEdit);
		} else if (!CommonUtils.isNullOrBlank(email) && !CommonUtils.isValidEmail(email)) {
			errorMessage = getResources().getString(R.string.please_enter_valid_email_address);
			errorViewsList.add(emailEdit);
		} else if (!CommonUtils.isNullOrBlank(website) && !CommonUtils.isValidWebsite(website)) {
			errorMessage = getResources().getString(R.string.please_enter_valid_website_url);
			errorViewsList.add(websiteEdit);
		}

		// errorMessage stays null only when every check passed, so a null value here means the
		// form is valid.
		if (CommonUtils.isNullOrBlank(errorMessage)) {
			saveClinicContact(clinicNumber, alternateNumber, email, website);
		} else {
			ViewUtils.showErrorOnViews(activity, rootView, errorViewsList, errorMessage);
		}
	}

	public final void saveClinicContact(String clinicNumber, String alternateNumber, String email, String website) {
		activity.showLoadingDialog(false);
		// A fresh Location is sent rather than the loaded one, so only these four contact fields
		// and the unique id reach the server.
		Location location = new Location();
		location.setClinicNumber(clinicNumber);
		location.setAlternateClinicNumbers(toAlternateNumberList(alternateNumber));
		location.setLocationEmailAddress(email);
		location.setWebsiteUrl(website);
		// Without a loaded location no unique id is set, so the request carries no existing record
		// id.
		if (this.location != null)
			location.setUniqueId(this.location.getUniqueId());
		WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_CLINIC_CONTACT,
				Location.class, location, this, this);
	}

	public final void clearActivatedFields() {
		clinicNumberEdit.setActivated(false);
		alternateNumberEdit.setActivated(false);
		websiteEdit.setActivated(false);
	}

	/**
	 * Wraps the single alternate number in a list, because the Location keeps alternate numbers as
	 * a list.
	 */
	public final ArrayList<String> toAlternateNumberList(String alternateNumber) {
		// A blank input returns null, not an empty list. For example, "" gives null and
		// "9876543210" gives a one-element list.
		ArrayList<String> list = null;
		if (!CommonUtils.isNullOrBlank(alternateNumber)) {
			list = new ArrayList<>();
			list.add(alternateNumber);
		}
		return list;
	}

	public void loadLocationFromIntent() {
		// Expects the location id as a String extra under "intentData".
		String locationId = (String) activity.getIntent().getExtras().get("intentData");
		if (!CommonUtils.isNullOrBlank(locationId))
			this.location = LocalDataServiceImpl.getInstance(app).getLocation(locationId);
		// The views must be found before the click wiring and population, since both use these
		// fields.
		findViews();
		setClickListeners();
		populateFields();
	}

	public final void populateFields() {
		if (location != null) {
			clinicNumberEdit.setText(CommonUtils.getNonNullValue(location.getClinicNumber()));
			// Only the first stored alternate number is shown, and saving sends a list holding at
			// most that one number.
			if (!CommonUtils.isNullOrEmptyList(location.getAlternateClinicNumbers()))
				alternateNumberEdit.setText(CommonUtils.getNonNullValue(location.getAlternateClinicNumbers().get(0)));
			websiteEdit.setText(CommonUtils.getNonNullValue(location.getWebsiteUrl()));
			// getNonNullValue keeps missing values from being passed straight to setText.
			emailEdit.setText(CommonUtils.getNonNullValue(location.getLocationEmailAddress()));
		}
	}
}
