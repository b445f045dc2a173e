package unnamed

import android.app.Activity
import android.util.Pair
import android.view.View
import com.alibaba.android.dingtalkim.voice.im.ChatVoiceTranscribePresenter
import com.alibaba.android.dingtalkim.voice.im.IChatVoiceTranscribeContract
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.VoiceMixInputListener
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener

/**
 * Puts the text of a voice transcription into the chat input and keeps the transcription view
 * in step with it: text goes in at the cursor, and resetting or cancelling hides the view. For
 * voice typing it is the input that the chat's transcribe presenter writes into.
 */
class VoiceTranscribeHelper private constructor(
    private val activity: Activity,
    private val panel: RichInputPanel,
    private val transcribeView: View?
) : IChatVoiceTranscribeContract.IChatVoiceTranscribeView {
    private var cancelled = false
    private var presenter: ChatVoiceTranscribePresenter? = null
    private var voiceMixInput: VoiceMixInputListener? = null

    /** The conversation the input writes to; named in what the transcription reports. */
    var conversationId: String? = null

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

    /**
     * Starts voice typing: the transcribe presenter records, and what it hears goes into the input
     * at the cursor (the net listener is told of the network meanwhile). The listener returned is
     * the session: what it is told shows on the panel, and its end stops the recording (the final
     * text still comes in). Null once the helper was cancelled.
     */
    fun createVoiceMixInputListener(netListener: OnNetStateChangeListener?): VoiceMixInputListener? {
        if (cancelled || activity.isFinishing) {
            return null
        }
        val current = presenter ?: ChatVoiceTranscribePresenter(this, false).also { presenter = it }
        current.setNetStateListener(netListener)
        val session = object : VoiceMixInputListener {
            override fun onTextChanged2(text: CharSequence) {
                panel.onTextChanged2(text)
            }

            override fun onVoiceInputEnd() {
                current.endVoiceTranscribe()
                panel.onVoiceInputEnd()
            }
        }
        voiceMixInput = session
        transcribeView?.visibility = View.VISIBLE
        current.startVoiceTranscribe()
        return session
    }

    /** A send went out: the transcription shown for it is done. */
    fun reset() {
        transcribeView?.visibility = View.GONE
    }

    fun cancel() {
        cancelled = true
        transcribeView?.visibility = View.GONE
        presenter?.onDestroy()
        presenter = null
    }

    override fun getCid(): String? = conversationId

    override fun getInputTextContent(): CharSequence = panel.richEditText.text ?: ""

    override fun setInputTextContent(text: CharSequence?) {
        setInputTextWithCursor(text, text?.length ?: 0)
    }

    override fun getCursorInputTextPair(): Pair<CharSequence, CharSequence> {
        val editable = panel.richEditText.text ?: return Pair.create("", "")
        val cursor = panel.richEditText.selectionEnd.coerceIn(0, editable.length)
        return Pair.create(editable.subSequence(0, cursor), editable.subSequence(cursor, editable.length))
    }

    override fun setInputTextWithCursor(text: CharSequence?, cursor: Int) {
        val content = text ?: ""
        panel.richEditText.setText(content)
        panel.richEditText.setSelection(cursor.coerceIn(0, panel.richEditText.text?.length ?: 0))
        voiceMixInput?.onTextChanged2(content)
    }

    /** Results are taken while the transcription view is on screen (always, without one). */
    override fun isVoiceInputViewShowing(): Boolean =
        !cancelled && (transcribeView == null || transcribeView.visibility == View.VISIBLE)

    override fun setTranscribeStatus(status: Int) {
        // the view shows a finished transcription as no longer listening
        transcribeView?.isActivated = status != AbsVoiceTranscriber.STATUS_FINISHED
    }

    override fun onVolumeUpdate(volume: Int) {
        transcribeView?.isPressed = volume > 0
    }

    override fun vibrate(milliseconds: Int) {
        DensityUtils.vibrate(activity, milliseconds.toLong())
    }

    override fun stopRecording() {
        transcribeView?.isSelected = false
    }

    override fun showError(message: String?) {
        if (!message.isNullOrEmpty()) {
            DensityUtils.showToast(message)
        }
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
