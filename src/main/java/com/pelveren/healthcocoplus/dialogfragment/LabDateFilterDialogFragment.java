/*
 * Dialog that lets the user pick a from-date and a to-date as dd/MM/yyyy text and hands them back
 * to its target fragment. Arguments carry any dates chosen earlier. readArguments runs from
 * onActivityCreated, after onCreateView has set rootView, and it binds views, wires clicks and
 * shows those dates. Tapping a date view opens a DatePickerDialog whose callback builds a
 * timestamp with computeDateMillis, writes it into the tapped view and checks it against a lower
 * bound; a click on the to-date only opens the picker when the from-date view holds text. Filter
 * sends both view texts and Clear sends two nulls, through onActivityResult with result code 210.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import java.util.Calendar;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;

public class LabDateFilterDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public TextView fromDateView;
    public TextView toDateView;
    public Button filterButton;
    public Button clearButton;

    /**
     * Dates as dd/MM/yyyy strings from the arguments. selectedFromDate is reread from the
     * from-date view on each to-date click, and selectedToDate is set in the picker callback
     * whenever the bound check passes.
     */
    public String selectedFromDate;
    public String selectedToDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited rootView, which bindViews later searches for every
        // view.
        rootView = inflater.inflate(R.layout.dialog_fragment_lab_filter, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreate because readArguments also binds views,
        // which needs rootView from onCreateView.
        readArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with content height. getDialog() is null when the fragment is shown
            // embedded rather than as a dialog, hence the check.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void readArguments() {
        // getArguments() must not be null. A missing date key gives null, which
        // displaySelectedDates skips.
        Bundle bundle = getArguments();
        selectedFromDate = bundle.getString("selectedFromDate");
        selectedToDate = bundle.getString("selectedToDate");
        // Views must be bound before listeners are set and before dates are written into them.
        bindViews();
        setClickListeners();
        displaySelectedDates();
    }

    public void displaySelectedDates() {
        if (!CommonUtils.isNullOrBlank(selectedFromDate)) {
            // A blank date leaves the layout's own text in the view.
            fromDateView.setText(CommonUtils.getDisplayText(selectedFromDate));
        }
        if (!CommonUtils.isNullOrBlank(selectedToDate)) {
            toDateView.setText(CommonUtils.getDisplayText(selectedToDate));
        }
    }

    public void setClickListeners() {
        filterButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
    }

    public void bindViews() {
        fromDateView = rootView.findViewById(R.id.tv_date_from);
        toDateView = rootView.findViewById(R.id.tv_date_to);
        filterButton = rootView.findViewById(R.id.bt_filter);
        clearButton = rootView.findViewById(R.id.bt_clear);
    }

    /**
     * Opens a picker preset to the date parsed from dateView's text. minDate, also dd/MM/yyyy, is
     * the lower bound: null or blank means 0 millis, so any picked date passes.
     */
    public final void showDatePicker(final String minDate, final TextView dateView) {
        Calendar calendar = DateUtils.getCalendarFromTextView("dd/MM/yyyy", dateView);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        long selectedDateMillis = computeDateMillis(year, monthOfYear, dayOfMonth, dateView);
                        long minDateMillis = 0;
                        if (!CommonUtils.isNullOrBlank(minDate)) {
                            minDateMillis = DateUtils.getLongFromFormattedDate("dd/MM/yyyy", minDate);
                        }
                        // The picked date is written before validation, so a rejected to-date
                        // appears until the else branch clears it.
                        dateView.setText(DateUtils.getFormattedDate("dd/MM/yyyy", selectedDateMillis));
                        int errMsgResId = 0;
                        // errMsgResId stays 0 when the date passes; a non-zero value is the string
                        // resource shown as a toast.
                        if (!DateUtils.isGreaterOrEqual(selectedDateMillis, minDateMillis)) {
                            errMsgResId = R.string.to_date_to_should_be_greater_than_from_date;
                        }
                        if (errMsgResId == 0) {
                            AppLogger.debug(tag, "Time lesser");
                            selectedToDate = DateUtils.getFormattedDate("dd/MM/yyyy", selectedDateMillis);
                        } else {
                            CommonUtils.showToast(hostActivity, errMsgResId);
                            AppLogger.debug(tag, "Time greater");
                            toDateView.setText("");
                            // ask again for a valid to-date
                            showDatePicker(CommonUtils.getText(fromDateView), toDateView);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Starts from the time parsed out of the from-date view's text, replaces year, 0-based month
     * (as DatePicker reports it) and day, then zeroes HOUR, SECOND and MILLISECOND. HOUR is the
     * 12-hour field, so AM/PM stays as in that base. Minute is 1 for the to-date view and 0
     * otherwise, so the same day and base give a to-date 60000 ms later than a from-date.
     */
    public final long computeDateMillis(int year, int month, int day, TextView dateView) {
        long baseMillis = DateUtils.getLongFromDateText("dd/MM/yyyy", CommonUtils.getText(fromDateView));
        Calendar cal = DateUtils.getCalendarInstance();
        cal.setTimeInMillis(baseMillis);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR, 0);
        if (dateView.getId() == R.id.tv_date_to) {
            cal.set(Calendar.MINUTE, 1);
        } else {
            cal.set(Calendar.MINUTE, 0);
        }
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Delivers the result synchronously to the target fragment, then dismisses; a target fragment
     * must have been set. Either value may be null (Clear) or empty text.
     */
    public final void returnFilterResult(String fromDate, String toDate) {
        Intent intent = new Intent();
        intent.putExtra("selectedFromDate", fromDate);
        intent.putExtra("selectedToDate", toDate);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 210, intent);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_filter:
                // The views' current text is sent, not the selected* fields, so whatever is
                // displayed is what the caller gets.
                returnFilterResult(fromDateView.getText().toString(), toDateView.getText().toString());
                break;
            case R.id.bt_clear:
                returnFilterResult(null, null);
                break;
            case R.id.tv_date_from:
                // The from-date has no lower bound.
                showDatePicker(null, ((TextView) v));
                break;
            case R.id.tv_date_to:
                // The from-date is read from a sibling inside the same parent, and the cast needs
                // that parent to be a LinearLayout.
                LinearLayout parent = (LinearLayout) v.getParent();
                if (parent != null) {
                    selectedFromDate = CommonUtils.getText((TextView) parent.findViewById(R.id.tv_date_from));
                    if (!CommonUtils.isNullOrBlank(selectedFromDate)) {
                        showDatePicker(selectedFromDate, ((TextView) v));
                    } else {
                        CommonUtils.showToast(hostActivity, R.string.please_select_from_time);
                    }
                }
                break;
        }
    }
}
