package unnamed;

/**
 * Log lines of the circle's workmate screens: the parts are joined into one message.
 */
public final class WorkmateLog {

    private static final String TAG = "Workmate";

    private WorkmateLog() {
    }

    public static void e(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        AppLogger.log("circle", TAG, sb.toString());
    }
}
