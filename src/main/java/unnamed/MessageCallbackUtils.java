package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/** Applies what a step before sending found out to the message. */
public final class MessageCallbackUtils {
    private MessageCallbackUtils() {
    }

    /** Puts the param's extension values on the message as local extension values. */
    public static void apply(Message message, SendCallbackParam param) {
        if (message == null || param == null || param.extension == null) {
            return;
        }
        for (Map.Entry<String, String> entry : param.extension.entrySet()) {
            message.updateLocalExtension(entry.getKey(), entry.getValue());
        }
    }
}
