package com.alibaba.android.dingtalkim.chat.input.v3.gallery

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.R

/**
 * The bar that rises from the bottom of the chat page while photos are selected in the quick
 * pick gallery: send them (as they are, or in original quality), send them as one album, edit a
 * single photo before sending, or add them to the text being typed. It stays open while the
 * selection changes, showing the current count.
 */
class MediaSelectActionSheet(private val activity: Activity) {

    /** What the user chose for the selected photos. */
    interface Callback {
        fun onSend(items: List<ImageItem>, withOrigin: Boolean)

        fun onSendAsAlbum(items: List<ImageItem>)

        fun onEditSingle(item: ImageItem)

        fun onAppendToInput(items: List<ImageItem>)

        fun onCancel()
    }

    private var popup: PopupWindow? = null
    private var items: List<ImageItem> = emptyList()
    private var callback: Callback? = null
    private var showAppend = false
    private var onDismiss: (() -> Unit)? = null
    private var sendButton: Button? = null
    private var editButton: Button? = null
    private var originBox: CheckBox? = null

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    fun isShowing(): Boolean = popup?.isShowing == true

    fun show(selected: List<ImageItem>, callback: Callback, showAppend: Boolean) {
        if (activity.isFinishing) {
            return
        }
        this.items = ArrayList(selected)
        this.callback = callback
        this.showAppend = showAppend
        val content = buildContent()
        val window = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setOnDismissListener {
            popup = null
            onDismiss?.invoke()
        }
        popup = window
        refresh()
        window.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /** The selection changed while the bar is open. */
    fun updateItems(selected: List<ImageItem>) {
        items = ArrayList(selected)
        refresh()
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private fun buildContent(): View {
        val bar = LinearLayout(activity)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setBackgroundColor(Color.WHITE)
        val padding = (8 * activity.resources.displayMetrics.density).toInt()
        bar.setPadding(padding, padding, padding, padding)

        val origin = CheckBox(activity)
        origin.setText(R.string.chat_rinput2_quick_pick_origin)
        bar.addView(origin)
        originBox = origin

        if (showAppend) {
            bar.addView(button(R.string.chat_rinput2_quick_pick_append) {
                callback?.onAppendToInput(items)
                dismiss()
            })
        }
        bar.addView(button(R.string.chat_rinput2_quick_pick_album) {
            callback?.onSendAsAlbum(items)
            dismiss()
        })
        val edit = button(R.string.chat_rinput2_quick_pick_edit) {
            items.singleOrNull()?.let { callback?.onEditSingle(it) }
            dismiss()
        }
        bar.addView(edit)
        editButton = edit
        bar.addView(button(R.string.chat_rinput2_quick_pick_cancel) {
            callback?.onCancel()
            dismiss()
        })
        val send = button(0) {
            callback?.onSend(items, originBox?.isChecked == true)
            dismiss()
        }
        bar.addView(send)
        sendButton = send
        return bar
    }

    private fun button(textRes: Int, onClick: () -> Unit): Button {
        val button = Button(activity)
        // The words as written keep the bar's buttons narrow enough for one row.
        button.isAllCaps = false
        if (textRes != 0) {
            button.setText(textRes)
        }
        button.setOnClickListener { onClick() }
        return button
    }

    /** The count on the send button; editing is offered for a single photo only. */
    private fun refresh() {
        sendButton?.text = activity.getString(R.string.chat_rinput2_quick_pick_send, items.size)
        editButton?.visibility = if (items.size == 1) View.VISIBLE else View.GONE
    }
}
