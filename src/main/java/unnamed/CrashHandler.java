package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with its thread and hands it on to the handler that was the default
 * before, so the process still ends the usual way. A CrashHandler never hands on to another one,
 * so installing one per activity keeps a single link.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    public final Context context;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        previousHandler = handler instanceof CrashHandler ? ((CrashHandler) handler).previousHandler : handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName() + " (" + context.getPackageName() + ")", throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
