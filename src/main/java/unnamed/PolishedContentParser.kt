package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject

/**
 * Reads a structured polished text (the server's polished content of type 2): the text under
 * "content" and the people it mentions under "atUsers" (uid to name). Each "@name" of a mentioned
 * person is shown in the link colour, and the uid to name map goes with the text so the mentions
 * are sent as real mentions.
 */
object PolishedContentParser {
    class Result(private val spannable: SpannableString, private val idTextMap: HashMap<Long, String>) {
        fun getSpannable(): SpannableString = spannable

        fun getIdTextMap(): HashMap<Long, String> = idTextMap
    }

    /** Null when there is no JSON or it has no text. */
    @JvmStatic
    fun parse(context: Context, json: JSONObject?): Result? {
        val content = json?.getString("content") ?: return null
        val idTextMap = HashMap<Long, String>()
        val atUsers = json.getJSONObject("atUsers")
        atUsers?.forEach { (key, value) ->
            val uid = key.toLongOrNull()
            // An entry without a numeric uid or a name cannot become a mention.
            if (uid != null && value != null) {
                idTextMap[uid] = value.toString()
            }
        }
        val spannable = SpannableString(content)
        val color = ContextCompat.getColor(context, R.color.color_text_link_default)
        for (name in idTextMap.values) {
            val mention = "@$name"
            var start = content.indexOf(mention)
            while (start >= 0) {
                spannable.setSpan(ForegroundColorSpan(color), start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = content.indexOf(mention, start + mention.length)
            }
        }
        return Result(spannable, idTextMap)
    }
}
