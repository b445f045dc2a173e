package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Gives an emotion to a topic.
 */
public class GroupTopicEmotionReplyObject implements Serializable {
}
