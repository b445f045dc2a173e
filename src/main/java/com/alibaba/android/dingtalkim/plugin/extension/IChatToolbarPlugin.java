package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.wukong.im.Conversation;

/**
 * A chat page plug-in that decides whether the chat's toolbar is shown for a conversation; when
 * one is registered for the conversation, its answer replaces the built-in rules.
 */
public interface IChatToolbarPlugin {
    boolean canShowToolbar(Conversation conversation);
}
