package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The search pages that are open. Searching from a result can open search pages on top of one
 * another; the registry keeps the newest three and finishes older ones.
 */
public final class ActivityRegistry {
    private static final int MAX_PAGES = 3;
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<WeakReference<Activity>> pages = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        prune(null);
        pages.add(new WeakReference<>(activity));
        while (pages.size() > MAX_PAGES) {
            Activity oldest = pages.remove(0).get();
            if (oldest != null && !oldest.isFinishing()) {
                oldest.finish();
            }
        }
    }

    public synchronized void remove(Activity activity) {
        prune(activity);
    }

    /** Drops the references to the activity and to pages already gone. */
    private void prune(Activity activity) {
        Iterator<WeakReference<Activity>> it = pages.iterator();
        while (it.hasNext()) {
            Activity page = it.next().get();
            if (page == null || page == activity) {
                it.remove();
            }
        }
    }
}
