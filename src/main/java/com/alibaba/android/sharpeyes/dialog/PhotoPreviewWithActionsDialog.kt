/*
 * Builds a full-screen black dialog around one photo, named by a file-name argument, with delete
 * and close text buttons laid over its bottom centre. The static show entry puts the name in the
 * fragment arguments and the listener in a plain field. The content is built once in
 * onCreateDialog, which reads the file straight from the image store. Delete asks the store to
 * remove the file, notifies a listener only when the store reports success, and dismisses the
 * dialog either way.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import unnamed.ImageStore
import unnamed.R

/**
 * Shows one stored photo full screen with a delete and a close action. Deleting removes the file
 * from the photo store and tells the listener.
 */
class PhotoPreviewWithActionsDialog : DialogFragment() {

    /** Told after the photo's file was deleted. */
    interface OnPhotoDeletedListener {
        fun onPhotoDeleted(fileName: String)
    }

    /**
     * Held only in memory, so it is null after the fragment is recreated; the delete action then
     * falls back to the parent fragment and then to the activity, if either implements the
     * interface.
     */
    private var listener: OnPhotoDeletedListener? = null

    /**
     * Read from the arguments on each access; with no arguments or no stored name it falls back to
     * an empty string, which is still passed to the store.
     */
    private val fileName: String
        get() = arguments?.getString(ARG_FILE_NAME).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full-screen no-title theme lets the photo cover the display, and the black window
        // background fills the space that FIT_CENTER leaves around the image.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog.setContentView(buildContent())
        return dialog
    }

    private fun buildContent(): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val image = ImageView(context).apply {
            id = R.id.sharpeyes_photo_preview_image
            scaleType = ImageView.ScaleType.FIT_CENTER
            val file = ImageStore.get(context).getPhotoFile(fileName)
            // A missing or non-regular file leaves the image view empty instead of decoding;
            // decoding runs on the main thread while the view is built.
            if (file != null && file.isFile) {
                setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.absolutePath))
            }
        }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val actions = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        actions.addView(actionButton(R.id.sharpeyes_photo_preview_delete, R.string.sharpeyes_photo_preview_delete) {
            // The listener is told only when deletePhoto returns true; the dismiss below runs
            // whether or not the delete succeeded.
            if (ImageStore.get(context).deletePhoto(fileName)) {
                (listener ?: parentFragment as? OnPhotoDeletedListener ?: activity as? OnPhotoDeletedListener)
                    ?.onPhotoDeleted(fileName)
            }
            // Allowing state loss lets the click dismiss the dialog even after the host's state
            // has been saved.
            dismissAllowingStateLoss()
        })
        actions.addView(actionButton(R.id.sharpeyes_photo_preview_close, R.string.sharpeyes_photo_preview_close) {
            dismissAllowingStateLoss()
        })
        // A wrap-content row pinned to the bottom centre over the full-size image, so the buttons
        // float on the photo.
        root.addView(actions, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ))
        return root
    }

    private fun actionButton(viewId: Int, textRes: Int, onClick: () -> Unit): TextView {
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px on each side.
        val padding = (resources.displayMetrics.density * 16).toInt()
        return TextView(requireContext()).apply {
            id = viewId
            setText(textRes)
            setTextColor(Color.WHITE)
            textSize = 16f
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick() }
        }
    }

    companion object {
        private const val TAG = "PhotoPreviewWithActionsDialog"
        private const val ARG_FILE_NAME = "file_name"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, fileName: String, listener: OnPhotoDeletedListener?) {
            val dialog = PhotoPreviewWithActionsDialog().apply {
                arguments = Bundle().apply { putString(ARG_FILE_NAME, fileName) }
                this.listener = listener
            }
            // Shown under the fixed TAG in the given manager; the listener travels in the field
            // set above, not in the arguments.
            dialog.show(fragmentManager, TAG)
        }
    }
}
