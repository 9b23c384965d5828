/*
 * Drives the lab, dental, nutrition and conference screens inside Robolectric against a stub
 * backend. Each test opens a screen through CommonOpenUpActivity with the fragment type and extras
 * its caller would pass, then clicks, types and waits until the expected text shows or a request
 * appears in the server log. setUp starts the backend, clears the cached web service instance,
 * logs in and stores the clinic details fetched from the server. Helpers read and pick popup rows,
 * build the screen a tap started (for a result or not), hand that screen's result back, and climb
 * from a view to its list row. All tests share the stub server's data, so some narrow their lists
 * with a search or a separate clinic location.
 */
package com.pelveren.healthcocoplus;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.request.DentalImagingRequest;
import com.pelveren.healthcocoplus.bean.request.DentalLabRequest;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.SelectLabScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import org.parceler.Parcels;

import static com.pelveren.healthcocoplus.Screens.clickRow;
import static com.pelveren.healthcocoplus.Screens.logged;
import static com.pelveren.healthcocoplus.Screens.open;
import static com.pelveren.healthcocoplus.Screens.openStarted;
import static com.pelveren.healthcocoplus.Screens.until;
import static com.pelveren.healthcocoplus.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas H and I: lab, dental, nutrition and conference screens, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class LabDentalConferenceJobsTest extends Screens.Web {
    /**
     * The application Robolectric created for this test, used for system services, string
     * resources and the service singletons.
     */
    private PelveRenApplication app;
    /**
     * Local store singleton for the application; tests seed it directly, and setUp puts the clinic
     * details into it.
     */
    private LocalDataServiceImpl store;

    /**
     * Runs before every test. The steps run in order: backend up, old service instance dropped,
     * login, then the clinic fetch, which needs the logged-in doctor.
     */
    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before any web call below is made.
        Backend.start();
        // Setting the static instance field to null means the next getInstance call in this test
        // cannot reach an object kept from an earlier test through that field.
        WebDataServiceImpl.mInstance = null;
        // The cast holds because the manifest's application class is PelveRenApplication, which
        // Robolectric instantiates.
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
        // Opening the store for the application gives the same singleton the screens read from.
        store = LocalDataServiceImpl.getInstance(app);
        // logIn and doctor come from Screens.Web; doctor is used below and throughout the tests.
        logIn();
        // The clinic details are fetched synchronously through web(), with this test as the
        // listener, and the response data is stored so that screens opened later find the clinic
        // locally.
        store.addClinicDetailResponse((ClinicDetailResponse) web(() -> WebDataServiceImpl.getInstance(app)
                .getClinicDetails(ClinicDetailResponse.class, doctor, this, this)).getData());
    }

    // ------------------------------------------------------------------ helpers

    private static CommonOpenUpActivity openStartedForResult(Activity from) {
        // Takes the next intent the screen started for a result and builds a CommonOpenUpActivity
        // from it with setup (create, start, resume and visible). The entry is consumed, so two
        // calls read two successive starts.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommonOpenUpActivity.class, started).setup().get();
    }

    /** Opens the screen the action starts for a result, runs the pick there, and hands its result back. */
    private static void pickFor(Activity from, View action, java.util.function.Consumer<Activity> pick) throws Exception {
        // Clicking first queues the start, which the next line then reads.
        action.performClick();
        // The request code and intent are kept together, so the result can go back under the same
        // intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The class comes from the intent's component, so a picker that is not
        // CommonOpenUpActivity can still be built and set up.
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        // The caller's pick runs on the live picker, usually ending with a tap that sets the
        // result and finishes it.
        pick.accept(picker);
        // The picker's result code and data are delivered to the starter as the system would
        // deliver them on return. If pick set no result, Activity's defaults are handed back.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling the main looper runs the work the starter posted while handling the result, so
        // assertions can follow straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the toolbar's right-hand action, which these forms use as their save. Idling lets the
     * validation toast or request start before the caller asserts.
     */
    private static void save(Activity screen) {
        screen.findViewById(R.id.container_right_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parent or dental lab chosen on SelectParentLabFragment, as it hands it to the next screen. */
    private static CommonOpenUpActivity afterChoosingLab(SelectLabScreenType type, String lab) throws Exception {
        // The screen type goes in as its ordinal, wrapped with Parcels under the key the lab
        // selection screen reads.
        Intent extras = new Intent();
        extras.putExtra("isFromScreenType", Parcels.wrap(type.ordinal()));
        // Opens the lab selection screen directly, as its caller would.
        CommonOpenUpActivity select = open(CommonOpenUpFragmentType.SELECT_PARENT_LAB, extras);
        TextView picker = select.findViewById(R.id.tv_select_parent_lab);
        // Retries until the lab picker's popup lists the lab. Each try taps the picker again, so
        // the last popup opened holds the current rows for pick.
        until(() -> containsAll(popupRowsIfAny(picker), lab));
        // pick uses the popup opened by the last successful try above.
        pick(lab);
        // Submitting starts the next form; openStarted builds it from that start.
        select.findViewById(R.id.bt_submit).performClick();
        return openStarted(select);
    }

    /**
     * Before the labs arrive the picker has no click listener and tapping it would open nothing.
     * An empty list keeps the caller waiting instead of reading an old popup.
     */
    private static List<String> popupRowsIfAny(View anchor) {
        return anchor.hasOnClickListeners() ? popupRows(anchor) : new ArrayList<>();
    }

    /** Taps the picker, then returns the texts of the popup's rows. */
    private static List<String> popupRows(View anchor) {
        // The popup read afterwards is the latest one the application created, so this tap must be
        // the one that opens it.
        anchor.performClick();
        // The options list is looked up by its id inside the popup's content view.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_options);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // getView with a null convertView inflates a fresh row for each position, so rows that
        // were never laid out are read too.
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // A row's text is every TextView in it, each followed by a space. A row showing "A"
            // and "B" gives "A B ".
            collectText(adapter.getView(i, null, list), row);
            // Rows keep adapter order, one string per position.
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Depth-first walk. EditText and Button are TextViews, so their text is collected too. A plain
     * TextView is not a ViewGroup and stops the walk there.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectText(((android.view.ViewGroup) view).getChildAt(i), out);
    }

    /** Picks the popup row that shows the text. */
    private static void pick(String text) {
        // Works on the most recent popup, so a call that opened it must come first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_popup_options);
        // Each row is inflated again the same way popupRows does it, so matching sees the same
        // text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            collectText(row, s);
            // This is a substring match and the first matching row wins. Text shared by two rows
            // selects the one higher in the list.
            if (s.toString().contains(text)) {
                // performItemClick calls the list's item click listener with the row, position and
                // adapter id, as a tap would.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // With no matching row the test fails here, naming the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Joins the rows with "|" and needs each text somewhere in the joined string. Rows ["A ", "B
     * "] give "A |B ", so "A" and "B" both pass. With no texts the result is true.
     */
    private static boolean containsAll(List<String> rows, String... texts) {
        String all = String.join("|", rows);
        for (String t : texts) if (!all.contains(t)) return false;
        return true;
    }

    // ------------------------------------------------------------------ conferences

    @Test
    public void conferencesAreListedAndOneOpensItsScheduleAndAgenda() throws Exception {
        // A null extras intent opens the conference list with no arguments.
        CommonOpenUpActivity list = open(CommonOpenUpFragmentType.CONFERENCE, null);
        // Waits for both conferences, since the list fills once the server answers.
        until(() -> withText(list, "Women's Health Summit") != null && withText(list, "Dental Update") != null);
        clickRow(list, "Women's Health Summit");
        // Tapping the conference starts its schedule screen, built here from that start.
        CommonOpenUpActivity schedule = openStarted(list);
        // one tab a day with that day's session, then the agenda tab
        until(() -> withText(schedule, "Managing PCOS") != null && withText(schedule, "High-risk pregnancy") != null);
        assertTrue(withText(schedule, "Agenda") != null);
        // The fully qualified name is used because this bottom navigation type is not imported.
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = schedule.findViewById(R.id.navigation_session);
        // The schedule item is selected when the screen first opens.
        assertEquals(R.id.navigation_schedule, tabs.getSelectedItemId());
    }

    @Test
    public void conferencesPulledToRefreshOfflineStopLoading() throws Exception {
        // The list must have loaded before the network is cut; otherwise the first load, not the
        // pull, would meet the offline state.
        CommonOpenUpActivity list = open(CommonOpenUpFragmentType.CONFERENCE, null);
        until(() -> withText(list, "Dental Update") != null);
        // Clearing the shadow ConnectivityManager's active network makes it report no connection.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The app's state check runs after the network is cleared, so it sees no connection.
        unnamed.CommonUtils.checkAppState(app);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        // A synthetic drag: down at y=10, then thirty moves 20 px apart down to y=600, each 20 ms
        // later per step, then up at y=600.
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
        // The spinner shows as refreshing, so the drag was long enough to count as a pull.
        assertTrue(swipe.isRefreshing());
        // the layout hands the pull to its listener once its spinner has settled, an animation the JVM does not run
        ((SwipeRefreshLayout.OnRefreshListener) list.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up)).onRefresh();
        // The toast text is compared with the resource string, so the check does not depend on
        // locale wording.
        until(() -> app.getString(R.string.user_offline).equals(ShadowToast.getTextOfLatestToast()));
        // Neither the swipe spinner nor the full-screen overlay may still be showing once the
        // offline answer is given.
        assertFalse(swipe.isRefreshing() || Screens.visible(list, R.id.loading_overlay));
    }

    // ------------------------------------------------------------------ session, speaker, questions

    @Test
    public void sessionShowsItsSpeakerAndKeepsQuestionsAsked() throws Exception {
        // The session is reached the way a user reaches it: conference list, schedule, session.
        CommonOpenUpActivity list = open(CommonOpenUpFragmentType.CONFERENCE, null);
        until(() -> withText(list, "Women's Health Summit") != null);
        clickRow(list, "Women's Health Summit");
        CommonOpenUpActivity schedule = openStarted(list);
        until(() -> withText(schedule, "Managing PCOS") != null);
        clickRow(schedule, "Managing PCOS");
        CommonOpenUpActivity session = openStarted(schedule);
        // The session screen shows its description and its speaker before the speaker row is
        // tapped.
        until(() -> withText(session, "Diagnosis and care") != null && withText(session, "Meera Iyer") != null);
        clickRow(session, "Meera Iyer");
        // The speaker screen is started from the session screen and shows the speaker's profile
        // line.
        CommonOpenUpActivity speaker = openStarted(session);
        until(() -> withText(speaker, "Gynaecologist, 20 years in practice") != null);

        // The comment button starts the questions screen for this session.
        session.findViewById(R.id.fb_comment).performClick();
        CommonOpenUpActivity questions = openStarted(session);
        // as a person would, ask once the session's questions have loaded (their answer replaces the list)
        until(() -> logged("/conference/question/session-1/list"));
        // A short real wait plus an idle lets the loaded list be applied on the main thread before
        // typing, so it cannot overwrite the new question.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = questions.findViewById(R.id.et_ask_question);
        // A blank question is tapped first. The single match found later shows it added no row.
        input.setText("   ");
        questions.findViewById(R.id.addBtn).performClick();
        // Only the real question should reach the server and the list.
        input.setText("Is metformin first line for lean PCOS?");
        questions.findViewById(R.id.addBtn).performClick();
        // the list settles once the server's answer (with its like count) is bound to the row
        until(() -> withText(questions, "Is metformin first line for lean PCOS?") != null && withText(questions, "Likes 0") != null);
        // rowOf climbs to the question's row so that the like button of that row is the one
        // pressed.
        rowOf(withText(questions, "Is metformin first line for lean PCOS?")).findViewById(R.id.no_of_like).performClick();
        // The like request carries the doctor's id as userId, and the count then shows one.
        until(() -> logged("/like?userId=" + doctor.getUniqueId()));
        until(() -> withText(questions, "Likes 1") != null);
        // asked once, and kept for the next reader of the session
        Intent again = new Intent();
        again.putExtra("sessionId", "session-1");
        CommonOpenUpActivity reopened = open(CommonOpenUpFragmentType.SESSION_COMMENT, again);
        until(() -> withText(reopened, "Is metformin first line for lean PCOS?") != null);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText does a case-insensitive substring match over the whole window, so
        // exactly one match means one stored question.
        reopened.getWindow().getDecorView().findViewsWithText(found, "lean PCOS", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // and counted on the session's row of the schedule
        clickRow(list, "Women's Health Summit");
        CommonOpenUpActivity counted = openStarted(list);
        until(() -> withText(counted, "Questions: 1") != null);
    }

    // ------------------------------------------------------------------ lab request

    @Test
    public void labRequestChoosesAParentLabFromTheAssociatedLabs() throws Exception {
        // The ordinal marks the lab dashboard as the caller.
        Intent extras = new Intent();
        extras.putExtra("isFromScreenType", Parcels.wrap(SelectLabScreenType.IS_FROM_LAB_DASHBOARD.ordinal()));
        CommonOpenUpActivity select = open(CommonOpenUpFragmentType.SELECT_PARENT_LAB, extras);
        TextView labPicker = select.findViewById(R.id.tv_select_parent_lab);
        View submit = select.findViewById(R.id.bt_submit);
        // Submit stays disabled until a lab is chosen.
        assertTrue(!submit.isEnabled());
        // Waits until the labs arrive: either a popup already exists or the picker has been given
        // its click listener.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null || labPicker.hasOnClickListeners());
        // Both associated labs are offered.
        assertTrue(containsAll(popupRows(labPicker), "Central Path Lab", "City Diagnostics"));
        pick("City Diagnostics");
        // The picker shows the chosen lab's name.
        assertEquals("City Diagnostics", labPicker.getText().toString());
        submit.performClick();
        // Submit starts the request form for a result; the fragment type travels as an int extra.
        Intent next = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(CommonOpenUpFragmentType.ADD_LAB_REQUEST.ordinal(), next.getIntExtra("fragmentName", -1));
        // The chosen lab travels as a Parceler-wrapped DoctorClinicProfile, the chosen lab as
        // parent and the doctor's own location as daughter.
        DoctorClinicProfile lab = Parcels.unwrap(next.getParcelableExtra("selectedLabProfile"));
        assertEquals("lab-2", lab.getSelectedParentLabId());
        assertEquals(doctor.getForeignLocationId(), lab.getSelectedDaughterLabId());
    }

    @Test
    public void labPickerOpenedAfterLogoutStopsLoading() throws Exception {
        // Clearing all tables leaves no logged-in doctor or clinic in the store.
        store.clearAllTables(app); // logged out, as the settings' logout leaves the store
        Intent extras = new Intent();
        extras.putExtra("isFromScreenType", Parcels.wrap(SelectLabScreenType.IS_FROM_LAB_DASHBOARD.ordinal()));
        CommonOpenUpActivity select = open(CommonOpenUpFragmentType.SELECT_PARENT_LAB, extras);
        // The test passes only if the loading overlay goes away, so the screen does not stay
        // loading with no doctor.
        until(() -> select.findViewById(R.id.loading_overlay).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ dental works

    @Test
    @Config(qualifiers = "h3000dp") // every work of the class's tests laid out, whichever the search shows
    public void dentalWorkIsListedAndTheDoctorsDeclineShowsItCancelled() throws Exception {
        // The work is created on the server through the web service before the dashboard opens, so
        // the list gets it from the server.
        DentalLabRequest request = new DentalLabRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setDentalLabLocationId("dentalLab-1");
        request.setPatientName("Sunita Rao");
        web(() -> WebDataServiceImpl.getInstance(app).addEditDentalWorkPickup(DentalLabResponse.class, request, this, this));
        // Opens the dental works dashboard.
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_WORKS, null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("Sunita"); // other tests' works may fill the screen
        until(() -> withText(dashboard, "Sunita Rao") != null);
        View row = withText(dashboard, "Sunita Rao");
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // Cancel asks for confirmation, then opens a decline dialog that needs a reason before
        // save.
        row.findViewById(R.id.bt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmation's handler show the decline dialog, read next as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog decline = ShadowDialog.getLatestDialog();
        ((EditText) decline.findViewById(R.id.edit_reason)).setText("Patient moved away");
        // Saving the reason sends the decline, and the row then shows the doctor-cancelled status.
        decline.findViewById(R.id.bt_save).performClick();
        until(() -> withText(dashboard, "Cancelled by Doctor") != null);
    }

    @Test
    public void newWorksListAsksForMoreTwiceBeforeThePageComesAndGetsTheNextPageOnce() throws Exception {
        // Builds 32 works in memory; each gets a unique id and an updated time one millisecond
        // apart, so they sort in a fixed order.
        ArrayList<DentalLabResponse> works = new ArrayList<>();
        for (int i = 1; i <= 32; i++) { // 11 new works, a full page and one more, and 21 in progress
            DentalLabResponse work = new DentalLabResponse();
            work.setUniqueId("paging-work-" + i);
            work.setDoctorId(doctor.getUniqueId());
            work.setLocationId(doctor.getForeignLocationId());
            work.setPatientName("Paging Patient " + i);
            work.setCompleted(false);
            // Works 1 to 11 are not accepted by the lab and count as new; 12 to 32 are accepted
            // and count as in progress.
            work.setAcceptedAtLab(i > 11);
            work.setDiscarded(false);
            work.setUpdatedTime(System.currentTimeMillis() + i);
            works.add(work);
        }
        // The works go into the local store, not to the server.
        store.addDentalWorksResponseList(works);
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_WORKS, null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("Paging Patient");
        // The new works tab asks the server before the assertions below run.
        until(() -> logged("/dentalWork/new/"));
        // The fragment's fields are read directly to count entries and watch the progress bar.
        com.pelveren.healthcocoplus.fragments.NewDentalWorkRequestFragment list = ((com.pelveren.healthcocoplus.fragments.DentalWorkDashboardFragment)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up)).newWorksFragment;
        // A first page holds ten of the eleven new works.
        until(() -> list.entriesById.size() == 10 && list.progressBar.getVisibility() == View.GONE);
        // the end of the list reached again (its rows changed) before the second page is back
        list.loadMore();
        // Two calls before the page arrives should still add only the one remaining work: 10 + 1 =
        // 11.
        list.loadMore();
        until(() -> list.progressBar.getVisibility() == View.GONE);
        assertEquals(11, list.entriesById.size());
        // the same on the in-progress tab
        com.pelveren.healthcocoplus.fragments.DentalWorkDashboardFragment board = (com.pelveren.healthcocoplus.fragments.DentalWorkDashboardFragment)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up);
        // Page index 1 is the in-progress tab.
        board.viewPager.setCurrentItem(1);
        com.pelveren.healthcocoplus.fragments.InProgressDentalWorksRequestFragment inProgress = board.inProgressWorksFragment;
        // Waits until the tab has loaded and its refresh is over before searching, so the search
        // is not overwritten.
        until(() -> board.inProgressLoaded && !inProgress.isRefreshing);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("Paging Patient");
        // Ten of the 21 in-progress works on the first page.
        until(() -> inProgress.responsesByUniqueId.size() == 10 && inProgress.progressBar.getVisibility() == View.GONE);
        inProgress.loadMore();
        inProgress.loadMore();
        until(() -> inProgress.progressBar.getVisibility() == View.GONE);
        // Two calls give one more page: 10 + 10 = 20.
        assertEquals(20, inProgress.responsesByUniqueId.size());
        inProgress.loadMore(); // and paging goes on
        until(() -> inProgress.progressBar.getVisibility() == View.GONE);
        // A third call fetches the last one: 20 + 1 = 21.
        assertEquals(21, inProgress.responsesByUniqueId.size());
    }

    // ------------------------------------------------------------------ dental imaging request

    @Test
    public void imagingRequestOffersTheCentresServicesByType() throws Exception {
        // Clears the server log, so logged() below sees only this screen's requests.
        StubServer.LOG.clear();
        CommonOpenUpActivity add = open(CommonOpenUpFragmentType.ADD_DENTAL_IMAGING_REQUEST, null);
        // The form loads the services and the centres' data before its service fields are usable.
        until(() -> logged("/dentalImaging/service/") && logged("/dentalImaging/data/"));
        // Waits half a second of wall time after both requests are logged, so both answers are
        // bound before the tap.
        long settled = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > settled);
        // The 2D field starts the service list for a result.
        add.findViewById(R.id.layout_2d_service).performClick();
        CommonOpenUpActivity select2d = openStartedForResult(add);
        until(() -> withText(select2d, "Intraoral Periapical X-ray") != null && withText(select2d, "Orthopantomogram") != null);
        // A 3D service must not appear among the 2D ones.
        assertEquals(null, withText(select2d, "CBCT Scan"));
        add.findViewById(R.id.layout_3d_service).performClick();
        // The 3D field starts a second service list, read as the next start.
        CommonOpenUpActivity select3d = openStartedForResult(add);
        until(() -> withText(select3d, "CBCT Scan") != null);
        // And a 2D service must not appear among the 3D ones.
        assertEquals(null, withText(select3d, "Orthopantomogram"));
    }

    // ------------------------------------------------------------------ nutrition request

    @Test
    public void nutritionRequestOffersPlansAndThePlansSubscriptions() throws Exception {
        // Opens the nutrition request form with no extras.
        CommonOpenUpActivity add = open(CommonOpenUpFragmentType.ADD_NUTRITION_REQUEST, null);
        TextView planPicker = add.findViewById(R.id.tv_nutrition_plan);
        TextView subscriptionPicker = add.findViewById(R.id.tv_subscription_plan);
        // The plan picker gets its listener only once the plans have arrived.
        until(planPicker::hasOnClickListeners);
        // Both plans are offered.
        assertTrue(containsAll(popupRows(planPicker), "Weight Loss", "Pregnancy Nutrition"));
        pick("Weight Loss");
        // The chosen plan's name is shown in the picker.
        assertEquals("Weight Loss", planPicker.getText().toString());
        // the fragment itself listens on this field from the start; the plans' popup takes it over once they arrive
        until(() -> shadowOf(subscriptionPicker).getOnClickListener() instanceof PopupWindow);
        // The chosen plan's subscriptions are offered.
        assertTrue(containsAll(popupRows(subscriptionPicker), "One month", "Three months"));
    }

    // ------------------------------------------------------------------ lab dashboard (from the lab request form)

    @Test
    public void labRequestForTwoPatientsIsListedWithItsLabAndSampleCount() throws Exception {
        // Reaches the lab request form the way its caller does, with the second associated lab
        // chosen.
        CommonOpenUpActivity form = afterChoosingLab(SelectLabScreenType.IS_FROM_LAB_DASHBOARD, "City Diagnostics");
        save(form);
        // Saving with an empty first row is refused with a toast naming the missing field.
        assertEquals("Please enter patient name", ShadowToast.getTextOfLatestToast());
        fillLabPatient(form, "Sunita Rao", "Complete Blood Count");
        ListView rows = form.findViewById(R.id.lv_patient_items);
        ((android.widget.RadioButton) rows.getChildAt(0).findViewWithTag("FEMALE")).setChecked(true);
        form.findViewById(R.id.bt_add_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add more puts a new row on top; populateItems lays out the list's children so getChildAt
        // sees it.
        shadowOf(rows).populateItems();
        // the new row on top shows no gender, as it holds none
        assertEquals(-1, ((android.widget.RadioGroup) rows.getChildAt(0).findViewById(R.id.rg_gender_select)).getCheckedRadioButtonId());
        fillLabPatient(form, "Kavya Menon", "Thyroid Profile");
        // Both patients are filled, so this save goes through.
        save(form);
        // The request has reached the server before the dashboard opens.
        until(() -> logged("POST /lab/pickup/"));
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.LAB_DASHBOARD, null);
        until(() -> withText(dashboard, "City Diagnostics") != null);
        // The dashboard row counts the samples of the request, one per patient.
        assertTrue(withText(dashboard, "Samples: 2") != null);
    }

    @Test
    public void labRequestsPulledToRefreshAfterPagingReadTheFirstPageAgain() throws Exception {
        DoctorClinicProfile koramangala = new DoctorClinicProfile(); // the doctor's other clinic, picked on the home menu, so other tests' lists keep theirs
        koramangala.setLocationId("location-2");
        koramangala.setHospitalId("hospital-1");
        // The doctor's selected location is switched in the store, so the dashboard asks for this
        // location's requests.
        store.updatedSelectedLocationDetails(doctor.getUniqueId(), koramangala);
        // Eleven requests are posted straight to the server for location-2: ten fill the first
        // page and one goes to the second.
        for (int i = 1; i <= 11; i++) // a full first page and one request on the second
            Screens.send("POST", "lab/pickup/", "{\"uniqueId\":\"refresh-request-" + i + "\",\"daughterLabId\":\"location-2\",\"daughterLabLocationId\":\"location-2\",\"parentLabLocationId\":\"lab-1\"}");
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.LAB_DASHBOARD, null);
        com.pelveren.healthcocoplus.fragments.LabRequestFragment requests = ((com.pelveren.healthcocoplus.fragments.LabDashboardFragment)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up)).requestFragment;
        // Waits for the first page and for its reload to be over.
        until(() -> requests.requestsById.size() >= 10 && !requests.isReloading);
        // Asks for the second page.
        requests.loadMore();
        until(() -> requests.requestsById.size() > 10 && requests.progressBar.getVisibility() == View.GONE);
        // the lab picks up the samples of a request on the first page, then the list is pulled to refresh
        Screens.send("POST", "lab/pickup/", "{\"uniqueId\":\"refresh-request-1\",\"numberOfSamplesPicked\":2}");
        // The refresh listener is called directly, as a finished pull would call it.
        requests.onRefresh();
        // Integer.valueOf(2).equals copes with a count that is still null while waiting. A refresh
        // that read the first page again returns the new count.
        until(() -> Integer.valueOf(2).equals(requests.requestsById.get("refresh-request-1").numberOfSamplesPicked));
    }

    /** Fills the form's first row (a new row goes on top) and picks its test on the test screen. */
    private static void fillLabPatient(CommonOpenUpActivity form, String name, String test) throws Exception {
        // The first row is the top one, where the newest row sits.
        ListView rows = form.findViewById(R.id.lv_patient_items);
        // Lays out the rows so getChildAt(0) returns a real view.
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        ((EditText) row.findViewById(R.id.edit_name)).setText(name);
        ((EditText) row.findViewById(R.id.edit_mobile_number)).setText("9811111111");
        // The test picker is started for a result from the row's test field, and its choice comes
        // back into the form.
        pickFor(form, row.findViewById(R.id.tv_add_edit_test), tests -> {
            try {
                // until throws InterruptedException, which a Consumer cannot throw, so it is
                // rethrown unchecked below.
                until(() -> withText(tests, test) != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Taps the test and then the picker's right action, which returns the selection.
            withText(tests, test).performClick();
            tests.findViewById(R.id.container_right_action).performClick();
        });
    }

    // ------------------------------------------------------------------ lab reports

    @Test
    @Config(qualifiers = "h3000dp") // both reports laid out with their files' thumbnails
    public void labReportsScreenShowsTheReportsALabUploadedForTheClinic() throws Exception {
        // Two reports are posted for this doctor's clinic, one for an unregistered patient and one
        // for a registered patient, each with a single image file on the stub server.
        for (String[] report : new String[][]{{"Kiran Shah", "false", "Central Path Lab"}, {"Meena Das", "true", "City Diagnostics"}}) // as the lab's own app uploads them
            Screens.send("POST", "labReport/add/", "{\"locationId\":\"" + doctor.getForeignLocationId() + "\",\"hospitalId\":\"" + doctor.getForeignHospitalId()
                    + "\",\"doctorId\":\"" + doctor.getUniqueId() + "\",\"uploadedByLocationName\":\"" + report[2]
                    + "\",\"patientName\":\"" + report[0] + "\",\"patientRegistered\":" + report[1] + ",\"recordsLabel\":\"Complete Blood Count\","
                    + "\"recordsFiles\":[{\"recordsUrl\":\"" + Screens.URL + "files/cbc.png\"}]}");
        // Opens the lab reports screen, which has to list both reports.
        CommonOpenUpActivity reports = open(CommonOpenUpFragmentType.LAB_REPORTS, null);
        until(() -> withText(reports, "Kiran Shah") != null && withText(reports, "Meena Das") != null);
        // reopened, the stored reports stay once the refresh (asking only for newer ones) is answered
        CommonOpenUpActivity again = open(CommonOpenUpFragmentType.LAB_REPORTS, null);
        // The second screen's fragment is read to know when its refresh has been answered.
        com.pelveren.healthcocoplus.fragments.PatientLabReportsFragment reopened = (com.pelveren.healthcocoplus.fragments.PatientLabReportsFragment)
                again.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up);
        // Both flags are checked, so the assertion below runs after the answer to the newer-only
        // request.
        until(() -> reopened.responseReceived && !reopened.isRefreshing);
        assertTrue(withText(again, "Kiran Shah") != null && withText(again, "Meena Das") != null);
        // only a patient not yet registered is offered registration
        assertTrue(rowOf(withText(reports, "Kiran Shah")).findViewById(R.id.tv_register_patient).isShown());
        assertTrue(!rowOf(withText(reports, "Meena Das")).findViewById(R.id.tv_register_patient).isShown());
        // the lab dashboard's Reports tab lists them too, and its search finds a patient among the stored rows
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.LAB_DASHBOARD, null);
        // The lab dashboard's tabs appear only once their adapter is set.
        androidx.viewpager.widget.ViewPager tabs = dashboard.findViewById(R.id.viewpager_search);
        until(() -> tabs.getAdapter() != null);
        // Tab index 1 is the Reports tab.
        tabs.setCurrentItem(1);
        until(() -> withText(dashboard, "Kiran Shah") != null && withText(dashboard, "Meena Das") != null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("kiran");
        until(() -> withText(dashboard, "Kiran Shah") != null && withText(dashboard, "Meena Das") == null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("city diag"); // and a report by its lab's name
        until(() -> withText(dashboard, "Kiran Shah") == null && withText(dashboard, "Meena Das") != null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("kiran");
        // Back to a single row before its report is opened.
        until(() -> withText(dashboard, "Kiran Shah") != null);
        rowOf(withText(dashboard, "Kiran Shah")).findViewById(R.id.layout_open_reports).performClick(); // the test's report opens
        // Idling lets the fragment transaction showing the image commit.
        shadowOf(Looper.getMainLooper()).idle();
        // The image viewer is found by the tag it is added under; its image_url argument is the
        // report file's address.
        androidx.fragment.app.Fragment shown = dashboard.getSupportFragmentManager().findFragmentByTag("EnlargedImageViewDialogFragment");
        assertEquals(Screens.URL + "files/cbc.png", shown.getArguments().getString("image_url"));
    }

    // ------------------------------------------------------------------ dental work request

    @Test
    public void dentalWorkNeedsTeethAndShadeThenShowsOnTheDashboard() throws Exception {
        // Reaches the dental work form with a dental lab chosen through the same selection screen.
        CommonOpenUpActivity form = afterChoosingLab(SelectLabScreenType.IS_FROM_DENTAL_DASHBOARD, "Smile Dental Lab");
        ((EditText) form.findViewById(R.id.edit_name)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.edit_mobile_number)).setText("9833333333");
        // Each visit to the works picker adds one work; tapping a row picks it and returns.
        pickFor(form, form.findViewById(R.id.tv_add_edit_works), works -> {
            try {
                until(() -> withText(works, "Crown") != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            clickRow(works, "Crown");
        });
        pickFor(form, form.findViewById(R.id.tv_add_edit_works), works -> { // a second work, on a second visit
            try {
                until(() -> withText(works, "Denture") != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            clickRow(works, "Denture");
        });
        // Each work's price is shown, formatted with two decimals.
        assertTrue(withText(form, "Rs.3000.00") != null && withText(form, "Rs.12000.00") != null);
        assertTrue(form.findViewById(R.id.scroll_view).canScrollVertically(1)); // down to the works' photos and trials
        // With works and no teeth, saving is refused first for the missing tooth number.
        save(form);
        assertEquals("Please select tooth number", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup works = form.findViewById(R.id.lv_dental_works_items);
        // The works' rows are in the order they were added: the crown first, then the denture.
        View crown = works.getChildAt(0), denture = works.getChildAt(1);
        // The crown takes a tooth by the separate-teeth field and the denture by the joint-teeth
        // field.
        pickFor(form, crown.findViewById(R.id.tv_tooth_no_separate), teeth -> tooth(teeth, "15"));
        pickFor(form, denture.findViewById(R.id.tv_tooth_no_joint), teeth -> tooth(teeth, "13"));
        // each work's teeth show on its own view
        assertEquals("15 Crown Denture 13", ((TextView) crown.findViewById(R.id.tv_tooth_no_separate)).getText() + " " + ((TextView) crown.findViewById(R.id.tv_work_name)).getText()
                + " " + ((TextView) denture.findViewById(R.id.tv_work_name)).getText() + ((TextView) denture.findViewById(R.id.tv_tooth_no_separate)).getText() + " " + ((TextView) denture.findViewById(R.id.tv_tooth_no_joint)).getText());
        // With teeth chosen, the next field checked is the shade.
        save(form);
        assertEquals("Please select shade", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_shades).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shade dialog is the latest dialog after the tap and the idle.
        Dialog shades = ShadowDialog.getLatestDialog();
        // The tappable item is the parent of each shade's label.
        View a1 = (View) withTextIn(shades.getWindow().getDecorView(), "A1").getParent();
        View a2 = (View) withTextIn(shades.getWindow().getDecorView(), "A2").getParent();
        a2.performClick();
        // After the tap, the chosen shade's current background differs from the unchosen one's.
        assertNotSame(a1.getBackground().getCurrent().getConstantState(), a2.getBackground().getCurrent().getConstantState()); // the chosen shade shows as chosen
        shades.findViewById(R.id.button_done).performClick();
        // a coping trial on a date picked from its shown date field, and the alginate impression by its label
        crown.findViewById(R.id.cb_coping_trial).performClick();
        // The date field must be laid out with a real size once the coping trial is checked.
        View trialDate = crown.findViewById(R.id.tv_coping_trial_date);
        assertTrue(trialDate.getWidth() > 0 && trialDate.getHeight() > 0);
        trialDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The date dialog's positive button keeps its preset date, and idling applies it.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) withTextIn(crown, "Alginate").getParent()).performClick();
        ((EditText) crown.findViewById(R.id.edit_qty_impression_type)).setText("1");
        // a material picked, then deleted, is not sent
        crown.findViewById(R.id.tv_material_type).performClick();
        // The material popup is the latest popup after the tap on the material field.
        pick("Zirconia");
        crown.findViewById(R.id.bt_delete_material).performClick();
        // Every required field is now set, so this save reaches the server.
        save(form);
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_WORKS, null);
        until(() -> withText(dashboard, "Ravi Kumar") != null);
        assertTrue(withText(dashboard, "Crown") != null);
        // The server's own list for this patient is read as raw JSON text.
        String saved = Screens.send("GET", "dentalWork/list/?searchTerm=Ravi", null);
        // Both works, the coping trial and the alginate impression are saved.
        assertTrue(saved.contains("\"Crown\"") && saved.contains("\"Denture\"") && saved.contains("\"COPING\"") && saved.contains("\"value\":\"Alginate\""));
        // The deleted material is not among the saved data.
        assertFalse(saved.contains("Zirconia"));
    }

    /** Picks the tooth on the tooth screen and hands the choice back. */
    private static void tooth(Activity teeth, String number) {
        ((View) withText(teeth, number).getParent()).performClick();
        // Done returns the chosen tooth to the form.
        teeth.findViewById(R.id.button_done).performClick();
    }

    /**
     * findViewsWithText matches substrings regardless of case. The equality check keeps only an
     * exact match, so "A1" does not return a view showing "A10".
     */
    private static View withTextIn(View root, String text) {
        // Views whose text matches are collected here and then cast to TextView.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    // ------------------------------------------------------------------ dental imaging dashboard

    @Test
    public void imagingDashboardListsTheDoctorsReferrals() throws Exception {
        // Two referrals, one to each centre; referral keeps the id of the last one made, the one
        // for imaging-1.
        String referral = null;
        for (String centre : new String[]{"imaging-2", "imaging-1"}) {
            DentalImagingRequest request = new DentalImagingRequest();
            request.setLocalPatientName("Gita Rao");
            request.setMobileNumber("9866666666");
            request.setDoctorId(doctor.getUniqueId());
            request.setLocationId(doctor.getForeignLocationId());
            request.setHospitalId(doctor.getForeignHospitalId());
            request.setDentalImagingLocationId(centre);
            request.setType("DOCTOR");
            request.setClinicalNotes("Caries in 36");
            // Each referral is created on the server through the web service and read back as its
            // response.
            referral = ((DentalImagingResponse) web(() -> WebDataServiceImpl.getInstance(app).addEditDentalImagingRequest(DentalImagingResponse.class,
                    WebServiceType.ADD_DENTAL_IMAGING_REQUEST, request, this, this)).getData()).getUniqueId();
        }
        // the centre's own app uploads the scan's report
        Screens.send("POST", "dentalImaging/report/add/", "{\"dentalImagingRequestId\":\"" + referral + "\",\"title\":\"OPG\",\"report\":{\"imageUrl\":\"" + Screens.URL + "files/opg.png\"}}");
        // Opens the imaging dashboard after both referrals and the report exist.
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_IMAGING, null);
        // Each row shows the name of its centre.
        until(() -> withText(dashboard, "Dento Rays") != null && withText(dashboard, "Clear Scan Imaging") != null);
        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("clear scan"); // the search finds a referral by its centre
        // The search by a centre's name leaves only that centre's referral.
        until(() -> withText(dashboard, "Dento Rays") == null && withText(dashboard, "Clear Scan Imaging") != null);
        View row = rowOf(withText(dashboard, "Gita Rao"));
        assertTrue(withTextIn(row, "Clear Scan Imaging") != null);
        // View more opens the referral's details, including its clinical notes.
        row.findViewById(R.id.tv_view_more).performClick();
        assertTrue(withText(dashboard, "Caries in 36") != null);
        // The report button shows the uploaded scan in the image viewer.
        row.findViewById(R.id.bt_view_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment shown = dashboard.getSupportFragmentManager().findFragmentByTag("EnlargedImageViewDialogFragment");
        assertEquals(Screens.URL + "files/opg.png", shown.getArguments().getString("image_url"));
        row.findViewById(R.id.bt_call).performClick(); // Call dials the centre the row shows
        // The call helper answers with the number that was dialled.
        assertEquals("tel:8043333333", dialed(dashboard));
    }

    // ------------------------------------------------------------------ dental imaging request, in full

    @Test
    public void imagingRequestForANewPatientGoesToTheCentreOfferingBothServices() throws Exception {
        // Clears the server log so the two loads below are this form's.
        StubServer.LOG.clear();
        CommonOpenUpActivity add = open(CommonOpenUpFragmentType.ADD_DENTAL_IMAGING_REQUEST, null);
        until(() -> logged("/dentalImaging/service/") && logged("/dentalImaging/data/"));
        long settled = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > settled);
        // Saving with no patient is refused first.
        save(add);
        assertEquals("Please select patient or add new", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.bt_add_new_patient).performClick();
        EditText mobile = add.findViewById(R.id.edit_mobile_number), name = add.findViewById(R.id.autotv_patient_name);
        // A five-digit number fails the mobile check even with a name filled in.
        mobile.setText("98123");
        name.setText("Neha Joshi");
        save(add);
        assertEquals("Please enter valid mobile no or select existing patient", ShadowToast.getTextOfLatestToast());
        mobile.setText("9812345678");
        name.setText("Neha Joshi");
        // A 2D service is picked through the usual round trip.
        pickFor(add, add.findViewById(R.id.layout_2d_service), services -> {
            waitFor(services, "Orthopantomogram").performClick();
            services.findViewById(R.id.container_right_action).performClick();
        });
        // The 3D start is read by hand and its request code kept, so the result can go back under
        // it later.
        add.findViewById(R.id.layout_3d_service).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started3d = shadowOf(add).getNextStartedActivityForResult();
        CommonOpenUpActivity services = Robolectric.buildActivity(CommonOpenUpActivity.class, started3d.intent).setup().get();
        // Tapping CBCT opens a dialog asking for the quadrant, found as the latest dialog.
        waitFor(services, "CBCT Scan").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quadrant screen is started by the service screen, so that screen receives its
        // result.
        pickFor(services, ShadowDialog.getLatestDialog().findViewById(R.id.layout_quadrant), quadrants -> {
            ((View) waitFor(quadrants, "Lower left").getParent()).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // The service row shows the quadrant chosen.
        waitFor(services, "CBCT Scan (Lower left)");
        services.findViewById(R.id.container_right_action).performClick();
        // Robolectric pairs results with started screens by activity class alone, and the quadrant screen was one
        // more of this class: the service screen's result is handed back under the form's own request code
        shadowOf(add).callOnActivityResult(started3d.requestCode, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        // Idling lets the form apply both services before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The form shows the 2D service and the 3D quadrant.
        assertTrue(withText(add, "Orthopantomogram") != null && withText(add, "CBCT quadrant: Lower left") != null);
        ((EditText) add.findViewById(R.id.edit_clinical_notes)).setText("Impacted 38");
        // Saving now starts the centre choice; selecting a centre returns it to the form.
        pickFor(add, add.findViewById(R.id.container_right_action), centres -> {
            View centre = rowOf(waitFor(centres, "Clear Scan Imaging"));
            // The centre without CBCT is not offered for this request.
            assertEquals(null, withText(centres, "Dento Rays")); // it takes no CBCT
            centre.findViewById(R.id.bt_select).performClick();
        });
        // The form finishes once the request is sent.
        until(add::isFinishing);
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_IMAGING, null);
        until(() -> withText(dashboard, "Neha Joshi") != null);
        View row = rowOf(withText(dashboard, "Neha Joshi"));
        // The new referral's row shows its centre, the 2D service and the quadrant.
        assertTrue(withTextIn(row, "Clear Scan Imaging") != null && withTextIn(row, "Orthopantomogram") != null && withTextIn(row, "Lower left") != null);
    }

    /** Says yes to the call's confirmation, allows the phone permission, and answers the number the screen then dials. */
    private static String dialed(Activity screen) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmation's handler ask for the phone permission.
        shadowOf(Looper.getMainLooper()).idle();
        // The last permission request is answered as granted, by calling the screen's callback
        // directly.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Started intents are read in order; the dial is reached past any other intent started
        // first.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = shadowOf(screen).getNextStartedActivity(); // the permission's request before it
        // Answers the dial intent's data, such as "tel:" followed by the number.
        return dial.getDataString();
    }

    /** Waits until the screen shows the text, and answers its view. */
    private static View waitFor(Activity screen, String text) {
        // until throws InterruptedException, which a Consumer cannot throw, so it is rethrown as
        // an AssertionError.
        try {
            until(() -> withText(screen, text) != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The view is looked up again after the wait, as until returns nothing.
        return withText(screen, text);
    }

    /**
     * Climbs until the parent is a RecyclerView or AdapterView, giving the row root. The view has
     * to be inside such a list; above the window's root view the parent is no longer a View and
     * the cast fails.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // For a view that is itself a row, the same view comes back.
        return view;
    }

    // ------------------------------------------------------------------ finish a dental work with a rating

    @Test
    public void workTheLabFinishedIsClosedWithTheDoctorsRating() throws Exception {
        // The work is created on the server before the lab marks it finished.
        DentalLabRequest request = new DentalLabRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setDentalLabLocationId("dentalLab-1");
        request.setPatientName("Farah Khan");
        // The created work's id is needed for the status post below.
        DentalLabResponse work = (DentalLabResponse) web(() -> WebDataServiceImpl.getInstance(app).addEditDentalWorkPickup(DentalLabResponse.class, request, this, this)).getData();
        // the lab marks it finished through the status route its own app posts to
        Screens.send("POST", "dentalWork/status/", "{\"dentalLabPickupId\":\"" + work.getUniqueId() + "\",\"status\":\"FINISHED_LAB\"}");
        // Opens the dental works dashboard.
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.DENTAL_WORKS, null);
        androidx.viewpager.widget.ViewPager pager = dashboard.findViewById(R.id.viewpager_search);
        // The tabs can be switched only once the pager has its adapter.
        until(() -> pager.getAdapter() != null);
        // Page index 2 is the tab this finished work shows on.
        pager.setCurrentItem(2);
        until(() -> withText(dashboard, "Farah Khan") != null);
        View row = rowOf(withText(dashboard, "Farah Khan"));
        // The row shows the lab's status and the lab's name.
        assertTrue(withTextIn(row, "FINISHED LAB") != null && withTextIn(row, "Smile Dental Lab") != null);
        row.findViewById(R.id.bt_call).performClick(); // Call dials the work's lab
        // Call dials the number of the work's lab.
        assertEquals("tel:8045555555", dialed(dashboard));
        // Finish opens a dialog asking for a comment and a rating.
        row.findViewById(R.id.bt_work_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog finish = ShadowDialog.getLatestDialog();
        ((EditText) finish.findViewById(R.id.edit_comment)).setText("Good fit");
        ((android.widget.RatingBar) finish.findViewById(R.id.rating_star_dental_lab)).setRating(4);
        // Saving the dialog closes the work with the doctor's feedback.
        finish.findViewById(R.id.bt_save).performClick();
        // The row's status changes to finished work.
        until(() -> withText(dashboard, "FINISHED WORK") != null);
        View finished = rowOf(withText(dashboard, "FINISHED WORK"));
        // A closed work no longer offers Finish.
        assertTrue(!finished.findViewById(R.id.bt_work_finish).isShown());
        finished.findViewById(R.id.bt_view_more).performClick();
        // View more starts the work's details for a result, built here.
        CommonOpenUpActivity detail = openStartedForResult(dashboard);
        assertEquals("Good fit", ((TextView) detail.findViewById(R.id.tv_feedback_comment)).getText().toString());
        // The rating shows as a whole number.
        assertEquals("4", ((TextView) detail.findViewById(R.id.tv_feedback_rating)).getText().toString());
    }

    // ------------------------------------------------------------------ nutrition advice

    @Test
    public void nutritionAdviceNeedsAPatientThenShowsOnTheDashboardWithItsPlans() throws Exception {
        // Opens the nutrition request form with no extras.
        CommonOpenUpActivity add = open(CommonOpenUpFragmentType.ADD_NUTRITION_REQUEST, null);
        TextView planPicker = add.findViewById(R.id.tv_nutrition_plan);
        // The form's plans are loaded before the first save.
        until(planPicker::hasOnClickListeners);
        save(add);
        // Saving with no patient is refused with a toast.
        assertEquals("Please select patient or add new", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_mobile_number)).setText("9855555555");
        ((EditText) add.findViewById(R.id.autotv_patient_name)).setText("Lata Shah");
        // Called only to open the plan popup; its rows are not used.
        popupRows(planPicker);
        pick("Weight Loss");
        TextView subscriptionPicker = add.findViewById(R.id.tv_subscription_plan);
        // The subscription popup is ready only once the plan's subscriptions arrive.
        until(() -> shadowOf(subscriptionPicker).getOnClickListener() instanceof PopupWindow);
        popupRows(subscriptionPicker);
        pick("Three months");
        save(add);
        // The advice has reached the server before the dashboard opens.
        until(() -> logged("POST /nutrition/add/"));
        CommonOpenUpActivity dashboard = open(CommonOpenUpFragmentType.NUTRITION, null);
        until(() -> withText(dashboard, "Lata Shah") != null);
        // The dashboard row shows the plan and the subscription chosen.
        assertTrue(withText(dashboard, "Weight Loss") != null && withText(dashboard, "Three months") != null);
        // the month's analytics count today's referral
        ((androidx.viewpager.widget.ViewPager) dashboard.findViewById(R.id.viewpager_search)).setCurrentItem(1);
        // The analytics tab's total for the month counts this one referral.
        until(() -> "1".equals(((TextView) dashboard.findViewById(R.id.tv_total_count)).getText().toString()));
    }
}
