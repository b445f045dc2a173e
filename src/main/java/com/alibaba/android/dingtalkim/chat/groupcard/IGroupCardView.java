package com.alibaba.android.dingtalkim.chat.groupcard;

import com.alibaba.wukong.im.Conversation;

/**
 * The screen a group card presenter works for.
 */
public interface IGroupCardView {

    Conversation getConversation();
}
