/*
 * Lets a doctor switch video and chat online consultation on or off and set a fee for each,
 * showing beside it a platform charge and the sum the patient pays. initialise binds views and
 * listeners, then starts a local task whose doInBackground loads the logged-in doctor into user
 * and the stored fees into consultationFees. It returns a bean tagged FRAGMENT_INITIALISATION, the
 * case onResponse handles by calling populateFees. The header's right action validates and posts
 * the ticked types, and an ADD_ONLINE_CONSULTATION_FEES reply is saved locally before the screen
 * closes with RESULT_OK.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.FieldTextWatcher;

/**
 * Passes itself as the listener to the background task, the web call, both checkboxes and both
 * text watchers, so their results come back through the overridden methods below.
 */
public class AddEditConsultationFeesFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ClinicProfileProvider {
    /**
     * Set only when the stored doctor has a non-blank id. While it is null, populateFees is not
     * run and submitConsultationFees sends nothing.
     */
    public User user;
    /**
     * Stored fee record for the doctor, and it may be null. When its unique id is not blank, that
     * id is copied onto the next submission.
     */
    public DoctorOnlineConsultationFees consultationFees;

    //Video views;
    public CheckBox videoCheckBox;
    public EditText videoFeeEdit;
    public EditText videoPlatformFeesEdit;
    public EditText videoPatientPayEdit;
    /**
     * Platform charge added to the video fee. It starts at 100 and setVideoFees replaces it with
     * any stored non-zero charge. It is also the charge sent on submit.
     */
    public Double videoPelverenCharges = 100d;

    //Chat views
    public CheckBox chatCheckBox;
    public EditText chatFeeEdit;
    public EditText chatPlatformFeesEdit;
    public EditText chatPatientPayEdit;
    /**
     * Platform charge added to the chat fee. It starts at 50 and setChatFees replaces it with any
     * stored non-zero charge. It is also the charge sent on submit.
     */
    public Double chatPelverenCharges = 50d;

    /**
     * The order matters. Views must be bound before listeners are attached, and listeners must be
     * in place before the task runs, so that populateFees ticking a box enables its fee field
     * through onCheckedChanged.
     */
    public void initialise() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setListeners();
        LocalBackgroundTask backgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void findViews() {
        videoCheckBox = (CheckBox) rootView.findViewById(R.id.cb_video_consultation);
        videoFeeEdit = (EditText) rootView.findViewById(R.id.edit_video_consultation_fee);
        videoPlatformFeesEdit = (EditText) rootView.findViewById(R.id.edit_platform_fees_video);
        videoPatientPayEdit = (EditText) rootView.findViewById(R.id.edit_patient_pay_video);

        chatCheckBox = (CheckBox) rootView.findViewById(R.id.cb_chat_consultation);
        chatFeeEdit = (EditText) rootView.findViewById(R.id.edit_chat_consultation_fee);
        chatPlatformFeesEdit = (EditText) rootView.findViewById(R.id.edit_platform_fees_chat);
        chatPatientPayEdit = (EditText) rootView.findViewById(R.id.edit_patient_pay_chat);

        // Both fee fields start disabled. They become editable only when their box is ticked,
        // whether by the user or by populateFees.
        setChatFeeEnabled(false);
        setVideoFeeEnabled(false);
    }

    public final void setChatFeeEnabled(boolean isEnabled) {
        chatFeeEdit.setEnabled(isEnabled);
    }

    public final void setVideoFeeEnabled(boolean isEnabled) {
        videoFeeEdit.setEnabled(isEnabled);
    }


    /**
     * Registers on the host's right action, which assumes the host is a CommonOpenUpActivity; any
     * other host fails this cast.
     */
    public void setListeners() {
        ((CommonOpenUpActivity) (activity)).setRightActionClickListener(this);
        chatCheckBox.setOnCheckedChangeListener(this);
        videoCheckBox.setOnCheckedChangeListener(this);
        videoFeeEdit.addTextChangedListener(new FieldTextWatcher(videoFeeEdit,this));
        chatFeeEdit.addTextChangedListener(new FieldTextWatcher(chatFeeEdit,this));
    }

