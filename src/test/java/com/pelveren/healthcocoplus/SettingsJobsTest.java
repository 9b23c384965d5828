package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FragmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area F: settings, profile and clinic, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The home screen, logged in and synced, after the menu entry was chosen and the drawer closed. */
    private static HomeActivity home(FragmentType entry) throws Exception {
        HomeActivity home = Screens.home();
        home.navigateToFragment(entry);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        return home;
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        return null;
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

    private static CommonOpenUpActivity openStarted(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CommonOpenUpActivity.class, started).setup().get();
    }

    /** F1, F2: the menu's profile shows the backend's doctor; its edit button opens the profile details form. */
    @Test
    public void doctorProfileShowsTheDoctor() throws Exception {
        HomeActivity home = home(FragmentType.PROFILE);
        until(() -> text(home, R.id.tv_doctor_name).contains("Asha"));
        assertTrue(text(home, R.id.tv_specialities).contains("Gynecologist"));
        home.findViewById(R.id.bt_edit_profile).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_DETAILS.ordinal(), edit.getIntExtra("fragmentName", -1));
    }

    /** F16: the subscription page shows the clinic's ADVANCE package and asks for feedback, not an upgrade. */
    @Test
    public void subscriptionShowsThePackage() throws Exception {
        HomeActivity home = home(FragmentType.SUBSCRIPTION);
        until(() -> home.findViewById(R.id.tv_package_type) != null);
        assertEquals(AccountPackageType.ADVANCE.getValue(), text(home, R.id.tv_package_type));
        assertEquals(str(R.string.text_contact_for_feedback), text(home, R.id.tv_msg));
        assertFalse(home.findViewById(R.id.layout_upgrade).isShown());
    }

    /** F8, F17: the settings hub lists its items; About us opens the about page with the app's version. */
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
    /** F9: the settings Groups list adds a named group on the server; an empty name is refused. */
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
    /** F13: the settings Sync screen downloads master data again: a group added elsewhere reaches the local store. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void syncDownloadsMasterDataAgain() throws Exception {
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
    /** F15: the consultation fees form refuses a ticked video consultation without a fee and saves a fee on the server. */
    @Test
    public void consultationFeesSaved() throws Exception {
        Screens.home();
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
    }
}
