package com.alibaba.android.rimet.alarm;

import android.content.Context;
import android.util.Log;

/** Reports errors that the app caught but wants its maintainers to see; here they go to the log. */
public final class ErrorManager {
    private ErrorManager() {
    }

    public static void reportError(Context context, String module, Throwable error) {
        Log.e(module, "reported error", error);
    }
}
