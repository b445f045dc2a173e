package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The search module's process log, written to android.util.Log under the tag "Search". Messages
 * are String.format templates with their arguments; a template that does not fit its arguments is
 * logged as it is, followed by the arguments.
 */
public final class ProcessLogger {
    private static final String TAG = "Search";

    private ProcessLogger() {
    }

    public static void log(String template, Object... args) {
        Log.i(TAG, format(template, args));
    }

    public static void info(String template, Object... args) {
        Log.i(TAG, format(template, args));
    }

    public static void warn(String template, Object... args) {
        Log.w(TAG, format(template, args));
    }

    /** An error line without a throwable. */
    public static void e(String template, Object... args) {
        Log.e(TAG, format(template, args));
    }

    /** An error with its throwable; module names the part of the app, null for none. */
    public static void logError(String module, Throwable error, String template, Object... args) {
        String message = format(template, args);
        Log.e(TAG, TextUtils.isEmpty(module) ? message : module + ":" + message, error);
    }

    /** A failure of a page, with the keyword searched and any further detail. */
    public static void logException(String page, String keyword, String detail, Throwable error) {
        Log.e(TAG, page + ":keyword=" + keyword + (TextUtils.isEmpty(detail) ? "" : "," + detail), error);
    }

    private static String format(String template, Object... args) {
        if (template == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return template;
        }
        try {
            if (template.contains("%")) {
                return String.format(template, args);
            }
        } catch (IllegalFormatException ignored) {
            // logged unformatted below
        }
        StringBuilder builder = new StringBuilder(template);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
