/*
 * Shows prescription analytics for one user over a date range: two summary counts, plus a
 * top-drugs list and a top-lab-tests list. Each list has its own empty-state text and a label that
 * collapses or expands its section when tapped. initData reads the user and range from the
 * fragment arguments, binds the views, wires the label clicks and builds one adapter per list.
 * fetchAllAnalytics then sends three separate requests that share the user, foreign flag and date
 * fields. onResponse routes each reply by its web service type to showPrescriptionSummary,
 * showTopDrugs or showTopLabTests, and setDateRange and setUser repeat all three requests.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsPrescriptionData;
import com.pelveren.healthcocoplus.bean.server.DiagnosisTestAnalytics;
import com.pelveren.healthcocoplus.bean.server.DrugsAnalyticsList;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class PrescriptionAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {
    public TextView tvTotalPrescription, tvPrescriptionsInClinic;
    public TextView tvNoPrescription, tvNoTests;
    public User user;
    /**
     * Two adapters, so each list is replaced only by its own reply.
     */
    public ItemListAdapter drugsAdapter, testsAdapter;
    /**
     * Milliseconds; a zero fromDate becomes the current date in applyDefaultDates, while a zero
     * toDate is sent as zero.
     */
    public long fromDate, toDate;
    /**
     * Chooses the request form in all three fetch methods; only setUser sets it, so a user from
     * the arguments uses the non-foreign form.
     */
    public boolean isForeignUser;
    public TextView tvLabelDrugs;
    /**
     * The data decides whether layoutTopPrescription or tvNoPrescription shows, while label taps
     * toggle parentLayoutDrugs, so the two visibilities change independently; the tests views
     * follow the same split.
     */
    public LinearLayout layoutTopPrescription;
    public LinearLayout layoutLvTopTest;
    public RelativeLayout parentLayoutDrugs;
    public RelativeLayout parentLayoutTests;
    public RecyclerView rvTopPrescription;
    public RecyclerView rvTopTests;
    public TextView tvLabelTest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prescription_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Needs a non-null user, since each request reads its ids. Each call shows the loader, and
     * each reply, error or offline callback hides it.
     */
    public final void fetchAllAnalytics() {
        fetchPrescriptionAnalytics(true);
        fetchTopDrugs(true);
        fetchTopLabTests(true);
    }

    /**
     * Uses the same foreign and non-foreign split as the summary request, with the fixed values 0
     * and 10 after the range in both forms. The rows are parsed as DrugsAnalyticsList and tagged
     * GET_ANALYTICS_TOP_DRUGS, so onResponse routes them to the drugs list.
     */
    public final void fetchTopDrugs(boolean showProgress) {
        if (showProgress) {
            activity.showLoading(false);
        }
        if (isForeignUser) {
            WebDataServiceImpl.getInstance(app).getTop10MostPrescribedList(DrugsAnalyticsList.class,
                    WebServiceType.GET_ANALYTICS_TOP_DRUGS, user.getForeignLocationId(), user.getForeignHospitalId(),
                    fromDate, toDate, 0, 10, this, this);
        } else
            WebDataServiceImpl.getInstance(app).getTop10MostPrescribedList(DrugsAnalyticsList.class, WebServiceType.GET_ANALYTICS_TOP_DRUGS,
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, 0, 10, this, this);

    }

    /**
     * Works like fetchTopDrugs, but the rows are parsed as DiagnosisTestAnalytics and tagged
     * GET_ANALYTICS_TOP_LAB_TEST, so they fill the tests list.
     */
    public final void fetchTopLabTests(boolean showProgress) {
        if (showProgress) {
            activity.showLoading(false);
        }
        if (isForeignUser) {
            WebDataServiceImpl.getInstance(app).getTop10MostPrescribedList(DiagnosisTestAnalytics.class,
                    WebServiceType.GET_ANALYTICS_TOP_LAB_TEST, user.getForeignLocationId(), user.getForeignHospitalId(),
                    fromDate, toDate, 0, 10, this, this);
        } else
            WebDataServiceImpl.getInstance(app).getTop10MostPrescribedList(DiagnosisTestAnalytics.class,
                    WebServiceType.GET_ANALYTICS_TOP_LAB_TEST,
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, 0, 10, this, this);

    }

    /**
     * The foreign form sends only the foreign location and hospital ids, and the other form puts
     * the unique id in front. The reply carries a single AnalyticsPrescriptionData object rather
     * than a list.
     */
    public final void fetchPrescriptionAnalytics(boolean showProgress) {
        if (showProgress) {
            activity.showLoading(false);
        }
        if (isForeignUser) {
            WebDataServiceImpl.getInstance(app).getPrescriptionAnalyticsData(AnalyticsPrescriptionData.class,
                    WebServiceType.GET_ANALYTICS_PRESCRIPTION, user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
        } else
            WebDataServiceImpl.getInstance(app).getPrescriptionAnalyticsData(AnalyticsPrescriptionData.class,
                    WebServiceType.GET_ANALYTICS_PRESCRIPTION, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);

    }

    /**
     * Needs non-null arguments with the parcelled user under user_data. bindViews must run first,
     * because setClickListeners and setupAdapters use the views it finds. The adapters must then
     * exist before applyDefaultDates sends requests whose replies fill them.
     */
    public void initData() {
        Bundle bundle = getArguments();
        user = Parcels.unwrap(bundle.getParcelable("user_data"));
        fromDate = bundle.getLong("selected_from_data", 0);
        toDate = bundle.getLong("selected_to_data", 0);
        bindViews();
        setClickListeners();
        setupAdapters();
        applyDefaultDates();
    }

    public final void setupAdapters() {
        rvTopPrescription.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Both adapters use the same adapter type; they differ only in their RecyclerView and in
        // the reply that fills them.
        drugsAdapter = new ItemListAdapter(activity, AdapterType.PRESCRIPTION_ANALYTICS, this, this);
        rvTopPrescription.setAdapter(drugsAdapter);
        rvTopTests.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        testsAdapter = new ItemListAdapter(activity, AdapterType.PRESCRIPTION_ANALYTICS, this, this);
        rvTopTests.setAdapter(testsAdapter);
    }

    /**
     * For example, arguments without a range give fromDate today's date from DateUtils and leave
     * toDate at zero, and all three requests use those values.
     */
    public final void applyDefaultDates() {
        if (CommonUtils.isNullOrZeroNumber(fromDate))
            fromDate = DateUtils.getCurrentDateInMillis("dd MMM yyyy");
        if (CommonUtils.isNullOrZeroNumber(toDate)) {
            toDate = 0;
        }
        if (user != null) {
            fetchAllAnalytics();
        }
    }


    public void setClickListeners() {
        tvLabelDrugs.setOnClickListener(this);
        tvLabelTest.setOnClickListener(this);
    }

    public void bindViews() {
        tvPrescriptionsInClinic = (TextView) rootView.findViewById(R.id.tv_prescription_in_clinic);
        tvTotalPrescription = (TextView) rootView.findViewById(R.id.tv_total_prescription);
        //Drugs
        tvLabelDrugs = (TextView) rootView.findViewById(R.id.tv_label_drugs);
        parentLayoutDrugs = (RelativeLayout) rootView.findViewById(R.id.parent_layout_drugs);
        layoutTopPrescription = (LinearLayout) rootView.findViewById(R.id.layout_lv_top_prescription);
        rvTopPrescription = (RecyclerView) rootView.findViewById(R.id.rv_top_prescription);
        tvNoPrescription = (TextView) rootView.findViewById(R.id.tv_no_prescription);
        //Tests
        tvLabelTest = (TextView) rootView.findViewById(R.id.tv_label_test);
        parentLayoutTests = (RelativeLayout) rootView.findViewById(R.id.parent_layout_tests);
        layoutLvTopTest = (LinearLayout) rootView.findViewById(R.id.layout_lv_top_tests);
        rvTopTests = (RecyclerView) rootView.findViewById(R.id.rv_top_tests);
        tvNoTests = (TextView) rootView.findViewById(R.id.tv_no_tests);
    }

    /**
     * A non-empty list shows the drugs layout and hides the no-prescription text, and an empty one
     * does the reverse. The adapter items are replaced in both cases, so rows from an earlier
     * range disappear.
     */
    public final void showTopDrugs(ArrayList<Object> topDrugs) {
        if (!CommonUtils.isNullOrEmptyList(topDrugs)) {
            layoutTopPrescription.setVisibility(View.VISIBLE);
            tvNoPrescription.setVisibility(View.GONE);
        } else {
            layoutTopPrescription.setVisibility(View.GONE);
            tvNoPrescription.setVisibility(View.VISIBLE);

        }
        drugsAdapter.setItems(topDrugs);
        drugsAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same rule as showTopDrugs for the tests layout, tvNoTests and testsAdapter.
     */
    public final void showTopLabTests(ArrayList<Object> topTests) {
        if (!CommonUtils.isNullOrEmptyList(topTests)) {
            layoutLvTopTest.setVisibility(View.VISIBLE);
            tvNoTests.setVisibility(View.GONE);
        } else {
            layoutLvTopTest.setVisibility(View.GONE);
            tvNoTests.setVisibility(View.VISIBLE);

        }
        testsAdapter.setItems(topTests);
        testsAdapter.notifyDataSetChanged();
    }

    /**
     * The summary, the top drugs and the top tests are all requested again for the new range.
     */
    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        // Without a user the range is only stored, and a later setUser fetches with it.
        if (user != null) {
            fetchAllAnalytics();
        }
    }

    public void setUser(User selectedUser, boolean isFromLocalSearch) {
        // Set before the fetch because every fetch method reads it to pick the request form.
        isForeignUser = isFromLocalSearch;
        user = selectedUser;
        fetchAllAnalytics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label_drugs:
                // A tap flips the whole drugs section; any visibility other than GONE, INVISIBLE
                // included, counts as shown and is hidden.
                if (parentLayoutDrugs.getVisibility() == View.GONE) {
                    parentLayoutDrugs.setVisibility(View.VISIBLE);
                } else {
                    parentLayoutDrugs.setVisibility(View.GONE);

                }
                break;
            case R.id.tv_label_test:
                if (parentLayoutTests.getVisibility() == View.GONE) {
                    parentLayoutTests.setVisibility(View.VISIBLE);
                } else {
                    parentLayoutTests.setVisibility(View.GONE);

                }
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + (volleyResponseBean != null ? volleyResponseBean.getWebServiceType() : null));
        // Unknown replies only hide the loader, and no list or count changes.
        if (volleyResponseBean == null || volleyResponseBean.getWebServiceType() == null) {
            activity.hideLoading();
            return;
        }
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_ANALYTICS_PRESCRIPTION:
                // The type check also drops a reply whose data is another class, which leaves the
                // previous counts on screen.
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof AnalyticsPrescriptionData) {
                    showPrescriptionSummary((AnalyticsPrescriptionData) volleyResponseBean.getData());
                }
                break;
            case GET_ANALYTICS_TOP_DRUGS:
                ArrayList<Object> topDrugs = volleyResponseBean.getDataList();
                // A null list keeps the current drug rows.
                if (topDrugs != null) {
                    // The adapter gets its own copy of the reply list. An empty reply shows the
                    // no-prescription text.
                    showTopDrugs(new ArrayList<>(topDrugs));
                }
                break;
            case GET_ANALYTICS_TOP_LAB_TEST:
                ArrayList<Object> topTests = volleyResponseBean.getDataList();
                if (topTests != null) {
                    // Same handling as the top drugs: copy the list; an empty reply shows the
                    // no-tests text.
                    showTopLabTests(new ArrayList<>(topTests));
                }
                break;
        }
        // Reached for every known type, so the loader is hidden once per reply.
        activity.hideLoading();
    }

    /**
     * Sets totalPrescription on the in-clinic text and totalPrescriptionCreated on the total text,
     * each formatted by CommonUtils.getFormattedNumber. A null response leaves both texts
     * unchanged.
     */
    public final void showPrescriptionSummary(AnalyticsPrescriptionData response) {
        if (response != null) {
            tvPrescriptionsInClinic.setText(CommonUtils.getFormattedNumber(response.getTotalPrescription()));
            tvTotalPrescription.setText(CommonUtils.getFormattedNumber(response.getTotalPrescriptionCreated()));
        }


    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String msg) {
        // Prefers the server's message; a missing or blank one falls back to the generic error
        // string, so the msg argument is always replaced.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            msg = volleyResponseBean.getErrMsg();
        } else
            msg = getResources().getString(R.string.error);
        CommonUtils.showToast(activity, msg);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Hides the loader and shows the offline message, whichever of the three requests could
        // not be sent.
        activity.hideLoading();
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }
}
