/*
 * Shows a fixed-height bottom sheet that asks the user to confirm removing chats. Confirm
 * dismisses the sheet and then notifies the Listener, while cancel only dismisses it. The Listener
 * comes from the host context when the fragment attaches and is cleared on detach, so callbacks
 * only reach a host that is still attached.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import unnamed.DensityUtils
import unnamed.R

class GlobalCategoryRemoveChatsDialogFragment : IMBottomSheetDialogFragment() {

    interface Listener {
        fun onConfirmRemoveChats()

    }

    var listener: Listener? = null

    companion object {}

    override fun initView(rootView: View) {
        rootView.findViewById<View>(R.id.global_category_remove_chats_confirm).apply {
            setOnClickListener {
                // Keep the listener before dismissing, since detaching clears it
                val listener = listener
                dismiss()
                listener?.onConfirmRemoveChats()
            }
        }
        rootView.findViewById<View>(R.id.global_category_remove_chats_cancel).apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_im_global_category_remove_chats
    }

    override fun getSheetBackground(): Drawable? {
        return null
    }

    override fun getHeight(): Int {
        // A fixed 190 dp, converted to pixels for the current screen density.
        return DensityUtils.dp2px(context, 190f)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements Listener replaces the field; otherwise a listener assigned
        // directly through the property is kept.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

}
