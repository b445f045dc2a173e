package unnamed

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The line under a voice bubble about its transcript: a tip (with an optional icon, a tap on the
 * text and on a settings entry), a feedback entry and an error with a retry tap. The line is
 * made inside the bubble the first time it is refreshed and kept with it.
 */
class InteractionView {
    private var container: LinearLayout? = null
    private var tipView: TextView? = null
    private var settingView: TextView? = null
    private var feedbackView: TextView? = null
    private var errorView: TextView? = null

    /** Finds (or makes) the line in the bubble of params and hides all of its parts. */
    fun refreshInteractionView(params: InteractionParams) {
        val anchor = params.anchorView as? ViewGroup ?: return
        val existing = anchor.findViewWithTag<LinearLayout>(TAG)
        if (existing != null) {
            tipView = null
            bindParts(existing)
        }
        container = existing ?: createLine(anchor)
        hideAutoAudio2TextTip()
        hideVoiceTranslateError()
        feedbackView?.visibility = View.GONE
    }

    private fun createLine(anchor: ViewGroup): LinearLayout {
        val context = anchor.context
        val line = LinearLayout(context)
        line.tag = TAG
        line.orientation = LinearLayout.HORIZONTAL
        line.gravity = Gravity.CENTER_VERTICAL
        tipView = TextView(context).apply { textSize = 12f }
        settingView = TextView(context).apply {
            textSize = 12f
            text = " ›"
        }
        feedbackView = TextView(context).apply {
            textSize = 12f
            text = context.getString(R.string.dt_im_voice_feedback_entry)
        }
        errorView = TextView(context).apply { textSize = 12f }
        line.addView(tipView)
        line.addView(settingView)
        line.addView(errorView)
        line.addView(feedbackView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (8 * context.resources.displayMetrics.density).toInt()
        })
        anchor.addView(line, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return line
    }

    private fun bindParts(root: LinearLayout?) {
        if (root == null) {
            return
        }
        if (tipView == null && root.childCount >= 4) {
            tipView = root.getChildAt(0) as? TextView
            settingView = root.getChildAt(1) as? TextView
            errorView = root.getChildAt(2) as? TextView
            feedbackView = root.getChildAt(3) as? TextView
        }
    }

    /**
     * Shows the tip: icon (may be null) before the text in color; a tap on the text runs onClick
     * and the settings entry (shown only with a listener) runs onSettingClick.
     */
    fun updateAutoAudio2TextTip(icon: Drawable?, text: CharSequence?, color: Int,
                                onClick: View.OnClickListener?, onSettingClick: View.OnClickListener?) {
        bindParts(container)
        val tip = tipView ?: return
        container?.visibility = View.VISIBLE
        tip.visibility = View.VISIBLE
        tip.text = text
        tip.setTextColor(color)
        icon?.setBounds(0, 0, icon.intrinsicWidth.coerceAtLeast(1), icon.intrinsicHeight.coerceAtLeast(1))
        tip.setCompoundDrawables(icon, null, null, null)
        tip.setOnClickListener(onClick)
        tip.isClickable = onClick != null
        settingView?.visibility = if (onSettingClick != null) View.VISIBLE else View.GONE
        settingView?.setTextColor(color)
        settingView?.setOnClickListener(onSettingClick)
    }

    fun hideAutoAudio2TextTip() {
        tipView?.visibility = View.GONE
        settingView?.visibility = View.GONE
    }

    /** Shows or hides the feedback entry; a tap runs onClick. */
    fun updateAutoAudio2Feedback(show: Boolean, onClick: View.OnClickListener?) {
        bindParts(container)
        val feedback = feedbackView ?: return
        if (show) {
            container?.visibility = View.VISIBLE
        }
        feedback.visibility = if (show) View.VISIBLE else View.GONE
        feedback.setOnClickListener(if (show) onClick else null)
    }

    /** Shows the error text in color; a tap on it runs onRetry. */
    fun updateVoiceTranslateError(text: CharSequence?, color: Int, onRetry: View.OnClickListener?) {
        bindParts(container)
        val error = errorView ?: return
        container?.visibility = View.VISIBLE
        error.visibility = View.VISIBLE
        error.text = text
        error.setTextColor(color)
        error.setOnClickListener(onRetry)
    }

    fun hideVoiceTranslateError() {
        errorView?.visibility = View.GONE
        errorView?.setOnClickListener(null)
    }

    private companion object {
        const val TAG = "voice_interaction_line"
    }
}
