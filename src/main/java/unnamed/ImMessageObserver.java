/*
 * Registers once as a message listener of the IM library. On every add, change or removal batch,
 * it gathers the distinct conversations of those messages and puts them back into ImCache by id,
 * so that the cache holds the latest conversation objects.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the conversation cache current: the conversation of every message added or changed is
 * put back into ImCache.
 */
public final class ImMessageObserver implements MessageListener {
    private static final ImMessageObserver INSTANCE = new ImMessageObserver();

    /**
     * Only read and written inside the synchronized register(), so the listener is added to
     * MessageService at most once.
     */
    private boolean registered;

    private ImMessageObserver() {
    }

    public static ImMessageObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        IMEngine.getIMService(MessageService.class).addMessageListener(this);
    }

    @Override
    public void onAdded(List<Message> messages, DataType type) {
        refresh(messages);
    }

    @Override
    public void onChanged(List<Message> messages) {
        refresh(messages);
    }

    @Override
    public void onRemoved(List<Message> messages) {
        // Removals also refresh, so the cached conversation is replaced by the one the removed
        // message reports.
        refresh(messages);
    }

    private static void refresh(List<Message> messages) {
        if (messages == null) {
            return;
        }
        List<Conversation> conversations = new ArrayList<>();
        for (Message message : messages) {
            Conversation conversation = message == null ? null : message.conversation();
            // Null messages and messages without a conversation are skipped. Duplicates within a
            // batch are dropped by contains, that is, by the Conversation's equals.
            if (conversation != null && !conversations.contains(conversation)) {
                conversations.add(conversation);
            }
        }
        // ImCache.refresh skips conversations whose id is null, and an empty list changes nothing.
        ImCache.getInstance().refresh(conversations);
    }
}
