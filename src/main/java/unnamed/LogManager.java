package unnamed;

import android.util.Log;

/** Hands out the shared logger that utility code reports its swallowed failures to. */
public final class LogManager {
    private static final Logger LOGGER = new Logger();

    private LogManager() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** Writes to the Android log as warnings. */
    public static final class Logger {
        public void log(String tag, String message, Throwable error) {
            Log.w(tag, message, error);
        }
    }
}
