package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Static logging to android.util.Log. Each method takes a tag and the parts of the message: the
 * parts are joined in order, or, when the first part holds a format specifier and more parts
 * follow, formatted with String.format. A trailing Throwable goes to Log with its stack trace. A
 * call with a single argument logs that argument under {@link #DEFAULT_TAG}. The method name picks
 * the priority: the error forms log at ERROR, the warn forms at WARN, the debug and trace forms at
 * DEBUG, and the rest at INFO.
 */
public class Logger {
    public static final String DEFAULT_TAG = "App";

    protected Logger() {
    }

    public static void e(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void errorJoin(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void errorWithArgs(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void exception(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void warnAll(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void debugArgs(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void b(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void g(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void infoArgs(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void infoJoin(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void infoValue(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void infoPair(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void log(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logJoined(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logStrings(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logParts(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logArgs(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logValues(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logValue(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logDetails(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logWithTag(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logAll(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logObjects(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logMessage(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logConcat(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    /**
     * Writes one line at the priority. With no parts the tag itself is the message. The other
     * loggers of the app hand their calls on to here.
     */
    static void write(int priority, String tag, Object... parts) {
        if (parts == null || parts.length == 0) {
            Log.println(priority, DEFAULT_TAG, String.valueOf(tag));
            return;
        }
        Throwable error = null;
        int count = parts.length;
        if (parts[count - 1] instanceof Throwable) {
            error = (Throwable) parts[count - 1];
            count--;
        }
        String message = message(parts, count);
        if (error != null) {
            message = message + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }

    /** The first count parts as one message: formatted when the first is a format, else joined. */
    static String message(Object[] parts, int count) {
        if (count > 1 && parts[0] instanceof String && ((String) parts[0]).indexOf('%') >= 0) {
            Object[] args = new Object[count - 1];
            System.arraycopy(parts, 1, args, 0, count - 1);
            try {
                return String.format(Locale.US, (String) parts[0], args);
            } catch (IllegalFormatException ignored) {
                // not a format after all: joined below
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}
