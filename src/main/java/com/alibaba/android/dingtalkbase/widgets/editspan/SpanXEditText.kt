/*
 * An EditText that sends key events, including the single-character backspaces that input methods
 * send as text deletions, through a replaceable KeyEventProxy along with the current text. Each
 * constructor installs the same SpanEditableFactory and an OnKeyListener that calls
 * handleKeyEvent. A flag lets DEL reach the proxy straight from dispatchKeyEvent. The input
 * connection wrapper turns one-character deletions into DEL key events and rejects negative
 * replace ranges. When composingEnabled is false, the wrapper commits composing text directly;
 * that field is shared between the view and the wrapper.
 */
package com.alibaba.android.dingtalkbase.widgets.editspan

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.TextAttribute
import androidx.appcompat.widget.AppCompatEditText
import unnamed.AbTestFlags
import unnamed.DefaultSpanHandler
import unnamed.IntegratedSpanKeyEventHandler
import unnamed.SpanEditableFactory

open class SpanXEditText : AppCompatEditText {
    /**
     * The default proxy; handleKeyEvent reads this field on every call, so a replacement takes
     * effect on the next key event.
     */
    private var keyEventProxy: KeyEventProxy = IntegratedSpanKeyEventHandler()
    /**
     * Read once at construction; when it is false, setComposingEnable does nothing and
     * composingEnabled stays true.
     */
    private var composingAllowed: Boolean = AbTestFlags.isSetEditTextComposingEnabled()

    /**
     * Read by SpanInputConnection on each composing call, so a change applies to the live
     * connection without recreating it.
     */
    private var composingEnabled: Boolean = true

    constructor(context: Context) : super(context) {

        // Installs a SpanEditableFactory holding one DefaultSpanHandler, the same setup the other
        // two constructors use.
        setEditableFactory(SpanEditableFactory(arrayListOf(DefaultSpanHandler())))

        // Whatever the proxy returns decides whether the key is consumed.
        setOnKeyListener { _, _, event -> handleKeyEvent(event) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEditableFactory(SpanEditableFactory(arrayListOf(DefaultSpanHandler())))

        setOnKeyListener { _, _, event -> handleKeyEvent(event) }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setEditableFactory(SpanEditableFactory(arrayListOf(DefaultSpanHandler())))

        setOnKeyListener { _, _, event -> handleKeyEvent(event) }
    }

    fun setKeyEventProxy(proxy: KeyEventProxy) {
        this.keyEventProxy = proxy
    }

    /**
     * With the flag on, DEL goes to the proxy first; every other key takes the default path.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && AbTestFlags.isRichEditIntegratedSpanDeleteFixed()) {
            return dispatchDeleteKey(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns false, meaning not consumed, when the event or the text is null, so callers fall
     * back to default handling.
     */
    private fun handleKeyEvent(event: KeyEvent?): Boolean {
        val keyEvent = event ?: return false
        val inputText = text ?: return false
        return keyEventProxy.onKeyEvent(keyEvent, inputText)
    }

    fun dispatchDeleteKey(event: KeyEvent): Boolean {
        // Short-circuits, so the default dispatch runs only when the proxy does not consume the
        // key.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // A null connection from the superclass stays null; mutable = true lets the wrapper's
        // target be replaced later.
        return super.onCreateInputConnection(outAttrs)?.let { SpanInputConnection(it, true) }
    }

    fun isComposingEnabled(): Boolean {
        return composingEnabled
    }

    fun setComposingEnable(c: Boolean) {
        if (!composingAllowed) {
            return
        }
        composingEnabled = c
    }

    private inner class SpanInputConnection(
        target: InputConnection,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {
        /**
         * Key events from the input method reach the proxy before the wrapped connection sees
         * them.
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            return handleKeyEvent(event) || super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A single-character backspace is sent as key events so the key event proxy can handle spans.
            return if (beforeLength == 1 && afterLength == 0) {
                // The up event is sent only if the down event returned true, and the result is
                // true only if both were handled.
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else {
                // Other lengths go to the wrapped connection, with Int.MAX_VALUE mapped to the
                // current text length.
                super.deleteSurroundingText(
                    resolveCursorIndex(beforeLength),
                    resolveCursorIndex(afterLength)
                )
            }
        }

        override fun replaceText(
            start: Int,
            end: Int,
            text: CharSequence,
            newCursorPosition: Int,
            textAttribute: TextAttribute?
        ): Boolean {
            // Negative bounds are rejected with false before they reach the wrapped connection.
            if (start < 0 || end < 0) return false
            return super.replaceText(start, end, text, newCursorPosition, textAttribute)
        }

        override fun setComposingRegion(start: Int, end: Int): Boolean {
            // Returning false tells the input method that no composing region was set.
            if (!composingEnabled) return false
            return super.setComposingRegion(start, end)
        }

        override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
            // Commits the text as final instead of leaving a composing span.
            if (!composingEnabled) return commitText(text, newCursorPosition)
            return super.setComposingText(text, newCursorPosition)
        }

        override fun setComposingText(
            text: CharSequence,
            newCursorPosition: Int,
            textAttribute: TextAttribute?
        ): Boolean {
            if (!composingEnabled) {
                // The three-argument commitText exists only from API 33 (TIRAMISU), so older
                // devices use the two-argument form and drop the attribute.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    commitText(text, newCursorPosition, textAttribute)
                } else {
                    commitText(text, newCursorPosition)
                }
            }
            return super.setComposingText(text, newCursorPosition, textAttribute)
        }

        // Int.MAX_VALUE stands for the whole text length.
        private fun resolveCursorIndex(index: Int): Int {
            // Example: with 12 characters, Int.MAX_VALUE becomes 12; a null editable gives 0, and
            // any other value is returned unchanged.
            return if (index == Int.MAX_VALUE) editableText?.length ?: 0 else index
        }
    }
}
