package com.alibaba.android.dingtalkim.immersive;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Immersive mode of one chat screen (the group theme drawn behind the whole page). There is one
 * manager per activity; listeners are told when the mode changes, and release() forgets the
 * screen's manager.
 */
public class ImmersiveManager {
    private static final Map<Activity, ImmersiveManager> MANAGERS = new WeakHashMap<>();

    /** Told when the screen enters or leaves immersive mode. */
    public interface ImmersiveModeListener {
        void onImmersiveModeChanged(boolean immersive);
    }

    private final List<ImmersiveModeListener> listeners = new ArrayList<>();
    private Activity activity;
    private boolean immersive;

    private ImmersiveManager(Activity activity) {
        this.activity = activity;
    }

    /** The manager of the activity, made on first use. */
    public static synchronized ImmersiveManager of(Activity activity) {
        ImmersiveManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new ImmersiveManager(activity);
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        if (this.immersive == immersive) {
            return;
        }
        this.immersive = immersive;
        for (ImmersiveModeListener listener : new ArrayList<>(listeners)) {
            listener.onImmersiveModeChanged(immersive);
        }
    }

    public void addListener(ImmersiveModeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImmersiveModeListener listener) {
        listeners.remove(listener);
    }

    /** Drops the listeners and the activity's manager. */
    public void release() {
        listeners.clear();
        synchronized (ImmersiveManager.class) {
            if (activity != null) {
                MANAGERS.remove(activity);
            }
        }
        activity = null;
        immersive = false;
    }
}
