package com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide

import android.content.Context
import android.view.Gravity
import android.widget.PopupWindow
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.input.pilot.PilotGuideTip
import unnamed.R

/**
 * Shows, once per device, a short tip above the chat input that points at the AI reply entry.
 * The tip shows the first time the input becomes active while the page allows the guide, and
 * goes away when the input closes or the page is destroyed.
 */
class AIReplyGuideHelper(
    private val host: IAIReplyGuideHost,
    private val panel: RichInputPanel
) {
    private var popup: PopupWindow? = null

    fun onInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        if (!RichInputState.isActive(newState)) {
            dismiss()
            return
        }
        if (!RichInputState.isActive(oldState) && canShow()) {
            show()
        }
    }

    private fun canShow(): Boolean {
        val activity = host.getActivity()
        if (activity.isFinishing || !panel.isAttachedToWindow) {
            return false
        }
        return host.canShowAIReplyGuide() && !prefs(activity).getBoolean(KEY_SHOWN, false)
    }

    private fun show() {
        val activity = host.getActivity()
        val window = PilotGuideTip.create(activity, R.string.chat_rinput2_ai_reply_guide)
        val offset = (8 * activity.resources.displayMetrics.density).toInt()
        window.setOnDismissListener { popup = null }
        window.showAsDropDown(panel, offset, -(panel.height + window.contentView.measuredHeight), Gravity.START)
        popup = window
        prefs(activity).edit().putBoolean(KEY_SHOWN, true).apply()
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "im_ai_reply_guide"
        private const val KEY_SHOWN = "guide_shown"
    }
}
