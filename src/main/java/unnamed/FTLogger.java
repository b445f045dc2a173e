/*
 * Writes warnings and errors to the Android log under the fixed tag "FTLogger" when the shared
 * static enabled flag is on; the variadic arguments are first formatted by joinArgs.
 */
package unnamed;

import android.util.Log;

public class FTLogger {
    /**
     * Public and static, so setEnabled and direct assignment both switch logging for every caller
     * in the process.
     */
    public static boolean enabled = true;

    private FTLogger() {
    }

    public static void setEnabled(boolean enabled) {
        FTLogger.enabled = enabled;
    }

    public static void logVerboseQuietly(String tag, Object... params) {
        if (enabled) {
            String str = joinArgs(params);
            // the message is assembled but not written anywhere
            new StringBuilder().append(tag).append(":").append(str);
        }
    }

    public static void logDebugQuietly(String tag, Object... params) {
        if (enabled) {
            String str = joinArgs(params);
            // the message is assembled but not written anywhere
            new StringBuilder().append(tag).append(":").append(str);
        }
    }

    public static void logWarning(String tag, Object... params) {
        if (enabled) {
            // The caller's tag becomes a message prefix, so logWarning("Net", "timeout") writes
            // "Net:->timeout".
            Log.w("FTLogger", tag + ":" + joinArgs(params));
        }
    }

    public static void logError(String tag, Object... params) {
        if (enabled) {
            Log.e("FTLogger", tag + ":" + joinArgs(params));
        }
    }

    public static void logException(Throwable ex) {
    }

    /**
     * Puts "->" before each non-null argument's toString and skips nulls, so joinArgs("a", null,
     * 3) gives "->a->3"; a null array gives "".
     */
    public static String joinArgs(Object... objects) {
        if (objects != null) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : objects) {
                if (obj != null) {
                    sb.append("->");
                    sb.append(obj.toString());
                }
            }
            return sb.toString();
        }
        return "";
    }
}
