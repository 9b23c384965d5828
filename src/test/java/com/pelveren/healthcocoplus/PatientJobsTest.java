package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.dialogfragment.AddUpdateNameDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.ContactListItemOptionType;
import com.pelveren.healthcocoplus.fragments.ContactsListFragment;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.BottomDialog;
import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;

import static com.pelveren.healthcocoplus.Screens.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area B jobs: patients, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }


    /** A patient of the demo clinic, stored on the stub backend as the registration call stores one. */
    private static String patient(String name, String mobile) throws Exception {
        String reply = Screens.send("POST", "patient/register/", "{\"localPatientName\":\"" + name
                + "\",\"firstName\":\"" + name + "\",\"mobileNumber\":\"" + mobile
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("uniqueId").getAsString();
    }

    /** Names the contact list shows. */
    private static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.lv_contacts);
        if (list != null && list.getAdapter() instanceof ItemListAdapter && ((ItemListAdapter) list.getAdapter()).items != null)
            for (Object item : ((ItemListAdapter) list.getAdapter()).items)
                names.add(((RegisteredPatientDetailsNew) item).getLocalPatientName());
        return names;
    }

    /** The home contact list loads the clinic's patients from the server; search narrows it. */
    @Test
    public void contactListShowsPatientsAndSearches() throws Exception {
        patient("Meera Iyer", "9000000101");
        patient("Kavya Nair", "9000000102");
        Activity home = Screens.home();
        Backend.await(() -> listed(home).contains("Meera Iyer") && listed(home).contains("Kavya Nair"));
        // the list's own search field (home's action bar has another edit_search)
        ((EditText) home.findViewById(R.id.parent_edit_search).findViewById(R.id.edit_search)).setText("kavya");
        Backend.await(() -> !listed(home).contains("Meera Iyer"));
        assertTrue(listed(home).contains("Kavya Nair"));
        for (String name : listed(home)) assertTrue(name, name.toLowerCase().contains("kavya"));
    }

    /** A home screen made anew over patients already stored still fetches the ones added on the server since. */
    @Test
    public void contactListFetchesNewPatientsWhenMadeAnew() throws Exception {
        patient("Aadesh Goel", "9000002201");
        HomeActivity home = Screens.home();
        Backend.await(() -> listed(home).contains("Aadesh Goel"));
        patient("Aabha Goel", "9000002202");
        HomeActivity again = Screens.recreate(home);
        Backend.await(() -> listed(again).contains("Aabha Goel"));
    }

    /** Searches the list for the patient (the list loads page by page) and waits until it is listed. */
    private static void search(HomeActivity home, String name) throws InterruptedException {
        ((EditText) home.findViewById(R.id.parent_edit_search).findViewById(R.id.edit_search)).setText(name);
        Backend.await(() -> listed(home).contains(name));
    }

    private static ContactsListFragment contacts(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) // the home tabs' pages, on the activity's manager
            if (f instanceof ContactsListFragment) return (ContactsListFragment) f;
        throw new AssertionError("no contact list");
    }

    private static RegisteredPatientDetailsNew row(Activity home, String name) {
        for (Object item : ((ItemListAdapter) ((RecyclerView) home.findViewById(R.id.lv_contacts)).getAdapter()).items)
            if (name.equals(((RegisteredPatientDetailsNew) item).getLocalPatientName())) return (RegisteredPatientDetailsNew) item;
        throw new AssertionError(name + " not listed");
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** A known number opens the search results, a new one the registration form; an empty one is refused. */
    @Test
    public void searchByNumberRoutesToResultsOrRegistration() throws Exception {
        patient("Asha Menon", "9000000301");
        Screens.loggedIn();
        Activity search = Screens.open(CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH, null);
        while (Screens.nextStarted(search) != null) ;
        Screens.click(search, R.id.bt_proceed);
        assertEquals(str(R.string.please_enter_mobile_no), alertMessage());
        Screens.type(search, R.id.edit_mobile_number, "9000000301");
        Screens.click(search, R.id.bt_proceed);
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH_RESULTS.ordinal(), Screens.nextStarted(search).getIntExtra("fragmentName", -1));
        Screens.type(search, R.id.edit_mobile_number, "9000000399");
        Screens.click(search, R.id.bt_proceed);
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = Screens.nextStarted(search);
        assertEquals(CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal(), next.getIntExtra("fragmentName", -1));
        assertEquals("9000000399", next.getStringExtra("mobileNo"));
        // a patient the results screen hands back as registered (128) closes this screen too
        Screens.type(search, R.id.edit_mobile_number, "9000000301");
        Screens.click(search, R.id.bt_proceed);
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        shadowOf(search).receiveResult(Screens.nextStarted(search), 128, new Intent());
        assertTrue(search.isFinishing());
    }

    /** The registration form refuses an empty name and registers a named patient on the server. */
    @Test
    public void registerPatient() throws Exception {
        Screens.loggedIn();
        Activity form = Screens.open(CommonOpenUpFragmentType.PATIENT_REGISTRATION, new Intent().putExtra("mobileNo", "9000000401"));
        Screens.click(form, R.id.container_right_action);
        assertEquals(str(R.string.please_enter_name), alertMessage());
        Screens.type(form, R.id.edit_patient_name, "Lata Rao");
        Screens.click(form, R.id.container_right_action);
        Backend.await(form::isFinishing);
        assertEquals(str(R.string.patient_registered), ShadowToast.getTextOfLatestToast());
        String id = shadowOf(form).getResultIntent().getStringExtra("selectedPatientId");
        assertEquals(128, shadowOf(form).getResultCode());
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.startsWith("POST /patient/register/ -> 200")));
        assertEquals("Lata Rao", LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id).getLocalPatientName());
    }

    /** Deleting a patient from the list, once confirmed, discards it on the server and drops the row. */
    @Test
    public void deletePatientFromTheList() throws Exception {
        patient("Deepa Shah", "9000000601");
        HomeActivity home = Screens.home();
        search(home, "Deepa Shah");
        RegisteredPatientDetailsNew deepa = row(home, "Deepa Shah");
        contacts(home).onDeletePatient(deepa);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> !listed(home).contains("Deepa Shah"));
        String id = deepa.getUserId();
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("/" + id + "/delete/?&discarded=true -> 200")));
    }

    /** A row showing another patient after a search offers that patient's options: for another doctor's patient, no delete. */
    @Test
    public void rowOptionsFollowThePatientShown() throws Exception {
        patient("Leela Pai", "9000000611");
        Screens.send("POST", "patient/register/", "{\"localPatientName\":\"Lalit Roy\",\"firstName\":\"Lalit Roy\",\"mobileNumber\":\"9000000612\","
                + "\"doctorId\":\"doctor-9\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
        HomeActivity home = Screens.home();
        options(home, "Leela Pai").dismiss();
        BottomDialog lalit = options(home, "Lalit Roy");
        assertEquals("Lalit Roy", ((TextView) lalit.findViewById(R.id.tv_bottom_popup)).getText().toString());
        assertFalse(lalit.items.contains(ContactListItemOptionType.DELETE_PATIENT));
    }

    /** Searches the list down to the patient and taps its row's options; answers the sheet shown. */
    private static BottomDialog options(HomeActivity home, String name) throws InterruptedException {
        search(home, name);
        RecyclerView list = home.findViewById(R.id.lv_contacts);
        Screens.until(() -> list.getChildCount() == 1 && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.bt_option).performClick();
        return (BottomDialog) ShadowDialog.getLatestDialog();
    }

    /** Calling a patient asks first, then dials the patient's number. */
    @Test
    public void callPatientDialsTheNumber() throws Exception {
        patient("Nina Das", "9000001201");
        HomeActivity home = Screens.home();
        search(home, "Nina Das");
        while (Screens.nextStarted(home) != null) ; // home's own start-up requests
        contacts(home).callPatient(row(home, "Nina Das"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000001201", dial.getDataString());
    }

    /** A free number replaces the patient's number on the server. */
    @Test
    public void changePatientsMobileNumber() throws Exception {
        patient("Omana Pillai", "9000000501");
        HomeActivity home = Screens.home();
        search(home, "Omana Pillai");
        while (Screens.nextStarted(home) != null) ;
        RegisteredPatientDetailsNew omana = row(home, "Omana Pillai");
        contacts(home).editMobileNumber(omana);
        Activity edit = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(home));
        assertEquals("9000000501", ((EditText) edit.findViewById(R.id.edit_mobile_number)).getText().toString());
        Screens.type(edit, R.id.edit_mobile_number, "9000000599");
        Screens.click(edit, R.id.bt_proceed);
        Backend.await(edit::isFinishing);
        assertEquals(str(R.string.mobile_number_updated), ShadowToast.getTextOfLatestToast());
        String id = omana.getUserId();
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("/" + id + "?") && l.contains("mobileNumber=9000000599") && l.endsWith("-> 200")));
    }

    /** Tapping a patient opens the hub, which fetches the profile and dues and offers the call. */
    @Test
    public void patientHubLoadsProfileAndCalls() throws Exception {
        patient("Gita Joshi", "9000000901");
        HomeActivity home = Screens.home();
        search(home, "Gita Joshi");
        while (Screens.nextStarted(home) != null) ;
        String id = row(home, "Gita Joshi").getUserId();
        contacts(home).onPatientSelected(row(home, "Gita Joshi"));
        Intent next = Screens.nextStarted(home);
        assertEquals(CommonOpenUpFragmentType.PATIENT_DETAIL.ordinal(), next.getIntExtra("fragmentName", -1));
        Activity hub = Screens.start(CommonOpenUpActivity.class, next);
        Backend.await(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id) != null
                && StubServer.LOG.stream().anyMatch(l -> l.startsWith("GET /patient/amount/") && l.contains(id)));
        while (Screens.nextStarted(hub) != null) ;
        Screens.click(hub, R.id.bt_call);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:9000000901", Screens.nextStarted(hub).getDataString());
    }

    /** A deleted patient is listed among the deleted ones and restored from there. */
    @Test
    public void restoreDeletedPatient() throws Exception {
        String id = patient("Hema Kale", "9000000701");
        Screens.send("DELETE", "patient/doctor-1/location-1/hospital-1/" + id + "/delete/?discarded=true", null);
        Screens.home();
        Activity deleted = Screens.open(CommonOpenUpFragmentType.DELETED_PATIENTS, null);
        RecyclerView list = deleted.findViewById(R.id.rv_deleted_patients);
        Backend.await(() -> rowView(list, "Hema Kale") != null);
        rowView(list, "Hema Kale").findViewById(R.id.bt_restore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> rowView(list, "Hema Kale") == null);
        assertEquals(Boolean.FALSE, LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatientNew(id).patientDiscarded);
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.contains("/" + id + "/delete/?&discarded=false -> 200")));
    }

    private static View rowView(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_contact_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the patient's hub once the home list holds the patient; the hub stores the full profile before it offers the profile screen. */
    private static Activity hub(String id) throws Exception {
        Screens.home();
        Backend.await(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatientNew(id) != null);
        Activity hub = Screens.open(CommonOpenUpFragmentType.PATIENT_DETAIL, new Intent().putExtra("selectedPatientId", id));
        Backend.await(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id) != null);
        return hub;
    }

    /** The hub's Profile tile opens the profile screen, which shows the stored patient's number and patient id. */
    @Test
    public void patientProfileShowsTheStoredPatient() throws Exception {
        String id = patient("Uma Sen", "9000001001");
        // the user's tab permissions hold PROFILE, the first tile of the clinic's package
        Activity profile = tapTile(hub(id), 0, CommonOpenDetailType.PROFILE);
        assertEquals("9000001001", ((TextView) profile.findViewById(R.id.tv_mobile)).getText().toString());
        String pid = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id).getPid();
        assertEquals(pid, ((TextView) profile.findViewById(R.id.tv_patient_id)).getText().toString());
    }

    /** A patient refreshed by user id, as a booking asks, is kept locally as the server sends it. */
    @Test
    public void patientRefreshedByUserIdIsStored() throws Exception {
        Screens.home();
        String id = patient("Lalit Sood", "9000002101");
        CommonUtils.sendBroadcastWithData(RuntimeEnvironment.getApplication(),
                "com.pelveren.healthcocoplus.fragments.ContactsListFragment.INTENT_REFRESH_CONTACTS_BY_USERID_LIST_FROM_SERVER", id);
        Backend.await(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id) != null);
    }

    /** The hub comes back when the screen is recreated (a rotation), and its Profile tile still opens the profile. */
    @Test
    public void patientHubTilesWorkAfterARotation() throws Exception {
        Activity profile = tapTile(Screens.recreate(hub(patient("Uma Sen", "9000001002"))), 0, CommonOpenDetailType.PROFILE);
        assertEquals("9000001002", ((TextView) profile.findViewById(R.id.tv_mobile)).getText().toString());
    }

    /** The hub's add options, dragged slowly by less than half a page and let go without a fling, settle back with the first page of four at the start. */
    @Test
    public void addOptionsRestOnAPageAfterASlowDrag() throws Exception {
        Screens.clinicPackage("ADVANCE");
        try {
            Activity hub = hub(patient("Uma Sen", "9000001003"));
            RecyclerView options = hub.findViewById(R.id.rv_option_list);
            Backend.await(() -> options.getChildCount() > 0);
            float y = options.getHeight() / 2f, w = options.getChildAt(0).getWidth();
            long t = SystemClock.uptimeMillis();
            options.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3 * w, y, 0));
            for (int i = 1; i <= 10; i++) // two options leftwards, then held still before letting go
                options.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 3 * w - Math.min(i, 5) * 0.4f * w, y, 0));
            options.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, w, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, options.getChildAdapterPosition(options.getChildAt(0)));
            assertEquals(0, options.getChildAt(0).getLeft());
        } finally {
            Screens.clinicPackage("FREE");
        }
    }

    /** A new group is added on the groups screen and assigned to the patient on the server. */
    @Test
    public void addGroupAndAssignIt() throws Exception {
        String id = patient("Rani Bose", "9000000801");
        Screens.home();
        Screens.open(CommonOpenUpFragmentType.PATIENT_DETAIL, new Intent().putExtra("selectedPatientId", id));
        Backend.await(() -> LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatient(id) != null);
        Activity groups = Screens.open(CommonOpenUpFragmentType.GROUPS, new Intent().putExtra("selectedPatientId", id));
        Screens.click(groups, R.id.bt_add);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((FragmentActivity) groups).getSupportFragmentManager().findFragmentByTag(AddUpdateNameDialogFragment.class.getSimpleName()).getView();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Antenatal");
        dialog.findViewById(R.id.bt_save).performClick();
        ListView list = groups.findViewById(R.id.lv_groups);
        Backend.await(() -> groupRow(list, "Antenatal") != null);
        CheckBox box = groupRow(list, "Antenatal").findViewById(R.id.cb_group);
        if (!box.isChecked()) box.performClick();
        groups.findViewById(R.id.bt_save).performClick();
        Backend.await(groups::isFinishing);
        assertEquals(109, shadowOf(groups).getResultCode());
        assertTrue(StubServer.LOG.stream().anyMatch(l -> l.startsWith("POST /group/assign/ -> 200")));
        // the patients are synced into the table the contact list and its group filter read
        Backend.await(() -> !CommonUtils.isNullOrEmptyList(LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getPatientNew(id).getGroupIds()));
    }

    private static View groupRow(ListView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), name)) return list.getChildAt(i);
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The uniqueId in the data of a stub backend reply. */
    private static String idOf(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("uniqueId").getAsString();
    }

    /** Picks a filter of the right drawer as a person does: the drawer reloads its list, then a row is tapped. */
    private static void pickFilter(HomeActivity home, String title) {
        home.filterFragment.refreshFilters();
        ListView filters = home.findViewById(R.id.lv_filters);
        for (int i = 0; i < filters.getAdapter().getCount(); i++)
            if (title.equals(filters.getAdapter().getItem(i))) filters.performItemClick(null, i, i);
    }

    /** The drawer's filters narrow the list to a group's members and order it by registration; the home title follows. */
    @Test
    public void filterPatientsByGroupAndRecentlyAdded() throws Exception {
        String older = patient("Anu Pal", "9000000201");
        patient("Zoya Khan", "9000000202");
        String group = idOf(Screens.send("POST", "group/add/", "{\"name\":\"Diabetic\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}"));
        Screens.send("POST", "group/assign/", "{\"groupIds\":[\"" + group + "\"],\"patientId\":\"" + older + "\",\"doctorId\":\"doctor-1\"}");
        HomeActivity home = Screens.home();
        Backend.await(() -> listed(home).contains("Anu Pal") && listed(home).contains("Zoya Khan"));
        pickFilter(home, "Diabetic");
        Backend.await(() -> !listed(home).contains("Zoya Khan"));
        assertEquals(java.util.Collections.singletonList("Anu Pal"), listed(home));
        home.filterFragment.refreshFilters(); // reopening the drawer keeps the group chosen
        assertEquals("Diabetic", home.titleView.getText().toString());
        pickFilter(home, str(R.string.recently_added));
        Backend.await(() -> listed(home).contains("Zoya Khan"));
        assertTrue(listed(home).indexOf("Zoya Khan") < listed(home).indexOf("Anu Pal"));
        pickFilter(home, str(R.string.all_patients));
        Backend.await(() -> listed(home).indexOf("Anu Pal") >= 0 && listed(home).indexOf("Anu Pal") < listed(home).indexOf("Zoya Khan"));
        assertEquals(str(R.string.all_patients), home.titleView.getText().toString());
    }

    /** A number known here opens the patient; one known only at another clinic prefills the registration. */
    @Test
    public void numberFoundAtAnotherClinicIsRegisteredHere() throws Exception {
        String ours = patient("Ira Sen", "9000000311");
        String theirs = idOf(Screens.send("POST", "patient/register/", "{\"localPatientName\":\"Farah Ali\",\"firstName\":\"Farah Ali\","
                + "\"mobileNumber\":\"9000000311\",\"doctorId\":\"doctor-9\",\"locationId\":\"location-9\",\"hospitalId\":\"hospital-9\"}"));
        Screens.loggedIn();
        Activity search = Screens.open(CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH, null);
        while (Screens.nextStarted(search) != null) ;
        Screens.type(search, R.id.edit_mobile_number, "9000000311");
        Screens.click(search, R.id.bt_proceed);
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Activity results = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(search));
        ListView found = results.findViewById(R.id.lv_patients);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, row(found, "Farah Ali"), 0);
        Activity form = Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(results));
        assertEquals("Farah Ali", ((EditText) form.findViewById(R.id.edit_patient_name)).getText().toString());
        Screens.click(form, R.id.container_right_action);
        Backend.await(form::isFinishing);
        assertEquals(theirs, shadowOf(form).getResultIntent().getStringExtra("selectedPatientId"));
        found.performItemClick(null, row(found, "Ira Sen"), 0);
        assertEquals(CommonOpenUpFragmentType.PATIENT_DETAIL.ordinal(), Screens.nextStarted(results).getIntExtra("fragmentName", -1));
        assertEquals(ours, unnamed.AppConstants.selectedPatientId);
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(name)) return i;
        throw new AssertionError(name + " not listed");
    }

    /** The hub's record grid holds the package's tabs the user may see; a tile opens the records on its tab. */
    @Test
    public void recordTabsFollowPackageAndTabPermissions() throws Exception {
        Screens.clinicPackage("ADVANCE");
        String id = patient("Tara Sen", "9000001101");
        JsonObject both = JsonParser.parseString(Screens.send("GET", "permission/both/doctor-1", null)).getAsJsonObject().getAsJsonObject("data");
        JsonObject saved = both.get("doctorPermissions").isJsonObject() ? both.getAsJsonObject("doctorPermissions") : both.getAsJsonObject("allPermissions");
        JsonObject mine = saved.deepCopy();
        JsonArray tabs = new JsonArray();
        for (String tab : new String[]{"VISIT", "BILLING", "LAB_REPORTS", "REGISTER"}) tabs.add(tab);
        mine.add("tabPermissions", tabs);
        Screens.send("POST", "permission/ui/", "{\"doctorId\":\"doctor-1\",\"uiPermissions\":" + mine + "}");
        try {
            Screens.home();
            Activity hub = Screens.open(CommonOpenUpFragmentType.PATIENT_DETAIL, new Intent().putExtra("selectedPatientId", id));
            RecyclerView grid = hub.findViewById(R.id.rv_menu_list);
            Backend.await(() -> grid.getAdapter() instanceof ItemListAdapter); // the loading placeholder goes once the patient is loaded
            // LAB_REPORTS is permitted but not in the clinic's ADVANCE package; BILLING grants invoices and receipts
            assertEquals(java.util.Arrays.asList(CommonOpenDetailType.VISIT, CommonOpenDetailType.INVOICE, CommonOpenDetailType.RECEIPT,
                    CommonOpenDetailType.REGISTER), ((ItemListAdapter) grid.getAdapter()).items);
            while (Screens.nextStarted(hub) != null) ;
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            grid.getChildAt(1).performClick();
            Intent next = Screens.nextStarted(hub);
            assertEquals(CommonOpenUpFragmentType.CONTACTS_DETAIL.ordinal(), next.getIntExtra("fragmentName", -1));
            assertEquals(CommonOpenDetailType.INVOICE.ordinal(), (int) (Integer) Parcels.unwrap(next.getParcelableExtra("detailTagType")));
            Activity records = Screens.start(CommonOpenUpActivity.class, next);
            TabHost tabHost = records.findViewById(android.R.id.tabhost);
            Backend.await(() -> String.valueOf(CommonOpenDetailType.INVOICE.ordinal()).equals(tabHost.getCurrentTabTag()));
        } finally {
            Screens.send("POST", "permission/ui/", "{\"doctorId\":\"doctor-1\",\"uiPermissions\":" + saved + "}");
        }
    }
    /** On the FREE package the Lab reports tile opens the records on that tab, which loads the patient's reports. */
    @Test
    public void labReportsTileShowsThePatientsReports() throws Exception {
        String id = patient("Uma Rao", "9000001201");
        for (String[] report : new String[][]{{id, "HbA1c"}, {"patient-other", "Lipid Profile"}}) // as the lab's own app uploads them
            Screens.send("POST", "labReport/add/", "{\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\",\"patientId\":\"" + report[0]
                    + "\",\"patientName\":\"Uma Rao\",\"patientRegistered\":true,\"recordsLabel\":\"" + report[1] + "\"}");
        Screens.home();
        Activity hub = Screens.open(CommonOpenUpFragmentType.PATIENT_DETAIL, new Intent().putExtra("selectedPatientId", id));
        Activity records = tapTile(hub, 1, CommonOpenDetailType.LAB_REPORTS);
        Screens.until(() -> Screens.withText(records, "HbA1c") != null);
        assertEquals(null, Screens.withText(records, "Lipid Profile")); // another patient's
    }

    /** Taps the hub's tile at that place, which must be the given tab, and starts the screen it opens. */
    private static Activity tapTile(Activity hub, int index, CommonOpenDetailType tab) throws Exception {
        RecyclerView grid = hub.findViewById(R.id.rv_menu_list);
        Backend.await(() -> grid.getAdapter() instanceof ItemListAdapter);
        assertEquals(tab, ((ItemListAdapter) grid.getAdapter()).items.get(index));
        while (Screens.nextStarted(hub) != null) ;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(index).performClick();
        return Screens.start(CommonOpenUpActivity.class, Screens.nextStarted(hub));
    }
}
