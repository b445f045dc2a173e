package com.alibaba.android.dingtalk.ads.base.type;

/**
 * When an ad slot's mark goes away: on a click on the entry, or when its time runs out.
 */
public enum AdsLifecycleType {
    LIFECYCLE_CLICK(1),
    LIFECYCLE_EXPIRE(2);

    public final int value;

    AdsLifecycleType(int value) {
        this.value = value;
    }
}
