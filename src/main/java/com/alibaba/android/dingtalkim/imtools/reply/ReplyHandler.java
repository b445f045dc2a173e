package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;

import unnamed.ParseCacher;

/** Sends a reply written in the input bar in the way its kind of reply needs. */
public interface ReplyHandler {
    /**
     * Sends the reply built from builderParam (with the extension params) through sender;
     * parseCacher holds the parsed markdown of the page, null when it has none. Returns false
     * when the reply cannot be sent this way.
     */
    boolean handleReply(ParseCacher parseCacher, ChatMessageSender sender, MessageBuilderParam builderParam,
            HashMap<String, String> params);
}
