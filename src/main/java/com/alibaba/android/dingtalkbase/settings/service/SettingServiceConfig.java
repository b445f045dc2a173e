package com.alibaba.android.dingtalkbase.settings.service;

/**
 * What identifies a setting service: its provider and instance key.
 */
public interface SettingServiceConfig {
    SettingProviderType getProviderType();

    String getInstanceKey();

    boolean isEquivalentTo(SettingServiceConfig other);
}
