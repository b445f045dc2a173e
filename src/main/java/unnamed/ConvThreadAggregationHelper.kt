package unnamed

import com.alibaba.wukong.im.Conversation

/**
 * Keeps, for the aggregated thread view, which conversations had a thread page opened and when
 * (the latest opening per conversation id).
 */
class ConvThreadAggregationHelper private constructor() {

    private val openedAt = HashMap<String, Long>()

    fun onThreadPageCreated(conversation: Conversation?) {
        val cid = conversation?.conversationId() ?: return
        synchronized(openedAt) {
            openedAt[cid] = System.currentTimeMillis()
        }
    }

    companion object {
        @JvmStatic
        val instance: ConvThreadAggregationHelper by lazy { ConvThreadAggregationHelper() }
    }
}
