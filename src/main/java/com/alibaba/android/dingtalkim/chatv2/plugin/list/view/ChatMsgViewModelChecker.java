package com.alibaba.android.dingtalkim.chatv2.plugin.list.view;

import com.alibaba.wukong.im.Message;

/**
 * Decides which messages a chat list can show as themselves; the others are shown as
 * unsupported.
 */
public interface ChatMsgViewModelChecker {
    boolean isMessageSupported(Message message);
}
