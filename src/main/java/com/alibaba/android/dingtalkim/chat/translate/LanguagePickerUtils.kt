/*
 * Shows a picker fragment on the activity's support fragment manager, and does nothing for
 * activities that aren't a FragmentActivity.
 */
package com.alibaba.android.dingtalkim.chat.translate

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** Opens the language picker as a sheet over the screen. */
object LanguagePickerUtils {
    private const val TAG = "TranslateLanguagePicker"

    @JvmStatic
    fun showPicker(picker: TranslateLanguagePickerFragment, activity: Activity?) {
        val screen = activity as? FragmentActivity ?: return
        // Committing the fragment on a finishing screen, or after its state was saved, would fail,
        // so both cases skip the show.
        if (screen.isFinishing || screen.supportFragmentManager.isStateSaved) {
            return
        }
        picker.show(screen.supportFragmentManager, TAG)
    }
}
