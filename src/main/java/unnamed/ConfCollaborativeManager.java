/*
 * Keeps one collaborative state for each meeting session and tells the registered listeners about
 * each change. from() looks up or creates the session's manager. setState() updates the state that
 * getState() answers and calls every listener with the old and the new value.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shared document of one meeting session; one manager per session. */
public final class ConfCollaborativeManager implements ICollaborativeManager {
    /**
     * The keys are weak, so a session that is no longer referenced elsewhere drops out together
     * with its manager. Access is synchronized on the map because WeakHashMap is not thread-safe.
     */
    private static final Map<IConfSession, ConfCollaborativeManager> MANAGERS = new WeakHashMap<>();

    private final List<CollaborativeChangedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile CollaborativeState state = CollaborativeState.Idle;

    private ConfCollaborativeManager() {
    }

    /** The session's manager, made on first request; null without a session. */
    public static ConfCollaborativeManager from(IConfSession session) {
        if (session == null) {
            return null;
        }
        synchronized (MANAGERS) {
            ConfCollaborativeManager manager = MANAGERS.get(session);
            if (manager == null) {
                manager = new ConfCollaborativeManager();
                MANAGERS.put(session, manager);
            }
            return manager;
        }
    }

    @Override
    public CollaborativeState getState() {
        return state;
    }

    /** Records the new state and tells the listeners when it changed. */
    public void setState(CollaborativeState newState) {
        CollaborativeState previous = state;
        // Null and unchanged states are ignored, so listeners hear only real transitions, and they
        // hear them on the caller's thread.
        if (newState == null || previous == newState) {
            return;
        }
        state = newState;
        for (CollaborativeChangedListener listener : listeners) {
            listener.onColChanged(previous, newState);
        }
    }

    @Override
    public void addChangedListener(CollaborativeChangedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeChangedListener(CollaborativeChangedListener listener) {
        listeners.remove(listener);
    }
}
