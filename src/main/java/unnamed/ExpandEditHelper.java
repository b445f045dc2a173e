/*
 * Keeps the listeners of an edit text and passes its input-connection setup and private
 * input-method commands to each one, in the order they were added.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the expand listeners of an edit text and tells them of its input connections and private
 * input-method commands.
 */
public class ExpandEditHelper {

    /**
     * Copy-on-write, so a listener may add or remove listeners during a callback; the running loop
     * keeps iterating its earlier snapshot.
     */
    private final CopyOnWriteArrayList<ExpandEditListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ExpandEditListener listener) {
        if (listener != null) {
            // Null is ignored, and a listener already held is not added twice, so it is never
            // called twice for one event.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ExpandEditListener listener) {
        listeners.remove(listener);
    }

    public void prepareEditorInfo(EditorInfo outAttrs) {
        if (outAttrs == null) {
            // With no editor info to fill in, no listener is called.
            return;
        }
        for (ExpandEditListener listener : listeners) {
            listener.onCreateInputConnection(outAttrs);
        }
    }

    public void handlePrivateCommand(String action, Bundle data) {
        // Unlike the editor info, a null action or data is passed on as it is.
        for (ExpandEditListener listener : listeners) {
            listener.onPrivateIMECommand(action, data);
        }
    }
}
