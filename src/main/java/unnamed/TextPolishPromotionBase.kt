package unnamed

import com.alibaba.android.dingtalkim.voice.textpolish.PromotionTypeEnum
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

/**
 * A polishing promotion shown in one form: it keeps the latest promotion the server sent.
 */
open class TextPolishPromotionBase(val type: PromotionTypeEnum) {
    private var promotionObject: TextPolishingPromotionObject? = null

    fun getPromotionObject(): TextPolishingPromotionObject? = promotionObject

    open fun setPromotionObject(promotion: TextPolishingPromotionObject?) {
        promotionObject = promotion
    }

    /** Takes a newly received promotion. */
    open fun update(promotion: TextPolishingPromotionObject?) {
        setPromotionObject(promotion)
    }
}
