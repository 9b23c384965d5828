package com.pelveren.healthcocoplus;

import android.app.Activity;
import android.content.Intent;

import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Area A jobs: start and sign-in, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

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
}
