package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Answer of writing one setting.
 */
public interface SettingUpdateCallback {

    void onSuccess(String key, boolean value);

    void onFail(String key, boolean value, long code, String reason);
}
