package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

/** The language page of a recording, as a sheet at the bottom of the record page. */
class FlashLanguageChooseContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun createContentFragment(): Fragment {
        val content = FlashLanguageChooseFragmentV3()
        content.arguments = arguments
        return content
    }

    override fun isFullHeight(): Boolean = true

    companion object {
        const val TAG = "FlashLanguageChooseContainerFragment"

        /** Shows the page; the arguments are handed to the language page. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, args: Bundle?) {
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            val container = FlashLanguageChooseContainerFragment()
            container.arguments = args
            container.show(fragmentManager, TAG)
        }
    }
}
