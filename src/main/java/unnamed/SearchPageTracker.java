package unnamed;

import android.app.Activity;

/**
 * Logs the opening and closing of the search page: the page attaches itself when created and
 * detaches when destroyed.
 */
public final class SearchPageTracker {

    private SearchPageTracker() {
    }

    public static void attach(Activity activity) {
        ProcessLogger.log("SearchPageTracker.attach:%s", activity != null ? activity.getClass().getSimpleName() : null);
    }

    public static void detach() {
        ProcessLogger.log("SearchPageTracker.detach");
    }
}
