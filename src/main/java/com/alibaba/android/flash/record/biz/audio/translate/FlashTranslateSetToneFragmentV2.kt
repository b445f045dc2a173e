/*
 * Shows the spoken-translation voices in a dialog, taken from two parallel string arrays: keys for
 * storage and names for display. The row whose key matches the stored choice is coloured blue. A
 * tap stores that key in the user's preferences, passes it to the callback given to showTonePanel,
 * and dismisses the dialog. getSelectedTone reads the same preference, so callers can read the
 * choice without opening the panel.
 */
package com.alibaba.android.flash.record.biz.audio.translate

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import unnamed.DensityUtils
import unnamed.PreferenceUtils2
import unnamed.R
import unnamed.ResourceUtils

/**
 * The voice the spoken translation is read in: the voices offered, the chosen one marked; a tap
 * keeps the choice for the user and closes the panel.
 */
class FlashTranslateSetToneFragmentV2 : AppCompatDialogFragment() {
    /**
     * Set only by showTonePanel before show. It is not saved with the fragment, so after the
     * system recreates the dialog it is null and a tap only writes the preference.
     */
    private var onToneSelected: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val keys = resources.getStringArray(R.array.flash_broadcast_tone_keys)
        val names = resources.getStringArray(R.array.flash_broadcast_tone_names)
        val current = getSelectedTone()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val padding = DensityUtils.dpToPx(context, 16f)
        // keys and names are read at the same index, so names must hold at least as many entries
        // as keys or names[i] throws.
        for (i in keys.indices) {
            val row = TextView(context)
            row.text = names[i]
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            // If the stored key is not among keys, no row is highlighted.
            val selected = keys[i] == current
            row.setTextColor(ResourceUtils.getColor(if (selected) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color))
            row.setOnClickListener {
                // The preference is written before the callback runs, so a callback that calls
                // getSelectedTone already sees the new key.
                PreferenceUtils2.putUserString(PREF_TONE, keys[i])
                onToneSelected?.invoke(keys[i])
                // Allows state loss, so a tap that lands after the host saved its state closes the
                // dialog instead of throwing.
                dismissAllowingStateLoss()
            }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.dt_flash_broadcast_tone_title)
            .setView(list)
            .create()
    }

    companion object {
        private const val TAG = "FlashTranslateSetToneFragmentV2"
        private const val PREF_TONE = "flash_broadcast_tone"

        /** The voice chosen, or the first one offered. */
        @JvmStatic
        fun getSelectedTone(): String {
            val keys = ResourceUtils.getAppContext().resources.getStringArray(R.array.flash_broadcast_tone_keys)
            // Returns the stored key, or the first key of the array when nothing has been stored
            // yet.
            return PreferenceUtils2.getUserStringWithDefault(PREF_TONE, keys.firstOrNull() ?: "")
        }

        @JvmStatic
        fun showTonePanel(fragmentManager: FragmentManager, onToneSelected: ((String) -> Unit)?) {
            // show would throw once state is saved, so the request is dropped and the callback is
            // never called.
            if (fragmentManager.isStateSaved) {
                return
            }
            val panel = FlashTranslateSetToneFragmentV2()
            panel.onToneSelected = onToneSelected
            panel.show(fragmentManager, TAG)
        }
    }
}
