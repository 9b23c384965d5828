/*
 * Builds and submits a dental imaging request: a patient, a referring doctor, a report preference,
 * 2D/3D services and notes. onActivityCreated reads the intent, fetches the service catalogue and
 * starts a local task that loads the logged-in user, doctor profile, clinic doctors and any
 * preselected patient. Its FRAGMENT_INITIALISATION result drives the first view binding. Service
 * choices come back through onActivityResult into selectedServices. The right action validates the
 * form, builds a DentalImagingRequest and passes it to the lab selection screen, whose result is
 * posted to the server; the add response is stored locally and then the activity finishes. The
 * static AppConstants.SELECTED_PATIENTS_USER_ID carries the chosen patient's id between these
 * steps.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DentalImagingRequest;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import com.pelveren.healthcocoplus.enums.DentalImagingServiceType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.FontAwesomeCheckbox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.ViewUtils;
import org.parceler.Parcels;
import unnamed.AppConstants;
import unnamed.ExistingPatientAutoCompleteAdapter;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;
import unnamed.FieldTextWatcher;
import unnamed.BeanCopyUtils;

/**
 * Acts as the listener for its own web calls, local task, popups, clicks, text watchers and
 * checkboxes, so every callback lands in the switch statements below, keyed by service type, task
 * type or view id.
 */
