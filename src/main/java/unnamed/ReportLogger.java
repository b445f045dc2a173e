package unnamed;

/**
 * Records failed calls of the minutes module (code and message) in the log.
 */
public final class ReportLogger {
    private static final String TAG = "ReportLogger";

    private ReportLogger() {
    }

    public static void fail(String code, String message) {
        AppLogger.log(TAG, "fail " + code + ": " + message);
    }
}
