package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the encrypted messages that a chat page decrypted late (while showing them).
 */
public final class DecryptReporter {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private DecryptReporter() {
    }

    public static void report(Message message) {
        if (message == null) {
            return;
        }
        int count = COUNT.incrementAndGet();
        Logger.i("DecryptReporter", "late decrypt of " + message.messageId() + ", total " + count);
    }

    public static int getCount() {
        return COUNT.get();
    }
}
