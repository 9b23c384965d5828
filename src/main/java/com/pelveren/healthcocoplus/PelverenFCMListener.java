/*
 * Receives Firebase Cloud Messaging pushes and turns them into in-app refresh broadcasts,
 * incoming-call service starts or system notifications. onMessageReceived sends payloads that
 * carry a "message" JSON string to handleNotificationResponse. That method parses the JSON with
 * Gson and fires refresh broadcasts for its type. Video-call types go through
 * handleVideoCallResponse to startIncomingCallService, and most other types then post a
 * notification that opens the splash screen. Any other payload is treated as a Twilio chat
 * notification: handleChatNotification merges it into the locally stored unread entry for its
 * channel, then re-posts one inbox-style notification per stored channel plus one group summary.
 * Freshchat payloads are also forwarded to the Freshchat SDK.
 */
package com.pelveren.healthcocoplus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pelveren.healthcocoplus.activities.SplashScreenActivity;
import com.pelveren.healthcocoplus.bean.NotificationResponse;
import com.pelveren.healthcocoplus.bean.VideoCallInvite;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.UnreadNotification;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.chat.messaging.MessageActivity;
import com.pelveren.healthcocoplus.chat.video.IncomingCallNotificationService;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.twilio.chat.ChatClient;
import com.twilio.chat.NotificationPayload;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import org.parceler.Parcels;

/**
 * Extends FirebaseMessagingService, which delivers onMessageReceived off the main thread, so the
 * blocking image download in handleNotificationResponse runs there too.
 */
public class PelverenFCMListener extends FirebaseMessagingService {
    /**
     * Data-payload key whose value, when present, is a JSON NotificationResponse; if it is absent,
     * the message goes down the chat path.
     */
    public String messageKey = "message";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        // Raw data payload of string keys and values; on the chat path the whole map is wrapped
        // for the Twilio SDK.
        Map data = remoteMessage.getData();
        AppLogger.log(PelverenFCMListener.class.getSimpleName(), "FCM: " + data);

        // Any non-null value under messageKey selects the server-notification path; everything
        // else, Freshchat payloads included, is first tried as a chat payload.
        if(data.get(messageKey) != null) {
            AppLogger.log(PelverenFCMListener.class.getSimpleName(), "From: " + remoteMessage.getFrom());
            AppLogger.log(PelverenFCMListener.class.getSimpleName(), "Message : " + ((String) data.get(messageKey)));

            handleNotificationResponse((String) data.get(messageKey));
        } else {
            // Payloads the Twilio SDK cannot classify come back as Type.UNKNOWN and are dropped
            // early in handleChatNotification.
            NotificationPayload notificationPayload = new NotificationPayload(data);
            handleChatNotification(notificationPayload);
        }

