/*
 * Holds the user's voice-polish promotion state: a quota in app preferences, a history, a card
 * snapshot and three text promotions. queryPromotion asks the server for the conversation's
 * promotion and is skipped while a request is in flight. It is also skipped when the last stored
 * reply is newer than the configured interval, which defaults to 3600000 ms. When data arrives, it
 * updates all five holders and the quota. show() starts a query and displays the stored card image
 * once in a dialog.
 */
package com.alibaba.android.dingtalkim.voice.textpolish

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Conversation
import unnamed.AiSummaryConfig
import unnamed.AppPrefs
import unnamed.DataCallback
import unnamed.Logger
import unnamed.PromotionHistory
import unnamed.TextPolishPromotionBase
import unnamed.TextPolishPromotionCard
import unnamed.TextPolishingApiImpl

class PromotionHelper(
    private val context: Context,
    private val conversation: Conversation?
) {
    val promotionHistory = PromotionHistory()
    val promotionSnapshot = TextPolishPromotionCard()
    /** The promotion's words on the transcribe view, on the result, and in the VIP tip. */
    val transcribePromotion = TextPolishPromotionBase(PromotionTypeEnum.TEXT)
    val resultPromotion = TextPolishPromotionBase(PromotionTypeEnum.TEXT)
    val vipPromotion = TextPolishPromotionBase(PromotionTypeEnum.TEXT)
    /** Run when the shown promotion card is closed. */
    var onClose: Runnable? = null
    /**
     * Set just before the request and cleared in both callbacks, so overlapping calls return
     * early.
     */
    private var queryInFlight = false

    fun getUserQuota(): Long {
        return AppPrefs.preferences.getLong("key_user_voice_polish_quota", 0L)
    }

    fun decrementQuota() {
        val current = getUserQuota()
        // The quota never drops below zero: 3 becomes 2, and 0 stays 0.
        val newQuota = if (current > 0) current - 1 else current
        AppPrefs.preferences.putLong("key_user_voice_polish_quota", newQuota)
    }

    /**
     * Asks for a fresh promotion (in the background, at most once an hour) and shows the card
     * already stored, once: the picture in a dialog closed by a tap.
     */
    fun show() {
        queryPromotion()
        val url = promotionSnapshot.getMediaUrl()
        if (url == null || promotionSnapshot.isDismissed()) return
        // The card is marked dismissed before the dialog appears, so a later call returns early.
        promotionSnapshot.dismiss()
        val image = ImageView(context)
        (Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT) as ImageMagician).setImageDrawable(image, url, null)
        val dialog = Dialog(context)
        dialog.setContentView(image)
        // Runs on every dismissal, whether by a tap on the image or any other way the dialog
        // closes.
        dialog.setOnDismissListener { onClose?.run() }
        image.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    @JvmOverloads
    fun queryPromotion(listener: PromotionListener? = null) {
        if (queryInFlight) {
            return
        }

        // With no conversation there is no query, and the in-flight flag stays unset.
        val conversation = this.conversation ?: return
        val lastQueryTime = AppPrefs.preferences.getLong("key_last_query_polishing_promotion_time", 0L)
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastQueryTime
        // With the default, a last reply at 1,000,000 ms and a current time of 2,000,000 ms gives
        // a difference of 1,000,000 < 3,600,000, so the query is skipped; a stored 0 lets the
        // first query through.
        if (timeDiff < AiSummaryConfig.promotionQueryInterval(3600000L)) {
            return
        }

        val callback = object : DataCallback<TextPolishingPromotionObject>() {
            override fun onDataReceived(promotion: TextPolishingPromotionObject?) {
                val prefs = AppPrefs.preferences
                // The time is stored even when the reply is null, so an empty reply also starts a
                // new interval.
                prefs.putLong("key_last_query_polishing_promotion_time", System.currentTimeMillis())

                if (promotion != null) {
                    promotionHistory.update(promotion)
                    promotionSnapshot.update(promotion)
                    transcribePromotion.update(promotion)
                    resultPromotion.update(promotion)
                    vipPromotion.update(promotion)
                    // A null quota is stored as 0.
                    prefs.putLong("key_user_voice_polish_quota", promotion.quota ?: 0L)
                    listener?.onSuccess()
                }
                queryInFlight = false
            }

            override fun onException(code: String?, reason: String?) {
                Logger.e("VoicePolishManager", "queryUserPromotionInfo exception, code:$code, reason:$reason")
                queryInFlight = false
            }
        }

        queryInFlight = true
        TextPolishingApiImpl.getInstance().queryUserPromotionInfo(
            conversation.conversationId(),
            ListenerUtils.wrapApiListener(context, callback)
        )
    }

    interface PromotionListener {
        fun onSuccess()
    }
}
