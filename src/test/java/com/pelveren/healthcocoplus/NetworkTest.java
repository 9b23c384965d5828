package com.pelveren.healthcocoplus;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PasswordHasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Web calls made by WebDataServiceImpl against the stub backend, and its offline branch. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends Screens.Web {
    private PelveRenApplication app;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        WebDataServiceImpl.mInstance = null;
        app = (PelveRenApplication) RuntimeEnvironment.getApplication();
    }

    /** The service keeps the application it was made with; later tests get their own. */
    @After
    public void tearDown() {
        WebDataServiceImpl.mInstance = null;
    }

    private void login(String password) throws Exception {
        User user = new User();
        user.setUsername("doctor@pelveren.test");
        user.setPassword(PasswordHasher.hash(password, Backend.SALT));
        WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, user, this, this);
        Backend.await(() -> answer != null || error != null);
    }

    @Test
    public void loginAnswersTheStoredDoctor() throws Exception {
        login("Doctor@123");
        assertNull(error);
        assertEquals(WebServiceType.LOGIN, answer.getWebServiceType());
        LoginResponse response = (LoginResponse) answer.getData();
        assertNotNull(response.getUser().getUniqueId());
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() throws Exception {
        login("wrong");
        assertNull(answer);
        assertNotNull(error);
    }

    @Test
    public void offlineCallAnswersLocallyWithoutSending() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WebDataServiceImpl.getInstance(app).loginUser(LoginResponse.class, new User(), this, this);
        assertFalse(answer.isUserOnline());
        assertEquals(app.getString(R.string.user_offline), ShadowToast.getTextOfLatestToast());
    }
}
