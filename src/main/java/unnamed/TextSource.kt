package unnamed

import android.content.ClipboardManager
import android.content.Context

/**
 * The text the user last copied (the clipboard's first text), offered for pasting into a chat.
 */
object TextSource {

    fun getText(): String? {
        val context = AppContextHolder.getInstance().context ?: return null
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }
}
