package com.alibaba.android.dingtalkim.models;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat page's message selection: whether the page is in (multi-)select mode and which
 * messages are picked, in the order they were picked. Leaving select mode clears the pick.
 */
public class MessagesSelectManager {
    private final List<Message> selectedMessages = new ArrayList<>();
    private boolean selectMode;

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isMultiSelectMode() {
        return selectMode;
    }

    public void enterSelectMode() {
        selectMode = true;
    }

    public void exitSelectMode() {
        selectMode = false;
        selectedMessages.clear();
    }

    /** Picks the message; a message picked twice stays once. */
    public void select(Message message) {
        if (message != null && !selectedMessages.contains(message)) {
            selectedMessages.add(message);
        }
    }

    public void unselect(Message message) {
        selectedMessages.remove(message);
    }

    public List<Message> getSelectedMessages() {
        return Collections.unmodifiableList(selectedMessages);
    }
}
