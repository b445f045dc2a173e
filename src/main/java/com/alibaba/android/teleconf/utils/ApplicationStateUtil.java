/*
 * Keeps one process-wide lifecycle callback that counts started activities. When the count goes
 * from 0 to 1, each listener gets onBecameForeground; when a stop leaves it at 0, they get
 * onBecameBackground. The callback is registered only if the first getInstance call passes a
 * context whose application context is an Application. Otherwise the count stays 0 and the app
 * always reads as background.
 */
package com.alibaba.android.teleconf.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells whether the app is in the foreground, by counting its started activities, and tells
 * listeners when it moves between foreground and background.
 */
public final class ApplicationStateUtil implements Application.ActivityLifecycleCallbacks {

    /** Told when the app comes to the foreground or goes to the background. */
    public interface OnAppStateListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully set-up instance.
     */
    private static volatile ApplicationStateUtil instance;

    /**
     * A copy-on-write set lets listeners add or remove themselves during a notify loop, and it
     * ignores duplicates.
     */
    private final Set<OnAppStateListener> listeners = new CopyOnWriteArraySet<>();
    private int startedActivities;

    private ApplicationStateUtil() {
    }

    public static ApplicationStateUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ApplicationStateUtil.class) {
                if (instance == null) {
                    ApplicationStateUtil util = new ApplicationStateUtil();
                    Context app = context != null ? context.getApplicationContext() : null;
                    if (app instanceof Application) {
                        ((Application) app).registerActivityLifecycleCallbacks(util);
                    }
                    // The instance is assigned only after registration, so later callers reuse it
                    // and never register twice.
                    instance = util;
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isAppBackground() {
        return !isForeground();
    }

    public void addListener(OnAppStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Same as addListener; a null listener is ignored.
     */
    public void addOnAppStateListener(OnAppStateListener listener) {
        addListener(listener);
    }

    public void removeOnAppStateListener(OnAppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the 0-to-1 step notifies. When switching activities, the next one starts before the
        // last stops, so the count stays above 0 and no notices fire.
        if (startedActivities == 1) {
            for (OnAppStateListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This guard keeps the count from going negative. A stop that leaves it at 0 still
        // notifies, even if it was 0 already.
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            for (OnAppStateListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
