/*
 * Runs a screen where the user types or picks a patient mobile number, then either looks up
 * patients already registered under it or changes a selected patient's number. Setup starts in
 * onActivityCreated once a logged-in doctor is loaded. It reads the intent's edit flag and
 * patient, then wires the views. Proceed validates the number and sends one of two server
 * searches, and onResponse sends the result to a results screen, to registration or to a number
 * update. The phonebook button asks for contacts permission, opens the contacts picker and fills
 * the field from the chosen contact.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import com.android.volley.Response;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;

/**
 * Acts as its own click, response and error listener, so every button and web call made here
 * reports back to the methods below.
 */
public class PatientNumberSearchFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public EditText mobileNumberInput;
    public Button proceedButton, skipButton;
    public ImageView phonebookButton;
    /**
     * True when an existing patient's number is being changed. It sets the title, the proceed
     * label, the skip button, which search runs and what an empty search leads to.
     */
    public boolean isMobileNumberEdit;
    /**
     * Patient whose number is being edited. Its user id is sent in the update and used for the
     * local delete after success.
     */
    public RegisteredPatientDetailsNew selectedPatient;
    /**
     * Set in onActivityCreated only when the stored doctor has a non-blank unique id, and passed
     * with every web request.
     */
    public User doctorUser;
    public DoctorClinicProfile clinicProfile;

    public PatientNumberSearchFragment() {
    }

    /**
     * The edit flag and patient must be read before initViews, since initViews uses the flag for
     * the skip button and titles; prefill needs the views already found.
     */
    public void loadIntentData() {
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        // Defaults to search mode when the extra is absent.
        isMobileNumberEdit = intent.getBooleanExtra("isForMobileNumberEdit", false);
        selectedPatient = Parcels.unwrap(intent.getParcelableExtra("selectedPatient"));
        initViews();
        setClickListeners();
        prefillMobileNumber();
    }

    public void prefillMobileNumber() {
        if (isMobileNumberEdit) {
            // Prefills only in edit mode and only with a non-blank current number, so the user
            // edits from the existing value.
            if (selectedPatient != null && !CommonUtils.isNullOrBlank(selectedPatient.getMobileNumber())) {
                mobileNumberInput.setText(selectedPatient.getMobileNumber());
            }
        }
    }

    public void setClickListeners() {
        proceedButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        phonebookButton.setOnClickListener(this);
    }

    public void initViews() {
        mobileNumberInput = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        proceedButton = (Button) rootView.findViewById(R.id.bt_proceed);
        skipButton = (Button) rootView.findViewById(R.id.bt_skip);
        phonebookButton = (ImageView) rootView.findViewById(R.id.iv_phonebook);
        activity.showSoftKeyboard(mobileNumberInput);
        CommonUtils.requestFocus(activity, mobileNumberInput);
        // A null mobileNumberOptional counts as false: skip shows only outside edit mode, with a
        // clinic profile whose flag is exactly TRUE.
        if (!isMobileNumberEdit && clinicProfile != null && clinicProfile.getMobileNumberOptional() != null && clinicProfile.getMobileNumberOptional()) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        if (isMobileNumberEdit) {
            ((CommonOpenUpActivity) activity).setTitleText(getString(R.string.edit_patient_mobile_number));
            proceedButton.setText(R.string.update);
        } else {
            ((CommonOpenUpActivity) activity).setTitleRes(R.string.patient_mobile_number);
            proceedButton.setText(R.string.proceed);
        }

    }

    public final void openSearchResults() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The target fragment is passed as the enum ordinal, which the host activity uses to pick
        // what to show.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH_RESULTS.ordinal());
        intent.putExtra("mobileNo", String.valueOf(mobileNumberInput.getText()));
        intent.putExtra("isFromHomeActivity", true);
        // In edit mode the results screen also gets the flag and the patient, wrapped with Parcels
        // as they were unwrapped on the way in.
        if (isMobileNumberEdit) {
            intent.putExtra("isForMobileNumberEdit", true);
            intent.putExtra("selectedPatient", Parcels.wrap(selectedPatient));
        }
        // Started from the fragment, so a result of 128 reaches this fragment's onActivityResult.
        startActivityForResult(intent, 118);
        // In edit mode the host activity closes right after launching, leaving the results screen
        // to carry the edit on.
        if (isMobileNumberEdit) {
            activity.finish();
        }
    }

    public void openRegistration() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal());
        intent.putExtra("mobileNo", String.valueOf(mobileNumberInput.getText()));
        // From the skip button this runs without validation, so the passed number may be blank.
        startActivityForResult(intent, 118);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 118 covers both results and registration. A 128 result from either is
        // handed unchanged to this activity's caller, and the screen closes. Request code 1000 is
        // the contacts picker.
        if (requestCode == 118 && resultCode == 128) {
            ((CommonOpenUpActivity) activity).setResult(resultCode, data);
            ((CommonOpenUpActivity) activity).finish();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ContentResolver cr = activity.getContentResolver();
            Uri contactData = data.getData();
            Cursor cur = cr.query(contactData, null, null, null, null);
            String contactNumber = null;
            // Only the first row of the picked contact is read; an empty cursor leaves the field
            // unchanged.
            if (cur.moveToFirst()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                Integer hasPhone = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // Contacts without a phone number are ignored, so the field keeps its current
                // text.
                if (hasPhone > 0) {
                    // Look up the contact's phone number with a second query.
                    Cursor phones = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);

                    if (phones != null) {
                        // Only the first phone row is used when a contact has several numbers.
                        if (phones.moveToFirst()) {
                            contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                        }
                    }
                    mobileNumberInput.setText(CommonUtils.formatPhoneNumber(contactNumber));
                }
            }
        }
    }

    public void requestPermissionsChecked(String[] permissionsRequired, int requestCode) {
        for (String permission : permissionsRequired) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        // Android shows the permission prompt and answers through onRequestPermissionsResult.
        requestPermissions(permissionsRequired, requestCode);
    }

    public void requestContactsPermission() {
        requestPermissionsChecked(new String[]{Manifest.permission.READ_CONTACTS}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if every
        // entry was granted. One denial among two gives -1 and the picker does not open.
        int result = 0;
        for (int grantResult : grantResults) {
            result += grantResult;
        }
        // An empty results array, as when the request is cancelled, also sums to 0, so the length
        // check is needed.
        if (grantResults.length > 0 && result == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_phonebook:
                requestContactsPermission();
                break;
            case R.id.bt_proceed:
                proceedWithMobileNumber();
                break;
            case R.id.bt_skip:
                openRegistration();
                break;
        }

    }

    /**
     * The loading dialog opened here is dismissed in onResponse or onErrorResponse.
     */
    public final void searchRegisteredPatients(String mobileNumber) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients(AlreadyRegisteredPatientsResponse.class, mobileNumber, doctorUser, this, this);
    }

    public final void searchPatientsForNumberChange(String mobileNumber) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatientsForChangeNumber(AlreadyRegisteredPatientsResponse.class, mobileNumber, doctorUser, BooleanTypeValues.TRUE, this, this);
    }

    /**
     * Sends the current field text as the new number for the selected patient.
     */
    public final void updatePatientMobileNumber2() {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).updatePatientMobileNumber(Boolean.class, WebServiceType.UPDATE_PATINET_MOBILE_NUMBER, doctorUser, selectedPatient.getUserId(), null, String.valueOf(mobileNumberInput.getText()), this, this);

    }

    public final void proceedWithMobileNumber() {
        String mobileNumber = String.valueOf(mobileNumberInput.getText());
        String errorMsg = null;
        // Blank is checked first, so an empty field gets the "enter" message rather than the
        // "valid" one.
        if (CommonUtils.isNullOrBlank(mobileNumber)) {
            errorMsg = getResources().getString(R.string.please_enter_mobile_no);
        } else if (!CommonUtils.isValidMobileNumber(mobileNumber)) {
            errorMsg = getResources().getString(R.string.please_enter_valid_mobile_no);
        }
        if (CommonUtils.isNullOrBlank(errorMsg)) {
            // Either search ends in onResponse; the edit path may then go on to update the number.
            if (!isMobileNumberEdit) {
                searchRegisteredPatients(mobileNumber);
            } else {
                searchPatientsForNumberChange(mobileNumber);
            }
        } else {
            CommonUtils.showAlert(activity, errorMsg);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before super runs; initViews later looks up every widget from it.
        rootView = inflater.inflate(R.layout.dialog_patient_number_search, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a usable doctor it returns early: views are not found, listeners are not set and
        // the intent is not read, so the buttons do nothing.
        if (doctor == null || doctor.getUser() == null || CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
            return;
        }
        doctorUser = doctor.getUser();
        // The clinic profile is looked up by doctor and location, and may be null, which hides the
        // skip button.
        clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(), doctorUser.getForeignLocationId());
        loadIntentData();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Null responses or responses without a type skip the switch but still dismiss the dialog.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case SEARCH_PATIENTS:
                    if (CommonUtils.isNullOrEmptyList(response.getDataList())) {
                        // No patient under the number: edit mode applies the new number directly,
                        // search mode goes to registration with it.
                        if (isMobileNumberEdit) {
                            updatePatientMobileNumber2();
                        } else {
                            openRegistration();
                        }
                    } else {
                        // Matches are stored in local data before the results screen opens.
                        ArrayList mobileNumberSearchedAddedPatients = response.getDataList();
                        LocalDataServiceImpl.getInstance(app).addAlreadyRegisteredPatients(mobileNumberSearchedAddedPatients);
                        openSearchResults();
                    }
                    break;
                case UPDATE_PATINET_MOBILE_NUMBER:
                    // Data that is not a Boolean is ignored and only the dialog is dismissed.
                    if (response.getData() instanceof Boolean) {
                        if ((Boolean) response.getData()) {
                            // On success the local copy of the patient is deleted and the contacts
                            // list is told by broadcast to reload from the server before the
                            // screen closes.
                            LocalDataServiceImpl.getInstance(app).deletePatient(selectedPatient.getUserId());
                            CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
                            CommonUtils.showToast(activity, R.string.mobile_number_updated);
                            activity.finish();
                        } else {
                            CommonUtils.showToast(activity, R.string.mobile_number_not_updated);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType requestType) {
        // Shows only an offline toast.
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String tag) {
        String message;
        // The server's error text is preferred; the tag is shown when the response or its message
        // is missing or blank.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            message = response.getErrMsg();

        } else {
            message = tag;
        }
        activity.dismissLoadingDialog();
        CommonUtils.showErrorToast(activity, message);
    }
}
