package unnamed

import android.text.SpannableString
import com.alibaba.fastjson.JSONObject

/**
 * What the user's polishing config offers for a voice text: the config's name (the polishing
 * style asked for when regenerating) and ready suggestions the user can append to the text or put
 * in its place.
 */
class PolishSuggestion(val nickName: String?, val items: List<Item>) {
    class Item(private val text: CharSequence) {
        fun getText(): SpannableString = SpannableString(text)
    }

    companion object {
        /**
         * Reads the content of the user's polishing config: JSON with "nickName" and a
         * "suggestions" list. Content that is not JSON is taken as the config's name alone.
         */
        @JvmStatic
        fun parse(content: String?): PolishSuggestion {
            if (content.isNullOrBlank()) {
                return PolishSuggestion(null, emptyList())
            }
            val json: JSONObject? = if (content.trimStart().startsWith("{")) JsonUtils.parseObject(content) else null
            if (json == null) {
                return PolishSuggestion(content.trim(), emptyList())
            }
            val items = json.getJSONArray("suggestions")
                ?.mapNotNull { it?.toString() }
                ?.filter { it.isNotBlank() }
                ?.map { Item(it) }
                ?: emptyList()
            return PolishSuggestion(json.getString("nickName"), items)
        }
    }
}
