package com.alibaba.dingtalk.dock.ota;

/** What asked for an update check: a dock connecting, or the user. */
public enum OtaTrigger {
    DEVICE_CONNECTED,
    MANUAL
}
