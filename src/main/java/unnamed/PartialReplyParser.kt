package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObjectV2
import com.alibaba.wukong.im.Message
import org.json.JSONObject

/**
 * Reads the part of a message that a reply quotes (kept in the reply's extension as JSON) and
 * shows it: the selected text with "..." where the whole text goes on.
 */
class PartialReplyParser {
    companion object {
        private const val KEY_PARTIAL = "partialReply"
        private const val KEY_PARTIAL_V2 = "partialReplyV2"
        private const val ELLIPSIS = "..."

        /** The part quoted by message ({"text", "start", "end"}), or null when it quotes all. */
        @JvmStatic
        fun parse(message: Message?): PartialReplyObject? {
            val json = readJson(message, KEY_PARTIAL) ?: return null
            val text = json.optString("text", "")
            if (TextUtils.isEmpty(text)) {
                return null
            }
            return PartialReplyObject().apply {
                this.text = text
                start = json.optInt("start", 0)
                end = json.optInt("end", start + text.length)
            }
        }

        /** The snapshot form ({"snapshot", "kind", "hasLeading", "hasTrailing"}), or null. */
        @JvmStatic
        fun parseV2(message: Message?): PartialReplyObjectV2? {
            val json = readJson(message, KEY_PARTIAL_V2) ?: return null
            val snapshot = json.optString("snapshot", "")
            if (TextUtils.isEmpty(snapshot)) {
                return null
            }
            return PartialReplyObjectV2(snapshot, json.optString("kind", ChatMsgViewIdsHelper.KIND_TEXT),
                json.optBoolean("hasLeading", false), json.optBoolean("hasTrailing", false))
        }

        /**
         * The quoted part of text: the selection's own text, else the [start, end) range of text,
         * with "..." before and after where the whole text goes on (as the options allow).
         */
        @JvmStatic
        fun applyPartialText(text: String?, message: Message?, partial: PartialReplyObject?,
                             options: PartialReplyOptions?): String? {
            if (partial == null) {
                return text
            }
            val whole = text ?: ""
            val start = partial.start.coerceIn(0, whole.length)
            val end = partial.end.coerceIn(start, whole.length)
            val part = if (!TextUtils.isEmpty(partial.text)) partial.text else whole.substring(start, end)
            val before = options?.ellipsisBefore != false && start > 0
            val after = options?.ellipsisAfter != false && end in 1 until whole.length
            return (if (before) ELLIPSIS else "") + part + (if (after) ELLIPSIS else "")
        }

        /** The quoted part of a source message's text of the given kind (ChatMsgViewIdsHelper). */
        @JvmStatic
        fun buildPartialText(text: String?, sourceMessage: Message?, partial: PartialReplyObject?, kind: String?): String? =
            applyPartialText(text, sourceMessage, partial, PartialReplyOptions.fromMessage(sourceMessage))

        private fun readJson(message: Message?, key: String): JSONObject? {
            val raw = message?.extension(key)
            if (TextUtils.isEmpty(raw)) {
                return null
            }
            return try {
                JSONObject(raw)
            } catch (e: Exception) {
                null
            }
        }
    }
}
