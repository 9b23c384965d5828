/*
 * Handles Firebase push-token refreshes: each new token is registered with the app's server and
 * also handed to Freshchat. registerPushToken builds a doctor registration request and writes it
 * to the local store before WebDataServiceImpl is told to send. The request holds the device
 * identifier with the app type appended, the Android device type and the doctor role. The Volley
 * listener callbacks are empty, so no response or error is acted on here.
 */
package com.pelveren.healthcocoplus;

import android.os.Handler;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import com.android.volley.Response;

public class PelverenInstanceIDListenerService extends FirebaseMessagingService implements GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {

    public PelverenInstanceIDListenerService() {
        super();
        new Handler();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String token = s;

        registerPushToken(token);
        // Freshchat gets the same token so that its pushes reach this device.
        Freshchat.getInstance(getApplicationContext()).setPushRegistrationToken(s);
    }

    /**
     * Without a stored login, or with a login that has no user, the request goes out with no user
     * ids.
     */
    public final void registerPushToken(String token) {
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getDoctor();
        GCMRequest request = new GCMRequest();
        request.setDeviceId(CommonUtils.getDeviceIdentifier(this) + AppType.PELVEREN_PLUS);
        request.setPushToken(token);
        request.setDeviceType(DeviceType.ANDROID);
        request.setRole(RoleType.DOCTOR);
        if (loginResponse != null && loginResponse.getUser() != null) {
            ArrayList<String> userList = new ArrayList<>();
            userList.add(loginResponse.getUser().getUniqueId());
            request.setUserIds(userList);
        }

        // The request is given only to the local store; sendGcmRegistrationId receives just a
        // boolean, not the request itself.
        LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).addGCMRequest(request);
        WebDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).sendGcmRegistrationId(true);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {

    }
}
