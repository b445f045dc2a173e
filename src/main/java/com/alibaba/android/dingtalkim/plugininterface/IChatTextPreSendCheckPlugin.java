package com.alibaba.android.dingtalkim.plugininterface;

import android.text.Editable;

import com.alibaba.wukong.im.Conversation;

import unnamed.SendCheckResult;

/**
 * A plug-in that checks the text of a chat before it is sent (for example for words a company
 * does not allow), and may mark them in the input while they are typed.
 */
public interface IChatTextPreSendCheckPlugin {

    void init(Conversation conversation);

    /** Looks at the text being typed. */
    void checkInput(Editable editable);

    /** The verdict on the text about to be sent; null lets it go. */
    SendCheckResult preSendCheck(String text);
}
