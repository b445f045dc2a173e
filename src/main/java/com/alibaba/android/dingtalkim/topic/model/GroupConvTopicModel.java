package com.alibaba.android.dingtalkim.topic.model;

import java.io.Serializable;

/**
 * A group topic: a message and the replies and emotions gathered under it.
 */
public class GroupConvTopicModel implements Serializable {
    public Long topicId;
    public Long sourceMessageId;
    public Long sourceSenderId;
    public Integer replyCount;
    public Integer emotionCount;
}
