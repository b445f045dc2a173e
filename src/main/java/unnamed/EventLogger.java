package unnamed;

/**
 * User events written to the app log (no analytics server is reached).
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String event) {
        AppLogger.log("Event", event);
    }
}
