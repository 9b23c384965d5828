package com.pelveren.healthcocoplus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.ChatManager;
import unnamed.ImageUtils;
import unnamed.LocalBackgroundTask;
import unnamed.WebDataService;

/**
 * The application: it opens the local store (Sugar ORM) and Firebase, and owns the Volley queue
 * every web call goes through. Push-token registration waits until the queued calls are done.
 */
public class PelveRenApplication extends Application {
    /** The in-memory cache; callers name it both ways. */
    public final HashMap<String, Object> appCache = new HashMap<>();
    public final HashMap<String, Object> userCache = appCache;
    public AppPreferences appPreferences;
    public ChatManager chatManager = new ChatManager();

    private RequestQueue requestQueue;
    private final List<Request<?>> pendingRequests = new ArrayList<>();
    private WebDataService gcmListener;
    private final Set<LocalBackgroundTask> localTasks = Collections.newSetFromMap(new WeakHashMap<LocalBackgroundTask, Boolean>());
    private final Set<Context> releasedScreens = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        // reads google_app_id, gcm_defaultSenderId, ... from the app's string resources
        FirebaseApp.initializeApp(this);
        appPreferences = new AppPreferences(this);
        ImageUtils.initialize(this);
    }

    /** The analytics tracker: none is configured here, so screens send no hits. */
    public com.google.android.gms.analytics.Tracker getDefaultTracker() {
        return null;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    onRequestDone(request);
                }
            });
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        getRequestQueue().add(request);
    }

    /** Cancels the queued calls whose tag contains the given text (a web service name or URL). */
    public void cancelPendingRequests(final String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return String.valueOf(request.getTag()).contains(tag);
                }
            });
        }
    }

    public void cancelPendingRequest(String tag) {
        cancelPendingRequests(tag);
    }

    public void cancelAllPendingRequests() {
        cancelPendingRequests("");
    }

    /**
     * Called when the user leaves the app or the session ends: queued web calls are dropped, and so
     * is the local work of the screens then running some; those screens start no more of it.
     */
    public void releaseResources() {
        cancelAllPendingRequests();
        synchronized (localTasks) {
            for (LocalBackgroundTask task : localTasks) {
                releasedScreens.add(task.context);
                task.cancel(false);
            }
            localTasks.clear();
        }
    }

    /** Keeps a screen's local task until it is done; false for a screen whose session was released. */
    public boolean onLocalTaskStarted(LocalBackgroundTask task) {
        synchronized (localTasks) {
            return !releasedScreens.contains(task.context) && localTasks.add(task);
        }
    }

    public void onLocalTaskDone(LocalBackgroundTask task) {
        synchronized (localTasks) {
            localTasks.remove(task);
        }
    }

    /** Called after sign-out: nothing queued for the old session may come back. */
    public void resetSession() {
        releaseResources();
    }

    /** The initial sync fills the app from the server, so nothing cached before it is kept. */
    public void prepareInitialSync() {
        appCache.clear();
    }

    public boolean isGcmListEmpty() {
        synchronized (pendingRequests) {
            return pendingRequests.isEmpty();
        }
    }

    /** The listener is told to send the push registration once no web call is pending. */
    public void setGcmListener(WebDataService gcmListener) {
        this.gcmListener = gcmListener;
    }

    private void onRequestDone(Request<?> request) {
        WebDataService listener;
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
            if (!pendingRequests.isEmpty() || gcmListener == null) {
                return;
            }
            listener = gcmListener;
            gcmListener = null;
        }
        listener.refreshGCM(false);
    }

    /** The app's own settings kept on the device. */
    public static class AppPreferences {
        private final SharedPreferences preferences;

        public AppPreferences(Context context) {
            preferences = context.getSharedPreferences("pelveren_app_preferences", Context.MODE_PRIVATE);
        }

        public void savePushToken(String token) {
            preferences.edit().putString("pushToken", token).apply();
        }
    }
}
