/*
 * Exposes the host's scroll state and its non-null chat message context.
 */
package com.alibaba.android.dingtalkim.chatv2.profile;

import androidx.annotation.NonNull;

import unnamed.ChatMsgContext;

public interface IChatMsgProfileHost {
    int getScrollState();

    @NonNull
    ChatMsgContext chatMsgContext();
}
