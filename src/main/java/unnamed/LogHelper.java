package unnamed;

import android.util.Log;

/**
 * Logger's static logging to android.util.Log with the joined forms. The methods are static;
 * getInstance serves callers that reach them through an instance.
 */
public final class LogHelper extends Logger {
    private static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public static void infoJoined(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void errorJoined(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }
}
