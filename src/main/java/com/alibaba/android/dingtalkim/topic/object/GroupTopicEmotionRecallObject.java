package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Takes back an emotion given to a topic.
 */
public class GroupTopicEmotionRecallObject implements Serializable {
}
