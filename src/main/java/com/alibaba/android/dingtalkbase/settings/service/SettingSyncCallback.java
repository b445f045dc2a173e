package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Answer of a sync with the server.
 */
public interface SettingSyncCallback {

    void onSuccess();

    void onFail(long code, String reason);
}
