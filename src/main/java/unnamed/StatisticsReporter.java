package unnamed;

/**
 * Reports user-interface events of the input panels. No analytics service is bound here, so an
 * event is written to the log.
 */
public final class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";

    private StatisticsReporter() {
    }

    public static void reportEvent(String event) {
        Logger.i(TAG, "event ", event);
    }
}
