/*
 * Part of the stand-in IM client library (outside code, not served by any registry): the
 * in-memory store behind ConversationService, MessageService and MessageBuilder. It keeps the
 * conversations and messages made in this process, answers callbacks and tells listeners on the
 * main looper. There is no server: nothing arrives from elsewhere, and what was never stored
 * here is reported as not found.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.SendMessageParam;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything lives in this process's memory and is answered at once. Nothing is synced with a
 * server, so a conversation or message exists only if it was made here, and a send marks the
 * message SENT without delivering it anywhere. The library, by contrast, works through its server.
 */
final class LocalIMStore implements ConversationService, MessageService, MessageBuilder {
    static final String CODE_INVALID_PARAM = "err_parameter";
    static final String CODE_NOT_FOUND = "err_not_found";

    private static volatile Method currentApplication;
    private static LocalIMStore instance;
    private static Object owner;

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** Messages built and not yet stored, by local id, for finding them again after parceling. */
    private final Map<String, WeakReference<Message>> built = new HashMap<>();
    private final AtomicLong nextMessageId = new AtomicLong(1);
    private final AtomicLong nextLocalId = new AtomicLong(1);
    /** Group ids never repeat in this process, not even for a new app in it (each test's); the store keeps nothing past it. */
    private static final AtomicLong nextGroupId = new AtomicLong(1);
    private final List<ConversationListener2> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationChangeListener> conversationChangeListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<MessageChangeListener> messageChangeListeners = new CopyOnWriteArrayList<>();

    private volatile IConvTitleModifyCallback titleModifyCallback;
    private volatile CreateConversationProxy createConversationProxy;

    private LocalIMStore() {
    }

