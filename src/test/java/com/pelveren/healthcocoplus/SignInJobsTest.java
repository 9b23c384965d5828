/*
 * Drives the app's start, sign-in, sign-up and sign-out screens under Robolectric against a stub
 * backend started once for the whole class, then checks the screens started, the toasts, the
 * dialogs, the local store and the stub server's log. Each test opens screens through the Screens
 * helper and acts on views by id. Where a server reply comes back asynchronously, it waits with
 * Backend.await or Screens.until before it asserts. Navigation is checked through the int
 * "fragmentName" extra, compared with ordinals of CommonOpenUpFragmentType. The sign-up tests
 * share private helpers that fill the details screen and create a new doctor with a different
 * mobile number on each call. Screens.closeAll runs after every test.
 */
package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.activities.SplashScreenActivity;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.dialogfragment.EmailVerificationDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.ForgotPasswordDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.SettingsItemType;
import com.pelveren.healthcocoplus.fragments.LoginSignupFragment;
import com.pelveren.healthcocoplus.fragments.SettingsFragment;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import com.orm.SugarRecord;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.CommonUtils;

import static com.pelveren.healthcocoplus.Screens.pick;
import static com.pelveren.healthcocoplus.Screens.str;
import static com.pelveren.healthcocoplus.Screens.text;
import static com.pelveren.healthcocoplus.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area A jobs: start and sign-in, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Runs after each test, whether it passed or failed, so the screens a test opened are closed
     * before the next test begins.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }


    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The right password stores the doctor and opens home as a first login. */
    @Test
    public void logInStoresTheDoctorAndOpensHome() throws Exception {
        // Logs in with the password the stub accepts. The doctor is stored asynchronously, so the
        // next line waits for it before reading it.
        Activity login = Screens.login("Doctor@123");
        Backend.await(() -> Screens.doctor() != null);
        LoginResponse doctor = Screens.doctor();
        assertEquals("doctor-1", doctor.getUser().getUniqueId());
        // The login screen must start HomeActivity with isFromLoginSignUp set. The default of
        // false makes a missing extra fail the assertion.
        Intent next = Screens.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLoginSignUp", false));
    }

    /** A wrong password stores nothing and shows the server's error. */
    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        // Uses a password the stub rejects. The test waits for any toast and then compares its
        // text with the error message from the server.
        Activity login = Screens.login("Wrong@123");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // Checks that a failed login leaves no stored doctor and starts no next screen, so nothing
        // was written on the error path.
        assertNull(Screens.doctor());
        assertNull(Screens.nextStarted(login));
    }

    /**
     * Reads the int extra that CommonOpenUpActivity intents carry to choose their fragment. It
     * returns -1 when the extra is absent, and -1 never equals an enum ordinal, which start at 0.
     * A missing extra therefore fails any comparison.
     */
    private static int fragmentName(Intent intent) {
        return intent.getIntExtra("fragmentName", -1);
    }

    /** With no stored doctor the splash opens the landing page; with one, home. */
    @Test
    public void launchRoutesToLandingOrHome() throws Exception {
        // First launch has no stored doctor, so the splash must route to the landing page, which
        // is the LOGIN_SIGN_UP fragment.
        Activity splash = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal(), fragmentName(Screens.nextStarted(splash)));
        // Stores a logged-in doctor, and a second splash is then started. The same launch path
        // must now go to home, which shows that the stored doctor alone decides the route.
        Screens.loggedIn();
        Activity again = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
    }

    /** A version behind the server's major version gets the blocking update dialog. */
    @Test
    public void oldVersionGetsTheForcedUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lowers the installed versionName on Robolectric's package info before the splash starts,
        // so the version the splash compares with the server's is older.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Activity splash = Screens.start(SplashScreenActivity.class, new Intent());
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is identified by its title and by its negative button, which reads "exit".
        // The null next screen on the line after shows that the splash stops here and does not
        // route on.
        assertEquals(str(R.string.update_required), shadowOf(dialog).getTitle().toString());
        assertEquals(str(R.string.exit), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertNull(Screens.nextStarted(splash));
    }

    /** The landing page opens log in and contact us. */
    @Test
    public void landingOpensLogInAndContactUs() {
        Activity landing = Screens.open(CommonOpenUpFragmentType.LOGIN_SIGN_UP, null);
        Screens.click(landing, R.id.bt_login);
        assertEquals(CommonOpenUpFragmentType.LOGIN.ordinal(), fragmentName(Screens.nextStarted(landing)));
        Screens.click(landing, R.id.bt_contact_us);
        assertEquals(CommonOpenUpFragmentType.CONTACT_US.ordinal(), fragmentName(Screens.nextStarted(landing)));
    }

    /** Forgot password sends the reset mail for the typed address; an empty address is refused. */
    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        Activity login = Screens.open(CommonOpenUpFragmentType.LOGIN, null);
        Screens.click(login, R.id.bt_forgot_password);
        // DialogFragment.show commits its transaction asynchronously. Without idling the main
        // looper, findFragmentByTag below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialogFragment.class.getSimpleName());
        View root = dialog.getView();
        // The first click has an empty address. Its toast is checked at once without waiting, so
        // the refusal happens locally before any request is sent.
        root.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_email_address), toast());
        ((EditText) root.findViewById(R.id.edit_email_address)).setText("nobody@pelveren.test");
        // An unknown address reaches the server. The test waits for the server's own message,
        // because that toast comes back asynchronously.
        root.findViewById(R.id.bt_save).performClick();
        Backend.await(() -> "No account with this email address".equals(toast()));
        ((EditText) root.findViewById(R.id.edit_email_address)).setText("doctor@pelveren.test");
        root.findViewById(R.id.bt_save).performClick();
        Backend.await(() -> str(R.string.password_reset_link_sent).equals(toast()));
        // Confirms through the stub's log that the reset mail was addressed to the typed email,
        // beyond the success toast alone.
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("FORGOT_PASSWORD to doctor@pelveren.test")));
    }

    /** A mobile number gets an OTP; a wrong code is refused, the sent one opens the details step. */
    @Test
    public void signUpByMobileAndOtp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: an installed app has a signing certificate, Robolectric's has none
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102030405")};
        // Runs after the fake signature is in place, so this call reads package info that has a
        // certificate.
        CommonUtils.checkAppState(app);
        Activity one = Screens.open(CommonOpenUpFragmentType.SIGN_UP_STEP_ONE, null);
        Screens.type(one, R.id.edit_mobile_number, "9811100011");
        Screens.click(one, R.id.bt_send_otp);
        // The OTP request goes to the server. The next screen appears only after the server
        // replies, so the test waits for it.
        Backend.await(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent next = Screens.nextStarted(one);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_STEP_TWO.ordinal(), fragmentName(next));
        assertEquals("9811100011", next.getStringExtra("intentData"));
        // Keeps the last SMS logged for this number by reducing to the latest match. If no SMS was
        // logged, get() throws and the test fails there.
        String sms = StubServer.LOG.stream().filter(l -> l.startsWith("SMS to 9811100011: ")).reduce((a, b) -> b).get();
        // The prefix "SMS to 9811100011: " is 19 characters long, so substring(19, 25) takes the
        // six characters of the code that follow it.
        String otp = sms.substring("SMS to 9811100011: ".length(), "SMS to 9811100011: ".length() + 6);

        Activity two = Screens.start(CommonOpenUpActivity.class, next);
        // Picks a code that is sure to differ from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise. The refusal is therefore always tested.
        enterOtp(two, otp.equals("000000") ? "111111" : "000000");
        Backend.await(() -> str(R.string.invalid_otp).equals(toast()));
        // The second try with the sent code reuses the same screen and must move on to the details
        // step. The mobile number travels on as intentData.
        enterOtp(two, otp);
        Backend.await(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent details = Screens.nextStarted(two);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_NEW.ordinal(), fragmentName(details));
        assertEquals("9811100011", details.getStringExtra("intentData"));
    }

    /**
     * Types the code one character per box. For "482913", box one gets "4" and box six gets "3".
     * The code must be at least six characters long, or substring throws.
     */
    private static void enterOtp(Activity activity, String otp) {
        int[] ids = {R.id.edit_otp_one, R.id.edit_otp_two, R.id.edit_otp_three, R.id.edit_otp_four, R.id.edit_otp_five, R.id.edit_otp_six};
        for (int i = 0; i < 6; i++) Screens.type(activity, ids[i], otp.substring(i, i + 1));
        Screens.click(activity, R.id.bt_verify_otp);
    }

    /** The terms link opens the web page of the terms of service. */
    @Test
    public void termsLinkOpensTheTermsPage() {
        Activity login = Screens.open(CommonOpenUpFragmentType.LOGIN, null);
        Screens.click(login, R.id.tv_terms_of_service);
        Intent next = Screens.nextStarted(login);
        assertEquals(CommonOpenUpFragmentType.TERMS_OF_SERVICE.ordinal(), fragmentName(next));
        Activity page = Screens.start(CommonOpenUpActivity.class, next);
        WebView web = page.findViewById(R.id.webView);
        // Passes the loaded URL as the assertion message, so a failure shows which page was loaded
        // instead of the terms page.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("terms-of-service"));
    }

    /** The initial sync after login stores the master lists and the clinic's patients, then home sets up. */
    @Test
    public void initialSyncFillsTheLocalStore() throws Exception {
        // Registers a patient for doctor-1 at location-1 on the stub before home opens, so the
        // initial sync has at least one patient to bring down.
        Screens.send("POST", "patient/register/", "{\"localPatientName\":\"Ravi Kumar\",\"mobileNumber\":\"9000000161\","
                + "\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        HomeActivity home = Screens.home();
        LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        // Uses at least one rather than exactly one, because the stub may already hold other
        // patients for this doctor.
        assertTrue(store.getPatientListCount(Screens.doctor().getUser()) >= 1);
        // Shows that the sync also filled in the doctor's location from the server.
        assertEquals("location-1", Screens.doctor().getUser().getForeignLocationId());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("MenuFragment"));
    }

    /** Signing out from the settings clears the local store and opens the landing page. */
    @Test
    public void signOutClearsTheStoreAndOpensLanding() throws Exception {
        HomeActivity home = Screens.home();
        home.navigateToFragment(FragmentType.SETTINGS);
        home.showFragment(FragmentType.SETTINGS); // what the drawer's close callback then does
        // Lets the fragment transaction from showFragment commit, so SettingsFragment is in the
        // manager when the next statement looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsFragment).findFirst().get();
        while (Screens.nextStarted(home) != null) ;
        settings.onItemClicked(SettingsItemType.SIGN_OUT);
        // Sign-out asks for confirmation first. Clicking the positive button of the latest alert
        // is what performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal(), fragmentName(Screens.nextStarted(home)));
        assertNull(Screens.doctor());
    }

    /** A doctor found deactivated at the next start is logged out to the landing page; the old session's work shows nothing there. */
    @Test
    public void deactivatedDoctorIsLoggedOutAtStart() throws Exception {
        // A stored doctor is needed first, because the deactivation flag is keyed by that doctor's
        // unique id.
        String id = Screens.loggedIn().getUser().getUniqueId();
        DoctorProfile profile = new DoctorProfile();
        profile.setDoctorId(id);
        profile.setUserStateDeactivate(true);
        LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).addDoctorProfile(profile);
        HomeActivity home = Screens.start(HomeActivity.class, new Intent()); // as the splash opens it
        // Checked without waiting: HomeActivity must route to the landing page while it starts, as
        // soon as it reads the deactivated profile.
        assertEquals(CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal(), fragmentName(Screens.nextStarted(home)));
        // Waits two seconds of wall-clock time so that work the old session began has time to
        // finish. The asserts after it then prove that this work neither restored a doctor nor
        // raised a toast.
        long settled = System.currentTimeMillis() + 2000;
        Screens.until(() -> System.currentTimeMillis() > settled);
        assertNull(Screens.doctor());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A counter shared by every test in the class run and never reset. Each signedUp call bumps
     * it, so every sign-up uses a new mobile number and email.
     */
    private static int users;

    /** The sign-up details screen as the OTP step opens it, filled for a new doctor except the speciality. */
    private static Activity personalDetails(String mobile, String password) throws Exception {
        // Runs before the details screen opens, as in the OTP test, so that screen sees the same
        // app state.
        CommonUtils.checkAppState(RuntimeEnvironment.getApplication());
        // Opens the details step with the mobile number as intentData, which is what the OTP step
        // passes along. The email is built from the number, so each number gives its own address.
        Activity a = Screens.open(CommonOpenUpFragmentType.SIGN_UP_NEW, new Intent().putExtra("intentData", mobile));
        Screens.type(a, R.id.edit_name, "Nila");
        Screens.click(a, R.id.rb_female);
        Screens.type(a, R.id.edit_email_address, "nila" + mobile + "@pelveren.test");
        Screens.type(a, R.id.edit_password, password);
        Screens.type(a, R.id.edit_confirm_password, password);
        Screens.type(a, R.id.edit_city, "Pune");
        return a;
    }

    /** A new doctor signed up through the details screen and stored as the app stores it; answers the doctor's id. */
    private static String signedUp() throws Exception {
        Activity a = personalDetails(String.valueOf(9811100100L + ++users), "Nila@1234");
        pick(a, R.id.tv_speciality, "Dentist");
        Screens.click(a, R.id.bt_next);
        // The account is created on the server, so the test waits until the next step starts
        // before it reads the stored doctor.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Takes the started intent and discards it. Only the fact that the step moved on matters
        // here.
        Screens.nextStarted(a);
        return Screens.doctor().getUser().getUniqueId();
    }

    /** The details step checks its fields, creates the account with the mobile number and opens the profile step. */
    @Test
    public void personalDetailsCreateTheAccount() throws Exception {
        // The password "short" has five characters, so the first click must stop at the
        // minimum-length check.
        Activity a = personalDetails("9811100099", "short");
        pick(a, R.id.tv_speciality, "Pediatrician");
        Screens.click(a, R.id.bt_next);
        // Checked at once without waiting: the length check runs locally and comes before the
        // match check. "Nila@1234" against "Nila@1235" then gives the mismatch toast.
        assertEquals(str(R.string.password_minimum_eight_characters), toast());
        Screens.type(a, R.id.edit_password, "Nila@1234");
        Screens.type(a, R.id.edit_confirm_password, "Nila@1235");
        Screens.click(a, R.id.bt_next);
        assertEquals(str(R.string.passwords_dont_match), toast());
        Screens.type(a, R.id.edit_confirm_password, "Nila@1234");
        Screens.click(a, R.id.bt_next);
        // Only with matching passwords does a request go out. The test waits for the profile step
        // to start and then checks that the account was made with the given mobile number.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1.ordinal(), fragmentName(Screens.nextStarted(a)));
        assertEquals("9811100099", Screens.doctor().getUser().getMobileNumber());
        String profile = Screens.send("GET", "doctor/profile/" + Screens.doctor().getUser().getUniqueId() + "/view/", null);
        // Reads the new profile back from the stub. The speciality picked on the details screen
        // must be there, and the doctor must be NOTVERIFIED.
        assertTrue(profile, profile.contains("\"Pediatrician\"") && profile.contains("NOTVERIFIED"));
    }

    /** The profile step wants a speciality and a date of birth, then sends them with the experience picked from its list and opens the next step. */
    @Test
    public void doctorProfileStepSendsSpecialityAndBirthDate() throws Exception {
        String id = signedUp();
        Activity a = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null);
        // Types "5" and picks the "5 years" suggestion. The test then expects {"experience":5} in
        // the sent profile, a bare number rather than the shown label.
        Screens.pickSuggestion(a, R.id.autotv_experience, "5", "5 years");
        Screens.click(a, R.id.bt_next);
        // The experience is already set, so the first refusal is about the speciality. Once a
        // speciality is picked, the refusal moves to the date.
        assertEquals(str(R.string.please_select_speciality), toast());
        pick(a, R.id.tv_speciality, "Gynecologist");
        Screens.click(a, R.id.bt_next);
        assertEquals(str(R.string.please_select_date), toast());
        Screens.click(a, R.id.edit_year);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the date listener fills the day, month and year fields before
        // the next click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(a, R.id.bt_next);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_2.ordinal(), fragmentName(Screens.nextStarted(a)));
        String profile = Screens.send("GET", "doctor/profile/" + id + "/view/", null);
        assertTrue(profile, profile.contains("\"specialities\":[\"Gynecologist\"]") && profile.contains("\"dob\"")
                && profile.contains("\"experience\":{\"experience\":5}"));
    }

    /** A date of birth picked from the year field shows its day and month too, as the date sent does. */
    @Test
    public void doctorProfileStepShowsTheWholeBirthDatePicked() throws Exception {
        signedUp();
        Activity a = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null);
        Screens.click(a, R.id.edit_year);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // DatePicker counts months from 0 and the field counts from 1. A picked January, month 0,
        // must therefore show "1", which is why one is added.
        assertEquals(String.valueOf(picker.getDatePicker().getDayOfMonth()), text(a, R.id.edit_day));
        assertEquals(String.valueOf(picker.getDatePicker().getMonth() + 1), text(a, R.id.edit_month));
    }

    /** With no specialities kept on the device, a tap on the profile step's speciality row fetches them, keeps them and lists them. */
    @Test
    public void doctorProfileStepListsTheSpecialitiesItFetches() throws Exception {
        signedUp();
        // Empties the local table of specialities so the speciality row cannot list kept entries
        // and has to fetch them.
        SugarRecord.deleteAll(Specialities.class);
        Activity a = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null);
        pick(a, R.id.tv_speciality, "Gynecologist");
        assertEquals("Gynecologist", text(a, R.id.tv_speciality));
        // Shows that the fetched list was also written to the local store, not only shown on the
        // screen.
        assertFalse(LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getSpecialitiesListObject().isEmpty());
    }

    /** The education and registration step wants an answer to "medical student"; a registration saved on its screen is kept and shown. */
    @Test
    public void registrationNumberIsSavedAndShown() throws Exception {
        signedUp();
        Activity step = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_2, null);
        // Nothing is chosen for "medical student", and that check is the first to refuse.
        Screens.click(step, R.id.bt_next);
        assertEquals(str(R.string.please_select_are_you_medical_student), toast());
        Screens.click(step, R.id.iv_edit_registration);
        // The registration editor is a separate CommonOpenUpActivity started from the intent the
        // step produced.
        Activity reg = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(step));
        Screens.type(reg, R.id.edit_registration_id, "MMC-777");
        Screens.click(reg, R.id.bt_save);
        // With only the id typed, the save is refused. The council and the year of passing must
        // also be given.
        assertEquals(str(R.string.all_fields_are_mandatory), toast());
        pick(reg, R.id.tv_medical_council, "Karnataka Medical Council");
        Screens.type(reg, R.id.edit_year_of_passing, "2016");
        Screens.click(reg, R.id.bt_save);
        Backend.await(reg::isFinishing);
        // Compares the result code the editor set before it finished with the fixed value the step
        // expects back.
        assertEquals(248, shadowOf(reg).getResultCode());
        Activity again = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_2, null);
        // A freshly opened step loads the saved registration asynchronously. The null check guards
        // the text read until the view exists.
        Screens.until(() -> again.findViewById(R.id.tv_registration_id) != null && text(again, R.id.tv_registration_id).equals("MMC-777"));
        assertEquals("Karnataka Medical Council", text(again, R.id.tv_medical_council));
    }

    /** The clinic step's address screen wants a name; the saved address is shown, and submit opens home. */
    @Test
    public void clinicAddressIsSavedAndSubmitOpensHome() throws Exception {
        signedUp();
        Activity step = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_4, null);
        // Waits for the step to load its clinic name, so the later comparison after saving shows a
        // real change.
        Screens.until(() -> text(step, R.id.tv_clinic_name).equals("Nila Clinic"));
        Screens.click(step, R.id.iv_edit_address_detail);
        Activity address = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(step));
        // Clears the clinic name so the next save must be refused for the missing name.
        Screens.type(address, R.id.edit_clinic_name, "");
        Screens.click(address, R.id.bt_save);
        assertEquals(str(R.string.please_enter_clinic_name), toast());
        Screens.type(address, R.id.edit_clinic_name, "Nila Dental Care");
        Screens.type(address, R.id.edit_address, "12 MG Road");
        Screens.click(address, R.id.bt_save);
        Backend.await(address::isFinishing);
        Activity again = Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_4, null);
        Screens.until(() -> text(again, R.id.tv_clinic_name).equals("Nila Dental Care"));
        // Compared by prefix only, since the shown address may have more after the street line.
        assertTrue(text(again, R.id.tv_address).startsWith("12 MG Road"));
        Screens.click(again, R.id.bt_submit);
        // Checked without waiting: submit starts home directly from this step.
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
    }

    /** The handheld form refuses a registered number, then the continue step completes the account and opens home. */
    @Test
    public void handheldSignUpThenContinue() throws Exception {
        CommonUtils.checkAppState(RuntimeEnvironment.getApplication());
        Activity a = Screens.open(CommonOpenUpFragmentType.SIGN_UP, null);
        Screens.type(a, R.id.edit_name, "Kiran");
        Screens.type(a, R.id.edit_mobile_number, "9876543210");
        Screens.type(a, R.id.edit_email_address, "kiran@pelveren.test");
        Screens.type(a, R.id.edit_password, "Kiran@123");
        Screens.type(a, R.id.edit_retype_password, "Kiran@123");
        Screens.click(a, R.id.bt_conitnue);
        // The stub already has 9876543210 registered, so the first try must fail with the server's
        // message. The test waits because that message arrives asynchronously.
        Backend.await(() -> "mobileNumber is already registered".equals(toast()));
        Screens.type(a, R.id.edit_mobile_number, "9811100077");
        Screens.click(a, R.id.bt_conitnue);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Screens.nextStarted(a);
        assertEquals(CommonOpenUpFragmentType.CONTINUE_SIGN_UP.ordinal(), fragmentName(next));
        Activity more = Screens.start(CommonOpenUpActivity.class, next);
        // The continue step comes prefilled with the mobile number from the form before it.
        assertEquals("9811100077", text(more, R.id.edit_mobile_number));
        // "kiran@" has no domain, so continue is refused locally with the invalid-email toast.
        Screens.type(more, R.id.edit_email_address, "kiran@");
        Screens.click(more, R.id.bt_continue);
        assertEquals(str(R.string.please_enter_valid_email_address), toast());
        Screens.type(more, R.id.edit_email_address, "kiran.k@pelveren.test");
        Screens.click(more, R.id.bt_continue);
        Backend.await(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(more).getComponent().getClassName());
        // The address typed on the continue step replaces the one from the first form in the
        // stored doctor.
        assertEquals("kiran.k@pelveren.test", Screens.doctor().getUser().getEmailAddress());
    }

    /** The landing page's contact-us form wants a city, then sends the lead and the landing page thanks by name. */
    @Test
    public void contactUsSendsTheLeadAndThanks() throws Exception {
        CommonUtils.checkAppState(RuntimeEnvironment.getApplication());
        Activity landing = Screens.open(CommonOpenUpFragmentType.LOGIN_SIGN_UP, null);
        Screens.click(landing, R.id.bt_contact_us);
        Activity a = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(landing));
        Screens.type(a, R.id.edit_name, "Ravi Shah");
        Screens.click(a, R.id.rb_male);
        Screens.type(a, R.id.edit_mobile_number, "9811100066");
        Screens.type(a, R.id.edit_email_address, "ravi@clinic.test");
        pick(a, R.id.tv_speciality, "Pediatrician");
        Screens.click(a, R.id.bt_submit);
        assertEquals(str(R.string.please_select_city), toast());
        Screens.type(a, R.id.edit_city, "Mumbai");
        Screens.click(a, R.id.bt_submit);
        // The form closes itself after the lead is sent. The test waits for that before it checks
        // the landing page.
        Backend.await(a::isFinishing);
        shadowOf(Looper.getMainLooper()).idle(); // the broadcast of the thanks
        for (Fragment f : ((FragmentActivity) landing).getSupportFragmentManager().getFragments())
            if (f instanceof LoginSignupFragment) f.onResume(); // the landing page comes back to the front
        // The thanks dialog appears on the landing page after its onResume, and it quotes the name
        // and number typed into the form.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Thank you Ravi Shah, we will call you on 9811100066 shortly",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The contact-us form opened again, with the specialities kept from the first time, lists them again. */
    @Test
    public void contactUsListsTheKeptSpecialitiesAgain() throws Exception {
        CommonUtils.checkAppState(RuntimeEnvironment.getApplication());
        // Runs the same pick on two new screens. The first fetches and keeps the specialities, and
        // the second must still list "Pediatrician" from the kept copy.
        for (int i = 0; i < 2; i++)
            pick(Screens.open(CommonOpenUpFragmentType.CONTACT_US, null), R.id.tv_speciality, "Pediatrician");
    }

    /** A doctor whose email is not verified gets the verification prompt at home, which resends the mail. */
    @Test
    public void unverifiedDoctorIsAskedToVerifyTheEmail() throws Exception {
        String id = signedUp();
        Screens.open(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_1, null); // it keeps the profile
        LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        // The profile step stores the doctor's profile asynchronously. Home is started only once
        // it is there, because the verification prompt depends on it.
        Screens.until(() -> store.getDoctorProfileObject(id) != null);
        HomeActivity home = Screens.start(HomeActivity.class, new Intent());
        home.navigateToFragment(FragmentType.CALENDAR);
        // Lets the dialog fragment that calendar navigation shows commit before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(EmailVerificationDialogFragment.class.getSimpleName());
        dialog.getView().findViewById(R.id.tv_resend_email).performClick();
        Backend.await(() -> str(R.string.alert_verify).equals(toast()));
        String mail = Screens.doctor().getUser().getEmailAddress();
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("RESEND_VERIFICATION_EMAIL to " + mail)));
    }
}
