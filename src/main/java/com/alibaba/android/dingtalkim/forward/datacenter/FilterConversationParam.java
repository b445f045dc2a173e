package com.alibaba.android.dingtalkim.forward.datacenter;

import java.io.Serializable;

/**
 * Which conversations a conversation picker leaves out: discussion threads of topic groups and
 * thread detail conversations.
 */
public class FilterConversationParam implements Serializable {
    /** Leave out the threads of topic groups. */
    public boolean filterConvThreadTopicConv;
    /** Leave out thread detail conversations. */
    public boolean filterConvThreadDetailConv;
}
