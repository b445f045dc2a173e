package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Prepares the search home of each open search page: a page attaches when created, which prepares
 * its home, and detaches when destroyed.
 */
public final class SearchHomeHelper {
    private static final List<SearchHomeHolder> HOLDERS = new ArrayList<>();

    private SearchHomeHelper() {
    }

    public static synchronized void attach(Activity activity) {
        SearchHomeHolder holder = new SearchHomeHolder(activity);
        HOLDERS.add(holder);
        holder.preload();
    }

    /** The holder of the page, or null when it did not attach. */
    public static synchronized SearchHomeHolder getHolder(Activity activity) {
        for (SearchHomeHolder holder : HOLDERS) {
            if (holder.isFor(activity)) {
                return holder;
            }
        }
        return null;
    }

    public static void recycle(SearchHomeHolder holder) {
        holder.recycle();
    }

    public static synchronized void detach(Activity activity) {
        Iterator<SearchHomeHolder> it = HOLDERS.iterator();
        while (it.hasNext()) {
            if (it.next().isFor(activity)) {
                it.remove();
            }
        }
    }
}
