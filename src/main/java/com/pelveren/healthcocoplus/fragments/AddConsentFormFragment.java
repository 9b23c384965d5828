/*
 * Shows a consent form prefilled from the selected patient and the logged-in doctor's clinic,
 * takes a signature, and uploads the form with the signature image. onActivityCreated builds the
 * views and starts a LocalBackgroundTask whose doInBackground loads the patient, doctor, location
 * name and clinic profile into fields off the main thread. onResponse then fills the form, or
 * first fetches the patient from the server when it is not stored locally. The signature comes
 * back through onActivityResult. The right action button validates the form, then sends a
 * ConsentFormRequest with the PNG signature file through MultipartUploadTask, and the
 * ADD_CONSENT_FORM response closes the screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.ConsentForm;
import com.pelveren.healthcocoplus.bean.ConsentFormRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Patient;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.MultipartUploadTask;
import unnamed.OptionsPopupWindow;
import unnamed.AppConstants;
import unnamed.AppLogger;
import org.parceler.Parcels;
import unnamed.TextSelectionListener;

/**
 * Receives clicks on the date, blood group, signature and activity action views, and receives the
 * blood group choice through onTextSelected.
 */
public class AddConsentFormFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, TextSelectionListener {


    /**
     * Set by findViews from rootView, so they stay null until setupViews has run.
     */
    public TextView clinicNameView, pidView, patientNameView, dateAgeView, bloodGroupView, landLineField, declarationView;
    public RadioGroup genderGroup;
    public EditText mobileField, emailField, addressField, medicalHistoryField;
    public ImageView signatureImageView;
    public OptionsPopupWindow bloodGroupPopup;
    /**
     * Null until the signature screen returns one; validateAndSubmit refuses to submit while it is
     * null.
     */
    public Bitmap signatureBitmap;
    /**
     * Set on the worker thread in doInBackground, or from the GET_PATIENT_PROFILE response, and
     * read by populateFields and submitConsentForm.
     */
    public RegisteredPatientDetailsUpdated patientDetails3;
    /**
     * doctorUser, locationName and clinicProfile are set together, only when the stored doctor has
     * a non-blank unique id.
     */
    public User doctorUser;
    public String locationName;
    public DoctorClinicProfile clinicProfile;
    /**
     * Copied from the clinic profile in populateFields; null means the profile has no such
     * setting.
     */
    public Boolean pidHasDate;

