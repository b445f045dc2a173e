/*
 * Settings screen for automatic AI summaries, with five switch cards: unread messages, link
 * reading, merged message lists, image identification and native-message link cards. bindSettings
 * looks up each card and gates it on its own feature-switch condition. A card that passes is bound
 * to a boolean or string setting key; a card that fails is set to GONE, so it takes no space in
 * the layout. The link speed-reading card uses the combined check in isSpeedReadingAllowed, and
 * the link-reading card also depends on a field read when the activity object is created.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.views.DtCardSettingItem
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.AiSummaryConfig
import unnamed.DensityUtils
import unnamed.EnergyGate
import unnamed.FeatureSwitch
import unnamed.FeatureSwitch2
import unnamed.R

class AutoSpeedReadingSettingsActivity : IMSettingBaseActivity() {

    companion object {
        // Hot-patch dispatch hook.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    /**
     * Read once, when the instance is constructed, and never refreshed afterwards. When it is
     * true, bindSettings hides the link-reading card whatever the other switch says.
     */
    val isLinkReadingBlocked: Boolean = FeatureSwitch2.isLinkFastReadEnabled()

    override fun getLayoutId(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "1039122883")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "1039122883",
                arrayOf<Any>(this)
            ) as Int
        }
        return R.layout.activity_auto_speed_reading_settings
    }

    /**
     * All three checks must pass. Example: summary on, beta off, EnergyGate not limited,
     * native-summary switch off gives false at the last line; summary and beta both off gives
     * false before EnergyGate is consulted at all.
     */
    fun isSpeedReadingAllowed(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1080110402")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "-1080110402",
                arrayOf<Any>(this)
            ) as Boolean
        }
        if (!DensityUtils.isAiSummaryEnabled() && !DensityUtils.isAiSummaryBetaEnabled()) {
            return false
        }
        if (EnergyGate.isLimited()) {
            return false
        }
        return FeatureSwitch2.isLinkNativeSummaryEnabled()
    }

    override fun bindSettings() {
        if (InstrumentAPI.support(`$surgeonFlag`, "2132150456")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("2132150456", arrayOf<Any>(this))
            return
        }
        val unreadSummaryView = findViewById<DtCardSettingItem>(R.id.item_unread_summary)
        val linkReadingView = findViewById<DtCardSettingItem>(R.id.item_link_reading)
        val speedReadingView = findViewById<DtCardSettingItem>(R.id.item_chat_speed_reading)
        val imageIdentificationView = findViewById<DtCardSettingItem>(R.id.item_auto_image_identification)
        // Boolean cards pass true as the third argument. The two string cards get theirs from
        // AiSummaryConfig getters instead.
        if (FeatureSwitch2.isUnreadAutoSummaryEnabled()) {
            bindBooleanSetting(unreadSummaryView, "dt_im_enable_unread_msg_ai_summary", true)
        } else {
            unreadSummaryView.visibility = View.GONE
        }
        // Both conditions must hold. The switch being on is not enough if isLinkReadingBlocked was
        // true when the activity was created.
        if (FeatureSwitch2.isLinkReadingSettingEnabled() && !isLinkReadingBlocked) {
            bindStringSetting(
                linkReadingView,
                "dt_im_enable_link_card_auto_summary",
                AiSummaryConfig.getLinkReadingDefaultValue()
            )
        } else {
            linkReadingView.visibility = View.GONE
        }
        if (FeatureSwitch2.isChatListDetailAiEnabled()) {
            bindBooleanSetting(speedReadingView, "dt_im_enable_merge_msg_list_auto_req_summary_card", true)
        } else {
            speedReadingView.visibility = View.GONE
        }
        if (FeatureSwitch.isPhotoGrayEnabled()) {
            bindBooleanSetting(imageIdentificationView, "dt_im_enable_photo_browser_auto_req_summary_card", true)
        } else {
            imageIdentificationView.visibility = View.GONE
        }
        // This card is looked up separately, after the other four, because its visibility depends
        // on the combined check in isSpeedReadingAllowed rather than on a single feature switch.
        val linkSpeedReadingView = findViewById<DtCardSettingItem>(R.id.item_link_speed_reading)
        if (isSpeedReadingAllowed()) {
            bindStringSetting(
                linkSpeedReadingView,
                "dt_im_enable_link_card_auto_summary_native_message",
                AiSummaryConfig.getLinkAutoSummaryNativeMessageDefaultValue()
            )
        } else {
            linkSpeedReadingView.visibility = View.GONE
        }
    }
}
