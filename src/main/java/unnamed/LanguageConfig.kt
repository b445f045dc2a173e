package unnamed

import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.idl.model.TranslateLangConfig

/**
 * The language list in use for automatic translation: the version of its format and, per language
 * code, the names of every language written in that language. A list without languages is none.
 */
class LanguageConfig(
    private val modelVersion: Int,
    private val langCodeToTextByLanguage: Map<String, Map<String, String>>,
) {
    fun modelVersion(): Int = modelVersion

    fun langCodeToTextByLanguage(): Map<String, Map<String, String>> = langCodeToTextByLanguage

    companion object {
        @JvmStatic
        fun fromLangConfig(config: TranslateLangConfig?): LanguageConfig? {
            val names = config?.langCodeToTextByLanguage
            if (names.isNullOrEmpty()) return null
            return LanguageConfig(config.modelVersion, names)
        }

        @JvmStatic
        fun fromResponse(response: LanguageConfigResponse?): LanguageConfig? {
            if (response == null || response.langCodeToTextByLanguage.isEmpty()) return null
            return LanguageConfig(response.modelVersion, response.langCodeToTextByLanguage)
        }
    }
}
