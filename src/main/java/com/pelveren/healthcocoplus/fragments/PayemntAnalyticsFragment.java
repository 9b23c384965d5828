/*
 * Shows payment analytics for one user over a date range as a single list, with a no-data text in
 * its place when the reply is empty. After the activity is created, initData reads the user and
 * range from the fragment arguments, binds the views and builds the adapter. If a user is present,
 * it then requests data through WebDataServiceImpl, passing this fragment as the callback for both
 * replies and errors. onResponse hands the reply list to showPaymentList and hides the loader.
 * setDateRange and setUser later change the range or the user, and each change sends a new
 * request.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsPaymentData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;

public class PayemntAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {
    /**
     * Null until read from the arguments or set by setUser; applyDefaultDates and setDateRange
     * skip the request while it is null, since every request reads its ids.
     */
    public User user;
    public RecyclerView rvPaymentDetail;
    public ItemListAdapter mItemListAdapter;
    /**
     * Range bounds in milliseconds; a zero fromDate becomes the current date in applyDefaultDates,
     * while a zero toDate is sent as zero.
     */
    public long fromDate, toDate;
    /**
     * Picks the request form in fetchPaymentAnalytics; only setUser sets it, so a user taken from
     * the arguments uses the non-foreign form.
     */
    public boolean isForeignUser;
    public TextView tvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The foreign form sends the foreign location and hospital ids; the other form puts the user's
     * unique id before them. The result comes back to this fragment's callbacks, and each of them
     * hides the loader shown here.
     */
    public final void fetchPaymentAnalytics(boolean showProgress) {
        if (showProgress) {
            activity.showLoading(false);
        }
        if (isForeignUser) {
            WebDataServiceImpl.getInstance(app).getAnalyticsPaymentDataData(AnalyticsPaymentData.class,
                    WebServiceType.GET_ANALYTICS_PAYMENT, user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
        } else
            WebDataServiceImpl.getInstance(app).getAnalyticsPaymentDataData(AnalyticsPaymentData.class,
                    WebServiceType.GET_ANALYTICS_PAYMENT, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);

    }

    public void initExtras() {

    }

    /**
     * Needs non-null arguments with the parcelled user under user_data. Order matters: bindViews
     * sets rvPaymentDetail before setupAdapter uses it, and the adapter must exist before
     * applyDefaultDates sends a request whose reply reaches showPaymentList.
     */
    public void initData() {
        Bundle bundle = getArguments();
        user = Parcels.unwrap(bundle.getParcelable("user_data"));
        fromDate = bundle.getLong("selected_from_data", 0);
        toDate = bundle.getLong("selected_to_data", 0);
        bindViews();
        initExtras();
        setupAdapter();
        applyDefaultDates();
    }

    public final void setupAdapter() {
        rvPaymentDetail.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mItemListAdapter = new ItemListAdapter(activity, AdapterType.PAYMENT_ANALYTICS, this, this);
        rvPaymentDetail.setAdapter(mItemListAdapter);
    }

    /**
     * For example, arguments without a range give fromDate today's date from DateUtils and leave
     * toDate at zero, and the request goes out with those two values.
     */
    public final void applyDefaultDates() {
        if (CommonUtils.isNullOrZeroNumber(fromDate))
            fromDate = DateUtils.getCurrentDateInMillis("dd MMM yyyy");
        if (CommonUtils.isNullOrZeroNumber(toDate)) {
            toDate = 0;
        }
        if (user != null) {
            fetchPaymentAnalytics(true);
        }
    }

    public void bindViews() {
        rvPaymentDetail = (RecyclerView) rootView.findViewById(R.id.rv_payment_detail);
        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);

    }

    /**
     * A non-empty list shows the RecyclerView and hides tvNoData, and an empty one does the
     * reverse. The adapter items are replaced in both cases, so rows from an earlier range do not
     * stay visible.
     */
    public final void showPaymentList(ArrayList<AnalyticsPaymentData> payResponseReceived) {
        if (!CommonUtils.isNullOrEmptyList(payResponseReceived)) {
            rvPaymentDetail.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            rvPaymentDetail.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);

        }
        mItemListAdapter.setItems((ArrayList) payResponseReceived);
        mItemListAdapter.notifyDataSetChanged();
    }

    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        // Without a user the new range is only stored, and a later setUser fetches with it.
        if (user != null) {
            fetchPaymentAnalytics(true);
        }
    }

    public void setUser(User selectedUser, boolean isFromLocalSearch) {
        // Set before the fetch because fetchPaymentAnalytics reads it to choose the request form.
        isForeignUser = isFromLocalSearch;
        user = selectedUser;
        fetchPaymentAnalytics(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_total_visited_patient_more_info:
                showVisitInfoDialog();
                break;
        }
    }

    public final void showVisitInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String msg = getResources().getString(R.string.msg_for_visit);
        builder.setMessage(msg);
        // Not cancelable, so the dialog closes only through its Ok button.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.create().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here because rootView has already been inflated in onCreateView and the
        // fragment is attached to its activity, which the adapter and loader calls use.
        initData();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + (volleyResponseBean == null ? null : volleyResponseBean.getWebServiceType()));
        if (volleyResponseBean == null || volleyResponseBean.getWebServiceType() == null) {
            activity.hideLoading();
            return;
        }
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_ANALYTICS_PAYMENT:
                // An empty reply shows the no-data text instead of the previous list.
                ArrayList payResponseReceived = volleyResponseBean.getDataList();
                // A null list leaves the rows already shown unchanged.
                if (payResponseReceived != null) {
                    showPaymentList(payResponseReceived);
                }
                break;

        }
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String msg) {
        // The server's message is preferred; a missing or blank one falls back to the generic
        // error string, so the msg argument is always replaced.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            msg = volleyResponseBean.getErrMsg();
        } else
            msg = getResources().getString(R.string.error);
        CommonUtils.showToast(activity, msg);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.hideLoading();
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }
}
