/*
 * Decides before a text is sent whether it goes out as a link message instead. Both entry points
 * reduce their input to a text and pass it to sendAsLink. sendAsLink answers false unless every
 * condition holds, and false leaves the caller to send the text normally. The conversation can be
 * replaced through updateConversation between checks.
 */
package com.alibaba.android.dingtalkim.linkcard;

import android.util.Patterns;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.Map;

import unnamed.ChatPanelCoordinator;

/**
 * Sends a text that is nothing but one web link as a link message instead, when the remote
 * switch "text_to_link_card" is on (off unless set). Answers whether it took the sending over;
 * when it did not, the caller sends the text itself.
 */
public class TextToLinkCardUseCase {
    private final ChatMessageSender sender;
    /**
     * Volatile, so a replacement from another thread is seen by the next check; here only whether
     * it is null is tested.
     */
    private volatile Conversation conversation;

    public TextToLinkCardUseCase(ChatMessageSender sender, Conversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
    }

    public void updateConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public boolean tryConvertMessage(ChatPanelCoordinator subConfig, Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        // Content that is not text gives a null text, which sendAsLink rejects.
        String text = content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null;
        return sendAsLink(text);
    }

    public boolean tryConvertParam(ChatPanelCoordinator subConfig, MessageBuilderParam param, Map<String, String> localExtras) {
        // A param that mentions anyone by open id is never converted and stays a text send.
        boolean mentions = param != null && param.atOpenIds != null && !param.atOpenIds.isEmpty();
        return !mentions && param != null && sendAsLink(param.text);
    }

    private boolean sendAsLink(String text) {
        String url = text == null ? null : text.trim();
        if (url == null || conversation == null || !Patterns.WEB_URL.matcher(url).matches()
                || !GaeaConfigInterface.getInstance().getBooleanConfig("im", "text_to_link_card", false)) {
            return false;
        }
        // The url is given as both the first and second argument of buildLinkedMessage.
        Message linked = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(url, url, null, null);
        // The result of this send becomes the answer, so a send that reports false hands the text
        // back to the caller.
        return sender.sendMessageKeepingExtension(linked, false);
    }
}
