package com.alibaba.android.dingtalkim.adapters;

/**
 * Base of the chat list item holders.
 */
public abstract class AbsChatViewHolder {
    public enum ChatBubbleType {
        NORMAL, TOPIC_TOPIC, TOPIC_REPLY, THREAD_ROOT, THREAD_REPLY
    }
}