    /**
     * findViews must run first, because setClickListeners attaches listeners to the views it
     * finds.
     */
    public void setupViews() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
        showBloodGroupPopup();
    }

    /**
     * Builds the popup once; because this fragment is passed as the listener, a chosen value comes
     * back through onTextSelected.
     */
    public final void showBloodGroupPopup() {
        bloodGroupPopup = new OptionsPopupWindow(activity, OptionsTypePopupWindow.BLOOD_GROUPS, this);
        bloodGroupPopup.setOutsideTouchable(true);
        bloodGroupPopup.setContentView(bloodGroupPopup.createContentView());
    }

    public void setClickListeners() {
        dateAgeView.setOnClickListener(this);
        bloodGroupView.setOnClickListener(this);
        signatureImageView.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    /**
     * Needs patientDetails3, clinicProfile and the views to be set before it runs.
     */
    public final void populateFields() {
        clinicNameView.setText(locationName);
        patientNameView.setText(CommonUtils.getValidString(patientDetails3.getLocalPatientName()));
        // PID choice: if the setting is true or the patient has no pnum, the pid is shown, or "-"
        // when it is blank; if the setting is false and a pnum exists, the pnum is shown. For
        // example, setting false and pnum "P12" gives "P12".
        pidHasDate = clinicProfile.getPidHasDate();
        if (pidHasDate != null) {
            if (pidHasDate || CommonUtils.isNullOrBlank(patientDetails3.getPnum())) {
                if (!CommonUtils.isNullOrBlank(patientDetails3.getPid())) pidView.setText(patientDetails3.getPid());
                else pidView.setText("-");
            } else {
                pidView.setText(CommonUtils.getValidString(patientDetails3.getPnum()));
            }
        } else {
            // With no setting, the pid is shown, falling back to "-".
            if (!CommonUtils.isNullOrBlank(patientDetails3.getPid())) pidView.setText(patientDetails3.getPid());
            else pidView.setText("-");
        }

        mobileField.setText(CommonUtils.getValidString(patientDetails3.getMobileNumber()));
        // Same dd/MM/yyyy pattern that submitConsentForm uses to parse the date back, and
        // showDatePicker reads this text to choose its starting date.
        dateAgeView.setText(CommonUtils.formatDate("dd/MM/yyyy", patientDetails3.getDob()));
        // The declaration string takes the location name as its format argument.
        declarationView.setText(String.format(getResources().getString(R.string.consent_form_declaration), locationName));


        String b = CommonUtils.getValidString(patientDetails3.getGender());
        // Gender radio buttons are found by a tag equal to the upper-cased gender, so "female"
        // matches the tag "FEMALE"; if no tag matches, no button is checked.
        RadioButton rb = genderGroup.findViewWithTag(b.toUpperCase());
        if (rb != null) rb.setChecked(true);

        // Address and the nested patient may be null; in that case those fields keep their layout
        // contents.
        if (patientDetails3.getAddress() != null) {
            addressField.setText(CommonUtils.getValidString(patientDetails3.getAddress().getFormattedAddress()));
        }
        if (patientDetails3.getPatient() != null) {
            Patient patient = patientDetails3.getPatient();
            bloodGroupView.setText(CommonUtils.getValidString(patient.getBloodGroup()));
            emailField.setText(CommonUtils.getValidString(patient.getEmailAddress()));
        }
    }

    public void findViews() {
        clinicNameView = rootView.findViewById(R.id.tv_clinic_name);
        pidView = rootView.findViewById(R.id.tv_pid);
        patientNameView = rootView.findViewById(R.id.tv_patient_name);
        genderGroup = rootView.findViewById(R.id.rg_gender_select);
        dateAgeView = rootView.findViewById(R.id.tv_date_age);
        bloodGroupView = rootView.findViewById(R.id.tv_blood_group);
        mobileField = rootView.findViewById(R.id.edit_mobile_number);
        emailField = rootView.findViewById(R.id.edit_email_address);
        landLineField = rootView.findViewById(R.id.edit_landline_number);
        addressField = rootView.findViewById(R.id.edit_address);
        medicalHistoryField = rootView.findViewById(R.id.edit_history_of_allergy);
        signatureImageView = rootView.findViewById(R.id.iv_signature);
        declarationView = rootView.findViewById(R.id.tv_declaration);
    }

    /**
     * Opens at the date now shown in dateAgeView, with future dates limited by
     * DateUtils.getMaxDateMillis of the current time.
     */
    public final void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        cal = DateUtils.getCalendarFromDate(cal, CommonUtils.getTextViewText(dateAgeView));
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 is written as 3.
                dateAgeView.setText(DateUtils.getFormattedDate(dayOfMonth, monthOfYear + 1, year));
            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, date, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(DateUtils.getMaxDateMillis(new Date().getTime()));
        datePickerDialog.show();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean mVolleyBaseResponse) {
        VolleyResponseBean responseBean = null;
        switch (mVolleyBaseResponse.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                patientDetails3 = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
                    doctorUser = doctor.getUser();
                    locationName = LocalDataServiceImpl.getInstance(app).getLocationName(doctorUser.getForeignLocationId());
                    clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(), doctorUser.getForeignLocationId());
                }
                break;
        }
        // Carries the caller's flag over to the result bean.
        responseBean.setIsFromLocalAfterApiSuccess(mVolleyBaseResponse.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onResponse(VolleyResponseBean mVolleyBaseResponse) {
        super.onResponse(mVolleyBaseResponse);
        if (mVolleyBaseResponse != null && mVolleyBaseResponse.getWebServiceType() != null) {
            switch (mVolleyBaseResponse.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Without a stored doctor there is no clinic profile to fill the form with and
                    // no ids to fetch the patient with, so only the loading dialog is dismissed.
                    if (doctorUser == null) break;
                    // A patient missing from the local store is fetched from the server, and the
                    // form is filled when GET_PATIENT_PROFILE arrives.
                    if (patientDetails3 != null) {
                        AppLogger.log(className, "Selected Patient : " + patientDetails3.getLocalPatientName());
                        populateFields();
                    } else fetchPatientProfile();
                    break;
                case GET_PATIENT_PROFILE:
                    if (mVolleyBaseResponse.getData() != null && mVolleyBaseResponse.getData() instanceof RegisteredPatientDetailsUpdated) {
                        patientDetails3 = (RegisteredPatientDetailsUpdated) mVolleyBaseResponse.getData();
                        // Saving the fetched patient lets doInBackground find it locally the next
                        // time this screen opens.
                        LocalDataServiceImpl.getInstance(app).addPatient(patientDetails3);
                        populateFields();
                    }
                    break;
                case ADD_CONSENT_FORM:
                    AppLogger.log(className, "Success");
                    // Result code 184 tells the calling activity that a consent form was added.
                    activity.setResult(184);
                    activity.finish();
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Reads ids from doctorUser, which onResponse has already checked is not null before calling
     * this.
     */
    public final void fetchPatientProfile() {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).
                getPatientProfile(RegisteredPatientDetailsUpdated.class,
                        AppConstants.selectedPatientId,
                        doctorUser.getUniqueId(),
                        doctorUser.getForeignLocationId(),
                        doctorUser.getForeignHospitalId(),
                        this, this);
    }

    @Override
    public void onPostExecute(VolleyResponseBean mVolleyBaseResponse) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // The loading dialog shown here is dismissed at the end of onResponse, after
        // initialisation data arrives.
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 186 is the request code that onClick passes to showSignatureDialog, and 185 is the
        // result code the signature screen must return; the Bitmap arrives wrapped by Parceler.
        if (requestCode == 186
                && resultCode == 185
                && data.hasExtra("signatureData")) {
            signatureBitmap = Parcels.unwrap(data.getParcelableExtra("signatureData"));
            if (signatureBitmap != null) {
                signatureImageView.setImageBitmap(signatureBitmap);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set here because findViews searches inside it.
        rootView = inflater.inflate(R.layout.fragment_add_consent_form, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_age:
                showDatePicker();
                break;
            case R.id.tv_blood_group:
                bloodGroupPopup.showOptionsWindow(v);
                break;
            case R.id.iv_signature:
                showSignatureDialog(186);
                break;
            // The activity's right action button, registered as this listener in
            // setClickListeners.
            case R.id.container_right_action:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onTextSelected(String string) {
        bloodGroupView.setText(string);
    }

    /**
     * Checks run in order and the first failure is the one shown: the signature is required, while
     * mobile and email are checked only when they are not blank. For example, a signature, mobile
     * "123" and a blank email give the invalid-mobile toast.
     */
    public final void validateAndSubmit() {
        int errMsgResId = 0;
        if (signatureBitmap == null) {
            errMsgResId = R.string.signature_is_mandatory;
        } else if (!CommonUtils.isNullOrBlank(CommonUtils.getViewText(mobileField)) && !CommonUtils.isValidMobileNumber(CommonUtils.getViewText(mobileField))) {
            errMsgResId = R.string.please_enter_valid_mobile_no;
        } else if (!CommonUtils.isNullOrBlank(CommonUtils.getViewText(emailField)) && !CommonUtils.isValidEmail(CommonUtils.getViewText(emailField))) {
            errMsgResId = R.string.please_enter_valid_email_address;
        }
        if (errMsgResId == 0) {
            submitConsentForm();
        } else CommonUtils.showToast(activity, errMsgResId);
    }

    /**
     * Combines ids from the loaded patient and doctor with whatever the fields hold at submit
     * time.
     */
    public final void submitConsentForm() {
        activity.showLoadingDialog(false);
        ConsentFormRequest consentFormRequest = new ConsentFormRequest();
        consentFormRequest.setLocationName(locationName);
        consentFormRequest.setPid(patientDetails3.getPid());
        consentFormRequest.setPatientId(patientDetails3.getUserId());
        consentFormRequest.setHospitalId(doctorUser.getForeignHospitalId());
        consentFormRequest.setDoctorId(doctorUser.getUniqueId());
        consentFormRequest.setLocationId(doctorUser.getForeignLocationId());
        consentFormRequest.setLocalPatientName(patientDetails3.getLocalPatientName());
        // RadioGroup returns -1 when nothing is checked, no view has that id, and the gender is
        // then left unset.
        View checkedRadioButtonView = rootView.findViewById(genderGroup.getCheckedRadioButtonId());
        if (checkedRadioButtonView != null) {
            consentFormRequest.setGender(String.valueOf(checkedRadioButtonView.getTag()));
        }
        if (!CommonUtils.isNullOrBlank(CommonUtils.getTextViewText(dateAgeView))) {
            // Parsed with the dd/MM/yyyy pattern that populateFields and the date picker write; a
            // blank date leaves dob unset.
            consentFormRequest.setDob(DateUtils.parseDob("dd/MM/yyyy", String.valueOf(dateAgeView.getText())));
        }
        consentFormRequest.setBloodGroup(CommonUtils.getTextViewText(bloodGroupView));
        consentFormRequest.setMobileNumber(CommonUtils.getEditTextText(mobileField));
        consentFormRequest.setEmailAddress(CommonUtils.getEditTextText(emailField));
        consentFormRequest.setLandLineNumber(CommonUtils.getTextViewText(landLineField));
        consentFormRequest.setAddress(CommonUtils.getEditTextText(addressField));
        consentFormRequest.setMedicalHistory(CommonUtils.getEditTextText(medicalHistoryField));
        consentFormRequest.setDeclaration(CommonUtils.getViewText(declarationView));
        // The signature is written to a file on the calling thread before the upload task starts,
        // and the task receives only the file path.
        MultipartUploadTask task = new MultipartUploadTask(activity, ConsentForm.class, WebServiceType.ADD_CONSENT_FORM, consentFormRequest, saveSignatureToFile(signatureBitmap), this, this);
        task.execute();
    }

    /**
     * Android ignores the quality argument for PNG, which is lossless; an exception is printed and
     * the path is still returned.
     */
    public final String saveSignatureToFile(Bitmap bitmap) {
        String fileLocationPath = ImageUtils.getFilePath(getContext(), PelveRenFileType.CONSENT_FORM, "consentForm");
        try {
            FileOutputStream out = new FileOutputStream(fileLocationPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileLocationPath;
    }

}
