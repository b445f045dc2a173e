package com.alibaba.android.dingtalkim.forward;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import unnamed.SpaceContentBuilder;

/**
 * Forwards a cloud-space file: the copy is a space message describing the file (see
 * SpaceContentBuilder), or a copy of the message that carried it.
 */
public class SpaceForwardHandlerV2 extends BaseForwardHandler {
    private final Message message;
    private final SpaceDo space;

    /** fromChat: started from a chat; checkPermission: the space checks the user may share it. */
    public SpaceForwardHandlerV2(boolean fromChat, Message message, String extra, boolean checkPermission,
                                 SpaceDo space, int orientation) {
        this.message = message;
        this.space = space;
    }

    @Override
    protected Message buildForwardMessage() {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        if (message != null && message.messageContent() != null) {
            return builder.buildMessage(message.messageContent());
        }
        if (space == null) {
            return null;
        }
        return builder.buildMessage(builder.buildCustomMessageContent(space.spaceType, space.spaceType, "url", space.fileSize,
                SpaceContentBuilder.build(space)));
    }
}
