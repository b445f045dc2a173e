package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/** Builds the extension that ties a markdown reply to the message it answers. */
public final class MarkdownReplyHandler {
    private MarkdownReplyHandler() {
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
}
