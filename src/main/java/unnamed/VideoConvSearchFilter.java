package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * A search filter that keeps the conversations of video meetings out of the conversation
 * results (they are found in the meeting search instead).
 */
public class VideoConvSearchFilter {
    public static final String KEY_VIDEO_CONFERENCE = "video_conf";

    /** Whether the conversation may appear in the results. */
    public boolean accept(Conversation conversation) {
        return conversation != null && !"1".equals(conversation.extension(KEY_VIDEO_CONFERENCE));
    }
}
