/*
 * Makes backspace remove an IntegratedSpan as a single unit. It tries the wrapped handler first
 * and otherwise handles a backspace key-down with a collapsed cursor.
 */
package unnamed

import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import com.alibaba.android.dingtalkbase.widgets.editspan.IntegratedSpan
import com.alibaba.android.dingtalkbase.widgets.editspan.KeyEventProxy

internal class IntegratedSpanKeyEventHandler : KeyEventProxy {
    private val delegate = IntegratedSpanKeyHandler()

    override fun onKeyEvent(keyEvent: KeyEvent, text: Editable): Boolean {
        if(delegate.onKeyEvent(keyEvent, text)) return true

        if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            // With a text range selected, the event is left to the default deletion.
            if (selectionEnd != selectionStart) return false

            val spans = text.getSpans(selectionStart, selectionEnd, IntegratedSpan::class.java)
            // Only a span ending exactly at the cursor qualifies. For example, with a span over
            // 3..7 and the cursor at 7, chars 3..7 are deleted together and the span is removed.
            val span = spans?.firstOrNull { text.getSpanEnd(it) == selectionStart }
            if (span != null) {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                if (text.length >= spanEnd) {
                    text.replace(spanStart, spanEnd, "")
                    text.removeSpan(span)
                }
                // Consumes the key once a matching span is found, even if nothing was deleted.
                return true
            }
        }
        return false
    }

}
