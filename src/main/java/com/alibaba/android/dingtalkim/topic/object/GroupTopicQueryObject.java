package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Asks for a group topic (a message and the replies and emotions gathered under it): the topic,
 * the message it started from and its sender, and how replies and emotions are sorted
 * (1 oldest first, 2 newest first).
 */
public class GroupTopicQueryObject implements Serializable {
    public long mTopicId;
    public long mSourceMessageId;
    public long mSourceSenderId;
    public int mReplySortType;
    public int mEmotionSortType;
}
