package com.pelveren.healthcocoplus;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import unnamed.PasswordHasher;

import static com.pelveren.healthcocoplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Area G, analytics: the numbers the backend computes from stored records, shown by the home menu's analytics screen. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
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
        // the doctor, its profile and its clinic as LoginFragment, the initial sync and the home menu store them
        User user = new User();
        user.setUsername("doctor@pelveren.test");
        user.setPassword(PasswordHasher.hash("Doctor@123", Backend.SALT));
        LoginResponse login = (LoginResponse) web(() -> WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this)).getData();
        store.addDoctor(login);
        doctor = login.getUser();
        DoctorProfile profile = (DoctorProfile) web(() -> WebDataServiceImpl.getInstance(app).getDoctorProfile(DoctorProfile.class,
                doctor.getUniqueId(), doctor.getUniqueId(), null, this, this)).getData();
        store.addDoctorProfile(profile);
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

    private void registerPatient(String name) throws InterruptedException {
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setDoctorId(doctor.getUniqueId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocalPatientName(name);
        request.setFirstName(name);
        request.setMobileNumber("9" + (100000000 + new Random().nextInt(899999999)));
        web(() -> WebDataServiceImpl.getInstance(app).registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this));
    }

    /** Taps a header selector and picks the row of its list that shows the text. */
    private static void choose(View selector, String text) {
        selector.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = popup.findViewById(R.id.lv_popup_options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static String shown(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    // ------------------------------------------------------------------ G1

    @Test
    public void patientNumbersFollowTheStoredPatientsAndThePeriod() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the menu's Analytics entry: the switch happens once the drawer has closed
        home.navigateToFragment(FragmentType.ANALYTICS);
        home.onDrawerClosed(home.findViewById(R.id.layout_left_drawer));
        until(() -> !shown(home, R.id.tv_new_patient_added).isEmpty());
        long before = Long.parseLong(shown(home, R.id.tv_new_patient_added).trim());
        long totalBefore = Long.parseLong(shown(home, R.id.tv_total_count).trim());

        registerPatient("Anita Desai");
        registerPatient("Rhea Kapoor");
        choose(home.findViewById(R.id.tv_time_period), "Today");
        until(() -> shown(home, R.id.tv_new_patient_added).trim().equals(String.valueOf(before + 2)));
        assertEquals(String.valueOf(totalBefore + 2), shown(home, R.id.tv_total_count).trim());

        // nobody was added yesterday; the clinic's total does not depend on the period
        choose(home.findViewById(R.id.tv_time_period), "Yesterday");
        until(() -> shown(home, R.id.tv_new_patient_added).trim().equals("0"));
        assertEquals(String.valueOf(totalBefore + 2), shown(home, R.id.tv_total_count).trim());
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
