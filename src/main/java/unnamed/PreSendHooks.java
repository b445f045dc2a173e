package unnamed;

import com.alibaba.wukong.im.Message;

/** Steps every message goes through just before it is handed to the IM library: it is stamped with the time it left. */
public final class PreSendHooks {
    private static final PreSendHooks INSTANCE = new PreSendHooks();

    private PreSendHooks() {
    }

    public static PreSendHooks getInstance() {
        return INSTANCE;
    }

    public void onPreSend(Message message) {
        if (message != null) {
            message.updateLocalExtension("pre_send_time", String.valueOf(System.currentTimeMillis()));
        }
    }
}
