package unnamed

import android.app.Activity
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

/** Where things sit on a chat screen: the top of its title bar, below the status bar unless the chat hides it. */
object UnreadLocator {
    @JvmStatic
    fun getTitleBarY(activity: Activity, conversation: Conversation?): Int {
        if (ConversationUtils.isWithoutStatusBar(conversation)) {
            return 0
        }
        return (activity as? BaseUIActivity)?.statusBarHeight ?: 0
    }
}
