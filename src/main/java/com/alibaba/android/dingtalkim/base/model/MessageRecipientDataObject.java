/*
 * Tags one picked recipient with its kind and flattens it into a parcel as an int kind followed by
 * data of that kind. A group conversation is written as a count and string pairs merged from its
 * map and its live conversation, and read back into a new DingtalkConversation that holds only
 * that map. A contact is written and read as a parcelable. Writer and reader must keep the same
 * order of fields.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One recipient picked on a forward or pick page: a group conversation ({@link DingtalkConversation})
 * or a contact ({@link UserIdentityObject}). It travels between pages in intents; a conversation
 * travels as its id and title (in {@link DingtalkConversation#mConversationMap}, keys "cid" and
 * "title"), since the conversation object itself stays in memory.
 */
public class MessageRecipientDataObject implements Parcelable {

    /** What kind of recipient it is. */
    public enum MessageDataType {
        GROUP_CONVERSATION,
        CONTACT
    }

    private final MessageDataType type;
    private final Object data;

    public MessageRecipientDataObject(MessageDataType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static MessageRecipientDataObject fromConversation(DingtalkConversation conversation) {
        return new MessageRecipientDataObject(MessageDataType.GROUP_CONVERSATION, conversation);
    }

    public static MessageRecipientDataObject fromUserIdentitiyObject(UserIdentityObject user) {
        return new MessageRecipientDataObject(MessageDataType.CONTACT, user);
    }

    public MessageDataType getType() {
        return type;
    }

    /** The {@link DingtalkConversation} or {@link UserIdentityObject} picked. */
    public Object getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null kind; the reader turns any negative ordinal back into null, and
        // nothing else is written or read for that object.
        dest.writeInt(type == null ? -1 : type.ordinal());
        if (type == MessageDataType.GROUP_CONVERSATION) {
            DingtalkConversation conversation = (DingtalkConversation) data;
            // The map is built fresh so that the conversation's own map is not changed by the cid
            // and title added below.
            Map<String, String> map = new HashMap<>();
            if (conversation != null) {
                if (conversation.mConversationMap != null) {
                    map.putAll(conversation.mConversationMap);
                }
                // These puts come after putAll, so the live conversation's id and title replace
                // any "cid" or "title" already in mConversationMap.
                if (conversation.mConversation != null) {
                    map.put("cid", conversation.mConversation.conversationId());
                    map.put("title", conversation.mConversation.title());
                }
            }
            // The count goes first so that createFromParcel knows how many key and value pairs to
            // read.
            dest.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else if (type == MessageDataType.CONTACT) {
            dest.writeParcelable((UserIdentityObject) data, flags);
        }
    }

    public static final Creator<MessageRecipientDataObject> CREATOR = new Creator<MessageRecipientDataObject>() {
        @Override
        public MessageRecipientDataObject createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // The ordinal indexes values(), so it only means the same kind when the writer and
            // reader share the same order of constants.
            MessageDataType type = ordinal < 0 ? null : MessageDataType.values()[ordinal];
            Object data = null;
            if (type == MessageDataType.GROUP_CONVERSATION) {
                int size = in.readInt();
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the first readString is the key
                    // and the second the value, matching the write order above.
                    map.put(in.readString(), in.readString());
                }
                // Only the map survives the parcel; readers of the rebuilt conversation must take
                // its id and title from the "cid" and "title" keys.
                DingtalkConversation conversation = new DingtalkConversation();
                conversation.mConversationMap = map;
                data = conversation;
            } else if (type == MessageDataType.CONTACT) {
                // UserIdentityObject's own class loader is given so that its Creator can be found
                // when unmarshalling.
                data = in.readParcelable(UserIdentityObject.class.getClassLoader());
            }
            return new MessageRecipientDataObject(type, data);
        }

        @Override
        public MessageRecipientDataObject[] newArray(int size) {
            return new MessageRecipientDataObject[size];
        }
    };
}
