/*
 * When the save button is tapped, sends the request id from the "dentalRequestId" argument and the
 * typed reason to cancelRequest. A loading indicator stays up until one of the three callbacks
 * hides it. Only a CANCEL_DENTAL_REQUEST answer whose data is Boolean true broadcasts the
 * dashboard refresh action and closes the dialog. A false answer shows a toast and leaves the
 * dialog open, so the doctor can try again.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;

/**
 * Cancels a dental work request on the doctor's side, with an optional reason, then has the dental
 * works dashboard fetch the changed works again.
 */
public class DentalWorksDeclineDialogFragment extends PelveRenDialogFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public EditText reasonEditText;
    public String dentalRequestId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the DialogFlipAnimation theme.
        return new Dialog(getActivity(), R.style.DialogFlipAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_dental_works_decline, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must pass an arguments bundle, because getArguments() is dereferenced without
        // a null check.
        dentalRequestId = getArguments().getString("dentalRequestId");
        reasonEditText = rootView.findViewById(R.id.edit_reason);
        // onClick reacts only to bt_save, so any other click routed here does nothing.
        setSaveListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_save) {
            hostActivity.showLoading(false);
            // Boolean.class is the type the answer's data is parsed into, which onResponse then
            // compares with Boolean.TRUE.
            WebDataServiceImpl.getInstance(app).cancelRequest(Boolean.class, dentalRequestId, CommonUtils.getText(reasonEditText), this, this);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        hostActivity.hideLoading();
        // Answers of any other service type are dropped once the loader is hidden.
        if (response != null && response.getWebServiceType() == WebServiceType.CANCEL_DENTAL_REQUEST) {
            if (Boolean.TRUE.equals(response.getData())) {
                // This literal action string must match what the dashboard's receiver registers
                // for, or the list will not be fetched again.
                CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.DentalWorkDashboardFragment.INTENT_REFRESH_DENTAL_WORK_REQUEST_LIST_FROM_SERVER");
                dismiss();
            } else
                CommonUtils.showToast(hostActivity, R.string.request_not_updated);
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        hostActivity.hideLoading();
        // Shows the server's own error text when the response carries one that is not blank,
        // otherwise the listener's message.
        CommonUtils.showToastMessage(hostActivity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        hostActivity.hideLoading();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }
}
