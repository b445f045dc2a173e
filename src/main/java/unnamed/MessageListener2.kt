/*
 * Passes each received message, which may be null, to MessageHandler.handle.
 */
package unnamed

import com.alibaba.wukong.im.Message

class MessageListener2 : MessageListener() {
    override fun onMessage(message: Message?) {
        MessageHandler.handle(message)
    }
}
