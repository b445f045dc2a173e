package com.alibaba.dingtalk.dingerinterface;

/**
 * Hears what a recording device reports (its status changes, ...).
 */
public interface DingerCallback<T> {
    void onCallback(T data);
}
