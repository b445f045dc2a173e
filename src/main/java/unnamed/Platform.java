package unnamed;

import android.app.Activity;

/** The platform services the picture browser uses: statistics, and callbacks bound to a page. */
public final class Platform {
    private Platform() {
    }

    public static ControlTracker getStatistics() {
        return ControlTracker.getStatistics();
    }

    public static ControlTracker getCallbackManager() {
        return ControlTracker.getCallbackFactory();
    }

    /** The listener, bound to the page: its calls are dropped once the page is gone. */
    public static <T> T wrapUiCallback(Object listener, Class<T> type, Activity activity) {
        return ControlTracker.wrapForActivity(listener, type, activity);
    }
}
