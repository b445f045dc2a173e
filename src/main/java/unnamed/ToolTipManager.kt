package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import java.lang.ref.WeakReference

/**
 * A tooltip shown under one message bubble of a chat list. The first message bound while
 * [shouldShow] answers true becomes the anchor; the tooltip shows below its bubble while the
 * bubble is on screen and is dismissed when it scrolls away. Subclasses give the content
 * ([createTooltipView]) and keep whether the tip was seen.
 */
abstract class ToolTipManager<T> {
    /** The box the content goes in; made by [createTooltipView]. */
    var tooltipLayout: ToolTipLayout? = null
    var tooltipWidth: Int = 0
    var tooltipHeight: Int = 0
    var offsetX: Int = 0
    var offsetY: Int = 0

    private var popup: PopupWindow? = null
    private var anchorMessage: T? = null
    private var anchorView: WeakReference<View>? = null

    /** Whether a new anchor may be taken. */
    open fun shouldShow(): Boolean = true

    /** Called when the tooltip is taken away without being kept as seen. */
    open fun disableTooltip() {
    }

    /** Called the first time the tooltip is on screen for its anchor. */
    open fun markExposed() {
    }

    /** Makes the content box; subclasses add their views to [tooltipLayout] and size it. */
    open fun createTooltipView(context: Context) {
        tooltipLayout = ToolTipLayout(context)
    }

    /** The message the tooltip points at, or null. */
    fun getAnchorMessage(): T? = anchorMessage

    /** The message the tooltip points at while it is on screen, else null. */
    fun getCurrentMessage(): T? = if (popup?.isShowing == true) anchorMessage else null

    /** A message row was bound: its message becomes the anchor when there is none yet. */
    fun bindTips(activity: Activity?, message: T?, view: View?) {
        if (activity == null || message == null || view == null || activity.isFinishing) {
            return
        }
        if (anchorMessage == null && shouldShow()) {
            anchorMessage = message
            anchorView = WeakReference(view)
            view.post { show() }
        }
    }

    /** A row now shows the message: follows the anchor to its new row, or leaves a reused one. */
    fun updateTips(message: T?, view: View?) {
        if (view == null || anchorMessage == null) {
            return
        }
        if (message == anchorMessage) {
            if (anchorView?.get() !== view) {
                dismiss()
                anchorView = WeakReference(view)
                view.post { show() }
            }
        } else if (anchorView?.get() === view) {
            dismiss()
            anchorView = null
        }
    }

    /** Shows the tooltip under the anchor's bubble, if it has one on screen. */
    fun show() {
        val anchor = anchorView?.get() ?: return
        if (anchorMessage == null || !anchor.isAttachedToWindow) {
            return
        }
        var window = popup
        if (window == null) {
            createTooltipView(anchor.context)
            val content = tooltipLayout ?: return
            window = PopupWindow(
                content,
                if (tooltipWidth > 0) tooltipWidth else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (tooltipHeight > 0) tooltipHeight else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popup = window
        }
        if (!window.isShowing) {
            window.showAsDropDown(anchor, offsetX, offsetY)
            markExposed()
        }
    }

    /** Takes the tooltip off screen; the anchor stays, so it can show again. */
    fun dismiss() {
        popup?.dismiss()
    }

    /** Takes the tooltip away for good: no anchor, no window. */
    fun hideTooltip() {
        dismiss()
        popup = null
        tooltipLayout = null
        anchorMessage = null
        anchorView = null
        disableTooltip()
    }
}
