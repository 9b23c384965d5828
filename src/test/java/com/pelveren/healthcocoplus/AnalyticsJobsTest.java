/*
 * Drives the home activity's analytics screen under Robolectric against a stub backend. Each test
 * first stores records through WebDataServiceImpl calls or a raw POST: patients, appointments,
 * treatments, prescriptions, invoices, receipts and consultation fees. It then opens analytics,
 * picks a data type, doctor or period through the header popups, and waits for the child
 * fragment's visible text to match expected counts and amounts. Helpers gather visible text
 * recursively and pick popup rows by their text. They also wait for the stub server's request log
 * to stop growing, so the answers to one choice do not mix with the next.
 */
package com.pelveren.healthcocoplus;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.request.AddReceiptRequest;
import com.pelveren.healthcocoplus.bean.request.InvoiceRequest;
import com.pelveren.healthcocoplus.bean.request.TreatmentItemRequest;
import com.pelveren.healthcocoplus.bean.request.TreatmentRequest;
import com.pelveren.healthcocoplus.bean.request.TreatmentServiceRequest;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.ReceiptServerResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.UnitValue;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.fragments.AnalyticsFragment;
import com.pelveren.healthcocoplus.fragments.AppointmentAnalyticsFragment;
import com.pelveren.healthcocoplus.enums.ModeOfPaymentType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import stubserver.StubServer;
import unnamed.DateUtils;

import static com.pelveren.healthcocoplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area G, analytics: the numbers the backend computes from stored records, shown by the home menu's analytics screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough that every row of the analytics lists is laid out
public class AnalyticsJobsTest extends Screens.Web {
    /**
     * The Robolectric application, passed to every WebDataServiceImpl call and used to look up
     * string resources.
     */
    private PelveRenApplication app;
    private LocalDataServiceImpl store;

    @Before
    public void setUp() throws Exception {
        // The stub backend starts before anything asks it for data. Clearing the static web
        // service instance keeps one left over from an earlier test out of this one.
        Backend.start();
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        store = LocalDataServiceImpl.getInstance(app);
        logIn();
    }

