package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Answer of loading the settings: the values by key, or why they could not be read.
 */
public interface SettingLoadCallback {

    void onSuccess(java.util.Map<String, Boolean> values);

    void onFail(String reason);
}
