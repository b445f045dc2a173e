package com.alibaba.android.dingtalkim.chat.translate

import com.alibaba.android.dingtalkim.activities.aitranslate.setting.LanguageManager
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager
import unnamed.AiLanguageModel
import unnamed.ResourceUtils

/**
 * The languages content can be translated into, by code (such as "en_US"): those of the loaded
 * language config, each under its name in its own language, else those the app ships names for.
 * Each read gives a new list.
 */
object TranslateLanguageConfig {

    @JvmStatic
    fun getLanguageList(): MutableList<AiLanguageModel>? {
        val configured = AiAutoTranslateLanguageConfigManager.getConfig()?.langCodeToTextByLanguage()
        if (!configured.isNullOrEmpty()) {
            return configured.keys.mapTo(ArrayList()) { code ->
                model(code, AiAutoTranslateLanguageConfigManager.getLanguageNameByCode(code))
            }
        }
        val manager = LanguageManager.getInstance()
        return manager.getLanguageCodes().mapTo(ArrayList()) { code ->
            model(code, ResourceUtils.getString(manager.getLanguageNameResId(code)))
        }
    }

    private fun model(code: String, languageName: String): AiLanguageModel {
        return AiLanguageModel().apply {
            id = code
            value = code
            name = languageName
        }
    }
}
