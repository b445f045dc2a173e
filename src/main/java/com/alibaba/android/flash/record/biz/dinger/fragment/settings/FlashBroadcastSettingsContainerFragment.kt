/*
 * Supplies FlashBroadcastSettingsFragment as the content of a bottom-sheet container in settings
 * display mode. show opens at most one sheet at a time.
 */
package com.alibaba.android.flash.record.biz.dinger.fragment.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

/** The broadcast settings of a recording, as a sheet at the bottom of the record page. */
class FlashBroadcastSettingsContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun createContentFragment(): Fragment = FlashBroadcastSettingsFragment()

    override fun getDisplayMode(): Int = DISPLAY_MODE_SETTINGS

    companion object {
        const val TAG = "FlashBroadcastSettingsContainerFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Showing after state is saved would throw, and an existing sheet with this tag means
            // one is already open, so repeated calls never stack sheets.
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            FlashBroadcastSettingsContainerFragment().show(fragmentManager, TAG)
        }
    }
}
