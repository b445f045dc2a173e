/*
 * Builds alert dialogs whose title area is a custom view holding both the title and the message.
 * create wraps a factory in a DtCommonDialogFragment, together with the builder's params and its
 * show, cancel and dismiss listeners. The factory makes a themed AlertDialog, installs the header
 * from createCustomHeader, then applies the remaining params.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment

class HeaderDialogFragment(context: Context, fragmentManager: FragmentManager) :
    DtAlertDialogFragment.Builder(context, fragmentManager) {
    override fun create(): DialogFragment {
        return DtCommonDialogFragment.newInstance({ context ->
            val builder = AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert_Extend)
            val customHeader = createCustomHeader(context)
            // The default title is only replaced when a header view is returned, so an override
            // that returns null keeps the standard title.
            if (customHeader != null) {
                builder.setCustomTitle(customHeader)
            }
            applyParams(context, builder)
            builder.create()
        }, params, onShowListener, onCancelListener,
            onDismissListener
        )
    }

    /**
     * 创建带标题以及内容的自定义头部
     */
    override fun createCustomHeader(context: Context): View? {
        val customHeader =
            LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null)
        val header = customHeader.findViewById<View>(R.id.dialog_header_title) as TextView
        TextViewUtils.setText(header, params.title);
        header.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.conf_collaborative_text
            )
        )

        val message = customHeader.findViewById<View>(R.id.dialog_header_message) as TextView
        TextViewUtils.setText(message, params.message);
        message.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.dark_level2_base_color
            )
        )

        val headerSpacer = customHeader.findViewById<View>(R.id.dialog_header_spacer)
        // getDimension gives pixels as a float, and toInt truncates, so 52.5 px becomes 52.
        headerSpacer.layoutParams.height =
            context.resources.getDimension(R.dimen.dp20).toInt()

        return customHeader
    }

}
