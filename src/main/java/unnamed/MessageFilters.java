package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads what a message is marked with.
 */
public final class MessageFilters {
    /** Local extra holding the message's tags, comma separated. */
    public static final String KEY_TAGS = "global_tags";
    public static final String KEY_EMBEDDED_CARD = "embeddedCard";

    private MessageFilters() {
    }

    /** Whether the message is a reply quoting another one. */
    public static boolean isReplyMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ReplyMessageContent;
    }

    /** Whether the message is a card (an interactive or a custom card). */
    /** A rich text that embeds a card (its extension "embeddedCard" holds the card). */
    public static boolean isEmbeddedCardMessage(Message message) {
        return message != null && !TextUtils.isEmpty(message.extension(KEY_EMBEDDED_CARD));
    }

    /** A text whose links come with preview cards. */
    public static boolean isMixedLinkMessage(Message message) {
        return LinkCardUtils.hasLinkCard(message);
    }

    public static boolean isCardMessage(Message message) {
        return MessageUtils.isCardMessage(message, true);
    }

    /** Whether the message quotes another one (a reply message). */
    public static boolean isQuoteMessage(Message message) {
        return isReplyMessage(message);
    }

    /** The message's tags in the order they were added; none gives an empty list. */
    public static List<String> getTags(Message message) {
        String stored = message == null ? null : message.localExtras(KEY_TAGS);
        if (TextUtils.isEmpty(stored)) {
            return Collections.emptyList();
        }
        List<String> tags = new ArrayList<>();
        for (String tag : stored.split(",")) {
            if (!TextUtils.isEmpty(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /** Adds the tag to the message's stored tags; blank text, commas and a tag it has already are ignored. */
    public static void addTag(Message message, String tag) {
        if (message == null || tag == null || TextUtils.isEmpty(tag.trim()) || tag.contains(",")) {
            return;
        }
        List<String> tags = new ArrayList<>(getTags(message));
        if (!tags.contains(tag.trim())) {
            tags.add(tag.trim());
            message.updateLocalExtension(KEY_TAGS, TextUtils.join(",", tags));
        }
    }
}
