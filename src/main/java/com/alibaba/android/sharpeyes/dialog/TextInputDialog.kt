package com.alibaba.android.sharpeyes.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A dialog with one line of text to edit. Confirming checks the text (trimmed): an empty text or
 * one longer than the maximum shows the matching error on the field and keeps the dialog open;
 * otherwise the listener gets the text and the dialog closes.
 */
class TextInputDialog private constructor(private val builder: Builder) {

    private var dialog: AlertDialog? = null

    fun show() {
        val context = builder.context
        val input = EditText(context).apply {
            setSingleLine()
            setText(builder.defaultText.orEmpty())
            setSelection(text.length)
            if (builder.maxLength > 0) {
                // Room for one character more, so typing past the limit shows the error.
                filters = arrayOf(InputFilter.LengthFilter(builder.maxLength + 1))
            }
        }
        val padding = (context.resources.displayMetrics.density * 20).toInt()
        val container = FrameLayout(context).apply {
            setPadding(padding, padding / 2, padding, 0)
            addView(input)
        }
        val alert = AlertDialog.Builder(context)
            .setView(container)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val text = input.text.toString().trim()
                when {
                    text.isEmpty() -> input.error = builder.emptyErrorText
                    builder.maxLength > 0 && text.codePointCount(0, text.length) > builder.maxLength ->
                        input.error = builder.maxLengthErrorText
                    else -> {
                        alert.dismiss()
                        builder.onConfirm?.invoke(text)
                    }
                }
            }
        }
        dialog = alert
        alert.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    class Builder(internal val context: Context) {
        internal var defaultText: String? = null
        internal var maxLength = 0
        internal var emptyErrorText: String? = null
        internal var maxLengthErrorText: String? = null
        internal var onConfirm: ((String) -> Unit)? = null

        fun setDefaultText(text: String?) = apply { defaultText = text }

        fun setMaxLength(length: Int) = apply { maxLength = length }

        fun setEmptyErrorText(text: String?) = apply { emptyErrorText = text }

        fun setMaxLengthErrorText(text: String?) = apply { maxLengthErrorText = text }

        fun setOnConfirmListener(listener: (String) -> Unit) = apply { onConfirm = listener }

        fun build(): TextInputDialog = TextInputDialog(this)
    }
}
