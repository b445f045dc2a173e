/*
 * Builds its sheet in code from a dimmed line with the typed text, an EditText holding the
 * translation, and a button. show() puts the conversation id, the translation, the origin and the
 * editable flag into the arguments, which onCreateView reads back. The callback is set only on the
 * instance and is not kept in the arguments, so on a recreated sheet it is null and the callback
 * calls do nothing. The sent flag decides whether closing reports through onSendTranslateText
 * alone or through onDismiss.
 */
package com.alibaba.android.dingtalkim.chat.input.pilot.translate

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.wukong.im.Conversation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The translation of the input in full, in a half-screen sheet: the typed text, the translation
 * (editable when asked for) and a button that sends it. Closing the sheet hands the translation,
 * as edited, back to the input.
 */
class InputTranslateDetailFragment : BottomSheetDialogFragment() {

    /** Hears what became of the translation shown. */
    interface InputTranslateDetailCallback {
        /**
         * Called when the sheet closes without sending, with the text the field holds at that
         * moment.
         */
        fun onDismiss(content: String?)

        /**
         * Called from the button before the sheet is dismissed; onDismiss is then not called for
         * the same sheet.
         */
        fun onSendTranslateText(content: String?)

        fun onTargetLanguageChanged(language: String)
    }

    private var callback: InputTranslateDetailCallback? = null
    private var translationView: EditText? = null
    /**
     * Set by the button before it dismisses the sheet, so onDismiss knows the text was already
     * handed over and does not report it again.
     */
    private var sent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = arguments
        // 16dp converted to pixels for the screen density; for example, at density 3.0 this gives
        // 48 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        column.addView(TextView(context).apply {
            text = args?.getString(ARG_ORIGIN)
            alpha = 0.6f
        })
        val translation = EditText(context).apply {
            setText(args?.getString(ARG_TRANSLATION))
            // When the argument bundle or the flag is missing, the field stays editable; show()
            // always writes the flag.
            isEnabled = args?.getBoolean(ARG_EDITABLE, true) ?: true
        }
        translationView = translation
        column.addView(translation, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(Button(context).apply {
            text = context.getString(android.R.string.ok)
            setOnClickListener {
                sent = true
                callback?.onSendTranslateText(currentText())
                // dismissAllowingStateLoss lets the sheet close even if the activity state was
                // saved after the tap.
                dismissAllowingStateLoss()
            }
        })
        // The column sits in a ScrollView so that a long translation can still be scrolled to
        // within the sheet.
        return ScrollView(context).apply { addView(column) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!sent) {
            // The text is read from the field, so edits made in the sheet reach the callback; it
            // is null if the view was never created.
            callback?.onDismiss(currentText())
        }
    }

    private fun currentText(): String? = translationView?.text?.toString()

    companion object {
        private const val TAG = "InputTranslateDetail"
        private const val ARG_CID = "conversation_id"
        private const val ARG_TRANSLATION = "translation"
        private const val ARG_ORIGIN = "origin"
        private const val ARG_EDITABLE = "editable"

        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            conversation: Conversation,
            translation: String,
            origin: String?,
            editable: Boolean,
            callback: InputTranslateDetailCallback
        ) {
            // An activity that is missing, finishing or has saved its state gets no sheet, since
            // committing a fragment after the state was saved throws.
            if (activity == null || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
                return
            }
            val fragment = InputTranslateDetailFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_CID, conversation.conversationId())
                putString(ARG_TRANSLATION, translation)
                putString(ARG_ORIGIN, origin)
                putBoolean(ARG_EDITABLE, editable)
            }
            fragment.callback = callback
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }
}
