/*
 * Makes a DPAD left or right key-down treat an IntegratedSpan as one unit. When the selection end
 * sits exactly at a span's end (left) or start (right), the selection end jumps to the span's
 * other edge and the event is consumed. Other keys, key-ups and positions not on a span edge
 * return false, so default handling applies.
 */
package unnamed

import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import com.alibaba.android.dingtalkbase.widgets.editspan.IntegratedSpan
import com.alibaba.android.dingtalkbase.widgets.editspan.KeyEventProxy

class IntegratedSpanKeyHandler : KeyEventProxy {
    override fun onKeyEvent(e: KeyEvent, text: Editable): Boolean {
        if (e.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && e.action == KeyEvent.ACTION_DOWN) {
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            // The query uses an empty range at the selection end, so the loop below keeps only a
            // span whose edge equals end.
            val spans = text.getSpans<IntegratedSpan<*>>(end, end, IntegratedSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val authorStart = text.getSpanStart(span)
                    // 光标紧贴span末尾时，选区跳到span开头
                    if (text.getSpanEnd(span) != end) continue
                    // The selection start stays in place: with a caret at 10 and a span at 4..10,
                    // the selection becomes 10..4, which selects the whole span.
                    Selection.setSelection(text, start, authorStart)
                    return true
                }
            }
        } else if (e.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && e.action == KeyEvent.ACTION_DOWN) {
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            val spans = text.getSpans<IntegratedSpan<*>>(end, end, IntegratedSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val authorStart = text.getSpanStart(span)
                    val authorEnd = text.getSpanEnd(span)

                    // 光标紧贴span开头时，选区跳到span末尾
                    if (authorStart != end) continue

                    // With a caret at 4 and a span at 4..10, the selection becomes 4..10.
                    Selection.setSelection(text, start, authorEnd)
                    return true
                }
            }
        }
        return false
    }
}
