/*
 * Shows treatment analytics for one user over a date range: a list of top treatments and a
 * formatted total count. Once the activity exists, the fragment reads the user and dates from its
 * arguments, binds its views, attaches the list adapter, fills a default start date and, if a user
 * is known, starts loading. Each load sends two separate web requests with this fragment as the
 * listener. onResponse routes each reply by its WebServiceType to showTopTreatments or
 * showTotalCount. setDateRange and setUser change the shared user, location and date fields and
 * reload.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsTreatmentData;
import com.pelveren.healthcocoplus.bean.server.TreatmentServiceAnalytics;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import org.parceler.Parcels;
import unnamed.ItemListAdapter;
import unnamed.AppLogger;

public class TreatmentAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {

    public RecyclerView topTreatmentList;
    public ItemListAdapter adapter;
    public TextView totalCountView, noTreatmentView, searchPatientView;
    /**
     * Dates are held in milliseconds, and 0 means not chosen; an unset start date becomes the
     * current date in applyDefaultDates.
     */
    public long selectedFromDate, selectedToDate;
    public LinearLayout treatmentListLayout;
    public User user;
    /**
     * When true, requests send only the foreign location and hospital ids and leave out the user's
     * unique id.
     */
    public boolean isForeignLocation;

    /**
     * Order matters: bindViews must run before setupListeners and setupRecyclerView, which use the
     * bound views, and applyDefaultDates runs last because it may start a fetch whose replies need
     * the adapter. Missing date arguments read as 0L.
     */
    public void initFromArguments() {
        Bundle bundle = getArguments();
        user = Parcels.unwrap(bundle.getParcelable("user_data"));
        selectedFromDate = bundle.getLong("selected_from_data", 0L);
        selectedToDate = bundle.getLong("selected_to_data", 0L);
        bindViews();
        setupListeners();
        setupRecyclerView();
        applyDefaultDates();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so rootView is already inflated when the views are looked
        // up.
        initFromArguments();
    }

    public final void setupRecyclerView() {
        topTreatmentList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new ItemListAdapter(activity, AdapterType.TREATMENT_ANALYTICS, this, this);
        topTreatmentList.setAdapter(adapter);
    }

    public final void applyDefaultDates() {
        // An unset start date becomes the current time as returned for the "dd MMM yyyy" pattern;
        // an unset end date stays 0.
        if (CommonUtils.isNullOrZero(selectedFromDate)) {
            selectedFromDate = DateUtils.getCurrentDateMillis("dd MMM yyyy");
        }
        if (CommonUtils.isNullOrZero(selectedToDate)) {
            selectedToDate = 0L;
        }
        // Without a user nothing is fetched here; a later setUser call starts the first load.
        if (user != null)
            fetchTop10Treatments(true);
    }

    public void setupListeners() {
        searchPatientView.setOnClickListener(this);
    }

    public void bindViews() {
        totalCountView = (TextView) rootView.findViewById(R.id.tv_total_count);
        topTreatmentList = (RecyclerView) rootView.findViewById(R.id.rv_top_treatment);
        treatmentListLayout = (LinearLayout) rootView.findViewById(R.id.layout_lv_top_treatment);
        noTreatmentView = (TextView) rootView.findViewById(R.id.tv_no_treatment);
        searchPatientView = (TextView) rootView.findViewById(R.id.tv_search_patient);
    }

    public final void showTopTreatments(ArrayList<TreatmentServiceAnalytics> treatments) {
        // Empty or null input hides the list block and shows the no-treatment text. In both cases
        // the list goes to the adapter, and the view is refreshed.
        if (!CommonUtils.isNullOrEmptyList(treatments)) {
            treatmentListLayout.setVisibility(View.VISIBLE);
            noTreatmentView.setVisibility(View.GONE);
        } else {
            treatmentListLayout.setVisibility(View.GONE);
            noTreatmentView.setVisibility(View.VISIBLE);
        }
        adapter.setItems((ArrayList) treatments);
        adapter.notifyDataSetChanged();
    }

    public void setDateRange(long fromTime, long toTime) {
        selectedFromDate = fromTime;
        selectedToDate = toTime;
        // Dates are stored even when no user is set, so a later setUser fetch uses them.
        if (user != null) {
            fetchTop10Treatments(true);
        }
    }

    public void setUser(User user, boolean isForeignLocation) {
        this.user = user;
        this.isForeignLocation = isForeignLocation;
        // Unlike setDateRange, this fetches without a null check, and the fetch reads the user's
        // ids, so the user passed in must not be null.
        fetchTop10Treatments(true);
    }

    /**
     * Both requests use the same user, location choice and dates, and their replies arrive
     * separately in onResponse. isForReset only decides whether the loading indicator is shown
     * first.
     */
    public final void fetchTop10Treatments(boolean isForReset) {
        if (isForReset) activity.showLoading(false);
        if (isForeignLocation) {
            WebDataServiceImpl.getInstance(app).getTop10TreatmentList(TreatmentServiceAnalytics.class, WebServiceType.GET_ANALYTICS_TOP_TREATMENT,
                    user.getForeignLocationId(), user.getForeignHospitalId(), selectedFromDate, selectedToDate, 0, 10, this, this);
            WebDataServiceImpl.getInstance(app).getTreatmentAnalyticsData(AnalyticsTreatmentData.class, WebServiceType.GET_ANALYTICS_TREATMENT,
                    user.getForeignLocationId(), user.getForeignHospitalId(), selectedFromDate, selectedToDate, this, this);
        } else {
            WebDataServiceImpl.getInstance(app).getTop10TreatmentList(TreatmentServiceAnalytics.class, WebServiceType.GET_ANALYTICS_TOP_TREATMENT,
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), selectedFromDate, selectedToDate, 0, 10, this, this);
            WebDataServiceImpl.getInstance(app).getTreatmentAnalyticsData(AnalyticsTreatmentData.class, WebServiceType.GET_ANALYTICS_TREATMENT,
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), selectedFromDate, selectedToDate, this, this);
        }
    }


    public final void showTotalCount(AnalyticsTreatmentData treatmentData) {
        // The server total is formatted through CommonUtils before it is shown.
        totalCountView.setText(CommonUtils.getFormattedNumber(treatmentData.getTotalTreatmentService()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_treatment_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.d(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            // Each of the two request types has its own case. Other types are ignored, but the
            // loading indicator is still hidden, so the first reply to arrive hides it.
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_ANALYTICS_TREATMENT:
                    // Total-count data is shown only when it is an AnalyticsTreatmentData. The
                    // top-treatment list is passed on without a type check.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof AnalyticsTreatmentData)
                        showTotalCount((AnalyticsTreatmentData) volleyResponseBean.getData());
                    break;
                case GET_ANALYTICS_TOP_TREATMENT:
                    showTopTreatments((ArrayList) volleyResponseBean.getDataList());
                    break;
                default:
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        // The server's error text is used when it is present and not blank; otherwise the generic
        // R.string.error text is shown.
        String errorMessage = volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, errorMessage);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Hides the loading indicator when there is no network, then tells the user they are
        // offline.
        activity.hideLoading();
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
    }
}
