package unnamed;

/**
 * Log lines of the classroom pages, by tag.
 */
public final class ClassroomLog {
    private ClassroomLog() {
    }

    public static void log(String tag, String message) {
        AppLogger.info("classroom", tag, message);
    }
}
