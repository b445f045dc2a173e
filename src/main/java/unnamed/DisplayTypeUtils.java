package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;

/**
 * How a message is shown: its display type, worked out from the kind of its content and whether
 * the user sent it (the "To" variant) or received it (the "From" variant), and kept on the message
 * once known; and the display object of a message, the parsed form of its content (a file, a
 * mail, a card ...) that the code which built or received the message attached to it.
 */
public final class DisplayTypeUtils {
    private static final String KEY_DISPLAY_TYPE = "msg_display_type";
    private static final String KEY_DISPLAY_OBJECT = "display_object";
    private static final String IGNORE_RECALL = "ignore_recall";

    private DisplayTypeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /** The display type kept on the message, worked out first if none is kept yet. */
    public static MsgDisplayType getMsgDisplayType(Message message) {
        if (message == null) {
            return MsgDisplayType.Placeholder;
        }
        Object kept = message.getMemoryCache(KEY_DISPLAY_TYPE);
        if (kept instanceof MsgDisplayType) {
            return (MsgDisplayType) kept;
        }
        MsgDisplayType type = resolveType(message, false);
        message.putMemoryCache(KEY_DISPLAY_TYPE, type);
        return type;
    }

    public static void setMsgDisplayType(Message message, MsgDisplayType type) {
        if (message != null) {
            message.putMemoryCache(KEY_DISPLAY_TYPE, type);
        }
    }

    public static MsgDisplayType getDisplayType(Message message) {
        return getMsgDisplayType(message);
    }

    /** The display type of a topic's first message; with "ignore_recall" a recall is not shown. */
    public static MsgDisplayType getTopicDisplayType(Message message, List<String> ignoredTags) {
        boolean ignoreRecall = ignoredTags != null && ignoredTags.contains(IGNORE_RECALL);
        return message == null ? MsgDisplayType.Placeholder : resolveType(message, ignoreRecall);
    }

    private static MsgDisplayType resolveType(Message message, boolean ignoreRecall) {
        if (!ignoreRecall && message.recallStatus() != 0) {
            return MsgDisplayType.ReCall;
        }
        MessageContent content = message.messageContent();
        if (content == null) {
            return MsgDisplayType.Placeholder;
        }
        boolean mine = ChatConversationUtils.isSelfMessage(message);
        String kind;
        if (content instanceof MessageContent.ReplyMessageContent) {
            kind = "ReplyMessage";
        } else if (content instanceof MessageContent.RichTextMessageContent) {
            // A rich text that quotes another message shows as a rich-text reply.
            kind = ((MessageContent.RichTextMessageContent) content).getReplyInfo() != null
                    ? "RichTextReplyMessage" : "RichTextOnlyText";
        } else if (content instanceof MessageContent.EncryptImageContent) {
            kind = "EncryptedImage";
        } else if (content instanceof MessageContent.EncryptAudioContent) {
            kind = "EncryptedAudio";
        } else if (content instanceof MessageContent.ImageContent) {
            kind = "Picture";
        } else if (content instanceof MessageContent.AudioContent) {
            kind = "Voice";
        } else if (content instanceof MessageContent.CommonVideoContent) {
            kind = "CommonVideo";
        } else if (content instanceof MessageContent.VideoContent) {
            kind = "Video";
        } else if (content instanceof MessageContent.GeoContent) {
            kind = "GIS";
        } else if (content instanceof MessageContent.LinkedContent) {
            kind = "Link";
        } else if (content instanceof MessageContent.ForwardCombineContent) {
            kind = "ForwardCombine";
        } else if (content instanceof MessageContent.InteractiveCardContent) {
            kind = "InteractiveCard";
        } else if (content instanceof MessageContent.DingCardContent) {
            kind = "DingCard";
        } else if (content.type() == MessageUtils.TYPE_MINI_APP_MARKDOWN) {
            kind = "MiniApp";
        } else if (content instanceof MessageContent.RobotMarkdownExContent) {
            kind = "RobotMarkdownExText";
        } else if (content instanceof MessageContent.RobotMarkdownContent) {
            kind = "RobotMarkdownText";
        } else if (content instanceof MessageContent.TextContent) {
            kind = "Text";
        } else if (SpaceMessageHelper2.isSupportedMessage(message)) {
            // A file of the cloud space (plain or encrypted): the space file card.
            kind = "Space";
        } else {
            kind = "Unknown";
        }
        try {
            return MsgDisplayType.valueOf((mine ? "To" : "From") + kind);
        } catch (IllegalArgumentException e) {
            return mine ? MsgDisplayType.ToUnknown : MsgDisplayType.FromUnknown;
        }
    }

    /**
     * The parsed content attached to the message, or null. A space file message's is the file
     * its content carries, parsed on first use.
     */
    public static Object getDisplayObject(Message message) {
        if (message == null) {
            return null;
        }
        Object kept = message.getMemoryCache(KEY_DISPLAY_OBJECT);
        if (kept == null && SpaceMessageHelper2.isSupportedMessage(message)) {
            kept = SpaceMessageHelper2.getSpaceDo(message);
            message.putMemoryCache(KEY_DISPLAY_OBJECT, kept);
        }
        return kept;
    }

    public static Object parseContent(Message message) {
        return getDisplayObject(message);
    }

    public static Object parseContentModel(Message message) {
        return getDisplayObject(message);
    }

    public static Object parseMessageContent(Message message) {
        return getDisplayObject(message);
    }

    public static Object parseCardContent(Message message) {
        return getDisplayObject(message);
    }

    public static Object getMessageBody(Message message) {
        return getDisplayObject(message);
    }

    public static Object getMessageContent(Message message) {
        return getDisplayObject(message);
    }

    public static Object getContentData(Message message) {
        return getDisplayObject(message);
    }

    /** A display object as it is: it is already parsed. */
    public static Object resolve(Object displayObject) {
        return displayObject;
    }
}
