package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;

/** The time picker the clinic hours screen opens for a session's from and to times. */
public class ClinicTimePickerDialog extends TimePickerDialog {
    public ClinicTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
