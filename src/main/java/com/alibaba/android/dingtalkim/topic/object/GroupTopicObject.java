package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;

import java.io.Serializable;

/** A group topic as the app keeps it: the topic, its source message and how much it gathered. */
public class GroupTopicObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long topicId;
    public long sourceMessageId;
    public long sourceSenderId;
    public int replyCount;
    public int emotionCount;

    /** The topic of the server's model, or null when there is no model or it names no topic. */
    public static GroupTopicObject fromIdl(GroupConvTopicModel model) {
        if (model == null || model.topicId == null) {
            return null;
        }
        GroupTopicObject object = new GroupTopicObject();
        object.topicId = model.topicId;
        object.sourceMessageId = model.sourceMessageId == null ? 0L : model.sourceMessageId;
        object.sourceSenderId = model.sourceSenderId == null ? 0L : model.sourceSenderId;
        object.replyCount = model.replyCount == null ? 0 : model.replyCount;
        object.emotionCount = model.emotionCount == null ? 0 : model.emotionCount;
        return object;
    }
}
