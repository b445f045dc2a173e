/*
 * Maps source keys to retained paths in a cache that evicts the least recently accessed key once
 * it holds more than maxSize entries, with reads counting as access.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import java.util.LinkedHashMap

internal class VoiceFeedbackRetainedSourceIndex(private val maxSize: Int) {
    private val values = object : LinkedHashMap<String, String>(maxSize, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean = size > maxSize
    }

    fun getRetainedPath(sourceKey: String): String? = values[sourceKey]

    fun removeIfMatches(sourceKey: String, retainedPath: String) {
        // Removes the key only while it still maps to this exact path, so a newer put for the same
        // key survives.
        if (values[sourceKey] == retainedPath) {
            values.remove(sourceKey)
        }
    }

    fun removePath(retainedPath: String) {
        // Drops every key that maps to this path.
        values.entries.removeAll { it.value == retainedPath }
    }

    fun put(sourceKey: String, retainedPath: String) {
        values[sourceKey] = retainedPath
    }
}
