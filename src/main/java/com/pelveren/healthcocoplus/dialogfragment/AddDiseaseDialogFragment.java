/*
 * Lets the signed-in doctor add one disease by name and tells a DiseaseCallback when the server
 * accepts it. onActivityCreated loads the doctor from local data. Only when a user with a
 * non-empty unique id exists does it bind the views, wire the buttons and set the title. Save
 * hides the keyboard, checks that the app is online and that the name is non-empty, then posts a
 * one-item Disease list tagged with the doctor's ids. An ADD_DISEASE response calls the callback
 * and closes the dialog, while an error shows a dialog with the server's message or a generic one.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Disease;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DiseaseCallback;
import com.android.volley.Response;

public class AddDiseaseDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public EditText nameEdit;
    public TextView cancelButton, saveButton;
    /**
     * Set only by loadDoctor; addDisease reads its ids, so saving depends on loadDoctor having
     * found a doctor.
     */
    public User user;
    /**
     * Must be assigned by the caller before a save completes, since onResponse calls it directly.
     */
    public DiseaseCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDoctor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_save:
                CommonUtils.hideKeyboard(hostActivity);
                // The online flag is checked before validation, so an offline user sees only the
                // offline error, even with an empty name.
                if (AppConstants.isOnline)
                    validateAndSave();
                else
                    CommonUtils.showErrorDialog(hostActivity, getResources().getString(R.string.user_offline));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_add_disease, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String message) {
        String msg;
        if (errorResponse != null && !CommonUtils.isEmpty(errorResponse.getErrMsg())) {
            msg = errorResponse.getErrMsg();
        } else {
            // The message passed in is not used; without a server message the generic error string
            // is shown.
            msg = getResources().getString(R.string.error);
        }
        hostActivity.hideLoading();
        CommonUtils.showErrorDialog(hostActivity, msg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType serviceType) {
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public final void addDisease(String name) {
        hostActivity.showLoading(false);
        // The service takes a list, so the single disease is wrapped in one.
        ArrayList<Disease> list = new ArrayList<>();
        Disease disease = new Disease();
        disease.setDisease(name);
        // The doctor, hospital and location ids all come from the user that loadDoctor stored.
        disease.setDoctorId(user.getUniqueId());
        disease.setHospitalId(user.getForeignHospitalId());
        disease.setLocationId(user.getForeignLocationId());
        list.add(disease);
        WebDataServiceImpl.getInstance(app).addDisease(Disease.class, list, this, this);
    }

    public void loadDoctor() {
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a doctor or unique id, nothing is bound and the buttons get no listeners, so the
        // dialog shows but save does nothing.
        if (doctor != null && doctor.getUser() != null && !CommonUtils.isEmpty(doctor.getUser().getUniqueId())) {
            user = doctor.getUser();
            bindViews();
            setClickListeners();
            setTitle(getResources().getString(R.string.new_disease));
        }
    }

    public void setClickListeners() {
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void bindViews() {
        nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        cancelButton = (TextView) rootView.findViewById(R.id.bt_cancel);
        saveButton = (TextView) rootView.findViewById(R.id.bt_save);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A null response skips the switch; hideLoading still runs at the end.
        if (response != null)
            switch (response.getWebServiceType()) {
                case ADD_DISEASE:
                    AppLogger.log(tag, "ADD_DISEASE Success");
                    // The callback runs before dismiss, while the dialog is still attached.
                    callback.onDiseaseAdded();
                    dismiss();
                    break;
                default:
                    break;
            }
        hostActivity.hideLoading();
    }

    public final void validateAndSave() {
        // error stays null when the name passes, and the second check uses that to choose between
        // the error dialog and the save.
        String error = null;
        String name = String.valueOf(nameEdit.getText());
        if (CommonUtils.isEmpty(name)) {
            error = getResources().getString(R.string.please_enter_disease_name);
        }
        if (!CommonUtils.isEmpty(error)) {
            CommonUtils.showErrorDialog(hostActivity, error);
        } else {
            addDisease(name);
        }
    }
}
