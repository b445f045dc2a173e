package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkim.video.VideoPreviewPlayUtil;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Handles a tap on a video message: opens the player page on its video.
 */
public final class VideoClickHandler {

    private VideoClickHandler() {
    }

    /** Whether the tap was a video's (and the player was asked to open). */
    public static boolean handleClick(Activity activity, String conversationId, Message message, Bundle extras) {
        if (activity == null || !isVideo(message)) {
            return false;
        }
        Bundle all = extras == null ? new Bundle() : new Bundle(extras);
        all.putString("conversation_id", conversationId);
        all.putLong("message_id", message.messageId());
        String url = ((MessageContent.MediaContent) message.messageContent()).url();
        return VideoPreviewPlayUtil.playWithExtras(activity, url, null, null, null, all);
    }

    /** A video that may be watched on its own page (not one restricted by its chat). */
    public static boolean canBrowse(Message message) {
        return isVideo(message) && !MessageUtils.isRestricted(message);
    }

    public static void navToBrowsePage(Activity activity, View from, Message message) {
        if (message != null) {
            handleClick(activity, message.conversationId(), message, null);
        }
    }

    /**
     * Opens the message's video from the chat page (when it may not be browsed on its own
     * page): the transition (from TransitionHelper) and extras go to the player.
     */
    public static void navToChatPage(Activity activity, String conversationId, Message message, Bundle transition,
                                     Bundle options, String source, Bundle extras) {
        Bundle all = extras == null ? new Bundle() : new Bundle(extras);
        if (transition != null) {
            all.putAll(transition);
        }
        if (options != null) {
            all.putAll(options);
        }
        if (source != null) {
            all.putString("source", source);
        }
        handleClick(activity, conversationId, message, all);
    }

    private static boolean isVideo(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content instanceof MessageContent.VideoContent || content instanceof MessageContent.CommonVideoContent;
    }
}
