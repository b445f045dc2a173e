/*
 * Every event is reported through ControlTracker's ctrlClicked under the page "Page_Chat". Most of
 * the entry points are overloads that funnel into track(conversation, event, extra). That method
 * takes the conversation's parameters and lays the extras over them. Message events add msg_id and
 * use the message's own conversation. trackLinkClick is the exception: it builds its parameters
 * itself from the ids it is given.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * User actions in a chat, reported through ControlTracker with the conversation's parameters:
 * its id and whether it is a single ("oto") or a group ("mtm") chat.
 */
public final class ChatTrackUtils {
    private static final String PAGE = "Page_Chat";

    private ChatTrackUtils() {
    }

    /**
     * Returns a new mutable map on each call, so callers may add to it; it is empty for a null
     * conversation.
     */
    public static Map<String, String> getTrackParams(Conversation conversation) {
        Map<String, String> params = new HashMap<>();
        if (conversation != null) {
            params.put("cid", conversation.conversationId());
            params.put("chat_type", ConversationHelper.isSingleChat(conversation) ? "oto" : "mtm");
        }
        return params;
    }

    public static Map<String, String> getConversationTrackParams(Conversation conversation) {
        return getTrackParams(conversation);
    }

    /** The event name to report; an empty name stays empty and is not reported. */
    public static String buildEvent(String name) {
        // For example, " image_click " becomes "image_click", and null becomes "".
        return name == null ? "" : name.trim();
    }

    public static void track(Conversation conversation, String event) {
        track(conversation, event, null);
    }

    public static void track(Conversation conversation, String event, Map<String, ? extends String> extra) {
        // The name is not trimmed here, so a name of only spaces is still reported.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> params = getTrackParams(conversation);
        // The extras are put after the conversation's parameters, so an extra "cid" or "chat_type"
        // key replaces the conversation's value.
        if (extra != null) {
            for (Map.Entry<String, ? extends String> entry : extra.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        ControlTracker.getInstance().ctrlClicked(PAGE, event, params);
    }

    public static void trackEvent(Conversation conversation, String event) {
        track(conversation, event, null);
    }

    public static void trackEvent(Message message, String event) {
        trackMessageEvent(message, event);
    }

    public static void trackEventWithParams(Conversation conversation, String event, Map<String, String> params) {
        track(conversation, event, params);
    }

    public static void trackClick(Conversation conversation, String event) {
        track(conversation, event, null);
    }

    /** A click with extra parameters, added to the conversation's own. */
    public static void trackClick(Conversation conversation, String event, Map<String, String> extra) {
        track(conversation, event, extra);
    }

    public static void trackConversationEvent(Conversation conversation, String event) {
        track(conversation, event, null);
    }

    public static void trackMessageEvent(Message message, String event) {
        Map<String, String> extra = new HashMap<>();
        // With a null message there is no msg_id and no conversation, so a non-empty event is
        // still reported, but with empty parameters.
        if (message != null) {
            extra.put("msg_id", String.valueOf(message.messageId()));
        }
        track(message == null ? null : message.conversation(), event, extra);
    }

    public static void trackConvertClick(Message message, String event) {
        trackMessageEvent(message, event);
    }

    public static void trackImageClick(Object host, String url, Message message, boolean fromQuote) {
        // fromQuote picks the event name: "quote_image_click" for a quoted image, "image_click"
        // otherwise.
        trackMessageEvent(message, fromQuote ? "quote_image_click" : "image_click");
    }

    public static void trackSpaceImageClick(Object host, Object fileInfo, Message message, boolean fromQuote) {
        trackMessageEvent(message, fromQuote ? "quote_space_image_click" : "space_image_click");
    }

    public static void trackLinkClick(Object host, String url, String conversationId, long messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", conversationId);
        params.put("msg_id", String.valueOf(messageId));
        // Sent straight to the tracker rather than through track, so it has no chat_type, and the
        // ids are taken exactly as passed.
        ControlTracker.getInstance().ctrlClicked(PAGE, "quote_link_click", params);
    }

    /** A sent text with links, and where it was sent from. */
    public static void trackLinkMessage(Conversation conversation, String text, Object scene) {
        Map<String, String> extra = new HashMap<>();
        // String.valueOf turns a null scene into the text "null", not into a missing key.
        extra.put("scene", String.valueOf(scene));
        track(conversation, "send_link_message", extra);
    }
}
