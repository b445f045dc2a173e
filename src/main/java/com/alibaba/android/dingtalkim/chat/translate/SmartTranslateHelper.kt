package com.alibaba.android.dingtalkim.chat.translate

import com.alibaba.wukong.im.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MessageUtils

/**
 * Helps the language picker: the text of a message, a guess of its language from the scripts its
 * letters are written in (no detection service is reached; text in Latin letters gives no guess),
 * and whether two language codes name the same language.
 */
object SmartTranslateHelper {

    /** What the guess found: the language code. */
    class LanguageDetection(private val language: String) {
        fun language(): String = language
    }

    fun extractText(message: Message?): String? {
        return message?.let { MessageUtils.getText(it) }
    }

    suspend fun detectLanguage(text: String?, scene: String): LanguageDetection? {
        if (text.isNullOrBlank()) {
            return null
        }
        return withContext(Dispatchers.Default) { guess(text)?.let { LanguageDetection(it) } }
    }

    /** "zh_CN" and "zh-Hans" are the same language as "zh"; empty codes match nothing. */
    fun isSameLanguage(first: String?, second: String?): Boolean {
        val a = base(first) ?: return false
        val b = base(second) ?: return false
        return a == b
    }

    private fun base(code: String?): String? {
        val value = code?.trim()?.lowercase()?.substringBefore('_')?.substringBefore('-')
        return if (value.isNullOrEmpty()) null else value
    }

    private fun guess(text: String): String? {
        val counts = HashMap<String, Int>()
        for (ch in text) {
            val language = when (Character.UnicodeScript.of(ch.code)) {
                Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> "ja"
                Character.UnicodeScript.HANGUL -> "ko"
                Character.UnicodeScript.HAN -> "zh"
                Character.UnicodeScript.CYRILLIC -> "ru"
                Character.UnicodeScript.ARABIC -> "ar"
                Character.UnicodeScript.THAI -> "th"
                Character.UnicodeScript.LATIN -> "latin"
                else -> null
            } ?: continue
            counts[language] = (counts[language] ?: 0) + 1
        }
        // Kana among Chinese characters means Japanese.
        if ((counts["ja"] ?: 0) > 0 && (counts["ja"] ?: 0) + (counts["zh"] ?: 0) >= (counts["latin"] ?: 0)) {
            return "ja"
        }
        val top = counts.maxByOrNull { it.value }?.key ?: return null
        return if (top == "latin") null else top
    }
}
