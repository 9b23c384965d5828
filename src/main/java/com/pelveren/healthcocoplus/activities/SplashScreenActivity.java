/*
 * Launch screen that decides where the app goes next. onCreate keeps any notification payload, and
 * onStart records the screen size, starts routing and initialises the chat SDK. With version
 * checking enabled, checkAppVersion updates the stored version code and may send a version-check
 * request, whose onResponse or onErrorResponse either routes on or shows an update dialog.
 * Otherwise routeToNextScreen runs after a 2-second delay, which onStop cancels. routeToNextScreen
 * opens HomeActivity with the payload when a stored doctor with a non-empty user unique id exists,
 * and the login screen otherwise; both paths finish this activity.
 */
package com.pelveren.healthcocoplus.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Display;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VersionCheckRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.VersionCheckType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import unnamed.DisplayConstants;
import com.android.volley.Response;

public class SplashScreenActivity extends BaseDoctorActivity implements GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean> {

    /**
     * Set only on the delayed path; onStop uses it with splashRunnable to cancel a route that is
     * still pending.
     */
    public Handler handler;
    public Runnable splashRunnable;
    /**
     * Taken from the launching intent, replaced by onNewIntent, and forwarded to HomeActivity.
     */
    public String notificationResponse;

    /**
     * Refreshes the stored version first so the value read back reflects this install.
     */
    public final void checkAppVersion() {
        updateStoredVersion();
        String appVersion = CommonUtils.getStoredAppVersion(this);
        // When no version is stored, no request is sent from here.
        if (!CommonUtils.isEmpty(appVersion)) {
            // The regex escapes the dot so it splits on literal periods, e.g. "2.5.1" becomes
            // {"2", "5", "1"}, which is sent as the request's version parts.
            String[] splitDots = appVersion.split("\\.");
            AppLogger.log(BaseDoctorActivity.TAG, "parts size " + splitDots.length);
            CommonUtils.resetSessionState(this);
            if (AppConstants.isVersionCheckEnabled) {
                // This activity receives both callbacks. The outcome is handled in onResponse or
                // onErrorResponse.
                WebDataServiceImpl.getInstance(pelveRenApp).checkVersion(Integer.class,
                        new VersionCheckRequest(AppType.PELVEREN_PLUS, DeviceType.ANDROID, splitDots), this, this);
            }
        }
    }

    public final void openAfterSplash() {
        // Runs before either branch, so the session state is reset whether or not a version check
        // follows.
        CommonUtils.resetSessionState(this);
        // check app version
        if (AppConstants.isVersionCheckEnabled) {
            checkAppVersion();
        } else {
            handler = new Handler();
            splashRunnable = new Runnable() {
                @Override
                public void run() {
                    routeToNextScreen();
                }
            };
            // The 2000 ms delay keeps the splash on screen when no version check is made.
            handler.postDelayed(splashRunnable, 2000L);
        }
    }

    public final void initFreshchat() {
        FreshchatConfig fConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        fConfig.setCameraCaptureEnabled(true);
        fConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(fConfig);
    }

    public final void storeScreenSize() {
        CommonUtils.configureWindow(SplashScreenActivity.this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the display's width and height in pixels, which are kept in
        // static DisplayConstants fields.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        DisplayConstants.screenWidth = width;
        DisplayConstants.screenHeight = height;
    }

    public final void openHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Null when the splash was started without a payload; the extra is still put and simply
        // carries null.
        intent.putExtra("notificationResponse", notificationResponse);
        startActivity(intent);
        finish();
    }

    public void openLoginActivity() {
        Intent intent = new Intent(this, CommonOpenUpActivity.class);
        // The login screen is chosen by ordinal under "fragmentName", the key the host activities
        // in this package read with getIntExtra.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.LOGIN_SIGN_UP.ordinal());
        startActivity(intent);
        finish();
    }

    public void routeToNextScreen() {
        LoginResponse doctor = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctor();
        // Checks run left to right, so a missing doctor or user short-circuits before getUniqueId
        // is called.
        if (doctor != null && doctor.getUser() != null && !CommonUtils.isEmpty(doctor.getUser().getUniqueId())) {
            openHomeActivity();
        } else {
            // Reached only when no logged-in doctor is found.
            sendPendingGcmRequest();
            openLoginActivity();
        }
    }

    public final void updateStoredVersion() {
        try {
            int storedVersionCode = CommonUtils.getStoredVersionCode(this);
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentVersionCode = pInfo.versionCode;
            // The stored code is only ever raised, e.g. stored 12 and installed 14 stores 14,
            // while stored 14 and installed 14 leaves it unchanged.
            if (storedVersionCode < currentVersionCode) {
                CommonUtils.storeAppVersion(this, currentVersionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        notificationResponse = getIntent().getStringExtra("notificationResponse");
        setTranslucentStatusBar(true);
    }

    @Override
    public void onStart() {
        // onStart runs each time the activity becomes visible, so coming back to the splash
        // repeats the size capture and the routing.
        super.onStart();
        storeScreenSize();
        openAfterSplash();
        initFreshchat();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        super.onErrorResponse(volleyResponseBean, errorMessage);
        // A failed version check still moves on, so a network error does not leave the user on the
        // splash.
        routeToNextScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pending delayed route from opening the next screen after the splash is no longer
        // visible; handler is null on the version-check path.
        if (handler != null && splashRunnable != null) {
            handler.removeCallbacks(splashRunnable);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest payload when this instance receives a new intent, so a later
        // routeToNextScreen forwards it.
        notificationResponse = intent.getStringExtra("notificationResponse");
    }

    public final void showVersionDialog(final VersionCheckType versionCheckType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(versionCheckType.getTitleId());
        builder.setMessage(versionCheckType.getMessageId());
        // The dialog can't be dismissed with back or an outside touch, so the user has to press a
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton(versionCheckType.getPositiveButtonTextId(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore();
            }
        });
        // A zero text id means this type has no second button, and then only the store option is
        // offered.
        if (versionCheckType.getNegativeButtonTextId() != 0) {
            builder.setNegativeButton(versionCheckType.getNegativeButtonTextId(),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (versionCheckType) {
                                case MAJOR:
                                case MINOR:
                                    // For MAJOR or MINOR, the negative button ends the whole
                                    // process instead of continuing into the app.
                                    Process.killProcess(Process.myPid());
                                    System.exit(0);
                                    break;
                                case PATCH:
                                    // For PATCH, the user can skip the update and continue with
                                    // normal routing.
                                    routeToNextScreen();
                                    break;
                            }
                        }
                    });
        }
        builder.create();
        builder.show();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            // Responses for other web service types are ignored here.
            switch (volleyResponseBean.getWebServiceType()) {
                case VERSION_CONTROL_CHECK:
                    if (volleyResponseBean.getData() != null) {
                        Integer versionFlag = CommonUtils.parseVersionFlag(volleyResponseBean.getData());
                        // Both the MAJOR and the MINOR flag show the MAJOR dialog, so its buttons
                        // and texts apply to both.
                        if (versionFlag == VersionCheckType.MAJOR.getVersionFlag() || versionFlag == VersionCheckType.MINOR
                                .getVersionFlag()) {
                            showVersionDialog(VersionCheckType.MAJOR);
                        } else if (versionFlag == VersionCheckType.PATCH.getVersionFlag()) {
                            showVersionDialog(VersionCheckType.PATCH);
                        } else {
                            // Any other flag value routes straight on without a dialog.
                            routeToNextScreen();
                        }
                    } else {
                        // A response without data is treated like no update being needed.
                        routeToNextScreen();
                    }
            }
        }
    }
}
