package com.alibaba.android.dingtalkim.menu;

import android.content.Context;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ChatContext2;

/**
 * Runs one item of a message's long-press menu (copy, reply, resend ...) for the message it was
 * opened on.
 */
public interface ChatMenuHandler {

    /**
     * @param context    the page the menu was shown on
     * @param msgType    the menu seed / id of the chosen item
     * @param chatContext what the chat page knows about the message (bubble, partial reply, host)
     * @param menuObject the chosen item
     */
    void handle(Context context, Conversation conversation, Message message, long msgType,
            ChatContext2 chatContext, MenuObject menuObject);
}
