/*
 * Builds a new invoice for the selected patient: items picked in other screens become InvoiceItem
 * objects handed to a child SelectedInvoiceDrugsListFragment, and the totals it computes are shown
 * and sent to the server. Startup runs a local background task that loads the doctor, the doctor
 * profile and the patient from local storage. onResponse then either fills the screen or first
 * fetches the patient from the server. Each item added here sends a MODIFIED_VALUE local
 * broadcast, which the receiver registered in onResume turns into updateTotals, keeping the
 * invoice field in step with the child list. Saving reads user12, patient, drugsListFragment and
 * invoice, so it relies on startup having finished and on at least one recount. A successful save
 * stores the invoice locally, broadcasts list refreshes and finishes the activity with the new id.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.InvoiceRequest;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.RecentlyPrescribedTreatmentService;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.UnitValue;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.QuantityEnum;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;
import com.pelveren.healthcocoplus.enums.TreatmentSlorListType;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.NetworkUnavailableListener;
import org.parceler.Parcels;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as its own listener for clicks, floating-menu choices, local background work, web responses
 * and offline events, so every callback lands in the switches below.
 */
public class AddInvoiceFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, NetworkUnavailableListener {
    public TextView currentDateView;
    public TextView dateView;
    public TextView totalCostView;
    public TextView totalDiscountView;
    public TextView totalTaxView;
    public TextView grandTotalView;
    public Button addTreatmentButton;
    public Button addFeaturedButton;
    public Button addDrugButton;
    public Button addLabTestButton;
    public FloatingActionButton addButton;
    /**
     * Holds the chosen items and computes the totals. It is created only in populateData, so it
     * stays null until startup has found both the doctor and the patient.
     */
    public SelectedInvoiceDrugsListFragment drugsListFragment;
    public RegisteredPatientDetailsUpdated patient;
    /**
     * The logged-in doctor's user record, assigned on the background thread in doInBackground; its
     * id, location and hospital are stamped on requests and invoice lines.
     */
    public User user12;
    public DoctorProfile doctorProfile;
    /**
     * Guards onResume so the receiver is registered once, even though onResume runs each time the
     * screen returns.
     */
    public boolean receiverRegistered;
    /**
     * Holds the running totals and the optional ids sent by saveInvoice; it is created lazily by
     * updateTotals or unwrapped from the intent in readIntentData.
     */
    public Invoice invoice;

