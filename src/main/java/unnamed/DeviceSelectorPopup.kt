/*
 * Builds and shows a popup list of devices each time show is called, rebuilding all rows from
 * items. Every click handler first closes the popup through dismiss and only then calls the
 * listener, so the listener runs with the popup gone; with no listener set, a click just closes
 * it. The window is kept in popupWindow only so dismiss can reach it.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.flash.home.dinger.device.DeviceSelectorListener
import com.alibaba.android.flash.home.dinger.service.DingerService

/**
 * The device selector shown under its anchor: one row per bound device (its name and whether it
 * is connected, with a detail link), then an add device row. A pick closes the popup and goes to
 * the listener.
 */
class DeviceSelectorPopup(
    private val anchorView: View,
    private val items: List<DeviceSelectItem>,
    private val dingerService: DingerService
) {
    private var listener: DeviceSelectorListener? = null
    private var popupWindow: PopupWindow? = null

    fun setListener(listener: DeviceSelectorListener?) {
        this.listener = listener
    }

    fun show() {
        val context = anchorView.context
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        for (item in items) {
            content.addView(createDeviceRow(context, item))
        }
        // The add row always comes last, after the device rows in list order.
        val addRow = createTextRow(context, context.getString(R.string.flash_device_selector_add))
        addRow.setOnClickListener {
            dismiss()
            listener?.onClickAddDevice()
        }
        content.addView(addRow)

        // Focusable, so the popup takes touches and the back key; with the transparent background
        // and outside touch on, a tap outside closes it.
        val window = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        popupWindow = window
        window.showAsDropDown(anchorView)
    }

    private fun dismiss() {
        popupWindow?.dismiss()
        // Cleared so a second dismiss does nothing.
        popupWindow = null
    }

    private fun createDeviceRow(context: Context, item: DeviceSelectItem): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // For example, an item with a null status shows its name followed by the disconnected
        // text.
        val state = context.getString(
            if (item.deviceStatus() != null) R.string.flash_device_selector_connected
            else R.string.flash_device_selector_disconnected
        )
        val name = createTextRow(context, "${item.device()?.deviceName.orEmpty()}  $state")
        name.isSelected = item.isSelected
        name.setOnClickListener {
            dismiss()
            listener?.onClickItem(item)
        }
        // Zero width with weight 1 lets the name take the width the detail link leaves, keeping
        // the link at its natural size on the right.
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val detail = createTextRow(context, context.getString(R.string.flash_device_selector_detail))
        detail.setOnClickListener {
            dismiss()
            listener?.onClickItemDetail(item)
        }
        row.addView(detail)
        return row
    }

    private fun createTextRow(context: Context, text: String): TextView {
        val textView = TextView(context)
        // 12 dp on each side, converted to pixels for this screen.
        val padding = DensityUtils.dp2px(context, 12f)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(Color.BLACK)
        textView.text = text
        return textView
    }
}
