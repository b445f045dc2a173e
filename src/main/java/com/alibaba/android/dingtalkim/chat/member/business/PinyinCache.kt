/*
 * Keeps pinyin for names in a 500-entry LRU cache behind a lazily created, synchronized singleton.
 * A miss asks SearchInterface for the pinyin, and only non-empty results are stored.
 */
package com.alibaba.android.dingtalkim.chat.member.business

import android.util.LruCache
import com.alibaba.android.dingtalk.search.base.SearchInterface

class PinyinCache private constructor() {
    private val cache = LruCache<String, String>(500)

    fun toPinyin(name: String?): String? {
        if (name.isNullOrEmpty()) return null
        var pinyin: String? = cache.get(name)
        // Empty results are never cached, so a name with no pinyin is looked up again on every
        // call.
        if (pinyin.isNullOrEmpty()) {
            pinyin = SearchInterface.getInstance().getPinyin(name)
            if (!pinyin.isNullOrEmpty()) {
                cache.put(name, pinyin)
            }
        }
        return pinyin
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PinyinCache() }
        fun getInstance() = lazyInstance.value
    }
}
