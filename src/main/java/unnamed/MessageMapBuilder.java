/*
 * Both list methods go through buildMapList, which makes a new HashMap for each non-null message
 * with the same fixed keys. buildConversation reuses that path for the conversation's latest
 * message, so its nested "latestMessage" map has the same shape as the entries of a message list.
 * The class keeps no state between calls.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns messages and conversations into plain maps for web pages and mini apps. names maps a
 * user id to the name to show for it (a sender, a member).
 */
public final class MessageMapBuilder {

    private MessageMapBuilder() {
    }

    public static List<Map<String, Object>> buildMaps(List<Message> messages, Map<Long, String> names) {
        // With null extras, each map holds only the fixed keys.
        return buildMapList(messages, names, null);
    }

    /** extras: values added to every message's map (may be null). */
    public static List<Map<String, Object>> buildMapList(List<Message> messages, Map<Long, String> names,
                                                         Map<String, Object> extras) {
        List<Map<String, Object>> list = new ArrayList<>();
        // A null list gives an empty list, not null. Null entries are skipped, so the result can
        // be shorter than the input.
        if (messages == null) {
            return list;
        }
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            // Extras go in first, so the fixed keys below overwrite any extra of the same name.
            // For example, an extra "cid" is replaced by the message's conversation id.
            if (extras != null) {
                map.putAll(extras);
            }
            map.put("cid", message.conversationId());
            map.put("mid", message.messageId());
            map.put("senderId", message.senderId());
            map.put("senderName", nameOf(names, message.senderId()));
            map.put("createdAt", message.createdAt());
            // A message without content gets type 0.
            map.put("type", message.messageContent() == null ? 0 : message.messageContent().type());
            map.put("text", MessageTextHelper.getText(message));
            list.add(map);
        }
        return list;
    }

    public static Map<String, Object> buildConversation(Conversation conversation, Map<Long, String> names) {
        Map<String, Object> map = new HashMap<>();
        if (conversation == null) {
            return map;
        }
        map.put("cid", conversation.conversationId());
        map.put("type", conversation.type());
        map.put("title", conversation.title());
        map.put("unreadCount", conversation.unreadMessageCount());
        Message latest = conversation.latestMessage();
        if (latest != null) {
            // A one-element list of a non-null message always yields exactly one map, so get(0)
            // finds it.
            map.put("latestMessage", buildMaps(java.util.Collections.singletonList(latest), names).get(0));
        }
        return map;
    }

    private static String nameOf(Map<Long, String> names, long uid) {
        String name = names == null ? null : names.get(uid);
        // When names is null or has no entry for the uid, the uid's decimal string is used. For
        // example, uid 42 with no entry shows as "42".
        return name == null ? String.valueOf(uid) : name;
    }
}
