package com.alibaba.dingtalk.gaea.config;

/**
 * Told when a subscribed config value changes: its domain (group), its key, the new value and
 * the value's version.
 */
public interface ConfigNotifyListener {
    void onChanged(String domain, String key, String value, Long version);
}
