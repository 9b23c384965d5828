/*
 * Lets a user edit a clinic's weekly opening sessions and its open-24x7 flag, then posts them to
 * the server. When the activity is created it binds views, reads the clinic id from the intent
 * extras and inflates one row per WeekDayNameType constant. It then starts a local background
 * task: doInBackground loads the doctor and cached location, and onResponse fills the rows from
 * that location's schedules. Each weekday's session container is found by its enum value used as a
 * view tag, and each add-session button uses the weekday ordinal as its view id, so clicking,
 * validation and saving all depend on that tagging. Saving builds a Location from the rows; on
 * success, when the response and cache are both Location objects, the cache is updated, then
 * result 137 is set and the activity finishes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.bean.server.WorkingSchedule;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.enums.WeekDayNameType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.BeanCopyUtils;
import unnamed.ClinicTimePickerDialog;
import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

/**
 * One instance acts as the click, checkbox, background-task and network-response listener, so
 * every callback below shares the fields of this fragment.
 */
public class AddEditClinicHoursNewFragment extends PelveRenFragment implements View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, LoadMoreListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String TAG = AddEditClinicHoursNewFragment.class.getSimpleName();
    public LinearLayout containerWeekdays;
    public CheckBox checkboxOpen24x7;
    /**
     * Filled from the location's clinic working schedules; each element is copied into a fresh
     * WorkingSchedule with BeanCopyUtils, so its element type is left open here.
     */
    public List<?> schedules;
    public LinearLayout containerToggle24x7;
    public LinearLayout cardViewClinicName;
    public LinearLayout containerLeftLayout;
    /**
     * Written on the background thread in doInBackground, before the result is delivered to
     * onResponse.
     */
    public User doctorUser;
    public View btSave;
    /**
     * Read from the launching intent and sent as the Location unique id when saving.
     */
    public String clinicUniqueId;
    /**
     * Written in doInBackground and read in populateFromLocation and onResponse, each of which
     * acts on it only when it is a Location.
     */
    public Object  locationData;

    /**
     * Order matters: views are bound before listeners are set, and the weekday rows must exist
     * before the background task's result is applied, because populateFromLocation finds them by
     * tag. The loading dialog shown here is dismissed once the initialisation result arrives in
     * onResponse.
     */
    public void setUpAndLoad() {
        bindViews();
        setClickListeners();
        readIntentData();
        addWeekdayRows();
        activity.showLoadingDialog(false);
        // The fragment fills all three listener slots, so this task's work runs in its
        // doInBackground and its result reaches onResponse; the thread-pool executor lets it run
        // beside other AsyncTasks instead of queueing on the serial default.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, AddEditClinicHoursNewFragment.this, AddEditClinicHoursNewFragment.this,
                AddEditClinicHoursNewFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setClickListeners() {
        containerLeftLayout.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    public final void readIntentData() {
        // Requires the launching intent to carry extras with a String under "intentData"; a value
        // of another type fails this cast.
        clinicUniqueId =(String) activity.getIntent().getExtras().get("intentData");
    }

    public void bindViews() {
        cardViewClinicName = (LinearLayout) rootView.findViewById(R.id.card_view_clinic_name);
        containerWeekdays = (LinearLayout) rootView.findViewById(R.id.container_weekdays);
        checkboxOpen24x7 = (CheckBox) rootView.findViewById(R.id.checkbox_open_24_7);
        containerToggle24x7 = (LinearLayout) rootView.findViewById(R.id.container_toggle_24_7);
        containerLeftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
        btSave = rootView.findViewById(R.id.bt_save);
    }


    /**
     * For each weekday in enum order, inflates a row and tags it three ways: the session container
     * by the enum value, the add button's id by the ordinal, and the checkbox's tag by the Integer
     * ordinal. For example, the third constant gets button id 2 and checkbox tag 2.
     */
    public final void addWeekdayRows() {
        for (WeekDayNameType weekDayNameType : WeekDayNameType.values()) {
            LinearLayout containerWeekdayName = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_weekdayname_add_session_new, null);
            TextView tvWeekdayName = (TextView) containerWeekdayName.findViewById(R.id.tv_weekday_name);
            TextView btAddSession = (TextView) containerWeekdayName.findViewById(R.id.bt_add_session);
            CheckBox checkBox = (CheckBox) containerWeekdayName.findViewById(R.id.ch_by_appointment);
            LinearLayout llFromToSession = (LinearLayout) containerWeekdayName.findViewById(R.id.container_from_to_session);
            llFromToSession.setTag(weekDayNameType);
            // onClick treats any id that indexes into values() as a weekday, so these small ids
            // are what route a click to the add-session branch.
            btAddSession.setId(weekDayNameType.ordinal());
            checkBox.setTag(weekDayNameType.ordinal());
            tvWeekdayName.setText(weekDayNameType.getWeekDayNameId());
            btAddSession.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(this);
            containerWeekdays.addView(containerWeekdayName);

        }

    }

    /**
     * Appends one from/to row to the weekday's session container. A null workingHours, as passed
     * by the add button, leaves both fields blank for the picker; otherwise both stored times are
     * rounded to whole numbers and formatted.
     */
    public final void addSessionRow(WeekDayNameType weekDayNameType, WorkingHours workingHours) {
        LinearLayout llFromToSession = (LinearLayout) rootView.findViewWithTag(weekDayNameType);
        LinearLayout containerFromToSession = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_from_to_session_new, null);
        ImageButton btDelete = (ImageButton) containerFromToSession.findViewById(R.id.bt_delete);
        TextView tvDateFrom = (TextView) containerFromToSession.findViewById(R.id.tv_date_from);
        TextView tvDateTo = (TextView) containerFromToSession.findViewById(R.id.tv_date_to);
        tvDateFrom.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);
        btDelete.setTag(containerFromToSession);
        if (workingHours != null && workingHours.getToTime() != null && workingHours.getFromTime() != null) {
            tvDateFrom.setText(DateFormatUtils.formatTimeValue(0, Math.round(workingHours.getFromTime())));
            tvDateTo.setText(DateFormatUtils.formatTimeValue(0, Math.round(workingHours.getToTime())));
        }
        btDelete.setOnClickListener(this);
        // If no container carries this weekday's tag, the inflated row is dropped without being
        // shown.
        if (llFromToSession != null) {
            llFromToSession.addView(containerFromToSession);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_hours_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here, after the host activity has been created, rather than in onCreateView.
        setUpAndLoad();
    }

    /**
     * Runs on the background executor. The doctor and cached location are read here; the views are
     * filled later in onResponse.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponse) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (volleyResponse.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse fetchedResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (fetchedResponse != null && fetchedResponse.getUser() != null && !CommonUtils.isNullOrEmpty(fetchedResponse.getUser().getUniqueId())) {
                    doctorUser = fetchedResponse.getUser();
                    if (!CommonUtils.isNullOrEmpty(doctorUser.getForeignLocationId())) {
                       // The cached location is looked up by the doctor's foreign location id, not
                       // by clinicUniqueId.
                       locationData = LocalDataServiceImpl.getInstance(app).getLocation(doctorUser.getForeignLocationId());
                    }
                } else {
                    // This early return still carries FRAGMENT_INITIALISATION, so onResponse
                    // dismisses the loading dialog while locationData stays null and nothing is
                    // filled; the isFromLocalAfterApiSuccess flag is not copied on this path.
                    return responseBean;
                }
                break;
        }

        // For any other task type the switch does nothing and the bean has no web service type,
        // which onResponse ignores.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponse.isFromLocalAfterApiSuccess());
        return responseBean;

    }

    /**
     * Runs on the main thread from onResponse, after addWeekdayRows has created the tagged rows.
     * Any exception is caught and printed, so rows added before it stay on screen.
     */
    public final void populateFromLocation() {
        try {
            if (locationData != null) {
                Boolean twentyFourSevenOpen = false;
                if (locationData instanceof Location) {
                    Location location = (Location) locationData;
                    location.getLocationName();
                    schedules = location.getClinicWorkingSchedules();
                    containerToggle24x7.setVisibility(View.VISIBLE);
                    // The flag is a Boolean that may be null; the null check below keeps
                    // setChecked from unboxing null, leaving the checkbox in its layout state.
                    twentyFourSevenOpen = location.getTwentyFourSevenOpen();
                }

                if (containerToggle24x7.getVisibility() == View.VISIBLE) {
                    if (twentyFourSevenOpen != null) {
                       checkboxOpen24x7.setChecked(twentyFourSevenOpen);
                    }
                }

                if (!CommonUtils.isListEmpty(schedules)) {
                    Iterator<?> workingScheduleIterator = schedules.iterator();
                    while (workingScheduleIterator.hasNext()) {
                        Object object = workingScheduleIterator.next();
                        WorkingSchedule workingSchedule = new WorkingSchedule();
                        BeanCopyUtils.copyProperties(workingSchedule, object);
                        // A schedule whose working day is null throws at ordinal() when it has
                        // hours, and the outer catch then ends the loop, so later schedules are
                        // skipped.
                        WeekDayNameType weekDayNameType = workingSchedule.getWorkingDay();
                        if (!CommonUtils.isListEmpty(workingSchedule.getWorkingHours())) {
                            Iterator<WorkingHours> workingHoursIterator = workingSchedule.getWorkingHours().iterator();
                            while (workingHoursIterator.hasNext()) {
                                // The checkbox is found by the Integer ordinal tag and is checked
                                // once per session. For example, a weekday with two hours entries
                                // is checked twice and gets two rows appended in list order.
                                CheckBox checkBox = (CheckBox) rootView.findViewWithTag(weekDayNameType.ordinal());
                                checkBox.setChecked(true);
                                addSessionRow(weekDayNameType, workingHoursIterator.next());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because results are delivered to onResponse.
     */
    @Override
    public void onPostExecute(final VolleyResponseBean volleyResponse) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponse, String error) {
        // A message carried by the response bean takes precedence over the error string passed in.
        if (volleyResponse != null && !CommonUtils.isNullOrEmpty(volleyResponse.getErrMsg())) {
            error = volleyResponse.getErrMsg();
        }
        // Closes the loading dialog opened by setUpAndLoad or saveClinicHours.
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, error);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webserviceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponse) {
        if (volleyResponse != null && volleyResponse.getWebServiceType() != null) {
            AppLog.log(TAG, "Success " + volleyResponse.getWebServiceType());
            switch (volleyResponse.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    populateFromLocation();
                    activity.dismissLoadingDialog();
                    break;
                case ADD_UPDATE_DOCTOR_CLINIC_HOURS:
                case ADD_UPDATE_CLINIC_HOURS:
                    Location location = null;
                    Location localLocation = null;
                    // Only the 24x7 flag and the schedules from the server's Location are merged
                    // into the cached one, so its other cached fields are kept before it is stored
                    // again with addLocation. If either object is not a Location, the cache is
                    // left as it is, but the activity still finishes.
                    if (volleyResponse.getData() != null && locationData != null) {
                        if (volleyResponse.getData() instanceof Location && locationData instanceof Location) {
                             location = (Location) volleyResponse.getData();
                            localLocation = (Location) locationData;
                            localLocation.setTwentyFourSevenOpen(location.getTwentyFourSevenOpen());
                            localLocation.setClinicWorkingSchedules(location.getClinicWorkingSchedules());
                            LocalDataServiceImpl.getInstance(app).addLocation(localLocation);
                        }
                    }
                    activity.dismissLoadingDialog();
                    ((CommonOpenUpActivity) activity).setResult(137, null);
                    ((CommonOpenUpActivity) activity).finish();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_by_appointment:
                // The tag is the Integer ordinal set in addWeekdayRows, mapped back to its weekday
                // through values().
                int ordinal = (int) buttonView.getTag();
                WeekDayNameType weekDayNameType = WeekDayNameType.values()[ordinal];
                LinearLayout llFromToSession = (LinearLayout) rootView.findViewWithTag(weekDayNameType);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        CommonUtils.hideKeyboard(activity);
        WeekDayNameType weekDayNameType = null;
        try {
            // add-session buttons carry the weekday ordinal as their id
            weekDayNameType = WeekDayNameType.values()[view.getId()];
            // A new blank row is added only when the weekday's last row has both times, so at most
            // one unfinished row exists per day.
            if (isLastSessionFilled(weekDayNameType)) {
                addSessionRow(weekDayNameType, null);
            } else {
                CommonUtils.showToast(activity, R.string.please_fill_timing);
            }
        } catch (Exception e) {
            e.printStackTrace();
            weekDayNameType = null;
        }

        if (weekDayNameType != null) {
            AppLog.log(TAG, "AddSession Clicked " + weekDayNameType);
            // Returning here keeps the resource-id switch from also running for an add-session
            // click.
            return;
        }

        switch (view.getId()) {
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
                break;
            case R.id.tv_date_from:
                showTimePicker(null, ((TextView) view));
                break;
            case R.id.tv_date_to:
                // The to field's parent is the session row, whose from field supplies the lower
                // bound for the picker; without a from time the picker is not opened.
                LinearLayout containerFromToSession = (LinearLayout) view.getParent();
                if (containerFromToSession != null) {
                    String fromTime = CommonUtils.getText(((TextView) containerFromToSession.findViewById(R.id.tv_date_from)));
                    if (!CommonUtils.isNullOrEmpty(fromTime)) {
                        showTimePicker(fromTime, ((TextView) view));
                    } else {
                        CommonUtils.showToast(activity, R.string.please_select_from_time);
                    }
                }
                break;
            case R.id.bt_delete:
                showDeleteConfirmation(view);
                break;
            case R.id.bt_save:
                if (AppState.isOnline) {
                    onSaveClicked();
                } else {
                    CommonUtils.showToast(activity, R.string.user_offline);
                }
                break;
        }
    }


    /**
     * Returns true when the weekday has no rows yet, otherwise whether both fields of its last row
     * are non-empty; earlier rows are not checked. Expects the tagged container from
     * addWeekdayRows to exist, as it is not null-checked.
     */
    public final boolean isLastSessionFilled(WeekDayNameType weekDayNameType) {
        boolean isFilled = true;
        LinearLayout llFromToSession = (LinearLayout) rootView.findViewWithTag(weekDayNameType);
        if (llFromToSession.getChildCount() > 0) {
            View containerFromToSession = llFromToSession.getChildAt(llFromToSession.getChildCount() - 1);
            TextView tvDateFrom = (TextView) containerFromToSession.findViewById(R.id.tv_date_from);
            TextView tvDateTo = (TextView) containerFromToSession.findViewById(R.id.tv_date_to);
            String timeFrom = CommonUtils.getText(tvDateFrom);
            String timeTo = CommonUtils.getText(tvDateTo);
            isFilled = (!CommonUtils.isNullOrEmpty(timeFrom) && !CommonUtils.isNullOrEmpty(timeTo));
        }
        return isFilled;
    }


    /**
     * time is the lower bound, the row's from time, when picking a to time, and null when picking
     * a from time. The picker starts from the field's own text when it has one, or from time when
     * it is empty, with the boolean telling getCalendarForTime which case applies.
     */
    public final void showTimePicker(final String time, final TextView view) {
        String curTime = CommonUtils.getText(view);
        boolean isShowTimeError = CommonUtils.isNullOrEmpty(curTime);
        Calendar mcurrentTime = DateFormatUtils.getCalendarForTime("hh:mm aaa", isShowTimeError ? time : curTime, !isShowTimeError, 15);
        ClinicTimePickerDialog mTimePicker = new ClinicTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String formatTime = DateFormatUtils.formatTime("hh:mm aaa", selectedHour, selectedMinute);
                int errorMsgRes = 0;
                // Checks run only for a to time: it must come after the from time, then pass
                // isValidTimeGap. For example, from "09:00 am" with 08:30 picked fails the first
                // check; with a null bound any time is accepted, and changing a from time does not
                // recheck the row's existing to time.
                if (time != null) {
                    if (!DateFormatUtils.isTimeAfter(formatTime, time)) {
                        errorMsgRes = R.string.time_to_should_be_greater_than_from;
                    } else if (!DateFormatUtils.isValidTimeGap(formatTime, time)) {
                        errorMsgRes = R.string.time_difference_should_15_minutes;
                    }
                }
                if (errorMsgRes == 0) {
                    AppLog.log(TAG, "Time lesser");
                    view.setText(formatTime);
                } else {
                    // On failure the field keeps its old text and the picker reopens with the same
                    // bound, so the user stays in the dialog until a valid time is picked.
                    showTimePicker(time, view);
                    CommonUtils.showToast(activity, errorMsgRes);
                    AppLog.log(TAG, "Time greater");
                }
            }
        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
        mTimePicker.show();

    }


    /**
     * The view is a delete button; its parent is the session row and its grandparent the weekday
     * container, so this relies on the button being a direct child of the row root. The dialog is
     * not cancelable, so one of the buttons must be chosen, and "no" leaves the row in place.
     */
    public final void showDeleteConfirmation(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        final View view1 = view;
        alertDialogBuilder.setTitle(R.string.confirm_delete_this_session);
        alertDialogBuilder.setMessage(getResources().getString(R.string.this_cannot_be_undone));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        LinearLayout llFromToSession = (LinearLayout) view1.getParent().getParent();
                        View containerFromToSession = (View) view1.getParent();
                        if (containerFromToSession != null && llFromToSession != null) {
                            llFromToSession.removeView(containerFromToSession);
                        }

                    }
                });

        alertDialogBuilder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });


        // create alert dialog
        alertDialogBuilder.create();

        // show it
        alertDialogBuilder.show();

    }


    public final void onSaveClicked() {
        saveClinicHours();
    }

    /**
     * The Location sent holds only the schedules, the 24x7 flag and the clinic id; the reply
     * arrives in onResponse or onErrorResponse, which both dismiss the loading dialog.
     */
    public final void saveClinicHours() {
        activity.showLoadingDialog(false);
        Location location = new Location();
        // The cast holds because buildWorkingSchedules returns an ArrayList of WorkingSchedule.
        location.setClinicWorkingSchedules((ArrayList<WorkingSchedule>) buildWorkingSchedules());
        location.setTwentyFourSevenOpen(checkboxOpen24x7.isChecked());
        location.setUniqueId(clinicUniqueId);
        WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(WebServiceType.ADD_UPDATE_CLINIC_HOURS, Location.class, location, this, this);

    }

    /**
     * Returns one schedule per weekday in enum order, including days with no rows, so the server
     * receives every day. A day without rows gets a schedule with only its working day set and no
     * hours list.
     */
    public final List<?> buildWorkingSchedules() {
        ArrayList<WorkingSchedule> workingSchedules = new ArrayList<>();
        for (WeekDayNameType weekDayNameType : WeekDayNameType.values()) {
            LinearLayout llFromToSession = (LinearLayout) rootView.findViewWithTag(weekDayNameType);
            if (llFromToSession != null && llFromToSession.getChildCount() > 0) {
                ArrayList<WorkingHours> workingHours = new ArrayList<>();
                for (int index = 0; index < llFromToSession.getChildCount(); index++) {
                    View containerFromToSession = llFromToSession.getChildAt(index);
                    TextView tvDateFrom = (TextView) containerFromToSession.findViewById(R.id.tv_date_from);
                    TextView tvDateTo = (TextView) containerFromToSession.findViewById(R.id.tv_date_to);
                    // Each time text is converted with DateFormatUtils.parseFloat; if either value
                    // is null the row is skipped. For example, a day with one complete row and one
                    // blank row yields a single WorkingHours entry, and a day whose rows all fail
                    // yields an empty list.
                    Float fromTimeValue = DateFormatUtils.parseFloat(CommonUtils.getText(tvDateFrom));
                    Float toTimeValue = DateFormatUtils.parseFloat(CommonUtils.getText(tvDateTo));

                    if (fromTimeValue != null && toTimeValue != null) {
                        WorkingHours workingHour = new WorkingHours();
                        workingHour.setFromTime(fromTimeValue);
                        workingHour.setToTime(toTimeValue);
                        workingHours.add(workingHour);
                    }
                }
                WorkingSchedule workingSchedule = new WorkingSchedule();
                workingSchedule.setWorkingDay(weekDayNameType);
                workingSchedule.setWorkingHours(workingHours);
                workingSchedules.add(workingSchedule);
            } else {
                WorkingSchedule workingSchedule = new WorkingSchedule();
                workingSchedule.setWorkingDay(weekDayNameType);
                workingSchedules.add(workingSchedule);

            }
        }
        return workingSchedules;

    }


}
