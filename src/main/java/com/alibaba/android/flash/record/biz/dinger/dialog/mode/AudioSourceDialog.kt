/*
 * newInstance stores the current source, the in-call flag and the direct-BLE flag in the
 * arguments, so they survive recreation. onCreateDialog rebuilds the choices from those arguments,
 * keeping a list of source codes parallel to a list of labels. Choosing a source other than the
 * current one passes its code to the listener, and every choice dismisses the dialog.
 */
package com.alibaba.android.flash.record.biz.dinger.dialog.mode

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import unnamed.R

/**
 * Picks the audio source of the recording device: ambient, media and mixed, and the call sources
 * while the phone is in a call (its audio in communication mode). Over a direct Bluetooth LE link
 * only the ambient source can be taken.
 */
class AudioSourceDialog : AppCompatDialogFragment() {
    /**
     * Not kept in the arguments, so after recreation it is null until set again, and picks are
     * dropped.
     */
    private var onSourceSelected: ((Int) -> Unit)? = null

    fun setOnSourceSelectedListener(listener: (Int) -> Unit) {
        onSourceSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val current = args.getInt(ARG_CURRENT)
        // offer appends to both lists together, so position `which` in the dialog maps to the same
        // position in sources.
        val sources = ArrayList<Int>()
        val names = ArrayList<String>()
        fun offer(source: Int, nameRes: Int) {
            sources.add(source)
            names.add(getString(nameRes))
        }
        offer(SOURCE_AMBIENT, R.string.dt_flash_a1_audio_source_ambient)
        // Over direct BLE the list holds only the ambient row.
        if (!args.getBoolean(ARG_DIRECT_BLE)) {
            offer(SOURCE_MEDIA, R.string.dt_flash_a1_audio_source_media)
            offer(SOURCE_MIXED, R.string.dt_flash_a1_audio_source_mixed)
            // Of the call sources, only code 4 is offered.
            if (args.getBoolean(ARG_IN_CALL)) {
                offer(SOURCE_CALL_REMOTE, R.string.dt_flash_a1_audio_source_call)
            }
        }
        // indexOf gives -1 when the current source is not offered (0 while unknown, or 2 over
        // direct BLE), and then no row is checked.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dt_flash_a1_audio_source_title)
            .setSingleChoiceItems(names.toTypedArray(), sources.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                // Picking the current source only dismisses the dialog.
                if (sources[which] != current) {
                    onSourceSelected?.invoke(sources[which])
                }
            }
            .create()
    }

    companion object {
        private const val ARG_CURRENT = "current_source"
        private const val ARG_IN_CALL = "in_call"
        private const val ARG_DIRECT_BLE = "direct_ble"
        private const val SOURCE_AMBIENT = 1
        private const val SOURCE_MEDIA = 2
        private const val SOURCE_MIXED = 3
        private const val SOURCE_CALL_REMOTE = 4

        @JvmStatic
        fun newInstance(currentSource: Int, inCall: Boolean, directBleSource: Boolean): AudioSourceDialog {
            val dialog = AudioSourceDialog()
            dialog.arguments = Bundle().apply {
                putInt(ARG_CURRENT, currentSource)
                putBoolean(ARG_IN_CALL, inCall)
                putBoolean(ARG_DIRECT_BLE, directBleSource)
            }
            return dialog
        }
    }
}
