package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ChatPanelCoordinator;

/** A plug-in that checks a file message before the chat sends it. */
public interface IChatFilePlugin {
    /** Whether the file message may be sent; subConfig is the sub-conversation's settings, if any. */
    boolean onPreSendFile(Conversation conversation, ChatPanelCoordinator subConfig, Message message);
}
