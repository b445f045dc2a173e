package unnamed

import com.alibaba.android.dingtalkim.voice.textpolish.PromotionTypeEnum
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

/**
 * A polishing promotion shown in one form: it keeps the latest promotion the server sent.
 */
open class TextPolishPromotionBase(val type: PromotionTypeEnum) {
    private var promotionObject: TextPolishingPromotionObject? = null
    private var dismissed = false

    fun getPromotionObject(): TextPolishingPromotionObject? = promotionObject

    open fun setPromotionObject(promotion: TextPolishingPromotionObject?) {
        promotionObject = promotion
    }

    /** Takes a newly received promotion; only one generated anew shows again after a dismiss. */
    open fun update(promotion: TextPolishingPromotionObject?) {
        if (promotion?.promotionGenerateTime != promotionObject?.promotionGenerateTime) dismissed = false
        setPromotionObject(promotion)
    }

    /** The promotion's words, null when none was received or it was dismissed. */
    fun getText(): String? = if (dismissed) null else promotionObject?.promotionContent

    fun isDismissed(): Boolean = dismissed

    /** Closes the promotion: it no longer shows until a new one is received. */
    fun dismiss() {
        dismissed = true
    }
}
