/*
 * A chained builder that passes each argument to a platform AlertDialog.Builder and returns
 * itself. show() creates and displays the dialog, then returns a CommonConfirmDialog holding it,
 * so the caller can close that dialog later with dismiss().
 */
package com.alibaba.android.sharpeyes.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/** The assistant's confirmation dialog: a title, a message, an optional picture and two buttons. */
class CommonConfirmDialog private constructor(private val dialog: AlertDialog) {

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Each setter returns this same builder, so calls can be chained. Nothing appears on screen
     * until show() is called.
     */
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(titleRes: Int) = apply { builder.setTitle(titleRes) }

        fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

        fun setMessage(messageRes: Int) = apply { builder.setMessage(messageRes) }

        fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

        fun setContentView(view: View?) = apply { builder.setView(view) }

        fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setPositiveButton(textRes, listener) }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setNegativeButton(textRes, listener) }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { builder.setNegativeButton(text, listener) }

        /**
         * The dialog is built and displayed in one step, so it is already visible when the wrapper
         * is returned. Calling show() again puts up a second, separate dialog.
         */
        fun show(): CommonConfirmDialog = CommonConfirmDialog(builder.show())
    }
}
