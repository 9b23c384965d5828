/*
 * Shows six nutrition-request counts for one user and one month, fetched from the server.
 * Arguments supply the user and views are bound when the activity is created, but a fetch only
 * runs when setUserAndDate is called or a local refresh broadcast brings a new month. Both paths
 * go through loadAnalytics, which can open a loading dialog that onResponse, onNetworkUnavailable
 * and onErrorResponse each close. The refresh receiver is registered on the first onResume only,
 * guarded by receiversRegistered, and unregistered in onDestroy.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.NutritionAnalytics;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class NutritionAnalyticsFragment extends PelveRenFragment {

    /**
     * Set from the arguments in loadArguments and replaced by setUserAndDate; its unique id,
     * location id and hospital id are the request parameters, so it must be non-null before
     * loadAnalytics runs.
     */
    private User currentUser;
    /**
     * Month sent to the server as a long; stays 0 until setUserAndDate or a refresh broadcast sets
     * it.
     */
    private long selectedDate;

    /**
     * Keeps onResume from registering refreshReceiver again on every resume, since the flag is
     * never cleared here.
     */
    private boolean receiversRegistered;

    private TextView totalCountText;
    private TextView acceptedCountText;
    private TextView onHoldCountText;
    private TextView rejectedCountText;
    private TextView completedCountText;
    private TextView metGoalsCountText;

    //region ==============================Data_Methods===========================================
    private void loadAnalytics(boolean isProgressBarCall) {
        // The flag only controls the dialog; the request is sent either way, and every caller
        // shown passes true.
        if (isProgressBarCall) {
            activity.showLoadingDialog(false);
        }
        // This fragment is passed as both callback targets, so the result arrives later in
        // onResponse or one of the error callbacks, which close the dialog.
        WebDataServiceImpl.getInstance(app).getNutritionAnalytics(NutritionAnalytics.class, WebServiceType.GET_NUTRITION_ANALYTICS, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), selectedDate, this, this);
    }

    protected void loadArguments() {
        Bundle bundle = getArguments();
        // Reads the user that the creating fragment wrapped with Parceler under "user_data".
        currentUser = Parcels.unwrap(bundle.getParcelable("user_data"));
        // Views must be bound before showAnalytics writes to them; onActivityCreated runs after
        // onCreateView, so rootView already exists here.
        bindViews();
        onDataLoaded();
    }

    /**
     * Empty hook, called once after the views are bound.
     */
    protected void onDataLoaded() {

    }

    protected void bindViews() {
        totalCountText = (TextView) rootView.findViewById(R.id.tv_total_count);
        acceptedCountText = (TextView) rootView.findViewById(R.id.tv_accepted_count);
        onHoldCountText = (TextView) rootView.findViewById(R.id.tv_total_on_hold_count);
        rejectedCountText = (TextView) rootView.findViewById(R.id.tv_total_rejected_count);
        completedCountText = (TextView) rootView.findViewById(R.id.tv_total_completed_count);
        metGoalsCountText = (TextView) rootView.findViewById(R.id.tv_total_met_goals_count);
    }

    /**
     * Both values are replaced before loading so the request uses the new pair; date is unboxed
     * into a long, so it must not be null.
     */
    public void setUserAndDate(User doctor, Long date) {
        currentUser = doctor;
        selectedDate = date;
        loadAnalytics(true);
    }

    private void showAnalytics(NutritionAnalytics nutritionAnalytics) {

        // A null result leaves the previous numbers on screen.
        if (nutritionAnalytics != null) {
            // Each count above zero goes through getFormattedInteger; zero or a negative count
            // shows the literal "0" instead.
            if (nutritionAnalytics.getReferredCount() > 0)
                totalCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getReferredCount()));
            else totalCountText.setText("0");
            if (nutritionAnalytics.getAcceptedCount() > 0)
                acceptedCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getAcceptedCount()));
            else acceptedCountText.setText("0");
            if (nutritionAnalytics.getOnHoldCount() > 0)
                onHoldCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getOnHoldCount()));
            else onHoldCountText.setText("0");
            if (nutritionAnalytics.getRejectedCount() > 0)
                rejectedCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getRejectedCount()));
            else rejectedCountText.setText("0");
            if (nutritionAnalytics.getCompletedCount() > 0)
                completedCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getCompletedCount()));
            else completedCountText.setText("0");
            if (nutritionAnalytics.getMetGoalCount() > 0)
                metGoalsCountText.setText(CommonUtils.getFormattedInteger(nutritionAnalytics.getMetGoalCount()));
            else metGoalsCountText.setText("0");
        }
    }

    //endregion

    //region ==============================Default_Methods========================================
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nutrition_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        // Only a GET_NUTRITION_ANALYTICS response whose data is a NutritionAnalytics updates the
        // views; any other type is ignored.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            /*If webservice response is not null*/
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_NUTRITION_ANALYTICS:
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof NutritionAnalytics) {
                        showAnalytics((NutritionAnalytics) volleyResponseBean.getData());
                    }
            }
        }
        // Closed for every response, including ignored ones, so a dialog opened by loadAnalytics
        // never stays up.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String title) {
        // Prefers the server's message and falls back to the generic error string; title is not
        // used here.
        String errorMsg = errorResponse != null && !CommonUtils.isNullOrBlank(errorResponse.getErrMsg()) ? errorResponse.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToastMessage(activity, errorMsg);
        activity.dismissLoadingDialog();
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(className, "receiversRegistered " + receiversRegistered);
        if (!receiversRegistered) {
            IntentFilter favouriteHospitalsIntentFilter = new IntentFilter();
            // The action string must match the sender's exactly; LocalBroadcastManager only
            // delivers intents sent inside this app.
            favouriteHospitalsIntentFilter.addAction("com.pelveren.android.fragments.NutritionAnalyticsFragment.INTENT_REFRESH_NUTRITION_ANALYTICS_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, favouriteHospitalsIntentFilter);
            receiversRegistered = true;
        }
    }

    //region ==============================BroadcastReceiver=======================================
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra must be a Parceler-wrapped Long; only the month changes, and the
                // current user is kept for the refetch.
                selectedDate = ((Long) Parcels.unwrap(intent.getParcelableExtra("broadcastExtra")));
                loadAnalytics(true);
            }
        }
    };

//endregion
}
