package com.alibaba.android.dingtalkim.mgr.emotion

import android.content.Context
import org.json.JSONObject
import unnamed.AppContextHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the emoji the AI smart-emoji reply suggests for a keyword. The table is kept on the
 * device (SharedPreferences) and read into memory once, by init.
 */
object AISmartEmojiDataCenter {
    private const val PREF_NAME = "im_ai_smart_emoji"
    private const val KEY_TABLE = "keyword_emoji_table"

    private val table = ConcurrentHashMap<String, String>()

    @Volatile
    private var initialized = false

    /** Reads the stored keyword-to-emoji table; later calls do nothing. */
    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        val context = AppContextHolder.getAppContext() ?: return
        val stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TABLE, null)
        if (stored.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(stored)
            for (keyword in json.keys()) {
                table[keyword] = json.optString(keyword)
            }
        } catch (e: Exception) {
            table.clear()
        }
    }
}
