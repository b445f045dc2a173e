package com.alibaba.android.dingtalkim.chat.theme.idl.object;

import java.io.Serializable;

/**
 * The chat theme chosen for a conversation.
 */
public class ChatThemeItemObject implements Serializable {
    public String conversationId;
    public long themeId;
    public ChatThemeObject chatTheme;
}
