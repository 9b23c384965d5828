/*
 * Runs a one-field dialog whose behaviour comes from dialogType and an optional webServiceType,
 * both passed as enum ordinals in the arguments. onClick validates the text. It then either hands
 * the text straight back to the target fragment or calls the server to add a group, add a
 * diagnostic test or, by default, email the record named by uniqueId. onResponse acts on the reply
 * for each dialogType, and sendResult reports to the target fragment and dismisses.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;

import com.android.volley.Response;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.Collections;

import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * One text field and save: a group name (ADD_NEW_GROUP, result 131), a diagnostic test name
 * (ADD_DIAGNOSTIC_TESTS, result 164 with "diagnosticTest"), the email address a record is sent to
 * (SEND_EMAIL_*), or a plain text handed back to the target fragment (result 158 with "intentData").
 */
public class AddUpdateNameDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public EditText nameEdit;
    public AddUpdateNameDialogType dialogType;
    public WebServiceType webServiceType;
    public String uniqueId;
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_add_disease, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The ordinals index values(), so the sender must use the same enum order; without
        // webServiceTypeOrdinal, webServiceType stays null.
        dialogType = AddUpdateNameDialogType.values()[args.getInt("dialogTypeOrdinal")];
        if (args.containsKey("webServiceTypeOrdinal"))
            webServiceType = WebServiceType.values()[args.getInt("webServiceTypeOrdinal")];
        uniqueId = args.getString("uniqueId");
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) user = doctor.getUser();
        nameEdit = rootView.findViewById(R.id.edit_name);
        // EMAIL gets an email keyboard and a pre-filled address; ADD_PATIENT_MOBILE_NUMBER gets a
        // phone keyboard.
        if (dialogType == AddUpdateNameDialogType.EMAIL) {
            nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            nameEdit.setText(args.getString("emailAddress"));
            nameEdit.setHint(R.string.email);
            setTitleRes(R.string.email);
        } else if (dialogType == AddUpdateNameDialogType.ADD_PATIENT_MOBILE_NUMBER) {
            nameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        setSaveListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = String.valueOf(nameEdit.getText()).trim();
        // EMAIL also needs a valid address; other types need only non-blank text.
        if (text.isEmpty() || (dialogType == AddUpdateNameDialogType.EMAIL && !CommonUtils.isValidEmail(text))) {
            CommonUtils.showToast(hostActivity, dialogType == AddUpdateNameDialogType.EMAIL ? R.string.please_enter_valid_email_address : R.string.please_enter_name);
            return;
        }
        // With no doctor, no service type, a LOCAL_STRING_SAVE dialog or a mobile number, the
        // trimmed text goes back as result 158 with no request.
        if (user == null || webServiceType == null || dialogType == AddUpdateNameDialogType.LOCAL_STRING_SAVE
                || dialogType == AddUpdateNameDialogType.ADD_PATIENT_MOBILE_NUMBER) {
            sendResult(158, new Intent().putExtra("intentData", Parcels.wrap(text)));
            return;
        }
        hostActivity.showLoadingDialog(false);
        switch (dialogType) {
            case GROUPS:
                UserGroups group = new UserGroups();
                group.name = text;
                group.doctorId = user.getUniqueId();
                group.locationId = user.getForeignLocationId();
                group.hospitalId = user.getForeignHospitalId();
                // The group carries the doctor's ids, and webServiceType is passed straight to
                // addUpdateDeleteGroup.
                WebDataServiceImpl.getInstance(app).addUpdateDeleteGroup(webServiceType, UserGroups.class, group, this, this);
                break;
            case ADD_DIAGNOSTIC_TEST:
                DiagnosticTest test = new DiagnosticTest();
                test.testName = text;
                // Only the name is set, and it is posted to the URL that the service type carries.
                WebDataServiceImpl.getInstance(app).getResponse(webServiceType, DiagnosticTest.class, webServiceType.getUrl(), test, null, this, this);
                break;
            default:
                // The record's id, then the doctor and clinic (the visit mail needs only the visit's id).
                WebDataServiceImpl.getInstance(app).sendEmail(webServiceType, uniqueId, user.getUniqueId(), user.getForeignLocationId(),
                        user.getForeignHospitalId(), text, this, this);
                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        hostActivity.dismissLoadingDialog();
        switch (dialogType) {
            case GROUPS:
                // A returned group is stored locally before the target fragment gets 131.
                if (response.getData() instanceof UserGroups)
                    LocalDataServiceImpl.getInstance(app).addUserGroupsList(Collections.singletonList((UserGroups) response.getData()));
                sendResult(131, new Intent());
                break;
            case ADD_DIAGNOSTIC_TEST:
                // The reply's data is wrapped as is under diagnosticTest.
                sendResult(164, new Intent().putExtra("diagnosticTest", Parcels.wrap(response.getData())));
                break;
            default:
                // Email types only toast and close, and the target fragment gets no result.
                CommonUtils.showToast(hostActivity, R.string.email_sent);
                dismiss();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        hostActivity.dismissLoadingDialog();
        // Failures hide the loading dialog but leave this dialog open for another try.
        CommonUtils.showToast(hostActivity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType type) {
        hostActivity.dismissLoadingDialog();
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public final void sendResult(int resultCode, Intent data) {
        // With no target fragment the result is dropped, but the dialog still closes.
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        dismiss();
    }
}
