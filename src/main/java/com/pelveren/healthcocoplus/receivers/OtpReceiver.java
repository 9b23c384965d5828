/*
 * Listens for the SMS Retriever broadcast, checks that its status is SUCCESS, takes the first
 * six-digit run from the message text and hands it to the registered OtpListener. The owner must
 * set otpListener before a message arrives; while it is null the code is dropped.
 */
package com.pelveren.healthcocoplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public class OtpReceiver extends BroadcastReceiver {
    public OtpListener otpListener;

    /**
     * Returns the first six consecutive digits found, or empty text if there are none. For
     * example, "Code 12345678" yields "123456", and "Code 1234" yields "".
     */
    public final String extractOtp(String origMessage, String message) {
        String otp = "";
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find())
            otp = matcher.group(0);
        return otp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (Intrinsics.areEqual("com.google.android.gms.auth.api.phone.SMS_RETRIEVED",
                intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // Missing extras, or a missing status below, throw a null-pointer exception out of
            // onReceive instead of returning.
            if (bundle == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Object object = bundle.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            if (object == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The status extra must be a Status, or this cast throws ClassCastException.
            Status status = (Status) object;
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                // Get SMS message contents
                String message = (String) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                try {
                    String otp = null;
                    if (message != null) {
                        otp = extractOtp("", message);
                    }
                    // Pass the one-time code to the listener
                    try {
                        // A null message never reaches the listener: the exception thrown in the
                        // else branch is caught just below, and only its stack trace is printed.
                        if (message != null) {
                            if (otpListener != null) otpListener.onOtpReceived(otp);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    public interface OtpListener {
        void onOtpReceived(String otp);
    }
}
