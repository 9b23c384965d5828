/*
 * Dialog for choosing a from and to date-time range and sending it back to the fragment that
 * opened it. loadArguments reads the starting range in milliseconds, binds the views, wires up the
 * clicks and shows any preset values. Each time view's tag holds its chosen instant in
 * milliseconds, and both the date and time pickers rewrite it. The filter button returns the two
 * tags, while the clear button returns nulls. The to-date and to-time pickers open only once their
 * from counterpart has text.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.CustomTimePickerDialog;
import unnamed.DateUtils;

public class CommonDateTimeFilterDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public TextView dateFromView, dateToView, timeFromView, timeToView;
    public Button filterButton, clearButton;
    /**
     * Starting range taken from the arguments; 0, which is also what getLong gives for a missing
     * key, means there is no preset value.
     */
    public Long selectedFromDate, selectedToDate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dialog_fragment_common_date_time_filter, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_filter:
                // A tag is still null if the user never picked that side, and null is then
                // returned for it.
                returnFilterResult((Long) timeFromView.getTag(), (Long) timeToView.getTag());
                break;
            case R.id.bt_clear:
                returnFilterResult(null, null);
                break;
            case R.id.tv_date_from:
                showDatePicker(null, (TextView) v);
                break;
            case R.id.tv_date_to:
                // The from date is looked up through the parent layout, so it must share a
                // LinearLayout with the to date.
                LinearLayout parent = (LinearLayout) v.getParent();
                if (parent != null) {
                    TextView dateView = (TextView) parent.findViewById(R.id.tv_date_from);
                    String fromDateStr = CommonUtils.getTextFromTextView(dateView);
                    if (!CommonUtils.isNullOrBlank(fromDateStr))
                        showDatePicker(fromDateStr, (TextView) v);
                    else
                        CommonUtils.showToast(hostActivity, R.string.please_select_from_time);
                }
                break;
            case R.id.tv_time_from:
                showTimePicker(null, (TextView) v);
                break;
            case R.id.tv_time_to:
                // The from-time text becomes the lower bound that is checked when a to time is
                // set.
                String fromTimeStr = CommonUtils.getTextFromTextView(timeFromView);
                if (!CommonUtils.isNullOrBlank(fromTimeStr))
                    showTimePicker(fromTimeStr, (TextView) v);
                else
                    CommonUtils.showToast(hostActivity, R.string.please_select_from_time);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full width; its height follows the content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    public void loadArguments() {
        // getArguments must return a bundle here, so the dialog needs arguments set before it is
        // shown.
        Bundle bundle = getArguments();
        selectedFromDate = bundle.getLong("selectedFromDate");
        selectedToDate = bundle.getLong("selectedToDate");
        bindViews();
        setClickListeners();
        displaySelectedDates();
    }

    public void displaySelectedDates() {
        // Only positive values are shown. The time view tag is seeded too, so filtering without
        // any changes returns the preset range.
        if (selectedFromDate > 0) {
            dateFromView.setText(DateUtils.formatMillis("dd/MM/yyyy", selectedFromDate));
            timeFromView.setText(DateUtils.formatMillis("hh:mm aaa", selectedFromDate));
            timeFromView.setTag(selectedFromDate);
        }
        if (selectedToDate > 0) {
            dateToView.setText(DateUtils.formatMillis("dd/MM/yyyy", selectedToDate));
            timeToView.setText(DateUtils.formatMillis("hh:mm aaa", selectedToDate));
            timeToView.setTag(selectedToDate);
        }
    }

    public void setClickListeners() {
        filterButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        dateFromView.setOnClickListener(this);
        dateToView.setOnClickListener(this);
        timeFromView.setOnClickListener(this);
        timeToView.setOnClickListener(this);
    }

    public void bindViews() {
        dateFromView = (TextView) rootView.findViewById(R.id.tv_date_from);
        dateToView = (TextView) rootView.findViewById(R.id.tv_date_to);
        timeFromView = (TextView) rootView.findViewById(R.id.tv_time_from);
        timeToView = (TextView) rootView.findViewById(R.id.tv_time_to);
        filterButton = (Button) rootView.findViewById(R.id.bt_filter);
        clearButton = (Button) rootView.findViewById(R.id.bt_clear);
    }

    // builds the picked day on top of the "from" date, at the start of the day (one minute past for the "to" date)
    public final long getSelectedDateMillis(int year, int month, int day, TextView dateView) {
        // Starts from the from-date text, so any fields not set below keep that value.
        // Calendar.HOUR is the 12-hour field, so 0 means 12 o'clock in the base's AM/PM. A base
        // parsed from dd/MM/yyyy alone is midnight, so picking a day for the to date yields that
        // day at 00:01.
        long dateLong = DateUtils.getLongFromFormattedDate("dd/MM/yyyy", CommonUtils.getTextFromTextView(dateFromView));
        Calendar cal = DateUtils.getCalendarInstance();
        cal.setTimeInMillis(dateLong);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR, 0);

        if (dateView.getId() == R.id.tv_date_to)
            cal.set(Calendar.MINUTE, 1);
        else
            cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public final void showDatePicker(final String fromDate, final TextView dateView) {
        // The picker opens on the date already shown in the view.
        Calendar calendar = DateUtils
                .getCalendarFromTextView("dd/MM/yyyy", dateView);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, the same as Calendar.MONTH, so they pass
                // through unchanged.
                long selectedDate = getSelectedDateMillis(year, month, day, dateView);
                if (!CommonUtils.isNullOrBlank(fromDate)) {
                    DateUtils.parseDate("dd/MM/yyyy", fromDate);
                }
                dateView.setText(DateUtils.formatMillisToDate("dd/MM/yyyy", selectedDate));
                AppLogger.log(tag, "Time lesser");
                // The new date is merged into the matching time view's tag through
                // DateUtils.combineDateAndTime, so the filter result follows the changed day. It
                // uses the existing tag when there is one and the argument millis otherwise.
                if (dateView.getId() == dateFromView.getId()) {
                    Long fromBase = (Long) timeFromView.getTag();
                    timeFromView.setTag(DateUtils.combineDateAndTime("hh:mm aaa", fromBase != null ? fromBase : selectedFromDate, selectedDate));
                } else if (dateView.getId() == dateToView.getId()) {
                    Long toBase = (Long) timeToView.getTag();
                    timeToView.setTag(DateUtils.combineDateAndTime("hh:mm aaa", toBase != null ? toBase : selectedToDate, selectedDate));
                    // Only the to side also updates selectedToDate; selectedFromDate keeps its
                    // argument value.
                    selectedToDate = selectedDate;
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }


    public final void showTimePicker(final String fromTime, final TextView timeView) {
        String timeText = CommonUtils.getTextFromTextView(timeView);
        boolean isTextEmpty = CommonUtils.isNullOrBlank(timeText);
        // Opens on the view's current time, or on fromTime when the view is empty.
        Calendar calendar = DateUtils.getCalendarFromTime("hh:mm aaa", isTextEmpty ? fromTime : timeText, !isTextEmpty, 30);
        CustomTimePickerDialog timePicker = new CustomTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String formatedTime = DateUtils.formatTime("hh:mm aaa", hourOfDay, minute);
                int messageId = 0;
                // A to time earlier than the from time is rejected unless the to date is a later
                // day. The picker then reopens with the same lower bound and a toast explains why.
                if (fromTime != null && !isToDateAfterFromDate() && !DateUtils.isTimeGreaterOrEqual(formatedTime, fromTime))
                    messageId = R.string.time_to_should_be_greater_than_from;
                if (messageId == 0) {
                    AppLogger.log(tag, "Time lesser");
                    timeView.setText(formatedTime);
                } else {
                    showTimePicker(fromTime, timeView);
                    CommonUtils.showToast(hostActivity, messageId);
                    AppLogger.log(tag, "Time greater");
                    return;
                }

                // Builds the tag from the matching date view's day, or from today when that view
                // is blank, then sets the picked hour and minute and zeroes the seconds and
                // milliseconds.
                Object tag = null;
                if (!CommonUtils.isNullOrBlank(timeView.toString())) {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    Date d = null;
                    try {
                        if (timeView.getId() == timeFromView.getId()) {
                            if (!CommonUtils.isNullOrBlank(dateFromView.getText().toString()))
                                d = format.parse(dateFromView.getText().toString());
                            else
                                d = format.parse(DateUtils.getCurrentFormattedDate("dd/MM/yyyy"));
                            tag = d;
                        } else if (timeView.getId() == timeToView.getId()) {
                            if (!CommonUtils.isNullOrBlank(dateToView.getText().toString()))
                                d = format.parse(dateToView.getText().toString());
                            else
                                d = format.parse(DateUtils.getCurrentFormattedDate("dd/MM/yyyy"));
                            tag = d;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar cal = DateUtils.getCalendarInstance();
                    cal.setTime(d);
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    tag = cal.getTime().getTime();
                }
                // The tag is what returnFilterResult sends, so the time chosen here becomes the
                // filter bound.
                if (timeView.getId() == timeFromView.getId()) {
                    timeFromView.setTag(tag);
                } else if (timeView.getId() == timeToView.getId()) {
                    timeToView.setTag(tag);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePicker.show();
    }

    /**
     * Compares whole days only. A blank date on either side counts as not later, so the same-day
     * time check in showTimePicker still applies.
     */
    private boolean isToDateAfterFromDate() {
        String fromText = CommonUtils.getTextFromTextView(dateFromView);
        String toText = CommonUtils.getTextFromTextView(dateToView);
        if (CommonUtils.isNullOrBlank(fromText) || CommonUtils.isNullOrBlank(toText))
            return false;
        return DateUtils.getLongFromFormattedDate("dd/MM/yyyy", toText) > DateUtils.getLongFromFormattedDate("dd/MM/yyyy", fromText);
    }

    public final void returnFilterResult(Long fromDate, Long toDate) {
        Intent intent = new Intent();
        intent.putExtra("selectedFromDate", fromDate);
        intent.putExtra("selectedToDate", toDate);
        // Delivers the range straight to the target fragment with result code 210 and the caller's
        // request code, so a target fragment must be set before the dialog is shown.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 210, intent);
        dismiss();
    }
}
