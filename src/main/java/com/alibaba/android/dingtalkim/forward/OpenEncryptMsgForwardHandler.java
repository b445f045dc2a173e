package com.alibaba.android.dingtalkim.forward;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

/**
 * Forwards a message of an openly encrypted conversation: the copy goes out with the decrypted
 * content, which the target conversation encrypts again by its own rules.
 */
public class OpenEncryptMsgForwardHandler extends BaseForwardHandler {
    private final Message message;

    public OpenEncryptMsgForwardHandler(String mid, String extra, long seed, Message message, int source, String fromCid, int scene) {
        this.message = message;
    }

    @Override
    protected Message buildForwardMessage() {
        if (message == null || message.messageContent() == null || !message.tryToDecryptSync()) {
            return null;
        }
        return IMEngine.getIMService(MessageBuilder.class).buildMessage(message.messageContent());
    }
}
