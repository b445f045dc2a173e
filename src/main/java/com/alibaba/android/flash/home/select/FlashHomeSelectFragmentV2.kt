package com.alibaba.android.flash.home.select

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.flash.home.fragment.FlashHomeContentFragmentV2
import unnamed.R

/**
 * Filters the home's minutes by where they come from ("all", recordings, uploads, devices,
 * meetings); the choice is handed to the home content that opened it. The argument "source" holds
 * the filter now set.
 */
class FlashHomeSelectFragmentV2 : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val keys = resources.getStringArray(R.array.flash_home_source_keys)
        val names = resources.getStringArray(R.array.flash_home_source_names)
        val current = arguments?.getStringArrayList("source")?.firstOrNull() ?: keys.first()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dt_flash_home_source_title)
            .setSingleChoiceItems(names, keys.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                (parentFragment as? FlashHomeContentFragmentV2)?.changeSource(arrayListOf(keys[which]))
            }
            .create()
    }

    companion object {
        private const val TAG = "FlashHomeSelectFragmentV2"

        @JvmStatic
        fun show(context: Context?, fragmentManager: FragmentManager, args: Bundle) {
            if (context == null || fragmentManager.isStateSaved) {
                return
            }
            val panel = FlashHomeSelectFragmentV2()
            panel.arguments = args
            panel.show(fragmentManager, TAG)
        }
    }
}
