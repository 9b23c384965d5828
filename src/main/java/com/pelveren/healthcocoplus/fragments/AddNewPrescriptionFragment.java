/*
 * Hosts the screen for writing a new prescription or editing a saved one for the selected patient,
 * holding the drugs, lab tests, advice and date. It reads its launch extras and arguments, then
 * loads the doctor, patient and any saved prescription off the main thread. onResponse then fills
 * the form, fetching the patient profile first if it is not stored locally. The drug list lives in
 * a child SelectedDrugItemsListFragment, which reports its state back through updateDrugCount,
 * while lab tests are drawn directly into a container here. Picker screens return their choices
 * through onActivityResult. Saving validates, builds a PrescriptionRequest and posts it; on
 * success the result is cached, broadcast and handed back to the host activity, which is then
 * closed.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.DrugInteractions;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.AddAdviceDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.PrescriptionPermissionType;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;
import com.pelveren.healthcocoplus.enums.VisitIdType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.ScrollViewWithHeaderNewPrescriptionLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.DateUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.AppConstants;
import androidx.fragment.app.FragmentTransaction;
import unnamed.AppLogger;
import unnamed.SelectedDrugItemsListener;
import unnamed.NetworkUnavailableListener;

/**
 * Acts as click listener, web response and error listener, local background task callback, and
 * drug-list listener, so most flows come back through onResponse, onClick or onActivityResult.
 */
