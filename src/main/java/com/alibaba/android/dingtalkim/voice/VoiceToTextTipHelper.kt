/*
 * Builds the hint shown for voice-to-text conversion, either as plain string-resource text or,
 * when the feature switch is on, as a spannable with a leading icon followed by configured text.
 * The single lazily created instance reads the switch, the remote config string and the icon
 * padding once, at construction, so later changes to them are not picked up by this instance.
 * getTipText chooses the path, and getTipSpannable appends the icon and then the text into one
 * builder.
 */
package com.alibaba.android.dingtalkim.voice

import android.text.SpannableString
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import unnamed.AppContextHolder
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.ResourceUtils
import unnamed.SpannableBuilder

class VoiceToTextTipHelper private constructor() {

    val featureEnabled: Boolean = FeatureSwitch2.isChangeVoiceToTextTipEnabled()

    /**
     * Raw JSON read under the IM module; an empty string means no config and makes appendTipText
     * use the bundled resource text.
     */
    private val config: String = GaeaConfigInterface.getInstance().getString(
        Module.IM.value,
        "audio_convert_to_text_tech_support_tip",
        ""
    )
    private val iconPadding = ResourceUtils.getDimensionPixelSize(R.dimen.dp12)

    /**
     * 追加借鉴图片
     */
    private fun appendIcon(
        spannableStringBuilder: SpannableBuilder,
        useColorIcon: Boolean
    ): SpannableBuilder {
        // The colored or gray drawable is chosen by useColorIcon and padded by iconPadding.
        spannableStringBuilder.addImage(
            if (useColorIcon) R.drawable.dt_im_voice_to_text_tongyi_color else R.drawable.dt_im_voice_to_text_tongyi_gray,
            iconPadding,
            true,
            false
        )
        // The trailing space separates the icon from the tip text that appendTipText adds next.
        spannableStringBuilder.append(" ")
        return spannableStringBuilder
    }

    private fun appendTipText(spannableStringBuilder: SpannableBuilder): SpannableBuilder {
        if (config.isEmpty()) {
            Logger.e("VoiceToTextTipHelper", "config is empty")
            spannableStringBuilder.append(getString2(R.string.chat_audio_to_text_tip_v2))
            return spannableStringBuilder
        }
        // Lookup order is the exact current-locale key under i18n, then en_US, then the bundled v2
        // string; a locale with no entry but an en_US entry gets the English text.
        val lang = DensityUtils.currentLocale()
        val configJson = JsonUtils.parseObject(config)
        if (configJson.containsKey("i18n")) {
            val i18nTips = configJson.getJSONObject("i18n")
            if (i18nTips.containsKey(lang)) {
                spannableStringBuilder.append(i18nTips.getString(lang))
            } else if (i18nTips.containsKey("en_US")) {
                spannableStringBuilder.append(i18nTips.getString("en_US"))
            } else {
                Logger.e("VoiceToTextTipHelper", "i18n does not contains en_US")
                spannableStringBuilder.append(getString2(R.string.chat_audio_to_text_tip_v2))
            }
        } else {
            Logger.e("VoiceToTextTipHelper", "config does not has key i18n")
            spannableStringBuilder.append(getString2(R.string.chat_audio_to_text_tip_v2))
        }
        return spannableStringBuilder
    }

    /**
     * 开启 feature 时返回带图标的提示,否则返回普通提示文案
     */
    fun getTipText(useColorIcon: Boolean): CharSequence {
        // With the switch off, the chat_audio_to_text_tip string is returned without an icon; with
        // it on, the text comes from config or from chat_audio_to_text_tip_v2.
        return if (featureEnabled) getTipSpannable(useColorIcon) else getString2(R.string.chat_audio_to_text_tip)
    }

    /**
     * 获取带图标的提示文字
     */
    private fun getTipSpannable(useColorIcon: Boolean): SpannableString {
        // Starting from an empty builder keeps the icon first; appendIcon and appendTipText both
        // append to that same builder and return it.
        val imgSpannableStringBuilder = appendIcon(SpannableBuilder(""), useColorIcon)
        val tipSpannableStringBuilder = appendTipText(imgSpannableStringBuilder)
        return tipSpannableStringBuilder.build()
    }

    private fun getString2(resId: Int): String {
        return AppContextHolder.getInstance().application.getString(resId)
    }

    companion object {
        @JvmStatic
        val instance: VoiceToTextTipHelper by lazy {
            VoiceToTextTipHelper()
        }
    }
}
