/*
 * Message-process strategy that records the creation time of a message the current user sent,
 * keyed by conversation id. It returns an empty map unless the sender id equals the current uid
 * and the conversation id is non-null. Otherwise it returns one entry under MyLastSendMsgTime; for
 * example, createdAt 1234 in conversation "c1" gives {"c1": {"MyLastSendMsgTime": "1234"}}. Marks
 * are not cleared on consume, and processScene comes from the interface default.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.odyssey.imfeed.important.MessageProcessScene
import com.alibaba.odyssey.imfeed.important.strategy.MessageProcessStrategy
import com.alibaba.wukong.im.Message

/**
 * 标记我最后一条发的消息时间
 *
 * */
class MyLastSendMsgStrategy : MessageProcessStrategy {
    override fun processMessage(message: Message): Map<String, Map<String, String>> {
        val ret = mutableMapOf<String, Map<String, String>>()
        if (message.isSentByMe()){
            //消息的会话id不一定都有，需要处理为空的情况
            val cidNotNull = message.conversationId() ?: return ret
            ret[cidNotNull] = mapOf("MyLastSendMsgTime" to message.createdAt().toString())
        }
        return ret
    }

    /**
     * A null receiver returns false before senderId is touched.
     */
    private fun Message?.isSentByMe(): Boolean {
        return this != null && senderId() == UserEngineInterface.getInstance().getCurrentUid()
    }

    override val markKeys: Set<String>
        get() = setOf("MyLastSendMsgTime")

    override val priority: Int
        get() = 101

    override val processScene: List<MessageProcessScene>
        get() = super.processScene

    override fun isClearOnConsume(): Boolean {
        return false
    }
}
