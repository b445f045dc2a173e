package com.alibaba.android.dingtalkim.chatv2.core;

/**
 * The view part of a chat page's input area.
 */
public interface IChatMsgInputView {

    /** Sets up the button that opens the add-app board. */
    void setupAppsAddButton();
}
