/*
 * One process-wide instance holds the full-silence listeners. Screens add and remove themselves,
 * and notifyFullSilence calls each in the order added.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes meeting-wide UI events (full silence on or off) to the screens that listen. */
public final class ConfUiBridge {
    private static final ConfUiBridge INSTANCE = new ConfUiBridge();

    private final List<FullSilenceListener> listeners = new CopyOnWriteArrayList<>();

    private ConfUiBridge() {
    }

    public static ConfUiBridge getInstance() {
        return INSTANCE;
    }

    public void addFullSilenceListener(FullSilenceListener listener) {
        // The contains check keeps a listener from being called twice per event; a null listener
        // is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFullSilenceListener(FullSilenceListener listener) {
        listeners.remove(listener);
    }

    public void notifyFullSilence(boolean silence, Map<String, String> param) {
        // The copy-on-write list iterates a snapshot, so a listener may remove itself during the
        // callback; listeners removed mid-loop still get this round.
        for (FullSilenceListener listener : listeners) {
            listener.onFullSilenceChanged(silence, param);
        }
    }

    /** Hears full silence turned on or off. */
    public interface FullSilenceListener {
        void onFullSilenceChanged(boolean silence, Map<String, String> param);
    }
}
