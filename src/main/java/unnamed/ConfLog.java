package unnamed;

/**
 * Log lines of the meeting (classroom) pages, by tag.
 */
public final class ConfLog {
    private ConfLog() {
    }

    public static void log(String tag, String message) {
        AppLogger.info("conf", tag, message);
    }
}
