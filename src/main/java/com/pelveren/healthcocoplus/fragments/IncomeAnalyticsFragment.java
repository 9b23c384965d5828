/*
 * Shows a user's income analytics records over a date range as a list fetched from a web service.
 * After the activity is created, initData reads the user and range from the arguments, binds the
 * views, attaches the adapter and starts a fetch. The reply reaches onResponse, which hands the
 * records to showIncomeData to fill the adapter and switch between the list and a no-data message.
 * setDateRange and setUserAndFetch change the shared user and range fields and fetch again. The
 * loading overlay shown for a request is hidden in the success, error and network-unavailable
 * callbacks.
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
import com.pelveren.healthcocoplus.bean.server.AnalyticsIncomeData;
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

public class IncomeAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {

    public TextView noDataText;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public User user;
    public long selectedFrom, selectedTo;
    public boolean isForeignLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_income_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, once the view exists, because bindViews looks up its widgets in
        // rootView.
        initData();
    }

    public void initData() {

        Bundle bundle = getArguments();

        // The user arrives wrapped by Parceler under "user_data" and is unwrapped into the field
        // that fetchIncomeData reads.
        user = Parcels.unwrap(bundle.getParcelable("user_data"));

        // Missing keys give 0; prepareAndFetch later replaces any value that
        // CommonUtils.isInvalidTime rejects.
        selectedFrom = bundle.getLong("selected_from_data", 0);
        selectedTo = bundle.getLong("selected_to_data", 0);

        // The order matters: setupRecyclerView needs recyclerView from bindViews, and the fetch
        // comes last because its reply fills the adapter and toggles the views.
        bindViews();
        initListeners();
        setupRecyclerView();
        prepareAndFetch();
    }

    public void initListeners() {
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The fragment is passed to the adapter, and its onClick reacts to the visit-info view id.
        adapter = new ItemListAdapter(activity, AdapterType.INCOME_ANALYTICS, this, this);
        recyclerView.setAdapter(adapter);
    }

    public final void prepareAndFetch() {

        // An invalid start time becomes the value DateUtils.getDateInFormat returns for "dd MMM
        // yyyy", and an invalid end time becomes 0.
        if (CommonUtils.isInvalidTime(selectedFrom))
            selectedFrom = DateUtils.getDateInFormat("dd MMM yyyy");

        if (CommonUtils.isInvalidTime(selectedTo))
            selectedTo = 0;

        // With no user yet, nothing is requested; setUserAndFetch starts the fetch later.
        if (user != null)
            fetchIncomeData(true);
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_income_detail);
        noDataText = rootView.findViewById(R.id.tv_no_data);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());

        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            if (WebServiceType.GET_ANALYTICS_INCOME == volleyResponseBean.getWebServiceType()) {
                ArrayList<AnalyticsIncomeData> list =
                        (ArrayList) volleyResponseBean.getDataList();
                showIncomeData(list);
            }
        }

        // The overlay is hidden for every reply, including replies of other service types.
        activity.hideLoadingOverlay();
    }

    public final void showIncomeData(ArrayList<AnalyticsIncomeData> list) {
        // A list that CommonUtils.isEmptyList counts as empty shows noDataText in place of the
        // list.
        if (!CommonUtils.isEmptyList(list)) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        // The adapter receives the list in both branches, so rows from an earlier range are
        // replaced.
        adapter.setItems((ArrayList) list);
        adapter.notifyDataSetChanged();
    }

    public void setDateRange(long from, long to) {

        selectedFrom = from;
        selectedTo = to;

        // A new range only triggers a fetch once a user is known.
        if (user != null)
            fetchIncomeData(true);
    }

    public void setUserAndFetch(User user, boolean isForeignLocation) {

        this.user = user;
        this.isForeignLocation = isForeignLocation;

        // This fetch is unconditional, so the user passed here must be non-null, since
        // fetchIncomeData reads its ids.
        fetchIncomeData(true);
    }

    public final void fetchIncomeData(boolean isProgressShowing) {

        // Every caller here passes true, so each fetch shows the overlay that the callbacks later
        // hide.
        if (isProgressShowing)
            activity.showLoadingOverlay(false);

        long from = selectedFrom;
        long to = selectedTo;

        // Foreign-location requests are made without the user's unique id
        if (isForeignLocation) {
            WebDataServiceImpl.getInstance(app).getIncomeAnalyticsData(
                    AnalyticsIncomeData.class,
                    WebServiceType.GET_ANALYTICS_INCOME,
                    user.getForeignLocationId(),
                    user.getForeignHospitalId(),
                    from,
                    to,
                    this,
                    this
            );
        } else {
            // The local branch sends the user's unique id ahead of the same location, hospital and
            // time arguments.
            WebDataServiceImpl.getInstance(app).getIncomeAnalyticsData(
                    AnalyticsIncomeData.class,
                    WebServiceType.GET_ANALYTICS_INCOME,
                    user.getUniqueId(),
                    user.getForeignLocationId(),
                    user.getForeignHospitalId(),
                    from,
                    to,
                    this,
                    this
            );
        }
    }


    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String s) {
        // The message falls back to R.string.error when there is no response bean or its error
        // message is empty.
        String message = volleyResponseBean == null
                || CommonUtils.isEmptyString(volleyResponseBean.getErrMsg())
                ? getResources().getString(R.string.error)
                : volleyResponseBean.getErrMsg();
        CommonUtils.showToast(activity, message);
        activity.hideLoadingOverlay();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.hideLoadingOverlay();
        CommonUtils.showToastRes(activity, R.string.user_offline);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_total_visited_patient_more_info) {
            showVisitInfoDialog();
        }
    }

    /**
     * The dialog is not cancelable, so only the Ok button closes it.
     */
    public final void showVisitInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getResources().getString(R.string.msg_for_visit));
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


}
