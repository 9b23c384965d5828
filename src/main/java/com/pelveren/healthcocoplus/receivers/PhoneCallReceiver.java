/*
 * Turns phone-state and outgoing-call broadcasts into call events, and drives a caller-ID screen
 * and missed-call notifications for numbers that match a stored patient. onReceive maps each
 * broadcast to a TelephonyManager call state. onCallStateChanged compares that state with the last
 * one to pick ringing, outgoing start, missed call, or the end of an incoming or outgoing call.
 * Call state, number, start time, matched patient and pending caller-ID launch are static, so they
 * carry from one broadcast and one receiver instance to the next. A ring looks the caller up and
 * schedules the screen; a missed or ended incoming call cancels it and sends a local broadcast.
 */
package com.pelveren.healthcocoplus.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.IncomingCallActivity;
import com.pelveren.healthcocoplus.activities.SplashScreenActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.Date;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.app.NotificationCompat;
import org.parceler.Parcels;
import unnamed.ParsedPhoneNumber;
import unnamed.PhoneNumberParser;

public class PhoneCallReceiver extends BroadcastReceiver {
    public static final String TAG = PhoneCallReceiver.class.getSimpleName();
    public static String lastPhoneNumber;
    public static boolean isIncoming;
    /**
     * Starts at idle, so a first idle broadcast counts as no change and is ignored.
     */
    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    public static Date callStartDate;
    /**
     * Handler and Runnable of the pending caller-ID launch, kept so that a call that ends or is
     * missed within the 500 ms delay can remove the launch before it runs.
     */
    public static Handler callerIdHandler;
    public static Runnable callerIdRunnable;
    /**
     * Patient matched for the current ringing call; it is reset at each new ring and read by the
     * delayed launch and the missed-call notification.
     */
    public static RegisteredPatientDetailsNew callerPatient;
    public DoctorClinicProfile clinicProfile;

