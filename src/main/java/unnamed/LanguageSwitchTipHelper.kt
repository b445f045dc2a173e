/*
 * Shows a one-off tip dialog after a language switch, with the language name put into the title.
 * It passes the same key that isNeverShown reads.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.flash.record.biz.dinger.dialog.FlashCenterTipDialogFragment

class LanguageSwitchTipHelper {
    companion object {
        fun showLanguageSwitchTip(
            context: Context?,
            manager: FragmentManager?,
            languageName: String
        ) {
            context ?: return
            manager ?: return
            // Committing a fragment after state is saved throws, so the dialog is skipped then and
            // when the manager is destroyed.
            if (manager.isStateSaved || manager.isDestroyed) return

            val tag = "FlashCenterTipDialogFragment"
            // An existing dialog under this tag blocks a duplicate.
            if (manager.findFragmentByTag(tag) != null) return

            val title = String.format(
                context.getString(R.string.dt_flash_language_switch_tip_title), languageName
            )
            val desc = context.getString(R.string.dt_flash_language_switch_tip_desc)

            FlashCenterTipDialogFragment.show(
                manager, title, desc, "flash_language_switch_tip_never"
            )
        }

        fun isNeverShown(): Boolean {
            return PreferenceUtils2.getUserBooleanWithDefault("flash_language_switch_tip_never", false)
        }
    }
}
