/*
 * Opens the subtitle settings as a bottom sheet that closes on an outside touch. It supplies an
 * init context by passing through its parent fragment, and show6 adds it under a fixed tag.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import kotlin.jvm.JvmStatic
import unnamed.R
import unnamed.FeatureFlags4

class TeleSubtitleSettingContainerFragment : AbstractBottomSheetDialogContainerFragment(), AbstractTeleConfView.InitContextProvider {
    override fun isFullHeight(): Boolean = false
    override fun isCancelableOnTouchOutside(): Boolean = true

    override fun getInitContext(): AbstractTeleConfView.InitContext? {
        // The parent must implement InitContextProvider or be absent; with no parent this returns
        // null, and any other parent type makes the cast throw.
        val parent = parentFragment as AbstractTeleConfView.InitContextProvider?
        return parent?.getInitContext()
    }

    override fun getLayoutId(): Int = R.drawable.tele_ui_bg_bottom_sheet_settings

    override fun createContentFragment(): Fragment = TeleSubtitleSettingFragmentV2()

    override fun getDisplayMode(): Int {
        return 2
    }

    companion object {
        @JvmStatic
        fun show6(fm: FragmentManager?) {
            if (fm != null) {
                // The duplicate and saved-state checks run only when this flag is on. A null
                // manager shows nothing.
                if (FeatureFlags4.isLayoutFeatureOn() && (fm.findFragmentByTag("TeleSubtitleSettingContainerFragment") != null || fm.isStateSaved)) {
                    return
                }

                TeleSubtitleSettingContainerFragment().show(fm, "TeleSubtitleSettingContainerFragment")
            }
        }
    }
}
