package com.alibaba.android.dingtalk.odyssey.base.manager;

/**
 * Keeps the feed's notification streaming state and tells registered listeners when it starts
 * and stops.
 */
public interface IFeedNotifyManager {
    void notifyStart();

    void notifyStop();

    void register(IFeedNotifyStatusListener listener);

    void unregister(IFeedNotifyStatusListener listener);

    boolean isNotifying();
}
