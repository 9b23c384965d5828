/*
 * Handler that reports each message to the static hook a, if one is set. It reports as the message
 * is queued through sendMessageAtTime and around its dispatch; with no hook it acts as a plain
 * Handler.
 */
package com.google.android.gms.internal.firebase_iid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class zze extends Handler {
    public static zzg a;

    public zze() {
    }

    public void a(Message message) {
        super.dispatchMessage(message);
    }

    public final void b(Message message, long j) {
        // Reads the hook once, so a concurrent change cannot null it between the check and the
        // call.
        zzg callback = a;
        if (callback != null) {
            callback.a(this, message, j);
        }
    }

    @Override
    public final void dispatchMessage(Message message) {
        zzg callback = a;
        if (callback == null) {
            a(message);
            return;
        }
        // The callback is told before, on failure and after each dispatch.
        Object token = callback.c(this, message);
        try {
            a(message);
        } catch (Throwable th) {
            // The throwable goes to b and is rethrown, and the finally still calls d, so d runs
            // once on either path.
            try {
                callback.b(this, th, token);
                throw th;
            } finally {
                callback.d(this, message, token);
            }
        }
        callback.d(this, message, token);
    }

    @Override
    public boolean sendMessageAtTime(Message message, long j) {
        b(message, j);
        return super.sendMessageAtTime(message, j);
    }

    public zze(Looper looper) {
        super(looper);
    }

    public zze(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
