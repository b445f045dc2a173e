package unnamed

import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

/**
 * A card message (interactive, native or aggregated card). The card is read from
 * [getCardMessage], which is the row's own message unless a subclass shows the card of another
 * one; what the card renders comes from the card's extension values.
 */
open class CardViewModel(param: ActionParam2) : UserMsgViewModel(param) {

    /** The message whose card the row shows. */
    open fun getCardMessage(): Message = getMessage()

    /** The id of the shown card, 0 when the message carries no interactive card. */
    open fun getCardMessageId(): Long = InteractiveCardUtils.getCardId(getCardMessage())

    /** The card's data (a JSON text), or null. */
    fun getCardData(): String? = cardExtension(KEY_CARD_DATA)

    /** The template the card is rendered with, or null. */
    fun getTemplateId(): String? = cardExtension(KEY_TEMPLATE_ID)

    /** The card values every viewer sees, or null. */
    fun getPublicData(): String? = cardExtension(KEY_PUBLIC_DATA)

    /** The card values of this viewer only, or null. */
    fun getPrivateData(): String? = cardExtension(KEY_PRIVATE_DATA)

    /** The height (dp) the card was last laid out at on this device; 0 when unknown. */
    fun getCardHeight(): Float = InteractiveCardUtils.getLocalCardHeight(getCardMessage())

    /** The height (dp) the card's sender declared for it; 0 when it declared none. */
    fun getFallbackHeight(): Float = cardExtension(KEY_HEIGHT)?.toFloatOrNull()?.takeIf { it > 0f } ?: 0f

    private fun cardExtension(key: String): String? {
        val content = getCardMessage().messageContent() as? MessageContent.InteractiveCardContent
        return content?.extension()?.get(key)
    }

    companion object {
        const val KEY_CARD_DATA = "cardData"
        const val KEY_TEMPLATE_ID = "templateId"
        const val KEY_PUBLIC_DATA = "publicData"
        const val KEY_PRIVATE_DATA = "privateData"
        const val KEY_HEIGHT = "height"
    }
}
