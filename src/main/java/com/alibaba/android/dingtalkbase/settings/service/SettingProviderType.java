package com.alibaba.android.dingtalkbase.settings.service;

/**
 * Where a setting service keeps its values.
 */
public enum SettingProviderType {
    GAEA_GRAY
}