public class AddNewPrescriptionFragment extends PelveRenFragment
        implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, SelectedDrugItemsListener, LoadMoreListener,
        NetworkUnavailableListener {
    public User doctorUser;
    public RegisteredPatientDetailsUpdated patient;
    public SelectedDrugItemsListFragment selectedDrugsFragment;
    /**
     * Saved prescription loaded in doInBackground when prescriptionId is set; it stays null for a
     * new prescription.
     */
    public Prescription prescription;
    /**
     * Id of the prescription being edited or cloned; blank means a new prescription, which
     * isVisitMode and savePrescription both test.
     */
    public String prescriptionId;
    public boolean hidePatientHeader;
    /**
     * Set by showDiagnosticTests and read with drugsListOpen to decide whether the "nothing
     * selected" text shows: it is visible only when both lists are empty.
     */
    public boolean hasDiagnosticTests;
    public boolean drugsListOpen;
    /* Views for scroll header container */

    public LinearLayout headerLayout;
    public LinearLayout headerOneLayout;
    public LinearLayout headerTwoLayout;
    public TextView currentDateText;
    public Button addTemplateButton;
    public Button addDrugButton;
    public LinearLayout addLabTestLayout;
    public Button addLabTestButton;
    public EditText adviceEditText;
    public ImageView moreInfoImage;
    public LinearLayout diagnosticTestsContainer;
    public LinearLayout diagnosticTestsListParent;
    public LinearLayout drugsListParent;
    /**
     * Always replaced by the list given to showDiagnosticTests, so it may become null; the delete
     * dialog removes from this same list.
     */
    public List<DiagnosticTest> diagnosticTests = new ArrayList<>();
    public LinearLayout patientInfoLayout;
    public TextView noDrugLabSelectedText;
    public LinearLayout emrDateLayout;
    public TextView dateText;
    public boolean isFromVisit;
    public boolean inDischargeSummary;
    public FloatingActionButton addFab;
    public ScrollViewWithHeaderNewPrescriptionLayout scrollContainer;
    /**
     * When true, an existing prescriptionId is used to prefill the form but is not sent as the
     * unique id, so the save creates a new record.
     */
    public boolean isFromClone;
    public Button headerInteractionButton;
    public Button headerTwoInteractionButton;

    /**
     * Called by the child drug list when its visibility or count changes; it keeps the drugs
     * sub-header and the empty text in step with the lab-test state.
     */
    @Override
    public void updateDrugCount(boolean isVisible, int drugCount) {
        if (isVisible) {
            drugsListOpen = true;
            noDrugLabSelectedText.setVisibility(View.GONE);
            drugsListParent.setVisibility(View.VISIBLE);
            scrollContainer.setSubHeaderVisible(headerTwoLayout, true);
        } else {
            drugsListOpen = false;
            drugsListParent.setVisibility(View.GONE);
            scrollContainer.setSubHeaderVisible(headerTwoLayout, false);
            // The empty text and header reset are applied only if no lab tests are shown either,
            // since the text covers both lists.
            if(!hasDiagnosticTests) {
                noDrugLabSelectedText.setVisibility(View.VISIBLE);
                scrollContainer.resetHeaders(false);
            }
        }
        // The header-two interaction button needs at least two drugs: a count of 1 hides it, a
        // count of 2 or more shows it.
        if(drugCount>1)
            headerTwoInteractionButton.setVisibility(View.VISIBLE);
        else
            headerTwoInteractionButton.setVisibility(View.GONE);
    }

    @Override
    public void onFloatingMenuOptionSelected(Object obj) {
        if (obj != null && obj instanceof FloatingMenuOptionsType) {
            FloatingMenuOptionsType floatingMenuOptionsType = (FloatingMenuOptionsType) obj;
            switch (floatingMenuOptionsType) {
                case TEMPLATE:
                    openFragmentWithData(CommonOpenUpFragmentType.TEMPLATE_LIST, null, 102);
                    break;
                case DRUG:
                    openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 102);
                    break;
                case LAB_TEST:
                    openDiagnosticTestsList();
                    break;
            }
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                // Tagged FRAGMENT_INITIALISATION, the case onResponse uses to go on to fill the
                // form.
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);

                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    doctorUser = loginResponse.getUser();
                }
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                if (!CommonUtils.isNullOrBlank(prescriptionId)) {
                    prescription = LocalDataServiceImpl.getInstance(app).getPrescription(prescriptionId);
                }
                break;
        }
        // Any other task type yields an empty response, so the isFromLocalAfterApiSuccess flag can
        // still be copied across.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public User getUser() {
        return doctorUser;
    }

    /**
     * A visit id is attached only when prescriptionId is blank, so edits and clones keep whatever
     * the server already holds; the reply comes back to onResponse as ADD_PRESCRIPTION or
     * UPDATE_PRESCRIPTION.
     */
    public final void savePrescription() {
        activity.showLoading(false);
        PrescriptionRequest prescriptionRequest = buildPrescriptionRequest();
        if (CommonUtils.isNullOrBlank(prescriptionId)) {
            prescriptionRequest.setVisitId(CommonUtils.getVisitId(VisitIdType.PRESCRIPTION));
        }
        WebDataServiceImpl.getInstance(app).addPrescription(Prescription.class, prescriptionRequest, this, this);
    }

    /**
     * The tapped delete button carries its DiagnosticTest as its tag, set in showDiagnosticTests,
     * and its parent is that test's row.
     */
    public final void showDeleteDiagnosticTestDialog(final View view, int titleRes) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.confirm);
        alertDialog.setMessage(titleRes);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (view.getId() == R.id.bt_delete_diagnostic_test) {
                                DiagnosticTest diagnosticTest = (DiagnosticTest) view.getTag();
                                // The test is removed from both the list and the container, so the
                                // request built later matches what is on screen.
                                diagnosticTests.remove(diagnosticTest);
                                diagnosticTestsContainer.removeView((View) view.getParent());
                                // Once the last test is gone, showDiagnosticTests is rerun with
                                // the empty list to hide the lab sub-header and perhaps show the
                                // empty text.
                                if (CommonUtils.isNullOrEmptyList(diagnosticTests)) {
                                    showDiagnosticTests(diagnosticTests);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        alertDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Asks for confirmation before the network call; only "yes" triggers fetchDrugInteractions.
     */
    public final void showDrugInteractionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.confirm);
        alertDialog.setMessage(getResources().getString(R.string.confirm_drug_interaction));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fetchDrugInteractions();
                    }
                });
        alertDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Returns 0 when the prescription can be saved, or the string resource of the alert otherwise.
     * It fails only when both the drug list and the test list are empty: one drug with no tests,
     * or one test with no drugs, returns 0.
     */
    public int validateDrugsAndTests() {
        // Relies on selectedDrugsFragment, which exists only after populateFields has run.
        if (CommonUtils.isNullOrEmptyList(selectedDrugsFragment.getDrugItemsForSave())) {
            if (CommonUtils.isNullOrEmptyList(diagnosticTests)) {
                return R.string.alert_add_drugs;
            }
        }
        return 0;
    }

    public final void fetchDrugInteractions() {
        activity.showLoading(true);
        // The reply reaches onResponse as GET_DRUG_INTERACTIONS; the patient's user id and the
        // drug list's interaction requests form the query.
        WebDataServiceImpl.getInstance(app).getDrugsInteractionResponse(DrugInteractions.class, patient.getUserId(), selectedDrugsFragment.getDrugInteractionRequests(), this, this);
    }

    /**
     * Needs doctorUser to be set; onResponse calls this only after checking it, and the reply
     * arrives as GET_PATIENT_PROFILE.
     */
    public final void fetchPatientProfile() {
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppConstants.selectedPatientId, doctorUser.getUniqueId(), doctorUser.getForeignLocationId(),
                doctorUser.getForeignHospitalId(), this, this);
    }

    public PrescriptionRequest buildPrescriptionRequest() {
        PrescriptionRequest prescriptionRequest = new PrescriptionRequest();
        AppLogger.debug(className, "Selected patient " + patient.getLocalPatientName());
        prescriptionRequest.setPatientId(patient.getUserId());
        // The chosen date is parsed with the same dd/MM/yyyy pattern that showDatePicker writes;
        // if none was chosen, the current time is used.
        if (!CommonUtils.isNullOrBlank(dateText.getText().toString())) {
            prescriptionRequest.setCreatedTime(DateUtils.getMillisFromFormattedDate("dd/MM/yyyy", String.valueOf(dateText.getText())));
        } else {
            prescriptionRequest.setCreatedTime(DateUtils.getCurrentTimeMillis());
        }
        prescriptionRequest.setDoctorId(doctorUser.getUniqueId());
        prescriptionRequest.setLocationId(doctorUser.getForeignLocationId());
        prescriptionRequest.setHospitalId(doctorUser.getForeignHospitalId());
        prescriptionRequest.setItems(selectedDrugsFragment.getDrugItemsForSave());
        prescriptionRequest.setDiagnosticTests(diagnosticTests);
        prescriptionRequest.setAdvice(CommonUtils.getTextFromEditText(adviceEditText));
        // The unique id is sent only when editing an existing prescription; a clone or a new
        // prescription leaves it unset so the server stores a new one.
        if (!CommonUtils.isNullOrBlank(prescriptionId) && !isFromClone) {
            prescriptionRequest.setUniqueId(prescriptionId);
        }
        return prescriptionRequest;
    }

    /**
     * findViews must run first, because the listener and header setup that follow use the views it
     * assigns; the local load then continues in doInBackground.
     */
    public void loadInitialData() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
        setupScrollHeader();
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);

    }

    /**
     * Called once both doctor and patient are known, either straight from the local load or after
     * the profile fetch.
     */
    public final void populateFields() {
        currentDateText.setText(DateUtils.getCurrentFormattedDate());

        // The date field shows the saved creation time when editing; otherwise it stays empty and
        // buildPrescriptionRequest falls back to now.
        if (null != prescription && null != prescription.getCreatedTime()) {
            dateText.setText(DateUtils.getFormattedDate(prescription.getCreatedTime()));
        }

        if (null != prescription && !CommonUtils.isNullOrBlank(prescription.getAdvice())) {
            adviceEditText.setText(prescription.getAdvice());
        }

        // The child drug list is created here, so selectedDrugsFragment is null until this point.
        setupDrugListFragment();

        if (!inDischargeSummary) {
            noDrugLabSelectedText.setText(R.string.no_drug_lab_selected);
        } else {
            noDrugLabSelectedText.setText(R.string.no_drug_selected);
        }

        // The lab section is shown only when the doctor's UI permissions include the LAB
        // prescription permission; it is never shown inside a discharge summary, and without
        // permissions the visibility set in findViews stays.
        if (doctorUser.getUiPermissions() != null && !inDischargeSummary)
            updateLabTestSection(doctorUser.getUiPermissions().getPrescriptionPermissions().contains(PrescriptionPermissionType.LAB.getValue()));
    }

    /**
     * When shown, this also draws any tests saved on the prescription, or the empty state for a
     * new one.
     */
    public final void updateLabTestSection(boolean showLabTest) {
        if (showLabTest) {
            addLabTestLayout.setVisibility(View.VISIBLE);
            // If there are some saved diagnostic types for the prescription show them
            if (null != prescription) {
                showDiagnosticTests(Prescription.getDiagnosticTestsList(prescription.getDiagnosticTests()));
            } else {
                showDiagnosticTests(null);
            }
        } else {
            addLabTestLayout.setVisibility(View.GONE);
        }
    }

    public void setClickListeners() {
        addDrugButton.setOnClickListener(this);
        addTemplateButton.setOnClickListener(this);
        addLabTestButton.setOnClickListener(this);
        headerInteractionButton.setOnClickListener(this);
        headerTwoInteractionButton.setOnClickListener(this);
        moreInfoImage.setOnClickListener(this);
        dateText.setOnClickListener(this);
        addFab.setOnClickListener(this);
    }

    /**
     * Registers the main header and then two sub-headers: headerOneLayout is toggled for lab
     * tests, headerTwoLayout for drugs.
     */
    public final void setupScrollHeader() {
        scrollContainer.setMainHeader(headerLayout);
        scrollContainer.addSubHeader(headerOneLayout);
        scrollContainer.addSubHeader(headerTwoLayout);
        scrollContainer.init(activity, this);
    }

    /**
     * The child list gets this fragment as its listener, which is how updateDrugCount is called,
     * and when editing it gets the saved prescription's unique id under "prescriptionId".
     */
    public final void setupDrugListFragment() {
        selectedDrugsFragment = new SelectedDrugItemsListFragment(this);
        Bundle bundle = new Bundle();
        if (null != prescription) {
            bundle.putString("prescriptionId", prescription.getUniqueId());
        }
        selectedDrugsFragment.setArguments(bundle);
        FragmentTransaction fragmentTrasaction = fragmentManager.beginTransaction();
        fragmentTrasaction.add(R.id.layout_selected_drugs_list_fragment, selectedDrugsFragment, selectedDrugsFragment.getClass().getSimpleName());
        fragmentTrasaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            prescriptionId = intent.getStringExtra("prescriptionId");
            // isFromClone arrives wrapped as a Parceler Parcelable and is unwrapped to the boolean
            // field.
            Parcelable clone = intent.getParcelableExtra("isFromClone");
            if (clone != null) {
                isFromClone = Parcels.unwrap(clone);
            }
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            isFromVisit = arguments.getBoolean("isFromVisit", false);
            prescriptionId = arguments.getString("prescriptionId");
            hidePatientHeader = arguments.getBoolean("hidePatientDetailHeader");
            inDischargeSummary = arguments.getBoolean("inDischargeSummary", false);
        }
        loadInitialData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 is shared by the drug, typed drug, template and diagnostics pickers, so the
        // result code tells them apart.
        if (requestCode == 102) {
            if (resultCode == 104 && null != data) {
                DrugItem drugItem = Parcels.unwrap(data.getParcelableExtra("drugDetails"));
                selectedDrugsFragment.addDrugItem2(drugItem);
            } else if (resultCode == 180 && null != data && data.hasExtra("selectedDrugItemOrdinal") && data.hasExtra("drugObject")) {
                // The picker sends the enum's ordinal rather than the enum itself: for example,
                // ordinal 0 maps to the first SelectDrugItemType constant.
                SelectDrugItemType selectedDrugItemType = SelectDrugItemType.values()[data.getIntExtra("selectedDrugItemOrdinal", -1)];
                Object object = Parcels.unwrap(data.getParcelableExtra("drugObject"));
                selectedDrugsFragment.addDrugItemFromType(selectedDrugItemType, object);
            } else if (resultCode == 110 && null != data) {
                TempTemplate tempTemplate = Parcels.unwrap(data.getParcelableExtra("template"));
                selectedDrugsFragment.addDrugItems(tempTemplate.getItems());
            } else if (resultCode == 164) {
                List<DiagnosticTest> list = Parcels.unwrap(data.getParcelableExtra("diagnostics_list"));
                showDiagnosticTests(list);
                selectedDrugsFragment.refreshAdapter();
            }

        } else if (requestCode == 232) {
            if (resultCode == 233 && data != null) {
                String advice = data.getStringExtra("adviceString");
                adviceEditText.setText(CommonUtils.getValidString(advice));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The save button belongs to the host activity and reaches this handler through
            // setSaveClickListener in findViews.
            case R.id.bt_save:
                savePrescriptionWithValidation();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.bt_add_template:
                openFragmentWithData(CommonOpenUpFragmentType.TEMPLATE_LIST, null, 102);
                break;
            case R.id.bt_add_drug:
                openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 102);
                break;
            case R.id.bt_add_lab_test:
                openDiagnosticTestsList();
                break;
            case R.id.bt_add:
                activity.showFloatingButtonDialog(this, PopupWindowType.ADD_PRESCRIPTION.getList());
                break;
            case R.id.iv_more_info:
                // The current advice is passed in so the dialog opens with it, and the target
                // fragment makes the dialog's result come back to onActivityResult with code 232.
                Bundle bundle = new Bundle();
                if (!CommonUtils.isNullOrBlank(adviceEditText.getText().toString())) {
                    bundle.putString("adviceString", adviceEditText.getText().toString());
                }
                AddAdviceDialogFragment advicePopUpDialogFragment = new AddAdviceDialogFragment();
                advicePopUpDialogFragment.setArguments(bundle);
                advicePopUpDialogFragment.setTargetFragment(this, 232);
                advicePopUpDialogFragment.show(activity.getSupportFragmentManager(), AddAdviceDialogFragment.class.getSimpleName());
                break;
            // Delete buttons are the per-row buttons inflated in showDiagnosticTests, each tagged
            // with its test.
            case R.id.bt_delete_diagnostic_test:
                showDeleteDiagnosticTestDialog(view, R.string.confirm_remove_diagnostic_test);
                break;
            // Both interaction buttons, in the main header and in the drug sub-header, lead to the
            // same confirmation.
            case R.id.bt_header_interaction:
            case R.id.bt_header_two_interaction:
                showDrugInteractionDialog();
                AppLogger.debug(className, "Interactions Clicked");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is assigned before the base call and is then used by findViews and the patient
        // header binding.
        rootView = layoutInflater.inflate(R.layout.fragment_add_new_prescription, viewGroup, false);
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String str) {
        // The server's message is shown when present, otherwise a generic error; in both cases the
        // loading indicator is cleared.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            CommonUtils.showToast(activity, volleyResponseBean.getErrMsg());
        } else {
            CommonUtils.showToast(activity, this.getResources().getString(R.string.error));
        }

        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
    }

    @Override
    public boolean isVisitMode() {
        return CommonUtils.isNullOrBlank(prescriptionId);
    }

    public void findViews() {
        scrollContainer = rootView.findViewById(R.id.sv_container);
        headerLayout = rootView.findViewById(R.id.tv_header);
        headerOneLayout = rootView.findViewById(R.id.tv_header_one);
        headerTwoLayout = rootView.findViewById(R.id.tv_header_two);
        currentDateText = rootView.findViewById(R.id.tv_current_date);
        addTemplateButton = rootView.findViewById(R.id.bt_add_template);
        addDrugButton = rootView.findViewById(R.id.bt_add_drug);
        addLabTestButton = rootView.findViewById(R.id.bt_add_lab_test);
        adviceEditText = rootView.findViewById(R.id.edit_advice);
        moreInfoImage = rootView.findViewById(R.id.iv_more_info);
        addLabTestLayout = rootView.findViewById(R.id.layout_button_add_lab_test);
        diagnosticTestsContainer = rootView.findViewById(R.id.container_diagnostic_tests);
        diagnosticTestsListParent = rootView.findViewById(R.id.parent_diagnostic_tests_list);
        drugsListParent = rootView.findViewById(R.id.parent_drugs_list);
        patientInfoLayout = rootView.findViewById(R.id.layout_patient_image_gender_age);
        noDrugLabSelectedText = rootView.findViewById(R.id.tv_no_drug_lab_selected);
        emrDateLayout = rootView.findViewById(R.id.layout_emr_date_select);
        dateText = rootView.findViewById(R.id.tv_date);
        addFab = rootView.findViewById(R.id.bt_add);
        if (hidePatientHeader) {
            patientInfoLayout.setVisibility(View.GONE);
        } else
            patientInfoLayout.setVisibility(View.VISIBLE);

        // The interaction buttons are looked up inside their own header layouts, not from the root
        // view.
        headerInteractionButton = headerLayout.findViewById(R.id.bt_header_interaction);
        headerTwoInteractionButton = headerTwoLayout.findViewById(R.id.bt_header_two_interaction);

        // The host must be a CommonOpenUpActivity, since the save button lives there.
        CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
        commonOpenUpActivity.setSaveClickListener(this);

        if (inDischargeSummary) {
            addLabTestLayout.setVisibility(View.GONE);
        } else {
            addLabTestLayout.setVisibility(View.VISIBLE);
        }

        // The date picker row is hidden when the form is opened from a visit or a discharge
        // summary, so the created time then comes from the saved date or the current time.
        if (isFromVisit || inDischargeSummary) {
            emrDateLayout.setVisibility(View.GONE);
        } else {
            emrDateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the lab test rows from scratch; the container is cleared first so repeated calls do
     * not duplicate rows.
     */
    public final void showDiagnosticTests(List<DiagnosticTest> list) {
        diagnosticTests = list;
        View diagnosticTestView;
        diagnosticTestsContainer.removeAllViews();
        if (!CommonUtils.isNullOrEmptyList(list)) {
            noDrugLabSelectedText.setVisibility(View.GONE);
            hasDiagnosticTests = true;
            diagnosticTestsListParent.setVisibility(View.VISIBLE);
            scrollContainer.setSubHeaderVisible(headerOneLayout, true);
            for (DiagnosticTest diagnosticTest : list) {
                diagnosticTestView = activity.getLayoutInflater().inflate(R.layout.item_selected_diagnostic, null);
                TextView testNameText = diagnosticTestView.findViewById(R.id.tv_test_name);
                ImageButton testDeleteButton = diagnosticTestView.findViewById(R.id.bt_delete_diagnostic_test);
                testNameText.setText(CommonUtils.getValidString(diagnosticTest.getTestName()));
                testDeleteButton.setTag(diagnosticTest);
                testDeleteButton.setOnClickListener(this);
                diagnosticTestsContainer.addView(diagnosticTestView);
            }
        } else {
            // The empty text is shown only when the drug list is also closed, matching the rule in
            // updateDrugCount.
            if(!drugsListOpen) {
                noDrugLabSelectedText.setVisibility(View.VISIBLE);
            }
            diagnosticTestsListParent.setVisibility(View.GONE);
            scrollContainer.setSubHeaderVisible(headerOneLayout, false);
            if (null != selectedDrugsFragment) {
                selectedDrugsFragment.refreshAdapter();
            }
        }
    }

    public final void showDatePicker() {
        // Starts the picker from the current date given by DateUtils, copied into a fresh
        // Calendar.
        Calendar calendar = DateUtils.getCalendar("dd/MM/yyyy");
        Calendar tempCal = Calendar.getInstance();
        tempCal = DateUtils.copyDate(tempCal, calendar);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports a zero-based month, which is passed as is to
                // DateUtils.formatDate along with a zero time, and the result is written in the
                // same dd/MM/yyyy pattern that buildPrescriptionRequest parses.
                dateText.setText(DateUtils.formatDate("dd/MM/yyyy", year, monthOfYear, dayOfMonth, 0, 0, 0));
            }
        }, tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The current tests are passed in, when any exist, so the picker knows the selection; it
     * replies under request 102 with result code 164.
     */
    public final void openDiagnosticTestsList() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.DIAGNOSTICS_TESTS_LIST.ordinal());
        if (!CommonUtils.isNullOrEmptyList(diagnosticTests)) {
            intent.putExtra("diagnostics_list", Parcels.wrap(diagnosticTests));
        }
        startActivityForResult(intent, 102);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                // Without a stored doctor there are no ids to ask for the profile with, so the
                // form is not filled and only the loading is hidden. If the local store lacks the
                // patient, the patient profile is fetched from the server, and populateFields runs
                // when it arrives.
                if (null == doctorUser)
                    break;
                if (null == patient) {
                    fetchPatientProfile();
                } else {
                    populateFields();
                    bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, doctorUser);
                }

                break;
            case GET_PATIENT_PROFILE:
                // The fetched profile is cached locally before the form is filled, so a later
                // local load can find the patient.
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof RegisteredPatientDetailsUpdated) {
                    patient = (RegisteredPatientDetailsUpdated) volleyResponseBean.getData();
                    LocalDataServiceImpl.getInstance(app).addPatient(patient);
                    populateFields();
                    bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, doctorUser);
                }

                break;
            case ADD_PRESCRIPTION:
            case UPDATE_PRESCRIPTION:
                // On a successful save the prescription is cached, its visit id stored for later
                // prescriptions, listeners are told, and the host returns result code 103 with the
                // new unique id.
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof Prescription) {
                    Prescription prescription = (Prescription) volleyResponseBean.getData();
                    LocalDataServiceImpl.getInstance(app).addPrescription(prescription);
                    CommonUtils.saveVisitId(VisitIdType.PRESCRIPTION, prescription.getVisitId());
                    broadcastPrescriptionSaved(prescription.getUniqueId());
                    Intent in = new Intent();
                    in.putExtra("prescriptionId", prescription.getUniqueId());
                    activity.setResult(103, in);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;
            case GET_DRUG_INTERACTIONS:
                // Any interactions are shown as one message; an empty list shows a "none found"
                // dialog instead.
                if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                    showDrugInteractions((ArrayList<DrugInteractions>) volleyResponseBean.getDataList());
                } else {
                    CommonUtils.showInfoDialog(activity, R.string.title_no_interactions_found, R.string.msg_no_interactions_found);
                }
                break;
        }
        // Every response type, handled or not, ends by hiding the loading indicator.
        activity.hideLoading();
    }

    /**
     * Sends two local broadcasts: one asks the visit list to refresh from local data, the other
     * carries the saved prescription's unique id.
     */
    public final void broadcastPrescriptionSaved(final String prescriptionUniqueId) {
        CommonUtils.sendLocalBroadcasts(app, new ArrayList<String>() {
            {
                add("com.pelveren.VISITS_LIST_FROM_LOCAl");
            }
        });

        Intent intent;
        try {
            intent = new Intent("com.pelveren.PRESCRIPTION_USING_PRESCRIPTION_ID");
            intent.putExtra("prescriptionId", prescriptionUniqueId);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDrugInteractions(ArrayList<DrugInteractions> drugInteractions) {
        // Each interaction's text is followed by a newline: two interactions "A" and "B" give
        // "A\nB\n".
        String interactionText = "";
        for (DrugInteractions interaction : drugInteractions) {
            interactionText += interaction.getText() + "\n";
        }
        CommonUtils.showMessageDialog(activity, interactionText);
    }

    /**
     * Validation returns 0 to allow saving; any other value is the string resource shown as a
     * toast, and nothing is sent.
     */
    public final void savePrescriptionWithValidation() {
        int messsgaeTextId = validateDrugsAndTests();
        if (messsgaeTextId == 0) {
            savePrescription();
        } else {
            CommonUtils.showToastFromResource(activity, messsgaeTextId);
        }
    }
}
