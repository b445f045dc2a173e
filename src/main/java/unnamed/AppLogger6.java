package unnamed;

/** The realm module's log: lines go to the app log under the "realm" module. */
public final class AppLogger6 {
    private static final String MODULE = "realm";

    private AppLogger6() {
    }

    public static void log(String msg) {
        AppLogger.log(MODULE, MODULE, msg);
    }

    public static void logWithTag(String tag, String msg) {
        AppLogger.log(MODULE, tag, msg);
    }
}
