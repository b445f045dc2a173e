package unnamed;

/**
 * Hands the modules' error reports on to the error reporter, each under its module with its code.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void report(ErrorReport report) {
        if (report != null) {
            ErrorReporter.getInstance().report(report.code + " " + report.detail, "error", report.module);
        }
    }
}
