package unnamed

import com.alibaba.wukong.im.Message
import java.util.concurrent.Executors

/**
 * Prepares messages the chat list is about to show: an encrypted message is decrypted off the
 * main thread, so its row binds with the content. Each message is handled once.
 */
class MessagePreloader private constructor() {
    private val executor = Executors.newSingleThreadExecutor()
    private val done = LinkedHashSet<Long>()

    fun preloadMessage(message: Message?) {
        if (message == null || message.messageType() != Message.MessageType.ENCRYPT || message.isDecrypted()) {
            return
        }
        synchronized(done) {
            if (!done.add(message.messageId())) {
                return
            }
            if (done.size > MAX_REMEMBERED) {
                done.remove(done.first())
            }
        }
        executor.execute { message.tryToDecryptSync() }
    }

    companion object {
        private const val MAX_REMEMBERED = 200
        private val INSTANCE = MessagePreloader()

        fun getInstance(): MessagePreloader = INSTANCE
    }
}
