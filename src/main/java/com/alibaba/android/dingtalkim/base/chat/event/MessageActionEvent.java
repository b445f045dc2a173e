package com.alibaba.android.dingtalkim.base.chat.event;

import com.alibaba.wukong.im.Message;

/**
 * An action the user took on a message from its menu.
 */
public class MessageActionEvent {

    /** The actions of a message menu; typeValue() is the number pages and mini apps use. */
    public enum MessageActionEventType {
        COPY(1),
        FORWARD(2),
        REPLY(3),
        DELETE(4),
        RECALL(5),
        FAVORITE(6),
        MULTI_SELECT(7),
        DING(8),
        TODO(9),
        TRANSLATE(10),
        EMOTION_REPLY(11),
        PIN(12);

        private final int value;

        MessageActionEventType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /** The type of the number, or null. */
        public static MessageActionEventType fromValue(int value) {
            for (MessageActionEventType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public final MessageActionEventType type;
    public final Message message;

    public MessageActionEvent(MessageActionEventType type, Message message) {
        this.type = type;
        this.message = message;
    }
}
