/*
 * The public containsMedia parses the send parameter's version-2 payload with JSONTokener and
 * hands the root to the private recursive overload. That overload matches each object's "type"
 * against MEDIA_TYPES, then descends into every value of objects and arrays.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.SendRichTextParam
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Questions about a rich-text send parameter.
 */
object RichTextParamUtils {
    private val MEDIA_TYPES = setOf("image", "video")

    /** Whether the rich-text payload holds an image or a video anywhere in its items. */
    @JvmStatic
    fun containsMedia(param: SendRichTextParam?): Boolean {
        val payload = param?.mPayloadV2
        if (payload.isNullOrEmpty()) {
            return false
        }
        // A payload that fails to parse gives false instead of an exception.
        return try {
            containsMedia(JSONTokener(payload).nextValue(), 0)
        } catch (e: Exception) {
            false
        }
    }

    private fun containsMedia(node: Any?, depth: Int): Boolean {
        // Nodes nested more than 32 levels deep count as holding no media, which bounds the
        // recursion on deeply nested input.
        if (depth > 32) {
            return false
        }
        when (node) {
            is JSONObject -> {
                if (node.optString("type") in MEDIA_TYPES) {
                    return true
                }
                val keys = node.keys()
                while (keys.hasNext()) {
                    if (containsMedia(node.opt(keys.next()), depth + 1)) {
                        return true
                    }
                }
            }
            is JSONArray -> {
                for (i in 0 until node.length()) {
                    if (containsMedia(node.opt(i), depth + 1)) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
