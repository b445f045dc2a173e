package unnamed;

import java.util.Map;

/**
 * Performance and success-rate metrics of server calls. No metrics service is reachable, so each
 * measure is written to the log with its dimensions.
 */
public final class MonitorLogger {
    private static final String TAG = "MonitorLogger";

    private MonitorLogger() {
    }

    /** The time a call took (ms), with its dimensions and tags. */
    public static void commitCost(String point, long costMillis, Map dimensions, Map tags) {
        AppLogger.log(TAG, point + " cost=" + costMillis + " " + dimensions + " " + tags);
    }

    public static void commitSuccess(String point, Map dimensions, Map tags) {
        AppLogger.log(TAG, point + " success " + dimensions + " " + tags);
    }

    public static void commitFailure(String point, String code, String reason, Map dimensions, Map tags) {
        AppLogger.log(TAG, point + " failure " + code + ": " + reason + " " + dimensions + " " + tags);
    }
}
