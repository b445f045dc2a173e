package unnamed;

import android.util.Log;

/**
 * Logging helpers of the mail module: every line goes to the system log under the caller's tag
 * (the mail tag "CMailLogger" when none is given); throwables are written with their stack.
 */
public class LogHelper3 {
    static final String DEFAULT_TAG = "CMailLogger";

    public LogHelper3() {
    }

    public static String formatMessage(String content) {
        return content == null ? "" : content;
    }

    public static String formatThrowable(Throwable tr) {
        return tr == null ? "" : Log.getStackTraceString(tr);
    }

    public static void info(String tag, String message) {
        Log.i(tag, formatMessage(message));
    }

    public static void debug(String message) {
        Log.d(DEFAULT_TAG, formatMessage(message));
    }

    /** Logs a line that must reach the log even in release builds. */
    public static void sendLocked(String tag, String message) {
        Log.w(tag, formatMessage(message));
    }

    /** Logs a line of one module (e.g. login) under the caller's tag. */
    public static void moduleInfo(String tag, String module, String message) {
        Log.i(tag, "[" + module + "] " + formatMessage(message));
    }

    public static void logValue(String key, Object value) {
        Log.i(DEFAULT_TAG, key + value);
    }

    /** Logs where it is called from. */
    public static void trace() {
        Log.d(DEFAULT_TAG, formatThrowable(new Throwable("trace")));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, formatMessage(message));
    }

    public static void warn(String tag, String message, Throwable tr) {
        Log.w(tag, formatMessage(message), tr);
    }

    public static void error(String tag, Throwable tr) {
        Log.e(tag, formatThrowable(tr));
    }

    public static void error(String tag, String message, Throwable tr) {
        Log.e(tag, formatMessage(message), tr);
    }

    public static void error(String tag, String code, String message, Throwable tr) {
        Log.e(tag, "code: " + code + ", " + formatMessage(message), tr);
    }

    public static void logException(String tag, Throwable tr) {
        Log.e(tag, formatThrowable(tr));
    }

}
