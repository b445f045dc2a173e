package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Records named events through the app's statistics: with no arguments, with arguments as a map,
 * or with plain values (recorded as arg1, arg2, ...).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event) {
        ControlTracker.getStatistics().customEvent(event, Collections.<String, String>emptyMap());
    }

    public static void track(String event, Map<String, String> args) {
        trackWithArgs(event, args);
    }

    public static void track(String event, String... values) {
        Map<String, String> args = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            args.put("arg" + (i + 1), values[i]);
        }
        ControlTracker.getStatistics().customEvent(event, args);
    }

    public static void trackWithArgs(String event, Map<String, String> args) {
        ControlTracker.getStatistics().customEvent(event,
                args != null ? args : Collections.<String, String>emptyMap());
    }
}
