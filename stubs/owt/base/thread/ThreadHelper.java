/*
 * Stand-in for the real-time conference SDK's thread helper (outside code, not served by any
 * registry): the handler of the main thread.
 */
package owt.base.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }
}
