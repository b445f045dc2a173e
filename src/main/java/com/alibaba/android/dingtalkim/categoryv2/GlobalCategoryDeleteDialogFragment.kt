/*
 * Shows a bottom sheet asking the user to confirm deleting sections. Confirm dismisses the sheet
 * and then notifies the Listener, while cancel only dismisses it. The listener can be assigned
 * directly or picked up from the host context on attach, and it is cleared on detach.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment

import unnamed.DensityUtils
import unnamed.R

class GlobalCategoryDeleteDialogFragment : IMBottomSheetDialogFragment() {
    var listener: Listener? = null

    interface Listener {
        fun onConfirmDeleteSections()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_im_global_category_delete_section
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.global_category_delete_confirm).setOnClickListener {
            // Read the listener before dismissing, since dismissal may detach and clear it
            val listener = this@GlobalCategoryDeleteDialogFragment.listener
            this@GlobalCategoryDeleteDialogFragment.dismiss()
            if (listener != null) {
                listener.onConfirmDeleteSections()
            }
        }
        view.findViewById<View>(R.id.global_category_delete_cancel).setOnClickListener {
            this@GlobalCategoryDeleteDialogFragment.dismiss()
        }
    }

    /**
     * The listener is replaced only when the host context implements Listener; otherwise any
     * listener assigned directly is kept.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context as Listener
        }
    }

    /**
     * Clearing the listener before the base detach stops the fragment from holding a reference to
     * the detached host.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun getSheetBackground(): Drawable? {
        return null
    }

    /**
     * The sheet has a fixed height of 210 dp, converted to pixels through DensityUtils for the
     * current context.
     */
    override fun getHeight(): Int {
        return DensityUtils.dp2px(getContext(), 210.0f)
    }

    companion object
}
