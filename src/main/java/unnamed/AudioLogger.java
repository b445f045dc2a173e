package unnamed;

/**
 * Log lines of the recorder's audio pipeline: the parts of a line are joined as text and written
 * to the app log under the "audio" module.
 */
public final class AudioLogger {
    private AudioLogger() {
    }

    /** Detailed audio logs are worth building only in debug builds. */
    public static boolean isLoggable() {
        return ConfigDefaults.isDebug();
    }

    public static void log(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        AppLogger.info("audio", tag, line.toString());
    }
}
