package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The older config service, kept for the switches still named by {@link ConfigKey}. It reads the
 * same store as {@link GaeaConfigInterface}: a value stored on this device for the key's group
 * answers, otherwise the caller's default.
 */
@RegisterPlugin("module_config")
public class ConfigInterface extends BasePlugin {

    public static ConfigInterface getInstance() {
        return PluginManager.getInstance().getPlugin(ConfigInterface.class);
    }

    public boolean getBooleanByKey(ConfigKey key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return GaeaConfigInterface.getInstance().getBoolean(key.getModel().getValue(), key.getValue(), defaultValue);
    }

    public boolean getKeyBoolean(ConfigKey key, boolean defaultValue) {
        return getBooleanByKey(key, defaultValue);
    }
}
