/*
 * Dialog with two NumberPickers for choosing a month and a year, reporting the choice through a
 * DatePickerDialog.OnDateSetListener. newInstance stores month (0-based), day and year in the
 * arguments. onCreate reads month and year into initialMonth and initialYear, and onCreateDialog
 * presets the pickers from them. Without them it falls back to the current month and to the last
 * year in range. OK calls the listener with a null DatePicker, the chosen year, the 0-based month
 * and day 0, so setDateSetListener must be called before OK can be pressed.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.pelveren.healthcocoplus.R;

import java.util.Calendar;

import unnamed.DateUtils;

public class MonthYearPickerDialog extends DialogFragment {
    public DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * -1 means no value was supplied, which makes onCreateDialog use its defaults.
     */
    public int initialMonth = -1;
    public int initialYear = -1;
    public NumberPicker monthPicker;
    public NumberPicker yearPicker;
    public int selectedDay;
    public Calendar currentCalendar;

    public static MonthYearPickerDialog newInstance(int monthValue, int dayValue, int yearValue) {
        MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("monthValue", monthValue);
        bundle.putInt("dayValue", dayValue);
        bundle.putInt("yearValue", yearValue);
        monthYearPickerDialog.setArguments(bundle);
        return monthYearPickerDialog;
    }

    /**
     * Sets the year on a Calendar for today and checks that year's length: more than 365 days
     * means leap. For example, 2024 has 366 days, giving true, and 2023 has 365, giving false.
     */
    public static boolean isLeapYear(int year) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        return c.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentCalendar = DateUtils.getCalendarInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to -1 so the picker defaults apply.
            initialMonth = bundle.getInt("monthValue", -1);
            initialYear = bundle.getInt("yearValue", -1);
            bundle.getInt("dayValue", -1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.month_year_picker, null);

        monthPicker = view.findViewById(R.id.picker_month);
        yearPicker = view.findViewById(R.id.picker_year);


        // Values run 1..12, one more than Calendar's 0-based month, so March (Calendar value 2)
        // shows as 3.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        if (initialMonth != -1) {
            monthPicker.setValue(initialMonth + 1);
        } else {
            monthPicker.setValue(currentCalendar.get(Calendar.MONTH) + 1);
        }

        // One label per value, in order from 1 to 12.
        monthPicker.setDisplayedValues(new String[]{
                "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"
        });

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                // Each month value maps to its day count in selectedDay. February gets 28 here,
                // and the year listener sets 29 when a leap year is picked.
                switch (newVal) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        selectedDay = 31;
                        break;

                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        selectedDay = 30;
                        break;


                    case 2:
                        selectedDay = 28;
                        break;
                }
            }
        });
        // With current year Y the range is 1917..Y+20, giving Y-1896 entries.
        int startYear = 1917;
        int endYear = currentCalendar.get(Calendar.YEAR) + 20;

        // one entry per year from startYear to endYear; the first one is a placeholder
        final String[] normalYearArray = new String[(endYear - startYear + 1)];
        // Reset because the loop advances it once per entry, leaving it at endYear + 1 afterwards.
        startYear = 1917;
        for (int i = 0; i < normalYearArray.length; i++) {
            if (i == 0) {
                normalYearArray[i] = "---";
            } else {
                // Entry i labels year 1917 + i. Index 0, whose value is 1917, shows the
                // placeholder instead.
                normalYearArray[i] = " " + startYear;
            }
            startYear++;
        }

        String log = "onCreateDialog: " + normalYearArray.length;
        // Picker values are the real years, so the label index is the value minus 1917.
        yearPicker.setMinValue(1917);
        yearPicker.setMaxValue(endYear);
        yearPicker.setDisplayedValues(normalYearArray);

        if (initialYear != -1) {
            yearPicker.setValue(initialYear);
        } else {
            // After the loop startYear is endYear + 1, so the default is endYear, twenty years
            // past the current year.
            yearPicker.setValue(startYear - 1);
        }
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    // Inside this callback the picker's value equals newVal, the year just chosen.
                    if (isLeapYear(picker.getValue())) {
                        selectedDay = 29;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });


        builder.setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int selYear = yearPicker.getValue();
                        // the placeholder entry maps to 1904
                        if (selYear == 1917) {
                            selYear = 1904;
                        }
                        // The month goes back to Calendar's 0-based form. The view argument is
                        // null and the day is 0, so listeners must not rely on either.
                        onDateSetListener.onDateSet(null, selYear, monthPicker.getValue() - 1, 0);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes without calling onDateSetListener.
                        MonthYearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

}
