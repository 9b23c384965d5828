/*
 * Builds a treatment entry for the selected patient, keeps its running totals on screen and posts
 * it to the server. onActivityCreated reads the clone, visit and header flags and the treatment
 * being edited, binds views, then runs a background load of the doctor, patient and doctor
 * profile. onResponse then builds the header and embeds a SelectedTreatmentsListFragment, or
 * fetches the patient from the server first. Treatments picked on a list screen return through
 * onActivityResult to that child, and a local broadcast makes the receiver recompute totals into
 * selectedTreatment. Saving validates the child's items, builds a TreatmentRequest and, on
 * success, caches the treatment and returns its id to the caller.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.TreatmentRequest;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.UnitValue;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;
import com.pelveren.healthcocoplus.enums.TreatmentSlorListType;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LocalBackgroundTask;
import unnamed.LoadMoreListener;
import unnamed.NetworkUnavailableListener;
import org.parceler.Parcels;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AddNewTreatmentFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, NetworkUnavailableListener {
    public TextView currentDateText, totalCostText, totalDiscountText, grandTotalText, dateText;
    public Button addAllTreatmentButton, addFeaturedTreatmentButton;
    public LinearLayout amountLayout, emrDateLayout, patientImageLayout;
    public FloatingActionButton addButton;
    /**
     * Treatment being edited or cloned, read from the intent or the arguments. updateTotals
     * creates one when it is null and writes the totals into it, and buildTreatmentRequest reads
     * them back.
     */
    public Treatment selectedTreatment;
    /**
     * Child fragment holding the picked treatment items. It is created only in populateHeader, so
     * updateTotals, validation, onActivityResult and request building depend on the header having
     * been built first.
     */
    public SelectedTreatmentsListFragment selectedTreatmentsFragment;
    /**
     * fromClone decides whether an existing id is sent on save; fromVisit hides the date and
     * amount sections; hidePatientHeader hides the patient image, gender and age block.
     */
    public boolean fromClone, fromVisit, hidePatientHeader;
    public User user;
    public RegisteredPatientDetailsUpdated patient;
    public DoctorProfile doctorProfile;

    @Override
    public void onFloatingMenuOptionSelected(Object selectType) {
        // The instanceof test alone already rejects null; any other menu option is ignored.
        if (selectType != null && selectType instanceof FloatingMenuOptionsType) {
            FloatingMenuOptionsType type = (FloatingMenuOptionsType) selectType;
            switch (type) {
                case ALL_TREATMENT:
                    // Request code 200 is the one onActivityResult checks to take the chosen
                    // treatment item back.
                    openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.BOTH.ordinal(), 200);
                    break;

                case FEATURED:
                    // CUSTOM opens the featured list, while BOTH in the case above opens the full
                    // one.
                    openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.CUSTOM.ordinal(), 200);
                    break;
            }
        }
    }

    // Recalculates the totals whenever the selected treatments change
    public BroadcastReceiver modifiedValueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTotals();

        }
    };

    /**
     * Set the first time onResume registers the receiver and never cleared, so each instance
     * registers it at most once; onDestroy unregisters it.
     */
    public boolean receiverRegistered = false;


    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean localResultBean = null;
        // Only the initialisation load is handled; any other task type falls through to an empty
        // bean below.
        switch (responseBean.getLocalBackgroundTaskType()) {
            // Loads the doctor, patient and doctor profile from local storage, then tags the
            // result FRAGMENT_INITIALISATION so onResponse builds the header.
            case GET_FRAGMENT_INITIALISATION_DATA: {
                localResultBean = new VolleyResponseBean();
                localResultBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctorData = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctorData != null) {
                    user = doctorData.getUser();
                }
                // The patient is looked up even when no doctor is stored, so user may stay null
                // while patient is set.
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                // The profile is read only when a doctor is known; its specialities later decide
                // which add buttons are offered.
                if (user != null)
                    doctorProfile =  LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
            }
            break;
        }
        if (localResultBean == null)
            localResultBean = new VolleyResponseBean();
        // Carries the caller's flag over to whichever bean is returned, including the empty
        // fallback.
        localResultBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return localResultBean;
    }


    public final void fetchPatientProfile() {

        // Reached only from onResponse when user is non-null; this fragment serves as both the
        // response and the error listener.
        WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId()
                , user.getForeignHospitalId(), this, this);

    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        switch (responseBean.getWebServiceType()) {
            case GET_PATIENT_PROFILE:
                if (responseBean.getData() != null && responseBean.getData() instanceof RegisteredPatientDetailsUpdated) {
                    patient = (RegisteredPatientDetailsUpdated) responseBean.getData();
                    // Caches the fetched patient locally so later local reads find it.
                    LocalDataServiceImpl.getInstance(app).addPatient(patient);
                    if (user != null && patient != null) {
                        populateHeader();
                        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, user);
                        // The featured button is shown only when the specialities contain exactly
                        // "Dentist"; with an empty list it keeps the GONE state set in bindViews.
                        if (!CommonUtils.isEmptyList(doctorProfile.getParentSpecialities())) {
                            if (doctorProfile.getParentSpecialities().contains("Dentist")) {
                                addFeaturedTreatmentButton.setVisibility(View.VISIBLE);
                            } else {
                                addFeaturedTreatmentButton.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                break;

            case FRAGMENT_INITIALISATION:
                // Normal path: both records were found locally, so the header can be built
                // straight away.
                if (user != null && patient != null) {
                    populateHeader();
                    bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, user);
                    if (!CommonUtils.isEmptyList(doctorProfile.getParentSpecialities())) {
                        if (doctorProfile.getParentSpecialities().contains("Dentist")) {
                            addFeaturedTreatmentButton.setVisibility(View.VISIBLE);
                        } else {
                            addFeaturedTreatmentButton.setVisibility(View.GONE);
                        }
                    }
                } else if (user != null) {
                    fetchPatientProfile();
                    return;
                }

                break;
            case ADD_TREATMENT:
                if (responseBean.getData() != null && responseBean.getData() instanceof Treatment) {
                    Treatment treatment = (Treatment) responseBean.getData();
                    LocalDataServiceImpl.getInstance(app).addTreatment(treatment);
                    // Tells other listeners of this action that the stored treatments changed.
                    CommonUtils.sendLocalBroadcast(app, "com.pelveren.TREATMENT_LIST_LOCAL");
                    Intent data = new Intent();
                    data.putExtra("treatmentId", treatment.getUniqueId());
                    // Result 206 with the new treatment's id tells the opening screen the save
                    // succeeded.
                    activity.setResult(206, data);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;

        }
        activity.dismissLoadingDialog();
    }

    public TreatmentRequest buildTreatmentRequest() {
        TreatmentRequest request = new TreatmentRequest();
        request.setTreatments(selectedTreatmentsFragment.getTreatmentItemRequests());
        // The date text is parsed with the same dd/MM/yyyy pattern the date picker writes; an
        // empty field falls back to the current time.
        if (!CommonUtils.isEmptyString(dateText.getText().toString()))
            request.setCreatedTime(DateUtils.parseDate("dd/MM/yyyy", dateText.getText() + ""));
        else
            request.setCreatedTime(DateUtils.getCurrentTime());
        request.setDoctorId(user.getUniqueId());
        request.setHospitalId(user.getForeignHospitalId());
        request.setPatientId(patient.getUserId());
        request.setLocationId(user.getForeignLocationId());
        // Totals come from selectedTreatment, which updateTotals refreshes whenever the item list
        // broadcasts a change.
        request.setTotalCost(selectedTreatment.getTotalCost());
        request.setTotalDiscount(selectedTreatment.getTotalDiscount());
        request.setGrandTotal(selectedTreatment.getGrandTotal());
        request.setTotalDiscount(selectedTreatment.getTotalDiscount());

        // Sending the existing id updates that record; when cloning it is left out so the server
        // stores a new one. The EMR id below is copied in both cases.
        if (selectedTreatment.getUniqueId() != null && !fromClone)
            request.setUniqueId(selectedTreatment.getUniqueId());
        if (selectedTreatment.getUniqueEmrId() != null)
            request.setUniqueEmrId(selectedTreatment.getUniqueEmrId());
        return request;
    }

    public final void populateHeader() {
        // The current-date label always shows today, while the editable date shows the treatment's
        // own creation time when there is one.
        currentDateText.setText(DateUtils.getCurrentDate());
        if (selectedTreatment != null && selectedTreatment.getCreatedTime() != null) {
            dateText.setText(DateUtils.formatDate(selectedTreatment.getCreatedTime()));
        }
        addSelectedTreatmentsFragment();

    }

    public final void showAmounts(Treatment treatment) {
        // Amounts are shown with a rupee sign prefix and CommonUtils.formatAmount.
        totalCostText.setText("\u20b9 " + CommonUtils.formatAmount(treatment.getTotalCost()));
        // With no discount object the discount text keeps whatever it showed before.
        if (treatment.getTotalDiscount() != null)
            totalDiscountText.setText("\u20b9 " + CommonUtils.formatAmount(treatment.getTotalDiscount().getValue()));
        grandTotalText.setText("\u20b9 " + CommonUtils.formatAmount(treatment.getGrandTotal()));
    }

    public final void readTreatmentFromArguments() {
        // The treatment is first taken from the activity's intent extra.
        Object obj = Parcels.unwrap(activity.getIntent().getParcelableExtra("treatment_data"));
        selectedTreatment = (Treatment) obj;
        // When arguments exist, their treatment replaces the one from the intent, and the header
        // flag is read from them too.
        if (getArguments() != null) {
            selectedTreatment = Parcels.unwrap(getArguments().getParcelable("selectedTreatmentItemObject"));
            hidePatientHeader = getArguments().getBoolean("hidePatientDetailHeader");
        }
    }

    public void setListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        addFeaturedTreatmentButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        addAllTreatmentButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    public void initArguments() {
        activity.setTranslucentStatusBar(true);

        Intent intent = activity.getIntent();
        if (intent != null) {
            // The clone flag arrives wrapped with Parceler and is unwrapped into the boolean
            // field.
            Parcelable obj = intent.getParcelableExtra("isFromClone");
            if (obj != null) {
                fromClone = Parcels.unwrap(obj);

            }

        }

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            fromVisit = bundle.getBoolean("isFromVisit", false);
        }

        // Must run before bindViews, which reads hidePatientHeader and fromVisit to set
        // visibilities.
        readTreatmentFromArguments();
        bindViews();
        setListeners();
    }

    public final void addSelectedTreatmentsFragment() {
        // A new child is built each time; it gets the current treatment, if any, under the same
        // key this fragment reads from its own arguments.
        selectedTreatmentsFragment = new SelectedTreatmentsListFragment();
        Bundle bundle = new Bundle();
        if (selectedTreatment != null)
            bundle.putParcelable("selectedTreatmentItemObject", Parcels.wrap(selectedTreatment));
        selectedTreatmentsFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child is added into the list container and tagged with its simple class name.
        transaction.add(R.id.layout_selected_treatment_list_fragment, selectedTreatmentsFragment, selectedTreatmentsFragment.getClass().getSimpleName());
        transaction.commit();

    }

    public void bindViews() {
        currentDateText = (TextView) rootView.findViewById(R.id.tv_current_date);
        totalCostText = (TextView) rootView.findViewById(R.id.tv_total_cost);
        totalDiscountText = (TextView) rootView.findViewById(R.id.tv_total_discount);
        grandTotalText = (TextView) rootView.findViewById(R.id.tv_grand_total);
        addAllTreatmentButton = (Button) rootView.findViewById(R.id.bt_add_all_treatment);
        addFeaturedTreatmentButton = (Button) rootView.findViewById(R.id.bt_add_featured_treatment);
        // Hidden until onResponse checks the doctor's specialities.
        addFeaturedTreatmentButton.setVisibility(View.GONE);
        patientImageLayout = (LinearLayout) rootView.findViewById(R.id.layout_patient_image_gender_age);
        amountLayout = (LinearLayout) rootView.findViewById(R.id.layout_amount);
        emrDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_emr_date_select);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
        if (hidePatientHeader)
            patientImageLayout.setVisibility(View.GONE);
        else
            patientImageLayout.setVisibility(View.VISIBLE);

        // From a visit only the treatment list is shown; the date selector and the amount block
        // are hidden.
        if (fromVisit) {
            emrDateLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
        } else {
            emrDateLayout.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
        }

    }

    public final void showDatePicker() {
        String dateFormat = "dd/MM/yyyy";
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date, with the calendar run through the same dd/MM/yyyy
        // format used elsewhere.
        c = DateUtils.applyDateFormat(c, DateUtils.getDateFormat(dateFormat));

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The chosen date is written back as dd/MM/yyyy text with a zero time, which
                // buildTreatmentRequest later parses.
                dateText.setText(DateUtils.formatDateFromParts("dd/MM/yyyy", year, monthOfYear, dayOfMonth, 0, 0, 0));

            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * Reads the three sums from the child and stores them on selectedTreatment. For example cost
     * 1000, discount 100 and final 900 set totalCost 1000, a discount of value 100 in INR and
     * grandTotal 900, then display all three.
     */
    public final void updateTotals() {
        Double totalCost = selectedTreatmentsFragment.getTotalCost();
        Double totalDiscount = selectedTreatmentsFragment.getTotalDiscount();
        Double grandTotal = selectedTreatmentsFragment.getTotalFinalCost();
        if (selectedTreatment == null)
            selectedTreatment = new Treatment();
        selectedTreatment.setTotalCost(totalCost);
        UnitValue discount = new UnitValue();
        discount.setValue(totalDiscount);
        // The discount is always recorded as a rupee amount, never as a percentage.
        discount.setUnit(UnitType.INR);
        selectedTreatment.setTotalDiscount(discount);
        selectedTreatment.setGrandTotal(grandTotal);
        showAmounts(selectedTreatment);
    }

    /**
     * Returns 0 when the child holds at least one treatment item, otherwise the id of the message
     * string to show.
     */
    public int getValidationMessageId() {
        if (CommonUtils.isEmptyList(selectedTreatmentsFragment.getTreatmentItemList())) {
            return R.string.alert_add_treatment;
        } else {
            return 0;
        }


    }

    public final void submitTreatment() {
        TreatmentRequest request = buildTreatmentRequest();
        // The dialog is dismissed by onResponse on success or by onErrorResponse on failure.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addTreatment(Treatment.class, request, this, this);
    }

    public final void saveTreatment() {
        int validationMsgId = 0;
        validationMsgId = getValidationMessageId();
        // Zero means valid; any other value is a string resource shown as a toast instead of
        // saving.
        if (validationMsgId == 0) {
            submitTreatment();
        } else {
            CommonUtils.showToast(activity, validationMsgId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        // The dialog opened here is dismissed at the end of onResponse, except on the early-return
        // patient fetch path.
        activity.showLoadingDialog(false);
        // Runs the local load on the thread pool, passing this fragment as the callback for the
        // task's result.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the treatment list screen (request 200) that return 199 carry a picked
        // item.
        if (requestCode == 200) {
            if (resultCode == 199) {
                if (data != null) {
                    // The item type travels as an enum ordinal and the item itself as a
                    // Parceler-wrapped object; both go to the child, which owns the list.
                    SelectTreatmentItemType type = SelectTreatmentItemType.values()[data.getIntExtra("selectedTreatmentItemOrdinal", -1)];

                    Object obj = Parcels.unwrap(data.getParcelableExtra("selectedTreatmentItemObject"));
                    selectedTreatmentsFragment.addTreatmentService(type, obj);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // bt_save is the activity's save button, routed here through setSaveClickListener.
            case R.id.bt_save:
                saveTreatment();
                break;

            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.bt_add:
                // With no parent specialities the full treatment list opens directly; otherwise a
                // floating menu is shown and its choice comes back through
                // onFloatingMenuOptionSelected.
                if (!CommonUtils.isNotEmptyList(doctorProfile.getParentSpecialities()))
                    openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.BOTH.ordinal(), 200);
                else {
                    activity.showFloatingButtonDialog(AddNewTreatmentFragment.this, PopupWindowType.ADD_TREATMENT.getList());
                }
                break;
            case R.id.bt_add_all_treatment:
                openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.BOTH.ordinal(), 200);
                break;

            case R.id.bt_add_featured_treatment:
                openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.CUSTOM.ordinal(), 200);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, so that call can use the inflated
        // layout.
        rootView = inflater.inflate(R.layout.fragment_add_new_treatment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; pausing leaves the receiver active, so totals
        // keep updating while the fragment is paused.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(modifiedValueReceiver);
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean responseBean, String message) {
        String errMessage = "";
        // The server's error text is preferred; a generic error string is used when it is missing
        // or empty.
        if (responseBean != null && !CommonUtils.isEmptyString(responseBean.getErrMsg()))
            errMessage = responseBean.getErrMsg();
        else
            errMessage = getResources().getString(R.string.error);
        CommonUtils.showMessage(activity, errMessage);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType requestWebserviceType) {
        // Only a toast is shown when no network is available.
        CommonUtils.showToast(activity, R.string.user_offline);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            // The same action string the receiver's totals update listens for.
            filter.addAction("com.pelveren.MODIFIED_VALUE");

            LocalBroadcastManager.getInstance(activity).registerReceiver(modifiedValueReceiver, filter);
            receiverRegistered = true;
        }

    }
}
