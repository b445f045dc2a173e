package unnamed;

import android.app.Activity;

/** Binds a callback to a page: its calls are dropped once the page is gone. */
public final class CallbackWrapper {
    private CallbackWrapper() {
    }

    public static <T> T wrap(Object callback, Class<T> type, Activity activity) {
        return ControlTracker.wrapForActivity(callback, type, activity);
    }
}
