package unnamed;

import com.alibaba.wukong.im.Message;

/** Marks a received message read when its content is opened (a file previewed). */
public final class MessageReadHelper {
    private MessageReadHelper() {
    }

    public static void onPreview(Message message) {
        if (message == null || message.iHaveRead()) {
            return;
        }
        if (message.senderId() == AppContextHolder.getInstance().getAccount().getCurrentUid()) {
            return;
        }
        message.read();
    }
}
