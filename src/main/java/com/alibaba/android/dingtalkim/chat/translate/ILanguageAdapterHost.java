package com.alibaba.android.dingtalkim.chat.translate;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * What the language list reads from the screen it shows in: the screen, the conversation (null
 * outside one) and the language now chosen, whose row shows as selected.
 */
public interface ILanguageAdapterHost {
    Activity getActivity();

    Conversation getConversation();

    String getLanguage();
}
