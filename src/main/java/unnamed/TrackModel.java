/*
 * Plain holder of a tracked item: five private fields, each read and written only through its own
 * getter and setter, with no checks or derived values.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/**
 * What a tracked item is: its kind (1 for a conversation), id, title and, for a conversation, the
 * conversation itself.
 */
public class TrackModel {
    /**
     * Stays 0 until setType is called, so an unset model never reads as a conversation (1).
     */
    private int type;
    private String id;
    /**
     * Kept apart from id and conversation; no setter here fills or checks one from another, so
     * callers keep them matching.
     */
    private String conversationId;
    private String title;
    private DingtalkConversation conversation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DingtalkConversation getConversation() {
        return conversation;
    }

    public void setConversation(DingtalkConversation conversation) {
        this.conversation = conversation;
    }
}
