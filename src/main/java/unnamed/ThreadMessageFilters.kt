package unnamed

import com.alibaba.wukong.im.ConvThreadObject

/**
 * Which discussion threads the "following" list of a chat keeps: the threads the user started
 * (they sent the root message) or took part in (a latest reply is theirs).
 */
class ThreadMessageFilters private constructor() {

    fun isFollowedThread(thread: ConvThreadObject?): Boolean {
        if (thread == null) {
            return false
        }
        if (MessageUtils.isSentByMe(thread.getRootMsg())) {
            return true
        }
        return thread.getLastMsgList().any { MessageUtils.isSentByMe(it) }
    }

    companion object {
        @JvmField
        val instance = ThreadMessageFilters()
    }
}
