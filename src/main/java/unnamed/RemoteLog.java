package unnamed;

import android.util.Log;

/**
 * The log kept for diagnosis of problems on users' devices; here it is the device log.
 */
public final class RemoteLog {

    private RemoteLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
