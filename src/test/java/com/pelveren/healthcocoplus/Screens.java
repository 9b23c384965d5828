package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.activities.InitialSyncActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.robolectric.Robolectric;

import unnamed.CommonUtils;
import unnamed.PasswordHasher;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens the way the app starts them, and logs in through LoginFragment. */
public final class Screens {
    public static final String URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates and shows an activity as the system would for the intent; closeAll() ends it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Recreates a screen start() opened as the system does on a rotation (fragments come back through their empty constructors); answers the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) if (controller.get() == activity) return (T) controller.recreate().get();
        throw new IllegalStateException("not opened through start()");
    }

    /** Ends the test's screens, so their receivers and tasks don't act in the next test. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app
            }
        }
        started.clear();
    }

    /** CommonOpenUpActivity showing the given screen, with extras put as the callers put them. */
    public static CommonOpenUpActivity open(CommonOpenUpFragmentType type, Intent extras) {
        Intent intent = extras != null ? extras : new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", type.ordinal());
        return start(CommonOpenUpActivity.class, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in on the LoginFragment screen and waits until the doctor is stored; returns the screen. */
    public static Activity login(String password) throws Exception {
        Backend.start();
        WebDataServiceImpl.mInstance = null;
        // on the app's route the splash's version check has set the network flags before login shows
        CommonUtils.checkAppState(RuntimeEnvironment.getApplication());
        Activity login = open(CommonOpenUpFragmentType.LOGIN, null);
        type(login, R.id.edit_username, "doctor@pelveren.test");
        type(login, R.id.edit_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    public static LoginResponse loggedIn() throws Exception {
        Activity login = login("Doctor@123");
        Backend.await(() -> doctor() != null);
        return doctor();
    }

    /**
     * The app's route after login: HomeActivity as LoginFragment starts it, then the initial sync it
     * opens; answers home once the sync has finished (home then sets itself up).
     */
    public static HomeActivity home() throws Exception {
        Activity login = login("Doctor@123");
        Backend.await(() -> doctor() != null);
        HomeActivity home = start(HomeActivity.class, nextStarted(login));
        Activity sync = start(InitialSyncActivity.class, nextStarted(home));
        Backend.await(sync::isFinishing);
        Backend.await(() -> doctor().getUser().getForeignLocationId() != null);
        return home;
    }

    public static LoginResponse doctor() {
        return LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getDoctor();
    }

    /** Waits for the condition while the main looper's clock moves on in small steps. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The first shown view whose text is the given text, or null. */
    public static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        return null;
    }

    /** Taps the row of a list that shows the text (a row that takes its own clicks gets the tap itself). */
    public static void clickRow(Activity activity, String text) {
        View view = withText(activity, text);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else view.performClick();
    }

    public static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    public static String text(View screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the stub backend's log has a line holding the text. */
    public static boolean logged(String line) {
        synchronized (StubServer.LOG) {
            for (String l : StubServer.LOG) if (l.contains(line)) return true;
        }
        return false;
    }

    /** The CommonOpenUpActivity screen the activity started last, as the system would start it. */
    public static CommonOpenUpActivity openStarted(Activity from) {
        return Robolectric.buildActivity(CommonOpenUpActivity.class, nextStarted(from)).setup().get();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /** Taps the field, then the row of the list dialog it opens whose text is the given one. */
    public static void pick(Activity a, int field, String text) throws Exception {
        click(a, field);
        ListView[] list = new ListView[1];
        until(() -> (list[0] = shownList(a)) != null);
        for (int i = 0; i < list[0].getCount(); i++) {
            View row = list[0].getAdapter().getView(i, null, list[0]);
            if (((TextView) row).getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static ListView shownList(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof CommonListDialogFragment && ((CommonListDialogFragment) f).getDialog() != null) {
                ListView list = ((CommonListDialogFragment) f).getDialog().findViewById(R.id.lv_list);
                if (list != null && list.getCount() > 0) return list;
            }
        return null;
    }

    /** Types into a suggestion field as on a device (its window shown and focused), then taps the drop-down row showing that text. */
    public static void pickSuggestion(Activity activity, int field, String typed, String row) throws InterruptedException {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AutoCompleteTextView view = activity.findViewById(field);
        until(() -> view.getAdapter() != null);
        view.requestFocus();
        view.setText(typed);
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            found.clear();
            if (view.isPopupShowing()) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewsWithText(found, row, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View rowView = found.get(0);
        while (!(rowView.getParent() instanceof AdapterView)) rowView = (View) rowView.getParent();
        AdapterView<?> list = (AdapterView<?>) rowView.getParent();
        int position = list.getPositionForView(rowView);
        list.performItemClick(rowView, position, list.getItemIdAtPosition(position));
    }

    /** Sends a JSON body straight to the stub backend (test data set-up); answers the reply's body. */
    public static String send(String method, String path, String json) throws Exception {
        Backend.start();
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets the seeded clinic's package as the vendor does when the clinic buys a plan (the stub backend answers FREE until then). */
    public static void clinicPackage(String packageType) throws Exception {
        send("POST", "vendor/package/location-1/" + packageType, null);
    }

    /** A test's listener of the app's web calls: web(call) makes one and answers the backend's reply. */
    public static class Web implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
        protected VolleyResponseBean answer;
        protected String error;
        protected User doctor;

        protected VolleyResponseBean web(Runnable call) throws InterruptedException {
            answer = null;
            error = null;
            call.run();
            Backend.await(() -> answer != null && !answer.isDataFromLocal() || error != null);
            assertEquals(null, error);
            return answer;
        }

        /** The doctor, its profile and its clinic as LoginFragment, the initial sync and the home menu store them. */
        protected void logIn() throws Exception {
            PelveRenApplication app = (PelveRenApplication) RuntimeEnvironment.getApplication();
            LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(app);
            User user = new User();
            user.setUsername("doctor@pelveren.test");
            user.setPassword(PasswordHasher.hash("Doctor@123", Backend.SALT));
            LoginResponse login = (LoginResponse) web(() -> WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this)).getData();
            store.addDoctor(login);
            String id = login.getUser().getUniqueId();
            DoctorProfile profile = (DoctorProfile) web(() -> WebDataServiceImpl.getInstance(app).getDoctorProfile(DoctorProfile.class,
                    id, id, null, this, this)).getData();
            store.addDoctorProfile(profile);
            // the clinic the home menu selects first
            store.updatedSelectedLocationDetails(id, profile.getClinicProfile().get(0));
            doctor = store.getDoctor().getUser();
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
}
