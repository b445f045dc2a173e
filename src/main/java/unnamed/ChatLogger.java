package unnamed;

/** The IM module's log lines and timed spans, written to the app log under the "im" module. */
public final class ChatLogger {
    private static final String MODULE = "im";

    private ChatLogger() {
    }

    public static void log(String tag, String message) {
        AppLogger.log(MODULE, tag, message);
    }

    public static void info(String tag, String message) {
        AppLogger.info(MODULE, tag, message);
    }

    public static TraceScope begin(String tag) {
        return new TraceScope(tag);
    }

    /** Logs the span; a null span is ignored. */
    public static void end(TraceScope scope) {
        if (scope != null) {
            AppLogger.info(MODULE, scope.getTag(), scope.summary());
        }
    }
}
