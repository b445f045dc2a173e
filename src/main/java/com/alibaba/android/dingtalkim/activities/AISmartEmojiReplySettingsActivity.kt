/*
 * Settings screen with one switch card for AI smart emoji replies. bindSettings finds that card,
 * binds it to a boolean setting key with a value from FeatureSwitch2, and then puts a limited-free
 * icon on the card's title. Each function first asks InstrumentAPI whether the hook supports its
 * id; if it does, the call goes to the hook and the function's own body is skipped.
 */
package com.alibaba.android.dingtalkim.activities

import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkim.views.DtCardSettingItem
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.R
import unnamed.FeatureSwitch2

class AISmartEmojiReplySettingsActivity : IMSettingBaseActivity() {

    companion object {
        // Hot-patch dispatch hook.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    override fun getLayoutId(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "1793276566")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`(
                "1793276566",
                arrayOf<Any>(this)
            ) as Int
        }
        return R.layout.activity_ai_smart_emoji_reply_settings
    }

    override fun bindSettings() {
        if (InstrumentAPI.support(`$surgeonFlag`, "1670543557")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1670543557", arrayOf<Any>(this))
            return
        }
        val aiSmartEmojiReplyView = findViewById<DtCardSettingItem>(R.id.item_enable_ai_smart_emoji)
        // The key string identifies the stored setting, so renaming it would detach the card from
        // values already saved under the old key.
        bindBooleanSetting(aiSmartEmojiReplyView, "dt_im_is_ai_smart_emoji_reply_enabled", FeatureSwitch2.isAiSmartEmojiReplyEnabled())
        applyLimitedFreeDrawable(aiSmartEmojiReplyView)
    }

    /**
     * Does nothing for a null item. Otherwise it sets all four compound drawables of the title in
     * one call: the icon goes on the right and the left, top and bottom slots are cleared to null,
     * so any drawable already placed there is removed.
     */
    fun applyLimitedFreeDrawable(item: DtCardSettingItem?) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1169823941")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1169823941", arrayOf<Any?>(this, item))
            return
        }
        if (item == null) {
            return
        }
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_limited_free)
        item.titleMain.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
