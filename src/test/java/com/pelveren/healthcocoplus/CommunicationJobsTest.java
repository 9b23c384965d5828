/*
 * Robolectric tests that drive the app's host-facing entry points and home-screen jobs against a
 * backend started fresh for each test: push messages, push token, the SMS retriever broadcast and
 * the phone-state receiver, then bulk SMS, rating and feedback, videos, online consultations with
 * chat and video rooms, incoming video calls, support chat, help, vendor contact, report images
 * and crash logging. Every test begins from setUp, which sets the shared app and local store. Most
 * tests log in first, seed the backend directly through Screens.send, and then work the screens.
 * Where a test checks requests, it clears StubServer.LOG just before the action so only that
 * action's traffic is matched.
 */
package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import android.content.DialogInterface;
import android.widget.TextView;

import com.freshchat.consumer.sdk.ConversationsActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelveren.healthcocoplus.chat.messaging.MessageActivity;
import com.pelveren.healthcocoplus.chat.messaging.OnlineConsultationFragmentNew;
import com.pelveren.healthcocoplus.fragments.ConsultationTabFragment;
import com.pelveren.healthcocoplus.chat.video.IncomingCallNotificationService;
import com.pelveren.healthcocoplus.chat.video.RoomActivity;
import org.robolectric.android.controller.ActivityController;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.activities.VideoViewActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorVideos;
import com.pelveren.healthcocoplus.enums.FragmentType;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.CommonUtils;
import org.parceler.Parcels;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.IncomingCallActivity;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.receivers.PhoneCallReceiver;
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

