/*
 * Lets the user edit the address of one clinic location and sends it to the server. When the
 * activity is created it reads a "uniqueId" extra, loads the matching stored Location, binds the
 * views, registers the click targets, attaches a country suggestion list and copies the stored
 * values into the fields. A bt_save click runs an online check, then validateAndSave, then
 * saveClinic, which builds a new Location from the fields and posts it. On success the host
 * activity gets result code 136 and finishes; on failure an error toast appears. The city and
 * locality views open a contact-us dialog instead of taking input, and the location and
 * selectedCity fields carry state from loading and picking through to saving.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.dialogfragment.ContactUsDialogFragment;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AutoCompleteAdapter;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Implements the list-dialog, Volley success/error, load-more and click callbacks. Only CITY list
 * items, the ADD_UPDATE_CLINIC_ADDRESS response and clicks on bt_save, the city view and the
 * locality view have any effect.
 */
public class AddEditClinicAddressDetailsFragment extends PelveRenFragment
        implements CommonListDialogListener, GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean>, LoadMoreListener, View.OnClickListener {

    public EditText clinicNameInput;
    public EditText addressInput;
    public EditText landmarkInput;
    public TextView cityView;
    public TextView localityView;
    public AutoCompleteTextView countryInput;
    public EditText stateInput;
    public EditText pincodeInput;

    /**
     * Stored clinic loaded by uniqueId in loadClinicData. It stays null when the extra is missing
     * or empty, which makes fillFields do nothing and makes saveClinic send no uniqueId or phone
     * numbers.
     */
    public Location location;
    /**
     * Last city reported through onItemAdded. saveClinic uses its coordinates only if cityView
     * still shows exactly its name.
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

    /**
     * Resets the name field's activated state; validateAndSave calls this first on every save
     * attempt.
     */
    public final void deactivateClinicName() {
        clinicNameInput.setActivated(false);
    }

    /**
     * Order matters: location must be loaded before fillFields reads it, and bindViews must run
     * before setListeners, setupAutoComplete and fillFields, because those use the view fields
     * that bindViews assigns.
     */
    public void loadClinicData() {
        activity.setTranslucentStatusBar(true);
        // A missing or empty extra leaves location null, so the form opens blank and a save sends
        // a Location without uniqueId.
        String uniqueId = activity.getIntent().getStringExtra("uniqueId");
        if (!CommonUtils.isEmpty(uniqueId)) {
            LocalDataServiceImpl localDataService = LocalDataServiceImpl.getInstance(app);
            location = localDataService.getLocation(uniqueId);
        }
        bindViews();
        setListeners();
        // The country list comes from a string array resource, so this field normally gets an
        // adapter. A chosen country is only put into the text; no selection state is kept for it.
        setupAutoComplete(countryInput, AutoCompleteTextViewType.COUNTRY, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_countries))));
        fillFields();
    }

    /**
     * Attaches a suggestion list to the field. A null or empty list leaves the field as plain text
     * input. Only CITY item clicks are forwarded to onItemAdded. Other types, such as
     * COUNTRY here, rely on the view filling in the chosen text itself.
     */
    public final void setupAutoComplete(final AutoCompleteTextView autoCompleteTextView,
                                   final AutoCompleteTextViewType type, ArrayList<Object> autoCompleteList) {
        // Any exception while wiring the adapter is printed and swallowed, which leaves the field
        // as plain text input.
        try {
            if (!CommonUtils.isListEmpty(autoCompleteList)) {
                final AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity,
                        R.layout.spinner_drop_down_item_grey_background, autoCompleteList, type);
                // A threshold of 1 shows suggestions after the first typed character.
                autoCompleteTextView.setThreshold(1);
                autoCompleteTextView.setAdapter(adapter);
                autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
                autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (type) {
                            case CITY:
                                // position indexes the suggestions currently shown, so the item is
                                // looked up through the adapter's getFilteredItem rather than the
                                // full list.
                                onItemAdded(CommonListDialogType.CITY, adapter.getFilteredItem(position));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the stored values into the views and maps null to empty text. It does nothing when no
     * location was loaded, so the layout defaults stay.
     */
    public final void fillFields() {
        if (location != null) {
            clinicNameInput.setText(CommonUtils.nullToEmpty(location.getLocationName()));
            addressInput.setText(CommonUtils.nullToEmpty(location.getStreetAddress()));
            landmarkInput.setText(CommonUtils.nullToEmpty(location.getLandmarkDetails()));
            cityView.setText(CommonUtils.nullToEmpty(location.getCity()));
            localityView.setText(CommonUtils.nullToEmpty(location.getLocality()));
            stateInput.setText(CommonUtils.nullToEmpty(location.getState()));
            pincodeInput.setText(CommonUtils.nullToEmpty(location.getPostalCode()));
            countryInput.setText(CommonUtils.nullToEmpty(location.getCountry()));
        }
    }


    public void setListeners() {
        // The host must be a CommonOpenUpActivity; any other host makes this cast throw
        // ClassCastException.
        CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
        // The save button belongs to the host activity, so the fragment registers itself there and
        // gets that click in onClick.
        commonOpenUpActivity.setSaveClickListener(this);
        cityView.setOnClickListener(this);
        localityView.setOnClickListener(this);
    }

    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object object) {
        switch (dialogType) {
            case CITY:
                if (object instanceof CityResponse) {
                    selectedCity = (CityResponse) object;
                    cityView.setText(selectedCity.getCity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks views up in rootView, so it must run after onCreateView has inflated the layout.
     */
    public void bindViews() {
        clinicNameInput = (EditText) rootView.findViewById(R.id.edit_clinic_name);
        addressInput = (EditText) rootView.findViewById(R.id.edit_address);
        landmarkInput = (EditText) rootView.findViewById(R.id.edit_landmark);
        cityView = (TextView) rootView.findViewById(R.id.autotv_city);
        localityView = (TextView) rootView.findViewById(R.id.edit_locality);
        countryInput = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_country);
        stateInput = (EditText) rootView.findViewById(R.id.edit_state);
        pincodeInput = (EditText) rootView.findViewById(R.id.edit_pincode);
    }

    /**
     * Opened when city or locality is tapped. Locality can therefore only come from stored data,
     * and city from stored data or onItemAdded.
     */
    public final void showContactUsDialog() {
        ContactUsDialogFragment contactUsDialogFragment = new ContactUsDialogFragment();
        contactUsDialogFragment.show(activity.getSupportFragmentManager(), ContactUsDialogFragment.class.getSimpleName());
    }


    /**
     * Builds a fresh Location instead of editing the stored one. Only uniqueId, clinic number and
     * alternate numbers are copied from the stored copy, so the contact numbers go out together
     * with the edited address.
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
        if (selectedCity != null && CommonUtils.nullToEmpty(selectedCity.getCity()).equals(CommonUtils.getTextViewValue(cityView))) {
            // Example: after picking a city that cityView now shows, its name, latitude and
            // longitude are all sent. With no pick, only the shown text is sent and the
            // coordinates stay unset.
            location.setCity(selectedCity.getCity());
            location.setLatitude(selectedCity.getLatitude());
            location.setLongitude(selectedCity.getLongitude());
        } else {
            location.setCity(CommonUtils.getTextViewValue(cityView));
        }
        location.setLocality(CommonUtils.getTextViewValue(localityView));
        location.setState(CommonUtils.getEditTextValue(stateInput));
        location.setLandmarkDetails(CommonUtils.getEditTextValue(landmarkInput));
        location.setCountry(CommonUtils.getEditTextValue(countryInput));
        location.setPostalCode(CommonUtils.getEditTextValue(pincodeInput));
        // This fragment is passed as both the success and the error listener, so the reply arrives
        // in onResponse or onErrorResponse.
        WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_CLINIC_ADDRESS,
                Location.class, location, this, this);
    }

    /**
     * Only the clinic name is required, and the trimmed value is what gets sent. A name of only
     * spaces trims to empty and is rejected with a field error.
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
        // errMsg also serves as the pass/fail flag: it stays null only when every check passed.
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
            case R.id.autotv_city:
            case R.id.edit_locality:
                showContactUsDialog();
                break;
            case R.id.bt_save:
                CommonUtils.hideKeyboard(activity);
                // AppConstants.isOnline is a global flag read at click time. When it is false,
                // nothing is validated or sent and only a toast appears.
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
        // rootView is set before the super call and then returned, so bindViews later finds its
        // views in this layout.
        rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_address_details, container, false);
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
