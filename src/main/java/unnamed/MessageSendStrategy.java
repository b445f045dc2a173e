package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.send.MessageSendHandler;

/** Logs how sending a message through the cloud space ends. */
public class MessageSendStrategy implements MessageSendHandler {
    @Override
    public void onSendFailed(Message message, String code, String reason) {
        AppLogger.warn("im", "MessageSendStrategy",
                "space send failed " + (message == null ? null : message.localId()) + " code=" + code + " reason=" + reason);
    }
}
