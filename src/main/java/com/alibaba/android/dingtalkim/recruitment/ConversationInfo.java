package com.alibaba.android.dingtalkim.recruitment;

import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra info of one recruitment conversation: conversationId is the other person's id (the
 * one-to-one chat is the signed-in user's with them).
 */
public class ConversationInfo {
    /** The local extra a conversation gets when its extra info was last asked for. */
    public static final String KEY_REQUEST_TIME = "im_recru_lst_request_time";

    public long conversationId;

    /** Stores in the conversation when its extra info was asked for, so it is not asked again. */
    public void applyRequestTime(Conversation conversation, long requestTime) {
        if (conversation == null) {
            return;
        }
        Map<String, String> local = new HashMap<String, String>();
        local.put(KEY_REQUEST_TIME, String.valueOf(requestTime));
        conversation.updateLocalExtrasByKeys(local);
    }
}
