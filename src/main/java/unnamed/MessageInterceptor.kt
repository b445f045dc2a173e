/*
 * For both new and updated messages, MessageUtils2 preprocesses any message it selects, and then
 * the base handler runs and decides the returned result.
 */
package unnamed

import com.alibaba.wukong.im.Message

class MessageInterceptor : BaseMessageHandler() {
    override fun preprocessMessage(message: Message?): Boolean {
        if (MessageUtils2.shouldPreprocess(message)) {
            MessageUtils2.preprocess(message)
        }
        return super.preprocessMessage(message)
    }

    override fun preprocessMessageUpdate(message: Message?): Boolean {
        if (MessageUtils2.shouldPreprocess(message)) {
            MessageUtils2.preprocess(message)
        }
        return super.preprocessMessageUpdate(message)
    }
}
