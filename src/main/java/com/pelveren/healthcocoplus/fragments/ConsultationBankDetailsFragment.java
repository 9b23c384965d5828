/*
 * Shows the current user's bank details, reading them from local storage first and then, once per
 * fragment, from the server. setUser stores the user and starts a background GET_BANK_DETAILS
 * read, and doInBackground turns it into a local response. onResponse shows local data and, on the
 * first load while online, requests the server copy. A server reply is handed to an
 * ADD_BANK_DETAILS background task, which stores it and reads it back from local storage. user
 * must be set before either fetch runs, because both read its unique id.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BankDetails;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class ConsultationBankDetailsFragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener {
    public LinearLayout layoutBankDetails, layoutViewBankDetails;
    public TextView tvAddBankDetails, tvAccountHolder, tvAccountNumber, tvIfscCode, tvPanNumber, tvAccountType, tvBankName, tvBranchCity;
    public ImageView ivEdit;
    /**
     * Cleared when the first server request is made or a server reply is handled, so only the
     * first local result can start a server refresh.
     */
    public boolean isFirstLoad = true;
    /**
     * Set only through setUser with a non-null value; doInBackground and fetchBankDetails both
     * call getUniqueId on it.
     */
    public User user;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // Any task type other than the two cases below returns this empty bean unchanged.
        VolleyResponseBean volleyResponse = new VolleyResponseBean();
        switch (response.getLocalBackgroundTaskType()) {
            case ADD_BANK_DETAILS:
                LocalDataServiceImpl.getInstance(app).addBankDeatils((BankDetails) response.getData());
                // falls through to read the stored details back
            case GET_BANK_DETAILS:
                volleyResponse = (LocalDataServiceImpl.getInstance(app)).getBankDetailsResponse(WebServiceType.GET_BANK_DETAILS, user.getUniqueId(), null, null);


                break;
        }
        return volleyResponse;
    }

    /**
     * The task carries GET_BANK_DETAILS, which doInBackground answers with a local read and no
     * store step.
     */
    public final void fetchLocalBankDetails() {
        (new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_BANK_DETAILS, this, this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * Server request for the same user; its reply reaches onResponse with isDataFromLocal false.
     */
    public final void fetchBankDetails() {
        (WebDataServiceImpl.getInstance(app)).getBankDetails(BankDetails.class, user.getUniqueId(), this, this);
    }

    /**
     * Loading stays visible until onResponse reaches hideLoading. A first-load server refresh
     * keeps it visible past the local result.
     */
    public void initialise() {
        activity.showLoading(true);
        // Views must be bound before setListeners, which attaches a listener to one of them.
        bindViews();
        setListeners();

    }

    public final void showBankDetails(BankDetails bankDetails) {
        // A null value shows the add prompt and hides the edit icon, and leaves the detail texts
        // as they were.
        if (bankDetails != null) {
            tvAddBankDetails.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);
            // Each text field falls back to the dash string when null or empty; account type is
            // only null-checked because its display text comes from getText on the object.
            if (!CommonUtils.isNullOrEmpty(bankDetails.getAccountholderName())) {
                tvAccountHolder.setText(bankDetails.getAccountholderName());
            } else {
                tvAccountHolder.setText(getResources().getString(R.string.dash));
            }
            if (!CommonUtils.isNullOrEmpty(bankDetails.getAccountNumber())) {
                tvAccountNumber.setText(bankDetails.getAccountNumber());
            } else {
                tvAccountNumber.setText(getResources().getString(R.string.dash));
            }
            if (!CommonUtils.isNullOrEmpty(bankDetails.getIfscNumber())) {
                tvIfscCode.setText(bankDetails.getIfscNumber());
            } else {
                tvIfscCode.setText(getResources().getString(R.string.dash));
            }
            if (!CommonUtils.isNullOrEmpty(bankDetails.getPanCardNumber())) {
                tvPanNumber.setText(bankDetails.getPanCardNumber());
            } else {
                tvPanNumber.setText(getResources().getString(R.string.dash));
            }
            if (!(bankDetails.getAccountType() == null)) {
                tvAccountType.setText(bankDetails.getAccountType().getText());
            } else {
                tvAccountType.setText(getResources().getString(R.string.dash));
            }
            if (!CommonUtils.isNullOrEmpty(bankDetails.getBankName())) {
                tvBankName.setText(bankDetails.getBankName());
            } else {
                tvBankName.setText(getResources().getString(R.string.dash));
            }
            if (!CommonUtils.isNullOrEmpty(bankDetails.getBranchCity())) {
                tvBranchCity.setText(bankDetails.getBranchCity());
            } else {
                tvBranchCity.setText(getResources().getString(R.string.dash));
            }

        } else {
            tvAddBankDetails.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
        }

    }


    public void setListeners() {
        // Only the view-details container is clickable; tapping it opens the add screen with
        // request code 239.
        layoutViewBankDetails.setOnClickListener(this);
    }


    public void bindViews() {
        layoutBankDetails = rootView.findViewById(R.id.layout_bank_details);
        layoutViewBankDetails = rootView.findViewById(R.id.layout_view_bank_details);
        tvAddBankDetails = rootView.findViewById(R.id.tv_add_bank_details);
        tvAccountHolder = rootView.findViewById(R.id.tv_account_holder);
        tvAccountNumber = rootView.findViewById(R.id.tv_account_number);
        tvIfscCode = rootView.findViewById(R.id.tv_ifsc_code);
        tvPanNumber = rootView.findViewById(R.id.tv_pan_number);
        tvAccountType = rootView.findViewById(R.id.tv_account_type);
        tvBankName = rootView.findViewById(R.id.tv_bank_name);
        tvBranchCity = rootView.findViewById(R.id.tv_branch_city);
        ivEdit = rootView.findViewById(R.id.iv_edit);
    }

    public void setUser(User user) {
        // A null user is ignored, so no local read starts and any earlier user stays.
        if (user != null) {
            this.user = user;
            fetchLocalBankDetails();

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.setupActivity(activity);
        // initialise runs only after setupActivity has been called on the host activity.
        initialise();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // request code used when opening the add bank details screen
                    case 239:
                        // Re-fetches from the server rather than locally, so the edited details
                        // are stored again through the ADD_BANK_DETAILS path in onResponse.
                        fetchBankDetails();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_view_bank_details: {
                openFragmentWithData(CommonOpenUpFragmentType.ADD_BANK_DETAILS, null, 239);
                break;
            }
        }
    }


    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        super.onErrorResponse(response, errorMessage);

    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_BANK_DETAILS: {
                    if (response.isDataFromLocal()) {
                        if (response.getData() != null) {
                            BankDetails bankDetails = ((BankDetails) response.getData());
                            showBankDetails(bankDetails);
                        }
                        // Example: the first local read arrives while online, so isFirstLoad
                        // becomes false, the server is asked, and the return skips hideLoading.
                        // Later local reads arrive with isFirstLoad false, fall through and hide
                        // loading.
                        if (isFirstLoad && response.isUserOnline()) {
                            isFirstLoad = false;
                            fetchBankDetails();
                            return;
                        }

                    } else {
                        // The whole server response is passed on; doInBackground casts its data to
                        // BankDetails before storing it.
                        isFirstLoad = false;
                        (new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_BANK_DETAILS, this, this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                    }


                }
            }
        }
        // Reached for a null response, other service types and every path that does not return
        // early.
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }
}
