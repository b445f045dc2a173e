package unnamed;

/**
 * Log lines of the message menu's handlers, by tag.
 */
public final class MonkeyLogger {
    private MonkeyLogger() {
    }

    public static void e(String tag, String message) {
        AppLogger.error("im", tag, message);
    }
}