    /**
     * Only GET_FRAGMENT_INITIALISATION_DATA is handled. Any other type returns an empty bean with
     * no service type, which onResponse would pass over apart from dismissing the loading dialog.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        LocalDataServiceImpl localDataService = LocalDataServiceImpl.getInstance(app);
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = localDataService.getDoctor();
                // The stored fees are looked up only for a doctor with a non-blank id. Otherwise
                // user stays null and onResponse skips populateFees.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    consultationFees = LocalDataServiceImpl.getInstance(app).getOnlineConsultationFees(user.getUniqueId());
                }
                break;
        }
        return responseBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews later reads every view from this rootView, so it has to be stored here first.
        rootView = inflater.inflate(R.layout.fragment_add_edit_consultation_fees, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideKeyboard(activity);
        initialise();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        super.onErrorResponse(volleyResponseBean, errorMessage);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // FRAGMENT_INITIALISATION with a loaded user returns straight away, so only the other
        // paths reach the dialog dismissal at the end.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:

                    if (user != null) {
                        populateFees();
                        return;
                    }
                    break;
                case ADD_ONLINE_CONSULTATION_FEES:
                    // The local save, toast, RESULT_OK and finish happen only when the reply data
                    // is a DoctorOnlineConsultationFees. Otherwise the dialog is just dismissed.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DoctorOnlineConsultationFees) {
                        DoctorOnlineConsultationFees consultationFees = (DoctorOnlineConsultationFees) volleyResponseBean.getData();

                        LocalDataServiceImpl.getInstance(app).addConsultationFees(consultationFees);
                        CommonUtils.showToast(activity, getResources().getString(R.string.success_consultation_fees_added));
                        activity.setResult(Activity.RESULT_OK, null);
                        ((CommonOpenUpActivity) activity).finish();

                    }

                    break;


            }
        }
        activity.dismissLoadingDialog();

    }

    /**
     * Clears both sections first, so a type missing from the stored record ends up unticked, with
     * its default charge and a blank fee. Each CHAT or VIDEO entry then fills its section and
     * ticks its box. If two entries share a type, the later one wins.
     */
    public final void populateFees() {
        videoCheckBox.setChecked(false);
        chatCheckBox.setChecked(false);
        setChatFees(null);
        setVideoFees(null);
        if (consultationFees != null && !CommonUtils.isNullOrEmptyList(consultationFees.getConsultationType())) {
            for (OnlineConsultationFees onlineConsultationFees :
                    consultationFees.getConsultationType()) {
                if (onlineConsultationFees.getConsultationType() == DoctorConsultationType.CHAT) {
                    setChatFees(onlineConsultationFees);
                    chatCheckBox.setChecked(true);
                }
                if (onlineConsultationFees.getConsultationType() == DoctorConsultationType.VIDEO) {
                    setVideoFees(onlineConsultationFees);
                    videoCheckBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Shows the platform charge, patient total and fee for video. A null argument, or a null or
     * zero charge, keeps the current videoPelverenCharges, which carries over between calls. A
     * null or zero cost blanks both the total and the fee. For example, cost 300 with no stored
     * charge gives charge 100, total 400.0 and fee 300.0.
     */
    public final void setVideoFees(OnlineConsultationFees onlineConsultationFees) {
        if (onlineConsultationFees != null && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getPelverenCharges())) {
            videoPlatformFeesEdit.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getPelverenCharges());
            videoPelverenCharges = onlineConsultationFees.getPelverenCharges();
        } else {
            videoPlatformFeesEdit.setText(getResources().getString(R.string.rupee_symbol) + videoPelverenCharges);
        }
        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getCost())) {
            // Reads videoPelverenCharges after it may have been updated above, so a stored charge
            // of 150 with cost 300 gives 450.0.
            videoPatientPayEdit.setText(String.valueOf(onlineConsultationFees.getCost() + videoPelverenCharges));
        } else {
            videoPatientPayEdit.setText("");
        }

        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getCost())) {
            videoFeeEdit.setText(String.valueOf(onlineConsultationFees.getCost()));
        } else {
            videoFeeEdit.setText("");
        }
    }

    /**
     * Chat version of setVideoFees, with 50 as the default charge. For example, cost 200 with no
     * stored charge shows a total of 250.0.
     */
    public final void setChatFees(OnlineConsultationFees onlineConsultationFees) {
        if (onlineConsultationFees != null && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getPelverenCharges())) {
            chatPlatformFeesEdit.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getPelverenCharges());
            chatPelverenCharges = onlineConsultationFees.getPelverenCharges();
        } else {
            chatPlatformFeesEdit.setText(getResources().getString(R.string.rupee_symbol) + chatPelverenCharges);
        }

        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getCost())) {
            chatPatientPayEdit.setText(String.valueOf(onlineConsultationFees.getCost() + chatPelverenCharges));
        } else {
            chatPatientPayEdit.setText("");
        }


        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZero(onlineConsultationFees.getCost())) {
            chatFeeEdit.setText(String.valueOf(onlineConsultationFees.getCost()));
        } else {
            chatFeeEdit.setText("");
        }


    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.container_right_action) {
            validateAndSubmit();

        }

    }

    /**
     * Checks the chat field before the video one, so if both ticked fields are blank only the
     * video message is shown. Unticked types are not checked at all.
     */
    public final void validateAndSubmit() {
        String warning = null;
        if (chatCheckBox.isChecked() && CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(chatFeeEdit))) {
            warning = getResources().getString(R.string.please_enter_chat_consultation_fees);
        }
        if (videoCheckBox.isChecked() && CommonUtils.isNullOrBlank(CommonUtils.getTextFromEditText(videoFeeEdit))) {
            warning = getResources().getString(R.string.please_enter_video_consultation_fees);
        }
        if (CommonUtils.isNullOrBlank(warning)) {
            submitConsultationFees();
        } else {
            CommonUtils.showToast(activity, warning);
        }

    }

    public final void submitConsultationFees() {
        DoctorOnlineConsultationFees onlineConsultationFees = new DoctorOnlineConsultationFees();
        List<OnlineConsultationFees> onlineConsultationFeesList = new ArrayList<>();
        // Copies the stored record's id onto the request when it has one. With no stored record,
        // the request goes out without an id.
        if (consultationFees != null && !CommonUtils.isNullOrBlank(consultationFees.getUniqueId())) {
            onlineConsultationFees.setUniqueId(consultationFees.getUniqueId());

        }
        // Without a loaded doctor, nothing is sent and no loading dialog is shown.
        if (user == null) {
            return;
        }
        onlineConsultationFees.setDoctorId(user.getUniqueId());
        // Only ticked types go into the list, video before chat, and with neither ticked an empty
        // list is still sent. Each cost is read from its fee field, and each charge is the current
        // field value rather than the text in the platform box.
        if (videoCheckBox.isChecked()) {
            OnlineConsultationFees consultationFees = new OnlineConsultationFees();
            consultationFees.setConsultationType(DoctorConsultationType.VIDEO);
            consultationFees.setCost(CommonUtils.getDoubleFromEditText(videoFeeEdit));
            consultationFees.setPelverenCharges(videoPelverenCharges);
            onlineConsultationFeesList.add(consultationFees);
        }
        if (chatCheckBox.isChecked()) {
            OnlineConsultationFees consultationFees = new OnlineConsultationFees();
            consultationFees.setConsultationType(DoctorConsultationType.CHAT);
            consultationFees.setCost(CommonUtils.getDoubleFromEditText(chatFeeEdit));
            consultationFees.setPelverenCharges(chatPelverenCharges);
            onlineConsultationFeesList.add(consultationFees);
        }
        onlineConsultationFees.setConsultationType(onlineConsultationFeesList);
        // Dismissed in onResponse after the ADD_ONLINE_CONSULTATION_FEES branch.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addConsultationFees(DoctorOnlineConsultationFees.class,onlineConsultationFees,this,this);

    }

    /**
     * Recomputes the patient total for whichever fee field changed. For example, chat text 250
     * gives 250 + 50 = 300.0. Empty text blanks the total, and so does text that does not parse as
     * a double, such as a lone dot.
     */
    @Override
    public void onFieldTextChanged(View view, String text) {
        switch (view.getId()){
            case R.id.edit_chat_consultation_fee:
                if(text.length()>0){
                    try {
                        Double fees = Double.parseDouble(text);
                        Double payableFees = fees + chatPelverenCharges;
                        chatPatientPayEdit.setText(String.valueOf(payableFees));
                    } catch (NumberFormatException e) {
                        chatPatientPayEdit.setText("");
                    }
                }else{
                    chatPatientPayEdit.setText("");
                }

                break;
            case R.id.edit_video_consultation_fee:
                if(text.length()>0 ){
                    try {
                        Double fees = Double.parseDouble(text);
                        Double payableFees = fees+videoPelverenCharges;
                        videoPatientPayEdit.setText(String.valueOf(payableFees));
                    } catch (NumberFormatException e) {
                        videoPatientPayEdit.setText("");
                    }
                }else{
                    videoPatientPayEdit.setText("");
                }
                break;
        }
    }

    /**
     * Only the fee field follows its box. The platform and patient total fields, and any fee
     * already typed, are left as they are, and submission simply skips an unticked type.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        switch (i) {
            case R.id.cb_chat_consultation:
                setChatFeeEnabled(isChecked);
                break;
            case R.id.cb_video_consultation:
                setVideoFeeEnabled(isChecked);
                break;
        }
    }
}
