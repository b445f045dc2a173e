package unnamed;

/**
 * Log lines of the IM modules: module, tag and message.
 */
public final class ImLogger {

    private ImLogger() {
    }

    public static void log(String module, String tag, String message) {
        AppLogger.log(module, tag, message);
    }

    public static void log(String tag, String message) {
        AppLogger.log(tag, message);
    }

    public static void logError(String module, String tag, String message) {
        AppLogger.error(module, tag, message);
    }
}
