package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.chatv2.multiselect.IChatMsgMultiSelectController;
import com.alibaba.wukong.im.Message;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The chat page's message selection: whether the page is in (multi-)select mode and which
 * messages are picked, in the order they were picked. Leaving select mode clears the pick.
 */
public class MessagesSelectManager {
    /** A long screenshot is refused above this height in pixels. */
    public static final int MAX_SCREENSHOT_HEIGHT = 20000;

    private final List<Message> selectedMessages = new ArrayList<>();
    private final Map<Message, Integer> rowHeights = new HashMap<>();
    private boolean selectMode;
    /** The controller of the list's multi-select mode, when the list has one. */
    public IChatMsgMultiSelectController multiSelectController;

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
        rowHeights.clear();
    }

    /** Picks the message; a message picked twice stays once. */
    public void select(Message message) {
        if (message != null && !selectedMessages.contains(message)) {
            selectedMessages.add(message);
        }
    }

    public void unselect(Message message) {
        selectedMessages.remove(message);
        rowHeights.remove(message);
    }

    /** Records the height in pixels of a picked message's row, for the screenshot. */
    public void setRowHeight(Message message, int height) {
        if (message != null) {
            rowHeights.put(message, Math.max(0, height));
        }
    }

    /** The height the picked rows take together, as far as their heights were recorded. */
    public int getSelectedHeight() {
        int total = 0;
        for (Message message : selectedMessages) {
            Integer height = rowHeights.get(message);
            total += height != null ? height : 0;
        }
        return total;
    }

    public int getMaxScreenshotHeight() {
        return MAX_SCREENSHOT_HEIGHT;
    }

    /** The picked messages in the order a screenshot draws them; null while none is picked. */
    public Queue<Message> getMultiInputProcessQueue() {
        return selectedMessages.isEmpty() ? null : new ArrayDeque<>(selectedMessages);
    }

    /** Puts the picked messages in the order given (used to sort them by time). */
    public void reorder(List<Message> ordered) {
        if (ordered != null && ordered.size() == selectedMessages.size() && ordered.containsAll(selectedMessages)) {
            selectedMessages.clear();
            selectedMessages.addAll(ordered);
        }
    }

    public List<Message> getSelectedMessages() {
        return Collections.unmodifiableList(selectedMessages);
    }
}
