package com.alibaba.android.dingtalkim.base.chat.event;

/**
 * The modules that events of the chat are meant for; a handler accepts the events of its module.
 */
public enum ModuleType {
    MEETING
}
