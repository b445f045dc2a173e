package com.alibaba.dingtalk.gaea.config;

/**
 * Told when a config value changes: its module (group), its key and the new value.
 */
public interface ConfigChangeListener {
    void onChanged(String module, String key, String newValue);
}
