package unnamed

import com.alibaba.android.dingtalkim.voice.textpolish.TextPolishingPromotionObject

/**
 * Remembers the polishing promotions received: the latest one, and the generate time of the
 * newest in the app's settings, so a promotion already seen is known after a restart.
 */
class PromotionHistory {
    var latest: TextPolishingPromotionObject? = null
        private set

    fun update(promotion: TextPolishingPromotionObject) {
        latest = promotion
        if (promotion.promotionGenerateTime > lastGenerateTime()) {
            AppPrefs.preferences.putLong(KEY_LAST_GENERATE_TIME, promotion.promotionGenerateTime)
        }
    }

    /** Whether the promotion is newer than every one received before. */
    fun isNew(promotion: TextPolishingPromotionObject): Boolean = promotion.promotionGenerateTime > lastGenerateTime()

    private fun lastGenerateTime(): Long = AppPrefs.preferences.getLong(KEY_LAST_GENERATE_TIME, 0L)

    private companion object {
        const val KEY_LAST_GENERATE_TIME = "key_last_polishing_promotion_generate_time"
    }
}
