package com.alibaba.android.flash.record.biz.dinger.dialog.mode

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import unnamed.R
import unnamed.RecordModeModel

/**
 * Picks the record mode of the recording device: the modes offered, the current one checked.
 * Over a direct Bluetooth LE link the device records in its current mode only. A panel the
 * system recreates (as after a rotation) keeps neither the modes nor the listener, so it offers none.
 */
class RecordModeDialog(
    private val currentIndex: Int = 0,
    private val modes: List<RecordModeModel> = emptyList(),
    private val directBleSource: Boolean = false
) : AppCompatDialogFragment() {
    private var onModeSelected: ((RecordModeModel?) -> Unit)? = null

    fun setOnModeSelectedListener(listener: (RecordModeModel?) -> Unit) {
        onModeSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val offered = if (directBleSource) modes.filter { it.getIndex() == currentIndex } else modes
        val names = offered.map { it.getName() ?: "" }.toTypedArray()
        val checked = offered.indexOfFirst { it.getIndex() == currentIndex }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dt_dinger_switch_record_mode)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                dialog.dismiss()
                if (offered[which].getIndex() != currentIndex) {
                    onModeSelected?.invoke(offered[which])
                }
            }
            .create()
    }
}
