package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.wukong.im.Message

/**
 * Works on a wave card message (a card that shows a live summary): copies the text it shows.
 */
class WaveCardUtils(private val message: Message, private val context: Context) {

    /** Copies the card's text to the clipboard and tells the user how it went. */
    fun copyToClipboard(): Boolean {
        val text = MessageUtils.getContentText(message)
        val success = !text.isNullOrEmpty() && ClipboardUtils.copyText(context, text, "")
        ToastUtils.showCopyResult(context as? Activity, success)
        return success
    }
}
