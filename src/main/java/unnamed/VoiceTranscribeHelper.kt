package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.VoiceMixInputListener
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener

/**
 * Puts the text of a voice transcription into the chat input and keeps the transcription view
 * in step with it: text goes in at the cursor, and resetting or cancelling hides the view.
 */
class VoiceTranscribeHelper private constructor(
    private val activity: Activity,
    private val panel: RichInputPanel,
    private val transcribeView: View?
) {
    private var cancelled = false

    /**
     * Inserts at the cursor (replacing a selection); the cursor then stands [cursorOffset]
     * characters into the inserted text, or after it when the offset is out of range.
     */
    fun insertText(text: CharSequence?, cursorOffset: Int) {
        if (text.isNullOrEmpty() || activity.isFinishing) {
            return
        }
        val editText = panel.richEditText
        val editable = editText.text ?: return
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceIn(start, editable.length)
        editable.replace(start, end, text)
        val offset = if (cursorOffset in 0..text.length) cursorOffset else text.length
        editText.setSelection((start + offset).coerceAtMost(editable.length))
    }

    fun createVoiceMixInputListener(netListener: OnNetStateChangeListener?): VoiceMixInputListener? {
        if (cancelled) {
            return null
        }
        return object : VoiceMixInputListener {
            /** Where the text heard so far starts in the editor, and how long it is. */
            private var start = -1
            private var length = 0

            /** The text heard so far replaces what was heard before, at the same place. */
            override fun onTextChanged2(text: CharSequence) {
                val editText = panel.richEditText
                val editable = editText.text ?: return
                if (start < 0 || start > editable.length) {
                    start = editText.selectionStart.coerceIn(0, editable.length)
                    length = 0
                }
                val end = (start + length).coerceAtMost(editable.length)
                editable.replace(start, end, text)
                length = text.length
                editText.setSelection((start + length).coerceAtMost(editable.length))
            }

            override fun onVoiceInputEnd() {
                start = -1
                length = 0
            }
        }
    }

    /** A send went out: the transcription shown for it is done. */
    fun reset() {
        transcribeView?.visibility = View.GONE
    }

    fun cancel() {
        cancelled = true
        transcribeView?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, panel: RichInputPanel, transcribeView: View?): VoiceTranscribeHelper {
            return VoiceTranscribeHelper(activity, panel, transcribeView)
        }
    }
}

/** The chat input helper's name for its pending transcription work. */
typealias PendingTask = VoiceTranscribeHelper