import static com.pelveren.healthcocoplus.Screens.clickRow;
import static com.pelveren.healthcocoplus.Screens.logged;
import static com.pelveren.healthcocoplus.Screens.openStarted;
import static com.pelveren.healthcocoplus.Screens.text;
import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas J, K and L: push, push token, OTP SMS and caller ID as the host delivers them; rating, feedback and videos from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest extends Screens.Web {
    /**
     * The application under test, read from Robolectric's runtime in setUp, and used for
     * broadcasts, resources, notifications and started-activity checks.
     */
    private PelveRenApplication app;
    /**
     * The app's local store, used to read back the kept push registration and to seed patients and
     * groups as a sync would.
     */
    private LocalDataServiceImpl store;

    /**
     * Runs before each test: starts the backend, then clears the static WebDataServiceImpl
     * instance so no instance is carried over from an earlier test, then takes the application and
     * its local store.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        store = LocalDataServiceImpl.getInstance(app);
    }

    /** The home screen after a menu entry was chosen and the drawer closed. */
    private static HomeActivity home(FragmentType entry) {
        // setup() takes the activity through create, start and resume, so its views exist before a
        // menu entry is chosen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The entry is chosen first and the drawer-closed callback is then called directly with
        // the drawer's layout, as a closing drawer would, so the chosen screen is shown without
        // animating the drawer.
        home.navigateToFragment(entry);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        return home;
    }

    /**
     * Scans every notification the shadow manager holds and returns the first whose title equals
     * the given text, or null. String.valueOf turns a missing title into "null", so a notification
     * without a title never matches an ordinary title.
     */
    private static Notification posted(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        return null;
    }

    // ------------------------------------------------------------------ push message

    @Test
    public void pushMessageIsPostedAndOpensTheAppWithItsPayload_silentRefreshIsNot() {
        // The push listener is built and created as a service, and its message callback is then
        // called directly with a message built in the test.
        PelverenFCMListener service = Robolectric.buildService(PelverenFCMListener.class).create().get();
        // The payload travels as a JSON string under the "message" data key; its notificationType,
        // title and text decide what is posted.
        String json = "{\"notificationType\":\"DOCTOR_LAB_REPORTS\",\"title\":\"Lab report ready\",\"text\":\"CBC of Meera Nair is ready\"}";
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("message", json).build());
        Notification n = posted("Lab report ready");
        assertNotNull(n);
        assertEquals("CBC of Meera Nair is ready", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification's content PendingIntent is unwrapped through its shadow to the Intent
        // it would start when tapped.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping opens the splash screen, which receives the raw JSON unchanged under
        // "notificationResponse" so it can route the user from the payload.
        assertEquals("com.pelveren.healthcocoplus.activities.SplashScreenActivity", open.getComponent().getClassName());
        assertEquals(json, open.getStringExtra("notificationResponse"));

        // A REFRESH message carries a title but must post nothing, so looking it up by that title
        // has to give null.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("message", "{\"notificationType\":\"REFRESH\",\"title\":\"Quiet refresh\"}").build());
        assertEquals(null, posted("Quiet refresh"));
    }

    // ------------------------------------------------------------------ push token

    @Test
    public void newPushTokenIsKeptAndRegisteredWithTheBackend() throws Exception {
        // Logging in first gives a doctor whose id the token registration has to carry.
        logIn();
        // the service the manifest names for token events, the one the device hands new tokens to
        PelverenInstanceIDListenerService service = Robolectric.buildService(PelverenInstanceIDListenerService.class).create().get();
        // Cleared just before the token event, so the later check sees only the registration this
        // token causes.
        StubServer.LOG.clear();
        // The token is kept in the local store at once, which the next lines read back without
        // waiting.
        service.onNewToken("token-j9");
        GCMRequest kept = store.getGCMRequestData();
        assertEquals("token-j9", kept.pushToken);
        // The doctor's id may sit in either the list field or its JSON string form, so both are
        // joined and searched together.
        assertTrue((kept.userIds + " " + kept.userIdsJsonString).contains(doctor.getUniqueId()));
        // sent after the app's delay
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return logged("POST /notification/register/ -> 200");
        });
    }

    // ------------------------------------------------------------------ OTP SMS

    @Test
    public void retrievedSmsCodeIsVerifiedOnTheSignUpScreen() throws Exception {
        // A fresh ten-digit number starting with 9: nextInt(899999999) gives 0 to 899999998, so
        // the added value lies from 100000000 to 999999998, e.g. 0 gives "9100000000".
        String mobile = "9" + (100000000 + new Random().nextInt(899999999));
        Intent intent = new Intent(app, CommonOpenUpActivity.class);
        // The screen to show is passed as the ordinal of its CommonOpenUpFragmentType, and the
        // mobile number as "intentData", so the second sign-up step opens for this number.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.SIGN_UP_STEP_TWO.ordinal());
        intent.putExtra("intentData", mobile);
        Robolectric.buildActivity(CommonOpenUpActivity.class, intent).setup();
        StubServer.LOG.clear();
        // A broadcast in the form the Play services SMS retriever sends: its action, a SUCCESS
        // status and the full SMS text under the message extra.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> Your code is 482913. Do not share it.");
        // Sent through the application, so the receiver the sign-up screen registered gets it. The
        // code 482913 has to be picked out of the text and verified for this number.
        app.sendBroadcast(sms);
        // The verify request has to name both the number and the code taken from the SMS.
        Backend.await(() -> logged("/otp/" + mobile + "/482913/verify/"));
    }

    // ------------------------------------------------------------------ caller ID

    @Test
    public void ringingFromAKnownPatientShowsTheCallerAndAMissedCallIsNoticed() throws Exception {
        // Caller ID is switched on in the preferences before login, as the first login would.
        CommonUtils.setCallerIdEnabled(app, true); // as home switches it on at the first login
        logIn();
        // A second login runs home's profile refresh, after which the caller ID setting still has
        // to be on.
        logIn(); // home's profile refresh keeps it
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName("Kavya Menon");
        request.setFirstName("Kavya Menon");
        String mobile = "9" + (100000000 + new Random().nextInt(899999999));
        request.setMobileNumber(mobile);
        // The patient is registered through the app's own web service, with the test passing
        // itself as both response listeners.
        web(() -> WebDataServiceImpl.getInstance(app).registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this));
        // the patient list as the contacts screen syncs it (its arguments in the screen's order)
        List<?> found = web(() -> WebDataServiceImpl.getInstance(app).getContactsListNew(RegisteredPatientDetailsNew.class, doctor.getUniqueId(),
                doctor.getForeignHospitalId(), doctor.getForeignLocationId(), 0L, doctor, 0, 10, mobile, this, this)).getDataList();
        // The fetched patients are stored locally, where the call receiver can match the ringing
        // number to the name.
        store.addPatientsListNew(new ArrayList(found));

        // lastCallState is static and outlives earlier tests, so it is reset to IDLE to make the
        // next RINGING a fresh transition from idle.
        PhoneCallReceiver.lastCallState = TelephonyManager.CALL_STATE_IDLE;
        // The number rings with the +91 prefix; the started screen has to show it without that
        // prefix, e.g. "+919123456789" becomes "9123456789".
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+91" + mobile);
        // Five seconds of main-looper time let any delayed start of the caller screen run before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(mobile, shown.getStringExtra("numberWithoutCountryCode"));

        // Going back to IDLE straight from RINGING, with no answered state between, is a missed
        // call, and a notification naming the patient must follow.
        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean missed = false;
        // Any notification whose text holds the patient's first name counts; the others leave the
        // flag as it was.
        for (Notification n : shadowOf(nm).getAllNotifications())
            missed |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Kavya");
        assertTrue(missed);
    }

    /**
     * Builds the phone-state broadcast for the given state and hands it straight to a new
     * receiver's onReceive, so no registered receiver is needed. The number extra is put only when
     * a number is given, since an IDLE state carries none.
     */
    private void ring(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new PhoneCallReceiver().onReceive(app, intent);
    }

    // ------------------------------------------------------------------ bulk SMS

    @Test
    public void bulkSmsNeedsATextAndARecipientChoiceThenGoesToAllPatients() throws Exception {
        // Bulk SMS is used here under the ADVANCE clinic package, set on the backend before login.
        Screens.clinicPackage("ADVANCE");
        registered(someone("Farah"));
        // The doctor's credit is set to 1000 before login, so the final balance can be checked
        // against it.
        Screens.send("POST", "vendor/smsCredit/doctor-1/1000", null);
        logIn();
        HomeActivity home = home(FragmentType.BULK_SMS);
        until(() -> home.findViewById(R.id.bt_send) != null);
        StubServer.LOG.clear();
        // An empty message is refused first with a toast; the test then checks each refusal in
        // turn before any SMS goes out.
        home.findViewById(R.id.bt_send).performClick();
        assertEquals(app.getString(R.string.please_enter_valid_text), ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.edit_text_msg)).setText("Clinic closed on Friday for Diwali");
        home.findViewById(R.id.bt_send).performClick();
        // With text entered, the next refusal asks for a recipient type, so the checks run in that
        // fixed order.
        assertEquals(app.getString(R.string.please_select_msg_type), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.rb_all).performClick();
        // The count of patients the backend lists for the clinic, not discarded, is how many SMS
        // "all patients" has to send.
        int patients = JsonParser.parseString(Screens.send("GET", "patient/list/?locationId=location-1&hospitalId=hospital-1&discarded=false", null))
                .getAsJsonObject().get("count").getAsInt();
        home.findViewById(R.id.bt_send).performClick();
        // The message has to reach exactly that count of SMS in the log before the balance is
        // read.
        until(() -> sms("Clinic closed on Friday for Diwali") == patients);
        // One credit is taken per SMS sent: e.g. 7 patients leave 1000 - 7 = 993.
        assertEquals(1000 - patients, credit());
    }

    /** Patients chosen in the picker get one SMS each, paid from the balance the screen shows once refreshed; too small a balance is refused. */
    @Test
    @Config(qualifiers = "h3000dp") // every patient of the class's tests in the picker
    public void bulkSmsToChosenPatientsIsPaidFromTheCreditBalance() throws Exception {
        Screens.clinicPackage("ADVANCE");
        // Two patients with unique names, so the picker rows can be found by text among earlier
        // tests' patients.
        String[] chosen = {someone("Gauri"), someone("Hema")};
        for (String name : chosen) registered(name);
        // The balance is 1 while two recipients are chosen, so the first send must be refused with
        // the exact message naming both numbers.
        Screens.send("POST", "vendor/smsCredit/doctor-1/1", null);
        logIn();
        HomeActivity home = home(FragmentType.BULK_SMS);
        until(() -> home.findViewById(R.id.bt_send) != null);
        ((EditText) home.findViewById(R.id.edit_text_msg)).setText("Lab closed tomorrow");
        home.findViewById(R.id.rb_patient).performClick();
        // For each name: open the picker, wait for its row, tap it, and wait until home shows the
        // name as chosen.
        for (String name : chosen) {
            // Each tap of the patient field starts a fresh picker screen, read back by
            // openStarted.
            home.findViewById(R.id.tv_patient).performClick();
            CommonOpenUpActivity picker = openStarted(home);
            until(() -> withText(picker, name) != null);
            View tapped = withText(picker, name);
            while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent(); // the row's top part picks the patient
            tapped.performClick();
            until(() -> withText(home, name) != null);
        }
        StubServer.LOG.clear();
        home.findViewById(R.id.bt_send).performClick();
        // The refusal is checked by its exact text: 2 needed against a balance of 1.
        until(() -> "Not enough SMS credits: this message needs 2, the balance is 1".equals(ShadowToast.getTextOfLatestToast()));
        // After this backend call the send goes through; the assertion below takes the posted 10
        // as the new balance, since 10 less the two messages sent is the 8 it expects.
        Screens.send("POST", "vendor/smsCredit/doctor-1/10", null);
        home.findViewById(R.id.bt_send).performClick();
        until(() -> sms("Lab closed tomorrow") == 2);
        // The balance on screen comes from the stored doctor profile, so a fresh login and a new
        // home screen are needed to see it change.
        logIn(); // the doctor's profile again, as a refresh stores it
        HomeActivity again = home(FragmentType.BULK_SMS);
        until(() -> again.findViewById(R.id.tv_balance_credit) != null && "8".equals(text(again, R.id.tv_balance_credit)));
    }

    /** A group's members get one SMS each. */
    @Test
    public void bulkSmsToAGroupGoesToItsMembers() throws Exception {
        Screens.clinicPackage("ADVANCE");
        // A uniquely named group is created on the backend, and its uniqueId is read from the
        // reply's data.
        String name = someone("Antenatal");
        String group = data(Screens.send("POST", "group/add/", "{\"name\":\"" + name
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}")).get("uniqueId").getAsString();
        // Two newly registered patients are assigned to the group in one call, using the user ids
        // registered() returns.
        Screens.send("POST", "group/assign/", "{\"patientIds\":[\"" + registered(someone("Indu")) + "\",\"" + registered(someone("Jaya"))
                + "\"],\"groupIds\":[\"" + group + "\"]}");
        // Credit is set to 5, so two members leave 3.
        Screens.send("POST", "vendor/smsCredit/doctor-1/5", null);
        logIn();
        // the clinic's groups as the initial sync stores them
        List<?> groups = web(() -> WebDataServiceImpl.getInstance(app).getGroupsList(WebServiceType.GET_GROUPS, UserGroups.class, doctor.getUniqueId(),
                doctor.getForeignLocationId(), doctor.getForeignHospitalId(), 0L, null, this, this)).getDataList();
        store.addUserGroupsList(new ArrayList(groups));
        HomeActivity home = home(FragmentType.BULK_SMS);
        until(() -> home.findViewById(R.id.bt_send) != null);
        ((EditText) home.findViewById(R.id.edit_text_msg)).setText("Antenatal class on Monday");
        // The group radio button is picked before the group field, then the row with the group's
        // name is tapped in the dialog that opens.
        home.findViewById(R.id.rb_group).performClick();
        home.findViewById(R.id.tv_group).performClick();
        tapInDialog(name); // the row shows the group's name
        StubServer.LOG.clear();
        home.findViewById(R.id.bt_send).performClick();
        until(() -> sms("Antenatal class on Monday") == 2);
        // Two members each got one SMS, leaving 5 - 2 = 3.
        assertEquals(3, credit());
    }

    /**
     * Registers a patient directly on the backend with a random number "98" plus eight digits
     * (10000000 to 99999999), e.g. "9810000000", and returns the new user's id from the reply's
     * data.
     */
    private static String registered(String name) throws Exception {
        return data(Screens.send("POST", "patient/register/", "{\"localPatientName\":\"" + name + "\",\"mobileNumber\":\"98"
                + (10000000 + new Random().nextInt(89999999)) + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}")).get("userId").getAsString();
    }

    /** How many SMS the stub backend sent with the text. */
    private static int sms(String text) {
        // The log's monitor is held while streaming it, so the count is taken over the list
        // without other writers changing it mid-count.
        synchronized (StubServer.LOG) {
            // Counts lines of the form "SMS to <number>: <text>" whose ending matches the full
            // text.
            return (int) StubServer.LOG.stream().filter(l -> l.startsWith("SMS to ") && l.endsWith(": " + text)).count();
        }
    }

    /** The doctor's bulk SMS credit balance on the backend. */
    private static int credit() throws Exception {
        // Reads data.bulkSmsCredit.creditBalance from the doctor's profile on the backend.
        return data(Screens.send("GET", "doctor/profile/doctor-1/view/", null)).getAsJsonObject("bulkSmsCredit").get("creditBalance").getAsInt();
    }

    // ------------------------------------------------------------------ rate us and feedback

    @Test
    @Config(qualifiers = "h3000dp") // the clinic's settings list runs past a phone's height
    public void unhappyRatingLeadsToFeedbackWhichIsSentOnlyWithText() throws Exception {
        // Rating starts from the settings list, where the Rate us row has to be found by its text.
        logIn();
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, app.getString(R.string.rate_us)) != null);
        clickRow(home, app.getString(R.string.rate_us));
        // The main looper is idled so the rating dialog is shown before its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The unhappy button leads to the feedback screen, not the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sad).performClick();
        CommonOpenUpActivity feedback = openStarted(home);
        // Cleared so the request checks below see only this screen's save.
        StubServer.LOG.clear();
        // Saving with nothing typed is refused with a toast and sends nothing.
        feedback.findViewById(R.id.bt_save).performClick();
        assertEquals(app.getString(R.string.please_enter_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("  Please add a dark theme  ");
        feedback.findViewById(R.id.bt_save).performClick();
        // A successful save closes the feedback screen, and only then is the toast checked.
        until(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_sent_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("POST /feedback/add/"));
        // Any reply status starting with 4 would show as "-> 4" in the log, so none may appear for
        // the feedback call.
        assertTrue(!logged("/feedback/add/ -> 4"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // the clinic's settings list runs past a phone's height
    public void happyRatingOpensTheStorePage() throws Exception {
        // The same path as the unhappy rating up to the dialog, then the happy button and its
        // confirm.
        logIn();
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, app.getString(R.string.rate_us)) != null);
        clickRow(home, app.getString(R.string.rate_us));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_happy).performClick();
        // The happy button opens a second dialog, which needs the looper idled before its confirm
        // button exists.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is a VIEW intent whose URI ends with the app's own package id.
        assertTrue(store.getData().toString().endsWith("details?id=" + app.getPackageName()));
    }

    // ------------------------------------------------------------------ videos

    @Test
    @Config(shadows = com.pelveren.healthcocoplus.host.Host.RealVideoView.class) // the device's player, as the host runs it
    public void videosAreListedAndATapPlaysOne() throws Exception {
        // The videos entry needs the ADVANCE clinic package on the backend.
        Screens.clinicPackage("ADVANCE");
        logIn();
        HomeActivity home = home(FragmentType.VIDEOS);
        // Both titles the backend lists have to be shown before a row is tapped.
        until(() -> withText(home, "Sending bulk SMS") != null && withText(home, "Starting an online consultation") != null);
        clickRow(home, "Sending bulk SMS");
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // The chosen video travels as a Parceler-wrapped DoctorVideos under "doctorVideo", and its
        // URL is built from the backend's base URL.
        DoctorVideos video = Parcels.unwrap(play.getParcelableExtra("doctorVideo"));
        assertEquals(Screens.URL + "files/videos/bulk-sms.mp4", video.getVideoUrl());
        // the backend's clip is fetched, and the player prepares and starts it once its surface is there
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(com.pelveren.healthcocoplus.host.Host::mediaInfo);
        // The player is built from the very intent the list started.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.video_view);
        // Each pass gives the player's views their surfaces through the host helper, then asks
        // whether playback has begun; playing needs the surface first.
        until(() -> {
            com.pelveren.healthcocoplus.host.Host.surfaces(player.getWindow().getDecorView());
            return view.isPlaying();
        });
    }


    // ------------------------------------------------------------------ online consultations, chat, video

    private static final long HOUR = 3600000L;

    /**
     * Parses a backend reply and returns its "data" object.
     */
    private static JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** A patient books an online consultation as the patient app does (a video one with the problem described). */
    private static JsonObject book(String name, String type, long fromDate, String problem) throws Exception {
        // Books in three steps: registers the patient, optionally adds the problem details, then
        // adds a confirmed online consultation. The appointment lasts half an hour from fromDate,
        // and its data object is returned for ids such as appointmentId and patientId.
        String patient = data(Screens.send("POST", "patient/register/", "{\"localPatientName\":\"" + name + "\",\"mobileNumber\":\"98"
                + (10000000 + new Random().nextInt(89999999)) + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}")).get("userId").getAsString();
        // With no problem the details id is the empty string, which the appointment then carries
        // as its problemDetailsId.
        String details = problem == null ? "" : data(Screens.send("POST", "consultation/problem/add/", "{\"userId\":\"" + patient
                + "\",\"doctorId\":\"doctor-1\",\"problemDetail\":\"" + problem + "\",\"age\":34,\"gender\":\"FEMALE\"}")).get("uniqueId").getAsString();
        return data(Screens.send("POST", "appointment/add/", "{\"doctorId\":\"doctor-1\",\"doctorName\":\"Asha\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\",\"patientId\":\""
                + patient + "\",\"localPatientName\":\"" + name + "\",\"type\":\"ONLINE_CONSULTATION\",\"consultationType\":\"" + type + "\",\"state\":\"CONFIRM\",\"fromDate\":"
                + fromDate + ",\"toDate\":" + (fromDate + HOUR / 2) + ",\"time\":{\"fromTime\":600,\"toTime\":630},\"problemDetailsId\":\"" + details + "\"}"));
    }

    /**
     * Builds a unique display name: the first name, one letter A to Z and four digits 1000 to
     * 9999, e.g. "Ravi K4821".
     */
    private static String someone(String first) {
        return first + " " + (char) ('A' + new Random().nextInt(26)) + (1000 + new Random().nextInt(9000));
    }

    /** The row of the online consultation list that shows the text, or null. */
    private static View row(Activity activity, String text) {
        // Finds every view in the consultation list that shows the text and returns the first
        // one's row.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.rv_patients_consultation).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) return null;
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Home's Consultation tab (the menu's Consult), then the patient's consultation details. */
    private static CommonOpenUpActivity details(String patient) throws Exception {
        // Opens home on the Consult entry, waits for the patient's row, taps its details button,
        // and returns the details screen.
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        until(() -> row(home, patient) != null);
        row(home, patient).findViewById(R.id.bt_details).performClick();
        CommonOpenUpActivity detail = openStarted(home);
        // Waits until the problem text is filled in, or a toast appeared; a refusing screen shows
        // a toast instead of details.
        until(() -> !text(detail, R.id.tv_problem_details).isEmpty() || ShadowToast.shownToastCount() > 0);
        return detail;
    }

    /** The next activity the screen starts of the given class (the permission requests before it skipped). */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        // A one-slot array, since the lambda below cannot assign a local.
        Intent[] found = new Intent[1];
        until(() -> {
            // Each pass drains every started intent and keeps the last one of the wanted class,
            // passing over others such as permission requests. Intents taken here are gone from
            // the shadow's queue.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Presses the positive button of the latest dialog, then idles the main looper so what it
     * starts has run.
     */
    private static void yes() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the backend for the room's connected participants and looks for the identity in the
     * JSON text. Checked exceptions become AssertionError so the check can run inside lambdas.
     */
    private static boolean inRoom(String room, String who) {
        try {
            return Screens.send("GET", "video/participant/list/?connected=true&roomName=" + room, null).contains("\"identity\":\"" + who + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Marks a participant as connected or not on the backend, keyed by "room:who" so the same
     * participant is updated, not added twice.
     */
    private static void present(String room, String who, boolean connected) throws Exception {
        Screens.send("POST", "video/participant/", "{\"uniqueId\":\"" + room + ":" + who + "\",\"roomName\":\"" + room + "\",\"identity\":\"" + who
                + "\",\"connected\":" + connected + "}");
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void consultationsBookedByPatientsAreListedAndShowTheirProblem() throws Exception {
        // The video consultation is booked an hour ago and the chat one two hours ago, both today,
        // so both can be opened.
        logIn();
        String video = someone("Meera"), chat = someone("Ravi");
        book(video, "VIDEO", System.currentTimeMillis() - HOUR, "Lower back pain for two weeks");
        book(chat, "CHAT", System.currentTimeMillis() - 2 * HOUR, null);
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        until(() -> row(home, video) != null && row(home, chat) != null);
        assertEquals("Video consultation", String.valueOf(((TextView) row(home, video).findViewById(R.id.tv_consultation_type)).getText()));
        assertEquals("Chat consultation", String.valueOf(((TextView) row(home, chat).findViewById(R.id.tv_consultation_type)).getText()));
        // A chat consultation shows no details button; its row offers only the chat.
        assertTrue(!row(home, chat).findViewById(R.id.bt_details).isShown());
        row(home, chat).findViewById(R.id.bt_chat).performClick(); // booked today: its chat opens
        // Only a MessageActivity start is looked for; other starts before it are passed over.
        started(home, MessageActivity.class);

        row(home, video).findViewById(R.id.bt_details).performClick();
        CommonOpenUpActivity detail = openStarted(home);
        // The details screen shows the problem booked with the video consultation, and the age 34
        // sent by book().
        until(() -> text(detail, R.id.tv_problem_details).equals("Lower back pain for two weeks"));
        assertEquals(video, text(detail, R.id.tv_patient_name));
        assertEquals("34", text(detail, R.id.tv_patient_age));
        // A video consultation's details offer the video call button.
        assertTrue(detail.findViewById(R.id.bt_video_call).isShown());
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void videoCallIsRefusedBeforeTheConsultationDayAndAWeekAfter() throws Exception {
        logIn();
        String early = someone("Anil"), late = someone("Gita");
        // One consultation is two days ahead and one nine days past, so one is before its day and
        // the other more than seven days after it.
        book(early, "VIDEO", System.currentTimeMillis() + 48 * HOUR, "Cough");
        book(late, "VIDEO", System.currentTimeMillis() - 9 * 24 * HOUR, "Rash");
        // Cleared so the final check sees no video notice sent for either refused call.
        StubServer.LOG.clear();
        CommonOpenUpActivity first = details(early);
        first.findViewById(R.id.bt_video_call).performClick();
        // Before the day both the video call and the chat are refused, each with its own toast.
        assertEquals(app.getString(R.string.you_can_make_video_only_on_day_of_appoitment), ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.bt_start_chat).performClick();
        assertEquals(app.getString(R.string.you_can_start_chat_only_on_day_of_appoitment), ShadowToast.getTextOfLatestToast());
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        until(() -> row(home, late) != null);
        row(home, late).findViewById(R.id.bt_details).performClick();
        CommonOpenUpActivity second = openStarted(home);
        until(() -> text(second, R.id.tv_problem_details).equals("Rash"));
        second.findViewById(R.id.bt_video_call).performClick();
        // Nine days after, the video call is refused with the seven-day message instead.
        assertEquals(app.getString(R.string.appoitment_is_acive_only_for_seven_days), ShadowToast.getTextOfLatestToast());
        // No refused call may send the patient the video notice.
        assertTrue(!logged("NOTIFY_USER_VIDEO"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void chatMessagesAreKeptForThePatientAndTheReplyIsShown() throws Exception {
        logIn();
        String patient = someone("Lata");
        // A video booking, but its details screen also offers the chat started here.
        JsonObject booked = book(patient, "VIDEO", System.currentTimeMillis() - HOUR, "Headache");
        CommonOpenUpActivity detail = details(patient);
        detail.findViewById(R.id.bt_start_chat).performClick();
        // The chat screen is built from the intent the details screen started.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waits for the patient's name and for any progress dialog to be gone, so the send button
        // acts on a loaded chat.
        until(() -> withText(chat, patient) != null && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        // The channel for this appointment is found by its appointment id: the regex keeps the
        // text between the first "dataList":[ and the next ], and wrapping it as {"data": ...}
        // lets data() return that channel object to read its uniqueId.
        String channel = data("{\"data\":" + Screens.send("GET", "chat/channel/list/?uniqueName=" + booked.get("appointmentId").getAsString(), null)
                .replaceAll("(?s).*\"dataList\":\\[(.*?)\\].*", "$1") + "}").get("uniqueId").getAsString();
        chat.findViewById(R.id.btn_send).performClick(); // nothing typed: nothing is sent
        ((EditText) chat.findViewById(R.id.edit_message)).setText("How is the pain today?");
        chat.findViewById(R.id.btn_send).performClick();
        // Each message has to reach the backend's list before the next one is typed.
        until(() -> messages(channel).contains("How is the pain today?"));
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Please share your latest scan");
        chat.findViewById(R.id.btn_send).performClick();
        until(() -> messages(channel).contains("Please share your latest scan"));
        // Counts message bodies by splitting on "body": two messages give three pieces, so exactly
        // two were kept and the empty send added none.
        assertEquals(2, messages(channel).split("\"body\"").length - 1);

        // A reply is posted on the backend as the patient, by the booking's patientId, and must
        // show in the open chat.
        Screens.send("POST", "chat/message/", "{\"channelSid\":\"" + channel + "\",\"author\":\"" + booked.get("patientId").getAsString()
                + "\",\"body\":\"Much better, thank you\"}");
        until(() -> withText(chat, "Much better, thank you") != null);
        // The doctor's own earlier message is still shown beside the reply.
        assertTrue(withText(chat, "Please share your latest scan") != null);

        // the reply's chat push, its notification tapped: the chat opens with its messages and sends
        Robolectric.buildService(PelverenFCMListener.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("twi_message_type", "twilio.channel.new_message").addData("channel_id", channel).build());
        // The chat push is posted under the title "Chat Notification", and its tap intent is read
        // from the content PendingIntent.
        Intent open = shadowOf(posted("Chat Notification").contentIntent).getSavedIntent();
        // The chat opened from the push has to load the channel's messages and the patient's name
        // by itself.
        MessageActivity pushed = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        until(() -> withText(pushed, "Much better, thank you") != null && withText(pushed, patient) != null);
        ((EditText) pushed.findViewById(R.id.edit_message)).setText("Glad to hear it");
        // Sending from the chat opened by the push reaches the same channel.
        pushed.findViewById(R.id.btn_send).performClick();
        until(() -> messages(channel).contains("Glad to hear it"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void activeChatsListTheChatsOpenedOnceLoaded() throws Exception {
        logIn();
        String first = someone("Kavya"), second = someone("Arjun");
        // Two chat bookings today, so both rows offer their chat button.
        book(first, "CHAT", System.currentTimeMillis() - HOUR, null);
        book(second, "CHAT", System.currentTimeMillis() - 2 * HOUR, null);
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        until(() -> row(home, first) != null && row(home, second) != null);
        ConsultationTabFragment tabs = home.homeTabsFragment.consultationFragment;
        // Page 1 of the consultation tabs is the active chats list.
        tabs.viewPager.setCurrentItem(1);
        OnlineConsultationFragmentNew chats = tabs.activeChatsFragment;
        // The list first shows another adapter; the test waits for the loaded channel adapter
        // before opening chats.
        until(() -> chats.recyclerView.getAdapter() == chats.channelAdapter); // the placeholder rows gave way to the loaded list
        for (String patient : new String[]{first, second}) {
            row(home, patient).findViewById(R.id.bt_chat).performClick();
            // Each chat is opened as the system would start it, so it joins its channel and
            // appears among active chats.
            Screens.start(MessageActivity.class, started(home, MessageActivity.class));
        }
        ArrayList<View> found = new ArrayList<>();
        // The list is cleared on each pass, so only the current rows count; both patients have to
        // be listed.
        until(() -> {
            found.clear();
            chats.recyclerView.findViewsWithText(found, first, View.FIND_VIEWS_WITH_TEXT);
            chats.recyclerView.findViewsWithText(found, second, View.FIND_VIEWS_WITH_TEXT);
            return found.size() == 2;
        });
        // With chats listed, the empty-state view stays hidden.
        assertTrue(!chats.noDataContainer.isShown());
        Screens.closeAll(); // the chats left would act on the next test's screens
    }

    /** The active chats tab drops its loading cover once the signed-in doctor is read. */
    @Test
    public void activeChatsTabDropsItsLoadingCoverOnceTheDoctorIsKnown() throws Exception {
        // Opens the active chats tab without any chat booked.
        logIn();
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        ConsultationTabFragment tabs = home.homeTabsFragment.consultationFragment;
        tabs.viewPager.setCurrentItem(1);
        OnlineConsultationFragmentNew chats = tabs.activeChatsFragment;
        // The cover may only be checked once the signed-in user and the chat manager are both set.
        until(() -> chats.loggedInUser != null && chats.twilioChatManager != null);
        // Once both are set, the loading overlay must be GONE.
        assertEquals(View.GONE, chats.getView().findViewById(R.id.loading_overlay).getVisibility());
    }

    /**
     * Returns the channel's message list as raw JSON text; checked exceptions become
     * AssertionError so it can run inside lambdas.
     */
    private static String messages(String channel) {
        try {
            return Screens.send("GET", "chat/message/list/?channelSid=" + channel, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void videoCallNotifiesThePatientAndLastsWhileThePatientIsInTheRoom() throws Exception {
        // The room is named by the appointment id, which the app uses when it starts the call.
        logIn();
        String patient = someone("Uma");
        String room = book(patient, "VIDEO", System.currentTimeMillis() - HOUR, "Knee pain").get("appointmentId").getAsString();
        CommonOpenUpActivity detail = details(patient);
        // Cleared so the next check sees the notice this call sends.
        StubServer.LOG.clear();
        detail.findViewById(R.id.bt_video_call).performClick();
        // The video call asks for confirmation in a dialog, which is accepted before the room
        // screen starts.
        yes();
        RoomActivity call = Robolectric.buildActivity(RoomActivity.class, started(detail, RoomActivity.class)).setup().get();
        // Starting the call sends the patient a video notice message.
        assertTrue(logged("MESSAGE NOTIFY_USER_VIDEO"));
        // While the patient is away the doctor is connected and the screen shows "calling".
        until(() -> inRoom(room, doctor.getUniqueId()) && text(call, R.id.join_status).equals(app.getString(R.string.calling)));
        // The patient joins on the backend; the call timer then has to show, with the booked
        // patient's name.
        present(room, "patient-in-" + room, true);
        until(() -> call.findViewById(R.id.tv_timer).isShown());
        assertEquals(patient, text(call, R.id.participant_video_identity));
        // The patient leaving ends the call: the screen finishes and the doctor is taken out of
        // the room.
        present(room, "patient-in-" + room, false);
        until(call::isFinishing);
        assertTrue(!inRoom(room, doctor.getUniqueId()));

        // a call left while its room still connects closes, and stays out of the room
        detail.findViewById(R.id.bt_video_call).performClick();
        yes();
        // The controller is kept so the lifecycle can be ended after the disconnect tap.
        ActivityController<RoomActivity> again = Robolectric.buildActivity(RoomActivity.class, started(detail, RoomActivity.class)).setup();
        // Idles the main looper on each pass until the activity's room exists, so the disconnect
        // happens after connecting has begun.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return again.get().room != null;
        });
        // Disconnecting finishes the screen; the doctor must then leave the room.
        again.get().findViewById(R.id.disconnect).performClick();
        until(again.get()::isFinishing);
        // The lifecycle is taken to destroyed before checking the room, as the system would end
        // it.
        again.pause().stop().destroy();
        until(() -> !inRoom(room, doctor.getUniqueId()));
    }

    // ------------------------------------------------------------------ incoming video call

    /** Logs in and hands the app Anita Rao's video call push for this room; answers the call service the push starts, already running. */
    private IncomingCallNotificationService ring(String room) throws Exception {
        logIn();
        PelverenFCMListener service = Robolectric.buildService(PelverenFCMListener.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("message",
                "{\"notificationType\":\"CONSULTATION_VIDEO_CALL\",\"text\":\"Anita Rao\",\"xi\":\"" + room + "\"}").build());
        Intent ring = shadowOf(app).getNextStartedService();
        IncomingCallNotificationService calls = Robolectric.buildService(IncomingCallNotificationService.class, ring).create().get();
        calls.onStartCommand(ring, 0, 1);
        return calls;
    }

    @Test
    public void incomingVideoCallRingsAndAcceptingJoinsTheRoom() throws Exception {
        // The ringing notification is found by the caller's name in its text.
        IncomingCallNotificationService calls = ring("room-j4");
        Notification n = null;
        for (Notification each : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Anita Rao")) n = each;
        assertNotNull(n);
        // The full-screen intent opens the room screen in its ringing state, before anyone joins.
        RoomActivity ringing = Robolectric.buildActivity(RoomActivity.class, shadowOf(n.fullScreenIntent).getSavedIntent()).setup().get();
        assertEquals(app.getString(R.string.is_calling, "Anita Rao"), text(ringing, R.id.join_status));
        // Ringing alone must not put the doctor in the room.
        assertTrue(!inRoom("room-j4", doctor.getUniqueId()));

        ringing.findViewById(R.id.connect).performClick();
        // Accepting hands ACTION_ACCEPT to the call service, delivered by hand as start id 2.
        Intent accept = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_ACCEPT", accept.getAction());
        calls.onStartCommand(accept, 0, 2);
        // Accepting starts the room screen, built here from that intent.
        Intent joined = shadowOf(app).getNextStartedActivity();
        RoomActivity call = Robolectric.buildActivity(RoomActivity.class, joined).setup().get();
        until(() -> inRoom("room-j4", doctor.getUniqueId()));
        // Once the call is joined, no notification is left.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        call.findViewById(R.id.disconnect).performClick();
        until(call::isFinishing);

        // a call left before its token came stays out of the room
        StubServer.LOG.clear();
        // This screen is only created, never resumed, and left at once, before its token reply
        // arrives.
        ActivityController<RoomActivity> left = Robolectric.buildActivity(RoomActivity.class, joined).create();
        left.get().findViewById(R.id.disconnect).performClick();
        // Leaving at once finishes the screen with no room made.
        assertTrue(left.get().isFinishing() && left.get().room == null);
        left.destroy();
        until(() -> logged("videoToken"));
        // Up to 50 passes of idling and a 20 ms sleep, about one second, give the late token reply
        // time to be handled; the doctor must still not join.
        for (int i = 0; i < 50 && !inRoom("room-j4", doctor.getUniqueId()); i++) { // the token's answer is handed over
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!inRoom("room-j4", doctor.getUniqueId()));
    }

    /** A video call nobody answers within its 90 seconds leaves a missed-call notice. */
    @Test
    public void unansweredVideoCallLeavesAMissedCallNotice() throws Exception {
        IncomingCallNotificationService calls = ring("room-missed");
        // Ninety seconds of main-looper time run the call's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // Each service intent started since then is handed to the call service, as the system
        // would deliver them.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) calls.onStartCommand(next, 0, 2); // as the system runs them
        // The timeout has to post a "Missed Call" notice naming the caller.
        Notification missed = posted("Missed Call");
        assertNotNull(missed);
        assertTrue(String.valueOf(missed.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Anita Rao"));
    }

    // ------------------------------------------------------------------ support chat

    @Test
    public void supportChatOpensAndItsRestoreIdIsKeptInTheProfile() throws Exception {
        logIn();
        // The controller is kept so the activity can be paused and resumed as on coming back.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.navigateToFragment(FragmentType.CHAT);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        // The support chat entry starts the Freshchat conversations screen.
        assertEquals(ConversationsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StubServer.LOG.clear();
        controller.pause().resume(); // back from the support chat
        // Resuming home sends a profile update, which has to succeed.
        until(() -> logged("POST /doctor/profile/update/ -> 200"));
        // The Freshchat user's restore id has to appear in the doctor's profile on the backend.
        String restoreId = Freshchat.getInstance(app).getUser().getRestoreId();
        assertTrue(Screens.send("GET", "doctor/profile/" + doctor.getUniqueId() + "/view/", null).contains(restoreId));
    }

    // ------------------------------------------------------------------ help, contact the vendor

    @Test
    public void helpTopicsAreSearchedAndATopicShowsItsSteps() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.NEED_HELP);
        // Both topic titles come from the app's resources, so the list is checked against them.
        String groups = app.getString(R.string.how_to_create_groups), patients = app.getString(R.string.how_to_create_patient);
        until(() -> withText(home, groups) != null && withText(home, patients) != null);
        EditText search = home.getSupportFragmentManager().findFragmentByTag("HelpTopicFragment").getView().findViewById(R.id.edit_search);
        // Searching "group" has to hide the patient topic and keep the group topic.
        search.setText("group");
        until(() -> withText(home, patients) == null);
        assertNotNull(withText(home, groups));
        // A search that matches nothing hides every topic; clearing the search shows them again.
        search.setText("no such topic");
        until(() -> withText(home, groups) == null);
        search.setText("");
        until(() -> withText(home, groups) != null);
        // The group topic's page shows its title and its steps text.
        clickRow(home, groups);
        CommonOpenUpActivity topic = openStarted(home);
        assertEquals(groups, text(topic, R.id.tv_learning_title));
        assertEquals(app.getString(R.string.group_steps), text(topic, R.id.tv_learn_details));
    }

    @Test
    public void vendorIsWrittenToOrCalledFromTheSubscriptionPage() throws Exception {
        logIn();
        HomeActivity home = home(FragmentType.SUBSCRIPTION);
        until(() -> home.findViewById(R.id.layout_email_id) != null);
        // The email row starts a chooser, so the mail intent is read from its EXTRA_INTENT.
        home.findViewById(R.id.layout_email_id).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@pelveren.com", mail.getData().getSchemeSpecificPart());
        home.findViewById(R.id.layout_mobile_no).performClick();
        // The phone row asks for confirmation first.
        yes();
        Intent dial = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = shadowOf(home).getNextStartedActivity(); // after the phone permission's request
        assertEquals("5550100100", dial.getData().getSchemeSpecificPart());
    }


    // ------------------------------------------------------------------ quick-add menu, camera and picker

    /** Taps the row of the latest dialog that shows the text. */
    private static void tapInDialog(String text) throws InterruptedException {
        // Clicks the matching row, then idles the main looper so what the tap opens has run.
        clickInDialog(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the latest dialog shows the text, climbs to the row holding it, and clicks that
     * row. Matches are never cleared between passes, so the first view found is used.
     */
    private static void clickInDialog(String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // An AdapterView's item listener does not fire from a click on the row view, so the item
        // click is performed with its position and id.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else view.performClick();
    }

    /** The consultation row's options, My files: the patient's screen (its patients synced as the contacts list does). */
    private CommonOpenUpActivity myFiles(String patient) throws Exception {
        // Syncs up to 100 of the doctor's patients with no number filter, stores them locally as
        // the contacts list would, then opens the patient's files from the consultation row's
        // options.
        List<?> found = web(() -> WebDataServiceImpl.getInstance(app).getContactsListNew(RegisteredPatientDetailsNew.class, doctor.getUniqueId(),
                doctor.getForeignHospitalId(), doctor.getForeignLocationId(), 0L, doctor, 0, 100, null, this, this)).getDataList();
        store.addPatientsListNew(new ArrayList(found));
        HomeActivity home = home(FragmentType.TELEMEDICINE);
        until(() -> row(home, patient) != null);
        row(home, patient).findViewById(R.id.bt_options).performClick();
        tapInDialog(app.getString(R.string.my_files));
        CommonOpenUpActivity files = openStarted(home);
        // The files screen is ready once it shows the patient's name.
        until(() -> withText(files, patient) != null);
        return files;
    }

    /** The patient screen's tab page of the given fragment class. */
    private static View page(CommonOpenUpActivity screen, Class<?> type) {
        // Returns the view of the first fragment of the given class, or null when none is
        // attached.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void visitIsMailedOnlyToAValidAddress() throws Exception {
        // A visit is added on the backend for the booked patient, and its id is expected in the
        // mail log.
        Screens.clinicPackage("ADVANCE");
        logIn();
        String patient = someone("Kiran");
        JsonObject booked = book(patient, "CHAT", System.currentTimeMillis() - HOUR, null);
        String visit = data(Screens.send("POST", "visit/add/", "{\"patientId\":\"" + booked.get("patientId").getAsString()
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\",\"visitFor\":\"COMBINED_CLINICAL_NOTE_PRESCRIPTION\"}")).get("uniqueId").getAsString();
        CommonOpenUpActivity screen = myFiles(patient);
        View visits = page(screen, com.pelveren.healthcocoplus.fragments.PatientDetailVisitFragment.class);
        ((androidx.viewpager.widget.ViewPager) visits.getParent()).setCurrentItem(0);
        until(() -> visits.findViewById(R.id.bt_options_visit) != null);
        visits.findViewById(R.id.bt_options_visit).performClick();
        // The options popup offers email, which opens a dialog with an address field.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog mail = ShadowDialog.getLatestDialog();
        StubServer.LOG.clear();
        // An empty address and one without a domain are each refused with the same toast.
        for (String wrong : new String[]{"", "kiran@"}) {
            ((EditText) mail.findViewById(R.id.edit_name)).setText(wrong);
            mail.findViewById(R.id.bt_save).performClick();
            assertEquals(app.getString(R.string.please_enter_valid_email_address), ShadowToast.getTextOfLatestToast());
        }
        ((EditText) mail.findViewById(R.id.edit_name)).setText("kiran@example.com");
        mail.findViewById(R.id.bt_save).performClick();
        // A valid address sends the visit by email on the backend, logged with the address and the
        // visit id.
        until(() -> logged("MESSAGE SEND_EMAIL_VISIT to kiran@example.com visit " + visit));
        until(() -> app.getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void consultationFilesTakeAPhotoOrAPickedImageThroughTheQuickAddMenu() throws Exception {
        // The ADVANCE clinic package is set before the files screen is used.
        Screens.clinicPackage("ADVANCE");
        logIn();
        String patient = someone("Neha");
        book(patient, "CHAT", System.currentTimeMillis() - HOUR, null);
        CommonOpenUpActivity files = myFiles(patient);
        View tab = page(files, com.pelveren.healthcocoplus.fragments.ReportsListNewFragment.class);
        // The add button opens the quick-add dialog, and Add image opens its picker choices.
        tab.findViewById(R.id.bt_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(app.getString(R.string.add_image));
        // Robolectric reports no camera by default, so Camera is refused with the device toast.
        tapInDialog(app.getString(R.string.camera)); // a phone without a camera
        assertEquals(app.getString(R.string.device_doesnt_support_camera), ShadowToast.getTextOfLatestToast());
        // With a camera feature declared, the camera choice starts the capture intent.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        tab.findViewById(R.id.bt_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(app.getString(R.string.camera));
        Intent camera = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture's output URI has to come from the app's "<package>.provider" file provider.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        tab.findViewById(R.id.bt_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(app.getString(R.string.gallery));
        // Gallery starts a PICK intent for a result.
        assertEquals(Intent.ACTION_PICK, shadowOf(files).getNextStartedActivityForResult().intent.getAction());
    }

    // ------------------------------------------------------------------ enlarged image

    @Test
    @Config(qualifiers = "h3000dp") // every consultation of the class's tests in one screen
    public void reportSavedFromTheQuickAddMenuShowsItsThumbnailAndOpensEnlarged() throws Exception {
        Screens.clinicPackage("ADVANCE");
        logIn();
        String patient = someone("Lata");
        book(patient, "CHAT", System.currentTimeMillis() - HOUR, null);
        CommonOpenUpActivity files = myFiles(patient);
        // the device allows the storage access the app asks for
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page(files, com.pelveren.healthcocoplus.fragments.ReportsListNewFragment.class).findViewById(R.id.bt_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the quick-add menu closes with a 400 ms animation, which may end only once the app has been left (stopped)
        clickInDialog(app.getString(R.string.add_image));
        // Stopping the screen around 500 ms of looper time lets the dialog's close run while the
        // screen is stopped, then it is started again.
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnStop(files);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        device.callActivityOnStart(files);
        tapInDialog(app.getString(R.string.gallery));
        Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
        // A 41 by 29 solid blue bitmap, so the enlarged image can be checked by size and pixel.
        Bitmap xray = Bitmap.createBitmap(41, 29, Bitmap.Config.ARGB_8888);
        xray.eraseColor(Color.BLUE);
        java.io.File picked = new java.io.File(app.getFilesDir(), "xray.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            xray.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is handed back as the pick's OK result with its file URI.
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // the photo is uploaded to the report's form, which saves it with its title
        CommonOpenUpActivity form = openStarted(files);
        until(() -> ((ViewGroup) form.findViewById(R.id.container_diagrams)).getChildCount() > 0);
        ((EditText) form.findViewById(R.id.edit_title)).setText("Chest X-ray");
        form.findViewById(R.id.container_right_action).performClick();
        until(form::isFinishing);
        // The form's result is handed back to the files screen, which then lists the new report.
        shadowOf(files).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        until(() -> withText(files, "Chest X-ray") != null);
        View row = withText(files, "Chest X-ray");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ImageView thumbnail = row.findViewById(R.id.iv_image);
        until(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        clickRow(files, "Chest X-ray");
        until(() -> files.getSupportFragmentManager().findFragmentByTag("EnlargedImageViewDialogFragment") != null);
        ImageView shown = files.getSupportFragmentManager().findFragmentByTag("EnlargedImageViewDialogFragment").getView().findViewById(R.id.iv_image);
        until(() -> shown.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Size and centre pixel are compared as one string, so a mismatch shows all three values:
        // 41x29 and blue at (20, 14).
        assertEquals("41x29 " + Color.BLUE, image.getWidth() + "x" + image.getHeight() + " " + image.getPixel(20, 14));
    }

    // ------------------------------------------------------------------ crash capture

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOnOnceWhateverTheScreensOpened() throws Exception {
        // Collects what the handler hands on, and keeps the previous default handler to restore at
        // the end.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is set before login, so a handler the app installs afterwards
        // hands on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            logIn();
            home(FragmentType.CONTACTS);
            // Home is opened twice; the exception must still be handed on exactly once.
            home(FragmentType.CONTACTS);
            RuntimeException crash = new RuntimeException("disk full");
            // Calls whatever handler is now the default; the assertions hold only if the screens
            // installed one that logs under CrashHandler and passes the exception on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
            assertEquals(1, handedOn.size());
            assertEquals(crash, handedOn.get(0));
            boolean logged = false;
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("CrashHandler"))
                logged |= item.throwable == crash && item.msg.contains("worker");
            assertTrue(logged);
        } finally {
            // Restores the previous handler even when an assertion fails, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
