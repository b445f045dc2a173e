package com.alibaba.android.dingtalk.odyssey.base.manager;

/**
 * Hears when the feed starts and stops streaming a notification.
 */
public interface IFeedNotifyStatusListener {
    void onStartNotify();

    void onStopNotify();
}
