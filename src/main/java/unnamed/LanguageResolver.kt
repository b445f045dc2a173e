/*
 * Resolves the translation language choices for the global translation settings. loadLanguages
 * reads the configured list into options, and pickLanguage walks a chain of candidate codes over
 * that list. findLanguage and buildLanguage let a code missing from the list still resolve through
 * LanguageManager. toLanguageSettings combines a language source with these picks into the UI
 * config, including preview text for the chosen receive language.
 */
package unnamed

import com.alibaba.android.dingtalkim.activities.aitranslate.setting.LanguageManager
import com.alibaba.android.dingtalkim.chat.translate.TranslateLanguageConfig

/**
 * Loads the configured translation languages, skipping entries without a usable code or name.
 * Duplicate codes keep their first entry.
 */
fun loadLanguages(): List<LanguageOption> {
    // A null list becomes empty, and any RuntimeException while reading or mapping yields an empty
    // list.
    return try {
        TranslateLanguageConfig.getLanguageList().orEmpty()
            .mapNotNull { model ->
                val code = model.value?.takeUnless { it.isBlank() || it == "auto" } ?: return@mapNotNull null
                val name = model.name?.takeUnless { it.isBlank() } ?: return@mapNotNull null
                LanguageOption(
                    code = code,
                    displayName = name,
                    englishName = model.subtitle?.takeUnless { it.isBlank() }
                )
            }
            .distinctBy { it.code }
    } catch (e: RuntimeException) {
        emptyList()
    }
}

/**
 * Picks the stored language, then the preferred one, then English, then Simplified Chinese,
 * then the first available entry.
 */
fun List<LanguageOption>.pickLanguage(
    storedCode: String,
    preferredCode: String?
): LanguageOption {
    // associateBy keeps the last entry for a repeated code; lists from loadLanguages have no
    // repeats.
    val languageMap = associateBy { it.code }
    // Each candidate goes through findLanguage, which can build an entry not in the list, so a
    // stored code missing from the list still beats the preferred code. The placeholder entry is
    // reached only when the list is empty and no candidate resolves.
    return findLanguage(languageMap, storedCode)
        ?: findLanguage(languageMap, preferredCode)
        ?: findLanguage(languageMap, "en_US")
        ?: findLanguage(languageMap, "zh_CN")
        ?: firstOrNull()
        ?: LanguageOption(code = "", displayName = "", englishName = null)
}

fun findLanguage(
    languages: Map<String, LanguageOption>,
    code: String?
): LanguageOption? {
    // Blank and "auto" codes give null so the chain moves on. Otherwise a loaded entry is
    // preferred over one built by buildLanguage.
    return code
        ?.takeUnless { it.isBlank() || it == "auto" }
        ?.let { languages[it] ?: buildLanguage(it) }
}

/**
 * Builds a language entry from the language manager when the code is not in the loaded list.
 */
fun buildLanguage(code: String): LanguageOption? {
    if (code.isBlank() || code == "auto") {
        return null
    }

    // Any failure or a -1 resource id leaves fallbackName null.
    val fallbackName = try {
        LanguageManager.getInstance().getLanguageNameResId(code)
            .takeIf { it != -1 }
            ?.let(ResourceUtils::getString)
            ?.takeUnless { it.isBlank() }
    } catch (e: RuntimeException) {
        null
    }

    val backendName = try {
        LanguageManager.getInstance().getLanguageName(code)?.takeUnless { it.isBlank() }
    } catch (e: RuntimeException) {
        null
    }

    // The backend name wins for display, and the resource name is kept as englishName only when it
    // differs. For example, backend "Deutsch" with resource "German" gives displayName "Deutsch"
    // and englishName "German". If both names are null, the code cannot be resolved.
    val displayName = backendName ?: fallbackName ?: return null
    val englishName = fallbackName.takeIf { it != displayName }

    return LanguageOption(
        code = code,
        displayName = displayName,
        englishName = englishName
    )
}

fun LanguageSource.toLanguageSettings(
    languages: List<LanguageOption>
): GlobalTranslationUiConfig {
    // The receive language falls back from the stored receiveLanguage to AutoTranslateUtil's
    // default. The send language falls back from the stored sendLanguage to getSendLanguage(null).
    val targetLanguage = languages.pickLanguage(receiveLanguage, AutoTranslateUtil.getDefaultLanguage())
    val sendLanguage = languages.pickLanguage(this.sendLanguage, AutoTranslateUtil.getSendLanguage(null))
    return GlobalTranslationUiConfig(
        receiveEnabled = receiveEnabled,
        receiveLanguage = targetLanguage,
        receivePreviewTranslation = TranslationSourceResolver.getSourceTextForLanguage(targetLanguage.code),
        receiveDisplayMode = displayMode,
        sendEnabled = sendEnabled,
        sendLanguage = sendLanguage
    )
}
