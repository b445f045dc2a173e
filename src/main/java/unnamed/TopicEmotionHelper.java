/*
 * Copies a topic message's like and comment counts from its extension strings onto its interaction
 * object. bindInteraction reads both through parseCount, so a missing, malformed or negative value
 * becomes 0 instead of failing.
 */
package unnamed;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

/**
 * Reads a topic message's interaction counts (likes, comments) from the message's extension into
 * its interaction object.
 */
public final class TopicEmotionHelper {
    public static final String KEY_LIKE_COUNT = "topicLikeCount";
    public static final String KEY_COMMENT_COUNT = "topicCommentCount";

    private TopicEmotionHelper() {
    }

    public static void bindInteraction(Message message, TopicInteractionObject interaction) {
        if (message == null || interaction == null) {
            return;
        }
        interaction.likeCount = parseCount(message.extension(KEY_LIKE_COUNT));
        interaction.commentCount = parseCount(message.extension(KEY_COMMENT_COUNT));
    }

    private static int parseCount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trims and floors at 0: " 7 " gives 7 and "-3" gives 0, while "abc" or a value past
            // int range throws NumberFormatException and gives 0.
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
