package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

/**
 * Opens a quoted message that has a viewer of its own (a custom picture, a file): the chat page
 * in front is asked to open it.
 */
public final class SpecialMessagePreviewer {
    private SpecialMessagePreviewer() {
    }

    public static void open(Activity activity, Message message) {
        if (activity == null || message == null) {
            return;
        }
        ChatMessageHelper.openMessage(activity, null, message, null, null);
    }
}
