/*
 * Turns the IM engine's conversation events into page-level notices about the one conversation on
 * screen. setup records that conversation's extension map and member count and registers two
 * engine listeners. A refreshed conversation with the same id is compared with the recorded
 * values, and each field that differs notifies only the listeners added for that
 * ConversationChangeType. Typing events for the same conversation go straight to the input
 * service, and onDestroy unregisters both engine listeners and drops all page listeners.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType;
import com.alibaba.android.dingtalkim.chatv2.listener.SingleConversationChangeListener;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConversationService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener2;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AbstractChatService;
import unnamed.ChatMsgContext;

/**
 * Watches the conversation the chat page shows and tells the page's parts what changed: its
 * extension values or its member count (compared with what was seen last); someone typing in it
 * (or stopping) is handed to the page's input.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgConversationServiceImpl extends AbstractChatService implements ChatMsgConversationService {
    /**
     * Page listeners are grouped by change type, and each list is a CopyOnWriteArrayList, so a
     * listener can add or remove itself while dispatch is looping over that list.
     */
    private final Map<ConversationChangeType, List<SingleConversationChangeListener>> listeners =
            new EnumMap<>(ConversationChangeType.class);
    /**
     * Starts as an empty map and holds the extension map seen last; onChanged replaces it when a
     * refreshed map differs by equals.
     */
    private Map<String, String> lastExtension = Collections.emptyMap();
    /**
     * The member count seen last; it stays 0 until setup reads it from the conversation.
     */
    private int lastMemberCount;

    private final ConversationListener2 conversationListener = new ConversationListener2() {
        @Override
        public void onAdded(List<Conversation> conversations) {
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
        }

        @Override
        public void onRefreshed(List<Conversation> conversations) {
            // Refreshes can cover many conversations at once; only those whose id matches the
            // shown conversation are compared.
            if (conversations == null || conversation == null) {
                return;
            }
            for (Conversation changed : conversations) {
                if (changed != null && TextUtils.equals(changed.conversationId(), conversation.conversationId())) {
                    onChanged(changed);
                }
            }
        }
    };

    private final ConversationChangeListener typingListener = new ConversationChangeListener() {
        @Override
        public void onTypingChanged(Conversation changed, Conversation.TypingCommand command, Conversation.TypingType typingType) {
            // Typing events for other conversations, or those that come while no input service is
            // registered, are dropped.
            ChatMsgInputService inputService = context == null ? null : context.getService(ChatMsgInputService.class);
            if (changed != null && conversation != null && inputService != null
                    && TextUtils.equals(changed.conversationId(), conversation.conversationId())) {
                inputService.onTypingEvent(changed, command, typingType);
            }
        }
    };

    @Override
    public void setup(ChatMsgContext chatMsgContext) {
        super.setup(chatMsgContext);
        // Recording the starting values here means the first refresh fires only on a real change,
        // not on the state the page opened with.
        if (conversation != null) {
            lastExtension = conversation.extension();
            lastMemberCount = conversation.totalMembers();
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service != null) {
            service.addConversationListener(conversationListener);
            service.addConversationChangeListener(typingListener);
        }
    }

    private void onChanged(Conversation changed) {
        Map<String, String> extension = changed.extension();
        // For example, with {a=1} recorded, a refresh with {a=2} fires Extension once and records
        // {a=2}; a second refresh with {a=2} fires nothing.
        if (!extension.equals(lastExtension)) {
            lastExtension = extension;
            dispatch(ConversationChangeType.Extension, changed);
        }
        int members = changed.totalMembers();
        // Both fields are checked on each refresh, so a single refresh can fire Extension and then
        // MemberCount, in that order.
        if (members != lastMemberCount) {
            lastMemberCount = members;
            dispatch(ConversationChangeType.MemberCount, changed);
        }
    }

    private void dispatch(ConversationChangeType type, Conversation changed) {
        List<SingleConversationChangeListener> list = listeners.get(type);
        // No listener was ever added for this type.
        if (list == null) {
            return;
        }
        for (SingleConversationChangeListener listener : list) {
            listener.onConvChanged(type, changed);
        }
    }

    @Override
    public void addCurrentConvChangedListener(ConversationChangeType type, SingleConversationChangeListener listener) {
        if (type == null || listener == null) {
            return;
        }
        List<SingleConversationChangeListener> list = listeners.get(type);
        // A type's list is made on the first add for that type and is kept even after it becomes
        // empty.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        // Adding the same listener twice for one type is ignored, so it hears each change just
        // once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void addCurrentConvChangedListener(List<ConversationChangeType> types, SingleConversationChangeListener listener) {
        if (types != null) {
            for (ConversationChangeType type : types) {
                addCurrentConvChangedListener(type, listener);
            }
        }
    }

    @Override
    public void removeCurrentConvChangedListener(ConversationChangeType type, SingleConversationChangeListener listener) {
        // A null type, or a type that never had a listener, makes this a no-op.
        List<SingleConversationChangeListener> list = type == null ? null : listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void removeCurrentConvChangedListener(List<ConversationChangeType> types, SingleConversationChangeListener listener) {
        if (types != null) {
            for (ConversationChangeType type : types) {
                removeCurrentConvChangedListener(type, listener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service != null) {
            service.removeConversationListener(conversationListener);
            service.removeConversationChangeListener(typingListener);
        }
        // The page listeners are dropped with the page, so none is held after destroy.
        listeners.clear();
    }
}
