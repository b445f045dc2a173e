/*
 * A serializable text-polishing promotion, copied field by field from the IDL
 * TextPolishingPromotionInfo by fromModel. PromotionHelper receives it in its query callback.
 */
package com.alibaba.android.dingtalkim.voice.textpolish

import com.alibaba.android.dingtalkim.models.idl.TextPolishingPromotionInfo
import java.io.Serializable
import unnamed.BooleanUtils

class TextPolishingPromotionObject : Serializable {
    var promotionContent: String? = null
    var promotionGenerateTime: Long = 0
    var mediaId: String? = null
    var darkMediaId: String? = null
    /**
     * Nullable, with a default of 0; fromModel copies the model's value as is, which may be null.
     */
    var quota: Long? = 0
    /**
     * fromModel never sets this flag, so it stays false there.
     */
    var promotionConsumed = false

    companion object {
        private val serialVersionUID = -1142755182788019958L

        fun fromModel(model: TextPolishingPromotionInfo?): TextPolishingPromotionObject? {
            // A null model yields null rather than an empty object.
            if (model == null) return null
            return TextPolishingPromotionObject().apply {
                promotionContent = model.promotionContent
                promotionGenerateTime = BooleanUtils.toLongValue(model.promotionGenerateTime)
                mediaId = model.mediaId
                darkMediaId = model.darkMediaId
                quota = model.quota
            }
        }
    }
}
