package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.pelveren.healthcocoplus.bean.MenuItem;
import com.pelveren.healthcocoplus.bean.MenuType;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.fragments.DoctorProfileFragment;
import com.pelveren.healthcocoplus.fragments.MenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.parceler.Parcels;

import stubserver.StubServer;
import unnamed.AutoCompleteAdapter;
import unnamed.OptionsDialogListener;
import java.util.ArrayList;

import static com.pelveren.healthcocoplus.Screens.clickRow;
import static com.pelveren.healthcocoplus.Screens.openStarted;
import static com.pelveren.healthcocoplus.Screens.str;
import static com.pelveren.healthcocoplus.Screens.text;
import static com.pelveren.healthcocoplus.Screens.toast;
import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area F: settings, profile and clinic, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void closeScreens() {
        Screens.closeAll(); // screens left open would act on the next test's broadcasts
    }

    /** The home screen, logged in and synced, after the menu entry was chosen and the drawer closed. */
    private static HomeActivity home(FragmentType entry) throws Exception {
        HomeActivity home = Screens.home();
        home.navigateToFragment(entry);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        return home;
    }

    /** The menu's profile screen (the calendar's doctor name shares its ids once a clinic has two doctors). */
    private static View profile(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag(DoctorProfileFragment.class.getSimpleName()).getView();
    }

    /** The menu's profile shows the backend's doctor; its edit button opens the profile details form. */
    @Test
    public void doctorProfileShowsTheDoctor() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> text(profile(home), R.id.tv_doctor_name).contains("Asha"));
        assertTrue(text(profile(home), R.id.tv_specialities).contains("Gynecologist"));
        home.findViewById(R.id.bt_edit_profile).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_DETAILS.ordinal(), edit.getIntExtra("fragmentName", -1));
    }

    /** The menu's profile shows the doctor once when the screen is recreated (a rotation). */
    @Test
    public void doctorProfileShowsTheDoctorOnceOnARotation() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> text(profile(home), R.id.tv_primary_email).contains("@"));
        HomeActivity rotated = Screens.recreate(home);
        until(() -> text(profile(rotated), R.id.tv_primary_email).contains("@"));
        ArrayList<View> emails = new ArrayList<>();
        profile(rotated).findViewsWithText(emails, "doctor@pelveren.test", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, emails.size());
    }

    /** The image options and the speciality list open on the profile details form close when the screen is recreated (a rotation): no one is left to take the choice. */
    @Test
    public void profileFormDialogsCloseOnARotation() throws Exception {
        Screens.home();
        CommonOpenUpActivity edit = Screens.open(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_DETAILS, null);
        until(() -> text(edit, R.id.edit_name).contains("Asha"));
        edit.findViewById(R.id.bt_edit_profile_image).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        CommonOpenUpActivity rotated = Screens.recreate(edit);
        until(() -> rotated.getSupportFragmentManager().findFragmentByTag(OptionsDialogListener.class.getSimpleName()) == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(rotated, R.id.edit_name).contains("Asha"));
        ((ViewGroup) rotated.findViewById(R.id.container_specialities)).getChildAt(0).findViewById(R.id.tv_speciality).performClick();
        until(() -> ShadowDialog.getLatestDialog().isShowing());
        CommonOpenUpActivity again = Screens.recreate(rotated);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(again, R.id.edit_name).contains("Asha"));
    }

    /** The subscription page offers a FREE clinic the upgrade through the vendor's phone and email; once it has bought ADVANCE it asks for feedback, not an upgrade. */
    @Test
    public void subscriptionShowsThePackage() throws Exception {
        Screens.clinicPackage("FREE");
        HomeActivity free = home(FragmentType.SUBSCRIPTION);
        until(() -> free.findViewById(R.id.tv_package_type) != null);
        assertEquals(AccountPackageType.FREE.getValue(), text(free, R.id.tv_package_type));
        assertEquals(str(R.string.text_contact_for_subscription), text(free, R.id.tv_msg));
        assertTrue(free.findViewById(R.id.layout_upgrade).isShown());
        assertTrue(free.findViewById(R.id.layout_mobile_no).isShown() && withText(free, str(R.string.info_pelveren_com)) != null);
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SUBSCRIPTION);
        until(() -> home.findViewById(R.id.tv_package_type) != null);
        assertEquals(AccountPackageType.ADVANCE.getValue(), text(home, R.id.tv_package_type));
        assertEquals(str(R.string.text_contact_for_feedback), text(home, R.id.tv_msg));
        assertFalse(home.findViewById(R.id.layout_upgrade).isShown());
    }

    /** The settings hub lists its items; About us opens the about page with the app's version. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void settingsHubOpensAboutUs() throws Exception {
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.about_us)) != null);
        assertTrue(withText(home, str(R.string.referred_by)) != null);
        clickRow(home, str(R.string.about_us));
        CommonOpenUpActivity about = openStarted(home);
        assertTrue(text(about, R.id.tv_version), text(about, R.id.tv_version).length() > 0);
    }

    /** The menu header's settings icon opens the settings hub. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void menuSettingsIconOpensTheSettingsHub() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(R.id.iv_settings).performClick();
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        until(() -> withText(home, str(R.string.about_us)) != null);
    }
    /** The settings Groups list adds a named group on the server; an empty name is refused. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void groupsListAddsAGroup() throws Exception {
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.groups)) != null);
        clickRow(home, str(R.string.groups));
        CommonOpenUpActivity groups = openStarted(home);
        groups.findViewById(R.id.bt_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Antenatal");
        dialog.findViewById(R.id.bt_save).performClick();
        until(() -> withText(groups, "Antenatal") != null);
        assertTrue(Screens.send("GET", "group/list/", null).contains("Antenatal"));
    }
    /** Add in the settings master lists keeps a referred-by name, a history disease, a drug and a clinical-note suggestion on the server; empty names are refused. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void masterListsAddEntries() throws Exception {
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.drug)) != null);
        CommonOpenUpActivity refs = settingsList(home, R.string.referred_by);
        save(add(refs), "Dr Kumar");
        until(() -> withText(refs, "Dr Kumar") != null);
        assertTrue(Screens.send("GET", "reference/list/?doctorId=doctor-1", null).contains("Dr Kumar"));
        CommonOpenUpActivity history = settingsList(home, R.string.history);
        View disease = add(history);
        save(disease, "");
        assertEquals(str(R.string.please_enter_disease_name), text(dialog(), android.R.id.message));
        save(disease, "Gout");
        until(() -> withText(history, "Gout") != null);
        assertTrue(Screens.send("GET", "disease/list/?doctorId=doctor-1", null).contains("Gout"));
        CommonOpenUpActivity drugs = settingsList(home, R.string.drug);
        View drug = add(drugs);
        save(drug, "");
        assertEquals(str(R.string.please_enter_drug_name), toast());
        save(drug, "Calpol");
        until(() -> withText(drugs, "Calpol") != null);
        assertTrue(Screens.send("GET", "drug/list/ALL?doctorId=doctor-1", null).contains("Calpol"));
        // the clinical-note suggestion lists (no opener in the app): the first tab is the present complaint's
        Activity notes = Screens.open(CommonOpenUpFragmentType.CLINICAL_NOTE_LIST, null);
        until(() -> ((com.google.android.material.tabs.TabLayout) notes.findViewById(R.id.tabs)).getTabCount() > 0);
        save(add(notes), "Dry cough");
        until(() -> withText(notes, "Dry cough") != null);
        synchronized (StubServer.LOG) {
            assertTrue(StubServer.LOG.stream().anyMatch(l -> l.startsWith("POST /clinicalNote/suggestion/add/ -> 200")));
        }
    }

    /** A drug the doctor hid goes through a parcel, as a screen hands it on, and comes back hidden. */
    @Test
    public void hiddenDrugStaysHiddenThroughAParcel() {
        Drug drug = new Drug();
        drug.drugName = "Calpol";
        drug.discarded = true;
        assertEquals(Boolean.TRUE, throughAParcel(drug).discarded);
    }

    /** The bean written into a parcel, as a screen hands it on, and read back. */
    private static <T> T throughAParcel(T bean) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(bean), 0);
        parcel.setDataPosition(0);
        return Parcels.unwrap(parcel.readParcelable(SettingsJobsTest.class.getClassLoader()));
    }

    private static CommonOpenUpActivity settingsList(HomeActivity home, int row) {
        clickRow(home, str(row));
        return openStarted(home);
    }

    /** Taps the list's Add; answers the dialog it opens. */
    private static View add(Activity list) {
        list.findViewById(R.id.bt_add).performClick();
        return dialog();
    }

    private static void save(View dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.bt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings Sync screen downloads master data again: a group added elsewhere reaches the local store. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void syncDownloadsMasterDataAgain() throws Exception {
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.sync)) != null);
        clickRow(home, str(R.string.sync));
        CommonOpenUpActivity sync = openStarted(home);
        Screens.send("POST", "group/add/", "{\"name\":\"Postnatal\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        assertTrue(SugarRecord.find(UserGroups.class, "NAME = ?", "Postnatal").isEmpty());
        sync.findViewById(R.id.bt_sync).performClick();
        until(() -> text(sync, R.id.tv_sync_status).equals(str(R.string.sync_complete)));
        assertFalse(SugarRecord.find(UserGroups.class, "NAME = ?", "Postnatal").isEmpty());
    }
    /** Consultation settings open with no fees yet; the fees form refuses a ticked video consultation without a fee and saves a fee on the server; opened again, the settings show it and "Add bank details" opens the editor, which saves the account type picked from the typed part's suggestions. */
    @Test
    public void consultationFeesSaved() throws Exception {
        HomeActivity home = home(FragmentType.TELEMEDICINE_SETTINGS);
        until(() -> home.findViewById(R.id.viewpager_consultation_setting) != null);
        ViewPager tabs = home.findViewById(R.id.viewpager_consultation_setting);
        until(() -> tabs.getAdapter() != null); // the pages come once the stored doctor is read
        tabs.setCurrentItem(1); // timings
        tabs.setCurrentItem(2); // bank account
        until(() -> Screens.logged("GET /consultation/fees/doctor-1/") && Screens.logged("GET /consultation/time/doctor-1/")
                && Screens.logged("GET /bank/doctor-1/"));
        long answered = System.currentTimeMillis() + 2000;
        until(() -> System.currentTimeMillis() > answered); // the server's empty answers are stored
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // as ConsultationFeesFragment's edit entry opens it
        CommonOpenUpActivity fees = (CommonOpenUpActivity) Screens.open(CommonOpenUpFragmentType.ADD_CONSULTATION_FEES, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) fees.findViewById(R.id.cb_video_consultation)).setChecked(true);
        until(() -> {
            fees.findViewById(R.id.container_right_action).performClick();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(str(R.string.please_enter_video_consultation_fees), ShadowToast.getTextOfLatestToast());
        Screens.type(fees, R.id.edit_video_consultation_fee, "450");
        fees.findViewById(R.id.container_right_action).performClick();
        until(() -> str(R.string.success_consultation_fees_added).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.LOG) {
            assertTrue(StubServer.LOG.stream().anyMatch(l -> l.startsWith("POST /consultation/fees/add/ -> 200")));
        }
        assertTrue(Screens.send("GET", "consultation/fees/doctor-1/getOnlineConsultationFees", null).contains("450"));
        for (FragmentType entry : new FragmentType[]{FragmentType.SUBSCRIPTION, FragmentType.TELEMEDICINE_SETTINGS}) {
            home.navigateToFragment(entry); // opened again in the session, its new pages show the fee
            home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
            shadowOf(Looper.getMainLooper()).idle();
        }
        until(() -> Screens.visible(home, R.id.tv_amount_doctor_video) && text(home, R.id.tv_amount_doctor_video).contains("450"));
        ((ViewPager) home.findViewById(R.id.viewpager_consultation_setting)).setCurrentItem(2);
        until(() -> Screens.visible(home, R.id.tv_add_bank_details));
        View tapped = home.findViewById(R.id.tv_add_bank_details); // a tap on "Add bank details" goes to the view that takes clicks
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        tapped.performClick();
        Intent bankEditor = Screens.nextStarted(home);
        assertEquals(CommonOpenUpFragmentType.ADD_BANK_DETAILS.ordinal(), bankEditor.getIntExtra("fragmentName", -1));
        CommonOpenUpActivity bank = Screens.start(CommonOpenUpActivity.class, bankEditor);
        Screens.type(bank, R.id.edit_account_holder_name, "Asha Rao");
        Screens.type(bank, R.id.edit_bank_account_number, "1234567890");
        Screens.type(bank, R.id.edit_re_enter_bank_account_number, "1234567890");
        Screens.type(bank, R.id.edit_ifsc_code, "PELV0000123");
        Screens.type(bank, R.id.edit_bank_name, "Pelveren Bank");
        Screens.type(bank, R.id.tv_branch_city, "Pune");
        Screens.pickSuggestion(bank, R.id.tv_account_type, "CUR", "CURRENT"); // the typed part filters the list: the row tapped is the one saved
        assertEquals("CURRENT", text(bank, R.id.tv_account_type));
        bank.findViewById(R.id.container_right_action).performClick();
        until(() -> Screens.logged("POST /bank/add/ -> 200"));
        assertTrue(Screens.send("GET", "bank/doctor-1/get", null).contains("\"accountType\":\"CURRENT\""));
    }

    /** While a second letter is filtered on the filter thread (Robolectric's own filter runs on the spot), the account type rows shown stay what the list hands out: the row tapped is the one picked. */
    @Test
    public void accountTypeRowTappedWhileFilteringIsPicked() throws Exception {
        Screens.loggedIn();
        CommonOpenUpActivity bank = Screens.open(CommonOpenUpFragmentType.ADD_BANK_DETAILS, null);
        bank.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true); // a drop-down opens in a shown, focused window
        bank.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        AutoCompleteTextView field = bank.findViewById(R.id.tv_account_type);
        until(() -> field.getAdapter() != null);
        field.requestFocus();
        field.setText("N");
        until(() -> field.isPopupShowing() && field.getAdapter().getCount() == 2); // SAVING and CURRENT
        ArrayList<View> saving = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(saving, "SAVING", View.FIND_VIEWS_WITH_TEXT);
        Filter filter = ((AutoCompleteAdapter) field.getAdapter()).getFilter();
        java.lang.reflect.Method filtering = filter.getClass().getMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        Thread worker = new Thread(() -> { try { filtering.invoke(filter, "NT"); } catch (ReflectiveOperationException e) { throw new AssertionError(e); } });
        worker.start(); // "NT" filtered as the filter thread does it, before its result is shown
        worker.join();
        View row = (View) saving.get(0).getParent();
        AdapterView<?> rows = (AdapterView<?>) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0); // the row showing SAVING
        assertEquals("SAVING", field.getText().toString());
    }

    /** The decor view of the dialog shown last. */
    private static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the row of a list in a shown dialog (or the given popup view) that shows the text, once the list has it. */
    private static void pickRow(View popup, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            found.clear();
            if (popup != null) popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            else for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !(v.getParent() instanceof AdapterView) && !(v.getParent().getParent() instanceof AdapterView));
            return !found.isEmpty();
        });
        View view = found.get(0);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        if (view.hasOnClickListeners()) view.performClick(); // rows that take their own clicks
        else list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static Intent opened;

    /** Taps the button that opens a screen of CommonOpenUpActivity; answers the screen once started. */
    private static CommonOpenUpActivity edit(Activity from, int button) {
        from.findViewById(button).performClick();
        opened = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CommonOpenUpActivity.class, opened).setup().get();
    }

    /** The profile form refuses an empty name and a speciality twice; the name, a picked speciality and the experience picked from its list are saved, an empty row is not sent. */
    @Test
    public void profileDetailsSaved() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> text(profile(home), R.id.tv_doctor_name).contains("Asha"));
        CommonOpenUpActivity form = edit(home, R.id.bt_edit_profile);
        until(() -> text(form, R.id.edit_name).equals("Asha"));
        Screens.type(form, R.id.edit_name, " ");
        form.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_name), toast());
        Screens.type(form, R.id.edit_name, "Asha Rao");
        ViewGroup specialities = form.findViewById(R.id.container_specialities);
        form.findViewById(R.id.bt_add_speciality).performClick();
        specialities.getChildAt(1).findViewById(R.id.tv_speciality).performClick();
        pickRow(null, "Gynecologist");
        assertEquals(str(R.string.speciality_already_added), toast());
        specialities.getChildAt(1).findViewById(R.id.tv_speciality).performClick();
        pickRow(null, "General Physician");
        form.findViewById(R.id.bt_add_speciality).performClick();
        Screens.pickSuggestion(form, R.id.autotv_experience, "3", "3 years");
        form.findViewById(R.id.bt_save).performClick();
        until(form::isFinishing);
        String profile = Screens.send("GET", "doctor/profile/doctor-1/view/", null);
        assertTrue(profile, profile.contains("\"firstName\":\"Asha Rao\"") && profile.contains("\"specialities\":[\"Gynecologist\",\"General Physician\"]")
                && profile.contains("\"experience\":{\"experience\":3}"));
        assertEquals("Asha Rao", LocalDataServiceImpl.getInstance(form).getDoctorProfileObject("doctor-1").getFirstName());
    }

    /** Education rows take the qualification from the server's list; an empty row is refused before a new one is added. */
    @Test
    public void educationSaved() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> profile(home).findViewById(R.id.tv_education_detail) != null && text(profile(home), R.id.tv_education_detail).contains("Bangalore")); // the rows come with the profile
        CommonOpenUpActivity form = edit(home, R.id.bt_edit_education);
        form.findViewById(R.id.tv_qualification).performClick();
        pickRow(null, "MD");
        assertEquals("MD", text(form, R.id.tv_qualification));
        form.findViewById(R.id.bt_add_education).performClick();
        form.findViewById(R.id.bt_add_education).performClick();
        assertEquals(str(R.string.all_fields_are_mandatory), toast());
        View second = ((ViewGroup) form.findViewById(R.id.container_items_education_detail)).getChildAt(1);
        ((TextView) second.findViewById(R.id.tv_qualification)).setText("BDS");
        ((TextView) second.findViewById(R.id.tv_college_university)).setText("Bangalore Medical College");
        ((TextView) second.findViewById(1)).setText("2012"); // the year field's id is its row's position
        form.findViewById(R.id.bt_save).performClick();
        until(form::isFinishing);
        String profile = Screens.send("GET", "doctor/profile/doctor-1/view/", null);
        assertTrue(profile, profile.contains("\"qualification\":\"MD\"") && profile.contains("\"yearOfPassing\":2012"));
    }

    /** A registration needs its council and year; the contact form refuses a short alternate number. */
    @Test
    public void registrationAndContactSaved() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> text(profile(home), R.id.tv_primary_email).contains("@"));
        CommonOpenUpActivity form = edit(home, R.id.bt_edit_registration_detail);
        Screens.type(form, R.id.edit_registration_id, "KMC-4521");
        form.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.all_fields_are_mandatory), toast());
        form.findViewById(R.id.tv_medical_council).performClick();
        pickRow(null, "Karnataka Medical Council");
        Screens.type(form, R.id.edit_year_of_passing, "2010");
        form.findViewById(R.id.bt_save).performClick();
        until(form::isFinishing);
        CommonOpenUpActivity contact = edit(home, R.id.bt_edit_contact);
        until(() -> text(contact, R.id.edit_primary_mobile_number).length() > 0);
        Screens.type(contact, R.id.edit_alternate_mobile_number, "12345");
        contact.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_valid_alternate_mobile_no), toast());
        Screens.type(contact, R.id.edit_alternate_mobile_number, "9123456780");
        contact.findViewById(R.id.bt_save).performClick();
        until(contact::isFinishing);
        String profile = Screens.send("GET", "doctor/profile/doctor-1/view/", null);
        assertTrue(profile, profile.contains("\"registrationId\":\"KMC-4521\"") && profile.contains("9123456780"));
    }

    /** A session's end must follow its start; the hours and the appointment details are saved for this clinic. */
    @Test
    public void myClinicHoursAndAppointmentSaved() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> home.findViewById(R.id.bt_edit_visiting_hours) != null && text(home, R.id.autotv_clinic_name).length() > 0); // the clinic is shown
        CommonOpenUpActivity hours = edit(home, R.id.bt_edit_visiting_hours);
        Screens.withText(hours, str(R.string.add_session)).performClick();
        setTime(hours, R.id.tv_date_from, 17, 0);
        setTime(hours, R.id.tv_date_to, 16, 0);
        assertEquals(str(R.string.time_to_should_be_greater_than_from), toast());
        ShadowDialog.getLatestDialog().dismiss();
        setTime(hours, R.id.tv_date_to, 21, 30);
        assertEquals("09:30 PM", text(hours, R.id.tv_date_to));
        hours.findViewById(R.id.bt_save).performClick();
        until(hours::isFinishing);
        CommonOpenUpActivity appointment = edit(home, R.id.bt_edit_appointment_details);
        Screens.type(appointment, R.id.edit_appointment_number, "98x");
        appointment.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_a_valid_appointment_booking_number), toast());
        Screens.type(appointment, R.id.edit_appointment_number, "9876500011");
        Screens.type(appointment, R.id.edit_consultant_fee, "500");
        appointment.findViewById(R.id.bt_save).performClick();
        until(appointment::isFinishing);
        String clinic = Screens.send("GET", "doctor/profile/doctor-1/view/", null);
        assertTrue(clinic, clinic.contains("\"fromTime\":1020") && clinic.contains("\"toTime\":1290") && clinic.contains("9876500011"));
    }

    /** Opens the time picker of the field and sets the time, as a tap on OK does. */
    private static void setTime(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clinic's address needs a name; its contact number is checked; a picked photo is uploaded to the clinic. */
    @Test
    @Config(shadows = com.pelveren.healthcocoplus.host.Host.RealImagesMedia.class) // the device decodes the picked file
    public void clinicProfileEdited() throws Exception {
        HomeActivity home = home(FragmentType.CLINIC_PROFILE);
        until(() -> text(home, R.id.tv_address).contains("MG Road"));
        CommonOpenUpActivity address = edit(home, R.id.bt_edit_address);
        Screens.type(address, R.id.edit_clinic_name, "");
        address.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_clinic_name), toast());
        Screens.type(address, R.id.edit_clinic_name, "Pelveren Demo Clinic");
        Screens.type(address, R.id.edit_landmark, "Near Metro Station");
        address.findViewById(R.id.bt_save).performClick();
        until(address::isFinishing);
        CommonOpenUpActivity contact = edit(home, R.id.bt_edit_contact);
        Screens.type(contact, R.id.edit_clinic_number, "80400");
        contact.findViewById(R.id.bt_save).performClick();
        assertEquals(str(R.string.please_enter_valid_clinic_no), toast());
        Screens.type(contact, R.id.edit_clinic_number, "8040001111");
        contact.findViewById(R.id.bt_save).performClick();
        until(contact::isFinishing);
        CommonOpenUpActivity photos = edit(home, R.id.bt_edit_photos);
        photos.findViewById(R.id.bt_add_image).performClick();
        pickRow(null, str(R.string.gallery));
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(photos.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        until(() -> ((ViewGroup) photos.findViewById(R.id.container_images)).getChildCount() > 0);
        String clinic = Screens.send("GET", "clinic/profile/location-1", null);
        assertTrue(clinic, clinic.contains("Near Metro Station") && clinic.contains("8040001111") && clinic.contains("\"counter\":1"));
        String url = com.google.gson.JsonParser.parseString(clinic).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("location").getAsJsonArray("images").get(0).getAsJsonObject().get("imageUrl").getAsString();
        Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        int pixel = uploaded.getPixel(20, 15);
        assertEquals("40x30 blue", uploaded.getWidth() + "x" + uploaded.getHeight() + (Color.blue(pixel) > 200 && Color.red(pixel) < 50 ? " blue" : " " + Integer.toHexString(pixel)));
    }

    /** A clinic's location goes through a parcel, as a screen hands it on, and comes back with its photos. */
    @Test
    public void clinicLocationParcelsWithItsPhotos() {
        Location location = new Location();
        location.locationName = "Pelveren Demo Clinic";
        ClinicImage photo = new ClinicImage();
        photo.imageUrl = "http://127.0.0.1/clinic-1.png";
        location.images = new ArrayList<>(java.util.Collections.singletonList(photo));
        assertEquals("http://127.0.0.1/clinic-1.png", throughAParcel(location).getImages().get(0).getImageUrl());
    }

    /** A clinic reached only on an alternate number (no main number, email or website) shows that number as its contact. */
    @Test
    public void clinicWithOnlyAnAlternateNumber() throws Exception {
        HomeActivity home = home(FragmentType.CLINIC_PROFILE);
        until(() -> text(home, R.id.tv_address).contains("MG Road"));
        CommonOpenUpActivity contact = edit(home, R.id.bt_edit_contact);
        for (int field : new int[]{R.id.edit_clinic_number, R.id.edit_email_address, R.id.edit_website})
            Screens.type(contact, field, "");
        Screens.type(contact, R.id.edit_alternate_number, "8040002222");
        contact.findViewById(R.id.bt_save).performClick();
        until(contact::isFinishing);
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        until(() -> text(home, R.id.tv_contact).equals("8040002222"));
    }

    /** A doctor added to the clinic needs a speciality, picked from the server's list, and is listed with it. */
    @Test
    public void addDoctorListsTheDoctor() throws Exception {
        HomeActivity home = home(FragmentType.CLINIC_PROFILE);
        until(() -> text(home, R.id.tv_address).contains("MG Road"));
        CommonOpenUpActivity add = edit(home, R.id.bt_add_doctor);
        until(() -> text(add, R.id.tv_role).equals("DOCTOR"));
        Screens.type(add, R.id.edit_name, "Kavya");
        Screens.type(add, R.id.edit_mobile_number, "9845012345");
        Screens.type(add, R.id.edit_email_address, "kavya@pelveren.test");
        Screens.type(add, R.id.edit_registration_number, "KMC-7788");
        add.findViewById(R.id.container_right_action).performClick();
        assertEquals(str(R.string.please_select_speciality), toast());
        add.findViewById(R.id.tv_speciality).performClick();
        pickRow(null, "Pediatrician");
        add.findViewById(R.id.container_right_action).performClick();
        until(add::isFinishing);
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null);
        until(() -> text(home, R.id.tv_doctors).equals(home.getString(R.string.doctors_count, 2)));
        CommonOpenUpActivity doctors = edit(home, R.id.bt_doctors);
        until(() -> Screens.withText(doctors, "Pediatrician") != null);
        String clinic = Screens.send("GET", "clinic/profile/location-1", null);
        assertTrue(clinic, clinic.contains("\"firstName\":\"Kavya\"") && clinic.contains("\"specialities\":[\"Pediatrician\"]"));
    }

    /** The menu's clinic list makes the doctor's second clinic the current one, with its own patients, patient count and calendar. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void switchClinicFromTheMenu() throws Exception {
        long now = System.currentTimeMillis();
        Screens.send("POST", "patient/register/", "{\"localPatientName\":\"Meera Nair\",\"mobileNumber\":\"9000001001\",\"doctorId\":\"doctor-1\","
                + "\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        Screens.send("POST", "appointment/add/", "{\"patientId\":\"patient-koramangala-1\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-2\","
                + "\"hospitalId\":\"hospital-1\",\"fromDate\":" + now + ",\"toDate\":" + now + ",\"time\":{\"fromTime\":600,\"toTime\":615}}");
        HomeActivity home = Screens.home();
        ListView clinics = home.findViewById(R.id.lv_clinics_list);
        until(() -> clinics.getCount() == 2);
        home.findViewById(R.id.iv_clinic_select).performClick();
        int row = ((DoctorClinicProfile) clinics.getItemAtPosition(0)).getLocationName().equals("Pelveren Koramangala Clinic") ? 0 : 1;
        clinics.performItemClick(clinics.getAdapter().getView(row, null, clinics), row, row);
        until(() -> "location-2".equals(Screens.doctor().getUser().getForeignLocationId()));
        assertEquals("Pelveren Koramangala Clinic", text(home, R.id.tv_clinic_name));
        until(() -> withText(home, "Kavita Shetty") != null); // the tabs, rebuilt for the clinic, list its own patients
        MenuFragment menu = (MenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_left_drawer);
        until(() -> "1".equals(menu.menuItemsMap.get(FragmentType.CONTACTS).getNotifNo())); // and the drawer's badge counts them alone
        home.navigateToFragment(FragmentType.CALENDAR);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        until(() -> withText(home, "10:00 AM") != null); // and its own calendar, with the appointment booked there
    }

    /** A drawer section goes through a parcel and comes back with its entries. */
    @Test
    public void menuSectionParcelsWithItsEntries() {
        MenuType section = new MenuType();
        section.setTitle("PLUS");
        section.setMenuItemList(new ArrayList<>(MenuItem.getMenuItemsList().values()));
        MenuType back = throughAParcel(section);
        assertEquals("PLUS", back.getTitle());
        assertEquals(FragmentType.VIDEOS, back.getMenuItemList().get(6).getFragmentType());
    }

    /** A prescription field's data setting is picked from the popup's named choices and saved. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void dataSettingSaved() throws Exception {
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.data_setting)) != null);
        clickRow(home, str(R.string.data_setting));
        CommonOpenUpActivity list = openStarted(home);
        until(() -> list.findViewById(R.id.tv_drug_value) != null && text(list, R.id.tv_drug_value).equals("BOTH"));
        CommonOpenUpActivity update = edit(list, R.id.bt_edit_data_setting);
        update.findViewById(R.id.tv_data_value).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickRow(popup.getContentView(), "CUSTOM");
        assertEquals("CUSTOM", text(update, R.id.tv_data_value));
        update.findViewById(R.id.container_right_action).performClick();
        until(update::isFinishing);
        assertTrue(Screens.send("GET", "permission/dataSetting/doctor-1", null).contains("\"drug\":\"CUSTOM\""));
    }

    /** An unticked prescription permission is saved for the doctor and kept on reopening. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void uiPermissionSaved() throws Exception {
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.ui_permission)) != null);
        clickRow(home, str(R.string.ui_permission));
        CommonOpenUpActivity kinds = openStarted(home);
        clickRow(kinds, str(R.string.prescriptions));
        CommonOpenUpActivity prescription = openStarted(kinds);
        until(() -> withText(prescription, "ADVICE") != null);
        withText(prescription, "ADVICE").performClick();
        prescription.findViewById(R.id.container_right_action).performClick();
        until(prescription::isFinishing);
        String both = Screens.send("GET", "permission/both/doctor-1", null);
        assertFalse(both, both.substring(both.indexOf("doctorPermissions")).split("]")[0].contains("ADVICE"));
        clickRow(kinds, str(R.string.prescriptions));
        CommonOpenUpActivity reopened = openStarted(kinds);
        until(() -> withText(reopened, "ADVICE") != null);
        assertFalse(((CheckBox) withText(reopened, "ADVICE")).isChecked());
    }

    /** A letterhead needs its image; header text, patient details and page size are saved and shown. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void printSettingsSaved() throws Exception {
        Screens.clinicPackage("ADVANCE");
        HomeActivity home = home(FragmentType.SETTINGS);
        until(() -> withText(home, str(R.string.print)) != null);
        clickRow(home, str(R.string.print));
        CommonOpenUpActivity print = openStarted(home);
        CommonOpenUpActivity header = edit(print, R.id.bt_edit_header);
        ((CheckBox) header.findViewById(R.id.cb_custom_header)).setChecked(true);
        header.findViewById(R.id.container_right_action).performClick();
        assertEquals(str(R.string.please_upload_header_image), toast());
        ((CheckBox) header.findViewById(R.id.cb_custom_header)).setChecked(false);
        Screens.type(header, R.id.edit_top_left_text, "Dr. Asha, MBBS");
        header.findViewById(R.id.container_right_action).performClick();
        until(header::isFinishing);
        shadowOf(print).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("Dr. Asha, MBBS", text(print, R.id.tv_header_setup));
        print.findViewById(R.id.bt_edit_patient_details).performClick();
        View details = dialog();
        ((RadioButton) details.findViewById(R.id.rb_age_yes)).setChecked(true);
        ((RadioButton) details.findViewById(R.id.rb_city_yes)).setChecked(true);
        ShadowToast.reset();
        details.findViewById(R.id.bt_save).performClick();
        until(() -> str(R.string.print_settings_saved).equals(toast()));
        assertEquals("Age, City", text(print, R.id.tv_patient_details_setup));
        ((RadioButton) print.findViewById(R.id.rb_page_size_a5)).setChecked(true);
        ShadowToast.reset();
        print.findViewById(R.id.container_right_action).performClick();
        until(() -> str(R.string.print_settings_saved).equals(toast()));
        String saved = Screens.send("GET", "printSettings/ALL/doctor-1/location-1/hospital-1", null);
        assertTrue(saved, saved.contains("\"pageSize\":\"A5\"") && saved.contains("Dr. Asha, MBBS") && saved.contains("\"showCity\":true"));
    }
}
