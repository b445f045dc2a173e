package com.alibaba.android.dingtalk.ads.base;

/**
 * Hears the state of an ad slot (a red dot or badge of an entry) whenever it changes.
 */
public interface AdsListener<T> {
    void update(T data);
}
