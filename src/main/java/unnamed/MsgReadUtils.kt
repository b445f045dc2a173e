package unnamed

import android.app.Activity
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

/**
 * Read state of the messages a chat page shows.
 */
object MsgReadUtils {

    /**
     * Marks the shown messages of others as read while the page is open; the user's own messages
     * and a closing page are left alone.
     */
    @JvmStatic
    fun updateReadState(activity: Activity?, messages: List<Message?>?, conversation: Conversation?) {
        if (activity == null || activity.isFinishing || messages.isNullOrEmpty() || conversation == null) {
            return
        }
        val others = messages.filterNotNull().filter { !MessageUtils.isSentByMe(it) }
        MessageUtils.markAsRead(conversation, others)
    }
}
