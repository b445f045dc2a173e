package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.dingtalk.nest.wave_card.ModuleWaveCard
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * Each early return and each finished copy shows feedback with the outcome.
 */
object RichTextMarkdownCopier {
    private const val TAG = "RichTextMarkdownCopyHelper"
    private const val COPY_TRACE_ID = "copy_rich_text_markdown"

    @JvmStatic
    fun copyRichText(context: Context?, message: Message?) {
        val richTextContent = message?.messageContent() as? MessageContent.RichTextMessageContent
        if (context == null || richTextContent == null) {
            LogHelper.error(TAG, "copy failed: invalid context or message content")
            CopyFeedback.show(context as? Activity, false)
            return
        }

        val payloadV2 = richTextContent.payloadV2
        if (payloadV2.isNullOrEmpty()) {
            LogHelper.error(TAG, "copy failed: payloadV2 is empty")
            CopyFeedback.show(context as? Activity, false)
            return
        }

        // Copies the content's extra map before the task starts, so the conversion gets its own
        // map.
        val extra = HashMap<String, String>()
        richTextContent.extra?.let { extra.putAll(it) }

        // Conversion runs inside the task named by COPY_TRACE_ID; only the clipboard write is
        // posted back to the UI thread.
        DensityUtils.newTask(COPY_TRACE_ID).start {
            convertToMarkdownAndCopy(context, payloadV2, extra)
        }
    }

    private fun convertToMarkdownAndCopy(
        context: Context,
        payloadV2: String,
        extra: HashMap<String, String>,
    ) {
        if (!ConfigManager3.getInstance().isInitialized()) {
            LogHelper.error(TAG, "copy failed: nest module is not initialized")
            CopyFeedback.show(context as? Activity, false)
            return
        }

        // Any Exception from the conversion is reported as a failed copy instead of propagating.
        val markdown = try {
            ModuleWaveCard.richTextToMarkdown(payloadV2, extra)
        } catch (e: Exception) {
            LogHelper.errorJoined(TAG, "richTextToMarkdown exception: ", e.message)
            CopyFeedback.show(context as? Activity, false)
            return
        }

        // With the switch on, U+FFFC characters are removed, so markdown made only of them counts
        // as empty and fails.
        val cleanedMarkdown = if (FeatureSwitch2.isRichTextCopyMarkdownFixEnabled()) {
            markdown?.replace("\uFFFC", "")
        } else {
            markdown
        }
        if (cleanedMarkdown.isNullOrEmpty()) {
            LogHelper.error(TAG, "copy failed: markdown is empty")
            CopyFeedback.show(context as? Activity, false)
            return
        }

        CallbackUtils.runOnUiThread {
            copyToClipboard(context, cleanedMarkdown)
        }
    }

    private fun copyToClipboard(context: Context, markdown: String) {
        val success = ClipboardHelper.copyText(context, markdown, "")
        LogHelper.infoJoined(TAG, "copy clipboard copied: ", success, ", length: ", markdown.length.toString())
        CopyFeedback.show(context as? Activity, success)
    }
}
