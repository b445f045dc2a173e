/*
 * Keeps a static pool of views inflated ahead of time, one FIFO queue per layout resource id.
 * preinflate and preinflateCount fill a queue up to a target size when SearchParams allows view
 * preloading. acquireView takes one view out, or returns null, and clearPools empties every queue.
 * All methods lock the class, so pool access is serialized. Pooled views are inflated from the
 * given activity and stay referenced until they are acquired or the pools are cleared.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.UiThread;

import com.alibaba.android.search.SearchParams;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class ViewPool {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Maps a layout resource id to the queue of ready views for that layout.
     */
    public static Map<Integer, Queue<View>> viewPools = new HashMap<Integer, Queue<View>>();

    @UiThread
    public static synchronized void clearPools() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "604980620")) {
            surgeon.surgeon$dispatch("604980620", new Object[0]);
            return;
        }
        // Drops every queued view along with its queue; later acquireView calls return null until
        // views are preinflated again.
        viewPools.clear();
    }

    @UiThread
    public static synchronized View acquireView(ViewGroup parent, @LayoutRes int resourceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "961491110")) {
            return (View) surgeon.surgeon$dispatch("961491110", new Object[] {parent, resourceId});
        }
        View view = null;

        // Returns null when this layout was never preinflated or its queue is empty, so callers
        // must inflate the view themselves in that case.
        Queue<View> viewQueue = viewPools.get(resourceId);
        if (viewQueue != null) {
            // poll removes the view, so each pooled view is handed out at most once.
            view = viewQueue.poll();
        }

        return view;
    }

    @UiThread
    public static synchronized void preinflate(Activity activity, @LayoutRes int resource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1134910271")) {
            surgeon.surgeon$dispatch("1134910271", new Object[] {activity, resource});
            return;
        }
        // Shorthand for keeping at least one view of this layout in the pool.
        preinflateCount(activity, resource, 1);
    }

    @UiThread
    public static synchronized void preinflateCount(Activity activity, @LayoutRes int resourceId, int totalCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "822509476")) {
            surgeon.surgeon$dispatch("822509476", new Object[] {activity, resourceId, totalCount});
            return;
        }
        // totalCount is a target queue size, not the number to add. Example: a queue holding 2
        // with totalCount 5 gets 3 more views; a queue already at 5 or more gets none.
        if (totalCount <= 0) {
            return;
        }
        // Preloading off means nothing is inflated, so acquireView will keep returning null for
        // this layout.
        if (!SearchParams.isViewPreloadEnabled()) {
            return;
        }

        Queue<View> viewQueue = viewPools.get(resourceId);
        if (viewQueue == null) {
            viewQueue = new LinkedList<View>();
            viewPools.put(resourceId, viewQueue);
        }

        View view;
        while (viewQueue.size() < totalCount) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated without a parent, so the views carry no layout parameters until they are
            // attached.
            view = layoutInflater.inflate(resourceId, null);
            viewQueue.add(view);
        }
    }
}
