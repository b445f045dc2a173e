package com.alibaba.android.dingtalkim.topic.model;

import java.io.Serializable;

/**
 * A person as a topic shows them: uid, name shown and avatar.
 */
public class TopicUserProfileModel implements Serializable {
    public long uid;
    public String nick;
    public String avatarMediaId;
}
