package unnamed;

import com.laiwang.idl.client.push.ReceiverMessageHandler;

/** Acknowledges a server push once its handler has taken it. */
public final class AckUtils {
    private AckUtils() {
    }

    public static void ack(ReceiverMessageHandler.AckCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }
}
