/*
 * Shows a user's online consultation counts (total, video and chat) for a date range, fetched from
 * the server. When the activity is created it reads the user and the start and end dates from the
 * arguments, binds the views and starts a request; `WebDataServiceImpl` reports back to this
 * fragment, which is both listener and error listener. `onResponse` fills the counts and closes
 * the loading dialog, while errors and offline cases show a toast. A host can call `setDateRange`
 * or `setUser` later to query again; each fetch reads `user` and the bound views, so those must be
 * set first.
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
import com.pelveren.healthcocoplus.bean.server.AnalyticsOnlineConsultationData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class OnlineConsultationAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {

    public User user;
    public TextView totalConsultationView, hikeDecreaseView;
    public TextView videoConsultationView, chatConsultationView;
    public ImageView moreInfoView;

    /**
     * Both bounds are epoch milliseconds sent as they are; zero means unset until `fetchIfReady`
     * fills in the start.
     */
    public long selectedFromDate;
    public long selectedToDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_consultation_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in `onCreateView` because `bindViews` needs `rootView` and the
        // fetch uses the host activity.
        initFromArguments();
    }

    public void initFromArguments() {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; a null bundle throws here.
        user = Parcels.unwrap(bundle.getParcelable("user_data"));

        // Missing keys give 0, which `fetchIfReady` treats as unset.
        selectedFromDate = bundle.getLong("selected_from_data", 0);
        selectedToDate = bundle.getLong("selected_to_data", 0);

        // Views are bound first because the listener setup and the fetch response both use them.
        bindViews();
        setClickListeners();
        fetchIfReady();
    }

    public final void fetchIfReady() {
        // A zero start becomes the current date from `DateUtils` for that pattern. A zero end is
        // left at zero.
        if (CommonUtils.isNullOrZero(selectedFromDate)) {
            selectedFromDate = DateUtils.getCurrentDateInMillis("dd MMM yyyy");
        }

        if (CommonUtils.isNullOrZero(selectedToDate)) {
            selectedToDate = 0;
        }

        // Without a user no request is sent; a later `setUser` call starts one.
        if (user != null) {
            fetchAnalyticsData(true);
        }
    }

    public void setClickListeners() {
        moreInfoView.setOnClickListener(this);
    }

    public void bindViews() {
        totalConsultationView = rootView.findViewById(R.id.tv_total_online_consultation);
        hikeDecreaseView = rootView.findViewById(R.id.tv_hike_decrease);

        videoConsultationView = rootView.findViewById(R.id.tv_video_consultation);
        chatConsultationView = rootView.findViewById(R.id.tv_chat_consultation);

        moreInfoView = rootView.findViewById(R.id.iv_more_info);
    }

    /**
     * Takes both values exactly as given, zeros included, with none of `fetchIfReady`'s defaults,
     * and refetches only when a user is known.
     */
    public void setDateRange(long from, long to) {
        selectedFromDate = from;
        selectedToDate = to;
        if (user != null) {
            fetchAnalyticsData(true);
        }
    }

    /**
     * Refetches at once, so the user passed in must be non-null.
     */
    public void setUser(User user, boolean refresh) {
        this.user = user;
        fetchAnalyticsData(true);
    }

    /**
     * The loading dialog opened here is closed in `onResponse`, `onErrorResponse` or
     * `onNetworkUnavailable`.
     */
    public final void fetchAnalyticsData(boolean showLoading) {
        if (showLoading) activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).getOnlineConsultationAnalyticsData(AnalyticsOnlineConsultationData.class, WebServiceType.GET_ANALYTICS_ONLINE_CONSULTATION,
                user.getUniqueId(), user.getForeignLocationId(), AppointmentType.ONLINE_CONSULTATION, selectedFromDate, selectedToDate, this, this);
    }

    public final void showAnalytics(AnalyticsOnlineConsultationData data) {
        // Null data leaves the previous counts on screen.
        if (data != null) {
            totalConsultationView.setText(CommonUtils.formatCount(data.getTotalOnlineConsultation()));
            videoConsultationView.setText(CommonUtils.formatCount(data.getTotalVideoConsultation()));
            chatConsultationView.setText(CommonUtils.formatCount(data.getTotalChatConsultation()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_info:
                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.d(className, "Success " + response.getWebServiceType());
        // Only a `GET_ANALYTICS_ONLINE_CONSULTATION` response whose data has the expected type
        // updates the views.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_ANALYTICS_ONLINE_CONSULTATION:
                    if (response.getData() != null && response.getData() instanceof AnalyticsOnlineConsultationData) {
                        AnalyticsOnlineConsultationData analyticsOnlineConsultationData = (AnalyticsOnlineConsultationData) response.getData();
                        showAnalytics(analyticsOnlineConsultationData);
                    }
                    break;
            }
        }

        // Runs for every response, so a dialog opened by the fetch always closes.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String errCode) {
        // Falls back to the generic error string when the bean is null or its message is blank.
        String errorMessage = errorResponse != null && !CommonUtils.isNullOrBlank(errorResponse.getErrMsg()) ? errorResponse.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, errorMessage);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }

}
