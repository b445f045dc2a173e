package com.alibaba.android.teleconf.mozi.biz.minutes

import androidx.fragment.app.Fragment
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

/**
 * Shows the minutes permission settings as a bottom sheet. The argument "args_key_session_only"
 * limits the changes to the current meeting.
 */
class MinutesPermissionSettingContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun createContentFragment(): Fragment {
        val sessionOnly = arguments?.getBoolean(ARGS_KEY_SESSION_ONLY, false) == true
        return MinutesPermissionSettingFragment.createWithOptions(false, sessionOnly)
    }

    override fun getDisplayMode(): Int = DISPLAY_MODE_SETTINGS

    companion object {
        private const val ARGS_KEY_SESSION_ONLY = "args_key_session_only"
    }
}
