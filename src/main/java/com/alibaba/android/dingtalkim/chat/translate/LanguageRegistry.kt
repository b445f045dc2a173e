package com.alibaba.android.dingtalkim.chat.translate

import unnamed.AiLanguageModel

/**
 * The languages messages can be translated into: the translation language list. Each read gives a
 * new list, so a caller may add entries of its own.
 */
object LanguageRegistry {
    val languages: MutableList<AiLanguageModel>?
        get() = TranslateLanguageConfig.getLanguageList()
}
