package com.alibaba.android.dingtalkim.chat.translate

import java.util.Locale
import unnamed.AiLanguageModel

/**
 * The languages messages can be translated into, named in the device's language. Each read gives
 * a new list, so a caller may add entries of its own.
 */
object LanguageRegistry {
    private val CODES = listOf("zh", "en", "ja", "ko", "fr", "de", "es", "pt", "it", "ru", "ar", "th", "vi", "id", "ms", "tr")

    val languages: MutableList<AiLanguageModel>?
        get() {
            val shownIn = Locale.getDefault()
            return CODES.mapTo(ArrayList()) { code ->
                AiLanguageModel().apply {
                    id = code
                    value = code
                    name = Locale(code).getDisplayLanguage(shownIn).replaceFirstChar { it.titlecase(shownIn) }
                }
            }
        }
}
