package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import androidx.fragment.app.Fragment;

import com.pelveren.healthcocoplus.bean.server.OtpVerification;
import com.pelveren.healthcocoplus.dialogfragment.GlobalRecordAccessDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.VerifyOtpDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppState;
import unnamed.PasswordHasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area C, clinical records: each job through its screen, opened the way its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClinicalRecordJobsTest implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    private PelveRenApplication app;
    private LocalDataServiceImpl store;
    private User doctor;
    private String patientId;
    private String mobile;
    private VolleyResponseBean answer;
    private String error;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        store = LocalDataServiceImpl.getInstance(app);
        // the doctor as LoginFragment stores it
        User user = new User();
        user.setUsername("doctor@pelveren.test");
        user.setPassword(PasswordHasher.hash("Doctor@123", Backend.SALT));
        LoginResponse login = (LoginResponse) web(() -> WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this)).getData();
        store.addDoctor(login);
        doctor = login.getUser();
        // the data setting as the initial sync stores it
        DataSettingPermission setting = (DataSettingPermission) web(() -> WebDataServiceImpl.getInstance(app)
                .getDataSettingPermission(DataSettingPermission.class, doctor.getUniqueId(), this, this)).getData();
        store.addDataSettingPermission(setting, doctor.getUniqueId());
        // the doctor's profile with its clinics, as the initial sync stores it
        DoctorProfile profile = (DoctorProfile) web(() -> WebDataServiceImpl.getInstance(app).getDoctorProfile(DoctorProfile.class,
                doctor.getUniqueId(), doctor.getUniqueId(), doctor.getForeignLocationId(), this, this)).getData();
        store.addDoctorProfile(profile);
        // a patient as PatientRegistrationFragment registers and selects one
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName("Meera Nair");
        request.setFirstName("Meera Nair");
        mobile = "9" + (100000000 + new Random().nextInt(899999999));
        request.setMobileNumber(mobile);
        RegisteredPatientDetailsUpdated patient = (RegisteredPatientDetailsUpdated) web(() -> WebDataServiceImpl.getInstance(app)
                .registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this)).getData();
        store.addPatient(patient);
        patientId = patient.getUserId();
        AppState.selectedPatientId = patientId;
    }

    // ------------------------------------------------------------------ helpers

    private VolleyResponseBean web(Runnable call) throws InterruptedException {
        answer = null;
        error = null;
        call.run();
        Backend.await(() -> answer != null || error != null);
        assertEquals(null, error);
        return answer;
    }

    private static CommonOpenUpActivity open(CommonOpenUpFragmentType type, Intent extras) {
        Intent intent = extras != null ? extras : new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", type.ordinal());
        return Robolectric.buildActivity(CommonOpenUpActivity.class, intent).setup().get();
    }

    /** Opens the screen the given activity started for a result, as the system would. */
    private static CommonOpenUpActivity openStarted(Activity from) {
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommonOpenUpActivity.class, started).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
    }

    private static View tagged(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the condition while the main looper runs, frames included. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return withText(activity, text) != null;
    }

    /** Taps the row of a list that shows the text. */
    private static void clickRow(Activity activity, String text) {
        View view = withText(activity, text);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else view.performClick();
    }

    /** The documents of a list the stub backend answers (the list's own URL, as the app asks it). */
    private static JsonArray server(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("backend.url", "http://127.0.0.1:8089/") + path).openStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return body.getAsJsonArray("dataList");
        }
    }

    // ------------------------------------------------------------------ C1 add visit

    @Test
    public void c1_visitWithAComplaintIsSavedAndABlankVisitIsRefused() throws Exception {
        CommonOpenUpActivity visit = open(CommonOpenUpFragmentType.ADD_VISIT, null);
        until(() -> tagged(visit, "COMPLAINT") != null);

        click(visit, R.id.container_right_action);
        assertEquals(app.getString(R.string.error_blank_visit), ShadowToast.getTextOfLatestToast());
        assertFalse(visit.isFinishing());

        ((TextView) tagged(visit, "COMPLAINT")).setText("Lower back pain");
        click(visit, R.id.container_right_action);
        until(visit::isFinishing);

        assertEquals(181, shadowOf(visit).getResultCode());
        String visitId = shadowOf(visit).getResultIntent().getStringExtra("visitId");
        assertEquals("Lower back pain", store.getVisit(visitId).clinicalNote.complaint);
        JsonArray held = server("visit/list/" + doctor.getUniqueId() + "/" + doctor.getForeignLocationId() + "/"
                + doctor.getForeignHospitalId() + "/" + patientId);
        assertEquals(1, held.size());
        assertEquals(visitId, held.get(0).getAsJsonObject().get("uniqueId").getAsString());
    }

    // ------------------------------------------------------------------ C3 clinical note with vital signs

    @Test
    public void c3_clinicalNoteCarriesTheVitalSignsEntered() throws Exception {
        CommonOpenUpActivity note = open(CommonOpenUpFragmentType.ADD_CLINICAL_NOTE, null);
        until(() -> tagged(note, "COMPLAINT") != null);

        click(note, R.id.parent_add_vital_signs);
        CommonOpenUpActivity vitals = openStarted(note);
        type(vitals, R.id.edit_heart_rate, "72");
        type(vitals, R.id.edit_systolic, "120");
        type(vitals, R.id.edit_diastolic, "80");
        click(vitals, R.id.bt_done);
        assertTrue(vitals.isFinishing());
        returnResult(note, vitals);
        assertFalse("-".equals(((TextView) note.findViewById(R.id.tv_heart_rate)).getText().toString()));

        ((TextView) tagged(note, "COMPLAINT")).setText("Headache");
        click(note, R.id.bt_save);
        until(note::isFinishing);

        JsonArray held = server("clinicalNote/list/" + patientId);
        assertEquals(1, held.size());
        JsonObject saved = held.get(0).getAsJsonObject();
        assertEquals("Headache", saved.get("complaint").getAsString());
        assertEquals("72", saved.getAsJsonObject("vitalSigns").get("pulse").getAsString());
        assertEquals("120", saved.getAsJsonObject("vitalSigns").getAsJsonObject("bloodPressure").get("systolic").getAsString());
        assertNotNull(store.getClinicalNote(saved.get("uniqueId").getAsString(), patientId));
    }

    // ------------------------------------------------------------------ C5 add prescription

    @Test
    public void c5_drugFoundBySearchIsPrescribedAndAnEmptyPrescriptionIsRefused() throws Exception {
        CommonOpenUpActivity prescription = open(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, null);
        until(() -> prescription.findViewById(R.id.layout_selected_drugs_list_fragment) != null
                && ((TextView) prescription.findViewById(R.id.tv_no_drug_lab_selected)).getText().length() > 0);

        click(prescription, R.id.bt_save);
        assertEquals(app.getString(R.string.alert_add_drugs), ShadowToast.getTextOfLatestToast());
        assertFalse(prescription.isFinishing());

        click(prescription, R.id.bt_add_drug);
        CommonOpenUpActivity select = openStarted(prescription);
        type(select, R.id.edit_search, "para");
        until(() -> shows(select, "Paracetamol 500"));
        assertFalse(shows(select, "Iron Syrup"));
        clickRow(select, "Paracetamol 500");
        assertTrue(select.isFinishing());
        returnResult(prescription, select);
        assertTrue(shows(prescription, "Paracetamol 500"));

        type(prescription, R.id.edit_advice, "Rest for two days");
        click(prescription, R.id.bt_save);
        until(prescription::isFinishing);

        assertEquals(103, shadowOf(prescription).getResultCode());
        String id = shadowOf(prescription).getResultIntent().getStringExtra("prescriptionId");
        assertEquals("Paracetamol 500", store.getPrescription(id).items.get(0).drugName);
        JsonArray held = server("prescription/list/" + patientId);
        assertEquals(1, held.size());
        assertTrue(held.get(0).toString().contains("Paracetamol 500"));
        assertEquals("Rest for two days", held.get(0).getAsJsonObject().get("advice").getAsString());
    }

    // ------------------------------------------------------------------ C8 add treatment

    @Test
    public void c8_treatmentPickedFromTheCatalogueIsSavedAndAnEmptyOneIsRefused() throws Exception {
        TreatmentService service = new TreatmentService();
        service.setName("Scaling " + patientId);
        service.setDoctorId(doctor.getUniqueId());
        service.setLocationId(doctor.getForeignLocationId());
        service.setHospitalId(doctor.getForeignHospitalId());
        service.setCost(500.0);
        web(() -> WebDataServiceImpl.getInstance(app).addTreatmentListSolr(TreatmentService.class, service, this, this));

        CommonOpenUpActivity treatment = open(CommonOpenUpFragmentType.ADD_TREATMENT, null);
        until(() -> ((TextView) treatment.findViewById(R.id.tv_current_date)).getText().length() > 0);
        click(treatment, R.id.bt_save);
        assertEquals(app.getString(R.string.alert_add_treatment), ShadowToast.getTextOfLatestToast());
        assertFalse(treatment.isFinishing());

        click(treatment, R.id.bt_add_all_treatment);
        CommonOpenUpActivity catalogue = openStarted(treatment);
        until(() -> shows(catalogue, "Scaling " + patientId));
        clickRow(catalogue, "Scaling " + patientId);
        assertTrue(catalogue.isFinishing());
        returnResult(treatment, catalogue);
        until(() -> shows(treatment, "Scaling " + patientId));

        click(treatment, R.id.bt_save);
        until(treatment::isFinishing);
        assertEquals(206, shadowOf(treatment).getResultCode());
        JsonArray held = server("treatment/list/?patientId=" + patientId);
        assertEquals(1, held.size());
        assertTrue(held.get(0).toString().contains("Scaling " + patientId));
    }

    // ------------------------------------------------------------------ C14 patient OTP

    private static View dialogView(CommonOpenUpActivity activity, Class<?> dialog) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName());
        return shown == null || !shown.isAdded() ? null : shown.getView();
    }

    private static boolean logged(String part) {
        synchronized (StubServer.LOG) {
            for (String line : StubServer.LOG) if (line.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void c14_recordAccessNeedsTheCodeSentToThePatientNotAWrongOne() throws Exception {
        CommonOpenUpActivity detail = open(CommonOpenUpFragmentType.PATIENT_DETAIL, null);
        until(() -> shows(detail, "Meera Nair"));

        click(detail, R.id.bt_global_record_access);
        until(() -> dialogView(detail, GlobalRecordAccessDialogFragment.class) != null);
        dialogView(detail, GlobalRecordAccessDialogFragment.class).findViewById(R.id.bt_generate_otp).performClick();
        until(() -> dialogView(detail, VerifyOtpDialogFragment.class) != null);
        assertEquals(app.getString(R.string.otp_success), ShadowToast.getTextOfLatestToast());
        String sms = null;
        for (String line : StubServer.LOG) if (line.startsWith("SMS to " + mobile + ": ")) sms = line;
        String code = sms.substring(("SMS to " + mobile + ": ").length()).split(" ")[0];

        View verify = dialogView(detail, VerifyOtpDialogFragment.class);
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) verify.findViewById(R.id.edit_otp_number)).setText(wrong);
        verify.findViewById(R.id.bt_verify).performClick();
        until(() -> logged(patientId + "/" + wrong + "/verify/ -> 400"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(dialogView(detail, VerifyOtpDialogFragment.class));
        assertEquals(app.getString(R.string.otp_success), ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.edit_otp_number)).setText(code);
        verify.findViewById(R.id.bt_verify).performClick();
        until(() -> app.getString(R.string.verification_complete).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, dialogView(detail, VerifyOtpDialogFragment.class));
        until(() -> {
            OtpVerification stored = store.getOtpVerification(doctor.getUniqueId(), doctor.getForeignLocationId(), doctor.getForeignHospitalId(), patientId);
            return stored != null && stored.isPatientOTPVerified();
        });
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        answer = response;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        error = errorMessage;
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        error = "offline";
    }
}
