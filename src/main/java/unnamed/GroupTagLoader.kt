package unnamed

import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationGroupType
import com.alibaba.android.dingtalkim.grouptag.GroupTagConfig
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

/**
 * Works out the tags of a conversation from its kind of group: the whole organization's or a
 * department's group shows the all-members tag, a group of one organization the internal tag and
 * a group with outside members the cooperation tag. A preload is not waited for, so it runs in
 * the background.
 */
class GroupTagLoader @JvmOverloads constructor(val isPreload: Boolean = false) {

    /** The tags of the conversation; none for a chat that is no group. */
    fun load(conversation: Conversation?): List<GroupTagConfig> {
        if (!ConversationUtils.isGroupConversation(conversation, false)) {
            return emptyList()
        }
        val provider: GroupTagProvider = when (ConversationUtils.resolveGroupType(conversation)) {
            ConversationGroupType.ORG, ConversationGroupType.DEPT -> AllMembersFilterItem()
            ConversationGroupType.INNER -> ChatGroupStyle()
            ConversationGroupType.EXTERNAL -> CooperationGroupType()
            else -> return emptyList()
        }
        return listOf(provider.createConfig())
    }
}
