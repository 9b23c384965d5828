package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.dialogfragment.FloatingButtonDialogFragment;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.fragments.ContactsDetailFragment;
import androidx.fragment.app.Fragment;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import unnamed.AppConstants;
import java.util.ArrayList;

import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import org.parceler.Parcels;

import static com.pelveren.healthcocoplus.Screens.clickRow;
import static com.pelveren.healthcocoplus.Screens.logged;
import static com.pelveren.healthcocoplus.Screens.str;
import static com.pelveren.healthcocoplus.Screens.text;
import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas D and E: appointments, calendar and billing, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class CalendarBillingJobsTest {

    @After
    public void closeScreens() {
        Screens.closeAll(); // a patient screen left open would act on the next test's broadcasts
    }

    /** Booking refuses a booking without a patient, then books a new patient for tomorrow 10:00 on the server, which registers the patient. */
    @Test
    public void bookAppointment() throws Exception {
        HomeActivity home = Screens.home();
        User user = Screens.doctor().getUser();
        AppConstants.selectedPatientId = null; // the calendar has no patient open
        // as CalendarFragment.openBookAppointment starts it
        Activity book = Screens.open(CommonOpenUpFragmentType.BOOK_APPOINTMENT, new Intent()
                .putExtra("isFromCalendarFragment", Parcels.wrap(BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW.ordinal()))
                .putExtra("userSelected", Parcels.wrap(user)));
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
        androidx.recyclerview.widget.RecyclerView contacts = home.findViewById(R.id.lv_contacts); // registered with the booking, the new patient is listed in Contacts
        until(() -> contacts.getAdapter() instanceof unnamed.ItemListAdapter && ((unnamed.ItemListAdapter) contacts.getAdapter()).items != null
                && ((unnamed.ItemListAdapter) contacts.getAdapter()).items.stream().anyMatch(p -> "Ravi Kumar".equals(((com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew) p).getLocalPatientName())));
    }
    /** A patient of the other clinic, picked from the suggestions for the typed mobile number, is booked under the name shown. */
    @Test
    public void bookAPatientOfTheOtherClinic() throws Exception {
        Screens.home();
        AppConstants.selectedPatientId = null;
        Activity book = Screens.open(CommonOpenUpFragmentType.BOOK_APPOINTMENT, new Intent()
                .putExtra("isFromCalendarFragment", Parcels.wrap(BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW.ordinal()))
                .putExtra("userSelected", Parcels.wrap(Screens.doctor().getUser())));
        Backend.await(() -> text(book, R.id.tv_selected_date).length() > 0);
        Screens.type(book, R.id.edit_mobile_number, "9000002001");
        Screens.pickSuggestion(book, R.id.autotv_patient_name, "Kavita", "Kavita Shetty");
        Screens.click(book, R.id.container_right_action);
        Backend.await(book::isFinishing);
        assertEquals(str(R.string.appointment_created), ShadowToast.getTextOfLatestToast());
    }
    /** A patient of the demo clinic, registered on the stub backend and selected as the patient screen selects one. */
    private static void selectPatient(String name, String mobile) throws Exception {
        String reply = Screens.send("POST", "patient/register/", "{\"localPatientName\":\"" + name
                + "\",\"firstName\":\"" + name + "\",\"mobileNumber\":\"" + mobile
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        AppConstants.selectedPatientId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
    }

    /** Picks a drug on the drug picker the screen started, and hands the result back as the system would. */
    private static void pickDrug(Activity from, String search, String drug) throws InterruptedException {
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        CommonOpenUpActivity select = Robolectric.buildActivity(CommonOpenUpActivity.class, started).setup().get();
        Screens.type(select, R.id.edit_search, search);
        until(() -> withText(select, drug) != null);
        clickRow(select, drug);
        assertTrue(select.isFinishing());
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(next.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** An invoice without items is refused; one with two drugs is saved on the server. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void addInvoice() throws Exception {
        Screens.home();
        selectPatient("Nisha Rao", "9000000801");
        // as the patient screen's INVOICE action opens it
        Activity invoice = Screens.open(CommonOpenUpFragmentType.ADD_INVOICE, null);
        until(() -> ((android.view.ViewGroup) invoice.findViewById(R.id.layout_selected_drugs_list_fragment)).getChildCount() > 0);
        Screens.click(invoice, R.id.container_right_action);
        assertEquals(str(R.string.alert_add_invoice), ShadowToast.getTextOfLatestToast());
        Screens.click(invoice, R.id.bt_add_drug);
        pickDrug(invoice, "para", "Paracetamol 500");
        Screens.click(invoice, R.id.bt_add_drug);
        pickDrug(invoice, "fol", "Folic Acid 5");
        until(() -> withText(invoice, "Folic Acid 5") != null && withText(invoice, "Paracetamol 500") != null);
        Screens.click(invoice, R.id.container_right_action);
        Backend.await(invoice::isFinishing);
        assertTrue(logged("POST /invoice/add/ -> 200"));
        String invoices = Screens.send("GET", "invoice/list/", null);
        assertTrue(invoices, invoices.contains("Paracetamol 500") && invoices.contains("Folic Acid 5"));
    }

    /** The Add menu open on an invoice closes when the screen is recreated (a rotation): no one is left to take the choice. */
    @Test
    public void invoiceAddMenuClosesOnARotation() throws Exception {
        Screens.loggedIn();
        CommonOpenUpActivity invoice = Screens.open(CommonOpenUpFragmentType.ADD_INVOICE, null);
        Screens.click(invoice, R.id.bt_add);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        CommonOpenUpActivity rotated = Screens.recreate(invoice);
        until(() -> rotated.getSupportFragmentManager().findFragmentByTag(FloatingButtonDialogFragment.class.getSimpleName()) == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.visible(rotated, R.id.bt_add));
    }

    /** An invoice opened from a treatment keeps its service when the screen is recreated (a rotation). */
    @Test
    @Config(qualifiers = "h3000dp")
    public void invoiceFromATreatmentKeepsItsServiceOnARotation() throws Exception {
        Screens.home();
        selectPatient("Meera Iyer", "9000000803");
        TreatmentService service = new TreatmentService();
        service.setUniqueId("service-scaling");
        service.setName("Scaling");
        TreatmentItem item = new TreatmentItem();
        item.setTreatmentService(service);
        item.setCost(1000);
        Treatment treatment = new Treatment();
        treatment.treatments = new ArrayList<>(java.util.Collections.singletonList(item));
        // as TreatmentListFragment.openInvoice opens it
        CommonOpenUpActivity invoice = Screens.open(CommonOpenUpFragmentType.ADD_INVOICE,
                new Intent().putExtra("treatment_data", Parcels.wrap(treatment)).putExtra("fromTreatmentScreen", true));
        until(() -> withText(invoice, "Scaling") != null);
        CommonOpenUpActivity rotated = Screens.recreate(invoice);
        until(() -> withText(rotated, "Scaling") != null);
    }

    /** An invoice item's detail takes a flat INR discount and a treatment status from its pick lists, and the invoice keeps both. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void invoiceItemTakesAFlatDiscountAndAStatus() throws Exception {
        Screens.home();
        selectPatient("Kavya Das", "9000000802");
        Screens.send("POST", "treatment/service/add/", "{\"name\":\"Scaling\",\"cost\":1000,\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        Activity invoice = Screens.open(CommonOpenUpFragmentType.ADD_INVOICE, null);
        until(() -> ((android.view.ViewGroup) invoice.findViewById(R.id.layout_selected_drugs_list_fragment)).getChildCount() > 0);
        Screens.click(invoice, R.id.bt_add_treatment);
        pickDrug(invoice, "sca", "Scaling");
        until(() -> withText(invoice, "Scaling") != null);
        clickRow(invoice, "Scaling");
        ShadowActivity.IntentForResult opened = shadowOf(invoice).getNextStartedActivityForResult();
        Activity detail = Screens.start(CommonOpenUpActivity.class, opened.intent);
        Screens.click(detail, R.id.tv_discount_type);
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "INR");
        Screens.type(detail, R.id.edit_discount, "100");
        Screens.click(detail, R.id.tv_status);
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Completed");
        Screens.click(detail, R.id.bt_save);
        shadowOf(invoice).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        until(() -> withText(invoice, "Completed") != null);
        Screens.click(invoice, R.id.container_right_action);
        Backend.await(invoice::isFinishing);
        String invoices = Screens.send("GET", "invoice/list/", null).replace(" ", "");
        assertTrue(invoices, invoices.contains("\"discount\":{\"unit\":\"INR\",\"value\":100") && invoices.contains("\"status\":\"COMPLETED\""));
    }
    /** An event without a title is refused; a titled busy event is saved on the server as a calendar block. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void addCalendarEvent() throws Exception {
        HomeActivity home = Screens.home();
        // as CalendarFragment's add-event action opens it
        Activity event = Screens.open(CommonOpenUpFragmentType.ADD_CALENDAR_EVENT, null);
        // taps are ignored until the screen has read the doctor from the local store
        until(() -> {
            Screens.click(event, R.id.container_right_action);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(str(R.string.please_add_title), ShadowToast.getTextOfLatestToast());
        Screens.type(event, R.id.edit_title, "Staff meeting");
        Screens.click(event, R.id.bt_busy);
        Screens.click(event, R.id.container_right_action);
        Backend.await(event::isFinishing);
        assertEquals(str(R.string.event_created), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("POST /calendar/event/add/ -> 200"));
        String events = Screens.send("GET", "calendar/events", null);
        assertTrue(events, events.replace(" ", "").contains("\"subject\":\"Staffmeeting\""));
        calendar(home);
        until(() -> withText(home, "Staff meeting") != null); // the calendar lists the event on its day
    }
    /** A receipt against an invoice of 500 refuses an empty amount and, paying 200, leaves 300 due on the server. */
    @Test
    public void receiptAgainstAnInvoice() throws Exception {
        Screens.home();
        selectPatient("Usha Pillai", "9000000901");
        String reply = Screens.send("POST", "invoice/add/", "{\"patientId\":\"" + AppConstants.selectedPatientId
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\",\"totalCost\":500,\"grandTotal\":500}");
        Invoice invoice = new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("data"), Invoice.class);
        // as InvoiceListFragment.onReceiptClicked opens it
        Activity receipt = Screens.open(CommonOpenUpFragmentType.ADD_RECEIPT, new Intent()
                .putExtra("invoice_data", Parcels.wrap(invoice)).putExtra("fromInvoiceScreen", true));
        until(() -> text(receipt, R.id.tv_grand_total_rupees).contains("500"));
        Screens.click(receipt, R.id.container_right_action);
        assertEquals(str(R.string.please_enter_amount_to_pay), ShadowToast.getTextOfLatestToast());
        Screens.type(receipt, R.id.edit_pay_now, "200");
        Screens.click(receipt, R.id.container_right_action);
        Backend.await(receipt::isFinishing);
        assertTrue(logged("POST /receipt/add/ -> 200"));
        String invoices = Screens.send("GET", "invoice/list/", null).replace(" ", "");
        assertTrue(invoices, invoices.contains("\"balanceAmount\":300"));
        // the next receipt for it shows what is paid so far and what is left
        Invoice paid = new Gson().fromJson(JsonParser.parseString(Screens.send("GET", "invoice/list/?uniqueId=" + invoice.getUniqueId(), null))
                .getAsJsonObject().getAsJsonArray("dataList").get(0), Invoice.class);
        Activity next = Screens.open(CommonOpenUpFragmentType.ADD_RECEIPT, new Intent()
                .putExtra("invoice_data", Parcels.wrap(paid)).putExtra("fromInvoiceScreen", true));
        until(() -> text(next, R.id.tv_due_rupees).contains("300"));
        assertEquals("200.00", text(next, R.id.tv_paid_rupees));
    }
    /** The patient's record screen as PatientDetailFragmentUpdated opens it, turned to the given tab once shown. */
    private static Activity openTab(CommonOpenDetailType tab) throws InterruptedException {
        LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        User doctor = Screens.doctor().getUser();
        CommonOpenUpActivity screen = (CommonOpenUpActivity) Screens.open(CommonOpenUpFragmentType.CONTACTS_DETAIL, new Intent()
                .putExtra("detailTagType", Parcels.wrap(0))
                .putExtra("user_data", Parcels.wrap(doctor))
                .putExtra("selectedPatient", Parcels.wrap(store.getPatient(AppConstants.selectedPatientId)))
                .putExtra("selected_doctor_data", Parcels.wrap(store.getDoctorProfileObject(doctor.getUniqueId())))
                .putExtra("doctorClinicProfile", Parcels.wrap(store.getDoctorClinicProfile(doctor.getUniqueId(), doctor.getForeignLocationId()))));
        ContactsDetailFragment detail = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof ContactsDetailFragment) detail = (ContactsDetailFragment) f;
        ContactsDetailFragment shown = detail;
        until(() -> shown.tabTypes != null);
        shown.viewPager.setCurrentItem(shown.tabTypes.indexOf(tab)); // the tab the user taps
        return screen;
    }

    /** On a paid clinic's home screen, a registered patient, stored and selected as the patient screen stores and selects it. */
    private static RegisteredPatientDetailsUpdated storedPatient(String name, String mobile) throws Exception {
        Screens.clinicPackage("ADVANCE");
        Screens.home();
        String reply = Screens.send("POST", "patient/register/", "{\"localPatientName\":\"" + name + "\",\"firstName\":\"" + name + "\","
                + "\"mobileNumber\":\"" + mobile + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        RegisteredPatientDetailsUpdated patient = new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("data"), RegisteredPatientDetailsUpdated.class);
        LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).addPatient(patient);
        AppConstants.selectedPatientId = patient.getUserId();
        return patient;
    }

    /** The patient's invoice tab lists an invoice with what is left to pay; the receipt tab lists its payment. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void invoiceAndReceiptLists() throws Exception {
        RegisteredPatientDetailsUpdated patient = storedPatient("Gita Das", "9000001001");
        String ids = "\"patientId\":\"" + patient.getUserId() + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"";
        String invoice = JsonParser.parseString(Screens.send("POST", "invoice/add/", "{" + ids + ",\"totalCost\":750,\"grandTotal\":750}"))
                .getAsJsonObject().getAsJsonObject("data").get("uniqueId").getAsString();
        Screens.send("POST", "receipt/add/", "{" + ids + ",\"receiptType\":\"INVOICE\",\"amountPaid\":250,\"invoiceIds\":[\"" + invoice + "\"]}");
        Activity invoices = openTab(CommonOpenDetailType.INVOICE);
        until(() -> withText(invoices, "750.00") != null);
        assertTrue(withText(invoices, "500.00") != null);
        Activity receipts = openTab(CommonOpenDetailType.RECEIPT);
        until(() -> withText(receipts, "250.00") != null);
    }
    /** The home Calendar tab shows the day's appointments and events from the server, not another day's. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void calendarShowsTheDaysAppointments() throws Exception {
        long today = System.currentTimeMillis(), tomorrow = today + 24L * 3600 * 1000;
        String ids = "\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"";
        Screens.send("POST", "appointment/add/", "{" + ids + ",\"localPatientName\":\"Anil Joshi\",\"mobileNumber\":\"9000001101\","
                + "\"fromDate\":" + today + ",\"toDate\":" + today + ",\"time\":{\"fromTime\":600,\"toTime\":615}}");
        Screens.send("POST", "calendar/event/add/", "{" + ids + ",\"subject\":\"Ward round\",\"fromDate\":" + today + ",\"toDate\":" + today
                + ",\"time\":{\"fromTime\":700,\"toTime\":730}}");
        Screens.send("POST", "calendar/event/add/", "{" + ids + ",\"subject\":\"Board meeting\",\"fromDate\":" + tomorrow + ",\"toDate\":" + tomorrow
                + ",\"time\":{\"fromTime\":700,\"toTime\":730}}");
        HomeActivity home = calendar(Screens.home());
        until(() -> withText(home, "Anil Joshi") != null && withText(home, "Ward round") != null);
        assertTrue(withText(home, "Board meeting") == null);
    }
    /** The patient screen fetches what the patient owes; the receipt screen it opens shows that amount due. */
    @Test
    public void amountDueOnThePatientScreen() throws Exception {
        selectPatient("Leela Bhat", "9000001201");
        String id = AppConstants.selectedPatientId;
        String ids = "\"patientId\":\"" + id + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"";
        Screens.send("POST", "invoice/add/", "{" + ids + ",\"totalCost\":300,\"grandTotal\":300}");
        Screens.send("POST", "invoice/add/", "{" + ids + ",\"totalCost\":120,\"grandTotal\":120}");
        Screens.home();
        LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        Backend.await(() -> store.getPatientNew(id) != null);
        Screens.open(CommonOpenUpFragmentType.PATIENT_DETAIL, new Intent().putExtra("selectedPatientId", id));
        Backend.await(() -> store.getPatient(id) != null
                && store.getPatient(id).getTotalDueAmount() == 420d);
        // the patient screen's RECEIPT action
        Activity receipt = Screens.open(CommonOpenUpFragmentType.ADD_RECEIPT, null);
        until(() -> text(receipt, R.id.tv_due_advance_amount).contains("420"));
        assertTrue(text(receipt, R.id.tv_due_advance_amount).endsWith(str(R.string.due)));
    }
    /** The patient's appointment tab sends a reminder for a confirmed upcoming appointment through the server. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void sendAppointmentReminder() throws Exception {
        RegisteredPatientDetailsUpdated patient = storedPatient("Kiran Rao", "9000001301");
        book(patient.getUserId(), System.currentTimeMillis() + 24L * 3600 * 1000, 600, "CONFIRM");
        Activity appointments = openTab(CommonOpenDetailType.APPOINTMENT);
        until(() -> appointments.findViewById(R.id.bt_remind) != null && appointments.findViewById(R.id.bt_remind).isShown());
        appointments.findViewById(R.id.bt_remind).performClick();
        until(() -> str(R.string.reminder_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logged("GET /appointment/reminder/"));
    }

    /** The patient's appointment tab asks to confirm a new appointment with its times, and confirms it on the server. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void confirmAppointmentFromThePatientsTab() throws Exception {
        RegisteredPatientDetailsUpdated patient = storedPatient("Leela Iyer", "9000001601");
        String id = book(patient.getUserId(), System.currentTimeMillis() + 24L * 3600 * 1000, 1185, "NEW");
        Activity appointments = openTab(CommonOpenDetailType.APPOINTMENT);
        until(() -> appointments.findViewById(R.id.bt_confirm) != null && appointments.findViewById(R.id.bt_confirm).isShown());
        appointments.findViewById(R.id.bt_confirm).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.are_you_sure_confirm_appointment) + "from 07:45 PM to 08:00 PM?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> appointments.findViewById(R.id.bt_remind).isShown()); // the confirmed appointment offers a reminder instead
        assertEquals("CONFIRM", appointment(id).get("state").getAsString());
    }

    /** Home on its Calendar tab, as the tab (or the menu's CALENDAR) shows it. */
    private static HomeActivity calendar(HomeActivity home) {
        home.navigateToFragment(FragmentType.CALENDAR);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        return home;
    }

    /** Books an appointment of the patient for today on the server, from the given minute of the day for 15 minutes. */
    private static String bookToday(String patientId, int minute) throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return book(patientId, day.getTimeInMillis(), minute, "NEW"); // the day, as the booking screen sends it
    }

    /** Books an appointment of the patient in the given state on the server, on the day from the given minute for 15 minutes; answers its id. */
    private static String book(String patientId, long day, int minute, String state) throws Exception {
        String reply = Screens.send("POST", "appointment/add/", "{\"patientId\":\"" + patientId + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\","
                + "\"hospitalId\":\"hospital-1\",\"state\":\"" + state + "\",\"fromDate\":" + day + ",\"toDate\":" + day
                + ",\"time\":{\"fromTime\":" + minute + ",\"toTime\":" + (minute + 15) + "}}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("appointmentId").getAsString();
    }

    private static com.google.gson.JsonObject appointment(String id) throws Exception {
        return JsonParser.parseString(Screens.send("GET", "appointment/" + id + "/view/", null)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The position of the calendar day's row that starts at that time, or -1. */
    private static int rowAt(Activity home, String time) {
        android.widget.ListView list = home.findViewById(R.id.lv_calendar_events);
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (time.equalsIgnoreCase(((TextView) list.getChildAt(i).findViewById(R.id.tv_from_time)).getText().toString())) return i;
        return -1;
    }

    private static View row(Activity home, String time) {
        return ((android.widget.ListView) home.findViewById(R.id.lv_calendar_events)).getChildAt(rowAt(home, time));
    }

    /** Taps the item with that text in the list or option sheet of the dialog last shown. */
    private static void pick(String text) {
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the item with that text in the list under the view. */
    private static void pick(View root, String text) {
        AdapterView<?> list = adapterView(root);
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            ArrayList<View> found = new ArrayList<>();
            item.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static AdapterView<?> adapterView(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = adapterView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The screen the activity started last of that type, as the system would start it. */
    private static Activity started(Activity from, CommonOpenUpFragmentType type) {
        Intent intent;
        do intent = shadowOf(from).getNextStartedActivity();
        while (intent.getIntExtra("fragmentName", -1) != type.ordinal());
        return Screens.start(CommonOpenUpActivity.class, intent);
    }

    /** The day runs in time order; a row's status moves on through the server and stays after a tab switch, its options cancel it, and a cancelled row can't be rescheduled. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void appointmentStatusFromTheCalendar() throws Exception {
        selectPatient("Ramesh Nair", "9000001401");
        bookToday(AppConstants.selectedPatientId, 1050);
        String early = bookToday(AppConstants.selectedPatientId, 630);
        HomeActivity home = calendar(Screens.home());
        until(() -> rowAt(home, "05:30 PM") >= 0);
        assertTrue(rowAt(home, "10:30 AM") < rowAt(home, "05:30 PM"));
        row(home, "10:30 AM").findViewById(R.id.tv_appointment_status).performClick();
        pick("Engaged");
        until(() -> logged("GET /appointment/status/"));
        assertEquals("ENGAGED", appointment(early).get("status").getAsString());
        // the calendar fetches the stored status back, so it survives a switch to Contacts and back
        until(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getAppointment(early).getStatus() == CalendarStatus.ENGAGED);
        home.navigateToFragment(FragmentType.CONTACTS);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        calendar(home);
        until(() -> rowAt(home, "10:30 AM") >= 0 && text(row(home, "10:30 AM"), R.id.tv_appointment_status).equals("Engaged"));
        row(home, "10:30 AM").findViewById(R.id.bt_options).performClick();
        pick(str(R.string.cancel_appointment));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> withText(home, "Cancelled") != null);
        assertEquals("CANCEL", appointment(early).get("state").getAsString());
        home.navigateToFragment(FragmentType.CONTACTS); // the cancel too stays after a tab switch
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        calendar(home);
        until(() -> rowAt(home, "10:30 AM") >= 0 && withText(home, "Cancelled") != null);
        row(home, "10:30 AM").findViewById(R.id.bt_options).performClick();
        pick(str(R.string.edit_reschedule));
        assertEquals(str(R.string.appointment_already_cancelled), shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** A calendar row's options open the invoice of its patient, share the patient on WhatsApp, and its reschedule books that appointment again at the new time. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void actionsFromACalendarRow() throws Exception {
        selectPatient("Sunita Menon", "9000001501");
        String id = bookToday(AppConstants.selectedPatientId, 570);
        AppConstants.selectedPatientId = null;
        HomeActivity home = calendar(Screens.home());
        until(() -> rowAt(home, "09:30 AM") >= 0);
        row(home, "09:30 AM").findViewById(R.id.bt_options).performClick();
        pick(str(R.string.invoice));
        Activity invoice = started(home, CommonOpenUpFragmentType.ADD_INVOICE);
        until(() -> withText(invoice, "Sunita Menon") != null);
        row(home, "09:30 AM").findViewById(R.id.bt_options).performClick();
        pick(str(R.string.tv_whatsapp));
        until(() -> "WhatsApp not Installed".equals(Screens.toast())); // the share's answer on a device without WhatsApp
        row(home, "09:30 AM").findViewById(R.id.bt_options).performClick();
        pick(str(R.string.edit_reschedule));
        Activity book = started(home, CommonOpenUpFragmentType.BOOK_APPOINTMENT);
        until(() -> text(book, R.id.tv_selected_time).equalsIgnoreCase("09:30 AM")); // the appointment is read
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Screens.click(book, R.id.tv_selected_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(book, R.id.tv_selected_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(11, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(book, R.id.container_right_action);
        Backend.await(book::isFinishing);
        com.google.gson.JsonObject moved = appointment(id);
        assertEquals("RESCHEDULE", moved.get("state").getAsString());
        assertEquals(690, moved.getAsJsonObject("time").get("fromTime").getAsInt());
        assertEquals(text(book, R.id.tv_selected_date), new java.text.SimpleDateFormat("EEE, MMM dd,yyyy").format(moved.get("fromDate").getAsLong()));
    }
}
