package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Told when a setting of the watched scope changes.
 */
public interface SettingChangeListener {

    void onSettingChanged(String key, boolean value);
}
