/*
 * Reads and writes a per-message fold flag and supplies the folded height limit. Original text and
 * translation use separate keys. isExpandedState checks the message memory cache first; on a miss
 * it falls back to local extras, then the extension field, and caches the result. saveState always
 * updates the memory cache but persists to local extras only for messages with a positive id.
 */
package com.alibaba.android.dingtalkim.longmessage

import android.content.Context
import com.alibaba.wukong.im.Message
import unnamed.DisplayUtils

/**
 * 长消息折叠的状态读写。
 *
 * 按原文/译文区分缓存 key，展开状态以 "1"/"0" 写入消息内存缓存，
 * 消息已有 id 时同时写入本地扩展字段；另提供折叠时的最大高度。
 */
object LongMessageFoldState {

    fun getCacheKey(isTranslation: Boolean): String {
        return if (isTranslation) CACHE_KEY_TRANSLATION_EXPANDED else CACHE_KEY_EXPANDED
    }

    @JvmStatic
    @JvmOverloads
    fun isExpandedState(message: Message?, isTranslation: Boolean = false): Boolean {
        // A null message reads as collapsed.
        if (message == null) return false
        val cacheKey = getCacheKey(isTranslation)

        (message.getMemoryCache(cacheKey) as String?)?.let { return it == EXPANDED_STATE }

        // An empty local-extras value falls through to the extension field instead of counting as
        // collapsed.
        val stateFromExtras = message.localExtras(cacheKey)?.takeIf { it.isNotEmpty() }
            ?: message.extension(cacheKey)
        // A message without a positive id always resolves to collapsed, even when the stored value
        // is "1". The resolved value is cached, so later reads skip the extras.
        val expanded = if (message.messageId() > 0L && stateFromExtras == EXPANDED_STATE) {
            EXPANDED_STATE
        } else {
            COLLAPSED_STATE
        }
        message.putMemoryCache(cacheKey, expanded)
        return expanded == EXPANDED_STATE
    }

    @JvmStatic
    fun saveState(message: Message?, isTranslation: Boolean, expanded: Boolean) {
        if (message == null) return
        val cacheKey = getCacheKey(isTranslation)
        val state = if (expanded) EXPANDED_STATE else COLLAPSED_STATE
        message.putMemoryCache(cacheKey, state)
        // Messages without a positive id keep their state only in memory.
        if (message.messageId() <= 0L) return
        message.updateLocalExtrasByKeys(mapOf(cacheKey to state))
    }

    @JvmStatic
    fun setExpanded(message: Message?, expanded: Boolean) {
        saveState(message, false, expanded)
    }

    @JvmStatic
    fun getMaxFoldHeightDp(): Float {
        return MAX_FOLD_HEIGHT_DP
    }

    @JvmStatic
    fun maxFoldHeightPx(context: Context?): Int {
        // Returns 0 when there is no context to convert dp with.
        if (context == null) return 0
        return DisplayUtils.dpToPx(context, MAX_FOLD_HEIGHT_DP)
    }

    @JvmStatic
    fun resolveMaxHeight(context: Context?, originMaxHeight: Int): Int {
        return if (context != null) maxFoldHeightPx(context) else originMaxHeight
    }

    private const val EXPANDED_STATE = "1"
    private const val COLLAPSED_STATE = "0"

    private const val CACHE_KEY_EXPANDED = "longMessageFoldExpanded"

    private const val CACHE_KEY_TRANSLATION_EXPANDED = "longMessageFoldTranslationExpanded"

    private const val MAX_FOLD_HEIGHT_DP = 1008f
}
