/*
 * Decides which chat message menu items stay visible, as an IFilter over MenuObject items driven
 * by a ChatContext. For each context, resetContext must run first: it derives the flags from the
 * conversation, the message and the bubble type, and filter then reads only those flags. When the
 * filter is not enabled, every item passes. In thread mode a fixed id list applies, and thread
 * roots lose part of it. Otherwise items are kept by menu group.
 */
package unnamed

import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.filter.IFilter
import com.alibaba.android.dingtalkim.menu.ChatMenusGenerator
import com.alibaba.wukong.im.Message

class ChatMenuFilter : IFilter<MenuObject, ChatContext> {
    var enabled = false
    var isSingleChat = false

    var isThreadMode = false
    var isThreadRoot = false

    var allowInteraction = false

    /**
     * A null item gives a null id, which matches none of the thread-mode ids, so thread mode drops
     * it.
     */
    override fun filter(filterItem: MenuObject?): Boolean {
        if (!enabled) {
            return true
        }
        // Thread roots drop a few more menus on top of the thread-mode set below
        if (isThreadMode && isThreadRoot) {
            val menuId = filterItem?.id
            if (menuId == 2 || menuId == 8 || menuId == 16) {
                return false
            }
        }
        // Together with the check above, this leaves a thread root with only ids 52, 1, 84 and 3
        // from the thread-mode list.
        if (isThreadMode && isThreadRoot && filterItem?.id == 17) {
            return false
        }
        // In thread mode only a fixed set of menu ids is kept
        if (isThreadMode) {
            val menuId = filterItem?.id
            return menuId == 52 || menuId == 1 || menuId == 84 || menuId == 3
                    || menuId == 8 || menuId == 16 || menuId == 17
        }
        return when (filterItem?.id) {
            ChatMenusGenerator.Menus.BASIC.id -> true
            ChatMenusGenerator.Menus.INTERACTIVE.id -> allowInteraction
            ChatMenusGenerator.Menus.COMMON.id,
            ChatMenusGenerator.Menus.EXTENDED.id,
            ChatMenusGenerator.Menus.ADDITIONAL.id,
            ChatMenusGenerator.Menus.AUXILIARY.id -> true
            else -> false
        }
    }

    override fun resetContext(chatContext: ChatContext?) {
        isSingleChat = ThreadFeatures.isThreadOf(chatContext?.conversation)
        isThreadMode = chatContext?.isThreadContext == true
        val message: Message? = chatContext?.message
        // Outside thread mode, only a bubble marked THREAD_ROOT makes this true; the message
        // checks count only in thread mode.
        isThreadRoot = chatContext?.bubbleType == AbsChatViewHolder.ChatBubbleType.THREAD_ROOT
                || (isThreadMode && message != null && (ConversationUtil.isRootMessage(message) || ConversationUtil.isThreadMessage(message)))
        enabled = isThreadMode
                || isSingleChat
                || ConversationUtil.isThreadChat(chatContext?.conversation)
        // Outside thread mode this equals isSingleChat, so INTERACTIVE items are hidden in chats
        // enabled only through isThreadChat.
        allowInteraction = isSingleChat || isThreadMode
    }
}
