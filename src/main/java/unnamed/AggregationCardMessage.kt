package unnamed

import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

class AggregationCardMessage(param: ActionParam2) : CardMessageBase(param) {

    var cardContent: MessageContent.InteractiveCardContent? = null
        private set

    /** The id of the aggregation the row's message stands for, or null. */
    val aggregationId: String?
        get() = AggregatedMessages.from(getMessage())?.aggregationId

    /** The type of the aggregation the row's message stands for; 0 when it has none. */
    val aggregationType: Int
        get() = AggregatedMessages.from(getMessage())?.getType() ?: 0

    override fun resolveMessage(message: Message): Message {
        // an aggregated message (type 2606) is handled through its first item
        AggregatedMessages.from(message)?.let {
            // Sets cardContent as a side effect; the widget and mini-app getters only see it after
            // this has run.
            if (it.getType() == 2606) {
                val firstOrNull = it.getAllItems()?.firstOrNull()
                if (firstOrNull != null) {
                    val content = firstOrNull.messageContent() as? MessageContent.InteractiveCardContent
                    // Set even when null, so a first item that is not an interactive card clears
                    // any earlier content and the original message is used.
                    this.cardContent = content
                    if (content != null) {
                        return firstOrNull
                    }
                }
            }
        }
        return message
    }

    override fun getWidgetName(message: Message): String? {
        // The aggregation-specific extension value wins over the card's own widget name.
        return cardContent?.extension()?.get("aggregationWidgetName") ?: cardContent?.widgetName
    }

    override fun getMiniAppId(message: Message?): String? {
        return cardContent?.extension()?.get("aggregationMiniAppId")
            ?: cardContent?.appId
    }

    override fun getCardId(message: Message): Long {
        // Reads the given message rather than cardContent; 0 when it is not an interactive card.
        return (message.messageContent() as? MessageContent.InteractiveCardContent)?.cardId ?: 0L
    }
}
