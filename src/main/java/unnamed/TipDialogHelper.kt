package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.flash.record.biz.dinger.dialog.FlashCenterTipDialogFragment

/** The tips the record page shows in the centre of the screen. */
object TipDialogHelper {
    /** Kept by the tip's "do not show again" box (the record page reads it before showing). */
    private const val PREF_SKIP_EARPHONE_TIP = "flash_broadcast_earphone_tip_never"

    /** Broadcast is on without earphones: the tip suggests wearing them. */
    @JvmStatic
    fun showEarphoneTip(context: Context?, fragmentManager: FragmentManager, onConfirm: () -> Unit) {
        val ctx = context ?: return
        if (fragmentManager.isStateSaved) {
            return
        }
        FlashCenterTipDialogFragment.show(
            fragmentManager,
            ctx.getString(R.string.dt_flash_broadcast_earphone_tip_title),
            ctx.getString(R.string.dt_flash_broadcast_earphone_tip_message),
            PREF_SKIP_EARPHONE_TIP
        ) { onConfirm() }
    }
}
