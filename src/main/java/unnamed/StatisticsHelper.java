package unnamed;

import java.util.Map;

/**
 * Data points of the classroom pages, under the "classroom" module.
 */
public final class StatisticsHelper {
    private static final String MODULE = "classroom";

    private StatisticsHelper() {
    }

    /** Counts one occurrence of the point. */
    public static void commitCount(String point) {
        ControlTracker.getInstance().commitCountEvent(MODULE, point, 1d);
    }

    /** Records the event with its parameters. */
    public static void commitEvent(String point, Map<String, String> params) {
        ControlTracker.getInstance().customEvent(MODULE, point, params);
    }
}
