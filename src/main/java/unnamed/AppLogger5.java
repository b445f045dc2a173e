package unnamed;

/**
 * Log lines of the live-stream pages: the parts of a line are joined as text and written to the
 * app log under the "live" module.
 */
public final class AppLogger5 {
    private static final String MODULE = "live";

    private AppLogger5() {
    }

    public static void log(Object... parts) {
        AppLogger.info(MODULE, "Live", join(parts));
    }

    public static void info(Object... parts) {
        AppLogger.info(MODULE, "Live", join(parts));
    }

    public static void logError(Object... parts) {
        AppLogger.error(MODULE, "Live", join(parts));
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
