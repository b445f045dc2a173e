package unnamed;

/**
 * Error lines of the input panels, written to the app log.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void e(String tag, String message) {
        AppLogger.log("input", tag, message);
    }
}
