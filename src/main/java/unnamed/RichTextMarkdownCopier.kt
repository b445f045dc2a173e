package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.wukong.im.Message

/**
 * Copies a markdown rich-text message to the clipboard as the text it shows, with its mentions,
 * and tells the user how it went.
 */
object RichTextMarkdownCopier {

    @JvmStatic
    fun copyRichText(context: Context, message: Message) {
        val text = MessageUtils.getContentText(message)
        val success = if (text.isNullOrEmpty()) {
            false
        } else {
            ClipboardUtils.copyText(context, AtTextUtils.appendAtInfo(text, message) ?: text, "")
        }
        ToastUtils.showCopyResult(context as? Activity, success)
    }
}
