package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The search home prepared for one search page: the layouts of its feed sections, inflated ahead
 * into the view pool so that the home shows without waiting for them.
 */
public class SearchHomeHolder {
    private final WeakReference<Activity> activity;
    private boolean recycled;

    public SearchHomeHolder(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Inflates the section layouts into the view pool (when view preloading is on). */
    public void preload() {
        Activity host = activity.get();
        if (host == null || recycled) {
            return;
        }
        ViewPool.preinflateCount(host, R.layout.weight_search_home_feed_section, 2);
    }

    /** Drops what was prepared; the holder prepares nothing afterwards. */
    public void recycle() {
        recycled = true;
        ViewPool.clearPools();
    }

    public boolean isFor(Activity page) {
        return activity.get() == page;
    }
}
