package com.alibaba.android.dingtalkim.chat.chatinput;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.ReplyMessageObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replies another module asked for but that are not sent at once: each is kept (one per
 * conversation) until the chat input of that conversation takes it and puts it in the input box.
 */
public final class CustomMessageManager {
    private static final CustomMessageManager INSTANCE = new CustomMessageManager();

    private final Map<String, ReplyMessageObject> pendingReplies = new ConcurrentHashMap<>();

    private CustomMessageManager() {
    }

    public static CustomMessageManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the reply for its conversation, replacing one kept before. */
    public void setReplyMessage(ReplyMessageObject reply) {
        if (reply == null || TextUtils.isEmpty(reply.cid)) {
            return;
        }
        pendingReplies.put(reply.cid, reply);
    }

    /** The reply kept for the conversation, removed from the store; null when there is none. */
    public ReplyMessageObject takeReplyMessage(String cid) {
        return cid == null ? null : pendingReplies.remove(cid);
    }
}
