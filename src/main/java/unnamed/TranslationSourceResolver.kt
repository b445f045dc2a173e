/*
 * Finds the translation-preview source label for a language code by loading that locale's
 * resources. Unknown codes go straight to en_US, and the default-resource string is the last
 * fallback. Resource errors return null, so they only trigger the next fallback.
 */
package unnamed

import java.util.Locale

internal object TranslationSourceResolver {
    private val enUsLocale = Locale("en", "US")
    /**
     * Each listed code splits on the underscore into language and country. The extra entries add
     * in_ID and three Spanish codes, all mapped to es_US.
     */
    private val localeByLanguageCode = buildMap<String, Locale> {
        "zh_CN zh_TW zh_HK en_US ja_JP vi_VN th_TH id_ID ms_MY ko_KR fr_FR ru_RU pt_BR tr_TR de_DE it_IT hi_IN hu_HU pl_PL"
            .split(' ')
            .forEach { localeCode ->
                val splitLocale = localeCode.split('_')
                put(localeCode, Locale(splitLocale[0], splitLocale[1]))
            }
        put("in_ID", Locale("id", "ID"))
        put("es_ES", Locale("es", "US"))
        put("es_LA", Locale("es", "US"))
        put("es_419", Locale("es", "US"))
    }

    internal fun getSourceTextForLanguage(languageCode: String): String {
        return getSourceTextForLocale(localeByLanguageCode[languageCode] ?: enUsLocale)
            ?: getSourceTextForLocale(enUsLocale)
            ?: ResourceUtils.getString(R.string.dt_im_content_translation_preview_source)
    }

    private fun getSourceTextForLocale(locale: Locale): String? {
        return try {
            val context = LocaleResourceHelper.getResourceFromLocale(ResourceUtils.getContext(), locale)
            val translatedSourceText = context.getString(R.string.dt_im_content_translation_preview_source)
            val originalSourceText = ResourceUtils.getString(R.string.dt_im_content_translation_preview_original)
            translatedSourceText.takeIf {
                // A blank label counts as missing, so the caller tries the next fallback. Outside
                // Chinese locales, a label identical to the original label also counts as missing.
                !it.isBlank() && (locale.language == "zh" || it != originalSourceText)
            }
        } catch (e: RuntimeException) {
            // 捕获后返回 null，由调用方回退到 en_US。
            null
        }
    }
}
