package com.alibaba.dingtalk.dingtalkframework.api.config;

import java.util.Map;

/**
 * One entry of the app's config: its key, the name of the plugin it configures and the plugin's
 * arguments. A typed getter answers the caller's default when the argument is missing or has
 * another type.
 */
public interface RawConfig {
    String getKey();

    String getPluginName();

    Map<String, Object> getArgs();

    Object get(String name);

    String getString(String name, String defaultValue);

    Integer getInt(String name, Integer defaultValue);

    Boolean getBoolean(String name, Boolean defaultValue);
}
