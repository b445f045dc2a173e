package com.alibaba.android.dingtalkim.topic.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A topic message's author and what readers did with it: how many liked and commented, and the
 * emotions the current user put on it.
 */
public class TopicInteractionObject {
    public long uid;
    public String nick;
    public String avatarMediaId;
    public int likeCount;
    public int commentCount;
    public final List<String> selfEmotions = new ArrayList<>();

    public boolean hasSelfEmotion() {
        return !selfEmotions.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopicInteractionObject)) {
            return false;
        }
        TopicInteractionObject that = (TopicInteractionObject) o;
        return uid == that.uid && likeCount == that.likeCount && commentCount == that.commentCount
                && Objects.equals(nick, that.nick) && Objects.equals(avatarMediaId, that.avatarMediaId)
                && selfEmotions.equals(that.selfEmotions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, nick, avatarMediaId, likeCount, commentCount, selfEmotions);
    }
}
