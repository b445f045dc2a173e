package unnamed;

import android.os.Looper;

/**
 * Another name for MainHandler (its accessors answer the handler of the main looper), with
 * shortcuts that run work on the main thread.
 */
public final class MainHandler4 extends MainHandler {

    private MainHandler4() {
    }

    public static boolean post(Runnable task) {
        return MainThreadHandler.getInstance().post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainThreadHandler.getInstance().post(task);
        }
    }
}