    /**
     * Fires on MODIFIED_VALUE, which this class sends after each item is added, and recomputes the
     * totals from the child list.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTotals();
        }
    };

    /**
     * Maps the options from the popup opened by bt_add to the same pickers as the individual add
     * buttons. All of them use request code 196, so onActivityResult handles every pick in one
     * branch.
     */
    @Override
    public void onFloatingMenuOptionSelected(Object object) {
        if (object != null && object instanceof FloatingMenuOptionsType) {
            switch ((FloatingMenuOptionsType) object) {
                case DRUG:
                    openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 196);
                    break;
                case ALL_TREATMENT:
                    // ALL_TREATMENT and FEATURED open the same treatment list and differ only in
                    // the ordinal passed as treatmentTypeData: BOTH versus CUSTOM.
                    openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.BOTH.ordinal(), 196);
                    break;
                case FEATURED:
                    openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.CUSTOM.ordinal(), 196);
                    break;
                case LAB_TEST:
                    openDiagnosticTests();
                    break;
            }
        }
    }

    /**
     * Runs on the thread-pool executor started in onActivityCreated, so it only reads local
     * storage and assigns fields; screen work waits for onResponse, which switches on the web
     * service type set here.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean response = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse responseDoctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // Without a stored login, user12 and doctorProfile stay null, and onResponse then
                // does nothing but dismiss the loading dialog.
                if (responseDoctor != null) {
                    user12 = responseDoctor.getUser();
                    if (user12 != null) {
                        doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user12.getUniqueId());
                    }
                }
                // The patient is read whether or not a doctor was found, keyed by the globally
                // selected patient id.
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                break;
        }
        // Task types other than initialisation still get an empty bean, so the flag copy below has
        // a target.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        response.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    /**
     * Handles both the local task result and server replies. The loading dialog is dismissed at
     * the end in every case except when the patient still has to be fetched.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        switch (response.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                // Both the doctor and the patient are needed: populateData builds the child list
                // with user12, and the header needs the patient.
                if (user12 != null && patient != null) {
                    populateData();
                    bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, user12);
                } else if (user12 != null) {
                    // patient is not stored locally: load it from the server, keeping the loading dialog shown
                    fetchPatientProfile();
                    return;
                }
                break;
            // The Invoice returned by the server, not the request, is what gets stored locally and
            // whose id goes back to the caller.
            case ADD_INVOICE:
                if (response.getData() != null && response.getData() instanceof Invoice) {
                    Invoice invoice = (Invoice) response.getData();
                    LocalDataServiceImpl.getInstance(app).addInvoice(invoice);
                    // Double-brace initialisation builds the list of three actions, so the receipt
                    // list, invoice list and patient profile refresh from the stored data.
                    CommonUtils.sendBroadcasts(app, new ArrayList<String>() {
                        {
                            add("com.pelveren.RECEIPT_LIST_LOCAL");
                            add("com.pelveren.INVOICE_LIST_LOCAL");
                            add("com.pelveren.REFRESH_PATIENT_PROFILE");
                        }
                    });

                    // Returns result code 207 with the saved invoice's uniqueId under the key
                    // invoiceId to the screen that opened this one.
                    Intent intent = new Intent();
                    intent.putExtra("invoiceId", invoice.getUniqueId());
                    activity.setResult(207, intent);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;
            case GET_PATIENT_PROFILE:
                // The patient from the server is cached locally, so doInBackground finds it the
                // next time this screen opens.
                if (response.getData() != null && response.getData() instanceof RegisteredPatientDetailsUpdated) {
                    patient = (RegisteredPatientDetailsUpdated) response.getData();
                    LocalDataServiceImpl.getInstance(app).addPatient(patient);
                    if (user12 != null && patient != null) {
                        AppLogger.log(className, "Selected patient " + patient.getLocalPatientName());
                        populateData();
                        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, patient, user12);
                    }
                }
                break;
        }
        // Also reached by an ADD_INVOICE reply without Invoice data; the activity is not finished
        // then, and the screen stays open.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }


    /**
     * Called only after validateInvoice returns 0. It expects startup to have set user12 and
     * patient, and invoice to exist, which updateTotals ensures once any item has triggered a
     * recount.
     */
    public final void saveInvoice() {
        InvoiceRequest invoiceRequest = new InvoiceRequest();
        // Items are taken from the child list and totals from the invoice field, which
        // updateTotals fills from that same list on each MODIFIED_VALUE broadcast.
        invoiceRequest.setInvoiceItems(drugsListFragment.getInvoiceItemRequests());
        invoiceRequest.setDoctorId(user12.getUniqueId());
        invoiceRequest.setHospitalId(user12.getForeignHospitalId());
        invoiceRequest.setPatientId(patient.getUserId());
        invoiceRequest.setLocationId(user12.getForeignLocationId());
        // Only the total cost goes through formatDoubleValue and back to a double, so its
        // precision is whatever that formatter prints. Discount and tax are sent as the UnitValue
        // objects built in updateTotals.
        invoiceRequest.setTotalCost(Double.parseDouble(CommonUtils.formatDoubleValue(invoice.getTotalCost())));
        invoiceRequest.setTotalDiscount(invoice.getTotalDiscount());
        invoiceRequest.setTotalTax(invoice.getTotalTax());
        invoiceRequest.setGrandTotal(invoice.getGrandTotal());
        // The text of dateView, as written by the date picker in dd/MM/yyyy, becomes the created
        // time; when the field is blank, the current time is used.
        if (!CommonUtils.isNullOrBlank(dateView.getText().toString()))
            invoiceRequest.setCreatedTime(DateUtils.parseDateToMillis("dd/MM/yyyy", String.valueOf(dateView.getText())));
        else
            invoiceRequest.setCreatedTime(DateUtils.getCurrentTimeMillis());
        // Ids are sent only when present: an invoice built by updateTotals goes without them, and
        // one unwrapped from the intent keeps them.
        if (invoice.getUniqueId() != null) {
            invoiceRequest.setUniqueId(invoice.getUniqueId());
        }
        if (invoice.getUniqueInvoiceId() != null)
            invoiceRequest.setUniqueInvoiceId(invoice.getUniqueInvoiceId());
        // The invoice date is always the moment of saving, independent of the chosen created time.
        invoiceRequest.setInvoiceDate(DateUtils.getCurrentTimeMillis());

        // This dialog is dismissed by onResponse or onErrorResponse.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addInvoice(Invoice.class, invoiceRequest, this, this);
    }


    /**
     * Copies the picked treatment's fields into a fresh TreatmentService, whichever source type it
     * came from, then adds it to the invoice and records it as recently prescribed.
     */
    public void addTreatmentItem(SelectTreatmentItemType itemType, Object object) {
        // Defaults are empty strings, zero cost, zero ranking and not discarded; the new service
        // keeps them if itemType matches neither case.
        String uniqueId = "", customTreatmentUniqueCode = "", treatmentItemId = "", doctorId = "", locationId = "", hospitalId = "", createdBy = "", name = "";
        String speciality = "", treatmentCode = "", category = "";
        double cost = 0.0;
        Integer rankingCount = 0;
        Boolean discarded = false;


        // ALL_DRUGS here is a SelectTreatmentItemType value and carries a TreatmentService. The
        // object's class must match its case, or the cast throws ClassCastException.
        switch (itemType) {
            case ALL_DRUGS:
                TreatmentService allTreatmentItem = (TreatmentService) object;
                uniqueId = allTreatmentItem.getUniqueId();
                customTreatmentUniqueCode = allTreatmentItem.getCustomUniqueId();
                treatmentItemId = allTreatmentItem.getTreatmentItemId();
                doctorId = allTreatmentItem.getDoctorId();
                locationId = allTreatmentItem.getLocationId();
                hospitalId = allTreatmentItem.getHospitalId();
                createdBy = allTreatmentItem.getCreatedBy();
                name = allTreatmentItem.getName();
                speciality = allTreatmentItem.getSpeciality();
                treatmentCode = allTreatmentItem.getTreatmentCode();
                category = allTreatmentItem.getCategory();
                cost = allTreatmentItem.getCost();
                rankingCount = allTreatmentItem.getRankingCount();
                discarded = allTreatmentItem.getDiscarded();
                break;
            case RECENTLY_PRESCRIBED:
                RecentlyPrescribedTreatmentService recentlyPrescribedTreatmentItem = (RecentlyPrescribedTreatmentService) object;
                uniqueId = recentlyPrescribedTreatmentItem.getUniqueId();
                customTreatmentUniqueCode = recentlyPrescribedTreatmentItem.getCustomUniqueId();
                treatmentItemId = recentlyPrescribedTreatmentItem.getTreatmentItemId();
                doctorId = recentlyPrescribedTreatmentItem.getDoctorId();
                locationId = recentlyPrescribedTreatmentItem.getLocationId();
                hospitalId = recentlyPrescribedTreatmentItem.getHospitalId();
                createdBy = recentlyPrescribedTreatmentItem.getCreatedBy();
                name = recentlyPrescribedTreatmentItem.getName();
                speciality = recentlyPrescribedTreatmentItem.getSpeciality();
                treatmentCode = recentlyPrescribedTreatmentItem.getTreatmentCode();
                category = recentlyPrescribedTreatmentItem.getCategory();
                cost = recentlyPrescribedTreatmentItem.getCost();
                rankingCount = recentlyPrescribedTreatmentItem.getRankingCount();
                discarded = recentlyPrescribedTreatmentItem.getDiscarded();
                break;
        }


        // Both sources expose the same fields, so one builder covers them; fieldsRequired is set
        // to null rather than copied.
        TreatmentService treatmentItem = new TreatmentService();
        treatmentItem.setUniqueId(uniqueId);
        treatmentItem.setCustomUniqueId(customTreatmentUniqueCode);
        treatmentItem.setTreatmentItemId(treatmentItemId);
        treatmentItem.setCategory(category);
        treatmentItem.setCost(cost);
        treatmentItem.setCreatedBy(createdBy);
        treatmentItem.setDiscarded(discarded);
        treatmentItem.setDoctorId(doctorId);
        treatmentItem.setLocationId(locationId);
        treatmentItem.setHospitalId(hospitalId);
        treatmentItem.setFieldsRequired(null);
        treatmentItem.setName(name);
        treatmentItem.setSpeciality(speciality);
        treatmentItem.setTreatmentCode(treatmentCode);
        treatmentItem.setRankingCount(rankingCount);

        addTreatmentServiceToInvoice(treatmentItem);
        // Stores the rebuilt service so it can be offered again among recently prescribed
        // treatments.
        LocalDataServiceImpl.getInstance(app).addRecentlyPrescribedTreatmentItem(treatmentItem);
    }

    /**
     * Turns a treatment service into a SERVICE line of quantity 1 credited to the logged-in
     * doctor, with cost and final cost both set to the service cost; for example, a cost of 500.0
     * gives cost 500.0 and final cost 500.0.
     */
    public final void addTreatmentServiceToInvoice(TreatmentService service) {
        InvoiceItem invoiceItem = new InvoiceItem();
        invoiceItem.setName(service.getName());
        invoiceItem.setDoctorId(user12.getUniqueId());
        invoiceItem.setDoctorName(user12.getFirstName());
        invoiceItem.setType(InvoiceItemType.SERVICE);
        Quantity quantity = new Quantity();
        quantity.setType(QuantityEnum.QTY);
        quantity.setValue(1);
        invoiceItem.setQuantity(quantity);
        invoiceItem.setCost(service.getCost());
        invoiceItem.setFinalCost(service.getCost());
        invoiceItem.setItemId(service.getUniqueId());

        drugsListFragment.addInvoiceItem(invoiceItem);
        // Sent after the add, so the receiver recomputes the totals including this line.
        CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
    }

    /**
     * Returns 0 when the child list has at least one item, otherwise the string id of the alert;
     * submitInvoice treats any non-zero value as a message to show.
     */
    public int validateInvoice() {
        if (!CommonUtils.isNullOrEmptyList(drugsListFragment.getInvoiceItemList()))
            return 0;
        return R.string.alert_add_invoice;
    }

    /**
     * Needs user12, so it is called only after the doctor has loaded; the reply comes back to
     * onResponse as GET_PATIENT_PROFILE.
     */
    public final void fetchPatientProfile() {
        WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppConstants.selectedPatientId,
                user12.getUniqueId(), user12.getForeignLocationId(), user12.getForeignHospitalId(), this, this);
    }

    /**
     * Runs from onActivityCreated before the background task starts, so views and listeners exist
     * before any response arrives.
     */
    public void setupViews() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
    }

    /**
     * Runs once the doctor and the patient are known, from either the local or the server path in
     * onResponse.
     */
    public final void populateData() {
        currentDateView.setText(DateUtils.getCurrentDate());
        // The child list is created here, not in setupViews, because it is built with user12.
        addDrugsListFragment();
        readIntentData();
    }

    /**
     * Discount and tax are written only when present; cost and grand total are always formatted
     * through formatAmount with a currency prefix.
     */
    public final void displayInvoiceTotals(Invoice invoice) {
        totalCostView.setText("\u20b9 " + CommonUtils.formatAmount(invoice.getTotalCost()));
        if (invoice.getTotalDiscount() != null)
            totalDiscountView.setText("\u20b9 " + CommonUtils.formatAmount(invoice.getTotalDiscount().getValue()));

        if (invoice.getTotalTax() != null)
            totalTaxView.setText("\u20b9 " + CommonUtils.formatAmount(invoice.getTotalTax().getValue()));
        grandTotalView.setText("\u20b9 " + CommonUtils.formatAmount(invoice.getGrandTotal()));

        // The date field is overwritten only when the invoice has a created time. A fresh invoice
        // from updateTotals leaves the user's pick alone, while an intent invoice with a created
        // time resets the field on each recount.
        if (invoice != null && invoice.getCreatedTime() != null)
            dateView.setText(DateUtils.getFormattedDate(invoice.getCreatedTime()));
    }

    /**
     * The invoiceId extra supplies an existing invoice, whose ids and created time saveInvoice and
     * displayInvoiceTotals then reuse.
     */
    public final void readIntentData() {
        Intent intent = activity.getIntent();
        invoice = Parcels.unwrap(intent.getParcelableExtra("invoiceId"));
        Treatment treatment = Parcels.unwrap(intent.getParcelableExtra("treatment_data"));
        boolean isFromTreatmentScreen = intent.getBooleanExtra("fromTreatmentScreen", false);
    }

    /**
     * Registers this fragment as the activity's right-action listener; onClick handles
     * container_right_action by submitting the invoice.
     */
    public void setClickListeners() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        addDrugButton.setOnClickListener(this);
        addTreatmentButton.setOnClickListener(this);
        addFeaturedButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        addLabTestButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Added into layout_selected_drugs_list_fragment with its simple class name as tag. The commit
     * is asynchronous, so the child may not be attached yet when this method returns.
     */
    public final void addDrugsListFragment() {
        drugsListFragment = new SelectedInvoiceDrugsListFragment(user12);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_selected_drugs_list_fragment, drugsListFragment, drugsListFragment.getClass().getSimpleName());
        transaction.commit();
    }

    public void findViews() {
        currentDateView = rootView.findViewById(R.id.tv_current_date);
        dateView = rootView.findViewById(R.id.tv_date);
        totalCostView = rootView.findViewById(R.id.tv_total_cost);
        totalDiscountView = rootView.findViewById(R.id.tv_total_discount);
        totalTaxView = rootView.findViewById(R.id.tv_total_tax);
        grandTotalView = rootView.findViewById(R.id.tv_grand_total);
        addTreatmentButton = rootView.findViewById(R.id.bt_add_treatment);
        addFeaturedButton = rootView.findViewById(R.id.bt_add_featured);
        addDrugButton = rootView.findViewById(R.id.bt_add_drug);
        addLabTestButton = rootView.findViewById(R.id.bt_add_lab_test);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    /**
     * The picker opens on today's date, found by formatting the current date as dd/MM/yyyy and
     * parsing it back into a Calendar. A picked date is written back in that same format, which
     * saveInvoice parses.
     */
    public final void showDatePicker() {
        Calendar date = DateUtils.getCalendarFromDate(Calendar.getInstance(), DateUtils.getCurrentDateInFormat("dd/MM/yyyy"));
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker's monthOfYear is zero-based, as Calendar.MONTH is; it is
                        // passed through with hours, minutes and seconds of zero.
                        dateView.setText(DateUtils.getFormattedDateTime("dd/MM/yyyy", year, monthOfYear, dayOfMonth, 0, 0, 0));
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Opens the diagnostics list directly by passing that fragment type's ordinal as fragmentName,
     * using the shared request code 196 like the other pickers.
     */
    public final void openDiagnosticTests() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        int ordinal = CommonOpenUpFragmentType.DIAGNOSTICS_TESTS_LIST.ordinal();
        intent.putExtra("fragmentName", ordinal);
        startActivityForResult(intent, 196);
    }

    /**
     * Pulls all four totals from the child list, wraps discount and tax as INR UnitValues, and
     * shows them. For example, a discount of 50.0 becomes a UnitValue of 50.0 INR, and that value
     * is what saveInvoice later sends.
     */
    public final void updateTotals() {
        Double totalCost = drugsListFragment.getTotalCost();
        Double totalDiscount = drugsListFragment.getTotalDiscount();
        Double totalTax = drugsListFragment.getTotalTax();
        Double grandTotal = drugsListFragment.getGrandTotal();
        // Created lazily, so the first recount works even when no invoice came in through the
        // intent.
        if (invoice == null)
            invoice = new Invoice();
        invoice.setTotalCost(totalCost);
        UnitValue unitValue = new UnitValue();
        unitValue.setValue(totalDiscount);
        unitValue.setUnit(UnitType.INR);
        invoice.setTotalDiscount(unitValue);
        // A new UnitValue is needed for tax; reusing the discount object would make both totals
        // share one value.
        unitValue = new UnitValue();
        unitValue.setValue(totalTax);
        unitValue.setUnit(UnitType.INR);
        invoice.setTotalTax(unitValue);
        invoice.setGrandTotal(grandTotal);
        displayInvoiceTotals(invoice);
    }

    /**
     * Single dispatcher for the right action, the add buttons, the date field and the bt_add
     * popup; every picker uses request code 196.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_right_action:
                submitInvoice();
                break;
            case R.id.bt_add_drug:
                openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 196);
                break;
            case R.id.bt_add_treatment:
                openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.BOTH.ordinal(), 196);
                break;
            case R.id.bt_add_featured:
                openFragmentWithJsonData(CommonOpenUpFragmentType.TREATMENT_LIST, "treatmentTypeData", TreatmentSlorListType.CUSTOM.ordinal(), 196);
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.bt_add_lab_test:
                openDiagnosticTests();
                break;
            case R.id.bt_add:
                ArrayList<Object> list = PopupWindowType.ADD_INVOICE.getList();
                // Doctors whose profile lists parent specialities do not see the FEATURED option
                // in the popup.
                if (doctorProfile != null && !CommonUtils.isNullOrEmptyCollection(doctorProfile.getParentSpecialities()))
                    list.remove(FloatingMenuOptionsType.FEATURED);
                activity.showFloatingButtonDialog(this, list);
                break;
        }
    }

    /**
     * Validation runs first, so an empty list shows a toast instead of sending a request.
     */
    public final void submitInvoice() {
        int errorId = validateInvoice();
        if (errorId != 0)
            CommonUtils.showToast(activity, errorId);
        else {
            saveInvoice();

        }
    }

    /**
     * The loading dialog shown here is dismissed in onResponse after initialisation, or after the
     * patient fetch when the patient had to come from the server.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        activity.showLoadingDialog(false);
        // Empty params: the task type alone tells doInBackground what to load.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    /**
     * Every picker uses request code 196; the result code tells which one answered and which
     * extras hold the selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 196) {
            // For result code 104 only the drug name is copied, so this line gets no type,
            // quantity, item id or doctor, unlike the other branches.
            if (resultCode == 104 && data != null) {
                DrugItem drugItem = Parcels.unwrap(data.getParcelableExtra("drugDetails"));
                InvoiceItem invoiceItem = new InvoiceItem();
                invoiceItem.setName(drugItem.getDrug().getDrugName());
                drugsListFragment.addInvoiceItem(invoiceItem);
                CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
            } else if (resultCode == 180 && data != null && data.hasExtra("selectedDrugItemOrdinal") && data.hasExtra("drugObject")) {
                InvoiceItem invoiceItem = new InvoiceItem();
                // getIntExtra falls back to -1, but hasExtra was checked above, so the stored
                // ordinal is used.
                SelectDrugItemType directAddedRecentlyPrescribedDrugItem = SelectDrugItemType.values()[data.getIntExtra("selectedDrugItemOrdinal", -1)];
                Object object = Parcels.unwrap(data.getParcelableExtra("drugObject"));
                switch (directAddedRecentlyPrescribedDrugItem) {
                    case RECENTLY_PRESCRIBED:
                        DrugItemRecentlyPrescribed recentlyPrescribedDrug = (DrugItemRecentlyPrescribed) object;
                        invoiceItem.setName(recentlyPrescribedDrug.getDrugName());
                        invoiceItem.setType(InvoiceItemType.PRODUCT);
                        Quantity quantity = new Quantity();
                        quantity.setType(QuantityEnum.QTY);
                        quantity.setValue(1);
                        invoiceItem.setQuantity(quantity);
                        invoiceItem.setItemId(recentlyPrescribedDrug.getDrugId());
                        invoiceItem.setDoctorName(user12.getFirstName());
                        invoiceItem.setDoctorId(user12.getUniqueId());
                        drugsListFragment.addInvoiceItem(invoiceItem);
                        CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                        break;
                    case ALL_DRUGS:
                        // The DrugsListSolrResponse supplies the name and uniqueId; the line
                        // becomes a PRODUCT of quantity 1 credited to the logged-in doctor.
                        DrugsListSolrResponse treatmentItem = (DrugsListSolrResponse) object;
                        invoiceItem.setName(treatmentItem.getDrugName());
                        invoiceItem.setType(InvoiceItemType.PRODUCT);
                        Quantity quantity1 = new Quantity();
                        quantity1.setType(QuantityEnum.QTY);
                        quantity1.setValue(1);
                        invoiceItem.setQuantity(quantity1);
                        invoiceItem.setDoctorName(user12.getFirstName());
                        invoiceItem.setDoctorId(user12.getUniqueId());
                        invoiceItem.setItemId(treatmentItem.getUniqueId());
                        drugsListFragment.addInvoiceItem(invoiceItem);
                        CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                        break;
                }
            } else if (resultCode == 199 && data != null) {
                // Treatment picks are rebuilt and added by addTreatmentItem, which also sends the
                // recount broadcast through addTreatmentServiceToInvoice.
                addTreatmentItem(SelectTreatmentItemType.values()[data.getIntExtra("selectedTreatmentItemOrdinal", -1)], Parcels.unwrap(data.getParcelableExtra("selectedTreatmentItemObject")));
            } else if (resultCode == 164) {
                List<DiagnosticTest> testList = Parcels.unwrap(data.getParcelableExtra("diagnostics_list"));
                for (DiagnosticTest item : testList) {
                    InvoiceItem invoiceItem = new InvoiceItem();
                    invoiceItem.setName(item.getTestName());
                    invoiceItem.setType(InvoiceItemType.TEST);
                    invoiceItem.setDoctorId(user12.getUniqueId());
                    invoiceItem.setDoctorName(user12.getFirstName());
                    Quantity quantity1 = new Quantity();
                    quantity1.setType(QuantityEnum.QTY);
                    quantity1.setValue(1);
                    invoiceItem.setQuantity(quantity1);
                    invoiceItem.setItemId(item.getUniqueId());
                    drugsListFragment.addInvoiceItem(invoiceItem);
                    // The broadcast is sent once per test, so a list of three tests triggers three
                    // recounts.
                    CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates the invoice layout into rootView, which findViews and the patient header later
        // search.
        rootView = inflater.inflate(R.layout.fragment_add_new_invoice, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onResume. Keeping the receiver until onDestroy means
        // broadcasts sent from onActivityResult, while this screen is not yet resumed, still reach
        // it.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String message) {
        // Prefers the server's error message and falls back to the generic error string when the
        // response is null or its message is null or blank.
        String error = response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToastMessage(activity, error);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Shows the offline message for any web service type.
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only once keeps each MODIFIED_VALUE from running updateTotals more than once
        // after the screen resumes again.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.MODIFIED_VALUE");
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }
}
