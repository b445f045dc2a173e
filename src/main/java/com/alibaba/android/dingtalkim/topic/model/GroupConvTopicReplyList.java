package com.alibaba.android.dingtalkim.topic.model;

import java.io.Serializable;

/**
 * A page of a topic's replies.
 */
public class GroupConvTopicReplyList implements Serializable {
}
