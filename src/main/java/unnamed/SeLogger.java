package unnamed;

import android.util.Log;

/**
 * Logging of the smart-glasses (sharp eyes) module: Logger's methods, plus the short warn form
 * and logInfo, all writing to android.util.Log.
 */
public final class SeLogger extends Logger {

    private SeLogger() {
    }

    public static void w(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void logInfo(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }
}
