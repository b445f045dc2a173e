/*
 * Tracks the guide dialog currently shown and registers itself as each guide's dismiss listener.
 */
package unnamed

import android.content.DialogInterface

/**
 * 确保同一时间屏幕上只存在一个引导 Dialog 的简单管理器。
 * 当有新的引导展示时，会先关闭上一个引导。
 */
object GuideDialogTracker : DialogInterface.OnDismissListener {
    private var currentGuide: GuideDialog? = null

    fun showGuide(guide: GuideDialog?) {
        if (guide == null) return
        currentGuide?.dismiss()
        currentGuide = guide
        guide.setOnDismissListener(this)
        currentGuide?.show()
    }

    override fun onDismiss(di: DialogInterface?) {
        // The identity check keeps a replaced guide's dismiss callback from clearing the newer
        // guide.
        if (di === currentGuide) currentGuide = null
    }
}
