package unnamed

import android.os.Build
import com.alibaba.android.dingtalkim.chat.input.v3.ImeVisibilityDispatchTarget

/**
 * Who owns the keyboard while the chat's input moves with it: the rich input panel owns it while
 * its edit text has the focus (or kept it through a keyboard that stays up), never while the
 * full-screen editor is open; the panel's bottom surface follows the keyboard only where the
 * keyboard belongs to this window.
 */
object ImeVisibilityPolicy {

    /** Whether the panel owns the keyboard for the animation that starts now. */
    fun shouldKeepImeOwnership(panelOwned: Boolean, wasVisible: Boolean, hasFocus: Boolean, fullScreen: Boolean): Boolean {
        if (fullScreen) return false
        return hasFocus || (panelOwned && wasVisible)
    }

    /** The keyboard was up for another editor: what waits for the panel's own keyboard runs now. */
    fun needsImeFix(panelOwned: Boolean, wasVisible: Boolean): Boolean = !panelOwned && wasVisible

    /** Who hears that the keyboard settled shown or hidden. */
    fun getImeDispatchTarget(panelOwned: Boolean): ImeVisibilityDispatchTarget =
        if (panelOwned) ImeVisibilityDispatchTarget.RICH_INPUT_PANEL else ImeVisibilityDispatchTarget.EXTERNAL_EDITOR

    /**
     * The surface is moved with the keyboard's animation (API 30 and up, motion on) only when the
     * activity has its window to itself: in split screen the keyboard may belong to the other app.
     */
    fun allowsImeGeometry(sdkInt: Int, motionActive: Boolean, windowState: ActivityWindowUtils.WindowMode): Boolean =
        sdkInt >= Build.VERSION_CODES.R && motionActive && windowState == ActivityWindowUtils.WindowMode.FULL_SCREEN
}
