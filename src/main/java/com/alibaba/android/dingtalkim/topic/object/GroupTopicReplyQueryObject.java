package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/**
 * Asks for a page of a topic's replies.
 */
public class GroupTopicReplyQueryObject implements Serializable {
}
