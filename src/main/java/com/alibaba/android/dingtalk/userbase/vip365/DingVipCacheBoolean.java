package com.alibaba.android.dingtalk.userbase.vip365;

/**
 * A membership fact as the local cache knows it: yes, no, or not cached.
 */
public enum DingVipCacheBoolean {
    CACHE_TRUE,
    CACHE_FALSE,
    CACHE_NONE
}
