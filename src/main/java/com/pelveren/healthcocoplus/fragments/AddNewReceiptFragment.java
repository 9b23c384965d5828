/*
 * Lets staff record a payment receipt for the selected patient, either against one invoice or as a
 * plain advance. On start it binds the views and runs a local background task that loads the
 * doctor and patient into shared fields. onResponse then fills the header and summary, fetching
 * the patient profile from the server first if it is not stored locally. An invoice can come from
 * the hosting intent or from a selection screen. Each edit to the two amount fields recomputes the
 * dues and the caps on what may be typed. Saving posts the receipt, stores the reply locally,
 * broadcasts refreshes and finishes the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.AddReceiptRequest;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.ReceiptServerResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.ModeOfPaymentType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.ReceiptType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.FontAwesomeButton;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.FieldTextWatcher;
import unnamed.InputFilterMinMax;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;

/**
 * Acts as its own click, text-field, popup and network callback, so every listener and web call in
 * this class passes this and routes back to the switches below.
 */
public class AddNewReceiptFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, ClinicProfileProvider, PopupSelectionListener {

    private TextView dueAdvanceAmountText, availableAdvanceText, invoiceIdText, grandTotalText, paidText, dueText
            , invoiceDueAmountText, dueAfterAdvanceText, paymentModeText, receivedDateText, addedToAdvanceText, advanceLeftText;
    private FrameLayout invoiceItemLayout;
    private LinearLayout payFromAdvanceLayout, invoiceDueLayout, dueAfterAdvanceLayout, advanceLeftLayout;
    private EditText payFromAdvanceInput, payNowInput;
    private ImageButton deleteButton;
    /**
     * The invoice being paid; when null the receipt is saved as an advance with no invoice ids.
     */
    private Invoice invoice;
    private FontAwesomeButton selectInvoiceButton;
    /**
     * Raw popup selection; null means saveReceipt falls back to CASH.
     */
    private String paymentMode;
    /**
     * Set by doInBackground on the worker thread and read on the UI thread by every request
     * builder; saveReceipt and fetchPatientProfile dereference it without a check.
     */
    private User currentUser;
    /**
     * Loaded from the local store in doInBackground or replaced by the GET_PATIENT_PROFILE reply;
     * the summary and the amount handlers all read its due and remaining advance totals.
     */
    private RegisteredPatientDetailsUpdated patientDetails;

