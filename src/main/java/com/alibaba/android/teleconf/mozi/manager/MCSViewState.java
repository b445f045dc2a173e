package com.alibaba.android.teleconf.mozi.manager;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The view state of a meeting's page, one per session: whether the page is in full screen and
 * whether the status tags of its title are folded. Listeners hear of every change.
 */
public final class MCSViewState {
    private static final Map<IConfSession, MCSViewState> STATES = new WeakHashMap<>();

    private final List<ViewStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean fullScreen;
    private volatile boolean folded;

    private MCSViewState() {
    }

    /** The state of the session's page; null without a session. */
    public static MCSViewState of(IConfSession session) {
        if (session == null) {
            return null;
        }
        synchronized (STATES) {
            MCSViewState state = STATES.get(session);
            if (state == null) {
                state = new MCSViewState();
                STATES.put(session, state);
            }
            return state;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            notifyChanged();
        }
    }

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        if (this.folded != folded) {
            this.folded = folded;
            notifyChanged();
        }
    }

    public void addViewStateListener(ViewStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeViewStateListener(ViewStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (ViewStateListener listener : listeners) {
            listener.onViewStateChanged(this);
        }
    }

    /** Hears of the page's view state changing. */
    public interface ViewStateListener {
        void onViewStateChanged(MCSViewState state);
    }
}
