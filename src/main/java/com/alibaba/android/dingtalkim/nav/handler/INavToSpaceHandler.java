package com.alibaba.android.dingtalkim.nav.handler;

import android.os.Bundle;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Adjusts the extras of a file of a chat opened in the cloud space.
 */
public interface INavToSpaceHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    void handleOpenSpaceFile(Conversation conversation, Message msg, Bundle params);
}
