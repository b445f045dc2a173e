package com.alibaba.android.dingtalkim.nav.handler;

import android.os.Bundle;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Adjusts the extras of the picture list opened from a chat.
 */
public interface INavPicListHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    void handleOpenPicList(Conversation conversation, Bundle params);
}
