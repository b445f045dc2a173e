/*
 * Shows the photo that the image store keeps for its current request and saves that photo to a
 * file, passing the file to the session's image-note handler when the request belongs to a
 * recording. refreshView notices a new kept request by reference identity and resets the path and
 * both save flags. savePhoto writes the file, or reuses one already written, and reports through
 * finishSave, either directly or later through SaveCallback. The saving and submitted flags
 * together block repeat saves. finishSave drops any result whose request is no longer both pending
 * and kept, so late callbacks after a request change or detach do nothing.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import unnamed.ErrorInfo
import unnamed.ImageStore
import unnamed.PhotoContext
import unnamed.SeLogger
import java.lang.ref.WeakReference

internal class SharpEyesPhotoResultController(
    context: Context,
    private var view: View?
) {

    interface View {
        fun showPhoto(bitmap: Bitmap?, showRetake: Boolean)
        fun setSaving(saving: Boolean)
        fun onPhotoSaved(keepFlashScene: Boolean)
        fun onPhotoSaveFailed()
    }

    private val imageStore = ImageStore.get(context.applicationContext)
    private var pendingRequest: PhotoContext? = null
    private var photoPath: String? = null
    private var saving = false
    private var submitted = false

    fun refreshView() {
        val currentView = view ?: return
        val request = imageStore.keptContext()
        // Identity comparison: only a different PhotoContext object counts as a change, and on
        // that first show showRetake is true.
        val requestChanged = request !== pendingRequest
        if (requestChanged) {
            pendingRequest = request
            photoPath = null
            saving = false
            submitted = false
        }
        val bitmap = currentBitmap()
        currentView.showPhoto(bitmap, requestChanged)
        // submitted is included so that a save claimed through tryStartSave keeps the view in its
        // saving state.
        currentView.setSaving(saving || submitted)
    }

    /**
     * Claims the single save slot without writing anything and returns false if a save is already
     * running or submitted.
     */
    fun tryStartSave(): Boolean {
        if (saving || submitted) {
            return false
        }
        submitted = true
        return true
    }

    fun detachView() {
        view = null
        clearRequest()
    }

    /**
     * After this, currentBitmap returns null until refreshView adopts a new kept request.
     */
    fun clearRequest() {
        pendingRequest?.let { imageStore.remove(it.requestId) }
        pendingRequest = null
    }

    fun savePhoto() {
        val currentView = view ?: return
        if (saving || submitted) {
            return
        }
        val request = pendingRequest
        val bitmap = currentBitmap()
        if (request == null || bitmap == null || bitmap.isRecycled) {
            currentView.onPhotoSaveFailed()
            return
        }

        saving = true
        submitted = true
        currentView.setSaving(true)
        try {
            val path = photoPath
            // A file from an earlier attempt is reused while the store can still find it;
            // otherwise the bitmap is written again, for example when retrying after a handler
            // failure.
            if (path == null || imageStore.findPhoto(path) == null) {
                photoPath = imageStore.writePhoto(bitmap)
            }
            val imageFile = photoPath?.let { imageStore.findPhoto(it) }
            // A missing file or an empty one, length 0, counts as a failed save.
            if (imageFile == null || imageFile.length() == 0L) {
                finishSave(request, ErrorInfo.create("photo_file_save_failed"))
                return
            }
            // When belongsToRecording() is false the file alone completes the save, with no handler step.
            if (!request.belongsToRecording()) {
                finishSave(request, null)
                return
            }
            // The callback holds only a weak reference, so a pending handler call does not keep
            // this controller alive; if it has been collected, the result is dropped.
            SharpEyesSessionManager.getInstance().imageNoteHandler
                .saveImageNote(
                    request,
                    imageFile.absolutePath,
                    SaveCallback(WeakReference(this), request)
                )
        } catch (e: Exception) {
            finishSave(request, ErrorInfo.create("photo_save_failed:${e.message}"))
        }
    }

    /**
     * On success submitted stays true, so later savePhoto calls return early; on failure both
     * flags are cleared so the user can retry.
     */
    private fun finishSave(request: PhotoContext, error: ErrorInfo?) {
        val currentView = view ?: return
        if (pendingRequest !== request || imageStore.keptContext() !== request) {
            return
        }
        saving = false
        if (error == null) {
            currentView.onPhotoSaved(request.belongsToRecording())
            return
        }
        submitted = false
        SeLogger.b("SE_PhotoResultController", "[save] requestId=${request.requestId}, failed: ${error.errorCode()}, ${error.errorMessage()}")
        currentView.setSaving(false)
        currentView.onPhotoSaveFailed()
    }

    /**
     * Yields a bitmap only while the pending request is still the store's kept context; otherwise
     * null.
     */
    private fun currentBitmap(): Bitmap? {
        val request = pendingRequest ?: return null
        return if (imageStore.keptContext() === request) imageStore.keptBitmap() else null
    }

    private class SaveCallback(
        private val ref: WeakReference<SharpEyesPhotoResultController>,
        private val request: PhotoContext
    ) : DDCallback<Unit> {

        override fun onSuccess(data: Unit?) {
            ref.get()?.finishSave(request, null)
        }

        override fun onFail(error: ErrorInfo?) {
            ref.get()?.finishSave(request, error ?: ErrorInfo.create("image_note_save_failed"))
        }
    }
}
