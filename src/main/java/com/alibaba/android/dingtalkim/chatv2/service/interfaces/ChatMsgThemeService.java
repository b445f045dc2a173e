package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import androidx.lifecycle.LiveData;

import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;

/**
 * The theme of a chat page: the chat theme of the conversation and the enterprise background.
 */
public interface ChatMsgThemeService extends IChatMsgService {

    /** The conversation's chat theme; its value is null while there is none. */
    LiveData<ChatThemeItemObject> getChatThemeItemLiveData();

    /** Draws the enterprise background again and runs the refresh action. */
    void refreshEnterpriseBackground();

    /** Run after each enterprise background refresh; null removes it. */
    void setEnterpriseBackgroundRefreshAction(Runnable action);
}
