package com.pelveren.healthcocoplus.activities;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the login and sign-up entry activities that registered themselves, without holding them
 * alive: the entries are weak, and finished or collected ones are dropped on each attach.
 */
public class ActivityRegistry {
    public static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void attachActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity registered = activities.get(i).get();
            if (registered == null || registered.isFinishing() || registered == activity) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /** Closes the registered login and sign-up screens once home has taken over after login. */
    public static synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity registered = ref.get();
            if (registered != null && !registered.isFinishing()) registered.finish();
        }
        activities.clear();
    }
}
