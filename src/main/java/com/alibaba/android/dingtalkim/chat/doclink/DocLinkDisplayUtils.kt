package com.alibaba.android.dingtalkim.chat.doclink

import com.alibaba.wukong.im.Message
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Shows the links to documents in a text by the documents' titles: the message carries the titles
 * by link as a JSON object in its extension "docLinkTitles".
 */
private const val KEY_DOC_LINK_TITLES = "docLinkTitles"

/** The text with each document link replaced by its title; the text as it is without titles. */
fun toDisplayText(text: String, message: Message?): String {
    val json = message?.extension(KEY_DOC_LINK_TITLES)
    if (json.isNullOrEmpty()) {
        return text
    }
    val titles: Map<String, String> = try {
        Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type) ?: return text
    } catch (e: JsonSyntaxException) {
        return text
    }
    var result = text
    // Longer links first, so a link that starts another is not replaced inside it.
    for ((link, title) in titles.entries.sortedByDescending { it.key.length }) {
        if (link.isNotEmpty() && title.isNotEmpty()) {
            result = result.replace(link, title)
        }
    }
    return result
}
