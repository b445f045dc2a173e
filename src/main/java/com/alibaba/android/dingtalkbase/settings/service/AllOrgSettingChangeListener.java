package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Told when a setting of any organisation changes.
 */
public interface AllOrgSettingChangeListener {

    void onSettingChanged(long orgId, String key, boolean value);
}
