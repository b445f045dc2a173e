package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.wukong.im.Message

/**
 * Which messages a chat list leaves out: invalid ones, the unread-mention summary entries, and any
 * message the list already holds (a load can return messages that arrived meanwhile).
 */
class ChatMsgListFilter {
    private val shownIds = HashSet<Long>()

    /** True for a message the list must not add; a message let through counts as held. */
    @Synchronized
    fun shouldFilter(message: Message): Boolean {
        if (invalidMessageFilter(message) || atMeUnreadSummaryFilter(message)) {
            return true
        }
        return !shownIds.add(message.messageId())
    }

    /** Records messages the list holds without having asked the filter (a fresh page). */
    @Synchronized
    fun markShown(messages: List<Message>) {
        for (message in messages) {
            shownIds.add(message.messageId())
        }
    }

    /** Forgets a message the list no longer holds and takes it (by id) out of the list. */
    @Synchronized
    fun forget(message: Message, from: MutableList<Message>) {
        shownIds.remove(message.messageId())
        from.removeAll(SameMessageIdFilter(message))
    }

    @Synchronized
    fun reset() {
        shownIds.clear()
    }
}
