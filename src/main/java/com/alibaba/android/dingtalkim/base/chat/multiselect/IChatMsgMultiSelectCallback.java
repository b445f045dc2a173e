package com.alibaba.android.dingtalkim.base.chat.multiselect;

import com.alibaba.wukong.im.Message;

import java.util.List;

/** Hears the chat list's multi-select mode: entered, left, and the selection changing. */
public interface IChatMsgMultiSelectCallback {
    void onEnterMultiSelect();

    void onExitMultiSelect();

    void onSelectionChanged(List<Message> selected);
}
