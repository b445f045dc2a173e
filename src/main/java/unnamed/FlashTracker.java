package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Records the minutes screens' events through the app's statistics. */
public final class FlashTracker {
    private FlashTracker() {
    }

    public static void track(String event) {
        ControlTracker.getStatistics().customEvent(event, Collections.<String, String>emptyMap());
    }

    public static void logSimpleEvent(String event) {
        track(event);
    }

    public static void logEvent(String event, Map<String, String> args) {
        ControlTracker.getStatistics().customEvent(event,
                args != null ? args : Collections.<String, String>emptyMap());
    }

    /** A click on a control of the page known by its spm position. */
    public static void logClick(String pageSpm, String control) {
        Map<String, String> args = new HashMap<>();
        args.put("spm", pageSpm);
        ControlTracker.getStatistics().customEvent(control, args);
    }

    public static void logPageEvent(String page, String event) {
        Map<String, String> args = new HashMap<>();
        args.put("page", page);
        ControlTracker.getStatistics().customEvent(event, args);
    }
}
