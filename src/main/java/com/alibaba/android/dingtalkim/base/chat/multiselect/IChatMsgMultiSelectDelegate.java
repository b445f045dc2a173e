/*
 * Lets callers put the chat list into multi-select mode, toggle single messages, read the selected
 * messages, and leave the mode again.
 */
package com.alibaba.android.dingtalkim.base.chat.multiselect;

import com.alibaba.wukong.im.Message;

import java.util.List;

/** Drives the chat list's multi-select mode. */
public interface IChatMsgMultiSelectDelegate {
    boolean isMultiSelectMode();

    void enterMultiSelect(Message first);

    void exitMultiSelect();

    void toggle(Message message);

    List<Message> getSelectedMessages();
}
