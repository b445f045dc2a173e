package com.alibaba.android.dingtalkim.topic.model;

import java.io.Serializable;

/**
 * A page of the emotions given to a topic.
 */
public class GroupConvTopicEmotionList implements Serializable {
}
