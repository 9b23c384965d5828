/*
 * Shows a doctor's online consultation hours for each weekday and keeps a local copy in step with
 * the server. setUser stores the user and starts a local read. When that read arrives in
 * onResponse, the hours are drawn and, once per fragment while the device is online, a server
 * fetch follows. A server reply is handed to a background task that saves it and reads the saved
 * data back, so server data reaches the screen only through that read-back. Tapping the title or
 * the hours block opens an edit screen, and an OK result from it starts a fresh server fetch.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineWorkingTime;
import com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

/**
 * Acts as its own listener for local background tasks, web responses and clicks, so results from
 * both fetch paths land in doInBackground or onResponse.
 */
public class ConsultationTimingFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener {
    /**
     * Request code for the edit screen; onActivityResult reacts only to this code, and only when
     * the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_EDIT_ONLINE_CONSULTATION_HOURS = 238;
    public LinearLayout titleLayout;
    public TextView consultationTimeText;
    public LinearLayout clinicHoursLayout;
    public LinearLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout,
            saturdayLayout, sundayLayout;
    /**
     * Supplies the unique id for both local and server reads; it is set through setUser, and both
     * fetch methods need it non-null.
     */
    public User user;
    public TextView mondayNoTimeText, tuesdayNoTimeText, wednesdayNoTimeText, thursdayNoTimeText,
            fridayNoTimeText, saturdayNoTimeText, sundayNoTimeText;
    /**
     * Guards the single server fetch that follows the first local read. It is cleared before that
     * fetch and whenever a server reply arrives, so the read-back after saving does not start
     * another fetch.
     */
    public boolean shouldFetchOnline = true;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = new VolleyResponseBean();
        // Unknown task types match no case and return the empty bean created above.
        switch (response.getLocalBackgroundTaskType()) {
            case ADD_CONSULTATION_TIME:
                // The bean's data is the server reply that onResponse handed to this task, cast to
                // DoctorOnlineWorkingTime before it is stored.
                LocalDataServiceImpl.getInstance(app).addDoctorOnlineWorkingTime(((DoctorOnlineWorkingTime) response.getData()));
                // falls through to read back the saved timings
            case GET_CONSULTATION_TIME:
                // The result is tagged GET_ONLINE_COSULTATION_TIME so it reaches that case of
                // onResponse, the same as the first local read.
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getDoctorOnlineWorkingTimeResponse(WebServiceType.GET_ONLINE_COSULTATION_TIME,
                        user.getUniqueId(), null, null);
                break;
        }
        return volleyResponseBean;
    }

    /**
     * Fills one weekday's views and clears old rows first, so a second call for a day keeps only
     * its own hours. By-appointment wins over any hours: the no-time text shows the by-appointment
     * string and the container hides. Otherwise, a list that CommonUtils.isListEmpty accepts shows
     * the container with one inflated from/to row per entry. An empty list shows the no-time text
     * instead.
     */
    public final void populateWorkingHours(LinearLayout daysLayout, TextView noTimeFound, List<WorkingHours> workingHours, boolean isByAppointment) {
        daysLayout.removeAllViews();
        if (isByAppointment) {
            noTimeFound.setVisibility(View.VISIBLE);
            noTimeFound.setText(R.string.by_appointment);
            daysLayout.setVisibility(View.GONE);
        } else if (!CommonUtils.isListEmpty(workingHours)) {
            daysLayout.setVisibility(View.VISIBLE);
            noTimeFound.setVisibility(View.GONE);
            for (WorkingHours hoursItem : workingHours) {
                // Entries missing either end are skipped. If every entry lacks one, the container
                // is still shown with no rows and the no-time text stays hidden.
                if (hoursItem.getFromTime() != null && hoursItem.getToTime() != null) {
                    LinearLayout timingLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_from_to_clinic_profile, null);
                    TextView dateFrom = (TextView) timingLayout.findViewById(R.id.tv_date_from);
                    TextView dateTo = (TextView) timingLayout.findViewById(R.id.tv_date_to);
                    // Both ends are rounded to whole numbers before being formatted with the same
                    // twelve-hour pattern.
                    dateFrom.setText(DateUtils.formatTime("hh:mm  aaa", 0, Math.round(hoursItem.getFromTime())));
                    dateTo.setText(DateUtils.formatTime("hh:mm  aaa", 0, Math.round(hoursItem.getToTime())));
                    daysLayout.addView(timingLayout);
                }
            }
        } else {
            daysLayout.setVisibility(View.GONE);
            noTimeFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes each schedule to its weekday's views. Days not in the list keep their current state,
     * which after showConsultationTime's reset is the no-time state. A day listed twice shows only
     * its later entry.
     */
    public final void populateSchedules(List<DoctorWorkingSchedule> schedules) {
        for (DoctorWorkingSchedule schedule : schedules) {
            switch (schedule.getWorkingDay()) {
                case MONDAY:
                    populateWorkingHours(mondayLayout, mondayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case TUESDAY:
                    populateWorkingHours(tuesdayLayout, tuesdayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case WEDNESDAY:
                    populateWorkingHours(wednesdayLayout, wednesdayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case THURSDAY:
                    populateWorkingHours(thursdayLayout, thursdayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case FRIDAY:
                    populateWorkingHours(fridayLayout, fridayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case SATURDAY:
                    populateWorkingHours(saturdayLayout, saturdayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
                case SUNDAY:
                    populateWorkingHours(sundayLayout, sundayNoTimeText, schedule.getWorkingHours(),
                            schedule.getByAppointment());
                    break;
            }
        }
    }

    /**
     * Puts all seven days back into the no-time state before new schedules are drawn.
     */
    public final void resetAllDayViews() {
        resetDayViews(mondayLayout, mondayNoTimeText);
        resetDayViews(tuesdayLayout, tuesdayNoTimeText);
        resetDayViews(wednesdayLayout, wednesdayNoTimeText);
        resetDayViews(thursdayLayout, thursdayNoTimeText);
        resetDayViews(fridayLayout, fridayNoTimeText);
        resetDayViews(saturdayLayout, saturdayNoTimeText);
        resetDayViews(sundayLayout, sundayNoTimeText);
    }

    public final void resetDayViews(LinearLayout daysLayout, TextView noTimeFound) {
        daysLayout.removeAllViews();
        daysLayout.setVisibility(View.GONE);
        noTimeFound.setVisibility(View.VISIBLE);
    }

    /**
     * The result comes back through onResponse as local data.
     */
    public final void fetchLocalConsultationTime() {
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CONSULTATION_TIME, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Needs a non-null user. The response arrives in onResponse as non-local data.
     */
    public final void fetchOnlineConsultationTime() {
        WebDataServiceImpl.getInstance(app).getOnlineConsultationTime(DoctorOnlineWorkingTime.class, user
                        .getUniqueId(),
                this, this);
    }

    /**
     * Order matters: findViews must fill the view fields before setClickListeners uses them.
     */
    public void setupView() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
    }

    /**
     * A null value leaves the current display as it is. Otherwise every day is reset first, so an
     * empty schedule list shows the no-time state on all seven days.
     */
    public final void showConsultationTime(DoctorOnlineWorkingTime doctorOnlineWorkingTime) {
        if (doctorOnlineWorkingTime != null) {
            resetAllDayViews();
            if (!CommonUtils.isListEmpty(doctorOnlineWorkingTime.getOnlineWorkingSchedules())) {
                populateSchedules(doctorOnlineWorkingTime.getOnlineWorkingSchedules());
            }
        }
    }

    public void setClickListeners() {
        clinicHoursLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    /**
     * Every day's views come from rootView, which onCreateView sets. Resetting or populating days
     * before this runs would hit null fields.
     */
    public void findViews() {
        consultationTimeText = (TextView) rootView.findViewById(R.id.tv_consultation_time);
        clinicHoursLayout = (LinearLayout) rootView.findViewById(R.id.container_clinic_hours);
        mondayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_mon);
        mondayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_mon);
        tuesdayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_tue);
        tuesdayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_tue);
        wednesdayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_wed);
        wednesdayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_wed);
        thursdayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_thu);
        thursdayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_thu);
        fridayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_fri);
        fridayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_fri);
        saturdayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_sat);
        saturdayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_sat);
        sundayLayout = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_sun);
        sundayNoTimeText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_sun);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_title);
    }

    /**
     * A null user is ignored and starts no fetch; each non-null call starts a new local read.
     */
    public void setUser(User user) {
        if (user != null) {
            this.user = user;
            fetchLocalConsultationTime();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideSoftKeyboard(activity);
        // Views are looked up here, after onCreateView has inflated rootView.
        setupView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result starts a server fetch, whose reply is then saved and read back through
        // onResponse.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_EDIT_ONLINE_CONSULTATION_HOURS:
                    fetchOnlineConsultationTime();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the hours block and the title open the same edit screen, and its result returns
            // to onActivityResult under the request code.
            case R.id.container_clinic_hours:
            case R.id.layout_title:
                openFragmentWithData(CommonOpenUpFragmentType.ADD_EDIT_ONLINE_CONSULTATION_HOURS, null, REQUEST_CODE_ADD_EDIT_ONLINE_CONSULTATION_HOURS);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in rootView before the superclass call, and findViews reads it
        // later.
        rootView = inflater.inflate(R.layout.fragment_online_cosultation_time, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        super.onErrorResponse(volleyResponseBean, errorMsg);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_ONLINE_COSULTATION_TIME:
                    // Local data is either the first read or the read-back after a save.
                    if (response.isDataFromLocal()) {
                        if (response.getData() != null) {
                            showConsultationTime((DoctorOnlineWorkingTime) response.getData());
                        }
                        // Example: the first local read with the user online starts one server
                        // fetch and returns early, leaving the loading dialog up. The later
                        // read-back finds the flag false and falls through to dismiss the dialog.
                        if (shouldFetchOnline && response.isUserOnline()) {
                            shouldFetchOnline = false;
                            fetchOnlineConsultationTime();
                            return;
                        }
                    } else {
                        // A server reply also clears the flag, so its read-back does not fetch
                        // again, including after a fetch started from onActivityResult. The reply
                        // itself becomes the task's input bean.
                        shouldFetchOnline = false;
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CONSULTATION_TIME, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                    }
                    break;
            }
        }
        // Reached on every path except the early return above, including null responses and other
        // service types.
        activity.dismissLoadingDialog();

    }
}
