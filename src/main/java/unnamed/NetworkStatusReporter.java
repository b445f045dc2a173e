package unnamed;

/**
 * Reports the outcome of a network check: 1 when a probe got through, 2 when none did. No
 * analytics service is bound here, so the status is written to the log.
 */
public final class NetworkStatusReporter {
    private static final String TAG = "NetworkStatusReporter";

    private NetworkStatusReporter() {
    }

    public static void report(int status) {
        Logger.i(TAG, "network check status ", String.valueOf(status));
    }
}