        // Checked separately from the branch above, so a Freshchat message has already passed
        // through one of the two handlers before it reaches the Freshchat SDK.
        if(Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
        }
    }

    /**
     * Gives the payload to the live ChatClient, stores or merges it as its channel's unread entry,
     * then rebuilds every chat notification from the full stored list. Each call re-notifies all
     * channels under their stored ids, so existing notifications are updated in place rather than
     * duplicated.
     */
    public final void handleChatNotification(NotificationPayload notificationPayload) {
        // The chat client hangs off the application's chat manager and can be null; in that case
        // only the SDK hand-off is skipped, and the notification is still built.
        ChatClient chatClient = ((PelveRenApplication) getApplication()).chatManager.chatClient;
        if (chatClient != null) {
            chatClient.handleNotification(notificationPayload);
        }
        NotificationPayload.Type type = notificationPayload.getType();
        // Unrecognised payloads are neither stored nor shown.
        if (type == NotificationPayload.Type.UNKNOWN) {
            return;
        }

        // Defaults kept when the body is empty or a NEW_MESSAGE body does not parse into a
        // VideoCallInvite.
        String title = "Chat Notification";
        String msgText = "New Message";
        if (!CommonUtils.isNullOrEmpty(notificationPayload.getBody())) {
            if (type == NotificationPayload.Type.NEW_MESSAGE) {
                // A NEW_MESSAGE body is parsed as an invite so that the patient name becomes the
                // title and the invite message becomes the line text; a null parse keeps the
                // defaults.
                VideoCallInvite videoCallInvite = CommonUtils.parseVideoCallInvite(notificationPayload.getBody());

                if (videoCallInvite != null) {
                    title = videoCallInvite.getPatientName();
                    msgText = videoCallInvite.getMessage();
                }
            }
            // Channel membership events change only the title and keep the default "New Message"
            // text; ADDED and INVITED get the same title.
            if (type == NotificationPayload.Type.ADDED_TO_CHANNEL) {
                title = "Chat Notification: Added New Chat Consultation";
            }
            if (type == NotificationPayload.Type.INVITED_TO_CHANNEL) {
                title = "Chat Notification: Added New Chat Consultation";
            }
            if (type == NotificationPayload.Type.REMOVED_FROM_CHANNEL) {
                title = "Chat Notification : Removed from Channel";
            }
        }

        // Fresh entry for this channel; below, its id and text may be taken from an already stored
        // entry.
        UnreadNotification unreadNotification = new UnreadNotification();
        unreadNotification.setChannelSid(notificationPayload.getChannelSid());
        unreadNotification.setMsgText(msgText);
        unreadNotification.setTitle(title);
        unreadNotification.setCreatedTime(DateUtils.getCurrentTime());

        // Looks up the stored unread entry for the same channel sid, so every message on one
        // channel shares one notification.
        UnreadNotification existingUnreadNotification = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getUnreadNotification(unreadNotification.getChannelSid(), false);
        // A stored non-zero id is reused so notify() replaces that channel's notification;
        // otherwise a new id is taken from the current time cast to int.
        if (existingUnreadNotification != null && !CommonUtils.isNullOrZero(existingUnreadNotification.getNotificationId())) {
            unreadNotification.setNotificationId(existingUnreadNotification.getNotificationId());
        } else unreadNotification.setNotificationId((int) DateUtils.getCurrentTime().longValue());

        // Messages of one channel are kept in a single text, joined by a separator
        if (existingUnreadNotification != null && !CommonUtils.isNullOrEmpty(existingUnreadNotification.getMsgText())) {
            // Example: stored "Hi" plus new "Are you there?" becomes "Hi..9_8_7..Are you there?",
            // which the loop below splits back into two inbox lines.
            String newMsgText = existingUnreadNotification.getMsgText() + "..9_8_7.." + unreadNotification.getMsgText();
            unreadNotification.setMsgText(newMsgText);
        }
        // Saved before the full list is read back, so the rebuilt notifications already include
        // this message.
        LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).addUnreadNotification(unreadNotification);
        // With a null argument, the list is every stored chat entry; it drives both the
        // per-channel notifications and the summary counts.
        List<UnreadNotification> unreadNotificationList = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getAllUnreadNotification(null);
        if (!CommonUtils.isNullOrEmpty(unreadNotificationList)) {
            // Stays empty below Android O, where the builders are created without a channel.
            String NOTIFICATION_CHANNEL_ID = "";
            NotificationChannel notificationChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need a channel; because the fixed id "ID" is reused,
                // repeated calls keep a single channel shared with the server-notification path.
                notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
                NOTIFICATION_CHANNEL_ID = notificationChannel.getId();
            }

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.createNotificationChannel(notificationChannel);
            // Counts inbox lines across all channels for the summary text.
            int totalMessages = 0;
            for (UnreadNotification unreadNotificationLocal : unreadNotificationList) {
                // A new style for each channel keeps one channel's lines out of the next channel's
                // notification.
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                // Splits the merged text back into single messages, one inbox line each; the last
                // piece becomes the collapsed content text.
                String[] allMsgs = unreadNotificationLocal.getMsgText().split("..9_8_7..");
                if (allMsgs.length > 0) {

                    for (String msg : allMsgs) {
                        inboxStyle.addLine(msg);
                        totalMessages++;
                    }
                    // Tapping opens the chat screen; channel_sid_fcm tells it which channel to
                    // show, and CLEAR_TOP reuses an instance already in the back stack.
                    Intent notificationIntent = new Intent(this, MessageActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!CommonUtils.isNullOrEmpty(unreadNotificationLocal.getChannelSid())) {
                        notificationIntent.putExtra("channel_sid_fcm", unreadNotificationLocal.getChannelSid());
                    }

                    // The channel's notification id doubles as the request code, so each channel
                    // gets its own PendingIntent with its own channel extra; FLAG_ONE_SHOT lets it
                    // fire once.
                    PendingIntent contentIntent = PendingIntent
                            .getActivity(this, unreadNotificationLocal.getNotificationId(), notificationIntent,
                                    PendingIntent.FLAG_ONE_SHOT);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder notificationBuilder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
                    } else
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

                    notificationBuilder.setSmallIcon(getNotificationIcon());
                    notificationBuilder.setColor(getResources().getColor(R.color.blue_action_bar));
                    notificationBuilder.setContentTitle(unreadNotificationLocal.getTitle());
                    notificationBuilder.setContentText(allMsgs[allMsgs.length - 1]);
                    notificationBuilder.setStyle(inboxStyle);
                    // The shared group key ties these notifications to the summary posted below.
                    notificationBuilder.setGroup("com.android.example.CHAT_INDOX");
                    notificationBuilder.setContentIntent(contentIntent);
                    notificationBuilder.setOngoing(false);
                    // Not auto-cancelled, so a tapped chat notification stays until it is replaced
                    // or dismissed.
                    notificationBuilder.setAutoCancel(false);
                    // Shows the creation time stored with the entry when it was last saved.
                    notificationBuilder.setWhen(unreadNotificationLocal.getCreatedTime());
                    notificationBuilder.setSound(defaultSoundUri);
                    Notification notification = notificationBuilder.build();
                    // Posted under the same id as on earlier calls for this channel, so the shown
                    // notification is updated rather than duplicated.
                    notificationManager.notify(unreadNotificationLocal.getNotificationId(), notification);
                }
            }

            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            else
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

            // Group summary over all chat notifications
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSmallIcon(getNotificationIcon());
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // Example: two stored chats holding five lines in total give "5 messages from 2
            // chats"; with a count of zero it stays "2 chats".
            String summaryText = unreadNotificationList.size() + " chats";
            if (!CommonUtils.isNullOrZero(totalMessages)) {
                summaryText = totalMessages + " messages" + " from " + summaryText;
            }
            inboxStyle.setSummaryText(summaryText);
            notificationBuilder.setStyle(inboxStyle);
            notificationBuilder.setGroup("com.android.example.CHAT_INDOX");
            // Marking this as the group summary lets the system bundle the per-channel
            // notifications under it.
            notificationBuilder.setGroupSummary(true);

            Notification notification = notificationBuilder.build();
            // Fixed id, so the single summary is replaced on every call.
            notificationManager.notify(998765, notification);

            // Tells open screens to reload chat state now that the store has changed.
            CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "chatNotification");
        }
    }

    /**
     * Hands the invite, wrapped with Parceler, and the notification id to
     * IncomingCallNotificationService; a null invite starts nothing.
     */
    public final void startIncomingCallService(int notificationId, VideoCallInvite invite) {
        if (invite != null) {
            Intent serviceIntent = new Intent(this, IncomingCallNotificationService.class);
            serviceIntent.setAction("ACTION_INCOMING_CALL");

            serviceIntent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
            serviceIntent.putExtra("INCOMING_CALL_INVITE", Parcels.wrap(invite));
            try {
                // If startService throws, Android O and later retry with startForegroundService;
                // below O the exception is swallowed and the service is not started.
                startService(serviceIntent);
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                }
            }
        }
    }

    /**
     * A single small-icon resource shared by both notification paths.
     */
    public final int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    /**
     * Builds an invite only when the response text, used as the patient name, is non-empty; ri
     * becomes the call type and xi the room name, with null mapped to empty. Otherwise null is
     * passed on and no service starts.
     */
    public final void handleVideoCallResponse(NotificationResponse notificationResponse) {
        VideoCallInvite videoCallInvite = null;
        String patientName = CommonUtils.nullToEmpty(notificationResponse.getText());
        if (!CommonUtils.isNullOrEmpty(patientName)) {
            videoCallInvite = new VideoCallInvite();
            videoCallInvite.setType(CommonUtils.nullToEmpty(notificationResponse.getRi()));
            videoCallInvite.setRoomName(CommonUtils.nullToEmpty(notificationResponse.getXi()));
            videoCallInvite.setPatientName(patientName);
        }

        // The same fixed notification id is handed to the call service for every incoming call.
        startIncomingCallService(951357123, videoCallInvite);
    }

    /**
     * Parses the server JSON and fires the refresh broadcasts for its type. Unless the switch
     * returned or the type is silenced, it then posts a notification that carries the raw JSON to
     * the splash screen.
     */
    public final void handleNotificationResponse(String responseJson) {
        Gson gson = new Gson();
        NotificationResponse notificationResponse = gson.fromJson(responseJson, NotificationResponse.class);
        // A null parse ends the method with nothing shown.
        if (notificationResponse != null) {
            // A missing type skips all broadcasts but still reaches the notification below.
            if(notificationResponse.getNotificationType() != null) {
                // Cases that return only refresh screens and show no notification. Cases that
                // break go on to the silence check and then to the notification, and unlisted
                // types show the notification with no broadcast.
                switch (notificationResponse.getNotificationType()) {
                    case PATIENT_VISIT_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.CLINICAL_NOTES_LIST");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.PRESCRIPTION_LIST");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.TREATMENT_LIST_SERVER");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.VISITS_LIST");
                        return;

                    // Both appointment types refresh the server calendar and the local appointment
                    // list.
                    case APPOINTMENT_STATUS_CHANGE:
                    case APPOINTMENT_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.INTENT_GET_CALENDAR_EVENTS_LIST_SERVER");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.APPOINTMENT_LIST_LOCAL");
                        return;

                    // Video calls start the incoming-call service instead of posting a normal
                    // notification.
                    case CONSULTATION_VIDEO_CALL:
                        handleVideoCallResponse(notificationResponse);
                        return;

                    case ONLINE_CONSULTATION:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.CONSULTATION_LIST_LOCAL");
                        return;

                    case REFRESH_DOCTOR_LAB_REPORTS:
                    // Uses break, not return: DOCTOR_LAB_REPORTS also gets a notification, while
                    // REFRESH_DOCTOR_LAB_REPORTS is silenced by the second switch.
                    case DOCTOR_LAB_REPORTS:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.GET_LAB_REPORT_LOCAL");
                        break;

                    case RECORDS_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.GET_REPORTS_LIST");
                        return;

                    case CLINICAL_NOTES_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.CLINICAL_NOTES_LIST");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.VISITS_LIST");
                        return;


                    case PRESCRIPTION_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.VISITS_LIST");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.PRESCRIPTION_LIST");
                        return;

                    case TREATMENTS_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.TREATMENT_LIST_SERVER");
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.VISITS_LIST");
                        return;

                    case INVOICE_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.INVOICE_LIST_FROM_SERVER");
                        return;

                    case RECEIPT_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.RECEIPT_LIST_FROM_SERVER");
                        return;

                    case DISCHARGE_SUMMARY_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.DISCHARGE_SUMMARY_LIST");
                        return;

                    case PATIENT_REFRESH:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
                        return;

                    case REFRESH_VACCINATION:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.VaccinationListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        return;

                    case REFRESH_GROWTH_CHART:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.GrowthChartListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        return;

                    case REFRESH_BABY_ACHIEVEMENTS:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.BabyAchievementsListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        return;

                    case REFRESH_DATA_SETTING:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.DataSettingListFragment.INTENT_REFRESH_LIST_FROM_SERVER");
                        return;

                    case REFRESH_DENTAL_IMAGING:
                    case DENTAL_IMAGING_REQUEST:
                        // As with lab reports, DENTAL_IMAGING_REQUEST shows a notification, while
                        // REFRESH_DENTAL_IMAGING is silenced below.
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.DentalImagingDashboardFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        break;

                    case DENTAL_WORKS:
                    case DENTAL_LAB_REQUEST:
                    case REFRESH:
                    case DENTAL_WORKS_CANCELLATION:
                        // The broadcast is posted to the main looper 2000 ms later. Meanwhile
                        // DENTAL_WORKS, DENTAL_LAB_REQUEST and DENTAL_WORKS_CANCELLATION go on to
                        // show a notification, and REFRESH is silenced.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.sendBroadcastActions((PelveRenApplication) getApplicationContext(), new ArrayList<String>() {{
                                    add("com.pelveren.android.fragments.DentalWorkDashboardFragment.INTENT_REFRESH_DENTAL_WORK_REQUEST_LIST_FROM_SERVER");
                                }});
                            }
                        }, 2000L);
                        break;

                    case DEACTIVATED:
                        CommonUtils.sendRefreshBroadcast((PelveRenApplication) getApplicationContext(), "com.pelveren.android.fragments.HomeActivity.INTENT_REFRESH_DEACTIVATED");
                        // Besides the broadcast, sets the deactivated flag on the logged-in
                        // doctor's stored profile and saves it; if no doctor, user, unique id or
                        // profile is stored, nothing is written.
                        LoginResponse loginResponse = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getDoctor();
                        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrEmpty(loginResponse.getUser().getUniqueId())) {
                            User user = loginResponse.getUser();
                            DoctorProfile doctorProfile = user != null ? LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getDoctorProfileObject(user.getUniqueId()) : null;
                            if (doctorProfile != null) {
                                doctorProfile.setUserStateDeactivate(true);
                                LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).addDoctorProfile(doctorProfile);
                            }
                        }
                        break;
                }

                // Silent refresh types show no notification
                switch (notificationResponse.getNotificationType()) {
                    case REFRESH:
                    case REFRESH_DOCTOR_LAB_REPORTS:
                    case REFRESH_DENTAL_IMAGING:
                        return;
                }
            }

            // The title falls back to the app name when empty; the text may stay empty.
            String title = CommonUtils.nullToEmpty(notificationResponse.getTitle());
            String message = CommonUtils.nullToEmpty(notificationResponse.getText());

            if (CommonUtils.isNullOrEmpty(title)) {
                title = getApplicationContext().getResources().getString(R.string.app_name);
            }

            Bitmap imageBitmap = null;
            // The image is downloaded synchronously before the notification is built; an
            // IOException leaves the bitmap null, and the big-text style is used.
            if (!CommonUtils.isNullOrEmpty(notificationResponse.getImg())) {
                try {
                    URL url = new URL(notificationResponse.getImg());
                    imageBitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Same channel id "ID" as the chat path, so both paths post into one channel.
                NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
            } else
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

            notificationBuilder.setSmallIcon(getNotificationIcon());
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_app_icon));
            notificationBuilder.setColor(getResources().getColor(R.color.blue_action_bar));

            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            notificationBuilder.setStyle(bigTextStyle);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // With an image, the big-picture style replaces the big-text style, and the message
            // moves to its summary text.
            if (imageBitmap != null) {
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(imageBitmap);
                notificationBuilder.setStyle(bigPictureStyle);
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The raw JSON, not the parsed object, goes to the splash screen. NEW_TASK is needed
            // because a service starts activities outside any task, and CLEAR_TASK starts the task
            // afresh from the splash screen.
            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            notificationIntent.putExtra("notificationResponse", responseJson);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A time-based request code keeps each notification's PendingIntent separate, so its
            // extras carry only this response and earlier notifications stay tappable.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), DateUtils.getCurrentTime().intValue(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            notificationBuilder.setContentIntent(resultPendingIntent);
            // Unlike the chat notifications, this one is removed when tapped.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);

            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // A time-based id means each server notification is posted on its own instead of
            // replacing the previous one.
            int id = DateUtils.getCurrentTime().intValue();
            mNotifyMgr.notify(id, notificationBuilder.build());

        }
    }

}
