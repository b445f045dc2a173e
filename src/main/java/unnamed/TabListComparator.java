/*
 * Decides whether two tab lists show the same strip, position by position, and takes snapshots to
 * compare against later. A snapshot holds new tab objects built from each category with its unread
 * count.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Compares session tab lists by what the tab strip shows (category, title, unread count). */
public final class TabListComparator {

    private TabListComparator() {
    }

    public static boolean isSame(List<SessionTabItem> a, List<SessionTabItem> b) {
        // Two nulls are the same; a null and a list are not.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            SessionTabItem x = a.get(i);
            SessionTabItem y = b.get(i);
            // Null entries match only null entries at the same position.
            if (x == null || y == null) {
                if (x != y) {
                    return false;
                }
                continue;
            }
            // Category id, title and unread count are all compared, so a change in a count alone
            // makes the lists differ.
            if (x.getCategoryId() != y.getCategoryId() || !TextUtils.equals(x.getTitle(), y.getTitle())
                    || x.getUnreadCount() != y.getUnreadCount()) {
                return false;
            }
        }
        return true;
    }

    /** A snapshot: new tab objects, so later count changes of the originals don't show in it. */
    public static List<SessionTabItem> copy(List<SessionTabItem> tabs) {
        if (tabs == null) {
            return null;
        }
        List<SessionTabItem> copy = new ArrayList<>(tabs.size());
        for (SessionTabItem tab : tabs) {
            if (tab == null) {
                copy.add(null);
                continue;
            }
            // A null list or null entry is kept as null, so isSame against the snapshot compares
            // the same shape.
            SessionTabItem item = new SessionTabItem(tab.getCategory());
            item.unreadCount = tab.getUnreadCount();
            copy.add(item);
        }
        return copy;
    }
}
