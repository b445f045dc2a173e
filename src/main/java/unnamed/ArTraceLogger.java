package unnamed;

import android.util.Log;

/**
 * Trace log of the light-app runtime (mini-app download, install and card preload steps). A
 * message is its parts joined by spaces; an array part is spread out, and a Throwable as the last
 * part of an error is logged with its stack.
 */
public final class ArTraceLogger {
    public static final String TAG = "ArTrace";

    private ArTraceLogger() {
    }

    public static void log(Object... parts) {
        Log.i(TAG, join(parts, parts.length));
    }

    public static void error(Object... parts) {
        int n = parts.length;
        if (n > 0 && parts[n - 1] instanceof Throwable) {
            Log.e(TAG, join(parts, n - 1), (Throwable) parts[n - 1]);
        } else {
            Log.e(TAG, join(parts, n));
        }
    }

    static String join(Object[] parts, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            Object part = parts[i];
            if (part instanceof Object[]) {
                part = join((Object[]) part, ((Object[]) part).length);
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
