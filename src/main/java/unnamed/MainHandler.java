package unnamed;

import android.os.Handler;

/**
 * The handler of the main looper under the names callers use: every accessor answers the one
 * MainThreadHandler, so posted work runs on the main thread. MainHandler2, MainHandler3,
 * MainHandler4 and MainThreadPoster are other names for it.
 */
public class MainHandler {

    protected MainHandler() {
    }

    public static Handler get() {
        return MainThreadHandler.getInstance();
    }

    public static Handler getHandler() {
        return MainThreadHandler.getInstance();
    }

    public static Handler getInstance() {
        return MainThreadHandler.getInstance();
    }

    public static Handler getMainHandler() {
        return MainThreadHandler.getInstance();
    }

    public static Handler instance() {
        return MainThreadHandler.getInstance();
    }

    public static Handler handler() {
        return MainThreadHandler.getInstance();
    }
}
