package com.alibaba.android.dingtalkim.plugininterface;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** A plug-in that turns another module's object (a mail, a link, ...) into a chat message. */
public interface IThirdPartyMessageBuilder {
    /** Whether this builder handles the payload. */
    boolean canBuild(Object payload);

    /** The message for the payload in the conversation; displayText is what chats show for it. */
    Message buildMessage(Conversation conversation, Object payload, int type, String displayText);
}
