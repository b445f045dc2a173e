package com.alibaba.doraemon.eventbus;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import unnamed.ControlTracker;

/**
 * Ties callbacks to the page that waits for them (the "EVENTBUTLER" artifact): a callback made
 * by newCallback drops its calls once its activity, or its fragment owner, is gone.
 */
public class EventButler {
    public static final String EVENTBUTLER_ARTIFACT = "EVENTBUTLER";

    /** The callback, bound to the activity; unbound when the activity is null. */
    public <T> T newCallback(Object callback, Class<T> type, Activity activity) {
        if (activity == null) {
            return type.cast(callback);
        }
        return ControlTracker.wrapForActivity(callback, type, activity);
    }

    /** The callback, bound to the activity, else to the owner when it is a fragment or activity. */
    public <T> T newCallback(Object callback, Class<T> type, Activity activity, LifecycleOwner owner) {
        if (activity != null) {
            return ControlTracker.wrapForActivity(callback, type, activity);
        }
        if (owner instanceof Fragment) {
            return ControlTracker.wrapForFragment(callback, type, (Fragment) owner);
        }
        if (owner instanceof Activity) {
            return ControlTracker.wrapForActivity(callback, type, (Activity) owner);
        }
        return type.cast(callback);
    }
}
