/*
 * Builds reply-preview data for a thread root message: the total reply count plus up to five
 * deduplicated recent replies, each with a line limit.
 */
package unnamed

import com.alibaba.wukong.im.Message

data class MessageThreadReplyData(
    val totalCount: Long,
    val items: List<MessageThreadReplyItem>
) {
    companion object {
        private const val DISPLAY_COUNT = 5

        fun buildFromRootMessage(rootMessage: Message): MessageThreadReplyData {
            val thread = rootMessage.getConvThread()
            // A message with no thread yields a count of 0 and no items.
            val totalCount = thread?.msgCount ?: 0L
            val lastMsgList = thread?.lastMsgList ?: emptyList()
            // Keep only the last occurrence of each message id, in the original order
            val seen = HashSet<Any?>()
            val uniqueMessages = ArrayList<Message>(lastMsgList.size)
            // Walking backwards keeps the last copy of each id. Ids A,B,A,C are kept as C,A,B and
            // then reversed to B,A,C.
            for (i in lastMsgList.indices.reversed()) {
                val message = lastMsgList[i]
                if (seen.add(message.messageId())) {
                    uniqueMessages.add(message)
                }
            }
            uniqueMessages.reverse()
            // Takes the first five in list order after deduplication.
            val displayMessages = uniqueMessages.take(DISPLAY_COUNT)

            val items = displayMessages.map { message ->
                val maxLines = if (totalCount == 1L && displayMessages.size == 1) 4 else 2
                MessageThreadReplyItem(message, maxLines)
            }

            return MessageThreadReplyData(totalCount, items)
        }
    }
}
