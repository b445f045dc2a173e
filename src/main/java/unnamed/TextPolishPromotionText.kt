package unnamed

import com.alibaba.android.dingtalkim.voice.textpolish.PromotionTypeEnum

/**
 * A polishing promotion shown as a line of text (over the transcript, with the result, as a
 * membership tip). Dismissing it marks the promotion consumed, so it shows no more.
 */
class TextPolishPromotionText(private val onDismiss: Runnable? = null) : TextPolishPromotionBase(PromotionTypeEnum.TEXT) {

    /** The promotion's line; null while there is none or once it was consumed. */
    fun getText(): String? {
        val promotion = getPromotionObject() ?: return null
        return if (promotion.promotionConsumed) null else promotion.promotionContent
    }

    fun dismiss() {
        getPromotionObject()?.promotionConsumed = true
        onDismiss?.run()
    }
}
