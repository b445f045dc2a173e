package unnamed

import com.alibaba.wukong.im.Message

/**
 * The messages one aggregated message stands for: its aggregation id and type (from the
 * message's extension) and the items gathered under it (kept with the message in memory once
 * they are known, see [attach]).
 */
class AggregatedMessages(
    val aggregationId: String?,
    private val type: Int,
    private val items: List<Message>?
) {

    fun getType(): Int = type

    /** The gathered messages in their order, or null when they are not known yet. */
    fun getAllItems(): List<Message>? = items

    companion object {
        const val KEY_AGGREGATION_ID = "aggregationId"
        const val KEY_AGGREGATION_TYPE = "aggregationType"
        private const val KEY_ITEMS = "aggregated_messages"

        /** The aggregation of the message, or null when the message aggregates nothing. */
        @JvmStatic
        fun from(message: Message?): AggregatedMessages? {
            message ?: return null
            val id = message.extension(KEY_AGGREGATION_ID)
            val type = message.extension(KEY_AGGREGATION_TYPE)?.toIntOrNull()
            if (id.isNullOrEmpty() && type == null) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            val items = message.getMemoryCache(KEY_ITEMS) as? List<Message>
            return AggregatedMessages(id, type ?: 0, items)
        }

        /** Keeps the items gathered under the aggregated message with it. */
        @JvmStatic
        fun attach(message: Message?, items: List<Message>?) {
            message?.putMemoryCache(KEY_ITEMS, items?.toList())
        }
    }
}
