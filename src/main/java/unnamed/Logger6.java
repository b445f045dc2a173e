package unnamed;

import android.util.Log;

/** Log of the meeting-minutes recording and sync code: lines go to the Android log. */
public final class Logger6 {
    private static final String TAG = "Minutes";

    private Logger6() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
