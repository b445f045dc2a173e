package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.wukong.im.Message;

import unnamed.DataCallback;

/**
 * Receives the message a rich text refers to and sends the rich text (scheduled at the param's
 * send time) with the quote; when the referred message cannot be had, it goes out without it.
 * The listener hears the send's result.
 */
public class RichTextReferListener extends DataCallback<Message> {
    private final ChatMessageSender sender;
    private final Message message;
    private final SendRichTextParam param;
    private final ApiEventListener<String> listener;

    public RichTextReferListener(ChatMessageSender sender, Message message, SendRichTextParam param,
                                 ApiEventListener<String> listener) {
        this.sender = sender;
        this.message = message;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(Message refer) {
        RichTextRefer.attach(sender, message, refer);
        sender.scheduleSendMessage(message, param, listener);
    }

    @Override
    public void onException(String code, String reason) {
        sender.scheduleSendMessage(message, param, listener);
    }
}
