package com.alibaba.dingtalk.launcherbase.home;

/** The badge of a home tab: a number, or a "new" dot. */
public class TabAppNotificationModel {
    public enum TYPE {
        NUM,
        NEW
    }

    public final int count;
    public final TYPE type;

    public TabAppNotificationModel(int count, TYPE type) {
        this.count = count;
        this.type = type;
    }
}
