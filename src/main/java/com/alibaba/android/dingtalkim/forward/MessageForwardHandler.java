package com.alibaba.android.dingtalkim.forward;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

/**
 * Forwards one chat message: the copy carries the same content, and the business type, data and
 * media id the forwarding page gave, as extension values.
 */
public class MessageForwardHandler extends BaseForwardHandler {
    private final Message message;
    private final String fromCid;
    private String bizType;
    private String bizData;
    private String mediaId;

    /**
     * mid is the message's id, seed the menu action that started the forward, source and scene
     * where it came from; message is the message itself and fromCid its conversation.
     */
    public MessageForwardHandler(String mid, String extra, long seed, Message message, int source, String fromCid, int scene) {
        this.message = message;
        this.fromCid = fromCid;
    }

    public void setForwardBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    protected Message buildForwardMessage() {
        if (message == null || message.messageContent() == null) {
            return null;
        }
        Message copy = IMEngine.getIMService(MessageBuilder.class).buildMessage(message.messageContent());
        putIfSet(copy, "forward_from_cid", fromCid);
        putIfSet(copy, "forward_biz_type", bizType);
        putIfSet(copy, "forward_biz_data", bizData);
        putIfSet(copy, "forward_media_id", mediaId);
        return copy;
    }

    private static void putIfSet(Message message, String key, String value) {
        if (value != null && !value.isEmpty()) {
            message.updateLocalExtension(key, value);
        }
    }
}
