package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;

/**
 * A text reply to a message: the conversation, the message replied to, the text and the people
 * mentioned (id to name).
 */
public class ReplyTextParam {
    public Conversation conversation;
    public long sourceMessageId;
    public String text;
    public HashMap<Long, String> atOpenIds;
}
