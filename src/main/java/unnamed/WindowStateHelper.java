package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The states people reported on a floating window, kept on this device by window, newest first;
 * a query reads one page of them and remembers the total and whether more follow.
 */
public final class WindowStateHelper {
    private static final WindowStateHelper INSTANCE = new WindowStateHelper();

    private final ConcurrentMap<Long, List<WindowStateResult.Item>> states = new ConcurrentHashMap<>();
    private volatile int total;
    private volatile boolean hasMore;

    private WindowStateHelper() {
    }

    public static WindowStateHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps a state reported on the window. */
    public void report(long windowId, WindowStateResult.Item item) {
        List<WindowStateResult.Item> list = states.get(windowId);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<>());
            List<WindowStateResult.Item> prior = states.putIfAbsent(windowId, list);
            if (prior != null) {
                list = prior;
            }
        }
        list.add(0, item);
    }

    /** Up to count states of the window; creatorId and endTime narrow nothing kept here. */
    public List<WindowStateResult.Item> queryItems(String creatorId, long windowId, long endTime, int count) {
        List<WindowStateResult.Item> list = states.get(windowId);
        List<WindowStateResult.Item> page = new ArrayList<>();
        if (list != null) {
            synchronized (list) {
                page.addAll(list.subList(0, Math.min(count, list.size())));
                total = list.size();
            }
        } else {
            total = 0;
        }
        hasMore = total > page.size();
        return page;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
