/*
 * Edits the address of one clinic location on a layout where every field, city, locality and
 * country included, is a plain EditText, and the save button lives inside the fragment's own view.
 * When the activity is created it reads the clinic id from an "intentData" extra, loads the stored
 * Location, binds views, wires the save button and a left container, and fills the fields. A
 * bt_save click runs an online check, then validateAndSave and saveClinic, which posts a new
 * Location built from the inputs. Success sets result code 136 and finishes the host; a tap on the
 * left container finishes it without saving.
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
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Same callback set as the other address screen. Here only bt_save, the left container, CITY items
 * and the ADD_UPDATE_CLINIC_ADDRESS response have any effect.
 */
public class AddEditClinicAddressDetailsNewFragment extends PelveRenFragment
        implements CommonListDialogListener, GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean>, LoadMoreListener, View.OnClickListener {
    /**
     * The save button is in this fragment's layout rather than the host activity, so the fragment
     * listens on it directly.
     */
    public View saveButton;
    public EditText clinicNameInput;
    public EditText addressInput;
    public EditText landmarkInput;
    public EditText cityInput;
    public EditText localityInput;
    public EditText countryInput;
    public EditText stateInput;
    public EditText pincodeInput;
    /**
     * A tap here closes the host activity without saving.
     */
    public LinearLayout containerLayout;

    /**
     * Stored clinic, or null when the intentData extra is empty, which leaves the form blank and
     * sends no uniqueId or phone numbers.
     */
    public Location location;
    /**
     * City reported through onItemAdded; its coordinates are sent only while cityInput still holds
     * exactly its name.
     */
    public CityResponse selectedCity;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_CITIES:
                response = LocalDataServiceImpl.getInstance(app).getCitiesList(WebServiceType.GET_CITIES, null, null);
                break;
            default:
                break;
        }
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    public final void deactivateClinicName() {
        clinicNameInput.setActivated(false);
    }

    public void loadClinicData() {
        // The id is taken from the intentData extra and cast to String. An empty value skips the
        // lookup.
        String uniqueId = (String) activity.getIntent().getExtras().get("intentData");
        if (!CommonUtils.isEmpty(uniqueId)) {
            LocalDataServiceImpl localDataService = LocalDataServiceImpl.getInstance(app);
            location = localDataService.getLocation(uniqueId);
        }
        // bindViews must run before setListeners and fillFields, because both use the fields it
        // assigns; location must be loaded before fillFields.
        bindViews();
        setListeners();
        fillFields();
    }

    /**
     * Copies the stored values into the inputs, with null shown as empty text; it does nothing
     * without a stored location.
     */
    public final void fillFields() {
        if (location != null) {
            clinicNameInput.setText(CommonUtils.nullToEmpty(location.getLocationName()));
            addressInput.setText(CommonUtils.nullToEmpty(location.getStreetAddress()));
            landmarkInput.setText(CommonUtils.nullToEmpty(location.getLandmarkDetails()));
            cityInput.setText(CommonUtils.nullToEmpty(location.getCity()));
            localityInput.setText(CommonUtils.nullToEmpty(location.getLocality()));
            stateInput.setText(CommonUtils.nullToEmpty(location.getState()));
            pincodeInput.setText(CommonUtils.nullToEmpty(location.getPostalCode()));
            countryInput.setText(CommonUtils.nullToEmpty(location.getCountry()));
        }
    }


    /**
     * No city picker or contact dialog is wired here, so city and locality are typed freely.
     */
    public void setListeners() {
        containerLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void bindViews() {
        clinicNameInput = (EditText) rootView.findViewById(R.id.edit_clinic_name);
        addressInput = (EditText) rootView.findViewById(R.id.edit_address);
        landmarkInput = (EditText) rootView.findViewById(R.id.edit_landmark);
        cityInput = (EditText) rootView.findViewById(R.id.edit_city);
        localityInput = (EditText) rootView.findViewById(R.id.edit_locality);
        countryInput = (EditText) rootView.findViewById(R.id.edit_country);
        stateInput = (EditText) rootView.findViewById(R.id.edit_state);
        pincodeInput = (EditText) rootView.findViewById(R.id.edit_pincode);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
        saveButton = rootView.findViewById(R.id.bt_save);
    }

    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object object) {
        switch (dialogType) {
            case CITY:
                if (object instanceof CityResponse) {
                    selectedCity = (CityResponse) object;
                    cityInput.setText(selectedCity.getCity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh Location and copies only uniqueId, clinic number and alternate numbers from
     * the stored one, so those are sent together with the edited address.
     */
    public final void saveClinic(String name) {
        // Dismissed again in onResponse or onErrorResponse.
        activity.showLoadingDialog(false);
        Location location = new Location();
        if (this.location != null) {
            location.setUniqueId(this.location.getUniqueId());
            location.setClinicNumber(this.location.getClinicNumber());
            location.setAlternateClinicNumbers(this.location.getAlternateClinicNumbers());
        }
        location.setLocationName(name);
        location.setStreetAddress(CommonUtils.getEditTextValue(addressInput));
        // Coordinates are sent only while the city text still matches the selected city
        if (selectedCity != null && CommonUtils.nullToEmpty(selectedCity.getCity()).equals(CommonUtils.getEditTextValue(cityInput))) {
            // Example: after picking city Z and then typing Z2 into cityInput, the texts differ,
            // so Z2 is sent with no latitude or longitude.
            location.setCity(selectedCity.getCity());
            location.setLatitude(selectedCity.getLatitude());
            location.setLongitude(selectedCity.getLongitude());
        } else {
            location.setCity(CommonUtils.getEditTextValue(cityInput));
        }
        location.setLocality(CommonUtils.getEditTextValue(localityInput));
        location.setState(CommonUtils.getEditTextValue(stateInput));
        location.setLandmarkDetails(CommonUtils.getEditTextValue(landmarkInput));
        location.setCountry(CommonUtils.getEditTextValue(countryInput));
        location.setPostalCode(CommonUtils.getEditTextValue(pincodeInput));
        // This fragment receives the reply in onResponse or onErrorResponse.
        WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_CLINIC_ADDRESS,
                Location.class, location, this, this);
    }

    /**
     * Only the clinic name is required; it is trimmed, and a name of only spaces is rejected with
     * a field error.
     */
    public final void validateAndSave() {
        deactivateClinicName();
        final ArrayList<View> views = new ArrayList<>();
        String errMsg = null;
        String name = String.valueOf(clinicNameInput.getText()).trim();
        if (CommonUtils.isEmpty(name)) {
            errMsg = getResources().getString(R.string.please_enter_clinic_name);
            views.add(clinicNameInput);
        }
        // errMsg stays null only when the name check passed.
        if (CommonUtils.isEmpty(errMsg)) {
            saveClinic(name);
        } else {
            ViewUtils.showFieldErrors(activity, rootView, views, errMsg);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadClinicData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                CommonUtils.hideKeyboard(activity);
                // When the global online flag is false, only the offline toast appears.
                if (AppConstants.isOnline) {
                    validateAndSave();
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            // Closes the screen without saving or setting a result; control then runs into the
            // empty default.
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the super call and returned, so bindViews finds views in this
        // layout.
        rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_address_details_new, container, false);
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
            case ADD_UPDATE_CLINIC_ADDRESS:
                if (response.getData() instanceof Location) {
                    Location location = (Location) response.getData();
                }
                CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
                commonOpenUpActivity.setResult(136, null);
                commonOpenUpActivity.finish();
                break;
            default:
                break;
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }
}