    /**
     * The store of the running application. The library keeps it in the application's data, so
     * a new application (a fresh install, or each test run by the host) starts with an empty one.
     */
    static synchronized LocalIMStore get() {
        Object application = currentApplication();
        if (instance == null || application != owner) {
            instance = new LocalIMStore();
            owner = application;
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return currentApplication.invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // ConversationService

    @Override
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message firstMessage, int type, Long... openIds) {
        create(callback, title, icon, firstMessage, type, 0L, null, openIds);
    }

    /** A new conversation gets the tag and the shared extension values given (none when null). */
    private void create(Callback<Conversation> callback, String title, String icon, Message firstMessage, int type,
                        long tag, Map<String, String> extension, Long... openIds) {
        List<Long> members = new ArrayList<>();
        long self = IMEngine.getUid();
        if (openIds != null) {
            for (Long id : openIds) {
                if (id != null && id != self && !members.contains(id)) {
                    members.add(id);
                }
            }
        }
        boolean single = type != Conversation.TYPE_GROUP && members.size() == 1;
        if (!single && members.isEmpty()) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, "no members");
            return;
        }
        String cid;
        if (single) {
            long peer = members.get(0);
            cid = Math.min(self, peer) + ":" + Math.max(self, peer);
        } else {
            // Group ids come from a local counter here, while in the library the server assigns
            // conversation ids.
            cid = String.valueOf(nextGroupId.getAndIncrement());
        }
        Conversation conversation;
        boolean added = false;
        synchronized (this) {
            conversation = conversations.get(cid);
            if (conversation == null) {
                conversation = new ConversationImpl(cid, single ? Conversation.TYPE_SINGLE : Conversation.TYPE_GROUP);
                conversation.title = title;
                conversation.icon = icon;
                conversation.tag = tag;
                conversation.setExtension(extension);
                conversation.peerId = single ? members.get(0) : 0L;
                conversation.totalMembers = members.size() + 1;
                conversation.memberIds.add(self);
                conversation.memberIds.addAll(members);
                conversations.put(cid, conversation);
                messages.put(cid, new ArrayList<>());
                added = true;
            }
        }
        if (added) {
            final List<Conversation> list = Collections.singletonList(conversation);
            CallbackUtils.runOnUiThread(() -> {
                for (ConversationListener2 listener : conversationListeners) {
                    listener.onAdded(list);
                }
            });
        }
        if (firstMessage != null) {
            send(firstMessage, conversation, Message.MessageStatus.SENT, true, null);
        }
        CallbackUtils.onSuccess(callback, conversation);
    }

    @Override
    public void createConversation(Callback<Conversation> callback, CreateConversationParams params) {
        if (params == null) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, "params is null");
            return;
        }
        CreateConversationProxy proxy = createConversationProxy;
        CreateConversationParams p = proxy == null ? params : proxy.beforeCreate(params);
        List<Long> ids = p.getOpenIds() == null ? Collections.emptyList() : p.getOpenIds();
        int type = (p.getTypeMask() & Conversation.TYPE_GROUP) != 0 ? Conversation.TYPE_GROUP : Conversation.TYPE_SINGLE;
        create(callback, p.getTitle(), p.getIcon(), p.getMessage(), type, p.getTag(), p.getExtension(), ids.toArray(new Long[0]));
    }

    @Override
    public void setConvTitleModifyCallback(IConvTitleModifyCallback callback) {
        titleModifyCallback = callback;
    }

    @Override
    public void setCreateConversationProxyCallback(CreateConversationProxy proxy) {
        createConversationProxy = proxy;
    }

    @Override
    public void getConversation(Callback<Conversation> callback, String conversationId) {
        Conversation conversation = getConversationFromMemory(conversationId);
        if (conversation == null) {
            CallbackUtils.onException(callback, CODE_NOT_FOUND, "conversation not found: " + conversationId);
        } else {
            CallbackUtils.onSuccess(callback, conversation);
        }
    }

    @Override
    public void getConversation(Callback<Conversation> callback, String conversationId, boolean fromServer) {
        // The fromServer flag is ignored and only memory is read, whereas the library can fetch
        // the conversation from its server.
        getConversation(callback, conversationId);
    }

    @Override
    public void getConversation(Callback<Conversation> callback, String conversationId, boolean fromServer,
                                Conversation.ConversationSourceType sourceType) {
        Conversation conversation = getConversationFromMemory(conversationId);
        if (conversation == null && conversationId != null && sourceType == Conversation.ConversationSourceType.MOCK_IF_SERVER_NOT_EXIST) {
            conversation = mockConversation(conversationId);
        }
        if (conversation == null) {
            CallbackUtils.onException(callback, CODE_NOT_FOUND, "conversation not found: " + conversationId);
        } else {
            CallbackUtils.onSuccess(callback, conversation);
        }
    }

    /**
     * A conversation for an id that is not stored: a single chat for an id "uid:uid", else a
     * group. It is stored once a message is sent to it.
     */
    private static Conversation mockConversation(String conversationId) {
        String[] parts = conversationId.split(":");
        if (parts.length == 2) {
            try {
                long first = Long.parseLong(parts[0]);
                long second = Long.parseLong(parts[1]);
                long self = IMEngine.getUid();
                Conversation conversation = new ConversationImpl(conversationId, Conversation.TYPE_SINGLE);
                conversation.peerId = first == self ? second : first;
                conversation.totalMembers = 2;
                conversation.memberIds.add(self);
                conversation.memberIds.add(conversation.peerId);
                return conversation;
            } catch (NumberFormatException ignored) {
                // not a single chat id
            }
        }
        return new ConversationImpl(conversationId, Conversation.TYPE_GROUP);
    }

    @Override
    public synchronized Conversation getConversationFromMemory(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    @Override
    public void getConversations(Callback<List<Conversation>> callback, List<String> conversationIds) {
        List<Conversation> out = new ArrayList<>();
        if (conversationIds != null) {
            synchronized (this) {
                for (String cid : conversationIds) {
                    Conversation conversation = cid == null ? null : conversations.get(cid);
                    if (conversation != null && !out.contains(conversation)) {
                        out.add(conversation);
                    }
                }
            }
        }
        CallbackUtils.onSuccess(callback, out);
    }

    @Override
    public void getLocalConversations(Callback<List<Conversation>> callback, List<String> conversationIds) {
        if (conversationIds == null) {
            List<Conversation> all;
            synchronized (this) {
                all = new ArrayList<>(conversations.values());
            }
            CallbackUtils.onSuccess(callback, all);
        } else {
            getConversations(callback, conversationIds);
        }
    }

    @Override
    public void listConversations(Callback<List<Conversation>> callback, int count, int typeMask) {
        List<Conversation> out = new ArrayList<>();
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                // A thread's own conversation is reached from its parent, not listed.
                if ((typeMask & (1 << (conversation.type() - 1))) != 0 && !conversation.isThreadDetail()) {
                    out.add(conversation);
                }
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(lastActive(b), lastActive(a)));
        if (count > 0 && out.size() > count) {
            out = new ArrayList<>(out.subList(0, count));
        }
        CallbackUtils.onSuccess(callback, out);
    }

    @Override
    public void listConversationsByCategoryIdV2(CategoryObject category, Callback<List<Conversation>> callback) {
        if (category == null) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, "category is null");
            return;
        }
        List<Conversation> out = new ArrayList<>();
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                if (conversation.categoryId == category.id) {
                    out.add(conversation);
                }
            }
        }
        CallbackUtils.onSuccess(callback, out);
    }

    @Override
    public void verifyPublicCid(Callback<ConversationCard> callback, String conversationId) {
        Conversation conversation = getConversationFromMemory(conversationId);
        if (conversation == null || !conversation.isGroupChat()) {
            CallbackUtils.onException(callback, CODE_NOT_FOUND, "group not found: " + conversationId);
            return;
        }
        long owner = conversation.memberIds.isEmpty() ? 0L : conversation.memberIds.get(0);
        CallbackUtils.onSuccess(callback, new ConversationCard(conversation, owner));
    }

    @Override
    public void addConversationListener(ConversationListener2 listener) {
        addOnce(conversationListeners, listener);
    }

    @Override
    public void removeConversationListener(ConversationListener2 listener) {
        conversationListeners.remove(listener);
    }

    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        addOnce(conversationChangeListeners, listener);
    }

    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        conversationChangeListeners.remove(listener);
    }

    /** Tells the listeners that the conversation's own values changed. */
    void conversationChanged(Conversation conversation) {
        final List<Conversation> list = Collections.singletonList(conversation);
        CallbackUtils.runOnUiThread(() -> {
            for (ConversationChangeListener listener : conversationChangeListeners) {
                listener.onPrivateExtensionChanged(list);
            }
            for (ConversationListener2 listener : conversationListeners) {
                listener.onRefreshed(list);
            }
        });
    }

    /** Tells the listeners that someone is typing in the conversation (or stopped). */
    void typingChanged(final Conversation conversation, final Conversation.TypingCommand command, final Conversation.TypingType typingType) {
        CallbackUtils.runOnUiThread(() -> {
            for (ConversationChangeListener listener : conversationChangeListeners) {
                listener.onTypingChanged(conversation, command, typingType);
            }
        });
    }

    private static long lastActive(Conversation conversation) {
        Message latest = conversation.latestMessage;
        return Math.max(conversation.top, latest == null ? 0L : latest.createdAt);
    }

    // MessageService

    @Override
    public void listMessageByIds(List<Long> messageIds, Callback<List<Message>> callback) {
        List<Message> out = new ArrayList<>();
        if (messageIds != null) {
            synchronized (this) {
                for (Long id : messageIds) {
                    Message message = id == null ? null : findMessage(null, id);
                    if (message != null && !out.contains(message)) {
                        out.add(message);
                    }
                }
            }
        }
        CallbackUtils.onSuccess(callback, out);
    }

    @Override
    public void getLocalMessages(String conversationId, List<Long> messageIds, Callback<List<Message>> callback) {
        if (conversationId == null) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, "conversation id is null");
            return;
        }
        List<Message> out = new ArrayList<>();
        if (messageIds != null) {
            synchronized (this) {
                for (Long id : messageIds) {
                    Message message = id == null ? null : findMessage(conversationId, id);
                    if (message != null && !out.contains(message)) {
                        out.add(message);
                    }
                }
            }
        }
        CallbackUtils.onSuccess(callback, out);
    }

    @Override
    public synchronized Message getMessageFromMemory(String conversationId, long messageId) {
        return conversationId == null ? null : findMessage(conversationId, messageId);
    }

    @Override
    public void updatePrivateExtensionByKeys(Message message, Map<String, String> values, Callback<Void> callback) {
        if (message == null) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, "message is null");
            return;
        }
        message.putPrivateExtension(values);
        messageChanged(message);
        CallbackUtils.onSuccess(callback, null);
    }

    @Override
    public Message convertTo(Conversation conversation, String messageModel, MessageConvertCallback callback) {
        String text;
        try {
            text = new org.json.JSONObject(messageModel).optString("text", null);
        } catch (Exception e) {
            return null;
        }
        String localId = callback == null ? null : callback.getLocalId();
        Message message = localId == null ? newMessage(new LocalContents.Text(text))
                : new Message(localId, new LocalContents.Text(text));
        message.conversation = conversation;
        return message;
    }

    @Override
    public void sendMessages(final List<Message> messages, String conversationId, SendMessageParam param,
                             final BatchSendListener listener, final List<Callback<Message>> callbacks) {
        final int total = messages == null ? 0 : messages.size();
        final List<Message> sent = new ArrayList<>();
        final List<Message> failed = new ArrayList<>();
        Conversation conversation = findOrMockConversation(conversationId);
        if (total == 0 || conversation == null) {
            if (messages != null) {
                failed.addAll(messages);
            }
            if (listener != null) {
                CallbackUtils.runOnUiThread(() -> listener.onBatchDone(sent, failed));
            }
            return;
        }
        for (int i = 0; i < total; i++) {
            final Message message = messages.get(i);
            final Callback<Message> callback = callbacks != null && i < callbacks.size() ? callbacks.get(i) : null;
            message.sendTo(conversation, new Callback<Message>() {
                @Override
                public void onSuccess(Message result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    done(true, message);
                }

                @Override
                public void onException(String code, String reason) {
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                    done(false, message);
                }

                @Override
                public void onProgress(Message data, int progress) {
                }

                private void done(boolean ok, Message m) {
                    synchronized (sent) {
                        (ok ? sent : failed).add(m);
                        if (sent.size() + failed.size() == total && listener != null) {
                            listener.onBatchDone(sent, failed);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        addOnce(messageListeners, listener);
    }

    @Override
    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public void addMessageChangeListener(MessageChangeListener listener) {
        addOnce(messageChangeListeners, listener);
    }

    @Override
    public void removeMessageChangeListener(MessageChangeListener listener) {
        messageChangeListeners.remove(listener);
    }

    /**
     * Stores the message in the conversation with the given status (SENT for a send, OFFLINE
     * for a local copy) and answers with it. A message stored before keeps its id.
     */
    void send(final Message message, Conversation conversation, Message.MessageStatus status, boolean notify,
              Callback<Message> callback) {
        if (message == null || conversation == null) {
            CallbackUtils.onException(callback, CODE_INVALID_PARAM, message == null ? "message is null" : "conversation is null");
            return;
        }
        boolean added = false;
        Conversation newConversation = null;
        synchronized (this) {
            Conversation stored = conversations.get(conversation.conversationId());
            if (stored == null) {
                conversations.put(conversation.conversationId(), conversation);
                stored = conversation;
                newConversation = conversation;
            }
            List<Message> list = messages.get(stored.conversationId());
            if (list == null) {
                list = new ArrayList<>();
                messages.put(stored.conversationId(), list);
            }
            if (!list.contains(message)) {
                message.serverId = nextMessageId.getAndIncrement();
                message.conversation = stored;
                message.senderId = IMEngine.getUid();
                message.senderName = com.alibaba.wukong.auth.AuthService.getInstance().getNick();
                message.createdAt = System.currentTimeMillis();
                list.add(message);
                stored.latestMessage = message;
                added = true;
                joinThread(stored, message);
            }
            message.status = status;
        }
        if (added && message.convThread != null && message.convThread.rootMsg != message) {
            messageChanged(message.convThread.rootMsg);
        }
        if (newConversation != null) {
            final List<Conversation> list = Collections.singletonList(newConversation);
            CallbackUtils.runOnUiThread(() -> {
                for (ConversationListener2 listener : conversationListeners) {
                    listener.onAdded(list);
                }
            });
        }
        if (!notify) {
            CallbackUtils.onSuccess(callback, message);
            return;
        }
        final List<Message> changed = Collections.singletonList(message);
        final boolean isNew = added;
        CallbackUtils.runOnUiThread(() -> {
            if (isNew) {
                for (MessageListener listener : messageListeners) {
                    listener.onAdded(changed, MessageListener.DataType.NORMAL);
                }
            } else {
                for (MessageListener listener : messageListeners) {
                    listener.onChanged(changed);
                }
            }
            for (MessageChangeListener listener : messageChangeListeners) {
                listener.onSendStatusChanged(changed);
            }
        });
        CallbackUtils.onSuccess(callback, message);
    }

    /**
     * Threads: a message posted in a group in topic mode (extension "topic_mode" is "1") starts a
     * thread, whose own conversation is "cid#message id"; a message sent to the conversation of a
     * message's thread starts that thread if it has none yet. Each message in a thread is one of
     * its replies; the thread counts them and keeps the latest few, and the send tells the thread's
     * root message changed.
     */
    private void joinThread(Conversation conversation, Message message) {
        String cid = conversation.conversationId();
        if ("1".equals(conversation.extension("topic_mode")) && !conversation.isThreadDetail()) {
            ConvThreadObject thread = new ConvThreadObject(message, cid);
            message.convThread = thread;
            Conversation threadConversation = new ConversationImpl(cid + "#" + message.serverId, Conversation.TYPE_GROUP);
            threadConversation.title = conversation.title;
            threadConversation.totalMembers = conversation.totalMembers;
            threadConversation.memberIds.addAll(conversation.memberIds);
            threadConversation.convThread = thread;
            conversations.put(threadConversation.conversationId(), threadConversation);
            messages.put(threadConversation.conversationId(), new ArrayList<>());
            return;
        }
        if (!conversation.isThreadDetail()) {
            return;
        }
        if (conversation.convThread == null) {
            int separator = cid.lastIndexOf('#');
            Message root = null;
            try {
                List<Message> parentMessages = messages.get(cid.substring(0, separator));
                long rootId = Long.parseLong(cid.substring(separator + 1));
                for (Message candidate : parentMessages == null ? Collections.<Message>emptyList() : parentMessages) {
                    if (candidate.serverId == rootId) {
                        root = candidate;
                    }
                }
            } catch (NumberFormatException e) {
                root = null;
            }
            if (root == null) {
                return;
            }
            if (root.convThread == null) {
                root.convThread = new ConvThreadObject(root, cid.substring(0, separator));
            }
            conversation.convThread = root.convThread;
        }
        message.convThread = conversation.convThread;
        synchronized (conversation.convThread.lastMsgList) {
            conversation.convThread.lastMsgList.add(0, message);
            conversation.convThread.msgCount++;
            if (conversation.convThread.lastMsgList.size() > ConvThreadObject.LAST_MSG_COUNT) {
                conversation.convThread.lastMsgList.remove(ConvThreadObject.LAST_MSG_COUNT);
            }
        }
    }

    /**
     * Up to count messages of the conversation before (previous) or after the anchor, oldest
     * first; without an anchor the latest (previous) or the oldest ones.
     */
    synchronized List<Message> listMessages(Conversation conversation, Message anchor, int count, boolean previous) {
        List<Message> out = new ArrayList<>();
        List<Message> list = conversation == null ? null : messages.get(conversation.conversationId());
        if (list == null || list.isEmpty() || count <= 0) {
            return out;
        }
        int index = -1;
        if (anchor != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).serverId == anchor.serverId) {
                    index = i;
                    break;
                }
            }
        }
        if (previous) {
            int end = anchor == null ? list.size() : index < 0 ? list.size() : index;
            int start = Math.max(0, end - count);
            out.addAll(list.subList(start, end));
        } else {
            int start = anchor == null ? 0 : index < 0 ? list.size() : index + 1;
            int end = Math.min(list.size(), start + count);
            if (start < end) {
                out.addAll(list.subList(start, end));
            }
        }
        return out;
    }

    /** Removes the conversation's messages and tells the listeners. */
    void clearMessages(Conversation conversation) {
        final List<Message> removed;
        synchronized (this) {
            List<Message> list = messages.get(conversation.conversationId());
            if (list == null || list.isEmpty()) {
                return;
            }
            removed = new ArrayList<>(list);
            list.clear();
            conversation.latestMessage = null;
        }
        CallbackUtils.runOnUiThread(() -> {
            for (MessageListener listener : messageListeners) {
                listener.onRemoved(removed);
            }
        });
    }

    /** Tells the listeners that the message's values changed. */
    void messageChanged(Message message) {
        final List<Message> changed = Collections.singletonList(message);
        CallbackUtils.runOnUiThread(() -> {
            for (MessageListener listener : messageListeners) {
                listener.onChanged(changed);
            }
            for (MessageChangeListener listener : messageChangeListeners) {
                listener.onExtensionChanged(changed);
            }
        });
    }

    private Message findMessage(String conversationId, long messageId) {
        if (messageId == 0L) {
            return null;
        }
        for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
            if (conversationId != null && !conversationId.equals(entry.getKey())) {
                continue;
            }
            for (Message message : entry.getValue()) {
                if (message.serverId == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    // MessageBuilder

    @Override
    public Message buildTextMessage(String text) {
        return newMessage(new LocalContents.Text(text));
    }

    @Override
    public Message buildTipMessage(Conversation conversation, String text, long createdAt) {
        Message message = newMessage(new LocalContents.Text(text));
        message.conversation = conversation;
        message.createdAt = createdAt;
        message.creatorType = Message.CreatorType.SYSTEM;
        return message;
    }

    @Override
    public Message buildTextMessage(MessageBuilderParam param) {
        if (param == null) {
            return null;
        }
        Message message = newMessage(new LocalContents.Text(param.text));
        putParam(message, param);
        message.putExtension(param.extra());
        return message;
    }

    @Override
    public Message buildRichTextMessage(MessageBuilderParam param) {
        if (param == null) {
            return null;
        }
        Message message = newMessage(new LocalContents.RichText(param.text, param.extra()));
        putParam(message, param);
        return message;
    }

    /** Takes the mentions and local values of a param. */
    private static void putParam(Message message, MessageBuilderParam param) {
        if (param.atOpenIds != null) {
            putAll(message.atOpenIds, param.atOpenIds);
        }
        if (param.atOutsideOpenIds != null) {
            putAll(message.atOutsideOpenIds, param.atOutsideOpenIds);
        }
        if (param.atCustomRoleIds != null) {
            putAll(message.atCustomRoleIds, param.atCustomRoleIds);
        }
        message.putLocalExtras(param.localExtra);
    }

    @Override
    public Message appendAttributes(Message message, MessageSendInfo info) {
        if (message != null && info != null) {
            message.putExtension(info.extension);
            if (info.xpnInfo != null) {
                message.xpnInfo = info.xpnInfo;
            }
            if (info.messageType != null) {
                message.messageType = info.messageType;
            }
        }
        return message;
    }

    @Override
    public Message appendAttributes(Message message, XPNInfo xpnInfo) {
        if (message != null) {
            message.xpnInfo = xpnInfo;
        }
        return message;
    }

    @Override
    public Message appendAttributes(Message message, int flag) {
        if (message != null) {
            message.flag |= flag;
        }
        return message;
    }

    @Override
    public Message appendAttributes(Message message, long tag, Map<String, String> extension) {
        if (message != null) {
            message.tag = tag;
            message.putExtension(extension);
        }
        return message;
    }

    @Override
    public Message appendAttributes(Message message, Message.CreatorType creatorType) {
        if (message != null && creatorType != null) {
            message.creatorType = creatorType;
        }
        return message;
    }

    @Override
    public Message appendLocalExtra(Message message, Map<String, String> localExtras) {
        if (message != null) {
            message.putLocalExtras(localExtras);
        }
        return message;
    }

    @Override
    public Message buildImageMessage(String url, String altUrl, String description, long size, int picType,
                                     int orientation, Map<String, String> extension) {
        return newMessage(new LocalContents.Image(url, altUrl, description, size, picType, orientation, null, extension, null));
    }

    @Override
    public Message buildImageMessage(String url, String altUrl, String description, long size, int picType,
                                     int orientation, int thumbnailType, byte[] thumbnail, Map<String, String> extension,
                                     String originPath) {
        return newMessage(new LocalContents.Image(url, altUrl, description, size, picType, orientation, thumbnail, extension, originPath));
    }

    @Override
    public Message buildImageMessage(String path, String description, long size, int picType, int orientation,
                                     Map<String, String> extension, String originPath) {
        return newMessage(new LocalContents.Image(path, null, description, size, picType, orientation, null, extension, originPath));
    }

    @Override
    public Message buildImageMessage(String path, String description, long size, int picType, int orientation, String originPath) {
        return buildImageMessage(path, description, size, picType, orientation, null, originPath);
    }

    @Override
    public Message buildImageMessage(String path, String description, long size, int picType, int orientation) {
        return buildImageMessage(path, description, size, picType, orientation, null, path);
    }

    @Override
    public Message buildEncryptImageMessage(String path, long size, String fileName, String fileHash, int picType,
                                            int width, int height, int orientation) {
        return buildEncryptImageMessage(path, size, fileName, fileHash, picType, width, height, orientation, null, 0, null);
    }

    @Override
    public Message buildEncryptImageMessage(String path, long size, String fileName, String fileHash, int picType,
                                            int width, int height, int orientation, Map<String, String> extension,
                                            int thumbnailType, byte[] thumbnail) {
        LocalContents.EncryptImage content = new LocalContents.EncryptImage(path, size, fileName, fileHash, picType, width, height, orientation, thumbnail);
        content.putAttachmentExtensions(extension);
        return newEncryptMessage(content);
    }

    @Override
    public Message buildAudioMessage(String url, long duration, List<Integer> volumns) {
        return newMessage(new LocalContents.Audio(url, duration, volumns));
    }

    @Override
    public Message buildAudioMessage(String url, String authMediaId, long duration, List<Integer> volumns) {
        return newMessage(new LocalContents.Audio(url != null ? url : authMediaId, duration, volumns));
    }

    @Override
    public Message buildEncryptAudioMessage(String path, long size, String audioType, String fileInfo, long duration,
                                            List<Integer> volumns) {
        return newEncryptMessage(new LocalContents.EncryptAudio(path, size, audioType, fileInfo, duration, volumns));
    }

    @Override
    public Message buildVideoMessage(String path, String coverUrl, long size, String fileType, long duration, int height,
                                     int width, String format, long compressedSize, String extraMessage,
                                     String transParam, String originPath) {
        return newMessage(new LocalContents.Video(LocalContents.TYPE_VIDEO, path, coverUrl, compressedSize > 0 ? compressedSize : size,
                fileType, format, duration, width, height, null));
    }

    @Override
    public Message buildEncryptVideoMessage(String fileName, long duration, String fileType, String format, long size,
                                            int width, int height, String md5, int mediaId) {
        return newEncryptMessage(new LocalContents.Video(LocalContents.TYPE_ENCRYPT_VIDEO, fileName, null, size, fileType,
                format, duration, width, height, md5));
    }

    @Override
    public Message buildEncryptCommonVideoMessage(String fileName, long duration, String fileType, String format,
                                                  long size, int width, int height, String md5) {
        return newEncryptMessage(new LocalContents.Video(LocalContents.TYPE_ENCRYPT_COMMON_VIDEO, fileName, null, size,
                fileType, format, duration, width, height, md5));
    }

    @Override
    public Message buildGeoMessage(String url, double latitude, double longitude, String locationName) {
        return newMessage(new LocalContents.Geo(url, latitude, longitude, locationName));
    }

    @Override
    public Message buildLinkedMessage(String url, String title, String text, String picUrl) {
        return newMessage(new LocalContents.Linked(url, title, text, picUrl, null, null));
    }

    @Override
    public Message buildLinkedMessage(String url, String title, String picUrl, String callbackUrl, Map<String, String> params) {
        return newMessage(new LocalContents.Linked(url, title, null, picUrl, callbackUrl, params));
    }

    @Override
    public Message buildLinkedNonMenuMessage(String url, String title, String text, String picUrl) {
        return buildLinkedMessage(url, title, text, picUrl);
    }

    @Override
    public Message buildInteractiveCardMessage(int cardType, long cardId, String cardDispatch, String serverCard,
                                               Map<String, String> extension) {
        return newMessage(new LocalContents.InteractiveCard(cardType, cardId, cardDispatch, serverCard, extension));
    }

    @Override
    public Message buildReplyMessage(MessageResponseParams params) {
        if (params == null) {
            return null;
        }
        Message message = newMessage(new LocalContents.Reply(params.mSourceMessage, params.mSourceSenderNick, params.mReplyText));
        if (params.mAtOpenIds != null) {
            putAll(message.atOpenIds, params.mAtOpenIds);
        }
        if (params.mAtCustomRoleIds != null) {
            putAll(message.atCustomRoleIds, params.mAtCustomRoleIds);
        }
        message.putLocalExtras(params.mLocalExtra);
        return message;
    }

    @Override
    public Message setMessageReceivers(Message message, List<Long> receivers) {
        if (message != null) {
            message.receivers = receivers == null ? null : new ArrayList<>(receivers);
        }
        return message;
    }

    @Override
    public MessageContent buildEncryptMessageContent(Message message, Map<String, String> values) {
        MessageContent source = message == null ? null : message.messageContent();
        return new LocalContents.Custom(source == null ? 0 : source.type(), 0, values);
    }

    @Override
    public Message buildCommonVideoMessage(String url, String coverUrl, long duration, String fileName, String format,
                                           long size, int width, int height, String displayName, String md5,
                                           String originPath) {
        return newMessage(new LocalContents.Video(LocalContents.TYPE_VIDEO, url, coverUrl, size, null, format, duration,
                width, height, md5));
    }

    @Override
    public MessageContent buildCustomMessageContent(int type, int customType, String url, long size,
                                                    Map<String, String> extension) {
        return new LocalContents.Custom(type, customType, extension);
    }

    @Override
    public Message buildMessage(MessageContent content) {
        return content == null ? null : newMessage(content);
    }

    @Override
    public Message buildRobotMarkdownMessage(String title, String text, Map<String, String> extension,
                                             Map<String, AuthMediaParam> authMediaParams) {
        return newMessage(new LocalContents.RobotMarkdown(title, text, extension));
    }

    @Override
    public Message buildRobotMarkdownExMessage(String title, String text, String summary,
                                               List<MessageContent.RobotMarkdownExContent.BtnDes> buttons,
                                               String buttonOrientation, String buttonUrl, String tag,
                                               Map<String, String> extension,
                                               Map<String, AuthMediaParam> authMediaParams) {
        return newMessage(new LocalContents.RobotMarkdown(title, text, extension));
    }

    @Override
    public Message appendAtOpenIdInfo(Message message, Map<Long, String> atOpenIds) {
        if (message != null) {
            putAll(message.atOpenIds, atOpenIds);
        }
        return message;
    }

    @Override
    public Message appendAtRoleIdInfo(Message message, Map<Long, String> atRoleIds) {
        if (message != null) {
            putAll(message.atCustomRoleIds, atRoleIds);
        }
        return message;
    }

    private Message newEncryptMessage(MessageContent content) {
        Message message = newMessage(content);
        message.messageType = Message.MessageType.ENCRYPT;
        return message;
    }

    private Message newMessage(MessageContent content) {
        Message message = new Message("local_" + nextLocalId.getAndIncrement(), content);
        synchronized (built) {
            built.values().removeIf(ref -> ref.get() == null);
            built.put(message.localId(), new WeakReference<>(message));
        }
        return message;
    }

    /**
     * The live message for the ids written into a parcel: a stored one by conversation and id,
     * else one built in this process by local id; null when neither is here any more.
     */
    Message findMessage(String conversationId, long messageId, String localId) {
        synchronized (this) {
            Message message = conversationId == null ? null : findMessage(conversationId, messageId);
            if (message != null) {
                return message;
            }
        }
        if (localId == null) {
            return null;
        }
        synchronized (built) {
            WeakReference<Message> ref = built.get(localId);
            return ref == null ? null : ref.get();
        }
    }

    /** The stored conversation with the id, else a stand-in as for MOCK_IF_SERVER_NOT_EXIST. */
    Conversation findOrMockConversation(String conversationId) {
        Conversation conversation = getConversationFromMemory(conversationId);
        return conversation != null || conversationId == null ? conversation : mockConversation(conversationId);
    }

    private static void putAll(Map<Long, String> target, Map<Long, String> source) {
        for (Map.Entry<Long, String> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static <T> void addOnce(List<T> listeners, T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
