package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;

/**
 * What opening the topic of a quoted message needs: the conversation id and topic id it is kept
 * under, and the message the page is anchored at (its conversation, ids, time and sender).
 */
public class EmotionReportRequest {
    public final String conversationId;
    public final long topicId;

    public Conversation conversation;
    public long messageId;
    public long anchorMessageId;
    public long targetMessageId;
    public long createdAt;
    public long senderId;
    public Message message;
    public Message sourceMessage;
    public SubDomain domain;
    /** The chat page's config handed to the topic page, or null. */
    public ChatConfig chatInfo;
    public ChatConfig chatConfig;
    /** What the page opens on: "emotion" for the emotions given to the message, else its replies. */
    public String bizType;
    public long sourceMessageId;
    /** The emotions shown on the message, handed to the page so it shows them at once. */
    public Object sampleEmotions;

    public EmotionReportRequest(String conversationId, long topicId) {
        this.conversationId = conversationId;
        this.topicId = topicId;
    }

    /** The message the topic page scrolls to: the anchor, else the target, else the message id. */
    public long anchorId() {
        if (anchorMessageId > 0L) {
            return anchorMessageId;
        }
        if (targetMessageId > 0L) {
            return targetMessageId;
        }
        return messageId;
    }
}
