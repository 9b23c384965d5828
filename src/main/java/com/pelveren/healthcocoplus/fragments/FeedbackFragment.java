/*
 * Lets the signed-in doctor type feedback and send it to the server. After activity creation the
 * stored doctor is read. Only when the doctor has a non-blank unique id is the user kept, the
 * activity's save button turned into a send button wired to onClick, and the text field looked up.
 * A click checks the network flag, validateAndSend trims and checks the text, and sendFeedback2
 * builds the Feedback object and posts it. The reply comes back through onResponse or
 * onErrorResponse, which close the loading dialog.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Feedback;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.FeedbackType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import com.android.volley.Response;

public class FeedbackFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener {

    /**
     * Stays null when the stored doctor is missing or has a blank unique id; then no send button
     * is set up.
     */
    public User user;
    public EditText feedbackField;

    public void loadDoctorData() {
        activity.setTranslucentStatusBar(true);
        // Read directly in the lifecycle callback on the main thread, not in a background task.
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (!(loginResponse == null || loginResponse.getUser() == null || CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId()))) {
            user = loginResponse.getUser();
            setupViews();
            onDoctorLoaded();
        }
    }

    public void onDoctorLoaded() {

    }

    public void setupViews() {
        ((CommonOpenUpActivity) activity).setSaveButton(R.string.send, this);
        feedbackField = (EditText) rootView.findViewById(R.id.edit_feedback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDoctorData();
    }

    @Override
    public void onClick(View v) {
        // Only bt_save is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.bt_save:
                CommonUtils.hideSoftKeyboard(activity);
                if (AppConstants.isNetworkAvailable) {
                    validateAndSend();
                } else {
                    // Offline clicks reuse the offline handler with a null service type, which
                    // shows the offline toast.
                    onNetworkUnavailable(null);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // layout root.
        rootView = inflater.inflate(R.layout.fragment_feedback, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    @Override
    public void onErrorResponse(VolleyResponseBean error, String errorMsg) {
        // Failures only close the dialog; no message is shown and the typed text stays in the
        // field.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean finalResponse) {
        switch (finalResponse.getWebServiceType()) {
            case ADD_FEEDBACK:
                // On success the toast is shown and the hosting activity is finished; any other
                // type only closes the dialog.
                CommonUtils.showToast(activity, R.string.feedback_sent_successfully);
                activity.finish();
                break;

        }
        activity.dismissLoadingDialog();

    }

    /**
     * The loading dialog shown here is closed by `onResponse`, `onErrorResponse` or
     * `onNetworkUnavailable`. `user` is set, since the send button exists only after `user` was
     * assigned.
     */
    public final void sendFeedback2(String feedback) {
        activity.showLoadingDialog(false);
        Feedback feedbackObj = new Feedback();
        feedbackObj.setDoctorId(user.getUniqueId());
        feedbackObj.setLocationId(user.getForeignLocationId());
        feedbackObj.setHospitalId(user.getForeignHospitalId());
        feedbackObj.setExplanation(feedback);
        // Every send uses HELP_US as the feedback type, with ANDROID and PELVEREN_PLUS as the
        // device and app types.
        feedbackObj.setType(FeedbackType.HELP_US);
        feedbackObj.setDeviceType(DeviceType.ANDROID);
        feedbackObj.setAppType(AppType.PELVEREN_PLUS);
        feedbackObj.setDeviceInfo(CommonUtils.getDeviceInfo(activity));
        // This fragment is both the success and the error listener; onResponse acts only on an
        // ADD_FEEDBACK reply.
        WebDataServiceImpl.getInstance(app).sendFeedback(Feedback.class, feedbackObj, this, this);
    }

    public final void validateAndSend() {
        String feedback = CommonUtils.trimText(String.valueOf(feedbackField.getText()));
        String errorMsg = null;
        // For example, input of only spaces trims to blank and produces the please_enter_feedback
        // toast instead of a request.
        if (CommonUtils.isNullOrBlank(feedback)) {
            errorMsg = getResources().getString(R.string.please_enter_feedback);
        }
        // errorMsg is set only by the blank check, so any non-blank text goes to sendFeedback2.
        if (CommonUtils.isNullOrBlank(errorMsg)) {
            sendFeedback2(feedback);
        } else {
            CommonUtils.showToastMessage(activity, errorMsg);
        }
    }

}
