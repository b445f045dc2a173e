package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The bridge between a meeting session and its screen (the third-generation meeting page): made by
 * the page when it opens the session, it runs the page's work on the main thread.
 */
public class AdapterV3 extends BaseConfManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The session's adapter, or null while no meeting page has made one. */
    public static AdapterV3 getInstance(IConfSession session) {
        return (AdapterV3) BaseConfManager.findManager(session, AdapterV3.class);
    }

    /** Runs the task on the main thread, after what is queued there. */
    public void post(Runnable task) {
        mainHandler.post(task);
    }
}
