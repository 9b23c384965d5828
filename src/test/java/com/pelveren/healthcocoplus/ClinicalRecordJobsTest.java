/*
 * Drives the app's clinical-record screens under Robolectric against a stub backend, then checks
 * what each screen saved. setUp starts the backend, logs the doctor in, stores the data-setting
 * permission fetched from the web, registers a fresh patient and makes it the selected one. Each
 * test opens a screen with open or openTab, acts on it through the shared Screens helpers and
 * polls with until. It then checks the result code, the local store and the documents the backend
 * lists through server(). Screens that another screen starts for a result are finished, and
 * returnResult hands their result back by hand.
 */
package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.SelectToothDetailActivity;
import com.pelveren.healthcocoplus.bean.ClinicalNoteToSend;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.GrowthChartResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.TreatmentSlorListType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import androidx.fragment.app.Fragment;

import com.pelveren.healthcocoplus.bean.server.OtpVerification;
import com.pelveren.healthcocoplus.dialogfragment.GlobalRecordAccessDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.SignatureViewDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.VerifyOtpDialogFragment;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer;
import unnamed.AppState;
import org.parceler.Parcels;

import static com.pelveren.healthcocoplus.Screens.click;
import static com.pelveren.healthcocoplus.Screens.clickRow;
import static com.pelveren.healthcocoplus.Screens.logged;
import static com.pelveren.healthcocoplus.Screens.open;
import static com.pelveren.healthcocoplus.Screens.openStarted;
import static com.pelveren.healthcocoplus.Screens.pick;
import static com.pelveren.healthcocoplus.Screens.type;
import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area C, clinical records: each job through its screen, opened the way its caller opens it. A tall
 * screen, so that a list below a form still gets room to show its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class ClinicalRecordJobsTest extends Screens.Web {
    /**
     * The Robolectric application, cast to the app's own class; used for string resources and as
     * the context of the web and local data services.
     */
    private PelveRenApplication app;
    /**
     * Local data service: setUp writes the permission and the patient into it, openTabNow reads
     * profiles from it, and tests read saved records back from it.
     */
    private LocalDataServiceImpl store;
    /**
     * Id the backend gave the registered patient; it is part of every list URL and request these
     * tests build.
     */
    private String patientId;
    /**
     * The patient's random mobile number, kept so the SMS toast and the backend's SMS log line can
     * be matched to this test's patient.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any web call below, including the login.
        Backend.start();
        Screens.clinicPackage("ADVANCE");
        // Drops any web service instance kept in the static field, so the getInstance calls below
        // do not go through an instance built earlier in the run.
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        store = LocalDataServiceImpl.getInstance(app);
        // Must come before the lines below, which read the doctor's ids.
        logIn();
        // the data setting as the initial sync stores it
        DataSettingPermission setting = (DataSettingPermission) web(() -> WebDataServiceImpl.getInstance(app)
                .getDataSettingPermission(DataSettingPermission.class, doctor.getUniqueId(), this, this)).getData();
        // Stored under the doctor's id, as the lookup by that id expects.
        store.addDataSettingPermission(setting, doctor.getUniqueId());
        // a patient as PatientRegistrationFragment registers and selects one
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName("Meera Nair");
        request.setFirstName("Meera Nair");
        // nextInt(899999999) returns 0 to 899999998, so the sum runs from 100000000 to 999999998,
        // always nine digits; with the leading "9" the number has ten digits. It is random so that
        // SMS log lines and toasts are told apart from those of other tests, because the backend
        // keeps its state across the class.
        mobile = "9" + (100000000 + new Random().nextInt(899999999));
        request.setMobileNumber(mobile);
        // The registration goes through the real web service and blocks in web() until it answers;
        // the returned patient carries the id the backend assigned.
        RegisteredPatientDetailsUpdated patient = (RegisteredPatientDetailsUpdated) web(() -> WebDataServiceImpl.getInstance(app)
                .registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this)).getData();
        // Stored locally as well as on the backend, because openTabNow and the screens read the
        // patient from the local store.
        store.addPatient(patient);
        patientId = patient.getUserId();
        // The patient is also set as the selected one in the shared app state, next to its local
        // copy.
        AppState.selectedPatientId = patientId;
    }

    @After
    public void tearDown() {
        // Closes every screen a test opened, so the next test starts with none left over.
        Screens.closeAll();
    }

    // ------------------------------------------------------------------ helpers

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity finished) {
        // Takes the next start-for-result that the starting screen recorded, so each started
        // screen must be handed back once and in the order it was started. receiveResult then
        // delivers the finished screen's code and data as if the platform had returned them.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
    }

    private static View tagged(Activity activity, String tag) {
        // Finds a view by tag, such as the "COMPLAINT" field that the record forms tag.
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Lets background loads of a screen that shows no sign of them finish. */
    private static void settle() throws InterruptedException {
        // Waits half a second of wall-clock time. until polls the condition, so background work
        // keeps running meanwhile; this is used where a screen gives no visible sign that its load
        // is done.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    private static boolean shows(Activity activity, String text) {
        return withText(activity, text) != null;
    }

    /** The documents of a list the stub backend answers (the list's own URL, as the app asks it). */
    private static JsonArray server(String path) throws Exception {
        // The backend's base address comes from the backend.url system property, with a local
        // default. The whole body is read and parsed as one JSON object.
        try (InputStream in = new URL(System.getProperty("backend.url", "http://127.0.0.1:8089/") + path).openStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the body's dataList array is returned; asserts then count and inspect its
            // documents.
            return body.getAsJsonArray("dataList");
        }
    }

    /** In the drug search the screen opened: types the search, checks what it finds and picks the drug. */
    private static void pickDrug(Activity from, String search, String drug, String other) throws InterruptedException {
        // The search screen is the activity that from just started.
        CommonOpenUpActivity select = openStarted(from);
        type(select, R.id.edit_search, search);
        // Waiting for the drug to show and the other drug to be absent proves the list is filtered
        // by the typed search and not merely loaded with every drug.
        until(() -> shows(select, drug) && !shows(select, other));
        clickRow(select, drug);
        // Picking a row must finish the search screen, or there would be no result to hand back.
        assertTrue(select.isFinishing());
        returnResult(from, select);
    }

    /**
     * The patient's record tabs, opened as PatientDetailFragmentUpdated.openDetailFragment opens them.
     * As on a device, the screen's first frame is laid out before its background load answers.
     */
    private CommonOpenUpActivity openTab(CommonOpenDetailType tab) throws InterruptedException {
        // AsyncTasks started while the tab opens are collected here instead of run. This lets the
        // screen's first frame lay out with no data, as on a device.
        ArrayList<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        CommonOpenUpActivity screen;
        try {
            screen = openTabNow(tab);
            // Runs the main looper for 100 ms of simulated time, so the first layout pass happens
            // while the loads are still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            // Restored in finally, so a failure while opening does not leave later tasks held and
            // never run.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The held loads are then run on the real pool, and their results reach the screen after
        // its first frame.
        for (Runnable task : held) AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        return screen;
    }

    private CommonOpenUpActivity openTabNow(CommonOpenDetailType tab) {
        // The tab ordinal, doctor, patient, doctor profile and clinic profile are each wrapped
        // with Parcels, matching the extras the detail screen reads.
        Intent extras = new Intent()
                .putExtra("detailTagType", Parcels.wrap(tab.ordinal()))
                .putExtra("user_data", Parcels.wrap(doctor))
                .putExtra("selectedPatient", Parcels.wrap(store.getPatient(patientId)))
                .putExtra("selected_doctor_data", Parcels.wrap(store.getDoctorProfileObject(doctor.getUniqueId())))
                .putExtra("doctorClinicProfile", Parcels.wrap(store.getDoctorClinicProfile(doctor.getUniqueId(), doctor.getForeignLocationId())));
        // Every record tab opens through the CONTACTS_DETAIL screen type; the tab itself is chosen
        // by the detailTagType extra.
        return open(CommonOpenUpFragmentType.CONTACTS_DETAIL, extras);
    }

    /** The card of a list that shows the text: its nearest enclosing view holding the given button. */
    private static View card(Activity activity, String text, int button) {
        // Climbs from the view with the text to the first ancestor that contains the button. If
        // the text is not shown, or no ancestor has the button, this throws rather than returning
        // null.
        View view = withText(activity, text);
        while (view.findViewById(button) == null) view = (View) view.getParent();
        return view;
    }

    private static void confirm() {
        // Presses the positive button of the latest platform AlertDialog that Robolectric tracked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Seeds a prescription straight through the web service, with one drug whose id and name are
     * fixed. Only the advice varies, so list tests can find each card by its advice; the backend's
     * id of the prescription is returned.
     */
    private String addPrescription(String advice) throws InterruptedException {
        PrescriptionRequest request = new PrescriptionRequest();
        request.setPatientId(patientId);
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setCreatedTime(System.currentTimeMillis());
        DrugItem item = new DrugItem();
        item.drugId = "drug-2";
        item.drugName = "Folic Acid 5";
        request.setItems(new ArrayList<>(Arrays.asList(item)));
        request.setAdvice(advice);
        return ((Prescription) web(() -> WebDataServiceImpl.getInstance(app).addPrescription(Prescription.class, request, this, this)).getData()).getUniqueId();
    }

    /**
     * Seeds a clinical note for the patient through the web service; the complaint is what list
     * tests look for, and the backend's id of the note is returned.
     */
    private String addClinicalNote(String complaint) throws InterruptedException {
        ClinicalNoteToSend note = new ClinicalNoteToSend();
        note.setPatientId(patientId);
        note.setDoctorId(doctor.getUniqueId());
        note.setLocationId(doctor.getForeignLocationId());
        note.setHospitalId(doctor.getForeignHospitalId());
        note.setCreatedTime(System.currentTimeMillis());
        note.setComplaint(complaint);
        return ((ClinicalNotes) web(() -> WebDataServiceImpl.getInstance(app).addClinicalNote(ClinicalNotes.class, note, this, this)).getData()).getUniqueId();
    }

    // ------------------------------------------------------------------ add visit

    @Test
    @Config(qualifiers = "h640dp") // a phone's height, where the visit's prescription form fills the screen
    public void visitWithAComplaintAndPickedDrugsIsSavedAndABlankVisitIsRefused() throws Exception {
        // Opened with no extras, so the screen works from the logged-in doctor and the patient
        // selected in setUp.
        CommonOpenUpActivity visit = open(CommonOpenUpFragmentType.ADD_VISIT, null);
        // The complaint field appears only once the form has been built; acting before that would
        // click a screen that is still empty.
        until(() -> tagged(visit, "COMPLAINT") != null);

        // Saving a visit with nothing entered must raise the blank-visit toast and keep the screen
        // open.
        click(visit, R.id.container_right_action);
        assertEquals(app.getString(R.string.error_blank_visit), ShadowToast.getTextOfLatestToast());
        assertFalse(visit.isFinishing());

        ((TextView) tagged(visit, "COMPLAINT")).setText("Lower back pain");
        // the drugs picked in the visit's prescription show in full below its form
        click(visit, R.id.bt_add_drug);
        // Each drug takes its own trip through the search screen; "Iron Syrup" is the drug that
        // each filtered search must not show.
        pickDrug(visit, "para", "Paracetamol 500", "Iron Syrup");
        click(visit, R.id.bt_add_drug);
        pickDrug(visit, "fol", "Folic Acid 5", "Iron Syrup");
        RecyclerView drugs = visit.findViewById(R.id.rv_drugs_list);
        // Two rows, with the second row's bottom inside the list's height. On this phone-height
        // screen that proves both picked drugs are laid out in full below the form and not cut
        // off.
        until(() -> drugs.getChildCount() == 2 && drugs.getChildAt(1).getBottom() <= drugs.getHeight());
        click(visit, R.id.container_right_action);
        until(visit::isFinishing);

        // 181 is the result code the visit screen sets when it finishes after a save.
        assertEquals(181, shadowOf(visit).getResultCode());
        String visitId = shadowOf(visit).getResultIntent().getStringExtra("visitId");
        // The visit's note is read back from the local store, so the save reached the device as
        // well as the server.
        assertEquals("Lower back pain", store.getVisit(visitId).getClinicalNotes().get(0).complaint);
        // The visit list is addressed by doctor, location, hospital and patient; exactly one
        // visit, the saved one, must be held.
        JsonArray held = server("visit/list/" + doctor.getUniqueId() + "/" + doctor.getForeignLocationId() + "/"
                + doctor.getForeignHospitalId() + "/" + patientId);
        assertEquals(1, held.size());
        assertEquals(visitId, held.get(0).getAsJsonObject().get("uniqueId").getAsString());
        assertEquals("Lower back pain", server("clinicalNote/list/" + patientId).get(0).getAsJsonObject().get("complaint").getAsString());
        // The visit's prescription holds both picked drugs as its items.
        assertEquals(2, server("prescription/list/" + patientId).get(0).getAsJsonObject().getAsJsonArray("items").size());
    }

    @Test
    public void recordScreensWithNoStoredDoctorDismissTheirLoadingInsteadOfCrashing() throws Exception {
        // Removes every stored login, so each screen below finds no stored doctor.
        SugarRecord.deleteAll(LoginResponse.class);
        for (CommonOpenUpFragmentType type : new CommonOpenUpFragmentType[]{CommonOpenUpFragmentType.ADD_VISIT,
                CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, CommonOpenUpFragmentType.ADD_INVOICE, CommonOpenUpFragmentType.ADD_CONSENT_FORM}) {
            open(type, null);
            // The screen's loading dialog must be dismissed; a crash would instead fail the test.
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // ------------------------------------------------------------------ visit list

    private void addVisit(String complaint) throws InterruptedException {
        // Seeds a visit straight through the web service, with one clinical note carrying the
        // given complaint; list tests look for it by that complaint.
        VisitDetails visit = new VisitDetails();
        visit.setDoctorId(doctor.getUniqueId());
        visit.setLocationId(doctor.getForeignLocationId());
        visit.setHospitalId(doctor.getForeignHospitalId());
        visit.setPatientId(patientId);
        visit.setCreatedTime(System.currentTimeMillis());
        ClinicalNoteToSend note = new ClinicalNoteToSend();
        note.setComplaint(complaint);
        visit.clinicalNote = note;
        web(() -> WebDataServiceImpl.getInstance(app).addVisit(VisitDetails.class, visit, this, this));
    }

    @Test
    public void visitsAreListedAndADiscardedOneIsMarkedSo() throws Exception {
        addVisit("Cough");
        addVisit("Fever");
        CommonOpenUpActivity visits = openTab(CommonOpenDetailType.VISIT);
        // The list view exists only after the tab's fragment is built, hence the null check before
        // counting its two rows.
        until(() -> visits.findViewById(R.id.recycler_view) != null && ((RecyclerView) visits.findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView list = visits.findViewById(R.id.recycler_view);
        until(() -> shows(visits, "Cough") && shows(visits, "Fever"));

        View first = list.getChildAt(0);
        // Discarding goes through the card's options popup, then the popup's discard entry, then a
        // confirmation.
        first.findViewById(R.id.bt_options_visit).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_discard).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compares the two rows' isShown values with !=, so exactly one row must show the
        // discarded mark; which row that is may vary with list order.
        until(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.layout_discarded_visit).isShown()
                != list.getChildAt(1).findViewById(R.id.layout_discarded_visit).isShown());
        // The backend must also hold exactly one of the two visits as discarded.
        int discarded = 0;
        for (com.google.gson.JsonElement held : server("visit/list/" + doctor.getUniqueId() + "/" + doctor.getForeignLocationId() + "/"
                + doctor.getForeignHospitalId() + "/" + patientId))
            if (held.getAsJsonObject().get("discarded").getAsBoolean()) discarded++;
        assertEquals(1, discarded);
    }

    @Test
    public void visitsNoteShowsBesideANoteAddedOnItsOwn() throws Exception {
        // A visit saved with a complaint also adds a clinical note, and a note is then added on
        // its own screen.
        CommonOpenUpActivity visit = open(CommonOpenUpFragmentType.ADD_VISIT, null);
        until(() -> tagged(visit, "COMPLAINT") != null);
        ((TextView) tagged(visit, "COMPLAINT")).setText("Lower back pain");
        click(visit, R.id.container_right_action);
        until(visit::isFinishing);
        CommonOpenUpActivity note = open(CommonOpenUpFragmentType.ADD_CLINICAL_NOTE, null);
        until(() -> tagged(note, "COMPLAINT") != null);
        ((TextView) tagged(note, "COMPLAINT")).setText("Headache");
        click(note, R.id.bt_save);
        until(note::isFinishing);

        CommonOpenUpActivity notes = openTab(CommonOpenDetailType.CLINICAL_NOTES);
        // both in the notes tab's own list (the visit's complaint shows in the visits tab beside it too)
        until(() -> shows(notes, "Headache") && ((RecyclerView) notes.findViewById(R.id.rv_clinical_notes)).getChildCount() == 2);
    }

    // ------------------------------------------------------------------ clinical note with vital signs

    @Test
    public void clinicalNoteCarriesTheVitalSignsEntered() throws Exception {
        CommonOpenUpActivity note = open(CommonOpenUpFragmentType.ADD_CLINICAL_NOTE, null);
        until(() -> tagged(note, "COMPLAINT") != null);

        // The vital-signs entry opens its own screen for a result; its values come back through
        // returnResult.
        click(note, R.id.parent_add_vital_signs);
        CommonOpenUpActivity vitals = openStarted(note);
        type(vitals, R.id.edit_heart_rate, "72");
        type(vitals, R.id.edit_systolic, "120");
        type(vitals, R.id.edit_diastolic, "80");
        click(vitals, R.id.bt_done);
        assertTrue(vitals.isFinishing());
        returnResult(note, vitals);
        // After the result comes back the heart-rate label must show something other than the "-"
        // placeholder.
        assertFalse("-".equals(((TextView) note.findViewById(R.id.tv_heart_rate)).getText().toString()));

        ((TextView) tagged(note, "COMPLAINT")).setText("Headache");
        click(note, R.id.bt_save);
        until(note::isFinishing);

        JsonArray held = server("clinicalNote/list/" + patientId);
        assertEquals(1, held.size());
        JsonObject saved = held.get(0).getAsJsonObject();
        assertEquals("Headache", saved.get("complaint").getAsString());
        // The heart rate is saved under vitalSigns.pulse, and the systolic pressure under
        // vitalSigns.bloodPressure.
        assertEquals("72", saved.getAsJsonObject("vitalSigns").get("pulse").getAsString());
        assertEquals("120", saved.getAsJsonObject("vitalSigns").getAsJsonObject("bloodPressure").get("systolic").getAsString());
        // The saved note must also be found in the local store by the id the server gave it.
        assertNotNull(store.getClinicalNote(saved.get("uniqueId").getAsString(), patientId));
    }

    // ------------------------------------------------------------------ add prescription

    @Test
    public void drugFoundBySearchIsPrescribedWithItsDoseAndAnEmptyPrescriptionIsRefused() throws Exception {
        CommonOpenUpActivity prescription = open(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, null);
        // The drugs-list fragment exists and its empty-state text has been filled, which shows the
        // screen has finished setting up.
        until(() -> prescription.findViewById(R.id.layout_selected_drugs_list_fragment) != null
                && ((TextView) prescription.findViewById(R.id.tv_no_drug_lab_selected)).getText().length() > 0);

        // Saving with no drug must raise the add-drugs toast and keep the screen open.
        click(prescription, R.id.bt_save);
        assertEquals(app.getString(R.string.alert_add_drugs), ShadowToast.getTextOfLatestToast());
        assertFalse(prescription.isFinishing());

        click(prescription, R.id.bt_add_drug);
        pickDrug(prescription, "para", "Paracetamol 500", "Iron Syrup");
        until(() -> shows(prescription, "Paracetamol 500"));
        // its frequency and direction, picked in the drug's detail from the lists the sync stores
        store.addDrugDosageList(web(() -> WebDataServiceImpl.getInstance(app).getDosageDirection(WebServiceType.GET_DRUG_DOSAGE,
                com.pelveren.healthcocoplus.bean.server.DrugDosage.class, true, doctor.getUniqueId(), 0L, this, this)).getDataList());
        store.addDirectionsList(web(() -> WebDataServiceImpl.getInstance(app).getDosageDirection(WebServiceType.GET_DIRECTION,
                com.pelveren.healthcocoplus.bean.server.DrugDirection.class, true, doctor.getUniqueId(), 0L, this, this)).getDataList());
        // Clicking the drug's card, found through its dose container, opens the drug's detail
        // screen.
        card(prescription, "Paracetamol 500", R.id.container_drug_dose).performClick();
        CommonOpenUpActivity detail = openStarted(prescription);
        until(() -> !detail.loadingDialog.isShowing());
        // Both pickers must be laid out with a width, so pick can act on them.
        assertTrue(detail.findViewById(R.id.tv_frequency).getWidth() > 0 && detail.findViewById(R.id.tv_direction).getWidth() > 0);
        pick(detail, R.id.tv_frequency, "1-0-1");
        pick(detail, R.id.tv_direction, "After food");
        click(detail, R.id.bt_save);
        returnResult(prescription, detail);
        // The card shows the frequency and direction together, separated by a comma.
        until(() -> shows(prescription, "1-0-1, After food"));

        // a second drug that the seeded interactions pair with the first
        click(prescription, R.id.bt_add_drug);
        pickDrug(prescription, "war", "Warfarin 5", "Iron Syrup");
        until(() -> shows(prescription, "Warfarin 5"));
        // Asks for the interactions between the picked drugs; the confirmation comes first, then a
        // dialog with the result.
        click(prescription, R.id.bt_header_two_interaction);
        confirm();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("Paracetamol 500 and Warfarin 5"));
        // The message names only the pair that was picked, and no drug that is not on the
        // prescription.
        assertFalse(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Calcium 500"));

        // a lab test picked from the suggestions of its search
        click(prescription, R.id.bt_add_lab_test);
        CommonOpenUpActivity labTests = openStarted(prescription);
        // The lab test is taken from the autocomplete suggestions for the typed text, not from a
        // list row.
        Screens.pickSuggestion(labTests, R.id.autotv_diagnostic_search, "blood", "Complete Blood Count");
        click(labTests, R.id.bt_done);
        returnResult(prescription, labTests);
        until(() -> shows(prescription, "Complete Blood Count"));

        type(prescription, R.id.edit_advice, "Rest for two days");
        click(prescription, R.id.bt_save);
        until(prescription::isFinishing);

        // 103 is the result code the prescription screen sets after a save.
        assertEquals(103, shadowOf(prescription).getResultCode());
        String id = shadowOf(prescription).getResultIntent().getStringExtra("prescriptionId");
        // The two drugs are the prescription's items; the lab test is not counted among them.
        assertEquals(2, store.getPrescription(id).items.size());
        JsonArray held = server("prescription/list/" + patientId);
        assertEquals(1, held.size());
        // Only the item carrying Paracetamol is checked, for the dosage and the first direction
        // picked in its detail.
        for (com.google.gson.JsonElement item : held.get(0).getAsJsonObject().getAsJsonArray("items"))
            if (item.toString().contains("Paracetamol 500")) {
                assertEquals("1-0-1", item.getAsJsonObject().get("dosage").getAsString());
                assertEquals("After food", item.getAsJsonObject().getAsJsonArray("direction").get(0).getAsJsonObject().get("direction").getAsString());
            }
        assertTrue(held.get(0).toString().contains("Paracetamol 500") && held.get(0).toString().contains("Warfarin 5"));
        assertEquals("Rest for two days", held.get(0).getAsJsonObject().get("advice").getAsString());
        assertTrue(held.get(0).toString().contains("Complete Blood Count"));
    }

    /** A prescription's drug list still takes a drug when the screen is recreated (a rotation). */
    @Test
    public void prescriptionTakesADrugAfterARotation() throws Exception {
        // The screen is recreated as on a rotation before any drug is added, so the rebuilt
        // fragment must still take the picked drug.
        CommonOpenUpActivity prescription = Screens.recreate(open(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, null));
        until(() -> prescription.findViewById(R.id.layout_selected_drugs_list_fragment) != null
                && ((TextView) prescription.findViewById(R.id.tv_no_drug_lab_selected)).getText().length() > 0);
        click(prescription, R.id.bt_add_drug);
        pickDrug(prescription, "para", "Paracetamol 500", "Iron Syrup");
        until(() -> shows(prescription, "Paracetamol 500"));
        // the drug search screen, recreated, lists drugs again
        CommonOpenUpActivity search = Screens.recreate(open(CommonOpenUpFragmentType.SELECT_DRUG, null));
        until(() -> shows(search, "Paracetamol 500"));
    }

    // ------------------------------------------------------------------ clinical notes list

    @Test
    public void notesAreListedADiscardedOneIsMarkedSoAndAnImportantOneShowsUnderImportant() throws Exception {
        addClinicalNote("Nausea");
        String second = addClinicalNote("Back ache");
        CommonOpenUpActivity notes = openTab(CommonOpenDetailType.CLINICAL_NOTES);
        until(() -> shows(notes, "Nausea") && shows(notes, "Back ache"));

        // The options button of the card holding "Back ache" is clicked, so only that note is
        // discarded.
        card(notes, "Back ache", R.id.bt_options).findViewById(R.id.bt_options).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_discard).performClick();
        confirm();
        // The discarded mark must show on that card and not on the other note's card.
        until(() -> card(notes, "Back ache", R.id.layout_discarded).findViewById(R.id.layout_discarded).isShown());
        assertFalse(card(notes, "Nausea", R.id.layout_discarded).findViewById(R.id.layout_discarded).isShown());
        // On the backend each note's discarded flag must equal whether it is the second note, so
        // exactly that note is marked.
        for (com.google.gson.JsonElement held : server("clinicalNote/list/" + patientId))
            assertEquals(held.getAsJsonObject().get("uniqueId").getAsString().equals(second), held.getAsJsonObject().get("discarded").getAsBoolean());

        // The history button of the other note adds it to the patient's history; the toast
        // confirms that.
        card(notes, "Nausea", R.id.bt_history).findViewById(R.id.bt_history).performClick();
        until(() -> app.getString(R.string.added_to_history).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The HISTORY tab must list the note marked as important and not the discarded one.
        CommonOpenUpActivity important = openTab(CommonOpenDetailType.HISTORY);
        until(() -> shows(important, "Nausea"));
        assertFalse(shows(important, "Back ache"));
    }

    /** A note's clone, as its card's clone opens the note screen, is saved as a new note; the original stays. */
    @Test
    public void clonedNoteIsSavedAsANewNote() throws Exception {
        String original = addClinicalNote("Nausea");
        // The note id and the isFromClone flag open the note screen pre-filled from the original.
        CommonOpenUpActivity clone = open(CommonOpenUpFragmentType.ADD_CLINICAL_NOTE, new Intent()
                .putExtra("clinicalNoteId", original).putExtra("isFromClone", Parcels.wrap(Boolean.TRUE)));
        until(() -> tagged(clone, "COMPLAINT") != null);
        ((TextView) tagged(clone, "COMPLAINT")).setText("Nausea and fever");
        click(clone, R.id.bt_save);
        until(clone::isFinishing);
        JsonArray held = server("clinicalNote/list/" + patientId);
        // Two notes after the save: the clone was added as a new note and did not overwrite the
        // original.
        assertEquals(2, held.size());
        for (com.google.gson.JsonElement note : held)
            if (note.getAsJsonObject().get("uniqueId").getAsString().equals(original))
                assertEquals("Nausea", note.getAsJsonObject().get("complaint").getAsString());
    }

    // ------------------------------------------------------------------ prescription list

    @Test
    public void prescriptionsAreListedAndOneIsSentByTextToThePatient() throws Exception {
        addPrescription("Drink water");
        String second = addPrescription("Walk daily");
        CommonOpenUpActivity list = openTab(CommonOpenDetailType.PRESCRIPTION);
        until(() -> shows(list, "Drink water") && shows(list, "Walk daily"));

        // The SMS button of the second prescription's card is used, and the sending is confirmed.
        card(list, "Walk daily", R.id.bt_sms).findViewById(R.id.bt_sms).performClick();
        confirm();
        // The toast names the patient's mobile number as the one the text went to.
        until(() -> (app.getString(R.string.sms_sent_to) + mobile).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The backend's log must record the message sent to that number, for the second
        // prescription's id.
        assertTrue(logged("MESSAGE SEND_SMS_PRESCRIPTION to " + mobile + " prescription " + second));
    }

    // ------------------------------------------------------------------ templates

    @Test
    public void templateNeedsANameAndADrugThenIsSaved() throws Exception {
        CommonOpenUpActivity template = open(CommonOpenUpFragmentType.ADD_NEW_TEMPLATE, null);
        // The template screen shows no sign that its load is done, so the wait is by time.
        settle();
        // The first save, with no name, must raise the name toast.
        click(template, R.id.bt_save);
        assertEquals(app.getString(R.string.please_enter_template_name), ShadowToast.getTextOfLatestToast());
        // The patient id makes the name unique among the templates the backend keeps across the
        // class.
        String name = "Anaemia " + patientId;
        type(template, R.id.edit_template_name, name);
        click(template, R.id.bt_save);
        // The second save, with a name but no drug, must raise a toast that quotes the template's
        // name.
        assertEquals(app.getString(R.string.please_add_drugs_for_template) + "\"" + name + "\"", ShadowToast.getTextOfLatestToast());

        click(template, R.id.bt_add_drug);
        pickDrug(template, "fol", "Folic Acid 5", "Paracetamol 500");
        click(template, R.id.bt_save);
        until(template::isFinishing);
        // 106 is the result code the template screen sets after a save.
        assertEquals(106, shadowOf(template).getResultCode());
        String id = shadowOf(template).getResultIntent().getStringExtra("templateId");
        assertEquals(name, store.getTemplate(id).getName());
        boolean held = false;
        // A template counts only if it holds both the name and the picked drug.
        for (com.google.gson.JsonElement t : server("template/list/?doctorId=" + doctor.getUniqueId()))
            held |= t.toString().contains(name) && t.toString().contains("Folic Acid 5");
        assertTrue(held);
    }

    // ------------------------------------------------------------------ add treatment

    private CommonOpenUpActivity openTreatment() throws InterruptedException {
        CommonOpenUpActivity treatment = open(CommonOpenUpFragmentType.ADD_TREATMENT, null);
        // The date label is filled once the treatment screen has set up, so it is safe to act on
        // the screen after that.
        until(() -> ((TextView) treatment.findViewById(R.id.tv_current_date)).getText().length() > 0);
        return treatment;
    }

    /** A service the doctor added to the catalogue, picked in the treatment screen, which is then saved. */
    private void saveTreatment(CommonOpenUpActivity treatment, String name) throws InterruptedException {
        // Adds a service, with a unique name and a cost of 500, to the doctor's catalogue on the
        // backend, so the catalogue screen has it to show.
        TreatmentService service = new TreatmentService();
        service.setName(name);
        service.setDoctorId(doctor.getUniqueId());
        service.setLocationId(doctor.getForeignLocationId());
        service.setHospitalId(doctor.getForeignHospitalId());
        service.setCost(500.0);
        web(() -> WebDataServiceImpl.getInstance(app).addTreatmentListSolr(TreatmentService.class, service, this, this));
        click(treatment, R.id.bt_add_all_treatment);
        // The catalogue is the screen that the add-treatment button started; picking a row
        // finishes it so its result can be handed back.
        CommonOpenUpActivity catalogue = openStarted(treatment);
        until(() -> shows(catalogue, name));
        clickRow(catalogue, name);
        assertTrue(catalogue.isFinishing());
        returnResult(treatment, catalogue);
        until(() -> shows(treatment, name));
        click(treatment, R.id.bt_save);
        until(treatment::isFinishing);
    }

    @Test
    public void treatmentPickedFromTheCatalogueIsSavedAndAnEmptyOneIsRefused() throws Exception {
        CommonOpenUpActivity treatment = openTreatment();
        // Saving with no treatment must raise the add-treatment toast and keep the screen open.
        click(treatment, R.id.bt_save);
        assertEquals(app.getString(R.string.alert_add_treatment), ShadowToast.getTextOfLatestToast());
        assertFalse(treatment.isFinishing());

        saveTreatment(treatment, "Scaling " + patientId);
        // 206 is the result code the treatment screen sets after a save.
        assertEquals(206, shadowOf(treatment).getResultCode());
        JsonArray held = server("treatment/list/?patientId=" + patientId);
        assertEquals(1, held.size());
        assertTrue(held.get(0).toString().contains("Scaling " + patientId));
    }

    @Test
    public void featuredTreatmentsAreTheSpecialitysByCategoryAskedForOnce() throws Exception {
        // The CUSTOM list type opens the featured treatments.
        CommonOpenUpActivity featured = open(CommonOpenUpFragmentType.TREATMENT_LIST,
                new Intent().putExtra("treatmentTypeData", Parcels.wrap(TreatmentSlorListType.CUSTOM.ordinal())));
        // A category heading and a row showing the treatment's name and cost, spaced as the screen
        // renders them.
        until(() -> shows(featured, "Restorative") && shows(featured, "Root canal treatment  4500.0"));
        settle();
        // After the list settles, no field may show "null", and no treatment outside this
        // speciality may appear.
        assertFalse(shows(featured, "null") || shows(featured, "Ultrasound therapy"));
        int asked = 0;
        // The log is read while holding its own lock, as the stub server uses that lock around it.
        synchronized (StubServer.LOG) {
            for (String line : StubServer.LOG) if (line.contains("GET /treatment/featured/")) asked++;
        }
        // The featured list must be asked for exactly once, however often the screen lays out.
        assertEquals(1, asked);
    }

    // ------------------------------------------------------------------ treatment list

    @Test
    public void savedTreatmentsAreListed() throws Exception {
        saveTreatment(openTreatment(), "Root canal " + patientId);
        saveTreatment(openTreatment(), "Crown " + patientId);
        CommonOpenUpActivity list = openTab(CommonOpenDetailType.TREATMENT);
        until(() -> shows(list, "Root canal " + patientId) && shows(list, "Crown " + patientId));
    }

    // ------------------------------------------------------------------ upload report

    @Test
    public void pickedDocumentNeedsATitleThenIsSavedWithItsContent() throws Exception {
        File pdf = File.createTempFile("report", ".pdf");
        // A small file with a PDF header, so the screen gets a real document to encode.
        Files.write(pdf.toPath(), "%PDF-1.4 haemoglobin 12.1".getBytes(StandardCharsets.UTF_8));
        // as ReportsListNewFragment.openRecordDetail passes a document the picker returned
        Intent extras = new Intent().putExtra("image_uri", Uri.fromFile(pdf)).putExtra("requestCode", 126).putExtra("fileType", "FILE");
        CommonOpenUpActivity report = open(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, extras);
        // The record screen shows no sign that its load is done, so the wait is by time.
        settle();
        click(report, R.id.container_right_action);
        // Saving with no title must raise the label toast and keep the screen open.
        assertEquals(app.getString(R.string.please_enter_image_label), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        type(report, R.id.edit_title, "Blood report");
        click(report, R.id.container_right_action);
        until(report::isFinishing);
        JsonArray held = server("record/list/" + patientId);
        assertEquals(1, held.size());
        JsonObject record = held.get(0).getAsJsonObject();
        assertEquals("Blood report", record.get("recordsLabel").getAsString());
        // The record must carry the file's content, encoded and not empty.
        assertFalse(record.getAsJsonObject("fileDetails").get("fileEncoded").getAsString().isEmpty());
        // The MY_FILES tab must then list the record by its title.
        CommonOpenUpActivity files = openTab(CommonOpenDetailType.MY_FILES);
        until(() -> shows(files, "Blood report"));
    }

    // ------------------------------------------------------------------ medical history

    @Test
    public void diseaseTickedIsSavedAsThePatientsMedicalHistory() throws Exception {
        // as HistoryFragment opens the list for the past (medical) history
        Intent extras = new Intent().putExtra("historyFilterType", HistoryFilterType.MEDICAL_HISTORY.ordinal());
        // The filter type is passed as a plain ordinal, not wrapped with Parcels, as
        // HistoryFragment passes it.
        CommonOpenUpActivity list = open(CommonOpenUpFragmentType.HISTORY_DISEASE_LIST, extras);
        until(() -> shows(list, "Hypertension"));
        // Ticks one disease, and the save finishes the list.
        clickRow(list, "Hypertension");
        click(list, R.id.bt_save);
        until(list::isFinishing);
        // 124 is the result code the disease list sets after a save.
        assertEquals(124, shadowOf(list).getResultCode());
        // The history endpoint answers with a single data object, not a dataList, so it is read
        // here and not through server().
        try (InputStream in = new URL(System.getProperty("backend.url", "http://127.0.0.1:8089/") + "history/medical/" + patientId + "/"
                + doctor.getUniqueId() + "/" + doctor.getForeignLocationId() + "/" + doctor.getForeignHospitalId()).openStream()) {
            JsonObject held = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
            assertEquals("Hypertension", held.getAsJsonArray("medicalhistory").get(0).getAsJsonObject().get("disease").getAsString());
            // The disease must land in the medical history only; the family history stays empty.
            assertEquals(0, held.getAsJsonArray("familyhistory").size());
        }
    }

    // ------------------------------------------------------------------ discharge summary

    @Test
    public void dischargeSummaryWithANoteIsSavedAndABlankOneIsRefused() throws Exception {
        CommonOpenUpActivity summary = open(CommonOpenUpFragmentType.ADD_DISCHARGE_SUMMARY, null);
        // Both the complaint field and the drug area must be built before the summary is used.
        until(() -> tagged(summary, "COMPLAINT") != null && summary.findViewById(R.id.tv_no_drug_lab_selected) != null);
        settle();

        click(summary, R.id.container_right_action);
        // Saving a blank summary must raise its blank toast and keep the screen open.
        assertEquals(app.getString(R.string.error_blank_discharge_summary), ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());

        ((TextView) tagged(summary, "COMPLAINT")).setText("Fever for three days");
        click(summary, R.id.container_right_action);
        until(summary::isFinishing);
        // 188 is the result code the summary screen sets after a save.
        assertEquals(188, shadowOf(summary).getResultCode());
        JsonArray held = server("dischargeSummary/list/?patientId=" + patientId);
        assertEquals(1, held.size());
        assertTrue(held.get(0).toString().contains("Fever for three days"));
    }

    // ------------------------------------------------------------------ consent form

    @Test
    public void consentFormNeedsASignatureAndAValidEmailThenIsUploaded() throws Exception {
        CommonOpenUpActivity consent = open(CommonOpenUpFragmentType.ADD_CONSENT_FORM, null);
        // The form is ready once it shows the patient's name.
        until(() -> shows(consent, "Meera Nair"));
        click(consent, R.id.container_right_action);
        // Saving with no signature must raise the signature toast.
        assertEquals(app.getString(R.string.signature_is_mandatory), ShadowToast.getTextOfLatestToast());

        click(consent, R.id.iv_signature);
        // The pad must be laid out with a width before touches can draw on it.
        until(() -> dialogView(consent, SignatureViewDialogFragment.class) != null
                && dialogView(consent, SignatureViewDialogFragment.class).findViewById(R.id.iv_signature_view).getWidth() > 0);
        View pad = dialogView(consent, SignatureViewDialogFragment.class).findViewById(R.id.iv_signature_view);
        long now = SystemClock.uptimeMillis();
        // A down, a move and an up at different points draw one stroke, so the signature is not
        // empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        dialogView(consent, SignatureViewDialogFragment.class).findViewById(R.id.bt_done).performClick();
        // Pressing done must close the signature dialog.
        until(() -> dialogView(consent, SignatureViewDialogFragment.class) == null);

        // An address with nothing after the @ must be refused with the email toast, and the screen
        // must stay open.
        type(consent, R.id.edit_email_address, "meera@");
        click(consent, R.id.container_right_action);
        assertEquals(app.getString(R.string.please_enter_valid_email_address), ShadowToast.getTextOfLatestToast());
        assertFalse(consent.isFinishing());

        type(consent, R.id.edit_email_address, "meera@example.com");
        type(consent, R.id.edit_landline_number, "04842345678");
        click(consent, R.id.container_right_action);
        until(consent::isFinishing);
        // 184 is the result code the consent screen sets after a save.
        assertEquals(184, shadowOf(consent).getResultCode());
        JsonArray held = server("consentForm/list/?patientId=" + patientId);
        assertEquals(1, held.size());
        JsonObject form = held.get(0).getAsJsonObject();
        assertEquals("meera@example.com", form.get("emailAddress").getAsString());
        assertEquals("04842345678", form.get("landLineNumber").getAsString());
        // The signature must be uploaded, which gives the form a sign image URL.
        assertFalse(form.get("signImageURL").getAsString().isEmpty());
        // The consent list must show the saved form under the patient's name.
        CommonOpenUpActivity list = open(CommonOpenUpFragmentType.CONSENT_LIST, null);
        until(() -> shows(list, "Meera Nair"));
    }

    // ------------------------------------------------------------------ vaccination

    /** The doctor's speciality changed on the app's own profile edit screen, as picked from its speciality list. */
    private void becomePaediatrician() throws InterruptedException {
        // Expects the doctor's stored speciality to be "Gynecologist" and changes it to
        // "Pediatrician".
        changeSpeciality("Gynecologist", "Pediatrician");
    }

    /** Back to the seeded speciality, for the tests that run after (the backend lives for the whole class). */
    private void changeSpeciality(String from, String to) throws InterruptedException {
        CommonOpenUpActivity edit = open(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_DETAILS, null);
        // The field showing the current speciality is found by its text and overwritten, then
        // saved; the save finishes the screen.
        until(() -> shows(edit, from));
        ((TextView) withText(edit, from)).setText(to);
        click(edit, R.id.bt_save);
        until(edit::isFinishing);
    }

    /** The view of the tab's screen of that class, once it has one. */
    private static View shown(CommonOpenUpActivity activity, Class<?> type) {
        // Searches the fragment tree breadth first: the list grows while it is walked by index, so
        // the child fragments of each fragment are visited too. The first fragment of the class
        // that has a view is returned.
        ArrayList<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i)) && all.get(i).getView() != null) return all.get(i).getView();
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    @Test
    public void vaccinesTickedForAChildAreListedByAgeOnlyForAPaediatrician() throws Exception {
        CommonOpenUpActivity hub = open(CommonOpenUpFragmentType.PATIENT_DETAIL, null);
        until(() -> shows(hub, "Meera Nair"));
        // Before the speciality changes, the patient's screen must not offer Vaccination.
        assertFalse(shows(hub, "Vaccination"));
        becomePaediatrician();
        try {
            CommonOpenUpActivity paediatric = open(CommonOpenUpFragmentType.PATIENT_DETAIL, null);
            // As a paediatrician, the patient's screen must show both the Vaccination and the Baby
            // achievements entries.
            until(() -> shows(paediatric, "Vaccination") && shows(paediatric, "Baby achievements"));

            CommonOpenUpActivity tab = openTab(CommonOpenDetailType.VACCINATION);
            // The empty-state view of the vaccination list must show before any vaccine is added.
            until(() -> shown(tab, com.pelveren.healthcocoplus.fragments.VaccinationListFragment.class) != null
                    && shown(tab, com.pelveren.healthcocoplus.fragments.VaccinationListFragment.class).findViewById(R.id.container_no_data_found).isShown());
            shown(tab, com.pelveren.healthcocoplus.fragments.VaccinationListFragment.class).findViewById(R.id.bt_add).performClick();
            CommonOpenUpActivity add = openStarted(tab);
            until(() -> shows(add, "BCG") && shows(add, "Hepatitis B"));
            click(add, R.id.container_right_action);
            // Saving with no vaccine ticked must raise the no-vaccine toast.
            assertEquals(app.getString(R.string.no_vaccine_are_selected), ShadowToast.getTextOfLatestToast());
            clickRow(add, "BCG");
            clickRow(add, "Hepatitis B");
            click(add, R.id.container_right_action);
            until(add::isFinishing);
            returnResult(tab, add);
            until(() -> shows(tab, "BCG") && shows(tab, "Hepatitis B"));
            JsonArray held = server("vaccine/list/?patientId=" + patientId);
            // Both ticked vaccines are held on the backend, the first of them as planned.
            assertEquals(2, held.size());
            assertEquals("PLANNED", held.get(0).getAsJsonObject().get("status").getAsString());
        } finally {
            // The speciality is put back in finally, so a failure here does not leave later tests
            // with a paediatrician.
            changeSpeciality("Pediatrician", "Gynecologist");
        }
    }

    @Test
    public void brandChosenForEachVaccineOfAStepMarksThemGivenWithThatBrand() throws Exception {
        // two vaccines planned at birth, as AddVaccinationFragment saves them
        ArrayList<com.pelveren.healthcocoplus.bean.request.VaccineRequest> planned = new ArrayList<>();
        // Seeds two vaccines planned for the BIRTH step, so the tab has a step to open.
        for (String[] v : new String[][]{{"vaccine-1", "BCG"}, {"vaccine-2", "Hepatitis B"}}) {
            com.pelveren.healthcocoplus.bean.request.VaccineRequest request = new com.pelveren.healthcocoplus.bean.request.VaccineRequest();
            request.vaccineId = v[0];
            request.setName(v[1]);
            request.setDuration("BIRTH");
            request.setStatus(com.pelveren.healthcocoplus.enums.VaccineStatus.PLANNED);
            request.setPatientId(patientId);
            request.setDoctorId(doctor.getUniqueId());
            request.setLocationId(doctor.getForeignLocationId());
            request.setHospitalId(doctor.getForeignHospitalId());
            planned.add(request);
        }
        web(() -> WebDataServiceImpl.getInstance(app).addEditVaccinationList(Boolean.class, WebServiceType.ADD_EDIT_MULTIPLE_VACCINATION, planned, this, this));
        becomePaediatrician();
        try {
            CommonOpenUpActivity tab = openTab(CommonOpenDetailType.VACCINATION);
            // The tab groups vaccines by step, so the BIRTH row opens that step's update screen.
            until(() -> shows(tab, "BIRTH"));
            clickRow(tab, "BIRTH");
            CommonOpenUpActivity update = openStarted(tab);
            // Each vaccine is listed with its brand.
            until(() -> shows(update, "BCG (Serum Institute)") && shows(update, "Hepatitis B (Shanvac-B)"));
            click(update, R.id.bt_update_vaccine);
            // Updating with no vaccine ticked must raise the no-vaccine toast.
            assertEquals(app.getString(R.string.no_vaccine_are_selected), ShadowToast.getTextOfLatestToast());

            clickRow(update, "BCG (Serum Institute)");
            clickRow(update, "Hepatitis B (Shanvac-B)");
            click(update, R.id.bt_vaccine);
            // After the vaccine button is pressed, the checkbox shows the vaccines as given today.
            until(() -> ((android.widget.CompoundButton) update.findViewById(R.id.cb_select)).isChecked()); // shown as given today
            click(update, R.id.bt_update_vaccine);
            until(update::isFinishing);
            for (com.google.gson.JsonElement held : server("vaccine/list/?patientId=" + patientId)) {
                JsonObject vaccine = held.getAsJsonObject();
                assertEquals("GIVEN", vaccine.get("status").getAsString());
                // Each vaccine must be GIVEN, with the brand shown beside it: brand-1 for
                // vaccine-1, and brand-3 for the other.
                assertEquals(vaccine.get("vaccineId").getAsString().equals("vaccine-1") ? "brand-1" : "brand-3", vaccine.get("vaccineBrandId").getAsString());
            }
        } finally {
            changeSpeciality("Pediatrician", "Gynecologist");
        }
    }

    // ------------------------------------------------------------------ growth chart

    @Test
    public void growthEntryNeedsWeightHeightAndBothPressuresThenIsSaved() throws Exception {
        CommonOpenUpActivity growth = open(CommonOpenUpFragmentType.ADD_GROWTH_CHART, null);
        // The growth screen shows no sign that its load is done, so the wait is by time.
        settle();
        type(growth, R.id.edit_weight_kilograms, "11.5");
        click(growth, R.id.container_right_action);
        // With only the weight entered, saving must ask for the height.
        assertEquals(app.getString(R.string.please_fill_height), ShadowToast.getTextOfLatestToast());
        type(growth, R.id.edit_height_cm, "80");
        type(growth, R.id.edit_sys, "100");
        click(growth, R.id.container_right_action);
        // A systolic value without a diastolic one must be refused, and the screen must stay open.
        assertEquals(app.getString(R.string.please_add_systolic_and_diastolic_both), ShadowToast.getTextOfLatestToast());
        assertFalse(growth.isFinishing());

        type(growth, R.id.edit_dias, "60");
        ((TextView) growth.findViewById(R.id.tv_date)).setText("01/06/2026");
        click(growth, R.id.container_right_action);
        until(growth::isFinishing);
        // The entry is read from the local database, where the first stored growth record must
        // carry the weights entered.
        GrowthChartResponse saved = SugarRecord.listAll(GrowthChartResponse.class).get(0);
        assertEquals(11.5, saved.weight, 0.001);
        assertEquals(80.0, saved.height, 0.001);
        // The backend's log must show the add request answered with 200.
        assertTrue(logged("POST /growthChart/add/ -> 200"));
    }

    // ------------------------------------------------------------------ baby achievements

    @Test
    public void milestoneReachedIsRecordedWithItsDateAndTheAgeWithItsUnit() throws Exception {
        becomePaediatrician();
        try {
            CommonOpenUpActivity tab = openTab(CommonOpenDetailType.BABY_ACHIEVEMENTS);
            until(() -> shows(tab, "Social smile") && shows(tab, "Walks alone"));
            clickRow(tab, "Social smile");
            CommonOpenUpActivity edit = openStarted(tab);
            until(() -> shows(edit, "Social smile"));
            // Saving with no date must raise the date toast.
            click(edit, R.id.container_right_action);
            assertEquals(app.getString(R.string.please_select_date), ShadowToast.getTextOfLatestToast());
            ((TextView) edit.findViewById(R.id.tv_achievement_date)).setText("01/05/2026");
            type(edit, R.id.edit_duration, "3");
            click(edit, R.id.container_right_action);
            // A duration without a unit must raise the unit toast.
            assertEquals(app.getString(R.string.please_select_duration_unit), ShadowToast.getTextOfLatestToast());

            click(edit, R.id.tv_duration);
            android.widget.ListView units = ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_options);
            // Position 2 of the popup's units list is picked, and the next line checks it reads
            // "Months". getView builds the item's view so performItemClick can be given one.
            units.performItemClick(units.getAdapter().getView(2, null, units), 2, 2);
            assertEquals("Months", ((TextView) edit.findViewById(R.id.tv_duration)).getText().toString());
            click(edit, R.id.container_right_action);
            until(edit::isFinishing);
            returnResult(tab, edit);
            // The tab must show the milestone's date once the edit result comes back.
            until(() -> shows(tab, "01/05/2026"));
            JsonObject held = server("achievement/list/" + patientId).get(0).getAsJsonObject();
            assertEquals("Social smile", held.get("achievement").getAsString());
            // The duration is saved with its value and its unit.
            assertEquals("3", held.getAsJsonObject("duration").get("value").getAsString());
            assertEquals("Months", held.getAsJsonObject("duration").getAsJsonObject("durationUnit").get("unit").getAsString());
        } finally {
            changeSpeciality("Pediatrician", "Gynecologist");
        }
    }

    // ------------------------------------------------------------------ tooth chart

    /** Taps the tooth of the shown chart that carries the number; answers the tooth. */
    private static View tapTooth(Activity chart, String number) {
        View text = null;
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view containing the text, so the exact match is chosen on
        // the next line. If several match, the last one shown is kept.
        chart.getWindow().getDecorView().findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown() && ((TextView) view).getText().toString().equals(number)) text = view;
        while (text.getId() != R.id.layout_tooth_item) text = (View) text.getParent();
        text.performClick();
        return text;
    }

    @Test
    public void teethTappedOnTheChartComeBackAndASecondTapUnselects() throws Exception {
        // as AddTreatmentItemDetailFragment opens the chart for a treatment item without teeth yet
        SelectToothDetailActivity chart = chart(new ArrayList<TreatmentFields>());
        // Teeth 11, 21 and 36 are tapped, then 21 again, which must unselect it and leave 11 and
        // 36 chosen.
        View selected = tapTooth(chart, "11");
        tapTooth(chart, "21");
        tapTooth(chart, "36");
        View unselected = tapTooth(chart, "21");
        // a selected tooth is drawn in another colour than an unselected one
        assertNotEquals(((GradientDrawable) unselected.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) selected.getBackground().getCurrent()).getColor().getDefaultColor());
        click(chart, R.id.button_done);

        assertTrue(chart.isFinishing());
        // 204 is the result code the chart sets when done is pressed.
        assertEquals(204, shadowOf(chart).getResultCode());
        Map<String, TreatmentFields> fields = Parcels.unwrap(shadowOf(chart).getResultIntent().getParcelableExtra("toothList"));
        // The chosen teeth come back comma-separated in one field; they are compared as sets, so
        // their order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("11", "36")), new HashSet<>(Arrays.asList(fields.get("toothNumber").getValue().split(", "))));
    }

    /** Opens the chart as AddTreatmentItemDetailFragment does for an item with these teeth. */
    private SelectToothDetailActivity chart(String teeth) throws Exception {
        // A single toothNumber field holding the teeth, as a treatment item with teeth carries
        // them.
        TreatmentFields given = new TreatmentFields();
        given.setKey("toothNumber");
        given.setValue(teeth);
        return chart(new ArrayList<>(Arrays.asList(given)));
    }

    /** Opens the chart as AddTreatmentItemDetailFragment does for an item with these treatment fields. */
    private SelectToothDetailActivity chart(ArrayList<TreatmentFields> fields) throws Exception {
        Intent intent = new Intent(app, SelectToothDetailActivity.class)
                .putExtra("fragmentName", CommonOpenUpFragmentType.ADD_TOOTH_DETAIL.ordinal())
                .putExtra("toothList", Parcels.wrap(fields));
        // The chart is built and set up directly with its intent, not through Screens.open.
        SelectToothDetailActivity chart = Robolectric.buildActivity(SelectToothDetailActivity.class, intent).setup().get();
        // The chart is ready once its first quadrant exists.
        until(() -> chart.findViewById(R.id.layout_quadrant_one) != null);
        return chart;
    }

    private static String chosenTeeth(SelectToothDetailActivity chart) {
        // Pressing done produces the result; the chosen teeth are then read from the toothNumber
        // field.
        click(chart, R.id.button_done);
        Map<String, TreatmentFields> fields = Parcels.unwrap(shadowOf(chart).getResultIntent().getParcelableExtra("toothList"));
        return fields.get("toothNumber").getValue();
    }

    @Test
    public void babyToothGivenComesBackAndAToothTappedAfterAChartSwitchIsChosenAsShown() throws Exception {
        // A baby tooth passed in must come back unchanged when nothing is tapped.
        assertEquals("51", chosenTeeth(chart("51")));

        SelectToothDetailActivity chart = chart("");
        tapTooth(chart, "11");
        // Switching to the baby chart and back again, so the tap below lands on the chart shown
        // after the switch.
        click(chart, R.id.tv_toggle_chart);
        click(chart, R.id.tv_toggle_chart);
        // the tooth tapped after switching to the baby chart and back is chosen as it is shown
        boolean shown = tapTooth(chart, "11").isSelected();
        // If the tooth shows as selected, the chosen teeth must be exactly "11"; if it shows as
        // unselected, anything else.
        assertEquals(shown, chosenTeeth(chart).equals("11"));
    }

    // ------------------------------------------------------------------ patient OTP

    private static View dialogView(CommonOpenUpActivity activity, Class<?> dialog) {
        // Dialog fragments are found by the tag made from their class's simple name; null is
        // returned until the fragment is added.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName());
        return shown == null || !shown.isAdded() ? null : shown.getView();
    }

    @Test
    public void recordAccessNeedsTheCodeSentToThePatientNotAWrongOneAndShowsOtherDoctorsRecords() throws Exception {
        // a prescription another doctor wrote for the patient, hidden until the patient shares the records
        Screens.send("POST", "prescription/add/", "{\"doctorId\":\"doctor-9\",\"locationId\":\"location-9\",\"hospitalId\":\"hospital-9\","
                + "\"patientId\":\"" + patientId + "\",\"advice\":\"From the other clinic\"}");
        Screens.send("POST", "dischargeSummary/add/", "{\"doctorId\":\"doctor-9\",\"locationId\":\"location-9\",\"hospitalId\":\"hospital-9\","
                + "\"patientId\":\"" + patientId + "\",\"complaint\":\"Discharged at the other clinic\"}");
        CommonOpenUpActivity before = openTab(CommonOpenDetailType.PRESCRIPTION);
        // Before any verification the prescription tab must show its empty state and not the other
        // clinic's prescription.
        until(() -> Screens.visible(before, R.id.tv_no_prescriptions_found));
        assertFalse(shows(before, "From the other clinic"));

        CommonOpenUpActivity detail = open(CommonOpenUpFragmentType.PATIENT_DETAIL, null);
        until(() -> shows(detail, "Meera Nair"));

        click(detail, R.id.bt_global_record_access);
        until(() -> dialogView(detail, GlobalRecordAccessDialogFragment.class) != null);
        // Generating a code opens the verify dialog and raises the success toast.
        dialogView(detail, GlobalRecordAccessDialogFragment.class).findViewById(R.id.bt_generate_otp).performClick();
        until(() -> dialogView(detail, VerifyOtpDialogFragment.class) != null);
        assertEquals(app.getString(R.string.otp_success), ShadowToast.getTextOfLatestToast());
        String sms = null;
        // The last SMS the backend logged for this patient's number is taken; the code is the
        // first word after the prefix.
        for (String line : StubServer.LOG) if (line.startsWith("SMS to " + mobile + ": ")) sms = line;
        String code = sms.substring(("SMS to " + mobile + ": ").length()).split(" ")[0];

        View verify = dialogView(detail, VerifyOtpDialogFragment.class);
        // Picks a code that is sure to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) verify.findViewById(R.id.edit_otp_number)).setText(wrong);
        verify.findViewById(R.id.bt_verify).performClick();
        // Waits for the backend to log the wrong code's verify request answered with 400.
        until(() -> logged(patientId + "/" + wrong + "/verify/ -> 400"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(dialogView(detail, VerifyOtpDialogFragment.class));
        // The dialog must stay open, and no new toast may replace the earlier success one.
        assertEquals(app.getString(R.string.otp_success), ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.edit_otp_number)).setText(code);
        verify.findViewById(R.id.bt_verify).performClick();
        until(() -> app.getString(R.string.verification_complete).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The correct code closes the verify dialog.
        assertEquals(null, dialogView(detail, VerifyOtpDialogFragment.class));
        // The verified flag is written to the store after the toast, so it is polled for.
        until(() -> {
            OtpVerification stored = store.getOtpVerification(doctor.getUniqueId(), doctor.getForeignLocationId(), doctor.getForeignHospitalId(), patientId);
            return stored != null && stored.isPatientOTPVerified();
        });
        CommonOpenUpActivity after = openTab(CommonOpenDetailType.PRESCRIPTION);
        // Once verified, the other clinic's prescription and discharge summary must show in their
        // tabs.
        until(() -> shows(after, "From the other clinic"));
        CommonOpenUpActivity summaries = openTab(CommonOpenDetailType.DISCHARGE_SUMMARY);
        until(() -> shows(summaries, "Discharged at the other clinic"));
    }
}
