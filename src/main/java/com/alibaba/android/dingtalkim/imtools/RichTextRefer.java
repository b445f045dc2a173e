/*
 * Puts a quote of the referred message into a rich-text message in place, before the callers send
 * it.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Puts a quote of the referred message into a rich-text message. */
final class RichTextRefer {
    private RichTextRefer() {
    }

    static void attach(ChatMessageSender sender, Message richText, Message refer) {
        // Nothing changes when either message is missing or the content is not rich text; a null
        // quote from the sender also leaves it as it was.
        if (refer == null || richText == null || !(richText.messageContent() instanceof MessageContent.RichTextMessageContent)) {
            return;
        }
        MessageContent.ReplyMessageContent quote = sender.buildReplyContent(refer, refer.senderName());
        if (quote != null) {
            ((MessageContent.RichTextMessageContent) richText.messageContent()).setReplyInfo(quote);
        }
    }
}
