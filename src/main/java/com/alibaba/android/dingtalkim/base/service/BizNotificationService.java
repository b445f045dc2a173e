package com.alibaba.android.dingtalkim.base.service;

/**
 * Lets other modules turn the local notifications of their own messages on or off.
 */
public interface BizNotificationService {
    /** Turns the local notification of the module's messages of business bizName on or off. */
    void setLocalNotificationEnable(String module, String bizName, boolean isEnable);
}
