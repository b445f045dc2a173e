package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;

/**
 * Sends custom card messages. Cards are rendered by the card service, which has to accept the
 * card before it is delivered; that service is on the server, so without it the send fails the
 * way it does on a device without a network.
 */
public final class CustomMessageSender {
    private CustomMessageSender() {
    }

    public static void send(Message message, Callback<Message> callback) {
        AppLogger.warn("im", "CustomMessageSender", "card service unreachable for " + (message == null ? null : message.localId()));
        CallbackUtils.onException(callback, "-1", "card service unreachable");
    }
}
