package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager
import unnamed.R

/**
 * The languages content translation knows by code (such as "en_US"): the name the app ships for
 * each (the fallback when the language config from the server has none) and the name the loaded
 * language config gives it in its own language.
 */
class LanguageManager private constructor() {

    private val nameResIds: Map<String, Int> = linkedMapOf(
        "zh_CN" to R.string.dt_im_translate_language_zh_CN,
        "zh_TW" to R.string.dt_im_translate_language_zh_TW,
        "en_US" to R.string.dt_im_translate_language_en_US,
        "ja_JP" to R.string.dt_im_translate_language_ja_JP,
        "ko_KR" to R.string.dt_im_translate_language_ko_KR,
        "fr_FR" to R.string.dt_im_translate_language_fr_FR,
        "de_DE" to R.string.dt_im_translate_language_de_DE,
        "es_ES" to R.string.dt_im_translate_language_es_ES,
        "pt_BR" to R.string.dt_im_translate_language_pt_BR,
        "ru_RU" to R.string.dt_im_translate_language_ru_RU,
        "it_IT" to R.string.dt_im_translate_language_it_IT,
        "th_TH" to R.string.dt_im_translate_language_th_TH,
        "vi_VN" to R.string.dt_im_translate_language_vi_VN,
        "id_ID" to R.string.dt_im_translate_language_id_ID,
        "ms_MY" to R.string.dt_im_translate_language_ms_MY,
        "tr_TR" to R.string.dt_im_translate_language_tr_TR,
        "hi_IN" to R.string.dt_im_translate_language_hi_IN,
        "hu_HU" to R.string.dt_im_translate_language_hu_HU,
        "pl_PL" to R.string.dt_im_translate_language_pl_PL
    )

    /** The codes of the shipped names, in their order. */
    fun getLanguageCodes(): List<String> = nameResIds.keys.toList()

    /** The shipped name of the language, -1 when the app ships none. */
    fun getLanguageNameResId(code: String?): Int = nameResIds[code] ?: -1

    /** The language's name in its own language from the loaded language config, null when it has none. */
    fun getLanguageName(code: String?): String? =
        AiAutoTranslateLanguageConfigManager.getLanguageNameByCode(code).takeUnless { it.isBlank() }

    /** Neither the loaded language config nor the shipped names know the code. */
    fun isUnsupported(code: String?): Boolean = getLanguageNameResId(code) == -1 && getLanguageName(code) == null

    /** Whether shipped names stand in for a language the loaded config does not name. */
    fun hasFallback(): Boolean = nameResIds.isNotEmpty()

    companion object {
        private val INSTANCE = LanguageManager()

        @JvmStatic
        fun getInstance(): LanguageManager = INSTANCE
    }
}
