package unnamed;

import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Refreshes the badges the IM module keeps, e.g. after the sync stream dropped pushes.
 */
public final class BadgeSyncManager {
    private BadgeSyncManager() {
    }

    public static void refreshAllBadges(Callback<List<BadgeBaseObject>> callback) {
        BadgeManager.INSTANCE.fetchBadges("refreshAllBadges", callback);
    }
}
