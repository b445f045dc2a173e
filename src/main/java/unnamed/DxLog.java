package unnamed;

/**
 * Log lines of the card template engine's start: the parts of a line are joined as text and written
 * to the app log under the "lightapp" module.
 */
public final class DxLog {
    private static final String MODULE = "lightapp";

    private DxLog() {
    }

    public static void info(String tag, Object... parts) {
        AppLogger.info(MODULE, tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        AppLogger.error(MODULE, tag, join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        return line.toString();
    }
}
