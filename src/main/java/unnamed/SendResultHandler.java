package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.send.MessageSendHandler;

/** Logs how sending a chat message ends, before the sender's own callback hears it. */
public class SendResultHandler implements MessageSendHandler {
    @Override
    public void onSendSuccess(Message message) {
        AppLogger.info("im", "SendResultHandler", "sent " + (message == null ? null : message.localId()));
    }

    @Override
    public void onSendFailed(Message message, String code, String reason) {
        AppLogger.warn("im", "SendResultHandler",
                "send failed " + (message == null ? null : message.localId()) + " code=" + code + " reason=" + reason);
    }
}
