package com.alibaba.android.dingtalkim.chat.input.paste

import android.content.ClipboardManager
import android.content.Context
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import unnamed.Logger

/**
 * Copy and paste in a chat input that keep the @-mentions: copying puts the selected text on the
 * clipboard with the mentions it contains (through the page's rich-text clipboard helper), and
 * pasting such a clip into the same conversation adds its mentions back, so they still reach the
 * members named. A page that handles the text menu itself gets the menu first.
 */
class RichInputPasteHelper(private val host: IRichInputPasteHost) : IRichInputPasteHelper {

    private fun copyHelper(): RichTextCopyHelper {
        return host.getRichTextCopyHelper() ?: RichTextCopyHelper(host.activity())
    }

    override fun copyRichText(menu: OnTextContextMenuClickListener.Menu): Boolean {
        if (host.useCustomTextContextClickListener() && host.onClick(menu)) {
            return true
        }
        return when (menu) {
            OnTextContextMenuClickListener.Menu.COPY -> copySelection(false)
            OnTextContextMenuClickListener.Menu.CUT -> copySelection(true)
            OnTextContextMenuClickListener.Menu.PASTE -> paste2RichInput(null)
            else -> false
        }
    }

    private fun copySelection(cut: Boolean): Boolean {
        val editText = host.getRichInputPanel().richEditText
        val editable = editText.text ?: return false
        val start = minOf(editText.selectionStart, editText.selectionEnd)
        val end = maxOf(editText.selectionStart, editText.selectionEnd)
        if (start < 0 || end > editable.length || start >= end) {
            return false
        }
        val selected = editable.subSequence(start, end)
        val text = selected.toString()
        val copied = copyHelper().copy(
            host.conversation()?.conversationId(),
            selected,
            null,
            mentionsIn(text, host.getAtUidMap()),
            mentionsIn(text, host.getAtOutsideUidMap()),
            mentionsIn(text, host.getAtRoleMap())
        )
        if (copied && cut) {
            editable.delete(start, end)
        }
        return copied
    }

    /** The mentions whose "@name" is in the text. */
    private fun mentionsIn(text: String, mentions: Map<Long, String>?): Map<Long, String>? {
        if (mentions.isNullOrEmpty()) {
            return null
        }
        val contained = LinkedHashMap<Long, String>()
        for ((uid, name) in mentions) {
            if (name.isNotEmpty() && text.contains("@$name")) {
                contained[uid] = name
            }
        }
        return contained
    }

    override fun paste2RichInput(prePaste: (() -> Unit)?): Boolean {
        val activity = host.activity()
        val clipData = try {
            (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip
        } catch (e: Throwable) {
            Logger.e(TAG, "read clipboard failed: ${e.message}")
            null
        }
        if (clipData == null || clipData.itemCount <= 0) {
            return false
        }
        val result = copyHelper().parseClipData(host.conversation()?.conversationId(), clipData)
        val text: CharSequence = result?.content ?: clipData.getItemAt(0).coerceToText(activity) ?: return false
        if (text.isEmpty()) {
            return false
        }
        prePaste?.invoke()
        if (result != null) {
            host.appendAtInfo(
                result.atUidMap?.let { HashMap(it) },
                result.atOutsideUidMap?.let { HashMap(it) },
                result.atRoleMap?.let { HashMap(it) }
            )
        }
        val editText = host.getRichInputPanel().richEditText
        val editable = editText.text ?: return false
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceIn(start, editable.length)
        editable.replace(start, end, text)
        return true
    }

    companion object {
        private const val TAG = "RichInputPasteHelper"
    }
}
