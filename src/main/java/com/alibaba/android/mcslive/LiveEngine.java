package com.alibaba.android.mcslive;

import android.util.Log;

/**
 * Log of the live streaming engine: the parts of a line are joined as text.
 */
public final class LiveEngine {

    private static final String TAG = "McsLive";

    private LiveEngine() {
    }

    public static void logInfo(String prefix, Object... parts) {
        Log.i(TAG, join(prefix, parts));
    }

    public static void logDebug(String prefix, Object... parts) {
        Log.d(TAG, join(prefix, parts));
    }

    private static String join(String prefix, Object... parts) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
