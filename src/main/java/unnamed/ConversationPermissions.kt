package unnamed

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.wukong.im.Conversation

/**
 * What a member may do in a conversation, by the group's rules in [AtAllPermissions].
 */
object ConversationPermissions {

    /**
     * Whether the member (0 for the current user) may reach everyone in the conversation: always
     * when the group does not restrict it, else only as owner or admin.
     */
    @JvmStatic
    fun isAtAllAllowed(conversation: Conversation?, uid: Long): Boolean {
        if (conversation == null) {
            return false
        }
        if (!AtAllPermissions.isAtAllRestricted(conversation)) {
            return true
        }
        val member = if (uid > 0L) uid else UserEngineInterface.getInstance().getCurrentUid()
        return AtAllPermissions.isOwnerOrAdmin(conversation, member)
    }
}
