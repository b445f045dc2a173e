package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Message;

/**
 * Makes the model a chat-record list shows for a message: its text, or the given fallback text
 * when it has none.
 */
public final class ChatDetailModelFactory {

    private ChatDetailModelFactory() {
    }

    /** Null for a null message. */
    public static ChatDetailModel create(Message message, String fallbackText) {
        if (message == null) {
            return null;
        }
        ChatDetailModel model = new ChatDetailModel();
        String text = MessageUtils.getContentText(message);
        model.content = TextUtils.isEmpty(text) ? fallbackText : text;
        return model;
    }
}
