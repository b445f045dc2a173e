package com.alibaba.android.dingtalkim.chat.input.pilot.msgreply

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.alibaba.android.dingtalkim.chat.input.pilot.PilotGuideTip
import unnamed.ImPreferences
import unnamed.R

/**
 * Shows, once per device, a tip next to the message-reply pilot entry that tells the user AI can
 * suggest a reply to the quoted message; once shown, the flag "key_show_reply_guide_tooltip" of
 * [ImPreferences] turns off. The anchor is asked for each time, since the entry can be laid out
 * again; without an anchor on screen nothing shows.
 */
class MsgReplyPilotGuideHelper(private val host: IReplyGuideHost) {

    /** Where the tip points, and the context it is built with. */
    interface IReplyGuideHost {
        val anchorView: View?
        val context: Context
    }

    private var popup: PopupWindow? = null
    private var released = false

    fun showGuideTooltip() {
        if (released || popup != null || isGuideShown()) {
            return
        }
        val anchor = host.anchorView ?: return
        if (!anchor.isAttachedToWindow || anchor.visibility != View.VISIBLE) {
            return
        }
        val context = host.context
        val window = PilotGuideTip.create(context, R.string.chat_rinput2_msg_reply_guide)
        window.setOnDismissListener { popup = null }
        window.showAsDropDown(anchor, 0, -(anchor.height + window.contentView.measuredHeight))
        popup = window
        ImPreferences.putBoolean(KEY_SHOW_TOOLTIP, false)
    }

    /** Moves a showing tip to where the anchor is now, or hides it when the anchor is gone. */
    fun refreshGuide() {
        val window = popup ?: return
        val anchor = host.anchorView
        if (anchor == null || !anchor.isAttachedToWindow || anchor.visibility != View.VISIBLE) {
            window.dismiss()
            return
        }
        window.update(anchor, 0, -(anchor.height + window.contentView.measuredHeight), -1, -1)
    }

    /** The user found the entry: the tip is not needed any more. */
    fun onEntranceClick() {
        ImPreferences.putBoolean(KEY_SHOW_TOOLTIP, false)
        popup?.dismiss()
        popup = null
    }

    fun release() {
        released = true
        popup?.dismiss()
        popup = null
    }

    private fun isGuideShown(): Boolean = !ImPreferences.getBoolean(KEY_SHOW_TOOLTIP, true)

    companion object {
        /** Read by the chat input too, before it asks for the tip. */
        private const val KEY_SHOW_TOOLTIP = "key_show_reply_guide_tooltip"
    }
}
