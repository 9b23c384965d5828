/*
 * Collects a drug name and an optional type and posts them with the logged-in doctor's ids through
 * addDrug. onClick shows a loading dialog, and onResponse, onErrorResponse and
 * onNetworkUnavailable each dismiss it. The doctor is read in onActivityCreated, so onClick
 * depends on that having run.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.AddDrugRequest;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.DrugSelectionListener;
import org.parceler.Parcels;

/**
 * Adds a drug (name and type) to the doctor's drug list on the server. The saved drug goes to the
 * DrugSelectionListener given, or else to the target fragment (result 104 with "drug").
 */
public class AddNewDrugDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    /**
     * Set only by the one-argument constructor; when it is null, the saved drug goes to the target
     * fragment instead.
     */
    public DrugSelectionListener listener;
    public EditText nameEdit, typeEdit;
    /**
     * Null when no doctor is stored locally, which blocks saving.
     */
    public User user;

    public AddNewDrugDialogFragment() {
    }

    public AddNewDrugDialogFragment(DrugSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_add_new_drug, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) user = doctor.getUser();
        nameEdit = rootView.findViewById(R.id.edit_name);
        typeEdit = rootView.findViewById(R.id.edit_drug_type);
        setTitleRes(R.string.add_new_drug);
        setSaveListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = String.valueOf(nameEdit.getText()).trim();
        // A blank name or no logged-in doctor shows the enter-name toast and sends nothing.
        if (name.isEmpty() || user == null) {
            CommonUtils.showToast(hostActivity, R.string.please_enter_drug_name);
            return;
        }
        AddDrugRequest request = new AddDrugRequest();
        request.doctorId = user.getUniqueId();
        request.locationId = user.getForeignLocationId();
        request.hospitalId = user.getForeignHospitalId();
        request.drugName = name;
        String type = String.valueOf(typeEdit.getText()).trim();
        // The type is optional and sent upper-cased, so "tablet" becomes TABLET; when it is blank,
        // no drugType is set.
        if (!type.isEmpty()) {
            request.drugType = new DrugType();
            request.drugType.setType(type.toUpperCase());
        }
        hostActivity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addDrug(Drug.class, this, this, request);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        hostActivity.dismissLoadingDialog();
        if (response.getData() instanceof Drug) {
            Drug drug = (Drug) response.getData();
            // The listener takes precedence; the target fragment gets code 104 only when no
            // listener is set.
            if (listener != null) listener.onDrugAdded(drug);
            else if (getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), 104, new Intent().putExtra("drug", Parcels.wrap(drug)));
        }
        // Closes after any reply that reaches this method, even one whose data is not a Drug.
        dismiss();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        hostActivity.dismissLoadingDialog();
        // Errors keep the dialog open, and a non-blank server message is preferred over the
        // generic one.
        CommonUtils.showToast(hostActivity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType type) {
        hostActivity.dismissLoadingDialog();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }
}
