package unnamed;

import android.util.Log;

/**
 * The mail module's logger: lines go to android.util.Log prefixed with the mail tag.
 */
public final class MailLogger2 {
    private static final String PREFIX = "Mail-";

    private MailLogger2() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void logError(String tag, String code, String msg, Throwable error) {
        Log.e(PREFIX + tag, "[" + code + "] " + msg, error);
    }

    public static void w(String tag, Throwable error) {
        Log.w(PREFIX + tag, error);
    }
}
