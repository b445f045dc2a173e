/*
 * Stand-in for the long-link client's foreground tracker (outside code, not served by any
 * registry): once installed on the application it counts the started activities; the app is in
 * the background while none is started. get() is null until it is installed.
 */
package com.laiwang.protocol.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class Foreground implements Application.ActivityLifecycleCallbacks {
    private static volatile Foreground instance;
    private int started;

    private Foreground() {
    }

    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        return instance;
    }

    public synchronized boolean isBackground() {
        return started <= 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        started--;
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
