/*
 * Wraps a SharpEyesPhotoResultController, which is created with the view and dropped with it. The
 * controller gets a view callback that fills the image, sets Retake's visibility and sets the Save
 * button's state. Save hands saving to the controller, which reports success (toast and close) or
 * failure (toast, card stays). Retake clears the controller's request and closes. refreshView and
 * reloadPhotos both ask the controller to refresh.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.sharpeyes.R
import com.alibaba.android.sharpeyes.fragment.BaseFragment

/**
 * The card that shows the photo just taken: Save keeps it (and adds it to the running
 * recording's notes), Retake drops it and closes the card.
 */
class SharpEyesTakePhotoResultFragment : BaseFragment(), IToolFragment {

    private var controller: SharpEyesPhotoResultController? = null
    private var photoView: ImageView? = null
    private var saveButton: TextView? = null
    private var retakeButton: TextView? = null

    private val resultView = object : SharpEyesPhotoResultController.View {
        override fun showPhoto(bitmap: Bitmap?, showRetake: Boolean) {
            photoView?.setImageBitmap(bitmap)
            retakeButton?.visibility = if (showRetake) View.VISIBLE else View.GONE
        }

        override fun setSaving(saving: Boolean) {
            // While saving, Save is disabled and shows the saving text, so a second tap cannot
            // start another save.
            saveButton?.isEnabled = !saving
            saveButton?.setText(if (saving) R.string.sharpeyes_photo_result_saving else R.string.sharpeyes_photo_result_save)
        }

        override fun onPhotoSaved(keepFlashScene: Boolean) {
            context?.let { Toast.makeText(it, R.string.sharpeyes_photo_save_success, Toast.LENGTH_SHORT).show() }
            close()
        }

        override fun onPhotoSaveFailed() {
            context?.let { Toast.makeText(it, R.string.sharpeyes_photo_result_save_failed, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_take_photo_result

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.sharpeyes_photo_result_image)
        saveButton = view.findViewById(R.id.sharpeyes_photo_result_save)
        retakeButton = view.findViewById(R.id.sharpeyes_photo_result_retake)
        // Created after the views are found; the refreshView call at the end of this method then
        // asks it to refresh.
        controller = SharpEyesPhotoResultController(requireContext(), resultView)
        saveButton?.setOnClickListener { controller?.savePhoto() }
        retakeButton?.setOnClickListener {
            controller?.clearRequest()
            close()
        }
        refreshView()
    }

    /** Takes the store's newest photo as the one shown. */
    fun reloadPhotos() {
        controller?.refreshView()
    }

    fun refreshView() {
        controller?.refreshView()
    }

    override fun onDestroyView() {
        // The controller is detached before the view fields are cleared.
        controller?.detachView()
        controller = null
        photoView = null
        saveButton = null
        retakeButton = null
        super.onDestroyView()
    }

    private fun close() {
        // Removal goes through the parent's child fragment manager; with no parent fragment,
        // nothing is removed.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
