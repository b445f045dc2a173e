package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Asks for a page of the emotions given to a topic.
 */
public class GroupTopicEmotionQueryObject implements Serializable {
}
