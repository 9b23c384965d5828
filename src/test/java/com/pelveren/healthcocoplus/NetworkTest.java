/*
 * Checks that `loginUser` on `WebDataServiceImpl`, with no active network, answers through this
 * test, which is passed as both listeners. The response is marked not online and the user_offline
 * toast is shown. The service's static instance is cleared before and after each test, so each
 * test builds a service around its own application.
 */
package com.pelveren.healthcocoplus;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** WebDataServiceImpl's offline branch: a call answers locally and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends Screens.Web {
    private PelveRenApplication app;

    @Before
    public void setUp() {
        // Cleared so that `getInstance` below builds the service with this test's application.
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
    }

    /** The service keeps the application it was made with; later tests get their own. */
    @After
    public void tearDown() {
        WebDataServiceImpl.mInstance = null;
    }

    @Test
    public void offlineCallAnswersLocallyWithoutSending() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the service takes its offline branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, new User(), this, this);
        // `answer` is filled in through the callback from the inherited base.
        assertFalse(answer.isUserOnline());
        assertEquals(app.getString(R.string.user_offline), ShadowToast.getTextOfLatestToast());
    }
}
