package unnamed;

import com.alibaba.wukong.im.Message;

/** Logs that a media message's preview was shown (which message, which URL, from where). */
public final class MessageTracker {
    private static final String TAG = "MessageTracker";

    private MessageTracker() {
    }

    public static void track(Message message, String url, String source) {
        if (message == null) {
            return;
        }
        Logger.i(TAG, "show mid=" + message.messageId() + " url=" + url + " from=" + source);
    }
}
