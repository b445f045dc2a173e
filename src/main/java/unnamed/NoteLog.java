package unnamed;

/**
 * Log lines of the recording notes, by tag.
 */
public final class NoteLog {
    private NoteLog() {
    }

    public static void log(String tag, String message) {
        AppLogger.info("note", tag, message);
    }
}
