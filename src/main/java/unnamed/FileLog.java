package unnamed;

import android.util.Log;

/** Log of the file service's transfers; messages may carry %s/%d arguments. */
public final class FileLog {
    private static final String TAG = "FileService";

    private FileLog() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, PreviewLog.format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, PreviewLog.format(format, args));
    }
}
