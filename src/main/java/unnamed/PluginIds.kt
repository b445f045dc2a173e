package unnamed

import com.alibaba.wukong.im.Conversation

/** The ids under which the IM module's plug-ins for a kind of conversation are registered. */
object PluginIds {
    @JvmStatic
    fun fromConversation(conversation: Conversation?): String = when {
        conversation == null -> "im_default"
        conversation.isGroupChat -> "im_group"
        else -> "im_single"
    }
}
