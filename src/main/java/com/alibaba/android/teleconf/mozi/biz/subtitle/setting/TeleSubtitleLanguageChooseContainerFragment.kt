/*
 * Opens the subtitle language picker as a bottom sheet that closes on an outside touch. The
 * language type passed to show is put in the arguments as language_type, and the content fragment
 * receives that same bundle.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import kotlin.jvm.JvmStatic
import unnamed.R
import unnamed.FeatureFlags4

class TeleSubtitleLanguageChooseContainerFragment: AbstractBottomSheetDialogContainerFragment() {
    override fun isFullHeight(): Boolean = false
    override fun isCancelableOnTouchOutside(): Boolean = true

    override fun getLayoutId(): Int = R.drawable.tele_ui_bg_subtitle_language_choose

    /**
     * The inner fragment reads its arguments, including language_type, from the container's
     * bundle.
     */
    override fun createContentFragment(): Fragment = TeleSubtitleLanguageChooseFragment().apply { arguments = this@TeleSubtitleLanguageChooseContainerFragment.arguments }

    override fun getDisplayMode(): Int {
        return 1
    }

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager?, languageType: Int) {
            if (fm != null) {
                // The duplicate and saved-state checks run only when this flag is on; with it off,
                // a second sheet can be shown.
                if (FeatureFlags4.isLayoutFeatureOn() && (fm.findFragmentByTag("TeleSubtitleLanguageChooseContainerFragment") != null || fm.isStateSaved)) {
                    return
                }

                TeleSubtitleLanguageChooseContainerFragment().apply {
                    arguments = Bundle().apply {
                        putInt("language_type", languageType)
                    }
                }.show(fm, "TeleSubtitleLanguageChooseContainerFragment")
            }
        }
    }
}
