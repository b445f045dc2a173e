package unnamed

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.alibaba.android.dingtalkim.chat.input.reedit.IMsgReEditorHost
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

/**
 * Re-edits a sent text message: hands its @ mentions back to the page and the text, with each
 * "@name" marked, to the input. Also marks the mentions of any text given with its @ maps.
 */
class AtMentionSpanner(
    private val host: IMsgReEditorHost,
    private val onTextRestored: (CharSequence?) -> Unit
) : MsgReEditor {

    override fun bindMessage(message: Message) {
        val text = (message.messageContent() as? MessageContent.TextContent)?.text() ?: return
        val atUidMap = message.atOpenIds()?.let { LinkedHashMap(it) }
        val atOutsideUidMap = message.atOutsideOpenIds()?.let { LinkedHashMap(it) }
        val atRoleIdMap = message.atCustomRoleIds()?.let { LinkedHashMap(it) }
        if (atRoleIdMap.isNullOrEmpty()) {
            host.appendAtInfo(atUidMap, atOutsideUidMap)
        } else {
            host.appendAtInfo(atUidMap, atOutsideUidMap, atRoleIdMap)
        }
        onTextRestored(buildAtSpannable(text, atUidMap, atOutsideUidMap, atRoleIdMap) ?: text)
    }

    /** The text with every "@name" of the given maps coloured; null for null text. */
    fun buildAtSpannable(
        text: String?,
        atUidMap: Map<Long, String>?,
        atOutsideUidMap: Map<Long, String>?,
        atRoleIdMap: Map<Long, String>?
    ): SpannableString? {
        if (text == null) {
            return null
        }
        val spannable = SpannableString(text)
        val names = sequenceOf(atUidMap, atOutsideUidMap, atRoleIdMap)
            .filterNotNull()
            .flatMap { it.values.asSequence() }
            .filter { it.isNotEmpty() }
            .toSet()
        for (name in names) {
            val mention = "@$name"
            var start = text.indexOf(mention)
            while (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(MENTION_COLOR), start, start + mention.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = text.indexOf(mention, start + mention.length)
            }
        }
        return spannable
    }

    private companion object {
        val MENTION_COLOR: Int = Color.parseColor("#FF1677FF")
    }
}