    public static RegisteredPatientDetailsNew getCallerPatient() {
        return callerPatient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                // Only the dialed number is recorded here; the outgoing events fire later from the
                // OFFHOOK and IDLE state broadcasts, which read it from lastPhoneNumber.
                lastPhoneNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            } else {
                String callState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                String callPhoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                int phoneState;
                if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    phoneState = TelephonyManager.CALL_STATE_IDLE;
                } else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
                } else {
                    // Any state text other than the three known ones maps to idle; for example,
                    // EXTRA_STATE_RINGING becomes CALL_STATE_RINGING, which starts an incoming
                    // call below.
                    phoneState = callState.equals(TelephonyManager.EXTRA_STATE_RINGING) ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_IDLE;
                }
                onCallStateChanged(context, phoneState, callPhoneNumber);
            }
        }
    }

    public final void showMissedCallNotification(Context context) {
        try {
            // Only a matched patient with a non-blank stored name gets a notification; any failure
            // while building or posting it is printed and dropped.
            if (callerPatient != null && !CommonUtils.isNullOrBlank(callerPatient.getLocalPatientName())) {
                String missedCallTitle = String.format(context.getResources().getString(R.string.missed_call_title), CommonUtils.getFormattedName(callerPatient.getLocalPatientName()));
                String title = context.getResources().getString(R.string.app_name);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setSmallIcon(getNotificationIconRes());
                notificationBuilder.setColor(context.getResources().getColor(R.color.blue_action_bar));
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(missedCallTitle);
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.bigText(missedCallTitle);
                notificationBuilder.setStyle(bigStyle);
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent intent = new Intent(context, SplashScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT makes these notifications share one
                // PendingIntent, updated in place; a tap opens the splash screen with CLEAR_TOP.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(alarmSound);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id comes from DateUtils.generateId() narrowed with intValue; notifications
                // posted under different ids stay side by side instead of replacing one another.
                notificationManager.notify(DateUtils.generateId().intValue(), notificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String parseNationalNumber(String phoneNumberStr) {
        try {
            PhoneNumberParser phoneInstance = PhoneNumberParser.getInstance();
            // Parsed with an empty default region. The result is getNationalNumber as decimal
            // text, so a leading zero cannot survive the conversion from long. Any exception is
            // printed and gives empty text, which onIncomingCallRinging treats as no lookup.
            ParsedPhoneNumber numberProto = phoneInstance.parse(phoneNumberStr, "");
            int code = numberProto.getCountryCode();
            AppLogger.d(TAG, "code " + code);
            AppLogger.d(TAG, "national number " + phoneNumberStr);
            long nationalNumber = numberProto.getNationalNumber();
            return "" + nationalNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void onCallStateChanged(final Context context, int state, String number) {
        // Repeated broadcasts carrying the same state stop here, so each transition is handled
        // once.
        if (lastCallState == state) {
            //No change, debounce extras
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartDate = new Date();
                lastPhoneNumber = number;
                onIncomingCallRinging(context, number, callStartDate);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                    // From idle, off-hook means an outgoing call, whose number came from the
                    // earlier NEW_OUTGOING_CALL broadcast.
                    isIncoming = false;
                    callStartDate = new Date();
                    onOutgoingCallStarted(context, lastPhoneNumber, callStartDate);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle- this is the end of a call.  What type depends on previous state(s)
                if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, lastPhoneNumber, callStartDate);
                } else if (isIncoming) {
                    // Ringing, then off-hook, then idle lands here, because isIncoming stays true
                    // from the ring; idle, off-hook, idle falls through to the outgoing branch.
                    onIncomingCallEnded(context, lastPhoneNumber, callStartDate, new Date());
                } else {
                    onOutgoingCallEnded(context, lastPhoneNumber, callStartDate, new Date());
                }
                break;
        }
        // Stored last, so every branch above compares against the previous state.
        lastCallState = state;
    }

    public void onOutgoingCallStarted(Context context, String number, Date start) {
    }

    public void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        // Cancels a caller-ID launch that has not run yet; LocalBroadcastManager delivers the
        // intent only inside this app's process.
        if (callerIdHandler != null && callerIdRunnable != null) callerIdHandler.removeCallbacks(callerIdRunnable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.pelveren.INTENT_INCOMING_CALL_ENDED"));
    }

    public void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
    }

    public void onIncomingCallRinging(Context context, String number, Date start) {
        try {
            // Cleared first, so a previous caller's record never reaches this call's screen or
            // missed-call notification.
            callerPatient = null;
            number = parseNationalNumber(number);
            if (!CommonUtils.isNullOrBlank(number)) {
                callerPatient = LocalDataServiceImpl.getInstance(((PelveRenApplication) context.getApplicationContext())).getPatientWithPhoneNumber(number);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(((PelveRenApplication) context.getApplicationContext())).getDoctor();
                // A missing doctor record causes a null-pointer exception here, which the catch
                // below prints, and no screen is shown.
                clinicProfile = LocalDataServiceImpl.getInstance(((PelveRenApplication) context.getApplicationContext())).getDoctorClinicProfile(loginResponse.getUser().getUniqueId(), loginResponse.getUser().getForeignLocationId());
                if (callerPatient != null && clinicProfile.getCallerIdOn())
                    showIncomingCallScreen(context, number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMissedCall(Context context, String number, Date start) {
        if (callerIdHandler != null && callerIdRunnable != null) callerIdHandler.removeCallbacks(callerIdRunnable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.pelveren.INTENT_INCOMING_CALL_ENDED"));
        // Unlike the end of an answered call, a miss also posts a notification for the matched
        // patient.
        showMissedCallNotification(context);

    }

    public final int getNotificationIconRes() {
        return R.drawable.ic_notification;
    }

    public final void showIncomingCallScreen(final Context context, final String number) {
        // new Handler() binds to the looper of the thread calling this method, and the launch runs
        // there.
        callerIdHandler = new Handler();
        callerIdRunnable = new Runnable() {
            @Override
            public void run() {
                Intent activityIntent = new Intent(context, IncomingCallActivity.class);
                activityIntent.putExtra("numberWithoutCountryCode", number);
                // getCallerPatient is read when the runnable runs, 500 ms after posting, not when
                // it is scheduled.
                activityIntent.putExtra("registeredPatientDetailsUpdated", Parcels.wrap(getCallerPatient()));
                // NEW_TASK is needed because the receiver's context is not an Activity; SINGLE_TOP
                // reuses an IncomingCallActivity already on top instead of stacking another.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(activityIntent);
            }
        };
        callerIdHandler.postDelayed(callerIdRunnable, 500);
    }

}
