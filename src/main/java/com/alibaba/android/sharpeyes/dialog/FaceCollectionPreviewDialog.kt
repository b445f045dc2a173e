/*
 * A full-screen DialogFragment whose content is built in code when the dialog is created. It reads
 * the owner photo once from the main UI controller's user state manager. It shows that photo
 * fitted on black, or a centred text when no photo exists, and adds a close text at the bottom
 * that dismisses the fragment. Because the photo is read only while the content is being built,
 * the open dialog does not follow later changes to the photo.
 */
package com.alibaba.android.sharpeyes.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import unnamed.R

/**
 * Shows the owner's recorded face photo full screen, or says that no face is recorded yet, with a
 * close action.
 */
class FaceCollectionPreviewDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog.setContentView(buildContent())
        return dialog
    }

    private fun buildContent(): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val photo = SharpEyesMainUIController.getInstance().getUserStateManager().getUserPhoto()
        if (photo != null) {
            val image = ImageView(context).apply {
                // FIT_CENTER keeps the whole photo visible at its own aspect ratio, leaving black
                // bars. The live preview in the collection dialog crops instead.
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageBitmap(photo)
            }
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            root.addView(TextView(context).apply {
                setText(R.string.sharpeyes_face_preview_empty)
                setTextColor(Color.WHITE)
                textSize = 18f
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // 16 dp converted to pixels; for example, density 3 gives 48 px of padding on each side.
        val padding = (resources.displayMetrics.density * 16).toInt()
        val close = TextView(context).apply {
            setText(R.string.sharpeyes_photo_preview_close)
            setTextColor(Color.WHITE)
            textSize = 16f
            setPadding(padding, padding, padding, padding)
            // dismissAllowingStateLoss lets the close tap work even after the host has saved its
            // state, where a plain dismiss would throw.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        root.addView(close, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ))
        return root
    }
}
