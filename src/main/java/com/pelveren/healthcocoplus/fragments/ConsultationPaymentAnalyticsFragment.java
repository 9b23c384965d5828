/*
 * Shows how much a user received from online consultations over a date range, in total, by video
 * and by chat. The fragment's arguments supply the user and dates. Missing dates get defaults, and
 * a summary request is sent to the server. onResponse fills or clears the three amounts and hides
 * the progress; the error and offline callbacks show a toast and hide it too. setDateRange and
 * setUser let a host change the range or the user and fetch again.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsConsultationPaymentData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import org.parceler.Parcels;

public class ConsultationPaymentAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {
    /**
     * Zero means not set; applyDefaultDates replaces a zero start with today.
     */
    public long fromDate;
    public long toDate;
    public TextView totalAmount;
    public User user;
    public TextView hikeDecreaseText;
    public TextView videoAmount;
    public TextView chatAmount;
    public ImageView moreInfoIcon;

    public final void clearSummary() {
        totalAmount.setText("");
        videoAmount.setText("");
        chatAmount.setText("");
    }
    /**
     * Needs a non-null user, since its unique id is sent with the range. Every progress shown here
     * is hidden by onResponse, onErrorResponse or onNetworkUnavailable.
     */
    public final void fetchSummary(boolean showProgress) {
        if (showProgress)
            activity.showProgressLoading(false);
        WebDataServiceImpl.getInstance(app).getConsultationPaymentSummaryData(AnalyticsConsultationPaymentData.class,
                WebServiceType.GET_ANALYTICS_CONSULTATION_PAYMENT_SUMMARRY, user.getUniqueId(), fromDate, toDate, this, this);
    }


    public void setupFromArguments() {
        Bundle bundle = getArguments();
        // getArguments must be non-null here. Missing date keys read as 0.
        user = Parcels.unwrap(bundle.getParcelable("user_data"));
        fromDate = bundle.getLong("selected_from_data", 0L);
        toDate = bundle.getLong("selected_to_data", 0L);
        // Views are bound before applyDefaultDates, because the fetch it may start writes to them
        // on response.
        bindViews();
        bindClickListeners();
        applyDefaultDates();
    }

    public final void applyDefaultDates() {
        if (CommonUtils.isNullOrZeroLong(fromDate)) {
            // A zero start date becomes today's time as given by DateUtils for the "dd MMM yyyy"
            // pattern.
            fromDate = DateUtils.getTodayTimeInMillis("dd MMM yyyy");
        }
        if (CommonUtils.isNullOrZeroLong(toDate))
            toDate = 0;
        // Without a user no request is made, and the amounts keep their layout defaults.
        if (user != null) {
            fetchSummary(true);
        }
    }


    public void bindClickListeners() {
        moreInfoIcon.setOnClickListener(this);
    }

    public void bindViews() {
        totalAmount = rootView.findViewById(R.id.tv_total_online_consultation);
        hikeDecreaseText = rootView.findViewById(R.id.tv_hike_decrease);
        videoAmount = rootView.findViewById(R.id.tv_video_consultation);
        chatAmount = rootView.findViewById(R.id.tv_chat_consultation);
        moreInfoIcon = rootView.findViewById(R.id.iv_more_info);
    }


    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        if (user != null) {
            fetchSummary(true);
        }
    }

    public void setUser(User user, boolean isDataFromUserPicker) {
        // Unlike setDateRange there is no null check. The user must be non-null, since
        // fetchSummary reads its id.
        this.user = user;
        fetchSummary(true);
    }

    public final void showSummary(AnalyticsConsultationPaymentData consultationPaymentData) {
        // A null summary leaves the previous amounts on screen.
        if (consultationPaymentData != null) {
            totalAmount.setText(CommonUtils.formatAmount(consultationPaymentData.getTotalAmountReceivedByOnlineConsultation()));
            videoAmount.setText(CommonUtils.formatAmount(consultationPaymentData.getTotalAmountReceivedByVideo()));
            chatAmount.setText(CommonUtils.formatAmount(consultationPaymentData.getTotalAmountReceivedByChat()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFromArguments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_info:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consultation_payment_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean resBean, String errorMessage) {
        // The server's message is shown when present and non-blank; otherwise the generic error
        // string is used.
        String errMessage = (resBean != null && !CommonUtils.isNullOrBlank(resBean.getErrMsg())) ? resBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, errMessage);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.hideLoading();
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_ANALYTICS_CONSULTATION_PAYMENT_SUMMARRY:
                    // Missing data or data of another type blanks all three amounts instead of
                    // leaving stale ones.
                    if (volleyResponseBean.getData() == null || !(volleyResponseBean.getData() instanceof AnalyticsConsultationPaymentData)) {
                        clearSummary();
                        break;
                    }
                    showSummary((AnalyticsConsultationPaymentData) volleyResponseBean.getData());
                    break;
            }
        }
        // Hides the progress for every response, including types not handled above.
        activity.hideLoading();
    }
}
