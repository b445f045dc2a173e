package unnamed;

/** The realm's design (theme, dock) log: lines go to the app log under the "realm" module. */
public final class RealmLog {
    private static final String MODULE = "realm";

    private RealmLog() {
    }

    public static void info(String tag, String msg) {
        AppLogger.info(MODULE, tag, msg);
    }

    public static void error(String msg) {
        AppLogger.error(MODULE, MODULE, msg);
    }
}
