package com.alibaba.android.dingtalkim.imtools.reply;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;
import java.util.Map;

import unnamed.ParseCacher;

/**
 * Sends a reply written in the input bar as a markdown reply: the replied message is quoted above
 * the typed text. It also builds the extension that ties such a reply to the message it answers.
 */
public final class MarkdownReplyHandler implements ReplyHandler {
    private MarkdownReplyInfo replyInfo;
    /** The replied message changed while the reply was being written. */
    private boolean sourceChanged;

    public MarkdownReplyHandler(MarkdownReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    /** The quoted message's id, conversation and sender, as extension values of the reply. */
    public static Map<String, String> buildHandlerMap(Message source) {
        Map<String, String> map = new HashMap<>();
        if (source != null) {
            map.put("reply_source_mid", String.valueOf(source.messageId()));
            if (source.conversationId() != null) {
                map.put("reply_source_cid", source.conversationId());
            }
            map.put("reply_source_sender", String.valueOf(source.senderId()));
        }
        return map;
    }

    /**
     * The message of the given id was updated. When it is the one the reply info answers, that
     * reply info becomes the handler's and the quote is parsed again when the reply is sent.
     * Returns whether the update concerned the reply.
     */
    public boolean handle(long messageId, MarkdownReplyInfo info) {
        if (info == null || info.getMessage() == null || info.getMessage().messageId() != messageId) {
            return false;
        }
        replyInfo = info;
        sourceChanged = true;
        return true;
    }

    @Override
    public boolean handleReply(ParseCacher parseCacher, ChatMessageSender sender, MessageBuilderParam builderParam,
            HashMap<String, String> params) {
        Message source = replyInfo == null ? null : replyInfo.getMessage();
        if (source == null || sender == null || builderParam == null || TextUtils.isEmpty(builderParam.text)) {
            return false;
        }
        if (sourceChanged && parseCacher != null) {
            parseCacher.remove(String.valueOf(source.messageId()));
        }
        sourceChanged = false;
        if (params != null && !params.isEmpty()) {
            builderParam.extra().putAll(params);
        }
        String sourceNick = source.senderName();
        if (TextUtils.isEmpty(sourceNick)) {
            sourceNick = String.valueOf(source.senderId());
        }
        sender.sendMarkdownReply(source, sourceNick, builderParam);
        return true;
    }
}
