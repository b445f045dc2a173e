/*
 * Stand-in for the IM client library's synced-settings service (outside code, not served by any
 * registry). IMEngine.getIMService hands out its offline form: reads give null and updates
 * answer through the callback's onException, as the library does without a connection.
 */
package com.alibaba.wukong.settings;

import com.alibaba.wukong.Callback;

public interface CloudSettingService {

    /** The setting of the module's key as last synced, or null. */
    CloudSetting getSetting(String moduleName, String key);

    /** Stores the value for the account on the devices of the scope. */
    void updateString(String moduleName, String key, String value, CloudSetting.EffectScopeType scope,
                      Callback<CloudSetting> callback);
}
