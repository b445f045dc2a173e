/*
 * Contract for a boolean settings store with a global scope and a per-organization scope. Callers
 * load data with ensureLoaded, read values with getBoolean and a default, and write them with
 * setBoolean, which reports through a callback. Changes can be observed through global, per-org or
 * all-org listeners, each with a matching remove method, plus release.
 */
package com.alibaba.android.dingtalkbase.settings.service;

public interface SettingService {
    void addAllOrgListener(AllOrgSettingChangeListener allOrgSettingChangeListener);

    void addListener(SettingChangeListener settingChangeListener);

    void addOrgListener(long orgId, SettingChangeListener settingChangeListener);

    void ensureLoaded(long orgId, SettingLoadCallback settingLoadCallback);

    void ensureLoaded(SettingLoadCallback settingLoadCallback);

    void forceSyncForTest(SettingSyncCallback settingSyncCallback);

    boolean getBoolean(String key, boolean defaultValue);

    boolean getBoolean(long orgId, String key, boolean defaultValue);

    void release();

    void removeAllOrgListener(AllOrgSettingChangeListener allOrgSettingChangeListener);

    void removeListener(SettingChangeListener settingChangeListener);

    void removeOrgListener(long orgId, SettingChangeListener settingChangeListener);

    void setBoolean(String key, boolean value, SettingUpdateCallback settingUpdateCallback);

    void setBoolean(long orgId, String key, boolean value, SettingUpdateCallback settingUpdateCallback);
}
