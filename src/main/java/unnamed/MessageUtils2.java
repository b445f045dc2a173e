package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Message preparation before display: an encrypted message is decrypted first.
 */
public final class MessageUtils2 {
    private MessageUtils2() {
    }

    /** Whether the message still needs preparing (it is not readable yet). */
    public static boolean shouldPreprocess(Message message) {
        return message != null && !message.isDecrypted();
    }

    /** Prepares the message: decrypts its content now. */
    public static void preprocess(Message message) {
        if (message != null) {
            message.tryToDecryptSync();
        }
    }
}
