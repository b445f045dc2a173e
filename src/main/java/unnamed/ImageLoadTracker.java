package unnamed;

import com.alibaba.wukong.im.Message;

/** Logs whether a quote's picture came from the local cache (a statistic of the cache's use). */
public final class ImageLoadTracker {
    private static final String TAG = "ImageLoadTracker";

    private ImageLoadTracker() {
    }

    public static void trackCache(Message message, boolean hit, boolean original) {
        if (message == null) {
            return;
        }
        Logger.i(TAG, "quote image mid=" + message.messageId() + " cacheHit=" + hit + " original=" + original);
    }
}
