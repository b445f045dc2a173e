package com.alibaba.android.dingtalk.userbase.guidetask;

/** How a guide runs among the others. */
public enum UserGuideTaskType {
    /** One after another; the guides after it wait until it is done. */
    SERIAL_BLOCK
}
