/*
 * Declares access to the chat user helper and to the user profile of a single chat.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.ChatUserHelper;

public interface ChatMsgUserService extends IChatMsgService {
    ChatUserHelper getChatUserHelper();

    UserProfileObject getSingleChatUserProfile();
}
