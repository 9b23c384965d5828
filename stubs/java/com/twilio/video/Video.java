package com.twilio.video;

import android.content.Context;

/**
 * Stands in for Twilio Video's entry point (its native code can't load on the JVM): connecting
 * gives a Room whose participants are kept by the app's backend (see Room).
 */
public class Video {
    public static Room connect(Context context, ConnectOptions options, Room.Listener listener) {
        return new Room(options, listener);
    }
}
