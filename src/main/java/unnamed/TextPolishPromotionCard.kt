/*
 * An IMAGE-type text polish promotion that stores a promotion object and resolves its image URL
 * for the current theme. Both methods go to the surgeonFlag hook when it accepts their key.
 */
package unnamed

import com.alibaba.android.dingtalkim.voice.textpolish.PromotionTypeEnum
import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class TextPolishPromotionCard : TextPolishPromotionBase(PromotionTypeEnum.IMAGE) {

    fun getMediaUrl(): String? {
        var iSurgeon = surgeonFlag
        return if (InstrumentAPI.support(
                iSurgeon,
                "1795400565"
            )
        ) {
            iSurgeon!!.`surgeon$dispatch`(
                "1795400565",
                arrayOf<Any?>(this)
            ) as String?
        } else {
            // In dark mode only darkMediaId is used, with no fallback to mediaId, so a missing
            // dark id yields null; a missing promotion object also yields null.
            val mediaId = if (ThemeHelper.isDarkMode())
                getPromotionObject()?.darkMediaId
            else
                getPromotionObject()?.mediaId
            mediaId?.run { MediaIdManagerWrapper.convertToUrl(this) }
        }
    }

    fun bindPromotion(textPolishPromotion: TextPolishingPromotionObject?) {
        var iSurgeon = surgeonFlag
        if (InstrumentAPI.support(
                iSurgeon,
                "447392201"
            )
        ) {
            iSurgeon!!.`surgeon$dispatch`(
                "447392201",
                arrayOf<Any?>(this, textPolishPromotion)
            )
        } else {
            // Promotions that are null or have an empty mediaId are ignored and leave any earlier
            // promotion object in place; darkMediaId is not checked.
            if (textPolishPromotion == null) return

            if (textPolishPromotion.mediaId.isNullOrEmpty()) return

            super.setPromotionObject(textPolishPromotion)
        }
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }

}
