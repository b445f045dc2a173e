package unnamed;

import com.alibaba.android.dingtalkim.notification.IMNotificationManager;

/**
 * What the IM module holds in memory for the signed-in user; reset() drops it at logout.
 */
public final class ImUserDataManager {
    private static final ImUserDataManager INSTANCE = new ImUserDataManager();

    private ImUserDataManager() {
    }

    public static ImUserDataManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        ImCache.getInstance().reset();
        ImSessionCache.clear();
        IMNotificationManager.getInstance().cancelAllNotifications();
    }
}
