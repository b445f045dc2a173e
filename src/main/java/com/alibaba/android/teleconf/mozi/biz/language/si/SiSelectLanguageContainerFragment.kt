/*
 * Opens the language-pair picker as a bottom sheet that is not full height, closes on an outside
 * tap, and holds a new SiSelectLanguageFragment. show passes its input by writing the language
 * list, the pairs that already exist and the confirm callback into that fragment's companion
 * object. The companion is shared, so each call to show replaces the values left by the one
 * before.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import kotlin.jvm.JvmStatic
import unnamed.LanguageItem

class SiSelectLanguageContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun isFullHeight(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun createContentFragment(): Fragment {
        return SiSelectLanguageFragment()
    }

    companion object {
        @JvmStatic
        fun show(
            fm: FragmentManager?,
            languages: List<LanguageItem>,
            existingPairs: List<Pair<String, String>>,
            onConfirm: (String, String) -> Unit
        ) {
            // With a null manager, the input is not stored and nothing is shown.
            if (fm == null) return
            // The content fragment reads its input from its companion object.
            val config = SiSelectLanguageFragment
            // These are set before show so that the content fragment finds them when it is
            // created.
            config.languages = languages
            config.conflictingPairs = existingPairs
            config.callback = onConfirm
            SiSelectLanguageContainerFragment().show(fm, "SiSelectLanguageContainerFragment")
        }
    }
}
