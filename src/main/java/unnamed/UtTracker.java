package unnamed;

import java.util.Collections;

/** Records the minutes home page's click events through the app's statistics. */
public final class UtTracker {
    private UtTracker() {
    }

    public static void track(String event) {
        ControlTracker.getStatistics().customEvent(event, Collections.<String, String>emptyMap());
    }
}
