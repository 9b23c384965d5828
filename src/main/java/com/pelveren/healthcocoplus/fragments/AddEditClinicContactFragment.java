/*
 * Edits the contact details of one clinic location (main number, one alternate number, email and
 * website) and posts them to the server. When the activity is created it loads the stored Location
 * by a "uniqueId" extra, shows its name read-only and fills the inputs. A bt_save click,
 * registered on the host activity's save button, runs an online check, then validateAndSave, which
 * checks the optional fields in a fixed order. saveClinic then sends a Location holding only these
 * fields plus uniqueId. Success gives the host result code 138 and finishes it; failure shows an
 * error toast.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Handles only the bt_save click, the ADD_UPDATE_CLINIC_CONTACT response and request errors.
 */
public class AddEditClinicContactFragment extends PelveRenFragment
        implements View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {
    public EditText clinicNumberInput;
    public EditText alternateNumberInput;
    /**
     * Shows the stored clinic name for context; saveClinic does not read it back.
     */
    public TextView clinicNameView;
    public EditText emailInput;
    public EditText websiteInput;

    /**
     * Stored clinic, or null when the uniqueId extra is empty, in which case the form opens blank
     * and no uniqueId is sent.
     */
    public Location location;

    /**
     * The address fields stay unset in this request. A blank alternate number is sent as null
     * rather than an empty list.
     */
    public final void saveClinic(String clinicNumber, String alternateNumber, String email, String website) {
        // Dismissed again in onResponse or onErrorResponse.
        activity.showLoadingDialog(false);
        Location location = new Location();
        location.setClinicNumber(clinicNumber);
        location.setAlternateClinicNumbers(toStringList(alternateNumber));
        location.setLocationEmailAddress(email);
        location.setWebsiteUrl(website);
        if (this.location != null) {
            location.setUniqueId(this.location.getUniqueId());
        }
        WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_CLINIC_CONTACT,
                Location.class, location, this, this);
    }

    /**
     * Resets the activated state of the number and website inputs before each validation.
     */
    public final void deactivateFields() {
        clinicNumberInput.setActivated(false);
        alternateNumberInput.setActivated(false);
        websiteInput.setActivated(false);
    }

    /**
     * Wraps one number in a one-element list, so "12345" becomes ["12345"]. Null or empty input
     * returns null instead of an empty list.
     */
    public final ArrayList<String> toStringList(String number) {
        if (!CommonUtils.isEmpty(number)) {
            ArrayList<String> phoneNumbers = new ArrayList<>();
            phoneNumbers.add(number);
            return phoneNumbers;
        } else
            return null;
    }

    /**
     * location must be loaded before fillFields, and bindViews must run before setListeners and
     * fillFields, which use its fields.
     */
    public void loadClinicData() {
        activity.setTranslucentStatusBar(true);
        String uniqueId = activity.getIntent().getStringExtra("uniqueId");
        if (!CommonUtils.isEmpty(uniqueId)) {
            LocalDataServiceImpl localDataService = LocalDataServiceImpl.getInstance(app);
            location = localDataService.getLocation(uniqueId);
        }
        bindViews();
        setListeners();
        fillFields();
    }

    public final void fillFields() {
        if (location != null) {
            clinicNameView.setText(CommonUtils.nullToEmpty(location.getLocationName()));
            clinicNumberInput.setText(CommonUtils.nullToEmpty(location.getClinicNumber()));
            // Only the first alternate number is shown. Because saveClinic sends a list built from
            // this single input, saving keeps just one alternate number.
            if (!CommonUtils.isListEmpty(location.getAlternateClinicNumbers())) {
                alternateNumberInput.setText(CommonUtils.nullToEmpty(location.getAlternateClinicNumbers().get(0)));
            }
            websiteInput.setText(CommonUtils.nullToEmpty(location.getWebsiteUrl()));
            emailInput.setText(CommonUtils.nullToEmpty(location.getLocationEmailAddress()));
        }
    }

    public void setListeners() {
        // The host must be a CommonOpenUpActivity, whose save button then reports to this
        // fragment's onClick.
        CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
        commonOpenUpActivity.setSaveClickListener(this);
    }

    public void bindViews() {
        // Looks views up in rootView, so it must run after onCreateView.
        clinicNameView = (TextView) rootView.findViewById(R.id.tv_clinic_name);
        clinicNumberInput = (EditText) rootView.findViewById(R.id.edit_clinic_number);
        alternateNumberInput = (EditText) rootView.findViewById(R.id.edit_alternate_number);
        websiteInput = (EditText) rootView.findViewById(R.id.edit_website);
        emailInput = (EditText) rootView.findViewById(R.id.edit_email_address);
    }


    /**
     * Every field is optional, so a blank one passes. The checks stop at the first failure: with a
     * bad clinic number and a bad email, only the clinic number error is shown.
     */
    public final void validateAndSave() {
        final ArrayList<View> views = new ArrayList<>();
        String errMsg = null;
        deactivateFields();
        String clinicNumber = CommonUtils.getEditTextValue(clinicNumberInput);
        String alternateNumber = CommonUtils.getEditTextValue(alternateNumberInput);
        String email = CommonUtils.getEditTextValue(emailInput);
        String website = CommonUtils.getEditTextValue(websiteInput);

        if (!CommonUtils.isEmpty(clinicNumber) && !CommonUtils.isValidPhone(clinicNumber)) {
            errMsg = getResources().getString(R.string.please_enter_valid_clinic_no);
            views.add(clinicNumberInput);
        } else if (!CommonUtils.isEmpty(alternateNumber) && !CommonUtils.isValidPhone(alternateNumber)) {
            errMsg = getResources().getString(R.string.please_enter_valid_alternate_clinic_no);
            views.add(alternateNumberInput);
        } else if (!CommonUtils.isEmpty(email) && !CommonUtils.isValidEmail(email)) {
            errMsg = getResources().getString(R.string.please_enter_valid_email_address);
            views.add(emailInput);
        } else if (!CommonUtils.isEmpty(website) && !CommonUtils.isValidUrl(website)) {
            errMsg = getResources().getString(R.string.please_enter_valid_website_url);
            views.add(websiteInput);
        }
        // errMsg stays null only when no check failed.
        if (CommonUtils.isEmpty(errMsg)) {
            saveClinic(clinicNumber, alternateNumber, email, website);
        } else {
            ViewUtils.showFieldErrors(activity, rootView, views, errMsg);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading waits for the activity, since it reads the intent and sets the status bar.
        super.onActivityCreated(savedInstanceState);
        loadClinicData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                CommonUtils.hideKeyboard(activity);
                // With the global online flag false, nothing is validated and only the offline
                // toast appears.
                if (AppConstants.isOnline) {
                    validateAndSave();
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the super call and returned, so bindViews looks up views in this
        // layout.
        rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_contact, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        if (response != null && !CommonUtils.isEmpty(response.getErrMsg()))
            errorMessage = response.getErrMsg();
        activity.dismissLoadingDialog();
        CommonUtils.showErrorToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType type) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.info(className, "Success " + response.getWebServiceType());
        switch (response.getWebServiceType()) {
            case ADD_UPDATE_CLINIC_CONTACT:
                CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
                commonOpenUpActivity.setResult(138, null);
                commonOpenUpActivity.finish();
                break;
            default:
                break;
        }
        activity.dismissLoadingDialog();
    }
}
