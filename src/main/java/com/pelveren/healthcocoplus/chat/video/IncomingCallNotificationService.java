/*
 * Posts the notification for an incoming video call and routes the user's answer. Each start
 * intent carries an action, a wrapped VideoCallInvite and a notification id, and onStartCommand
 * dispatches on the action to show, accept, reject or forward a cancel. Showing a call raises a
 * foreground notification on Android O and later, opens RoomActivity when the platform allows it,
 * and arms a 90-second missed-call timer. The timer lives in the shared handler and
 * timeoutRunnable fields, so accept and reject can disarm it. The notification's Accept and
 * Decline buttons start this same service again with ACTION_ACCEPT or ACTION_REJECT, which closes
 * the loop.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.SplashScreenActivity;
import com.pelveren.healthcocoplus.bean.VideoCallInvite;

import unnamed.CommonUtils;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;

public class IncomingCallNotificationService extends Service {

    public static final String TAG = IncomingCallNotificationService.class.getSimpleName();

    /**
     * Set only inside createVoiceChannel, so it is null until a channel has been created; the
     * other methods fetch their own NotificationManager into locals.
     */
    public NotificationManager notificationManager;
    /**
     * Both stay null until the first showIncomingCall, which replaces them for each new call;
     * cancelTimeout reads them to disarm whichever missed-call timer is pending.
     */
    public Handler handler;
    public Runnable timeoutRunnable;

    public IncomingCallNotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents,
        // and onStartCommand handles each one.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without an action falls straight through to the return and does nothing.
        String action = intent.getAction();
        if (action != null) {

            // The invite and id are read for every action, including ACTION_CANCEL_CALL, which
            // ignores them and forwards the whole intent; a missing id defaults to 0.
            VideoCallInvite incomingCallInvite = Parcels.unwrap(intent.getParcelableExtra("INCOMING_CALL_INVITE"));
            int callNotificationId = intent.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0);
            switch (action) {
                case "ACTION_INCOMING_CALL":
                    /*
                     * Handle the incoming call invite
                     */
                    showIncomingCall(incomingCallInvite, callNotificationId);
                    break;
                case "ACTION_ACCEPT":
                    /*
                     * Accept the call invite
                     */
                    acceptCall(incomingCallInvite, callNotificationId);
                    break;
                case "ACTION_REJECT":
                    /*
                     * Reject the call invite
                     */
                    rejectCall(incomingCallInvite);
                    break;
                case "ACTION_CANCEL_CALL":
                    /*
                     * Handle the cancelled call invite
                     */
                    broadcastCancel(intent);
                    break;
                default:
                    break;
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so an
        // unanswered call is not handled again without a fresh intent.
        return START_NOT_STICKY;
    }

    /**
     * Declining first drops the ringing notification and the foreground state, then reports the
     * call as cancelled, then disarms the 90-second timer so that no missed-call notice follows
     * the rejection.
     */
    public final void rejectCall(VideoCallInvite incomingCallInvite) {
        clearNotifications();
        // The cast requires the application context to be a PelveRenApplication.
        CommonUtils.sendBroadcast((PelveRenApplication) getApplicationContext(), "ACTION_CANCEL_CALL");
        cancelTimeout();
    }

    /**
     * True while any activity of the process is at least started, that is, visible;
     * ProcessLifecycleOwner tracks all the process's activities as one lifecycle.
     */
    public final boolean isAppInForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * An app already in the foreground gets IMPORTANCE_LOW, which selects the low-importance
     * channel so no heads-up banner covers the open app. An app in the background gets
     * IMPORTANCE_HIGH so the call can pop up or go full screen. The notification id doubles as the
     * foreground id, so stopForeground(true) in clearNotifications removes it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void startForegroundCall(VideoCallInvite incomingCallInvite, int callNotificationId) {
        if (isAppInForeground()) {
            int callNotificationImportance = NotificationManager.IMPORTANCE_LOW;
            Notification notification = buildIncomingCallNotification(incomingCallInvite, callNotificationId, callNotificationImportance);
            startForeground(callNotificationId, notification);
        } else {
            int callNotificationImportance = NotificationManager.IMPORTANCE_HIGH;
            Notification notification = buildIncomingCallNotification(incomingCallInvite, callNotificationId, callNotificationImportance);
            startForeground(callNotificationId, notification);
        }
    }

    /**
     * Below Android O no notification is posted here, and the user sees the call only if
     * launchRoomActivity starts RoomActivity.
     */
    public final void showIncomingCall(final VideoCallInvite incomingCallInvite, int callNotificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundCall(incomingCallInvite, callNotificationId);
        }
        launchRoomActivity(incomingCallInvite, callNotificationId);
        // Treat the call as missed if it is still unanswered after the timeout
        cancelTimeout();
        // A Handler built with no arguments uses the current thread's looper; onStartCommand runs
        // on the main thread, so the timeout runs there too.
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                missCall(IncomingCallNotificationService.this, incomingCallInvite);
            }
        };
        // 90000 ms is 90 seconds after the invite is shown.
        handler.postDelayed(timeoutRunnable, 90000);
    }

    /**
     * From Android 10 the platform blocks activity starts from the background, so nothing is
     * launched then, and the notification's full-screen intent becomes the way into RoomActivity.
     * NEW_TASK is required to start an activity from a service context, and SINGLE_TOP hands the
     * intent to a RoomActivity already on top instead of stacking another.
     */
    public final void launchRoomActivity(VideoCallInvite incomingCallInvite, int callNotificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAppInForeground()) {
        } else {
            Intent intent = new Intent(this, RoomActivity.class);
            intent.setAction("ACTION_INCOMING_CALL");
            intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", callNotificationId);
            intent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(incomingCallInvite));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The received intent is sent again unchanged through LocalBroadcastManager, so only receivers
     * in this process see it, with its original action and extras.
     */
    public final void broadcastCancel(Intent intent) {
        clearNotifications();
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * stopForeground(true) ends the foreground state and removes its notification; cancelAll then
     * removes every notification this app has posted, including an earlier missed-call notice.
     */
    public final void clearNotifications() {
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Notifications are cleared before RoomActivity opens so that the ringing stops. The activity
     * receives ACTION_ACCEPT with the same invite and id, and the missed-call timer is disarmed
     * last.
     */
    public final void acceptCall(VideoCallInvite incomingCallInvite, int callNotificationId) {
        clearNotifications();
        Intent incomingCallIntent = new Intent(this, RoomActivity.class);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomingCallIntent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(incomingCallInvite));
        incomingCallIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", callNotificationId);
        incomingCallIntent.setAction("ACTION_ACCEPT");
        startActivity(incomingCallIntent);
        cancelTimeout();
    }

    /**
     * Tapping the notification opens RoomActivity with ACTION_INCOMING_CALL_NOTIFICATION. Using
     * callNotificationId as the request code keeps calls with different ids in separate
     * PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
     */
    public final Notification buildIncomingCallNotification(VideoCallInvite incomingCallInvite, int callNotificationId, int importance) {
        Intent intent = new Intent(this, RoomActivity.class);
        intent.setAction("ACTION_INCOMING_CALL_NOTIFICATION");
        intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", callNotificationId);
        intent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(incomingCallInvite));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, callNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bundle extras = new Bundle();
        extras.putString("CALL_SID", "mslscvllashv4656");
        // From Android O every notification needs a channel, so the text, tap intent and extras go
        // to buildCallNotification with the channel chosen by importance; older versions build a
        // compat notification with no action buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return buildCallNotification(incomingCallInvite.getPatientName() + " is calling.", pendingIntent, extras, incomingCallInvite, callNotificationId, createVoiceChannel(importance));
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setContentText(incomingCallInvite.getPatientName() + " is calling.");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setExtras(extras);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setGroup("test_app_notification");
            notificationBuilder.setColor(Color.rgb(214, 10, 37));
            return notificationBuilder.build();
        }
    }

    /**
     * Any importance other than IMPORTANCE_LOW yields the high-importance channel. Android keeps a
     * channel's importance and sound as first created and ignores changes on later
     * createNotificationChannel calls with the same id, which is why low and high importance need
     * two channel ids. Both channels play the default ringtone with instant-communication usage.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final String createVoiceChannel(int importance) {
        String notificationChannel = "notification-channel-high-importance";
        NotificationChannel notificationChannelInstance = new NotificationChannel("notification-channel-high-importance",
                "Primary Voice Channel", NotificationManager.IMPORTANCE_HIGH);
        if (importance == NotificationManager.IMPORTANCE_LOW) {
            notificationChannelInstance =
                    new NotificationChannel("notification-channel-low-importance",
                            "Primary Voice Channel",
                            NotificationManager.IMPORTANCE_LOW);
            notificationChannel = "notification-channel-low-importance";
        }
        notificationChannelInstance.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());

        notificationChannelInstance.setLightColor(Color.GREEN);
        notificationChannelInstance.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannelInstance);

        return notificationChannel;
    }

    /**
     * Decline and Accept both start this service with request code 0. PendingIntents whose actions
     * differ are kept apart, so neither replaces the other, and FLAG_UPDATE_CURRENT puts the
     * newest invite and id into each. CATEGORY_CALL together with the full-screen intent lets the
     * system present the call over the lock screen or other apps.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final Notification buildCallNotification(String text, PendingIntent pendingIntent,
                                                    Bundle extras,
                                                    VideoCallInvite incomingCallInvite,
                                                    int notificationId,
                                                    String channelId) {
        // Intent to reject the incoming call
        Intent cancelIntent = new Intent(getApplicationContext(), IncomingCallNotificationService.class);
        cancelIntent.setAction("ACTION_REJECT");
        cancelIntent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(incomingCallInvite));
        cancelIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
        PendingIntent pendingCancelIntent = PendingIntent.getService(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Intent to accept the incoming call
        Intent acceptIntent = new Intent(getApplicationContext(), IncomingCallNotificationService.class);
        acceptIntent.setAction("ACTION_ACCEPT");
        acceptIntent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(incomingCallInvite));
        acceptIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
        PendingIntent pendingAcceptIntent = PendingIntent.getService(getApplicationContext(), 0, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(getApplicationContext(), channelId).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .setExtras(extras)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                .setAutoCancel(true)
                .addAction(android.R.drawable.ic_menu_delete, getString(R.string.decline), pendingCancelIntent)
                .addAction(android.R.drawable.ic_menu_call, getString(R.string.accept), pendingAcceptIntent).setFullScreenIntent(pendingIntent, true)
                .build();
    }

    /**
     * Does nothing before the first showIncomingCall, while handler is still null; removing a
     * runnable that already ran or was never posted has no effect.
     */
    public final void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Static bridge that the timeout runnable calls with the service instance captured when the
     * timer was armed.
     */
    public static void missCall(IncomingCallNotificationService service, VideoCallInvite incomingCallInvite) {
        service.handleMissedCall(incomingCallInvite);
    }

    public final void handleMissedCall(VideoCallInvite incomingCallInvite) {
        // The cancel is handled like ACTION_CANCEL_CALL before the missed-call notice is posted,
        // so it clears notifications and forwards the intent like a cancelled call.
        Intent intent = new Intent(this, IncomingCallNotificationService.class);
        intent.setAction("ACTION_CANCEL_CALL");
        // The invite goes under CANCELLED_CALL_INVITE rather than INCOMING_CALL_INVITE, so
        // receivers of this cancel must read that key.
        intent.putExtra("CANCELLED_CALL_INVITE", Parcels.wrap(incomingCallInvite));
        broadcastCancel(intent);
        // The notice is posted after broadcastCancel because broadcastCancel's cancelAll would
        // otherwise remove it at once.
        showMissedCallNotification(incomingCallInvite);
    }

    /**
     * Uses its own high-importance channel with red lights and vibration. The pattern {0, 1000,
     * 500, 1000} waits 0 ms, vibrates 1 s, pauses 0.5 s, then vibrates 1 s. Tapping opens
     * SplashScreenActivity in a fresh task, since CLEAR_TASK with NEW_TASK wipes the existing one.
     */
    public final void showMissedCallNotification(VideoCallInvite incomingCallInvite) {
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_id_01",
                    "My Notifications", importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setDescription("Missed Call Details");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationCompat.Builder
                builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_id_01");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        builder.setAutoCancel(true);
        // -1 sets every default bit, the value of DEFAULT_ALL, meaning default sound, vibration
        // and lights. Priority 2 is PRIORITY_MAX, and "msg" is the value of CATEGORY_MESSAGE.
        builder.setDefaults(-1);
        builder.setCategory("msg");
        builder.setOnlyAlertOnce(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setTicker("Video Call");
        builder.setPriority(2);
        builder.setContentTitle("Missed Call");
        builder.setContentText("Missed Video Call From " + incomingCallInvite.getPatientName());
        builder.setFullScreenIntent(pendingIntent, true);
        builder.setContentInfo("Info");
        notification = builder.build();
        // The fixed id 1 makes a later missed call replace the earlier notice instead of adding
        // another.
        notificationManager.notify(1, notification);
    }
}
