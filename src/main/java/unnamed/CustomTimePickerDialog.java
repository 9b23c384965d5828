package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;

/** The time picker the appointment, event and clinic-hour screens open for a time of day. */
public class CustomTimePickerDialog extends TimePickerDialog {
    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
