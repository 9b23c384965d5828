package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.activities.SplashScreenActivity;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.dialogfragment.ForgotPasswordDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.SettingsItemType;
import com.pelveren.healthcocoplus.fragments.SettingsFragment;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area A jobs: start and sign-in, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }


    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** A4: the right password stores the doctor and opens home as a first login. */
    @Test
    public void logInStoresTheDoctorAndOpensHome() throws Exception {
        Activity login = Screens.login("Doctor@123");
        Backend.await(() -> Screens.doctor() != null);
        LoginResponse doctor = Screens.doctor();
        assertEquals("doctor-1", doctor.getUser().getUniqueId());
        Intent next = Screens.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLoginSignUp", false));
    }

    /** A4: a wrong password stores nothing and shows the server's error. */
    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        Activity login = Screens.login("Wrong@123");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.doctor());
        assertNull(Screens.nextStarted(login));
    }

    private static int fragmentName(Intent intent) {
        return intent.getIntExtra("fragmentName", -1);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A1: with no stored doctor the splash opens the landing page; with one, home. */
    @Test
    public void launchRoutesToLandingOrHome() throws Exception {
        Activity splash = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal(), fragmentName(Screens.nextStarted(splash)));
        Screens.loggedIn();
        Activity again = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
    }

    /** A2: a version behind the server's major version gets the blocking update dialog. */
    @Test
    public void oldVersionGetsTheForcedUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Activity splash = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.update_required), shadowOf(dialog).getTitle().toString());
        assertEquals(str(R.string.exit), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertNull(Screens.nextStarted(splash));
    }

    /** A3: the landing page opens log in and contact us. */
    @Test
    public void landingOpensLogInAndContactUs() {
        Activity landing = Screens.open(CommonOpenUpFragmentType.LOGIN_SIGN_UP, null);
        Screens.click(landing, R.id.bt_login);
        assertEquals(CommonOpenUpFragmentType.LOGIN.ordinal(), fragmentName(Screens.nextStarted(landing)));
        Screens.click(landing, R.id.bt_contact_us);
        assertEquals(CommonOpenUpFragmentType.CONTACT_US.ordinal(), fragmentName(Screens.nextStarted(landing)));
    }

    /** A5: forgot password sends the reset mail for the typed address; an empty address is refused. */
    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        Activity login = Screens.open(CommonOpenUpFragmentType.LOGIN, null);
        Screens.click(login, R.id.bt_forgot_password);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialogFragment.class.getSimpleName());
        View root = dialog.getView();
        root.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_email_address), toast());
        ((EditText) root.findViewById(R.id.edit_email_address)).setText("doctor@pelveren.test");
        root.findViewById(R.id.bt_save).performClick();
        Backend.await(() -> str(R.string.password_reset_link_sent).equals(toast()));
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("FORGOT_PASSWORD to doctor@pelveren.test")));
    }

    /** A6-A7: a mobile number gets an OTP; a wrong code is refused, the sent one opens the details step. */
    @Test
    public void signUpByMobileAndOtp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: an installed app has a signing certificate, Robolectric's has none
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102030405")};
        CommonUtils.checkAppState(app);
        Activity one = Screens.open(CommonOpenUpFragmentType.SIGN_UP_STEP_ONE, null);
        Screens.type(one, R.id.edit_mobile_number, "9811100011");
        Screens.click(one, R.id.bt_send_otp);
        Backend.await(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent next = Screens.nextStarted(one);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_STEP_TWO.ordinal(), fragmentName(next));
        assertEquals("9811100011", next.getStringExtra("intentData"));
        String sms = StubServer.LOG.stream().filter(l -> l.startsWith("SMS to 9811100011: ")).reduce((a, b) -> b).get();
        String otp = sms.substring("SMS to 9811100011: ".length(), "SMS to 9811100011: ".length() + 6);

        Activity two = Screens.start(CommonOpenUpActivity.class, next);
        enterOtp(two, otp.equals("000000") ? "111111" : "000000");
        Backend.await(() -> str(R.string.invalid_otp).equals(toast()));
        enterOtp(two, otp);
        Backend.await(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent details = Screens.nextStarted(two);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_NEW.ordinal(), fragmentName(details));
        assertEquals("9811100011", details.getStringExtra("intentData"));
    }

    private static void enterOtp(Activity activity, String otp) {
        int[] ids = {R.id.edit_otp_one, R.id.edit_otp_two, R.id.edit_otp_three, R.id.edit_otp_four, R.id.edit_otp_five, R.id.edit_otp_six};
        for (int i = 0; i < 6; i++) Screens.type(activity, ids[i], otp.substring(i, i + 1));
        Screens.click(activity, R.id.bt_verify_otp);
    }

    /** A15: the terms link opens the web page of the terms of service. */
    @Test
    public void termsLinkOpensTheTermsPage() {
        Activity login = Screens.open(CommonOpenUpFragmentType.LOGIN, null);
        Screens.click(login, R.id.tv_terms_of_service);
        Intent next = Screens.nextStarted(login);
        assertEquals(CommonOpenUpFragmentType.TERMS_OF_SERVICE.ordinal(), fragmentName(next));
        Activity page = Screens.start(CommonOpenUpActivity.class, next);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("terms-of-service"));
    }

    /** A16: the initial sync after login stores the master lists and the clinic's patients, then home sets up. */
    @Test
    public void initialSyncFillsTheLocalStore() throws Exception {
        Screens.send("POST", "patient/register/", "{\"localPatientName\":\"Ravi Kumar\",\"mobileNumber\":\"9000000161\","
                + "\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        HomeActivity home = Screens.home();
        LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(store.getPatientListCount(Screens.doctor().getUser()) >= 1);
        assertEquals("location-1", Screens.doctor().getUser().getForeignLocationId());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("MenuFragment"));
    }

    /** A18: signing out from the settings clears the local store and opens the landing page. */
    @Test
    public void signOutClearsTheStoreAndOpensLanding() throws Exception {
        HomeActivity home = Screens.home();
        home.navigateToFragment(FragmentType.SETTINGS);
        home.showFragment(FragmentType.SETTINGS); // what the drawer's close callback then does
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsFragment).findFirst().get();
        while (Screens.nextStarted(home) != null) ;
        settings.onItemClicked(SettingsItemType.SIGN_OUT);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal(), fragmentName(Screens.nextStarted(home)));
        assertNull(Screens.doctor());
    }
}
