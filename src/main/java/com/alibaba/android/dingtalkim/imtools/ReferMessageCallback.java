package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.wukong.im.Message;

import unnamed.DataCallback;

/**
 * Receives the message a rich text refers to (quotes) and sends the rich text with the quote;
 * when the referred message cannot be had, the rich text is sent without it.
 */
public class ReferMessageCallback extends DataCallback<Message> {
    private final ChatMessageSender sender;
    private final Message message;
    private final SendRichTextParam param;

    public ReferMessageCallback(ChatMessageSender sender, Message message, SendRichTextParam param) {
        this.sender = sender;
        this.message = message;
        this.param = param;
    }

    @Override
    public void onDataReceived(Message refer) {
        RichTextRefer.attach(sender, message, refer);
        sender.applyRichTextParams(message, param);
    }

    @Override
    public void onException(String code, String reason) {
        sender.applyRichTextParams(message, param);
    }
}
