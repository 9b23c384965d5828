/*
 * Edits the logged-in doctor's bank details: holder name, account number with re-entry, IFSC, PAN,
 * account type, bank name and branch city. After the views and the account-type dropdown are set
 * up, a background task loads the doctor and any locally stored BankDetails. The
 * FRAGMENT_INITIALISATION reply fills the form and starts a second task that loads the city list.
 * The host's right action button triggers validation, and a valid form is sent as a BankDetails
 * object; a Boolean true reply closes the activity with RESULT_OK.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BankDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.BankAccountType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AutoCompleteAdapter;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class AddEditBankDetailsFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener {

    public EditText accountHolderField;
    public EditText accountNumberField;
    public EditText reAccountNumberField;
    public EditText ifscField;
    public EditText panField;
    public AutoCompleteTextView accountTypeView;
    public EditText bankNameField;
    public AutoCompleteTextView branchCityView;

    /**
     * Both fields are written by doInBackground off the UI thread and read later on it. doctorUser
     * stays null when no logged-in doctor with an id is stored, and then the form is never filled
     * and saving does nothing.
     */
    public User doctorUser;
    public BankDetails existingBankDetails;

    /**
     * rootView must be set here before bindViews runs, since every view lookup goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_bank_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Views are bound before the dropdown is attached, and the initialisation task starts last, so
     * the widgets are ready before its reply arrives.
     */
    public void startInitialLoad() {
        activity.setTranslucentStatusBar(true);
        bindViews();
        setupAccountTypes();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * Runs inside LocalBackgroundTask off the UI thread. The initialisation case only fills the
     * shared fields and returns an empty bean tagged FRAGMENT_INITIALISATION; GET_CITIES returns
     * whatever bean the local store gives; any other type returns an untyped empty bean.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean response = new VolleyResponseBean();
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctorResponseObject = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctorResponseObject != null && doctorResponseObject.getUser() != null && !CommonUtils.isNullOrBlank(doctorResponseObject.getUser().getUniqueId())) {
                    doctorUser = doctorResponseObject.getUser();
                    existingBankDetails = LocalDataServiceImpl.getInstance(app).getBankDetails(doctorUser.getUniqueId());
                }
                break;
            case GET_CITIES:
                response = LocalDataServiceImpl.getInstance(app).getCitiesList(WebServiceType.GET_CITIES, null, null);
                break;
            default:
                break;
        }
        return response;
    }

    public void bindViews() {
        accountHolderField = rootView.findViewById(R.id.edit_account_holder_name);
        accountNumberField = rootView.findViewById(R.id.edit_bank_account_number);
        reAccountNumberField = rootView.findViewById(R.id.edit_re_enter_bank_account_number);
        ifscField = rootView.findViewById(R.id.edit_ifsc_code);
        panField = rootView.findViewById(R.id.edit_pan_card_number);
        accountTypeView = rootView.findViewById(R.id.tv_account_type);
        bankNameField = rootView.findViewById(R.id.edit_bank_name);
        branchCityView = rootView.findViewById(R.id.tv_branch_city);
    }

    /**
     * With a non-empty list the adapter opens after one typed character and anchors the drop-down
     * to the field itself. An empty or null list, or an exception while building the adapter,
     * leaves the field a plain text box.
     */
    public final void setupDropdown(AutoCompleteTextView view, AutoCompleteTextViewType type, ArrayList<Object> list) {
        try {
            if (!CommonUtils.isNullOrEmptyList(list)) {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, list, type);
                view.setThreshold(1);
                view.setAdapter(adapter);
                view.setDropDownAnchor(view.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog again before starting the GET_CITIES task.
     */
    public final void fetchCities(boolean loadMore) {
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * Only non-blank stored values are written, so blank ones leave the field empty. The account
     * number goes into both number fields, so an untouched form passes the re-entry match in
     * validateAndSave. The account type is shown by its getText value, which
     * getAccountTypeFromText maps back on save.
     */
    public final void populateFields() {
        if (existingBankDetails == null) {
            return;
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getAccountholderName())) {
            accountHolderField.setText(existingBankDetails.getAccountholderName());
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getAccountNumber())) {
            accountNumberField.setText(existingBankDetails.getAccountNumber());
            reAccountNumberField.setText(existingBankDetails.getAccountNumber());
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getIfscNumber())) {
            ifscField.setText(existingBankDetails.getIfscNumber());
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getPanCardNumber())) {
            panField.setText(existingBankDetails.getPanCardNumber());
        }

        if (existingBankDetails.getAccountType() != null) {
            accountTypeView.setText(existingBankDetails.getAccountType().getText());
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getBankName())) {
            bankNameField.setText(existingBankDetails.getBankName());
        }

        if (!CommonUtils.isNullOrBlank(existingBankDetails.getBranchCity())) {
            branchCityView.setText(existingBankDetails.getBranchCity());
        }
    }

    /**
     * Also registers this fragment as the host's right action listener, so the activity must be a
     * CommonOpenUpActivity or the cast throws.
     */
    public void setupAccountTypes() {
        setupDropdown(accountTypeView, AutoCompleteTextViewType.BANK_ACCOUNT_TYPE, new ArrayList<>(Arrays.asList(BankAccountType.values())));
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    /**
     * With a doctor loaded, the early return skips dismissLoadingDialog. Without one, the form
     * stays empty and the dialog is dismissed. Reply types without a case here only dismiss the
     * dialog.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {

        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (doctorUser != null) {
                        populateFields();
                        // the loading dialog stays up while the cities are loaded
                        fetchCities(false);
                        return;
                    }
                    break;
                case ADD_BANK_DETAILS:
                    // The screen closes with RESULT_OK only when the reply data is Boolean true. Any
                    // other reply leaves it open.
                    if (response.getData() != null && response.getData() instanceof Boolean) {
                        boolean isDataAdded = (boolean) response.getData();
                        if (isDataAdded) {
                            CommonUtils.showToast(activity, getResources().getString(R.string.success_bank_details_added));
                            activity.setResult(Activity.RESULT_OK, null);
                            ((CommonOpenUpActivity) activity).finish();
                        }
                    }
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    /**
     * startInitialLoad runs here because it needs rootView from onCreateView and the host
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideKeyboard(activity);
        startInitialLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_right_action:
                validateAndSave();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is toasted, e.g. a
     * filled holder name with a blank account number gives please_enter_account_number even if
     * later fields are also empty. The re-entry must equal the account number exactly, so 1234
     * against 1243 fails with both_account_number_same. PAN and account type are not checked.
     */
    public final void validateAndSave() {
        String message = null;

        if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(accountHolderField))) {
            message = getResources().getString(R.string.please_enter_account_holder_name);
        } else if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(accountNumberField))) {
            message = getResources().getString(R.string.please_enter_account_number);
        } else if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(reAccountNumberField))) {
            message = getResources().getString(R.string.please_enter_re_account_number);
        } else if (!CommonUtils.getTextFromEditText(accountNumberField).equals(CommonUtils.getTextFromEditText(reAccountNumberField))) {
            message = getResources().getString(R.string.both_account_number_same);
        } else if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(ifscField))) {
            message = getResources().getString(R.string.please_enter_ifsc_code);
        } else if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(bankNameField))) {
            message = getResources().getString(R.string.please_enter_bank_name);
        } else if (CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(branchCityView))) {
            message = getResources().getString(R.string.please_enter_branch_city);
        }

        if (CommonUtils.isNullOrBlank(message)) {
            saveBankDetails();
        } else {
            CommonUtils.showToast(activity, message);
        }
    }

    /**
     * Returns silently if no doctor was loaded. An existing record's uniqueId is copied into the
     * request; without one the id is left unset. Every text field, including an empty PAN, is sent
     * as read.
     */
    public final void saveBankDetails() {
        if (doctorUser == null) {
            return;
        }
        BankDetails bankDetails = new BankDetails();

        if (existingBankDetails != null && !CommonUtils.isNullOrBlank(existingBankDetails.getUniqueId())) {
            bankDetails.setUniqueId(existingBankDetails.getUniqueId());
        }

        bankDetails.setDoctorId(doctorUser.getUniqueId());
        bankDetails.setAccountholderName(CommonUtils.getTextFromEditText(accountHolderField));
        bankDetails.setAccountNumber(CommonUtils.getTextFromEditText(accountNumberField));
        bankDetails.setIfscNumber(CommonUtils.getTextFromEditText(ifscField));
        bankDetails.setPanCardNumber(CommonUtils.getTextFromEditText(panField));
        bankDetails.setBankName(CommonUtils.getTextFromEditText(bankNameField));
        bankDetails.setBranchCity(CommonUtils.getTextFromEditText(branchCityView));
        // The text is matched against each BankAccountType's text (its constant name); no match
        // leaves the account type unset.
        bankDetails.setAccountType(getAccountTypeFromText(CommonUtils.getTextFromEditText(accountTypeView)));

        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addBankDetails(Boolean.class, bankDetails, this, this);
    }

    /**
     * Exact equals match over all BankAccountType constants, so hand-typed text that differs in
     * case or spacing yields null.
     */
    private BankAccountType getAccountTypeFromText(String text) {
        for (BankAccountType type : BankAccountType.values()) {
            if (type.getText().equals(text)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * Error handling is left entirely to PelveRenFragment's implementation.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean response, String volleyError) {
        super.onErrorResponse(response, volleyError);
    }
}
