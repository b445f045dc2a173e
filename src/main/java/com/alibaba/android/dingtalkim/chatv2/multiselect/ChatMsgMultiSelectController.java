package com.alibaba.android.dingtalkim.chatv2.multiselect;

import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi-select mode of a chat list over its selection manager.
 */
public class ChatMsgMultiSelectController implements IChatMsgMultiSelectController {
    private final MessagesSelectManager selectManager;

    public ChatMsgMultiSelectController(MessagesSelectManager selectManager) {
        this.selectManager = selectManager;
        selectManager.multiSelectController = this;
    }

    @Override
    public boolean isActive() {
        return selectManager.isMultiSelectMode();
    }

    /** Puts the picked messages in time order, as a screenshot shows them. */
    public void prepareScreenshot() {
        List<Message> ordered = new ArrayList<>(selectManager.getSelectedMessages());
        Collections.sort(ordered, (a, b) -> Long.compare(a.createdAt(), b.createdAt()));
        selectManager.reorder(ordered);
    }
}
