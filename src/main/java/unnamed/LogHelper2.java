package unnamed;

/**
 * Log lines of the web container's helpers, by tag: the parts are joined as text.
 */
public final class LogHelper2 {
    private LogHelper2() {
    }

    public static void log(String tag, String... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                line.append(part);
            }
        }
        AppLogger.info(tag, line.toString());
    }
}
