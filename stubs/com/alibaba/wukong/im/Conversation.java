/*
 * Stand-in for the IM client library's conversation (outside code, not served by any
 * registry). Conversations live in the library's in-memory store (see ConversationService):
 * what the app changes through the update methods is kept and read back, and conversation
 * change listeners are told. A conversation put in a parcel (an Intent extra) comes out as the
 * same live object.
 */
package com.alibaba.wukong.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation implements Parcelable {
    /** A conversation travels in a parcel as its id and comes out as the stored live object. */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return LocalIMStore.get().findOrMockConversation(in.readString());
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /** Kinds of conversation, as type() answers. */
    static final int TYPE_SINGLE = 1;
    static final int TYPE_GROUP = 2;

    /** What a typing notice says. */
    public enum TypingCommand {
        TYPING(1),
        CANCEL(2);

        private final int value;

        TypingCommand(int value) {
            this.value = value;
        }

        /** The command with this wire value, or null for an unknown one. */
        public static TypingCommand fromValue(int value) {
            for (TypingCommand command : values()) {
                if (command.value == value) {
                    return command;
                }
            }
            return null;
        }
    }

    /** What the other side is typing. */
    public enum TypingType {
        TEXT(1),
        AUDIO(2);

        private final int value;

        TypingType(int value) {
            this.value = value;
        }

        /** The type with this wire value, or null for an unknown one. */
        public static TypingType fromValue(int value) {
            for (TypingType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Where a group's icon comes from. */
    public enum GroupIconType {
        NORMAL(0),
        ENTERPRISE(1);

        private final int value;

        GroupIconType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    /** Who must approve a join request. */
    public enum JoinValidationType {
        NONE,
        ONLY_MASTER
    }

    /** Whether the user is still in the conversation: kicked out and disbanded ones stay readable. */
    public enum ConversationStatus {
        NORMAL,
        KICKOUT,
        DISBAND
    }

    /** How a conversation is looked up (see ConversationService.getConversation). */
    public enum ConversationSourceType {
        /** Only a conversation that exists. */
        NORMAL,
        /** A stand-in conversation for the id when none exists yet. */
        MOCK_IF_SERVER_NOT_EXIST
    }

    private final String conversationId;
    private final int type;
    volatile String title;
    volatile String alias;
    volatile boolean notificationEnabled = true;
    volatile String icon;
    volatile long tag;
    volatile long top;
    volatile int unreadCount;
    volatile int totalMembers;
    volatile ConversationStatus status = ConversationStatus.NORMAL;
    volatile long orgId;
    volatile long peerId;
    volatile String entranceCid;
    volatile String parentId;
    volatile long localMemberVersion;
    volatile long serverMemberVersion;
    volatile Message latestMessage;
    /** The category the conversation is filed under; 0 for none. */
    volatile long categoryId;
    volatile ConvThreadObject convThread;
    /** The users in the conversation, the creator first. */
    final List<Long> memberIds = new CopyOnWriteArrayList<>();
    private final ValueMap extension = new ValueMap();
    private final ValueMap privateExtension = new ValueMap();
    private final ValueMap localExtras = new ValueMap();

    protected Conversation(String conversationId, int type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** Tells the conversation change listeners that someone is typing here (or stopped). */
    protected final void typingChanged(TypingCommand command, TypingType typingType) {
        LocalIMStore.get().typingChanged(this, command, typingType);
    }

    public String conversationId() {
        return conversationId;
    }

    /** TYPE_SINGLE or TYPE_GROUP. */
    public ConversationStatus status() {
        return status;
    }

    public int type() {
        return type;
    }

    public boolean isGroupChat() {
        return type == TYPE_GROUP;
    }

    public boolean isSingleChat() {
        return type == TYPE_SINGLE;
    }

    /** A single chat of the user with themself: its id has two equal halves, as in "7:7". */
    public boolean isMeToMeChat() {
        if (type != TYPE_SINGLE || conversationId == null) {
            return false;
        }
        String[] uids = conversationId.split(":");
        return uids.length == 2 && !uids[0].isEmpty() && uids[0].equals(uids[1]);
    }

    /** A thread's own conversation: its id is the parent's id and the root message id, "cid#id". */
    public boolean isThreadDetail() {
        return conversationId != null && conversationId.indexOf('#') > 0;
    }

    /** Whether the group talks in threads: its extension "thread_enabled" is "1". */
    public boolean isThreadEnabled() {
        return "1".equals(extension.get("thread_enabled"));
    }

    /** The name shown: the alias the user gave, else the original title. */
    public String title() {
        String a = alias;
        return a != null && !a.isEmpty() ? a : title;
    }

    /** The title without the user's alias. */
    public String originalTitle() {
        return title;
    }

    /** The user's own name for the conversation, or null. */
    public String alias() {
        return alias;
    }

    public void updateAlias(String alias, Callback<Void> callback) {
        this.alias = alias;
        LocalIMStore.get().conversationChanged(this);
        CallbackUtils.onSuccess(callback, null);
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /** Marks every message of the conversation read. */
    public void resetUnreadCount() {
        unreadCount = 0;
        LocalIMStore.get().conversationChanged(this);
    }

    /** Who may mention everyone: 0 for every member; groups made here keep 0. */
    public int getAtAllType() {
        return 0;
    }

    /** Whether sending is blocked for the user; conversations made here never block it. */
    public boolean isInputDisabled() {
        return false;
    }

    /** Whether the group is muted for members; conversations made here are never muted. */
    public boolean isGroupMuted() {
        return false;
    }

    /** Whether the group waits for an admin to approve it; conversations made here never do. */
    public boolean isAdminChecking() {
        return false;
    }

    /** The ids of the categories the conversation is filed under. */
    public List<Long> getCategoryIds() {
        long id = categoryId;
        return id == 0L ? Collections.emptyList() : Collections.singletonList(id);
    }

    /** The group's picture; conversations made here have no other icon. */
    public String groupIcon() {
        return icon;
    }

    /** A GroupIconType value; groups made here have ordinary icons. */
    public int groupIconType() {
        return GroupIconType.NORMAL.typeValue();
    }

    /** Groups made here take anyone their members add. */
    public JoinValidationType joinValidationType() {
        return JoinValidationType.NONE;
    }

    public long tag() {
        return tag;
    }

    /** When the conversation was pinned to the top, or 0 when it is not pinned. */
    public long getTop() {
        return top;
    }

    public int unreadMessageCount() {
        return unreadCount;
    }

    public int totalMembers() {
        return totalMembers;
    }

    public long getOrgId() {
        return orgId;
    }

    /** The other user of a single chat; 0 for a group. */
    public long getPeerId() {
        return peerId;
    }

    public String getEntranceCid() {
        return entranceCid;
    }

    public String getParentId() {
        return parentId;
    }

    public long getLocalMemberVersion() {
        return localMemberVersion;
    }

    public long getServerMemberVersion() {
        return serverMemberVersion;
    }

    /** The domains that list this conversation. */
    public List<SubDomain> getVisibleSubDomains() {
        return Collections.singletonList(SubDomain.STANDARD);
    }

    /** The discussion thread this belongs to, or null; none is started here. */
    public ConvThreadObject getConvThread() {
        return convThread;
    }

    /** The last message stored in this conversation, or null. */
    public Message latestMessage() {
        return latestMessage;
    }

    /** Sets shared extension values (the creator's); null sets none. */
    void setExtension(Map<String, String> values) {
        if (values != null) {
            extension.setAll(values);
        }
    }

    /** A copy of the shared extension values. */
    public Map<String, String> extension() {
        return extension.copy();
    }

    public String extension(String key) {
        return extension.get(key);
    }

    /** A copy of this user's own extension values. */
    public Map<String, String> privateExtension() {
        return privateExtension.copy();
    }

    public String privateExtension(String key) {
        return privateExtension.get(key);
    }

    /** A copy of the values kept on this device only. */
    public Map<String, String> localExtras() {
        return localExtras.copy();
    }

    public String localExtras(String key) {
        return localExtras.get(key);
    }

    /** Sets shared extension values, as the server hands them out. */
    void putExtension(Map<String, String> values) {
        extension.setAll(values);
    }

    public void updatePrivateExtension(String key, String value) {
        privateExtension.set(key, value);
        LocalIMStore.get().conversationChanged(this);
    }

    public void updateLocalExtras(String key, String value) {
        localExtras.set(key, value);
        LocalIMStore.get().conversationChanged(this);
    }

    /** Sets the given local values; a null value removes its key. Other keys stay. */
    public void updateLocalExtrasByKeys(Map<String, String> values) {
        localExtras.setAll(values);
        LocalIMStore.get().conversationChanged(this);
    }

    /** Pins the conversation to the top of the list (at the current time) or unpins it. */
    public void stayOnTop(boolean onTop, Callback<Long> callback) {
        this.top = onTop ? System.currentTimeMillis() : 0L;
        LocalIMStore.get().conversationChanged(this);
        CallbackUtils.onSuccess(callback, top);
    }

    public void updateTag(long tag, Callback<Void> callback) {
        this.tag = tag;
        LocalIMStore.get().conversationChanged(this);
        CallbackUtils.onSuccess(callback, null);
    }

    /** The members: the creator as master, the others as ordinary members. */
    public void getMembers(Callback<List<Member>> callback) {
        List<Member> members = new ArrayList<>();
        for (Long id : memberIds) {
            members.add(new Member(id, members.isEmpty() ? Member.RoleType.MASTER : Member.RoleType.NORMAL));
        }
        CallbackUtils.onSuccess(callback, members);
    }

    /**
     * Up to count stored messages sent before the anchor (the latest ones when the anchor is null),
     * oldest first.
     */
    public void listPreviousMessages(Message anchor, int count, Callback<List<Message>> callback) {
        CallbackUtils.onSuccess(callback, LocalIMStore.get().listMessages(this, anchor, count, true));
    }

    /**
     * Up to count stored messages sent after the anchor (the oldest ones when the anchor is null),
     * oldest first.
     */
    public void listNextMessages(Message anchor, int count, Callback<List<Message>> callback) {
        CallbackUtils.onSuccess(callback, LocalIMStore.get().listMessages(this, anchor, count, false));
    }

    /** Removes all messages of the conversation. */
    public void clear(Callback<Void> callback) {
        LocalIMStore.get().clearMessages(this);
        CallbackUtils.onSuccess(callback, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationId + ", type=" + type + ", title=" + title + "}";
    }
}
