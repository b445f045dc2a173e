package com.alibaba.dingtalk.dingtalkframework.api.plugin;

/** CACHE keeps the first instance built for a plugin; NO_CACHE builds a new one on every lookup. */
public enum PluginCacheType {
    CACHE,
    NO_CACHE
}
