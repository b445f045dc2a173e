package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: which one is on top, and whether the app is in the foreground,
 * telling {@link APPStateListener}s when that changes. It follows the activity callbacks of the
 * application it is attached to (Doraemon attaches it when the application starts).
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public static final String LIFECYCLE_ARTIFACT = "LIFECYCLE";

    /** Live activities, oldest first. */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<APPStateListener> appStateListeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> resumed;
    private int startedCount;
    private Application application;

    /** Starts following the application's activities; a second call with the same app does nothing. */
    public synchronized void attach(Application app) {
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The resumed activity while the app is in the foreground, else null. */
    public synchronized Activity getForegroundTopActivity() {
        Activity activity = resumed == null ? null : resumed.get();
        if (activity == null || startedCount <= 0 || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * The resumed activity, or failing that the newest live activity that is not finishing, even
     * when the app is in the background.
     */
    public synchronized Activity getForegroundTopActivityCompat() {
        Activity activity = resumed == null ? null : resumed.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity candidate = activities.get(i).get();
            if (candidate != null && !candidate.isFinishing()) {
                return candidate;
            }
        }
        return null;
    }

    /** True while an activity of the named class is alive (created and not destroyed). */
    public synchronized boolean isActivityAlive(String className) {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public void registerAppStateListener(APPStateListener listener) {
        if (listener != null && !appStateListeners.contains(listener)) {
            appStateListeners.add(listener);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean enteredForeground;
        synchronized (this) {
            startedCount++;
            enteredForeground = startedCount == 1;
        }
        if (enteredForeground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean enteredBackground;
        synchronized (this) {
            startedCount = Math.max(0, startedCount - 1);
            enteredBackground = startedCount == 0;
        }
        if (enteredBackground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity candidate = activities.get(i).get();
            if (candidate == null || candidate == activity) {
                activities.remove(i);
            }
        }
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }
}
