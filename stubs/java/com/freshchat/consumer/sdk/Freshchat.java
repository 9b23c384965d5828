/*
 * Every user field is read from and written to the one SharedPreferences file named by PREFS, so
 * each getUser call builds a new copy from that file.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.UUID;

/**
 * Stands in for the Freshchat support-chat SDK (com.freshchat.consumer.sdk, not served on Maven
 * Central), with the members the app calls. It keeps the chat user on the device: identifying a
 * user gives it a restore id (a new one unless one is passed), and resetting forgets the user.
 * There is no chat service behind it, so the conversation screen only says so.
 */
public class Freshchat {
    public static final String TAG = "Freshchat";
    public static final String PREFS = "freshchat_user";
    private static Freshchat instance;
    public final SharedPreferences preferences;
    public FreshchatConfig config;
    public String pushToken;

    private Freshchat(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        FreshchatUser user = new FreshchatUser();
        user.externalId = preferences.getString("externalId", null);
        user.restoreId = preferences.getString("restoreId", null);
        user.firstName = preferences.getString("firstName", null);
        user.lastName = preferences.getString("lastName", null);
        user.email = preferences.getString("email", null);
        user.phoneCountryCode = preferences.getString("phoneCountryCode", null);
        user.phone = preferences.getString("phone", null);
        return user;
    }

    public Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (user == null) {
            throw new MethodNotAllowedException("user is null");
        }
        preferences.edit().putString("firstName", user.firstName).putString("lastName", user.lastName)
                .putString("email", user.email).putString("phoneCountryCode", user.phoneCountryCode)
                .putString("phone", user.phone).apply();
        return this;
    }

    public Freshchat identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        if (externalId == null || externalId.trim().isEmpty()) {
            throw new MethodNotAllowedException("externalId is blank");
        }
        String current = preferences.getString("externalId", null);
        if (restoreId == null || restoreId.trim().isEmpty()) {
            restoreId = externalId.equals(current) ? preferences.getString("restoreId", null) : null;
        }
        if (restoreId == null) {
            // The SDK gets the restore id from its servers later and announces it by broadcast.
            // Here a random UUID is made on the spot and can be read through getUser at once.
            restoreId = UUID.randomUUID().toString();
        }
        preferences.edit().putString("externalId", externalId).putString("restoreId", restoreId).apply();
        return this;
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public static void resetUser(Context context) {
        getInstance(context).preferences.edit().clear().apply();
    }

    public static void showConversations(Context context) {
        context.startActivity(new Intent(context, ConversationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A chat push carries "source" = "freshchat" in its data. */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return remoteMessage != null && "freshchat".equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        // Only logs the push data, where the SDK would show the chat notification.
        Log.i(TAG, "Chat push received: " + remoteMessage.getData());
    }
}
