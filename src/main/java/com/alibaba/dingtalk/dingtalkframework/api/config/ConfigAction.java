package com.alibaba.dingtalk.dingtalkframework.api.config;

/** What a menu config does to the item it names. */
public enum ConfigAction {
    /** Removes the item. */
    DELETE
}
