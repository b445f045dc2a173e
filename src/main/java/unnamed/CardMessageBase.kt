package unnamed

import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

/**
 * A card row whose card may be carried by another message than the row's own (an aggregated
 * message shows the card of one of its items). Subclasses say which message that is and where
 * the card's widget, mini app and id come from.
 */
abstract class CardMessageBase(param: ActionParam2) : CardViewModel(param) {

    /** The message that carries the card; the row's own message by default. */
    open fun resolveMessage(message: Message): Message = message

    open fun getWidgetName(message: Message): String? =
        (message.messageContent() as? MessageContent.InteractiveCardContent)?.widgetName

    open fun getMiniAppId(message: Message?): String? =
        (message?.messageContent() as? MessageContent.InteractiveCardContent)?.appId

    open fun getCardId(message: Message): Long = InteractiveCardUtils.getCardId(message)

    override fun getCardMessage(): Message = resolveMessage(getMessage())

    override fun getCardMessageId(): Long = getCardId(getCardMessage())
}
