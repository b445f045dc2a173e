package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Records voice-typing events through the app's statistics: the event name, where it came from
 * and the id of the voice session or transcription it belongs to (either may be missing).
 */
public final class EventTracker3 {

    private EventTracker3() {
    }

    public static void track(String event, String source, String id) {
        Map<String, String> args = new HashMap<>();
        if (source != null) {
            args.put("source", source);
        }
        if (id != null) {
            args.put("id", id);
        }
        ControlTracker.getStatistics().customEvent(event, args);
    }
}
