/*
 * Shows a bottom sheet that asks the user to confirm a call to a number. show() creates the
 * dialog, stores the number and the action in plain fields, and displays it. createContentView
 * wires the cancel and confirm buttons, which both log a click through ControlTracker and dismiss
 * the sheet. Confirm then runs the action. Because the fields are not kept in arguments, an
 * instance created without show() has no number and dismisses itself in onAttach.
 */
package com.alibaba.android.teleconf.home.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.dingtalkui.dialog.DtBottomDialogFragment
import kotlin.jvm.JvmStatic
import unnamed.ControlTracker
import unnamed.R

class PhoneCallConfirmDialog : DtBottomDialogFragment() {
    private var phoneNumber: String? = null
    private var confirmAction: Runnable? = null

    override fun createContentView(context: Context, dialog: Dialog?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_conf_system_call_confirm, null)
        view.findViewById<View>(R.id.item_cancel).setOnClickListener {
            ControlTracker.getInstance().ctrlClicked("PhoneCallConfirm", "click_cancel", null)
            dismiss()
        }
        // The label is the call string, a space and the number, for example "<label> 123".
        view.findViewById<TextView>(R.id.confirm_text).text = context.getString(R.string.dt_conf_callselect_btn_make_call) + " " + phoneNumber
        view.findViewById<View>(R.id.item_confirm).setOnClickListener {
            ControlTracker.getInstance().ctrlClicked("PhoneCallConfirm", "click_confirm", null)
            // The sheet is dismissed before the action runs, so the action starts after the dialog
            // has been closed.
            dismiss()
            confirmAction?.run()
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Covers both null and "": an empty number closes the sheet as soon as it attaches.
        if (phoneNumber.isNullOrEmpty()) {
            dismiss()
        }
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    fun setConfirmAction(confirmAction: Runnable?) {
        this.confirmAction = confirmAction
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, phoneNumber: String?, confirmAction: Runnable) {
            // Once the manager has saved its state, nothing is shown and the confirm action never
            // runs.
            if (manager.isStateSaved) return

            val dialog = PhoneCallConfirmDialog()
            dialog.setPhoneNumber(phoneNumber)
            dialog.setConfirmAction(confirmAction)
            dialog.show(manager, "PhoneCallConfirmDialog")
        }
    }
}
