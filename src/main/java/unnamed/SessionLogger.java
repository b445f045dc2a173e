package unnamed;

/** The conversation list's log: the parts are joined into one line of the app log's "im" module. */
public final class SessionLogger {
    private SessionLogger() {
    }

    public static void info(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        AppLogger.info("im", tag, line.toString());
    }
}
