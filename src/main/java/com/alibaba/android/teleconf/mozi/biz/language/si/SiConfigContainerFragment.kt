/*
 * Shows the SI channel settings screen as a bottom sheet that is not full height and closes on an
 * outside tap, with a new SiConfigFragment as its content. The screen takes its init context from
 * its parent fragment instead of building its own, and the static show entry point is the only way
 * it is opened here.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView.InitContext
import com.alibaba.android.teleconf.widget.AbstractTeleConfView.InitContextProvider
import kotlin.jvm.JvmStatic
import unnamed.R

class SiConfigContainerFragment : AbstractBottomSheetDialogContainerFragment(), InitContextProvider {
    override fun isFullHeight(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    // Delegates to the parent fragment when it provides an init context.
    override fun getInitContext(): InitContext?
        {
            // Only a parent that implements InitContextProvider is used; with no parent or any
            // other kind of parent, the result is null.
            val provider =
                if (parentFragment is InitContextProvider) (parentFragment as? InitContextProvider) else null
            return provider?.initContext
        }

    override fun getLayoutId(): Int {
        return R.drawable.tele_ui_bg_bottom_sheet_settings
    }

    override fun createContentFragment(): Fragment {
        return SiConfigFragment()
    }

    override fun getDisplayMode(): Int {
        return 2
    }

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager?) {
            // A null manager means nothing is shown, and the call returns without any error.
            if (fm == null) return
            SiConfigContainerFragment().show(fm, "SiConfigContainerFragment")
        }
    }
}
