package com.alibaba.dingtalk.dingtalkframework.impl;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.List;
import java.util.Map;

import unnamed.ConfigGroup;

/**
 * What the build generates for the framework: the plugin name of each registered class, the
 * plugins under each name, the raw config entries by key, the disabled plugin groups, and the
 * config's condition functions.
 */
public interface GeneratedCode extends ConditionFunctionCommander {
    Map<Class<?>, String> getClassInfoMap();

    Map<String, RawConfig> getConfigData();

    List<String> getDisableGroups();

    Map<String, ConfigGroup> getPluginInfoMap();
}