    /**
     * Runs on the pool executor started in onActivityCreated, so only local-store reads happen
     * here and the UI is touched later in onResponse.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseObject) {
        VolleyResponseBean volleyResponseBean = null;
        switch (responseObject.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                // The tag is what sends this result into the FRAGMENT_INITIALISATION case of
                // onResponse.
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    currentUser = loginResponse.getUser();
                }
                // Patient lookup uses the global selected patient id; a null result leads
                // onResponse to fetch the profile from the server.
                patientDetails = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                break;

            default:
                break;
        }
        // Other task types get an empty bean so the flag copy below never sees null.
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        volleyResponseBean.setIsFromLocalAfterApiSuccess(responseObject.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    /**
     * The popup type is ignored because this fragment opens only the payment-type popup.
     */
    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object selectedValue) {
        // The string must match a ModeOfPaymentType constant name, since saveReceipt converts it
        // with valueOf, which throws IllegalArgumentException on any other text.
        paymentMode = (String) selectedValue;

    }

    /**
     * Builds the request from the current user, patient, date label, mode and the two raw amount
     * strings; blank amounts become 0.0, so entering only 250 in pay-from-advance sends amountPaid
     * 0.0 and usedAdvanceAmount 250.0.
     */
    private void saveReceipt(String payNow, String payFromAdvance) {
        AddReceiptRequest receiptRequest = new AddReceiptRequest();
        receiptRequest.setDoctorId(currentUser.getUniqueId());
        receiptRequest.setHospitalId(currentUser.getForeignHospitalId());
        receiptRequest.setPatientId(patientDetails.getUserId());
        receiptRequest.setLocationId(currentUser.getForeignLocationId());
        // The date label is parsed back with the same pattern used to write it in
        // updateInvoiceSummary and showDatePicker; all three must stay identical.
        receiptRequest.setReceivedDate(DateUtils.getLongFromFormattedDate("EEE, MMM dd,yyyy", String.valueOf(receivedDateText.getText()).trim()));
        if (paymentMode != null) {
            receiptRequest.setModeOfPayment(ModeOfPaymentType.valueOf(paymentMode));
        } else {
            receiptRequest.setModeOfPayment(ModeOfPaymentType.CASH);
        }

        if (!CommonUtils.isNullOrBlank(payFromAdvance)) {
            receiptRequest.setUsedAdvanceAmount(Double.parseDouble(payFromAdvance));
        } else {
            receiptRequest.setUsedAdvanceAmount(0.0);
        }
        if (!CommonUtils.isNullOrBlank(payNow)) {
            receiptRequest.setAmountPaid(Double.parseDouble(payNow));
        } else {
            receiptRequest.setAmountPaid(0.0);
        }

        ArrayList<String> selectedInvoices = new ArrayList<>();
        // Exactly one invoice id is sent when an invoice is attached, otherwise no id list is set
        // and the type is ADVANCE.
        if (invoice != null) {
            selectedInvoices.add(invoice.getUniqueId());
            receiptRequest.setInvoiceIds(selectedInvoices);
            receiptRequest.setReceiptType(ReceiptType.INVOICE);
        } else {
            receiptRequest.setReceiptType(ReceiptType.ADVANCE);
        }


        // The dialog stays up until onResponse or onErrorResponse dismisses it.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addReceipt(ReceiptServerResponse.class, receiptRequest, this, this);
    }


    /**
     * Reads the invoice passed by the launching screen under the "invoice_data" key; it runs after
     * updateInvoiceSummary so patientDetails is already set when showInvoice reads it.
     */
    private void loadInvoiceFromIntent() {
        Intent intent = activity.getIntent();
        invoice = Parcels.unwrap(intent.getParcelableExtra("invoice_data"));
        intent.getBooleanExtra("fromInvoiceScreen", false);

        if (invoice != null) {
            showInvoice(invoice);
        }
    }

    /**
     * Asked only when the doctor is known but the patient is not stored locally; the reply arrives
     * in the GET_PATIENT_PROFILE case.
     */
    private void fetchPatientProfile() {
        WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class,
                AppConstants.selectedPatientId, currentUser.getUniqueId(), currentUser.getForeignLocationId(),
                currentUser.getForeignHospitalId(), this, this);
    }

    /**
     * Besides showing the payment popup, binds every view and attaches listeners, so it must run
     * before any response handler touches a view.
     */
    public void showPaymentModePopup() {
        activity.setTranslucentStatusBar(true);
        bindViews();
        setListeners();
        // paymentModeText is the anchor, and choices come back through onItemSelected.
        showPopupMenu(paymentModeText, PopupWindowType.PAYMENT_TYPE, PopupWindowType.PAYMENT_TYPE.getList(), this);

    }


    /**
     * Resets the received date to today and fills the patient-level totals.
     */
    private void updateInvoiceSummary() {
        receivedDateText.setText(DateUtils.getFormattedCurrentDate("EEE, MMM dd,yyyy"));

        // A zero or negative total due is labelled with the advance string in green; a positive
        // one with the due string in red.
        if (patientDetails.getTotalDueAmount() <= 0.0) {

            dueAdvanceAmountText.setText("\u20B9" + " " + CommonUtils.getFormattedDoubleString(patientDetails.getTotalDueAmount()) + getResources().getString(R.string.advance));
            dueAdvanceAmountText.setTextColor(getResources().getColor(R.color.green_logo));
        } else if (patientDetails.getTotalDueAmount() > 0.0) {
            dueAdvanceAmountText.setText("\u20B9" + " " + CommonUtils.getFormattedDoubleString(patientDetails.getTotalDueAmount()) + getResources().getString(R.string.due));
            dueAdvanceAmountText.setTextColor(getResources().getColor(R.color.red_error));

        }
        // A remaining advance of zero or less is shown as a plain 0 instead of the formatted
        // value.
        if (patientDetails.getTotalRemainingAdvanceAmount() > 0.0) {
            availableAdvanceText.setText("\u20B9" + " " + CommonUtils.getFormattedPrice(patientDetails.getTotalRemainingAdvanceAmount()));
        } else {
            availableAdvanceText.setText("\u20B9" + " " + "0");
        }


    }

    /**
     * Switches the form into invoice mode and sets the input caps. For example, with a balance of
     * 1000 and a remaining advance of 400, pay-now may go up to 1000 and pay-from-advance only up
     * to 400.
     */
    private void showInvoice(Invoice invoice) {

        // Clearing first drops amounts typed against an earlier invoice so they are not measured
        // against the new balance.
        clearInputs();
        invoiceItemLayout.setVisibility(View.VISIBLE);
        advanceLeftLayout.setVisibility(View.VISIBLE);
        addedToAdvanceText.setVisibility(View.GONE);
        payFromAdvanceLayout.setVisibility(View.VISIBLE);
        dueAfterAdvanceLayout.setVisibility(View.VISIBLE);
        invoiceDueLayout.setVisibility(View.VISIBLE);

        invoiceDueAmountText.setText(" " + "\u20B9" + " " + CommonUtils.getFormattedPrice(invoice.getBalanceAmount()));
        dueAfterAdvanceText.setText(String.valueOf(CommonUtils.getFormattedPrice(invoice.getBalanceAmount())));
        // The advance-left label keeps its previous text when the remaining advance is not
        // positive.
        if (patientDetails != null) {
            if (patientDetails.getTotalRemainingAdvanceAmount() > 0.0) {

                advanceLeftText.setText(" " + "\u20B9" + " " + CommonUtils.getFormattedPrice(patientDetails.getTotalRemainingAdvanceAmount()));
            }

        }
        invoiceIdText.setText(invoice.getUniqueInvoiceId());
        grandTotalText.setText(String.valueOf(CommonUtils.getFormattedPrice(invoice.getGrandTotal())));
        // The paid column shows the invoice's used advance amount.
        paidText.setText(String.valueOf(CommonUtils.getFormattedPrice(invoice.getUsedAdvanceAmount())));
        dueText.setText(String.valueOf(CommonUtils.getFormattedPrice(invoice.getBalanceAmount())));
        payNowInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});

        // The cap on pay-from-advance is the smaller of the invoice balance and the patient's
        // remaining advance.
        if (patientDetails.getTotalRemainingAdvanceAmount() >= invoice.getBalanceAmount()) {
            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
        } else {
            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(patientDetails.getTotalRemainingAdvanceAmount()))});
        }
    }

    /**
     * Listeners are registered again each time showPaymentModePopup runs; the right-action button
     * in the host activity also routes to onClick here.
     */
    public void setListeners() {
        deleteButton.setOnClickListener(this);
        selectInvoiceButton.setOnClickListener(this);
        receivedDateText.setOnClickListener(this);
        (((CommonOpenUpActivity) activity)).setRightActionClickListener(this);
        payFromAdvanceInput.addTextChangedListener(new FieldTextWatcher(payFromAdvanceInput, this));
        payNowInput.addTextChangedListener(new FieldTextWatcher(payNowInput, this));
    }

    /**
     * All lookups go through rootView, so onCreateView must have run first.
     */
    public void bindViews() {
        dueAdvanceAmountText = (TextView) rootView.findViewById(R.id.tv_due_advance_amount);
        invoiceItemLayout = (FrameLayout) rootView.findViewById(R.id.layout_invoice_item);
        invoiceIdText = (TextView) rootView.findViewById(R.id.tv_invoice_id);
        grandTotalText = (TextView) rootView.findViewById(R.id.tv_grand_total_rupees);
        paidText = (TextView) rootView.findViewById(R.id.tv_paid_rupees);
        dueText = (TextView) rootView.findViewById(R.id.tv_due_rupees);
        deleteButton = (ImageButton) rootView.findViewById(R.id.bt_delete);
        availableAdvanceText = (TextView) rootView.findViewById(R.id.tv_available_advance_amount);
        invoiceDueAmountText = (TextView) rootView.findViewById(R.id.tv_invoice_due_amount);
        payFromAdvanceLayout = (LinearLayout) rootView.findViewById(R.id.layout_pay_from_advance);
        invoiceDueLayout = (LinearLayout) rootView.findViewById(R.id.layout_invoice_due);
        payFromAdvanceInput = (EditText) rootView.findViewById(R.id.editText_pay_from_advance);
        dueAfterAdvanceLayout = (LinearLayout) rootView.findViewById(R.id.layout_due_after_advance);
        dueAfterAdvanceText = (TextView) rootView.findViewById(R.id.tv_text_due_after_advance);
        payNowInput = (EditText) rootView.findViewById(R.id.edit_pay_now);
        paymentModeText = (TextView) rootView.findViewById(R.id.tv_cash_mode);
        receivedDateText = (TextView) rootView.findViewById(R.id.tv_received_date);
        addedToAdvanceText = (TextView) rootView.findViewById(R.id.tv_added_to_patient_advance);
        advanceLeftText = (TextView) rootView.findViewById(R.id.tv_advance_left);
        advanceLeftLayout = (LinearLayout) rootView.findViewById(R.id.layout_advance_left);

        selectInvoiceButton = (FontAwesomeButton) rootView.findViewById(R.id.bt_select_invoice);

        // Starts in advance-only mode; showInvoice reveals these sections once an invoice is
        // attached.
        invoiceItemLayout.setVisibility(View.GONE);
        invoiceDueLayout.setVisibility(View.GONE);
        payFromAdvanceLayout.setVisibility(View.GONE);
        dueAfterAdvanceLayout.setVisibility(View.GONE);
        advanceLeftLayout.setVisibility(View.GONE);


    }


    /**
     * Order matters: views are bound and listeners set before the background task can deliver a
     * result that writes into them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showPaymentModePopup();
        activity.showLoadingDialog(false);
        // An empty argument array is passed because the task type is given to the constructor.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});

    }

    /**
     * Only the pair 191 request and 192 result is handled; 191 is the code openInvoiceSelection
     * starts with, and the returned intent must carry "invoice_data".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 191 &&
                resultCode == 192) {
            invoice = Parcels.unwrap(data.getParcelableExtra("invoice_data"));
            showInvoice(invoice);

        }
    }

    /**
     * Saving is blocked while the global online flag is false, with a toast instead of a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_select_invoice:
                openInvoiceSelection();
                break;
            case R.id.bt_delete:
                confirmRemoveInvoice();
                break;
            case R.id.container_right_action:
                // The keyboard is hidden through both helpers before validation reads the fields.
                hideKeyboard(rootView);
                CommonUtils.hideSoftKeyboard(activity);
                if (AppConstants.isOnline) {
                    validateAndSave();
                } else {
                    CommonUtils.showToast(activity, getResources().getString(R.string.user_offline));
                }
                break;
            case R.id.tv_received_date:
                showDatePicker();
                break;
        }
    }


    /**
     * rootView is assigned before the super call, and bindViews later resolves every view through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_add_new_receipt, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Falls back to the generic error string when the response has no message, then closes the
     * loading dialog opened before the request.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean responseObject, String webServiceTaskType) {
        String errMsg = null;
        if ((responseObject != null) && (!CommonUtils.isNullOrBlank(responseObject.getErrMsg()))) {
            errMsg = responseObject.getErrMsg();
        } else {
            errMsg = getResources().getString(R.string.error);
        }
        CommonUtils.showToast(activity, errMsg);
        activity.dismissLoadingDialog();

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastForResource(activity, R.string.user_offline);
    }


    /**
     * Seeds the picker from the current date label, and setMaxDate to now keeps future dates from
     * being chosen.
     */
    private void showDatePicker() {
        Calendar calendar = DateUtils.getCalendarFromFormattedDate("EEE, MMM dd,yyyy",
                Calendar.getInstance(), receivedDateText);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Time parts are passed as zero because only the day is shown and later parsed
                // back.
                receivedDateText.setText(DateUtils.getFormattedDate("EEE, MMM dd,yyyy", year, monthOfYear, dayOfMonth, 0, 0, 0));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(DateUtils.getCurrentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Recomputes the due label and the input caps after either amount field changes, using the
     * invoice balance and the patient's remaining advance.
     */
    @Override
    public void onFieldTextChanged(View v, String amount) {
        switch (v.getId()) {
            case R.id.edit_pay_now:
                if (!CommonUtils.isNullOrBlank(amount)) {
                    // A lone 0 is wiped so the field never keeps a leading zero.
                    if (amount.length() == 1 && amount.equals("0")) {
                        payNowInput.setText("");
                    }
                    if (invoice != null) {
                        if (!CommonUtils.isNullOrBlank(payFromAdvanceInput.getText().toString())) {
                            // With a balance of 1000 and 300 taken from advance, the due label
                            // shows 700 and pay-now is capped at 700; the typed pay-now amount
                            // itself is not subtracted here.
                            Double amountPayableAfterPayNow = Double.parseDouble(CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount())) -
                                    Double.parseDouble(payFromAdvanceInput.getText().toString());
                            if (patientDetails.getTotalRemainingAdvanceAmount() >= invoice.getBalanceAmount()) {
                                payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
                            } else {
                                payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(patientDetails.getTotalRemainingAdvanceAmount()))});
                            }

                            dueAfterAdvanceText.setText(String.valueOf(CommonUtils.getFormattedPrice(amountPayableAfterPayNow)));
                            payNowInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(amountPayableAfterPayNow))});
                        } else {
                            // With no advance amount, both fields are capped at the full balance.
                            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
                            payNowInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
                        }

                    }

                } else {
                    // When pay-now is emptied, the label falls back to balance minus advance, or
                    // to the full balance, and only while the balance is positive.
                    if (invoice != null) {
                        if (invoice.getBalanceAmount() > 0) {
                            if (!CommonUtils.isNullOrBlank(payFromAdvanceInput.getText().toString())) {
                                Double amountPayableAfterPayNow = Double.parseDouble(CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount())) -
                                        Double.parseDouble(payFromAdvanceInput.getText().toString());

                                dueAfterAdvanceText.setText(String.valueOf(CommonUtils.getFormattedPrice(amountPayableAfterPayNow)));
                            } else {
                                dueAfterAdvanceText.setText(CommonUtils.getFormattedPrice(invoice.getBalanceAmount()));
                            }
                        }
                    }
                }
                break;
            // This branch reads invoice without a null check; the field sits in a layout that is
            // visible only after showInvoice.
            case R.id.editText_pay_from_advance:
                if (!CommonUtils.isNullOrBlank(amount)) {
                    if (amount.length() == 1 && amount.equals("0")) {
                        payFromAdvanceInput.setText("");
                    }

                    // With a balance of 1000, a remaining advance of 400 and 150 typed, the due
                    // label shows 850 and the advance left shows 250.
                    Double amountPayableAfterAdvance = Double.parseDouble(CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))
                            - Double.parseDouble(amount);


                    Double patientAdvanceLeft = Double.parseDouble(CommonUtils.getFormattedDoubleString(patientDetails.getTotalRemainingAdvanceAmount()))
                            - Double.parseDouble(amount);


                    dueAfterAdvanceText.setText(String.valueOf(CommonUtils.getFormattedPrice(amountPayableAfterAdvance)));

                    advanceLeftText.setText(" " + "\u20B9" + " " + CommonUtils.getFormattedPrice(patientAdvanceLeft));

                    // In both branches pay-now is capped at the balance minus this advance amount,
                    // 850 in the example above, and pay-from-advance keeps the smaller of balance
                    // and remaining advance.
                    if (!CommonUtils.isNullOrBlank(payNowInput.getText().toString())) {
                        if (patientDetails.getTotalRemainingAdvanceAmount() >= invoice.getBalanceAmount()) {
                            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
                        } else {
                            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(patientDetails.getTotalRemainingAdvanceAmount()))});
                        }
                        Double amountPayableAfterPayNow = Double.parseDouble(CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))
                                - Double.parseDouble(amount);
                        payNowInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(amountPayableAfterPayNow))});
                    } else {
                        if (patientDetails.getTotalRemainingAdvanceAmount() >= invoice.getBalanceAmount()) {
                            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount()))});
                        } else {
                            payFromAdvanceInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(patientDetails.getTotalRemainingAdvanceAmount()))});
                        }
                        payNowInput.setFilters(new InputFilter[]{new InputFilterMinMax("0", CommonUtils.getFormattedDoubleString(amountPayableAfterAdvance))});


                    }

                } else {
                    // When pay-from-advance is emptied, pay-now, if set, is subtracted from the
                    // balance for the label, and the advance left returns to the full remaining
                    // advance.
                    if (!CommonUtils.isNullOrBlank(payNowInput.getText().toString())) {
                        Double amountPayableAfterPayNow = Double.parseDouble(CommonUtils.getFormattedDoubleString(invoice.getBalanceAmount())) -
                                Double.parseDouble(payNowInput.getText().toString());

                        dueAfterAdvanceText.setText(String.valueOf(CommonUtils.getFormattedPrice(amountPayableAfterPayNow)));
                    } else {
                        dueAfterAdvanceText.setText(CommonUtils.getFormattedPrice(invoice.getBalanceAmount()));
                    }
                    advanceLeftText.setText(" " + "\u20B9" + " " + CommonUtils.getFormattedPrice(patientDetails.getTotalRemainingAdvanceAmount()));
                }
                break;
        }

    }

    /**
     * Opens the invoice picker in the same host activity; the fragment is chosen by enum ordinal,
     * and 191 must match the check in onActivityResult.
     */
    private void openInvoiceSelection() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.SELECT_INVOICE.ordinal());
        intent.putExtra("user_data", Parcels.wrap(currentUser));
        startActivityForResult(intent, 191);

    }

    /**
     * Focus is cleared before the text so neither field keeps the cursor after a reset.
     */
    private void clearInputs() {
        payNowInput.clearFocus();
        payNowInput.getText().clear();

        payFromAdvanceInput.clearFocus();
        payFromAdvanceInput.getText().clear();
    }

    /**
     * The dialog cannot be cancelled by tapping outside; only Yes or No close it.
     */
    private void confirmRemoveInvoice() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(R.string.confirm_remove_invoice);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Inputs are cleared while invoice is still set, so any handler reacting to the
                // emptied fields still finds the invoice.
                clearInputs();
                invoiceItemLayout.setVisibility(View.GONE);
                advanceLeftLayout.setVisibility(View.GONE);
                addedToAdvanceText.setVisibility(View.VISIBLE);
                payFromAdvanceLayout.setVisibility(View.GONE);
                dueAfterAdvanceLayout.setVisibility(View.GONE);
                invoiceDueLayout.setVisibility(View.GONE);
                invoice = null;
                // An empty filter array lifts the pay-now cap, since an advance receipt has no
                // balance to respect.
                payNowInput.setFilters(new InputFilter[]{});

            }

        });

        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();

    }


    /**
     * Every case except the early return below ends by closing the loading dialog.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case ADD_RECEIPT:

                // A reply of any other type leaves the screen open and only closes the dialog.
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof ReceiptServerResponse) {
                    ReceiptServerResponse response = (ReceiptServerResponse) volleyResponseBean.getData();
                    // The receipt, and the updated invoice when the server returns one, are cached
                    // locally before the broadcasts so listeners reloading from the local store
                    // see them.
                    LocalDataServiceImpl.getInstance(app).addReceipt(response.getDoctorPatientReceipt());
                    if (response.getInvoice() != null) {

                        LocalDataServiceImpl.getInstance(app).addInvoice(response.getInvoice());
                    }

                    CommonUtils.sendBroadcasts(app, new ArrayList<String>() {{
                        add("com.pelveren.RECEIPT_LIST_LOCAL");
                        add("com.pelveren.INVOICE_LIST_LOCAL");
                        add("com.pelveren.REFRESH_PATIENT_PROFILE");
                    }});
                    Intent intent = new Intent();
                    intent.putExtra("receiptId", response.getDoctorPatientReceipt().getUniqueId());
                    // The new receipt id is handed back to the caller under "receiptId" with
                    // result code 208 before the activity finishes.
                    activity.setResult(208, intent);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;
            case GET_PATIENT_PROFILE:
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof RegisteredPatientDetailsUpdated) {
                    patientDetails = (RegisteredPatientDetailsUpdated) volleyResponseBean.getData();
                    // The fetched profile is cached so later openings take the local path in
                    // FRAGMENT_INITIALISATION.
                    LocalDataServiceImpl.getInstance(app).addPatient(patientDetails);
                    if (currentUser != null && patientDetails != null) {
                        AppLogger.debug(className, "Selected patient " + patientDetails.getLocalPatientName());
                        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER,
                                rootView, patientDetails, currentUser);
                        updateInvoiceSummary();
                        // Same binding sequence as the local path, run only once both doctor and
                        // patient are known.
                        loadInvoiceFromIntent();

                    }
                }
                break;

            case FRAGMENT_INITIALISATION:
                // If no doctor is stored, neither branch runs and only the dialog is closed.
                if (currentUser != null && patientDetails != null) {
                    bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_HEADER,
                            rootView, patientDetails, currentUser);
                    updateInvoiceSummary();
                    loadInvoiceFromIntent();

                } else if (currentUser != null) {
                    // Runs when the doctor is known but the patient is missing locally.
                    // GET_PATIENT_PROFILE then completes the binding.
                    fetchPatientProfile();
                    // the loading dialog stays until the patient profile arrives
                    return;
                }
                break;
        }
        activity.dismissLoadingDialog();
    }

    /**
     * A receipt needs at least one amount; either field alone is enough, and the raw strings go to
     * saveReceipt to parse.
     */
    private void validateAndSave() {

        String payNow = String.valueOf(payNowInput.getText());
        String payFromAdvance = payFromAdvanceInput.getText().toString();
        String errMsg = null;

        // Both fields blank is the only rejected case; an amount that is present is passed on
        // unchanged.
        if (CommonUtils.isNullOrBlank(payNow) && CommonUtils.isNullOrBlank(payFromAdvance)) {
            errMsg = getResources().getString(R.string.please_enter_amount_to_pay);
        }


        if (CommonUtils.isNullOrBlank(errMsg)) {
            saveReceipt(payNow, payFromAdvance);
        } else {
            CommonUtils.showToast(activity, errMsg);
        }


    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

}