    private RegisteredPatientDetailsUpdated registerPatient(String name) throws InterruptedException {
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName(name);
        request.setFirstName(name);
        // nextInt(899999999) gives 0 to 899999998, so the sum always has nine digits and the
        // number ten, starting with 9 (9100000000 for 0). Being random, patients registered in one
        // run rarely share a number.
        request.setMobileNumber("9" + (100000000 + new Random().nextInt(899999999)));
        // The response data is the registered patient, whose user id the other helpers send as
        // patientId.
        return (RegisteredPatientDetailsUpdated) web(() -> WebDataServiceImpl.getInstance(app).registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this)).getData();
    }

    /** The home menu's Analytics entry (the switch happens once the drawer has closed), turned to the given type. */
    private static HomeActivity analytics(String type) throws InterruptedException {
        // setup takes the activity through create, start and resume, so its views exist.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToFragment(FragmentType.ANALYTICS);
        // The drawer-closed callback is invoked directly, because the switch to analytics waits
        // for it.
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        // The new-patient count filling in marks the default screen as loaded, so a selector is
        // not tapped before the screen has its data.
        until(() -> !shown(home, R.id.tv_new_patient_added).isEmpty());
        // null keeps the default type; any other value opens the type popup and picks the matching
        // row.
        if (type != null) choose(top(home).dataTypeView, type);
        return home;
    }

    /** The analytics child on screen. */
    private static Fragment child(HomeActivity home) {
        // Null while no child is attached to the analytics container.
        return top(home).getChildFragmentManager().findFragmentById(R.id.container_analytics);
    }

    /** The analytics screen, whose header holds the type, doctor and period selectors. */
    private static AnalyticsFragment top(HomeActivity home) {
        // Returns the first AnalyticsFragment among the activity's fragments, or null if none is
        // attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof AnalyticsFragment) return (AnalyticsFragment) f;
        return null;
    }

    /** What the analytics child shows. */
    private static String screen(HomeActivity home) {
        // An empty string while the child or its view is missing keeps a polled condition false
        // instead of throwing.
        return child(home) == null || child(home).getView() == null ? "" : text(child(home).getView());
    }

    /** Waits until the condition holds; if it never does, says what the screen shows. */
    private static void shows(HomeActivity home, java.util.function.BooleanSupplier condition) throws InterruptedException {
        try {
            until(condition);
        } catch (AssertionError e) {
            // A failed wait is rethrown with the child's text and the period label, so the message
            // shows what was on screen.
            throw new AssertionError("the screen shows: " + screen(home) + " | " + shown(home, R.id.tv_time_period));
        }
    }

    private static String value(HomeActivity home, int id) {
        // Assumes the child and its view are present, so call it only after a shows wait has seen
        // the screen.
        TextView view = child(home).getView().findViewById(id);
        return view.getText().toString().trim();
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size view from
        // Arrays.asList; list() gives an empty one.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The doctor's ids, as every screen sets them on a request. */
    private void ids(Object request) throws Exception {
        // getField finds public fields only, so each request class passed here must declare public
        // doctorId, locationId and hospitalId, or this throws NoSuchFieldException.
        request.getClass().getField("doctorId").set(request, doctor.getUniqueId());
        request.getClass().getField("locationId").set(request, doctor.getForeignLocationId());
        request.getClass().getField("hospitalId").set(request, doctor.getForeignHospitalId());
    }

    /** Taps a header selector once the screen has its answers, and picks the row of its list that shows the text. */
    private static void choose(View selector, String text) throws InterruptedException {
        // Settling first keeps an answer to an earlier choice from arriving after this one and
        // overwriting its result.
        settle();
        selector.performClick();
        // The popup the click just opened is the latest dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = popup.findViewById(R.id.lv_popup_options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter only to read its text.
            View row = list.getAdapter().getView(i, null, list);
            // Matching is by substring and the first row wins, so the text must not also appear in
            // an earlier row.
            if (text(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached only when no row contains the text.
        throw new AssertionError("no row " + text);
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children, since the
        // recursion stops at that view.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Every TextView's text is followed by one space, and groups are walked depth first. That
        // is why expected screen strings end in a space, e.g. "Treatments given 0 Top treatments
        // No treatment ".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * 24 × 3600 × 1000 = 86,400,000 milliseconds in a day.
     */
    static final long DAY = 24L * 3600 * 1000;

    private static String shown(HomeActivity home, int id) {
        // Searches the whole activity rather than the child, and gives "" when the view is absent.
        TextView view = home.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    // ------------------------------------------------------------------ patient analytics

    @Test
    public void patientNumbersFollowTheStoredPatientsAndThePeriod() throws Exception {
        HomeActivity home = analytics(null);
        // Both counts are read before registering, so the checks measure the increase whatever
        // patients the backend already stores.
        long before = Long.parseLong(shown(home, R.id.tv_new_patient_added).trim());
        long totalBefore = Long.parseLong(shown(home, R.id.tv_total_count).trim());

        registerPatient("Anita Desai");
        registerPatient("Rhea Kapoor");
        // Picking the period again makes the screen ask anew after the two registrations.
        choose(top(home).timePeriodView, "Today");
        until(() -> shown(home, R.id.tv_new_patient_added).trim().equals(String.valueOf(before + 2)));
        assertEquals(String.valueOf(totalBefore + 2), shown(home, R.id.tv_total_count).trim());

        // nobody was added yesterday; the clinic's total does not depend on the period
        choose(top(home).timePeriodView, "Yesterday");
        until(() -> shown(home, R.id.tv_new_patient_added).trim().equals("0"));
        assertEquals(String.valueOf(totalBefore + 2), shown(home, R.id.tv_total_count).trim());
    }

    private String book(String name, long when) throws Exception {
        AppointmentRequest request = new AppointmentRequest();
        ids(request);
        request.localPatientName = name;
        request.mobileNumber = "9" + (100000000 + new Random().nextInt(899999999));
        // Start and end are the same instant.
        request.fromDate = when;
        request.toDate = when;
        // The appointment id is returned so that a test can cancel this booking later.
        return ((CalendarEvents) web(() -> WebDataServiceImpl.getInstance(app).addAppointment(CalendarEvents.class, request, this, this)).getData()).getAppointmentId();
    }

    private static float[] slices(HomeActivity home) {
        PieChart chart = child(home).getView().findViewById(R.id.pie_chart);
        float[] out = new float[chart.getData().getDataSet().getEntryCount()];
        // Entry values come in data-set order; the tests compare them as text such as "[1.0,
        // 1.0]".
        for (int i = 0; i < out.length; i++) out[i] = chart.getData().getDataSet().getEntryForIndex(i).getValue();
        return out;
    }

    /** Lets the answers to what the screen has asked arrive, so that none lands after the next choice's. */
    private static void settle() throws InterruptedException {
        int asked;
        // Each round notes the stub server's request count, sleeps 150 ms so answers can arrive,
        // then runs pending main-thread work, which may send further requests. It stops after a
        // round in which the log did not grow: counts 10, 12, 12 end after the second round.
        do {
            asked = StubServer.LOG.size();
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        } while (StubServer.LOG.size() != asked);
    }

    /** Opens the custom range dialog (the screen asks again for the range it has meanwhile). */
    private static void customDialog(HomeActivity home) throws InterruptedException {
        choose(top(home).timePeriodView, "Custom");
        settle();
    }

    /** Picks a day on the date picker the view opens, as the user does. */
    private static void pickDay(View view, Calendar day) {
        // Clicking the view opens a DatePickerDialog, which is then taken as the latest dialog.
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the value passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date, and idling the main looper lets the dialog's
        // listener apply it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Appointments: today's two (one cancelled by the doctor) and yesterday's one, by the period chosen. */
    @Test
    public void appointmentsOfThePeriodWithBookedAndCancelledSlices() throws Exception {
        long now = System.currentTimeMillis();
        book("Kiran Rao", now);
        // The second booking's id is kept for the cancel below.
        String cancelled = book("Meena Iyer", now);
        // Booked one day earlier, so this appointment counts only under Yesterday.
        book("Ravi Shah", now - DAY);
        // as the calendar's cancel option sends it
        AppointmentRequest cancel = new AppointmentRequest();
        ids(cancel);
        cancel.appointmentId = cancelled;
        cancel.state = AppointmentStatusType.CANCEL;
        cancel.cancelledBy = CreatedByType.DOCTOR;
        // The cancel goes through the same addAppointment call, carrying the existing appointment
        // id.
        web(() -> WebDataServiceImpl.getInstance(app).addAppointment(CalendarEvents.class, cancel, this, this));

        HomeActivity home = analytics("Appointment");
        // Today's total counts the cancelled booking as well; the two slices are one booked and
        // one cancelled.
        shows(home, () -> screen(home).contains("Total appointments 2"));
        assertEquals("[1.0, 1.0]", Arrays.toString(slices(home)));

        choose(top(home).timePeriodView, "Yesterday");
        shows(home, () -> value(home, R.id.tv_total_count).equals("1"));
        // Yesterday has one booked appointment and none cancelled.
        assertEquals("[1.0, 0.0]", Arrays.toString(slices(home)));

        // a custom range from the filter dialog: yesterday, from its start to 11:59 pm
        choose(top(home).timePeriodView, "Today");
        // Returning to Today and seeing its total of 2 first makes the custom range's count of 1 a
        // visible change.
        shows(home, () -> value(home, R.id.tv_total_count).equals("2"));
        customDialog(home);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("CommonDateTimeFilterDialogFragment").getView();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(dialog.findViewById(R.id.tv_date_from), yesterday);
        pickDay(dialog.findViewById(R.id.tv_date_to), yesterday);
        dialog.findViewById(R.id.tv_time_to).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 11:59 pm is entered as hour 23, minute 59.
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.bt_filter).performClick();
        // Only yesterday's booking falls inside the custom range.
        shows(home, () -> value(home, R.id.tv_total_count).equals("1"));
        assertTrue(shown(home, R.id.tv_time_period).toLowerCase().endsWith("11:59 pm"));
        // clearing the range goes back to today
        customDialog(home);
        // The clear button on the reopened dialog drops the custom range.
        home.getSupportFragmentManager().findFragmentByTag("CommonDateTimeFilterDialogFragment").getView().findViewById(R.id.bt_clear).performClick();
        shows(home, () -> value(home, R.id.tv_total_count).equals("2"));
        assertTrue(shown(home, R.id.tv_time_period).startsWith("Today"));
    }

    /** Back leaves analytics for the home tabs and back there leaves the app; the type chosen stays the one shown. */
    @Test
    public void backAfterChangingTheTypeKeepsTheTypeShown() throws Exception {
        HomeActivity home = analytics("Appointment");
        // The first back leaves analytics for the home tabs; the second finishes the activity.
        home.onBackPressed();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        // Read after the activity finishes: the header and the child still show the type picked
        // before.
        assertEquals("Appointment", top(home).dataTypeView.getText().toString());
        assertTrue(child(home) instanceof AppointmentAnalyticsFragment);
    }

    /** The custom range dialog asks for a start before an end; filtering with no range picked falls back to today. */
    @Test
    public void customRangeWithoutAStart() throws Exception {
        HomeActivity home = analytics(null);
        customDialog(home);
        DialogFragment filter = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CommonDateTimeFilterDialogFragment");
        // Tapping the end date or the end time before any start is picked only raises a toast
        // asking for the start.
        filter.getView().findViewById(R.id.tv_date_to).performClick();
        assertEquals(app.getString(R.string.please_select_from_time), ShadowToast.getTextOfLatestToast());
        filter.getView().findViewById(R.id.tv_time_to).performClick();
        assertEquals(app.getString(R.string.please_select_from_time), ShadowToast.getTextOfLatestToast());
        // With nothing picked, filtering closes the dialog and the period falls back to today.
        filter.getView().findViewById(R.id.bt_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isAdded());
        // The label is "Today, " followed by today's date as dd/MM/yyyy.
        assertEquals("Today, " + DateUtils.formatMillis("dd/MM/yyyy", System.currentTimeMillis()), top(home).timePeriodView.getText().toString());
    }

    /** A custom range may run overnight: from 10 pm yesterday to 2 am today, the end earlier in the day than the start. */
    @Test
    public void customRangeOvernight() throws Exception {
        HomeActivity home = analytics(null);
        customDialog(home);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("CommonDateTimeFilterDialogFragment").getView();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(dialog.findViewById(R.id.tv_date_from), yesterday);
        // 22:00 on yesterday's date.
        pickTime(dialog.findViewById(R.id.tv_time_from), 22, 0);
        pickDay(dialog.findViewById(R.id.tv_date_to), Calendar.getInstance());
        // 2:00 on today's date: earlier in the day than the start, but on the later day.
        pickTime(dialog.findViewById(R.id.tv_time_to), 2, 0);
        assertEquals("02:00 am", Screens.text(dialog, R.id.tv_time_to).toLowerCase());
        dialog.findViewById(R.id.bt_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each side of "to" is a date followed by its time.
        assertTrue(shown(home, R.id.tv_time_period).toLowerCase().matches(".* 10:00 pm to .* 02:00 am"));
    }

    private static void pickTime(View view, int hour, int minute) {
        view.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void treatment(String... services) throws Exception {
        TreatmentRequest request = new TreatmentRequest();
        ids(request);
        // Each call registers its own patient, named after the number of services, e.g. "Treated
        // 2".
        request.patientId = registerPatient("Treated " + services.length).getUserId();
        request.createdTime = System.currentTimeMillis();
        request.treatments = new ArrayList<>();
        for (String name : services) {
            TreatmentItemRequest item = new TreatmentItemRequest();
            item.treatmentService = new TreatmentServiceRequest();
            item.treatmentService.name = name;
            // Every item is marked COMPLETED.
            item.status = PatientTreatmentStatus.COMPLETED;
            request.treatments.add(item);
        }
        web(() -> WebDataServiceImpl.getInstance(app).addTreatment(Treatment.class, request, this, this));
    }

    /** Treatments: the services given in the period, and the most given first. */
    @Test
    public void treatmentsGivenAndTheTopServices() throws Exception {
        // Scaling is given twice and Root canal once, so three treatments in all, with Scaling
        // first at 2.
        treatment("Scaling", "Root canal");
        treatment("Scaling");
        HomeActivity home = analytics("Treatment");
        shows(home, () -> screen(home).contains("Treatments given 3 Top treatments Scaling 2 Root canal 1"));

        choose(top(home).timePeriodView, "Yesterday");
        // Yesterday's list falls back to its empty text.
        shows(home, () -> screen(home).equals("Treatments given 0 Top treatments No treatment "));
    }

    private void prescribe(List<String> drugs, List<String> tests) throws Exception {
        PrescriptionRequest request = new PrescriptionRequest();
        ids(request);
        // Each call registers its own patient, named after the number of drugs, e.g. "Prescribed
        // 2".
        request.patientId = registerPatient("Prescribed " + drugs.size()).getUserId();
        request.createdTime = System.currentTimeMillis();
        request.items = new ArrayList<>();
        for (String name : drugs) {
            DrugItem item = new DrugItem();
            item.drugName = name;
            request.items.add(item);
        }
        request.diagnosticTests = new ArrayList<>();
        for (String name : tests) {
            DiagnosticTest test = new DiagnosticTest();
            test.testName = name;
            request.diagnosticTests.add(test);
        }
        web(() -> WebDataServiceImpl.getInstance(app).addPrescription(Prescription.class, request, this, this));
    }

    /** Prescriptions: how many in the clinic and in the period, and the day's most prescribed drugs and tests. */
    @Test
    public void prescriptionsAndTheMostPrescribedDrugsAndTests() throws Exception {
        // Paracetamol 500 is in both prescriptions and Folic Acid 5 in one, so Paracetamol leads
        // the drug line; the blood count is the only lab test.
        prescribe(list("Folic Acid 5", "Paracetamol 500"), list("Complete blood count"));
        prescribe(list("Paracetamol 500"), list());
        HomeActivity home = analytics("Presciption");
        String today = DateUtils.formatMillis("dd MMM yyyy", System.currentTimeMillis());
        // Both prescriptions count for the clinic and for the period, and drugs and tests are
        // grouped under today's date as dd MMM yyyy.
        shows(home, () -> screen(home).equals("Prescriptions in clinic 2 Prescriptions in period 2 Drugs " + today
                + " Paracetamol 500, Folic Acid 5 Lab tests " + today + " Complete blood count "));

        choose(top(home).timePeriodView, "Yesterday");
        // The clinic count stays at 2 while the period count drops to 0.
        shows(home, () -> screen(home).equals("Prescriptions in clinic 2 Prescriptions in period 0 Drugs No prescription Lab tests No tests "));
    }

    private Invoice invoice(String doctorId, String patientId, double cost, double discount, double tax) throws Exception {
        InvoiceRequest request = new InvoiceRequest();
        ids(request);
        // doctorId is set again after ids, so an invoice can belong to another doctor of the same
        // clinic.
        request.doctorId = doctorId;
        request.patientId = patientId;
        request.invoiceDate = System.currentTimeMillis();
        request.totalCost = cost;
        request.totalDiscount = new UnitValue();
        request.totalDiscount.value = discount;
        request.totalDiscount.unit = UnitType.INR;
        request.totalTax = new UnitValue();
        request.totalTax.value = tax;
        request.totalTax.unit = UnitType.INR;
        // grandTotal = cost − discount + tax: 500 − 50 + 25 = 475, which the Amount Due list shows
        // as invoiced for the first patient.
        request.grandTotal = cost - discount + tax;
        return (Invoice) web(() -> WebDataServiceImpl.getInstance(app).addInvoice(Invoice.class, request, this, this)).getData();
    }

    private void pay(Invoice invoice, double amount, ModeOfPaymentType mode) throws Exception {
        AddReceiptRequest request = new AddReceiptRequest();
        ids(request);
        request.patientId = invoice.patientId;
        // One receipt paying against a single invoice.
        request.invoiceIds = list(invoice.uniqueId);
        request.amountPaid = amount;
        request.modeOfPayment = mode;
        request.receivedDate = System.currentTimeMillis();
        web(() -> WebDataServiceImpl.getInstance(app).addReceipt(ReceiptServerResponse.class, request, this, this));
    }

    /** Income, amount due and payments: the day's invoices and the receipts against them, per doctor and per patient. */
    @Test
    public void incomeAmountDueAndPaymentsFromTheInvoicesAndReceipts() throws Exception {
        RegisteredPatientDetailsUpdated asha = registerPatient("Asha Menon"), vikram = registerPatient("Vikram Sen");
        // Two invoices for the logged-in doctor: 500 with 50 discount and 25 tax, and a plain 300.
        Invoice first = invoice(doctor.getUniqueId(), asha.getUserId(), 500, 50, 25),
                second = invoice(doctor.getUniqueId(), vikram.getUserId(), 300, 0, 0);
        pay(first, 200, ModeOfPaymentType.CASH);
        pay(second, 100, ModeOfPaymentType.CARD);

        HomeActivity home = analytics("Income");
        // The logged-in doctor's income row: cost 500 + 300 = 800.00, discount 50.00, tax 25.00.
        shows(home, () -> screen(home).contains("Dr. Asha \u20b9 800.00 \u20b9 50.00 \u20b9 25.00"));
        choose(top(home).dataTypeView, "Payment");
        // Payments: 300.00 received in all, 200.00 in cash and 100.00 by card, then two zero
        // columns.
        shows(home, () -> screen(home).contains("Dr. Asha \u20b9 300.00 \u20b9 200.00 \u20b9 100.00 \u20b9 0.00 \u20b9 0.00"));
        choose(top(home).dataTypeView, "Amount Due");
        // Per patient, the list shows invoiced, paid and due: 475 − 200 = 275, and 300 − 100 =
        // 200.
        shows(home, () -> screen(home).contains("Asha Menon " + asha.getPid() + " \u20b9 475.00 \u20b9 200.00 \u20b9 275.00")
                && screen(home).contains("Vikram Sen " + vikram.getPid() + " \u20b9 300.00 \u20b9 100.00 \u20b9 200.00"));

        // nothing was invoiced or received yesterday
        choose(top(home).timePeriodView, "Yesterday");
        // Both the absence of the patient and the empty text are awaited, so an older list still
        // on screen cannot pass.
        shows(home, () -> !screen(home).contains("Asha Menon") && screen(home).contains("No data"));
        choose(top(home).dataTypeView, "Payment");
        shows(home, () -> !screen(home).contains("Dr. Asha") && screen(home).contains("No data"));
        // Going to Today and back checks that the Payment list follows the period both ways.
        choose(top(home).timePeriodView, "Today");
        shows(home, () -> screen(home).contains("Dr. Asha \u20b9 300.00"));
        choose(top(home).timePeriodView, "Yesterday");
        shows(home, () -> !screen(home).contains("Dr. Asha") && screen(home).contains("No data"));
        choose(top(home).dataTypeView, "Income");
        shows(home, () -> !screen(home).contains("Dr. Asha") && screen(home).contains("No data"));
    }

    /** The doctor selector of a clinic's admin with two doctors: one doctor's income, or with All the whole clinic's. */
    @Test
    public void incomeOfOneDoctorOrOfTheWholeClinic() throws Exception {
        DoctorProfileToSend other = new DoctorProfileToSend();
        // The second doctor joins the logged-in doctor's location and hospital.
        other.locationId = doctor.getForeignLocationId();
        other.hospitalId = doctor.getForeignHospitalId();
        other.title = "Dr.";
        other.firstName = "Rohan";
        other.emailAddress = "rohan@pelveren.test";
        other.mobileNumber = "9000003001";
        // as the clinic screen's add-doctor form sends it
        ClinicDoctorProfile rohan = (ClinicDoctorProfile) web(() -> WebDataServiceImpl.getInstance(app).addDoctor(ClinicDoctorProfile.class, other, this, this)).getData();
        // Only the second doctor is invoiced: 250, with no discount or tax.
        invoice(rohan.getUniqueId(), registerPatient("Nila Roy").getUserId(), 250, 0, 0);

        // the logged-in doctor's own income first
        HomeActivity home = analytics("Income");
        // The doctor selector becomes enabled once the screen has the clinic's doctors.
        shows(home, () -> top(home).doctorNameView.isEnabled());
        // At first only the logged-in doctor's income is shown, so the second doctor is absent.
        assertFalse(screen(home).contains("Rohan"));
        choose(top(home).doctorNameView, "Rohan");
        // The whole screen is the second doctor's row alone; the zero discount and tax appear as
        // "₹ 0".
        shows(home, () -> screen(home).equals("Dr. Rohan \u20b9 250.00 \u20b9 0 \u20b9 0 "));
        top(home).doctorNameView.performClick();
        // All is a separate view in the popup, not a list row, so choose cannot pick it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        // The clinic-wide list includes the second doctor's 250.
        shows(home, () -> screen(home).contains("Dr. Rohan \u20b9 250.00"));
        assertEquals("All", top(home).doctorNameView.getText().toString());
    }

    /** A consultation booked from the patient's app (not this one): straight on the backend. */
    private static void consult(DoctorConsultationType type, long when) throws Exception {
        // Posted straight to the stub backend, with fixed ids written into the body. The type's
        // string form goes into consultationType and into the patient's name.
        Screens.send("POST", "appointment/add/", "{\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\","
                + "\"type\":\"ONLINE_CONSULTATION\",\"consultationType\":\"" + type + "\",\"localPatientName\":\"Online " + type
                + "\",\"fromDate\":" + when + ",\"toDate\":" + when + "}");
    }

    private static OnlineConsultationFees fee(DoctorConsultationType type, double cost) {
        OnlineConsultationFees fee = new OnlineConsultationFees();
        fee.consultationType = type;
        fee.cost = cost;
        return fee;
    }

    /** Online consultations and what they brought in, at the fees set on the consultation settings screen. */
    @Test
    public void onlineConsultationsAndTheirPayments() throws Exception {
        DoctorOnlineConsultationFees fees = new DoctorOnlineConsultationFees();
        fees.doctorId = doctor.getUniqueId();
        // Fees are set at 500 for video and 300 for chat.
        fees.consultationType = list(fee(DoctorConsultationType.VIDEO, 500), fee(DoctorConsultationType.CHAT, 300));
        web(() -> WebDataServiceImpl.getInstance(app).addConsultationFees(DoctorOnlineConsultationFees.class, fees, this, this));
        long now = System.currentTimeMillis();
        consult(DoctorConsultationType.CHAT, now);
        consult(DoctorConsultationType.CHAT, now);
        consult(DoctorConsultationType.VIDEO, now);
        // One video consultation a day earlier, counted only under Yesterday.
        consult(DoctorConsultationType.VIDEO, now - DAY);

        HomeActivity home = analytics("Online Consultation");
        // Today has three consultations: one video and two chat.
        shows(home, () -> screen(home).contains("Online consultations 3"));
        assertEquals("1", value(home, R.id.tv_video_consultation));
        assertEquals("2", value(home, R.id.tv_chat_consultation));
        choose(top(home).dataTypeView, "Consultation Payment Summary");
        // 1 × 500 + 2 × 300 = 1100.00, split 500.00 video and 600.00 chat.
        shows(home, () -> value(home, R.id.tv_total_online_consultation).equals("1100.00"));
        assertEquals("500.00", value(home, R.id.tv_video_consultation));
        assertEquals("600.00", value(home, R.id.tv_chat_consultation));

        choose(top(home).timePeriodView, "Yesterday");
        // Yesterday has only the video consultation: 500.00, with chat at 0.00.
        shows(home, () -> value(home, R.id.tv_total_online_consultation).equals("500.00"));
        assertEquals("0.00", value(home, R.id.tv_chat_consultation));
    }
}
