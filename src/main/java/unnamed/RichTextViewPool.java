package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * A pool of the views that rich text messages are built from: a row that is bound again hands
 * its old child views back, and the next row takes them instead of making new ones.
 */
public class RichTextViewPool {
    private static final int MAX_PER_TYPE = 16;

    private final Map<Class<?>, Deque<View>> pool = new HashMap<>();
    private boolean destroyed;

    /** A pooled view of the class, or null when there is none. */
    public <T extends View> T obtain(Class<T> type) {
        Deque<View> views = pool.get(type);
        View view = views != null ? views.poll() : null;
        return type.cast(view);
    }

    /** Takes the child views of a rich text view back into the pool. */
    public void release(View view) {
        if (!(view instanceof ViewGroup) || destroyed) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            group.removeViewAt(i);
            Deque<View> views = pool.get(child.getClass());
            if (views == null) {
                views = new ArrayDeque<>();
                pool.put(child.getClass(), views);
            }
            if (views.size() < MAX_PER_TYPE) {
                views.push(child);
            }
        }
    }

    /** Keeps half of the pooled views of each kind. */
    public void trimMemory() {
        for (Deque<View> views : pool.values()) {
            int keep = views.size() / 2;
            while (views.size() > keep) {
                views.pollLast();
            }
        }
    }

    public void clear() {
        pool.clear();
    }

    /** Empties the pool for good; later releases are dropped. */
    public void destroy() {
        destroyed = true;
        pool.clear();
    }
}
