package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;
import unnamed.ParcelUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas D and E: appointments, calendar and billing, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class CalendarBillingJobsTest {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    private static boolean logged(String start) {
        return StubServer.LOG.stream().anyMatch(l -> l.startsWith(start));
    }

    /** D2: booking refuses a booking without a patient, then books a new patient for tomorrow 10:00 on the server. */
    @Test
    public void bookAppointment() throws Exception {
        Screens.home();
        User user = Screens.doctor().getUser();
        // as CalendarFragment.openBookAppointment starts it
        Activity book = Screens.open(CommonOpenUpFragmentType.BOOK_APPOINTMENT, new Intent()
                .putExtra("isFromCalendarFragment", ParcelUtils.wrap(BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW.ordinal()))
                .putExtra("userSelected", ParcelUtils.wrap(user)));
        Backend.await(() -> text(book, R.id.tv_selected_date).length() > 0);
        Screens.click(book, R.id.container_right_action);
        assertEquals(str(R.string.please_select_patient_or_add_new), ShadowToast.getTextOfLatestToast());
        Screens.type(book, R.id.edit_mobile_number, "9000000701");
        ((android.widget.TextView) book.findViewById(R.id.autotv_patient_name)).setText("Ravi Kumar");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Screens.click(book, R.id.tv_selected_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(book, R.id.tv_selected_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10:00 AM", text(book, R.id.tv_selected_time).toUpperCase());
        Screens.click(book, R.id.container_right_action);
        Backend.await(book::isFinishing);
        assertEquals(str(R.string.appointment_created), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("POST /appointment/add/ -> 200"));
        String events = Screens.send("GET", "appointment/patient", null);
        assertTrue(events, events.contains("Ravi Kumar"));
    }
}
