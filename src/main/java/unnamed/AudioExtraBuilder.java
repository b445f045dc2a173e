package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra values a voice player sends with the download of a message's clip: the auth code of
 * the clip and the ids of its message, plus the message's extension values.
 */
public final class AudioExtraBuilder {
    private AudioExtraBuilder() {
    }

    public static Map<String, String> build(Message message, String authCode, Map<String, String> extension) {
        Map<String, String> extra = new HashMap<>();
        if (extension != null) {
            extra.putAll(extension);
        }
        if (!TextUtils.isEmpty(authCode)) {
            extra.put(ImageOptionsFactory.KEY_AUTH_CODE, authCode);
        }
        if (message != null) {
            extra.put(ImageOptionsFactory.KEY_MESSAGE_ID, String.valueOf(message.messageId()));
            if (message.conversation() != null && message.conversation().conversationId() != null) {
                extra.put(ImageOptionsFactory.KEY_CONVERSATION_ID, message.conversation().conversationId());
            }
        }
        return extra;
    }
}