public class AddDentalImagingRequestFragment extends PelveRenFragment implements LoadMoreListener, PopupSelectionListener, View.OnClickListener, ClinicProfileProvider, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key under which openServiceSelection passes the catalogue map of one service type to
     * the selection screen.
     */
    public static String DENTAL_IMAGING_SERVICES_KEY = "dentalImagingServices";
    public LinearLayout parentAddSelectPatient;

    public TextView referringDoctorView;
    public Button addNewPatientButton;
    public Button selectPatientButton;
    public FontAwesomeCheckbox reportRequiredCheckbox;
    public FontAwesomeCheckbox reportNotRequiredCheckbox;
    public EditText editMobileNumber;
    public EditText editClinicalNotes;
    public EditText editInstructions;
    public ImageButton clearMobileButton;
    public AutoCompleteTextView patientNameView;
    public FrameLayout addNewPatientContainer;
    public LinearLayout loadingPatientsLayout;

    /**
     * Null means no existing patient is chosen; validateAndSubmit and submitRequest then fall back
     * to the typed mobile number and name. It is set by doInBackground and loadSelectedPatient and
     * cleared by showPatientProfile(false).
     */
    public RegisteredPatientDetailsUpdated selectedPatient;
    /**
     * Non-null when an existing request arrives in the intent; it hides the patient picker,
     * prefills the form and is copied into the submitted request.
     */
    public DentalImagingResponse existingRequest;

    /**
     * Clinic doctors for the referring doctor popup; its size decides in setReferringDoctorText
     * whether the doctor can be changed.
     */
    public List<ClinicDoctorProfile> clinicDoctors;

    public ClinicDoctorProfile doctorProfile;
    public User user;
    public ExistingPatientAutoCompleteAdapter patientAdapter;

    public LinearLayout layout2dService;
    public TextView service2dNameView;
    public LinearLayout layout3dService;
    public LinearLayout container3dService;
    public LinearLayout containerPatientProfileHeader;
    /**
     * Services the user has chosen, of both types. Insertion order is kept, so the 2D names in
     * updateSelectedServicesText appear in the order they were added.
     */
    public LinkedHashMap<String, DentalImagingService> selectedServices = new LinkedHashMap<>();
    /**
     * Catalogue of "2D" services keyed by unique id, filled by categorizeServices and offered in
     * the 2D selection screen.
     */
    public LinkedHashMap<String, DentalImagingService> services2d = new LinkedHashMap<>();
    /**
     * Type of the last service selection returned; onActivityResult uses it to decide which
     * existing entries to replace.
     */
    public DentalImagingServiceType selectedServiceType;
    /**
     * Catalogue of "3D" services keyed by unique id, offered in the 3D selection screen.
     */
    public LinkedHashMap<String, DentalImagingService> services3d = new LinkedHashMap<>();
    /**
     * Stays null until GET_DENTAL_IMAGING_DATA succeeds; it is forwarded as-is to the service
     * selection screen.
     */
    public DentalImagingDataResponse dataResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, so it is already set while that call
        // runs.
        rootView = inflater.inflate(R.layout.fragment_add_dental_imaging_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        // A response without a service type skips the switch, but the loading indicator is still
        // hidden below.
        if (responseBean.getWebServiceType() != null) {
            AppLogger.log(className, "Success " + responseBean.getWebServiceType());
            switch (responseBean.getWebServiceType()) {
                case ADD_DENTAL_IMAGING_REQUEST:
                    if (responseBean.getData() instanceof DentalImagingResponse) {
                        DentalImagingResponse addedResponse = (DentalImagingResponse) responseBean.getData();
                        // Saves the created request locally and broadcasts refreshes to the
                        // contacts list and the request dashboard before closing the screen.
                        LocalDataServiceImpl.getInstance(app).addDentalImagingResponse(addedResponse);
                        CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
                        CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.DentalImagingDashboardFragment.INTENT_REFRESH_REQUEST_LIST_FROM_LOCAL");
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
                // Patient search uses its own inline progress layout, so this case returns early
                // and never hides the activity-wide loading indicator.
                case SEARCH_PATIENTS:
                    // With no matches the adapter is removed, so suggestions from an earlier
                    // number do not stay in the dropdown.
                    if (!CommonUtils.isNullOrEmptyList(responseBean.getDataList())) {
                        ArrayList patients = responseBean.getDataList();
                        LocalDataServiceImpl.getInstance(app).addAlreadyRegisteredPatients(patients);
                        showPatientSuggestions(patients);
                    } else {
                        patientNameView.setAdapter(null);
                    }
                    loadingPatientsLayout.setVisibility(View.GONE);
                    return;
                case GET_DENTAL_IMAGING_SERVICES:
                    // An empty or null list leaves the catalogue maps unchanged.
                    ArrayList fetchedServices = responseBean.getDataList();
                    if (!CommonUtils.isNullOrEmptyList(fetchedServices)) {
                        categorizeServices(fetchedServices);
                    }
                    break;
                case GET_DENTAL_IMAGING_DATA:
                    // A payload of any other type leaves dataResponse as it was.
                    if (responseBean.getData() != null && responseBean.getData() instanceof DentalImagingDataResponse) {
                        dataResponse = (DentalImagingDataResponse) responseBean.getData();
                    }
                    break;
                // This response comes from doInBackground, which filled user, doctorProfile,
                // clinicDoctors and possibly selectedPatient. Everything below is skipped when no
                // logged-in user with an id was found, and the steps below expect doctorProfile
                // and clinicDoctors to be loaded.
                case FRAGMENT_INITIALISATION:
                    if (user != null && !CommonUtils.isNullOrBlank(user.getUniqueId())) {
                        showReferringDoctorPopup();
                        updatePatientViews();
                        fetchDentalImagingData();
                        // The doctor text shows the logged-in doctor's titled name; whether it can
                        // be changed depends on the user's roles and the number of clinic doctors.
                        setReferringDoctorText(doctorProfile.getFirstNameWithTitle(), user.getRoleTypes());
                        populateFromExistingRequest();
                    }
                    break;
            }
        }
        activity.hideLoading();
    }

    /**
     * Adds each service to the 2D or 3D catalogue by its type string. Null or other types are
     * ignored, a repeated unique id replaces the earlier entry, and the maps are never cleared, so
     * a second call merges into the first.
     */
    public final void categorizeServices(ArrayList<DentalImagingService> fetchedServices) {
        if (!CommonUtils.isNullOrEmptyList(fetchedServices)) {
            for (DentalImagingService service : fetchedServices) {
                if (service.getType() != null) {
                    switch (service.getType()) {
                        case "2D":
                            services2d.put(service.getUniqueId(), service);
                            break;
                        case "3D":
                            services3d.put(service.getUniqueId(), service);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {
    }

    /**
     * readIntentExtras runs first because it finds the views, sets the listeners and sets
     * existingRequest, all of which the later responses use. The loading shown here is hidden when
     * onResponse or an error callback runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readIntentExtras();
        fetchDentalImagingServices();
        activity.showLoading(false);
        // The local task is given this fragment as its callbacks; its result comes back as the
        // FRAGMENT_INITIALISATION response handled in onResponse.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows loading and requests imaging data; onResponse or the error callbacks hide the loading
     * again.
     */
    public final void fetchDentalImagingData() {
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).getDentalImagingData(DentalImagingDataResponse.class, WebServiceType.GET_DENTAL_IMAGING_DATA, this, this);
    }

    /**
     * Shows loading and requests the service catalogue, which onResponse hands to
     * categorizeServices.
     */
    public final void fetchDentalImagingServices() {
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).getDentalImagingService(DentalImagingService.class, WebServiceType.GET_DENTAL_IMAGING_SERVICES, "", this, this);
    }

    /**
     * Replaces the dropdown adapter with the new search results and opens the list on the name
     * field. Any exception here is printed and swallowed, leaving the previous adapter in place.
     */
    public final void showPatientSuggestions(List<AlreadyRegisteredPatientsResponse> suggestions) {
        try {
            if (!CommonUtils.isNullOrEmptyList(suggestions)) {

                patientAdapter = new ExistingPatientAutoCompleteAdapter(activity, R.layout.autocomplete_existing_patient, suggestions);
                patientNameView.setThreshold(0);
                patientNameView.setAdapter(patientAdapter);
                patientNameView.setDropDownAnchor(patientNameView.getId());
                patientNameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The field is cleared before the pick is handled, so a clinic patient
                        // ends with an empty name field and a non-clinic patient with only the
                        // picked first name.
                        patientNameView.setText("");
                        AlreadyRegisteredPatientsResponse response = patientAdapter.getPatientAt(position);
                        if (response != null) {
                            // SELECTED_PATIENTS_USER_ID is a shared static. It is read by
                            // loadSelectedPatient and doInBackground, and by submitRequest for
                            // new requests, and it is cleared whenever the mobile number is edited
                            // or the new-patient form is hidden.
                            AppConstants.SELECTED_PATIENTS_USER_ID = response.getUserId();
                            // A clinic patient is loaded from the local store and shown as a
                            // profile. For any other patient the profile is hidden, which nulls
                            // selectedPatient, so the request is sent with the typed name and
                            // mobile and the shared user id.
                            if (response.getIsPartOfClinic()) {
                                loadSelectedPatient(true);
                            } else {
                                AppLogger.log(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.SELECTED_PATIENTS_USER_ID);
                                showPatientProfile(false);
                                patientNameView.setText(response.getFirstName());
                                patientNameView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                focusViewAndMoveCursorToEnd(patientNameView);
                patientNameView.showDropDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the shared id up twice: getPatient only checks that the patient exists, and
     * getSelectedPatient loads the record that is kept. When the error flag is set and the patient
     * is missing, it shows loading, broadcasts a contacts refresh and returns with selectedPatient
     * null.
     */
    public final void loadSelectedPatient(boolean showNoPatientError) {
        AppLogger.log(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.SELECTED_PATIENTS_USER_ID);

        selectedPatient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.SELECTED_PATIENTS_USER_ID);

        if (showNoPatientError && selectedPatient == null) {
            activity.showLoading(false);
            CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
            return;
        }

        // Reached when the patient exists, or when the error flag is false, as in the
        // onActivityResult path; in the second case the lookup runs even if getPatient found
        // nothing.
        selectedPatient = LocalDataServiceImpl.getInstance(app).getSelectedPatient(AppConstants.SELECTED_PATIENTS_USER_ID);

        activity.hideLoading();

        // Clears the search inputs. updatePatientViews runs last and writes the patient's id back
        // into SELECTED_PATIENTS_USER_ID once the header is visible.
        editMobileNumber.setText("");
        patientNameView.setText("");
        updatePatientViews();
    }

    /**
     * Prefills notes, instructions, report choice and services from existingRequest. A null
     * reportsRequired leaves both checkboxes unchecked. Checking one box fires onCheckedChanged,
     * which unchecks the other.
     */
    public final void populateFromExistingRequest() {
        if (existingRequest != null) {
            if (!CommonUtils.isNullOrBlank(existingRequest.getClinicalNotes()))
                editClinicalNotes.setText(CommonUtils.getFormattedText(existingRequest.getClinicalNotes()));
            if (!CommonUtils.isNullOrBlank(existingRequest.getSpecialInstructions()))
                editInstructions.setText(CommonUtils.getFormattedText(existingRequest.getSpecialInstructions()));
            if (existingRequest.getReportsRequired() != null) {
                if (existingRequest.getReportsRequired()) {
                    reportRequiredCheckbox.setChecked(true);
                } else {
                    reportNotRequiredCheckbox.setChecked(true);
                }
            }

            if (!CommonUtils.isNullOrEmptyList(existingRequest.getServices())) {
                for (DentalImagingService service : existingRequest.getServices()) {
                    // Existing services are keyed by their diagnostic service id, not by the
                    // unique id that the catalogue maps use.
                    selectedServices.put(service.getDentalDiagnosticServiceId(), service);
                }
            }
            // Redraws the 2D text and 3D rows from the merged selection.
            updateSelectedServicesText(selectedServices);
        }
    }

    /**
     * Binds every view field; it must run before setupListeners or any method that touches these
     * views.
     */
    public void findViews() {
        containerPatientProfileHeader = (LinearLayout) rootView.findViewById(R.id.container_patient_profile_header);
        parentAddSelectPatient = (LinearLayout) rootView.findViewById(R.id.parent_add_select_patient);
        container3dService = (LinearLayout) rootView.findViewById(R.id.container_3d_service);
        referringDoctorView = (TextView) rootView.findViewById(R.id.tv_refering_doctor);
        selectPatientButton = (Button) rootView.findViewById(R.id.bt_select_patient);
        addNewPatientButton = (Button) rootView.findViewById(R.id.bt_add_new_patient);

        reportRequiredCheckbox = (FontAwesomeCheckbox) rootView.findViewById(R.id.ch_report_required_yes);
        reportNotRequiredCheckbox = (FontAwesomeCheckbox) rootView.findViewById(R.id.ch_report_required_no);
        editMobileNumber = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        editClinicalNotes = (EditText) rootView.findViewById(R.id.edit_clinical_notes);
        editInstructions = (EditText) rootView.findViewById(R.id.edit_instruction);

        clearMobileButton = (ImageButton) rootView.findViewById(R.id.bt_clear_mobile_number);
        patientNameView = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_patient_name);
        addNewPatientContainer = (FrameLayout) rootView.findViewById(R.id.container_details_add_new_patient);
        loadingPatientsLayout = (LinearLayout) rootView.findViewById(R.id.loading_existing_patients_list);

        layout2dService = (LinearLayout) rootView.findViewById(R.id.layout_2d_service);
        layout3dService = (LinearLayout) rootView.findViewById(R.id.layout_3d_service);
        service2dNameView = (TextView) rootView.findViewById(R.id.tv_2d_service_name);
    }

    /**
     * Unwraps the request being edited, if any, then binds views and listeners. The show-patient
     * flag is unwrapped only when present.
     */
    public void readIntentExtras() {
        Intent intent = activity.getIntent();
        existingRequest = Parcels.unwrap(intent.getParcelableExtra(DentalImagingDashboardFragment.EXTRA_DENTAL_IMAGING_RESPONSE));
        if (intent.getParcelableExtra(DentalImagingDashboardFragment.EXTRA_SHOW_PATIENT_VIEW) != null) {
            boolean showPatientView = Parcels.unwrap(intent.getParcelableExtra(DentalImagingDashboardFragment.EXTRA_SHOW_PATIENT_VIEW));
        }
        findViews();
        setupListeners();
    }

    /**
     * Also routes the host activity's right action button to onClick, where it arrives as
     * container_right_action and triggers submission.
     */
    public void setupListeners() {
        selectPatientButton.setOnClickListener(this);
        addNewPatientButton.setOnClickListener(this);
        clearMobileButton.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        // Both watchers are given this fragment, and onFieldTextChanged handles their changes by
        // view id.
        editMobileNumber.addTextChangedListener(new FieldTextWatcher(editMobileNumber, this));
        patientNameView.addTextChangedListener(new FieldTextWatcher(patientNameView, this));

        // The patient header opens the contacts list only for a new request; in edit mode the
        // whole add-or-select block is hidden.
        if (existingRequest == null) {
            containerPatientProfileHeader.setOnClickListener(this);

            parentAddSelectPatient.setVisibility(View.VISIBLE);
        } else {
            parentAddSelectPatient.setVisibility(View.GONE);
        }
        reportRequiredCheckbox.setOnCheckedChangeListener(this);
        reportNotRequiredCheckbox.setOnCheckedChangeListener(this);
        layout2dService.setOnClickListener(this);
        layout3dService.setOnClickListener(this);
    }

    /**
     * Shows or hides the patient header from selectedPatient. showPatientProfile(true) runs
     * togglePatientForm(false), which clears SELECTED_PATIENTS_USER_ID, so the id is restored from
     * selectedPatient afterwards while the header is visible.
     */
    public final void updatePatientViews() {
        if (selectedPatient == null)
            showPatientProfile(false);
        else {
            showPatientProfile(true);
        }

        if (containerPatientProfileHeader.getVisibility() == View.VISIBLE) {
            if (selectedPatient != null) {
                AppConstants.SELECTED_PATIENTS_USER_ID = selectedPatient.getUserId();
                bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, selectedPatient, user);
            }
        }

    }

    /**
     * Opens the clinic doctor list anchored on the referring doctor view; the chosen item comes
     * back through onItemSelected.
     */
    public final void showReferringDoctorPopup() {
        showListPopup(referringDoctorView, PopupWindowType.DOCTOR_LIST, (ArrayList) clinicDoctors, R.layout.popup_window_clinic_list, this);
    }

    /**
     * Sets the doctor name, then allows changes only for an admin when the clinic has more than
     * one doctor. For example, an admin in a one-doctor clinic gets a disabled view with no
     * dropdown arrow.
     */
    public final void setReferringDoctorText(String text, ArrayList<RoleType> roles) {
        referringDoctorView.setText(CommonUtils.getFormattedText(text));
        if (user != null && RoleType.isAdmin(roles) && clinicDoctors.size() > 1) {
            referringDoctorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            referringDoctorView.setEnabled(true);
        } else {
            referringDoctorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            referringDoctorView.setEnabled(false);
        }
    }

    /**
     * Any change to the mobile field drops the typed name and the chosen patient id, and a search
     * starts only once the number is a valid mobile number. Non-blank text in the name field hides
     * a shown profile, which also nulls selectedPatient.
     */
    @Override
    public void onFieldTextChanged(View view, String s) {
        switch (view.getId()) {
            case R.id.edit_mobile_number:
                AppLogger.log(className, "Edit Mobile Number");
                patientNameView.setText("");
                AppConstants.SELECTED_PATIENTS_USER_ID = null;
                if (CommonUtils.isValidMobileNumber(s)) {
                    searchPatients(s);
                }
                break;
            case R.id.autotv_patient_name:
                if (!CommonUtils.isNullOrBlank(s)) {
                    if (containerPatientProfileHeader.getVisibility() == View.VISIBLE) {
                        showPatientProfile(false);
                    }
                }
                break;
        }
    }

    /**
     * Shows the inline progress layout, which the SEARCH_PATIENTS response hides; the search is
     * sent with the current user.
     */
    public final void searchPatients(String mobile) {
        loadingPatientsLayout.setVisibility(View.VISIBLE);
        WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients(AlreadyRegisteredPatientsResponse.class, mobile, user, this, this);
    }

    /**
     * Builds the request and hands it to the lab selection screen instead of sending it directly.
     * When editing, all fields of existingRequest are copied first, and the fields below then
     * overwrite them; a copy failure is printed and the request continues from an empty bean.
     */
    public final void submitRequest(String patientName, String mobileNumber) {
        DentalImagingRequest dentalImagingRequest = new DentalImagingRequest();
        if (existingRequest != null)
            try {
                BeanCopyUtils.copyProperties(dentalImagingRequest, existingRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Only a new request takes the patient id from the shared field; an edited request keeps
        // the copied patient id.
        if (existingRequest == null)
            dentalImagingRequest.setPatientId(AppConstants.SELECTED_PATIENTS_USER_ID);

        // Typed details are used only when no patient is selected and both the mobile number and
        // the name are filled in; otherwise the selected patient's name and mobile number are
        // sent.
        if (selectedPatient == null && !CommonUtils.isNullOrBlank(mobileNumber) && !CommonUtils.isNullOrBlank(patientName)) {
            dentalImagingRequest.setLocalPatientName(patientName);
            dentalImagingRequest.setMobileNumber(mobileNumber);
        } else {
            dentalImagingRequest.setLocalPatientName(selectedPatient.getLocalPatientName());
            dentalImagingRequest.setMobileNumber(selectedPatient.getMobileNumber());
        }

        // The doctor id comes from user, which onItemSelected overwrites with the chosen
        // referring doctor's id and name.
        dentalImagingRequest.setDoctorId(user.getUniqueId());
        dentalImagingRequest.setLocationId(user.getForeignLocationId());
        dentalImagingRequest.setHospitalId(user.getForeignHospitalId());
        // The referring doctor name comes from doctorProfile, which onItemSelected replaces
        // together with the user id.
        dentalImagingRequest.setReferringDoctor(doctorProfile.getFirstNameWithTitle());
        dentalImagingRequest.setClinicalNotes(CommonUtils.getText(editClinicalNotes));
        dentalImagingRequest.setSpecialInstructions(CommonUtils.getText(editInstructions));
        dentalImagingRequest.setType(CreatedByType.DOCTOR.name());

        // If neither box is checked, reportsRequired keeps the copied value, or stays unset for a
        // new request.
        if (reportRequiredCheckbox.isChecked()) {
            dentalImagingRequest.setReportsRequired(true);
        } else if (reportNotRequiredCheckbox.isChecked()) {
            dentalImagingRequest.setReportsRequired(false);
        }


        // Services are replaced with the full current selection of both types, in insertion order.
        dentalImagingRequest.setServices(new ArrayList<DentalImagingService>(selectedServices.values()));

        // Request code 222 matches the branch in onActivityResult that posts the request returned
        // by the lab screen.
        openFragmentWithExtras(CommonOpenUpFragmentType.SELECT_DENTAL_IMAGING_LAB, 222,
                new String[]{"dentalImagingResponse"},
                dentalImagingRequest);
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object selectedObject) {
        switch (popupWindowType) {
            case DOCTOR_LIST:
                if (selectedObject instanceof ClinicDoctorProfile) {
                    ClinicDoctorProfile selectedDoctor = (ClinicDoctorProfile) selectedObject;
                    referringDoctorView.setText(selectedDoctor.getFirstNameWithTitle());
                    user.setUniqueId(selectedDoctor.getUniqueId());
                    user.setFirstName(selectedDoctor.getFirstNameWithTitle());
                    doctorProfile = selectedDoctor;
                }
                break;
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean response = null;
        LoginResponse loginResponse;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                if (loginResponse != null && loginResponse.getUser() != null) {
                    user = loginResponse.getUser();
                    // Null when the shared id does not match a stored patient; updatePatientViews
                    // then shows the select button.
                    selectedPatient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.SELECTED_PATIENTS_USER_ID);

                    doctorProfile = LocalDataServiceImpl.getInstance(app).getClinicDocProfile(user.getUniqueId());
                    clinicDoctors = LocalDataServiceImpl.getInstance(app).getClinicDoctorsList(user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());
                }
                break;
        }

        // Other task types get an empty bean, so a non-null response is always returned.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        // The from-local-after-API flag is copied from the incoming bean onto the returned one.
        response.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        String finalErrorMessage = message;
        if (volleyResponseBean != null) {
            if (!CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
                finalErrorMessage = volleyResponseBean.getErrMsg();
        }
        activity.hideLoading();
        CommonUtils.showToastMessage(activity, finalErrorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_report_required_yes:
                if (isChecked) {
                    reportNotRequiredCheckbox.setChecked(false);
                }
                break;
            case R.id.ch_report_required_no:
                if (isChecked) {
                    reportRequiredCheckbox.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_new_patient:
                togglePatientForm(true);
                break;

            // Reveals the name field, enables it and focuses it for typing.
            case R.id.bt_register_new_patient:
                patientNameView.setVisibility(View.VISIBLE);
                patientNameView.setEnabled(true);
                focusViewAndMoveCursorToEnd(patientNameView);
                break;

            // The header and the select button both open the contacts list; its result is handled
            // in onActivityResult.
            case R.id.container_patient_profile_header:
            case R.id.bt_select_patient:
                openContactsList();
                break;

            case R.id.bt_clear_mobile_number:
                editMobileNumber.setText("");
                break;

            // Submission needs a loaded user and an online state; while offline only a toast is
            // shown and nothing is validated.
            case R.id.container_right_action:
                if (user != null) {
                    CommonUtils.hideKeyboard(activity);
                    if (AppConstants.isOnline) {
                        validateAndSubmit();
                    } else {
                        CommonUtils.showToast(activity, R.string.user_offline);
                    }
                }
                break;

            // Collects the already chosen 2D services so that the selection screen opens with them
            // preselected. A null type is matched as an empty string and skipped.
            case R.id.layout_2d_service:
                List<DentalImagingService> selected2dServiceList = new ArrayList<>();
                if (!CommonUtils.isNullOrEmptyMap(selectedServices))
                    for (DentalImagingService service : selectedServices.values()) {
                        String serviceType = service.getType();
                        switch (serviceType == null ? "" : serviceType) {
                            case "2D":
                                selected2dServiceList.add(service);
                                break;
                        }


                    }
                openServiceSelection(DentalImagingServiceType.SERVICE_2D, selected2dServiceList, services2d);
                break;
            // Same as the 2D case but collects entries whose type is "3D" and passes the 3D
            // catalogue.
            case R.id.layout_3d_service:
                List<DentalImagingService> selected3dServiceList = new ArrayList<>();

                if (!CommonUtils.isNullOrEmptyMap(selectedServices))
                    for (DentalImagingService service : selectedServices.values()) {
                        String serviceType = service.getType();
                        switch (serviceType == null ? "" : serviceType) {
                            case "3D":
                                selected3dServiceList.add(service);
                                break;
                        }


                    }
                openServiceSelection(DentalImagingServiceType.SERVICE_3D, selected3dServiceList, services3d);
                break;
        }
    }

    /**
     * Opens the service selection screen with request code 218. The extras are, in key order, the
     * current choices, the type's ordinal, that type's catalogue map and the imaging data.
     * onActivityResult turns the ordinal back into the type with values()[position].
     */
    public final void openServiceSelection(DentalImagingServiceType selected2dService, List<DentalImagingService> service, LinkedHashMap<String, DentalImagingService> mServices) {
        openFragmentWithExtras(CommonOpenUpFragmentType.SELECT_DENTAL_SERVICE, 218,
                new String[]{"dentalDiagnosticService",
                        "dentalDiagnosticServiceType",
                        DENTAL_IMAGING_SERVICES_KEY,
                        SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE},
                service,
                selected2dService.ordinal(),
                mServices, dataResponse);
    }

    /**
     * Starts the contacts list in a new host activity with request code 172.
     */
    public final void openContactsList() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.CONTACTS_LIST.ordinal());
        intent.putExtra("isInHomeActivity", false);
        startActivityForResult(intent, 172);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 119 is checked before any request code, so any screen returning it reloads
        // the patient from the shared id without the missing-patient broadcast.
        if (resultCode == 119)
            loadSelectedPatient(false);
        else if (requestCode == 218) {
            if (resultCode == 229 && data != null) {
                LinkedHashMap<String, DentalImagingService> services = Parcels.unwrap(data.getParcelableExtra("selectedDentalServices"));
                // A missing extra defaults to 0, the first type constant.
                int position = data.getIntExtra("dentalDiagnosticServiceType", 0);
                selectedServiceType = DentalImagingServiceType.values()[position];
                // Drop the previously selected services of the returned type before adding the new selection
                switch (selectedServiceType) {
                    case SERVICE_2D:
                        if (!CommonUtils.isNullOrEmptyMap(selectedServices)) {
                            Iterator<String> iterator = selectedServices.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (selectedServices.containsKey(key)) {
                                    if (selectedServices.get(key).getType().equals("2D")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        break;
                    case SERVICE_3D:
                        if (!CommonUtils.isNullOrEmptyMap(selectedServices)) {
                            Iterator<String> iterator = selectedServices.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (selectedServices.containsKey(key)) {
                                    if (selectedServices.get(key).getType().equals("3D")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        break;
                }
                // Only entries of the returned type are replaced. For example, a selection of {a:
                // 2D, b: 3D} followed by a returned 2D map {c} gives {b, c}. A returned key
                // already present overwrites its entry.
                selectedServices.putAll(services);
                updateSelectedServicesText(selectedServices);
            }
        } else if (requestCode == 222) {
            if (resultCode == 223 && data != null) {
                // The request built by submitRequest, possibly changed by the lab screen, is
                // posted; the ADD_DENTAL_IMAGING_REQUEST response then stores it and closes the
                // screen.
                DentalImagingRequest request = Parcels.unwrap(data.getParcelableExtra("dentalImagingResponse"));
                activity.showLoading(false);
                WebDataServiceImpl.getInstance(this.app).addEditDentalImagingRequest(DentalImagingResponse.class,
                        WebServiceType.ADD_DENTAL_IMAGING_REQUEST,
                        request, this, this);
            }

        }
    }

    /**
     * Joins the 2D names with commas and no spaces, for example "A,B", into the 2D text view, and
     * redraws the 3D services as rows. Entries with a null type are ignored.
     */
    public final void updateSelectedServicesText(LinkedHashMap<String, DentalImagingService> services) {
        ArrayList<DentalImagingService> selected3dServiceList = new ArrayList<>();

        String selectedServiceString = "";
        for (DentalImagingService service : services.values()) {
            if (service.getType() != null) {

                String serviceType = service.getType();
                switch (serviceType) {
                    case "2D":
                        if (CommonUtils.isNullOrBlank(selectedServiceString)) {
                            selectedServiceString = service.getServiceName();
                        } else {
                            selectedServiceString = selectedServiceString + "," + service.getServiceName();
                        }
                        break;
                    case "3D":
                        selected3dServiceList.add(service);
                        populate3dServices(selected3dServiceList);
                        break;
                }
            }
        }
        // This final call also clears the 3D rows when the selection has no 3D services.
        populate3dServices(selected3dServiceList);
        service2dNameView.setText(selectedServiceString);
    }

    /**
     * Removes all existing rows, then inflates one row per service with its name and one sample
     * detail line.
     */
    public final void populate3dServices(ArrayList<DentalImagingService> selected3dServiceList) {
        container3dService.removeAllViews();
        for (DentalImagingService dentalImagingService : selected3dServiceList) {
            LinearLayout container3dService = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_3d_service_name, null);
            TextView serviceName = (TextView) container3dService.findViewById(R.id.tv_3d_service_name);
            TextView service3dSample = (TextView) container3dService.findViewById(R.id.tv_3d_service_sample_detail);
            serviceName.setText(dentalImagingService.getServiceName());
            setSampleDetail(service3dSample, dentalImagingService);
            this.container3dService.addView(container3dService);
        }
    }

    /**
     * Shows only the first non-blank detail, checked in order: arch, quadrant, tooth numbers,
     * field of view, instruction. For example, a service with both an arch and a FOV shows only
     * the arch line.
     */
    public final void setSampleDetail(TextView serviceName, DentalImagingService dentalImagingService) {
        if (!CommonUtils.isNullOrBlank(dentalImagingService.getCbctarch())) {
            String text = activity.getResources().getString(R.string.cbct_arch_with_colon) + " "
                    + CommonUtils.getFormattedText(dentalImagingService.getCbctarch());
            serviceName.setText(text);
            serviceName.setVisibility(View.VISIBLE);
            return;
        }

        if (!CommonUtils.isNullOrBlank(dentalImagingService.getCbctquadrant())) {
            String text = activity.getResources().getString(R.string.cbct_quadrant_with_colon) + " " + CommonUtils.getFormattedText(dentalImagingService.getCbctquadrant());
            serviceName.setText(text);
            serviceName.setVisibility(View.VISIBLE);
            return;
        }

        if (!CommonUtils.isNullOrEmptyList(dentalImagingService.getToothNumber())) {
            String text = activity.getResources().getString(R.string.tooth_no_with_colon) + " " + CommonUtils.getCommaSeparatedText(dentalImagingService.getToothNumber());
            serviceName.setText(text);
            serviceName.setVisibility(View.VISIBLE);
            return;
        }

        if (!CommonUtils.isNullOrBlank(dentalImagingService.getFov())) {
            String text = activity.getResources().getString(R.string.fov_with_colon) + " " + CommonUtils.getFormattedText(dentalImagingService.getFov());
            serviceName.setText(text);
            serviceName.setVisibility(View.VISIBLE);
            return;
        }

        if (!CommonUtils.isNullOrBlank(dentalImagingService.getInstruction())) {
            String text = activity.getResources().getString(R.string.instruction_with_colon) + " " + CommonUtils.getFormattedText(dentalImagingService.getInstruction());
            serviceName.setText(text);
            serviceName.setVisibility(View.VISIBLE);
            return;
        }

        // With none of the details set, the line is emptied and removed from the layout.
        serviceName.setText("");
        serviceName.setVisibility(View.GONE);

    }

    /**
     * Showing the form hides the add button and focuses the mobile field. Hiding it clears both
     * inputs and the shared patient id.
     */
    public final void togglePatientForm(boolean showForm) {
        if (showForm) {
            addNewPatientContainer.setVisibility(View.VISIBLE);
            addNewPatientButton.setVisibility(View.GONE);

            focusViewAndMoveCursorToEnd(editMobileNumber);
        } else {
            addNewPatientContainer.setVisibility(View.GONE);
            addNewPatientButton.setVisibility(View.VISIBLE);

            editMobileNumber.setText("");
            patientNameView.setText("");
            AppConstants.SELECTED_PATIENTS_USER_ID = null;
        }
    }

    /**
     * Showing the profile hides the add-new form; hiding it nulls selectedPatient, clears the
     * header views and brings back the select button.
     */
    public final void showPatientProfile(boolean showProfile) {
        if (showProfile) {
            togglePatientForm(false);
            containerPatientProfileHeader.setVisibility(View.VISIBLE);
            selectPatientButton.setVisibility(View.GONE);
        } else {
            selectedPatient = null;
            clearPatientHeaderViews(rootView);

            containerPatientProfileHeader.setVisibility(View.GONE);
            selectPatientButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the rules in order and reports only the first failure; if none fail, it submits with
     * the trimmed mobile number and name. invalidViews is passed on empty.
     */
    public final void validateAndSubmit() {
        ArrayList<View> invalidViews = new ArrayList<>();

        String error = null;

        String phoneNumber = String.valueOf(editMobileNumber.getText()).trim();
        String patientName = String.valueOf(patientNameView.getText()).trim();

        // For example, with no selected patient, a valid mobile number and a blank name, the first
        // three checks pass and the name rule fails.
        if (selectedPatient == null && CommonUtils.isNullOrBlank(phoneNumber) && CommonUtils.isNullOrBlank(patientName)) {
            error = getResources().getString(R.string.please_select_patient_or_add_new);
        } else if (selectedPatient == null && CommonUtils.isNullOrBlank(phoneNumber)) {
            error = getResources().getString(R.string.please_enter_mobile_no);
        } else if (!CommonUtils.isNullOrBlank(phoneNumber) && !CommonUtils.isValidMobileNumber(phoneNumber)) {
            error = getResources().getString(R.string.please_enter_valid_mobile_no_or_select_existing_patient);
        } else if (!CommonUtils.isNullOrBlank(phoneNumber) && CommonUtils.isNullOrBlank(patientName)) {
            error = getResources().getString(R.string.please_enter_patient_name_or_select_existing_patient);
        } else if (selectedPatient != null && CommonUtils.isNullOrBlank(selectedPatient.getMobileNumber())) {
            error = getResources().getString(R.string.mobile_no_not_found);
        } else if (CommonUtils.isNullOrEmptyMap(selectedServices)) {
            error = getResources().getString(R.string.please_select_services);
        }

        if (CommonUtils.isNullOrBlank(error)) {
            submitRequest(patientName, phoneNumber);
        } else {
            ViewUtils.showValidationError(activity, rootView, invalidViews, error);
        }

    }
}
