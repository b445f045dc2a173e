/*
 * Stand-in for the message feed SDK's strategy interface (outside code, not served by any
 * registry): a strategy marks conversations from the messages it is handed.
 */
package com.alibaba.odyssey.imfeed.important.strategy

import com.alibaba.odyssey.imfeed.important.MessageProcessScene
import com.alibaba.wukong.im.Message

interface MessageProcessStrategy {
    /** The scenes the strategy is run in; newly added messages by default. */
    val processScene: List<MessageProcessScene>
        get() = listOf(MessageProcessScene.ADDED)

    /** Strategies run in descending priority. */
    val priority: Int

    /** The mark keys the strategy writes. */
    val markKeys: Set<String>

    /** Whether the marks are cleared once read. */
    fun isClearOnConsume(): Boolean

    /** The marks for the message: conversation id to key/value pairs. */
    fun processMessage(message: Message): Map<String, Map<String, String>>
}
