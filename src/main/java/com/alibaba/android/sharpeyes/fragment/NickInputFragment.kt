/*
 * Sends the typed name to the controller's nickname manager and shows the manager's verdict under
 * the field. A submitting flag blocks new sends until a result comes back, so repeated taps send
 * one request. An accepted result hides the error line and logs a completion event. A refused
 * result shows the message for its reason, and a superseded one changes nothing on screen.
 */
package com.alibaba.android.sharpeyes.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.manager.UserNicknameManager
import unnamed.R
import unnamed.SeLogger
import unnamed.UiAnalytics

/**
 * First use: asks how the assistant should call the owner. A name that passes the checks is kept,
 * and the main page moves on; a refused one (empty, too long, odd characters, a sensitive word)
 * is explained under the field.
 */
class NickInputFragment : PreActiveFragment() {

    private var input: EditText? = null
    private var error: TextView? = null
    /**
     * Set in submit and cleared only in onResult; until the callback runs, further taps do
     * nothing.
     */
    private var submitting = false

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_nick_input

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.sharpeyes_nick_input)
        error = view.findViewById(R.id.sharpeyes_nick_error)
        view.findViewById<View>(R.id.sharpeyes_nick_confirm).setOnClickListener { submit() }
        UiAnalytics.logEvent("sharpeyes_ui_nick_input_show")
    }

    override fun onDestroyView() {
        input = null
        error = null
        super.onDestroyView()
    }

    private fun submit() {
        if (submitting) return
        submitting = true
        // A missing field or text sends an empty string; the text is sent as typed, without
        // trimming.
        val text = input?.text?.toString().orEmpty()
        SharpEyesMainUIController.getInstance().getUserNicknameManager()
            .sendLocked(text) { result, nickname -> onResult(result, nickname) }
    }

    /**
     * The error line is reached through a nullable field, so after onDestroyView the result
     * changes no view.
     */
    private fun onResult(result: UserNicknameManager.UpdateResult, nickname: String?) {
        submitting = false
        SeLogger.i(TAG, "[onResult] $result")
        val message = when (result) {
            UserNicknameManager.UpdateResult.UPDATED,
            UserNicknameManager.UpdateResult.UNCHANGED -> {
                UiAnalytics.logEvent("sharpeyes_ui_nick_input_done")
                null
            }
            UserNicknameManager.UpdateResult.EMPTY -> getString(R.string.sharpeyes_nick_error_empty)
            UserNicknameManager.UpdateResult.TOO_LONG ->
                getString(R.string.sharpeyes_nick_error_too_long, UserNicknameManager.MAX_LENGTH)
            UserNicknameManager.UpdateResult.INVALID_CHAR -> getString(R.string.sharpeyes_nick_error_invalid)
            UserNicknameManager.UpdateResult.SENSITIVE_WORD -> getString(R.string.sharpeyes_nick_error_sensitive)
            // Returns before touching the error line, leaving what it already shows; submitting
            // has already been cleared, so the button works again.
            UserNicknameManager.UpdateResult.SUPERSEDED -> return
        }
        // A null message, given for accepted names, hides the line; any other message is set and
        // shown.
        error?.apply {
            text = message
            visibility = if (message == null) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "NickInputFragment"
    }
}
