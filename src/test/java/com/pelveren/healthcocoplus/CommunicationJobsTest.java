package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.activities.VideoViewActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorVideos;
import com.pelveren.healthcocoplus.enums.FragmentType;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ParcelUtils;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.volley.Response;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.IncomingCallActivity;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.receivers.PhoneCallReceiver;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.StubServer;
import unnamed.PasswordHasher;

import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas J, K and L: push, push token, OTP SMS and caller ID as the host delivers them; rating, feedback and videos from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    private PelveRenApplication app;
    private LocalDataServiceImpl store;
    private User doctor;
    private VolleyResponseBean answer;
    private String error;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        store = LocalDataServiceImpl.getInstance(app);
    }

    /** The doctor, its profile and its clinic as LoginFragment, the initial sync and the home menu store them. */
    private void logIn() throws Exception {
        User user = new User();
        user.setUsername("doctor@pelveren.test");
        user.setPassword(PasswordHasher.hash("Doctor@123", Backend.SALT));
        LoginResponse login = (LoginResponse) web(() -> WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this)).getData();
        store.addDoctor(login);
        doctor = login.getUser();
        DoctorProfile profile = (DoctorProfile) web(() -> WebDataServiceImpl.getInstance(app).getDoctorProfile(DoctorProfile.class,
                doctor.getUniqueId(), doctor.getUniqueId(), null, this, this)).getData();
        store.addDoctorProfile(profile);
        // the clinic the home menu selects first
        store.updatedSelectedLocationDetails(doctor.getUniqueId(), profile.getClinicProfile().get(0));
        doctor = store.getDoctor().getUser();
    }

    private VolleyResponseBean web(Runnable call) throws InterruptedException {
        answer = null;
        error = null;
        call.run();
        Backend.await(() -> answer != null && !answer.isDataFromLocal() || error != null);
        assertEquals(null, error);
        return answer;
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

    /** The home screen after a menu entry was chosen and the drawer closed. */
    private static HomeActivity home(FragmentType entry) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToFragment(entry);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        return home;
    }

    private static CommonOpenUpActivity openStarted(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CommonOpenUpActivity.class, started).setup().get();
    }

    private static boolean logged(String line) {
        synchronized (StubServer.LOG) {
            for (String l : StubServer.LOG) if (l.contains(line)) return true;
        }
        return false;
    }

    private static Notification posted(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        return null;
    }

    // ------------------------------------------------------------------ J8 push message

    @Test
    public void pushMessageIsPostedAndOpensTheAppWithItsPayload_silentRefreshIsNot() {
        PelverenFCMListener service = Robolectric.buildService(PelverenFCMListener.class).create().get();
        String json = "{\"notificationType\":\"DOCTOR_LAB_REPORTS\",\"title\":\"Lab report ready\",\"text\":\"CBC of Meera Nair is ready\"}";
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("message", json).build());
        Notification n = posted("Lab report ready");
        assertNotNull(n);
        assertEquals("CBC of Meera Nair is ready", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.pelveren.healthcocoplus.activities.SplashScreenActivity", open.getComponent().getClassName());
        assertEquals(json, open.getStringExtra("notificationResponse"));

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("message", "{\"notificationType\":\"REFRESH\",\"title\":\"Quiet refresh\"}").build());
        assertEquals(null, posted("Quiet refresh"));
    }

    // ------------------------------------------------------------------ J9 push token

    @Test
    public void newPushTokenIsKeptAndRegisteredWithTheBackend() throws Exception {
        logIn();
        PelverenInstanceIDListenerService service = Robolectric.buildService(PelverenInstanceIDListenerService.class).create().get();
        StubServer.LOG.clear();
        service.onNewToken("token-j9");
        GCMRequest kept = store.getGCMRequestData();
        assertEquals("token-j9", kept.pushToken);
        assertTrue((kept.userIds + " " + kept.userIdsJsonString).contains(doctor.getUniqueId()));
        // sent after the app's delay
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return logged("POST /notification/register/ -> 200");
        });
    }

    // ------------------------------------------------------------------ J10 OTP SMS

    @Test
    public void retrievedSmsCodeIsVerifiedOnTheSignUpScreen() throws Exception {
        String mobile = "9" + (100000000 + new Random().nextInt(899999999));
        Intent intent = new Intent(app, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.SIGN_UP_STEP_TWO.ordinal());
        intent.putExtra("intentData", mobile);
        Robolectric.buildActivity(CommonOpenUpActivity.class, intent).setup();
        StubServer.LOG.clear();
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> Your code is 482913. Do not share it.");
        app.sendBroadcast(sms);
        Backend.await(() -> logged("/otp/" + mobile + "/482913/verify/"));
    }

    // ------------------------------------------------------------------ J11 caller ID

    @Test
    public void ringingFromAKnownPatientShowsTheCallerAndAMissedCallIsNoticed() throws Exception {
        logIn();
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName("Kavya Menon");
        request.setFirstName("Kavya Menon");
        String mobile = "9" + (100000000 + new Random().nextInt(899999999));
        request.setMobileNumber(mobile);
        web(() -> WebDataServiceImpl.getInstance(app).registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this));
        // the patient list as the contacts screen syncs it (its arguments in the screen's order)
        List<?> found = web(() -> WebDataServiceImpl.getInstance(app).getContactsListNew(RegisteredPatientDetailsNew.class, doctor.getUniqueId(),
                doctor.getForeignHospitalId(), doctor.getForeignLocationId(), 0L, doctor, 0, 10, mobile, this, this)).getDataList();
        store.addPatientsListNew(new ArrayList(found));
        // caller ID on, as the first login switches it on in the stored clinic profile
        DoctorClinicProfile clinic = store.getDoctorClinicProfile(doctor.getUniqueId(), doctor.getForeignLocationId());
        clinic.setCallerIdOn(true);
        store.addDoctorClinicProfile(doctor.getUniqueId(), clinic);

        PhoneCallReceiver.lastCallState = TelephonyManager.CALL_STATE_IDLE;
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+91" + mobile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(mobile, shown.getStringExtra("numberWithoutCountryCode"));

        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean missed = false;
        for (Notification n : shadowOf(nm).getAllNotifications())
            missed |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Kavya");
        assertTrue(missed);
    }

    private void ring(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new PhoneCallReceiver().onReceive(app, intent);
    }

    // ------------------------------------------------------------------ J6 bulk SMS

    @Test
    public void bulkSmsNeedsATextAndARecipientChoiceThenGoesToAllPatients() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.BULK_SMS);
        until(() -> home.findViewById(R.id.bt_send) != null);
        StubServer.LOG.clear();
        home.findViewById(R.id.bt_send).performClick();
        assertEquals(app.getString(R.string.please_enter_valid_text), ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.edit_text_msg)).setText("Clinic closed on Friday for Diwali");
        home.findViewById(R.id.bt_send).performClick();
        assertEquals(app.getString(R.string.please_select_msg_type), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.rb_all).performClick();
        home.findViewById(R.id.bt_send).performClick();
        Backend.await(() -> logged("Clinic closed on Friday for Diwali"));
        assertTrue(logged("MESSAGE SEND_BULK_SMS"));
    }

    // ------------------------------------------------------------------ K2, K3 rate us and feedback

    @Test
    @Config(qualifiers = "h3000dp") // the clinic's settings list runs past a phone's height
    public void unhappyRatingLeadsToFeedbackWhichIsSentOnlyWithText() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, app.getString(R.string.rate_us)) != null);
        clickRow(home, app.getString(R.string.rate_us));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sad).performClick();
        CommonOpenUpActivity feedback = openStarted(home);
        StubServer.LOG.clear();
        feedback.findViewById(R.id.bt_save).performClick();
        assertEquals(app.getString(R.string.please_enter_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("  Please add a dark theme  ");
        feedback.findViewById(R.id.bt_save).performClick();
        until(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_sent_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("POST /feedback/add/"));
        assertTrue(!logged("/feedback/add/ -> 4"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // the clinic's settings list runs past a phone's height
    public void happyRatingOpensTheStorePage() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, app.getString(R.string.rate_us)) != null);
        clickRow(home, app.getString(R.string.rate_us));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_happy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("details?id=" + app.getPackageName()));
    }

    // ------------------------------------------------------------------ L1 videos

    @Test
    public void videosAreListedAndATapPlaysOne() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.VIDEOS);
        until(() -> withText(home, "Sending bulk SMS") != null && withText(home, "Starting an online consultation") != null);
        clickRow(home, "Sending bulk SMS");
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        DoctorVideos video = ParcelUtils.unwrap(play.getParcelableExtra("doctorVideo"));
        assertTrue(video.getVideoUrl().endsWith("bulk-sms.mp4"));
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
