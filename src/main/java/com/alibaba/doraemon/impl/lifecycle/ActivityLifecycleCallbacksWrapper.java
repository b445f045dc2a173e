/*
 * Passes each of the seven activity lifecycle events, with its arguments unchanged, to one wrapped
 * callbacks object. The call is direct, so it runs on whatever thread the system delivers the
 * event on. The wrapper keeps no state besides that reference, so it adds no rule about call
 * order.
 */
package com.alibaba.doraemon.impl.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks registered with the application on behalf of other callbacks: each
 * event is passed on to the wrapped ones. The wrapper is the object to register and unregister.
 */
public class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once by the constructor and never changed; it may be null, and then the wrapper takes
     * every event and drops it.
     */
    private final Application.ActivityLifecycleCallbacks callbacks;

    public ActivityLifecycleCallbacksWrapper(Application.ActivityLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each forwarding method below has this same null check, so a wrapper built with null
        // never throws when the system calls it.
        if (callbacks != null) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (callbacks != null) {
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callbacks != null) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (callbacks != null) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (callbacks != null) {
            callbacks.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (callbacks != null) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (callbacks != null) {
            callbacks.onActivityDestroyed(activity);
        }
    }
}
