package unnamed;

import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;

/**
 * What the chat page hands a message-menu handler besides the message: the page's shared context
 * (msgContext) and the page the menu was opened on (host).
 */
public class ChatContext2 {
    public ChatMsgContext msgContext;
    public ChatMsgContext host;
    /** The part of the message chosen to reply to; null for all of it. */
    public PartialReplyObject partialReply;
}
