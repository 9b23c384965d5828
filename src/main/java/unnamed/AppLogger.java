/*
 * log, debug and d write at debug level, while info and logInfo write at info level; each message
 * passes through String.valueOf, so a null message is logged as the text null.
 */
package unnamed;

import android.util.Log;

/** Debug logging through android.util.Log. */
public class AppLogger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }
}
