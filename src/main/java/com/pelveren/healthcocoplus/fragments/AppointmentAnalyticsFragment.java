/*
 * Fetches appointment analytics for a user and date range, then shows the total count, the
 * percentage change and a booked-versus-cancelled pie chart. The user, range and foreign-location
 * flag live in fields shared by every loader: readArguments, setUserAndLoad and setDateRange all
 * end in loadAnalytics. Results come back asynchronously through onResponse, onErrorResponse or
 * onNetworkUnavailable, and each of these hides the loader. On a valid response, setupChart runs
 * before showAnalytics because it creates the chart reference and the entry list that
 * showAnalytics and addPieEntries use.
 */
package com.pelveren.healthcocoplus.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsAppointmentData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import com.github.mikephil.charting.utils.ColorTemplate;
import unnamed.DateUtils;
import unnamed.FloatValueFormatter;
import com.github.mikephil.charting.components.Legend;
import org.parceler.Parcels;
import com.github.mikephil.charting.data.PieData;
import unnamed.PieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import unnamed.AppLogger;

public class AppointmentAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {

    /**
     * Must be non-null before loadAnalytics runs, since every request reads its ids; the callers
     * in this class other than setUserAndLoad check this first.
     */
    public User user;
    /**
     * Range bounds in milliseconds, sent unchanged to the request; a zero fromDate is replaced
     * with today in validateDates.
     */
    public long fromDate, toDate;
    public TextView totalCountView;
    public TextView changeView;
    public PieChart pieChart;
    public List<PieEntry> pieEntries;
    public PieDataSet dataSet;
    public PieData pieData;
    /**
     * Chooses which request overload loadAnalytics calls; only setUserAndLoad sets it.
     */
    public boolean useForeignLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Unlike setDateRange and validateDates, this loads without checking for a null user, so the
     * caller must pass one.
     */
    public void setUserAndLoad(User user, boolean isForeignUser) {
        this.user = user;
        useForeignLocation = isForeignUser;
        loadAnalytics(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
    }

    /**
     * Views are bound before validateDates may start a request, so a later response finds the text
     * views already set.
     */
    public void readArguments() {
        Bundle args = getArguments();
        user = Parcels.unwrap(args.getParcelable("user_data"));
        fromDate = args.getLong("selected_from_data", 0);
        toDate = args.getLong("selected_to_data", 0);

        findViews();
        setupListeners();
        validateDates();
    }

    /**
     * A zero or null fromDate becomes today's time in milliseconds from the given date pattern,
     * while toDate is set to 0 in that case. Loading is skipped while no user is known.
     */
    public final void validateDates() {
        if(CommonUtils.isNullOrZero(fromDate))
            fromDate = DateUtils.getTodayInMillis("dd MMM yyyy");
        if(CommonUtils.isNullOrZero(toDate))
            toDate = 0;
        if (user != null)
            loadAnalytics(true);

    }

    /**
     * The foreign path sends only the foreign location and hospital ids. The other path also sends
     * the user's unique id. This fragment is passed as both callbacks, so the result arrives in
     * onResponse or onErrorResponse.
     */
    public final void loadAnalytics(boolean showLoader) {
        if (showLoader)
            activity.showLoading(false);
        if(useForeignLocation)
            WebDataServiceImpl.getInstance(app).getAnalyticsAppointmentData(AnalyticsAppointmentData.class,
                    WebServiceType.GET_ANALYTICS_APPOINTMENT, user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
        else
            WebDataServiceImpl.getInstance(app).getAnalyticsAppointmentData(AnalyticsAppointmentData.class,
                    WebServiceType.GET_ANALYTICS_APPOINTMENT, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
    }

    public void findViews() {
        totalCountView = (TextView) rootView.findViewById(R.id.tv_total_count);
        changeView = (TextView) rootView.findViewById(R.id.tv_hike_decrease);
    }

    /**
     * Runs on every successful response, so pieEntries starts empty each time and slices from an
     * earlier load do not pile up. A transparent circle radius of 0 leaves no translucent ring
     * around the 35 hole. Entry labels and the description are turned off, so slice names appear
     * only in the legend. The Y animation lasts 1000 ms.
     */
    public final void setupChart() {
        pieChart = (PieChart) rootView.findViewById(R.id.pie_chart);
        pieEntries = new ArrayList<>();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(35f);
        pieChart.setTransparentCircleRadius(0);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        pieChart.setCenterText(getResources().getString(R.string.appointments));
        pieChart.animateY(1000);
    }

    public void setupListeners() {
    }

    /**
     * The chart is only made visible when either share is above zero; otherwise its visibility is
     * left as it was. A positive change shows green with the green arrow, a negative one red with
     * the red arrow, and exactly zero hides the change view.
     */
    public final void showAnalytics(AnalyticsAppointmentData data) {
        if (data != null) {
            if (data.getBookedAppointmentInPercent() > 0 || data.getCancelledAppointmentInPercent() > 0)
                pieChart.setVisibility(View.VISIBLE);
            setupChartData(data);
            totalCountView.setText(CommonUtils.formatInteger(data.getTotalNoOfAppointment()));
            changeView.setVisibility(View.VISIBLE);
            if (data.getChangeInAppointmentPercent() > 0) {
                changeView.setText(CommonUtils.formatDouble(data.getChangeInAppointmentPercent()) + " %");
                changeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_green, 0, 0, 0);
                changeView.setTextColor(getResources().getColor(R.color.green_logo));
            } else if (data.getChangeInAppointmentPercent() < 0) {
                changeView.setText(CommonUtils.formatDouble(data.getChangeInAppointmentPercent()) + " %");
                changeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_red, 0, 0, 0);
                changeView.setTextColor(getResources().getColor(R.color.red_error));
            } else
                changeView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects setupChart to have run first, since it fills pieEntries and draws on pieChart. The
     * empty label keeps the data set from adding its own legend entry. MATERIAL_COLORS assigns
     * colours to the two slices in order.
     */
    public final void setupChartData(AnalyticsAppointmentData analyticsAppointmentData) {
        addPieEntries(analyticsAppointmentData);
        dataSet = new PieDataSet(pieEntries,"");
        pieData = new PieData(dataSet);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        pieData.setValueTextSize(15f);
        pieData.setValueTextColor(Color.WHITE);
        // Each slice value is cast to int, so the fraction is dropped rather than rounded. For
        // example, 29.7 shows as "29 ".
        FloatValueFormatter valuePercentFormatterCustom = new FloatValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + " ";
            }
        };
        dataSet.setValueFormatter(valuePercentFormatterCustom);

        pieChart.setData(pieData);
            }

    // Percentages of the total are turned into appointment counts for the chart
    public void addPieEntries(AnalyticsAppointmentData analyticsAppointmentData) {
        // Booked is added before Cancelled, and this order fixes which colour and legend position
        // each one gets.
        pieEntries.add(new PieEntry(((float) ((analyticsAppointmentData.getBookedAppointmentInPercent()/100) * (double) analyticsAppointmentData.getTotalNoOfAppointment())), "Booked"));
        pieEntries.add(new PieEntry(((float) ((analyticsAppointmentData.getCancelledAppointmentInPercent()/100) * (double) analyticsAppointmentData.getTotalNoOfAppointment())),"Cancelled"));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
        // Data of the wrong type is ignored without touching the views. The loader is still hidden
        // below for every response.
        if (volleyResponseBean != null && (volleyResponseBean.getWebServiceType()) != null)
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_ANALYTICS_APPOINTMENT:
                    if (volleyResponseBean.getData() == null || !(volleyResponseBean.getData() instanceof AnalyticsAppointmentData))
                        break;
                    AnalyticsAppointmentData data = (AnalyticsAppointmentData) (volleyResponseBean.getData());
                    setupChart();
                    showAnalytics(data);
                    break;
                default:
                    break;
            }
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        String msg;
        // The server's message is shown when it is present and not blank. Otherwise the generic
        // error string is shown.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
            msg = volleyResponseBean.getErrMsg();
        else
            msg = getResources().getString(R.string.error);
        CommonUtils.showToast(activity, msg);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.hideLoading();
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
    }

    /**
     * Both bounds are replaced as given. A zero here is not turned into today, because
     * validateDates is not called.
     */
    public void setDateRange(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        if (user != null)
            loadAnalytics(true);
    }
}
