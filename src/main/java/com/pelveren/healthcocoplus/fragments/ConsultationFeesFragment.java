/*
 * Shows a doctor's chat and video consultation fees, each split into the doctor's amount, the
 * platform charge and the patient's total. A caller passes the user to setUserAndLoad, which reads
 * the fees from local storage on a background task. The result reaches onResponse, which fills the
 * views and, on the first local read while online, asks the server for fresh fees. A server reply
 * is saved locally by the ADD_CONSULTATION_FEES task, which then reads the stored fees back, so
 * the screen always redraws from the local copy. Tapping a fee row or edit icon opens the add-fees
 * screen, and a successful return triggers another local read.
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
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class ConsultationFeesFragment extends PelveRenFragment implements LoadMoreListener,
        View.OnClickListener {


    public TextView videoConsultationFees;
    public TextView videoPatientAmount;
    public TextView videoDoctorAmount;
    public TextView videoPlatformFees;
    public LinearLayout videoLayout;
    public TextView chatConsultationFees;
    public TextView chatPatientAmount;
    public TextView doctorChatAmount;
    public TextView chatPlatformFees;
    public LinearLayout chatLayout;
    public ImageView editVideoIcon;
    public ImageView editChatIcon;
    /**
     * Must be set through setUserAndLoad before any local read or server fetch, since both read
     * its unique id.
     */
    public User user;
    /**
     * Stays true until the first server fetch is started or a server reply arrives. This keeps
     * each later local read from starting another fetch.
     */
    public boolean firstLoad = true;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // An empty bean is returned for task types not handled below.
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_CONSULTATION_FEES:
                // There is no break here on purpose. After saving the server's fees, control falls
                // into GET_CONSULTATION_FEES, so the returned bean holds the copy just stored.
                LocalDataServiceImpl.getInstance(app).addConsultationFees((DoctorOnlineConsultationFees) volleyResponseBean.getData());
            case GET_CONSULTATION_FEES:
                // The read is built for GET_ONLINE_COSULTATION_FEES, the same type onResponse
                // switches on.
                responseBean = LocalDataServiceImpl.getInstance(app)
                        .getOnlineConsultationFeesResponse(WebServiceType.GET_ONLINE_COSULTATION_FEES,
                                user.getUniqueId(), null, null);
                break;
            default:
                break;
        }
        return responseBean;
    }

    public final void loadConsultationFees() {
        // Runs the local read on the thread pool with no input beans. This fragment is passed as
        // the task's callbacks.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CONSULTATION_FEES,
                this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});

    }


    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    ////Fetch Api
    public final void fetchConsultationFees() {
        // Server request for the user's fees, parsed as DoctorOnlineConsultationFees. Replies come
        // back to onResponse or onErrorResponse.
        WebDataServiceImpl.getInstance(app).getOnlineConsultationFees(DoctorOnlineConsultationFees.class,
                user.getUniqueId(), this, this);
    }

    public void setupViews() {
        // The loading indicator shown here is hidden at the end of onResponse.
        activity.showLoading(true);
        bindViews();
        setClickListeners();
    }

    /**
     * Each cell is either the rupee symbol plus an amount or a dash. Patient and consultation
     * totals need both cost and charges non-null and non-zero. The platform and doctor cells each
     * depend only on their own value.
     */
    public final void updateChatFees(OnlineConsultationFees onlineConsultationFees) {
        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getCost()) && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getPelverenCharges())) {
            // Worked example: with cost 500 and charges 50, both total cells show 550. The
            // platform cell then shows 50 and the doctor cell 500. If charges were zero, the
            // totals and platform cell would show dashes while the doctor cell still showed 500.
            chatPatientAmount.setText(getResources().getString(R.string.rupee_symbol) + (onlineConsultationFees.getCost() + onlineConsultationFees.getPelverenCharges()));
            chatConsultationFees.setText(getResources().getString(R.string.rupee_symbol) + (onlineConsultationFees.getCost() + onlineConsultationFees.getPelverenCharges()));
        } else {
            chatPatientAmount.setText(getResources().getString(R.string.dash));
            chatConsultationFees.setText(getResources().getString(R.string.dash));
        }
        if (onlineConsultationFees != null && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getPelverenCharges())) {
            chatPlatformFees.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getPelverenCharges());
        } else {
            chatPlatformFees.setText(getResources().getString(R.string.dash));
        }
        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getCost())) {
            doctorChatAmount.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getCost());
        } else {
            doctorChatAmount.setText(getResources().getString(R.string.dash));
        }
    }


    /**
     * Both sections are reset to dashes first, so a consultation type missing from the list shows
     * dashes. If a type appears more than once, the last entry wins. Entries of any other type are
     * ignored.
     */
    public final void updateFees(DoctorOnlineConsultationFees doctorOnlineConsultationFees) {
        updateChatFees(null);
        updateVideoFees(null);
        if (doctorOnlineConsultationFees != null && !CommonUtils.isNullOrEmptyList(doctorOnlineConsultationFees.getConsultationType())) {
            for (OnlineConsultationFees onlineConsultationFees : doctorOnlineConsultationFees.getConsultationType()) {
                if (onlineConsultationFees.getConsultationType() == DoctorConsultationType.CHAT) {
                    updateChatFees(onlineConsultationFees);
                }
                if (onlineConsultationFees.getConsultationType() == DoctorConsultationType.VIDEO) {
                    updateVideoFees(onlineConsultationFees);
                }
            }
        }

    }

    public void setClickListeners() {
        videoLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        // The method reference calls the same onClick handler as the layouts above.
        editChatIcon.setOnClickListener(this::onClick);
        editVideoIcon.setOnClickListener(this::onClick);

    }

    /**
     * Same rules as updateChatFees, applied to the video cells.
     */
    public final void updateVideoFees(OnlineConsultationFees onlineConsultationFees) {
        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getCost()) && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getPelverenCharges())) {
            videoPatientAmount.setText(getResources().getString(R.string.rupee_symbol) + (onlineConsultationFees.getCost() + onlineConsultationFees.getPelverenCharges()));
            videoConsultationFees.setText(getResources().getString(R.string.rupee_symbol) + (onlineConsultationFees.getCost() + onlineConsultationFees.getPelverenCharges()));
        } else {
            videoPatientAmount.setText(getResources().getString(R.string.dash));
            videoConsultationFees.setText(getResources().getString(R.string.dash));
        }
        if (onlineConsultationFees != null && onlineConsultationFees.getPelverenCharges() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getPelverenCharges())) {
            videoPlatformFees.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getPelverenCharges());
        } else {
            videoPlatformFees.setText(getResources().getString(R.string.dash));
        }
        if (onlineConsultationFees != null && onlineConsultationFees.getCost() != null && !CommonUtils.isNullOrZeroNumber(onlineConsultationFees.getCost())) {
            videoDoctorAmount.setText(getResources().getString(R.string.rupee_symbol) + onlineConsultationFees.getCost());
        } else {
            videoDoctorAmount.setText(getResources().getString(R.string.dash));
        }
    }

    public void bindViews() {
        videoConsultationFees = rootView.findViewById(R.id.tv_consultation_fees_video);
        videoPatientAmount = rootView.findViewById(R.id.tv_amount_patient_video);
        videoDoctorAmount = rootView.findViewById(R.id.tv_amount_doctor_video);
        videoPlatformFees = rootView.findViewById(R.id.tv_platform_fees_video);
        videoLayout = rootView.findViewById(R.id.layout_consulation_fees_video);
        chatConsultationFees = rootView.findViewById(R.id.tv_consultation_fees_chat);
        chatPatientAmount = rootView.findViewById(R.id.tv_amount_patient_chat);
        doctorChatAmount = rootView.findViewById(R.id.tv_amount_doctor_chat);
        chatPlatformFees = rootView.findViewById(R.id.tv_platform_fees_chat);
        chatLayout = rootView.findViewById(R.id.layout_consulation_fees_chat);
        editVideoIcon = rootView.findViewById(R.id.iv_edit_video);
        editChatIcon = rootView.findViewById(R.id.iv_edit_chat);
    }

    public void setUserAndLoad(User user) {
        // A null user is ignored; the previous user is kept and nothing loads.
        if (user != null) {
            this.user = user;
            loadConsultationFees();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideSoftKeyboard(activity);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 240 is the request code passed in onClick. Only an OK result reloads. The reload reads
        // the local store, and a server fetch follows only if firstLoad is still true.
        if (resultCode == Activity.RESULT_OK && requestCode == 240) {
            loadConsultationFees();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_consulation_fees_chat:
            case R.id.layout_consulation_fees_video:
            case R.id.iv_edit_chat:
            case R.id.iv_edit_video:
                // All four targets open the same add-fees screen with no data. The request code
                // 240 is matched in onActivityResult.
                openFragmentWithData(CommonOpenUpFragmentType.ADD_CONSULTATION_FEES, null,
                        240);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_cosultation_fees, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        super.onErrorResponse(volleyResponseBean, errorMessage);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_ONLINE_COSULTATION_FEES:
                    // Local read: draw whatever is stored, even before the server has answered.
                    if (volleyResponseBean.isDataFromLocal()) {
                        if (volleyResponseBean.getData() != null) {
                            DoctorOnlineConsultationFees doctorOnlineConsultationFees = (DoctorOnlineConsultationFees) volleyResponseBean.getData();
                            updateFees(doctorOnlineConsultationFees);
                        }
                        // On the first local read while online, the server fetch starts. The
                        // return skips hideLoading, so the indicator stays up until the
                        // save-and-reread cycle delivers a second local response.
                        if (firstLoad) {
                            if (volleyResponseBean.isUserOnline()) {
                                firstLoad = false;
                                fetchConsultationFees();
                                return;
                            }

                        }
                    } else {
                        // Server reply: firstLoad is cleared so the local reread that follows
                        // won't fetch again. The whole bean is handed to the task, whose
                        // doInBackground casts its data to DoctorOnlineConsultationFees.
                        firstLoad= false;

                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CONSULTATION_FEES,
                                this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    }
                    break;

                default:
                    break;

            }

        }
        // Reached on every path except the one that starts the server fetch.
        activity.hideLoading();

    }
}
