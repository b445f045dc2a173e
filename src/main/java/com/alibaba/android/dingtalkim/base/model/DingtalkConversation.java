package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of the session list and of conversation pickers. Most rows show an IM conversation
 * (mConversation); rows that only have the conversation's attributes, such as search results or
 * picks restored from a draft, carry them in mConversationMap ("cid", "title", "tag") with its
 * extension in mExtension. displayType tells the list which kind of row to show.
 */
public class DingtalkConversation {
    /** Plain conversation row. */
    public static final int DISPLAY_TYPE_CONVERSATION = 0;

    public Conversation mConversation;
    public Map<String, String> mConversationMap;
    public Map<String, String> mExtension;
    public int displayType = DISPLAY_TYPE_CONVERSATION;

    /**
     * The display row of an IM conversation; its attributes and extension are copied from the
     * conversation so that code reading only the map sees the same values.
     */
    public static DingtalkConversation castToDisplay(Conversation conversation) {
        DingtalkConversation display = new DingtalkConversation();
        display.mConversation = conversation;
        if (conversation != null) {
            Map<String, String> map = new HashMap<>();
            map.put("cid", conversation.conversationId());
            map.put("title", conversation.title());
            map.put("tag", String.valueOf(conversation.tag()));
            display.mConversationMap = map;
            Map<String, String> extension = conversation.extension();
            display.mExtension = extension == null ? new HashMap<>() : new HashMap<>(extension);
        }
        return display;
    }
}
