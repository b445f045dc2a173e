/*
 * Drives one photo capture at a time for the main panel. takePhoto checks the conference session,
 * the capture handler and the user, records a PhotoRequest as pending, enters photo mode, and then
 * shows the capture dialog either at once or after a three-second animation. The dialog's
 * callbacks lead to handlePhotoTaken, which saves the bitmap and shows the result card, or to
 * failPhoto, which exits photo mode. Each callback path checks that its request is still the
 * pending one, so stale timers or callbacks do nothing, and release clears the pending request.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.flash.record.FlashRecordManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.dialog.SharpEyesTakePhotoDialog
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainAnimationEffects
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPanelActions
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesTakePhotoResultFragment
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.CameraCaptureHandler
import java.util.UUID

class SharpEyesPhotoController(
    private val context: Context,
    private val animation: SharpEyesMainAnimationEffects,
    private val panel: SharpEyesMainPanelActions
) {
    
    private val appContext: Context = context.applicationContext
    /**
     * The handler runs on the main looper, so the delayed step runs on the UI thread and release
     * can cancel it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var photoDialog: SharpEyesTakePhotoDialog? = null
    private var pendingRequest: PhotoRequest? = null
    /**
     * Set once by release and never cleared; after that the controller ignores all requests.
     */
    private var released = false

    fun takePhoto() {
        if (released) {
            return
        }
        if (pendingRequest != null) {
            Logger3.log("SharpEyesMainPhoto", "[SE_PHOTO] ignore duplicated take photo request")
            return
        }
        val session = SharpEyesSessionManager.getInstance()
        val confSession = session.currentSession()?.getConfSession()
        val handler = session.findService(CameraCaptureHandler::class.java)
        val currentUserId = UserEngineInterface.getInstance()?.getCurrentUid() ?: 0L
        if (confSession == null || handler == null || currentUserId <= 0L) {
            Logger3.log("SharpEyesMainPhoto", "[SE_PHOTO] photo context is not ready")
            return
        }
        val recordHandler = FlashRecordManager.getInstance().getCurrentRecordTask()
        val requestId = UUID.randomUUID().toString()
        // Without a running record task, the task UUID is null and the recorded time is 0.
        val baseRequest = PhotoContext(requestId, currentUserId, recordHandler?.taskUuid, recordHandler?.recordedTime ?: 0L)
        val request = PhotoRequest(baseRequest, confSession, handler)
        // The request is marked pending before entering photo mode, so a failure in the try block
        // can still clean up through failPhoto.
        pendingRequest = request
        try {
            request.handler.enterPhotoMode()
            if (animation.isVideoReady()) {
                animation.setPhotoState(true)
                mainHandler.postDelayed({
                    onPhotoDelayElapsed(request)
                }, 3000L)
            } else {
                verifyAndShowDialog(request)
            }
        } catch (throwable: Exception) {
            failPhoto(request, "photo_prepare_failed:${throwable.message}")
            photoDialog?.dismiss()
        }
    }

    fun handlePhotoTaken(request: PhotoRequest, bitmap: Bitmap) {
        // Bitmaps for a stale or released request are recycled instead of saved.
        if (released || pendingRequest != request) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return
        }
        // Cleared before saving, so later callbacks for the same request are treated as stale.
        pendingRequest = null
        val store = ImageStore.get(appContext)
        val pageUuid = request.request.getRequestId()
        val saved = store.save(bitmap, request.request)
        if (!saved) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return
        }
        val currentCard = panel.currentCard()
        if (currentCard is SharpEyesTakePhotoResultFragment) {
            currentCard.reloadPhotos()
            currentCard.refreshView()
        } else {
            panel.showCard(SharpEyesTakePhotoResultFragment::class.java)
        }
        // If the result card is still not current after showCard, the saved photo is removed by
        // its request ID.
        if (panel.currentCard() !is SharpEyesTakePhotoResultFragment) {
            store.remove(pageUuid)
        }
    }

    fun release() {
        released = true
        val request = pendingRequest
        pendingRequest = null
        // Passing null removes every queued callback, including the three-second delay.
        mainHandler.removeCallbacksAndMessages(null)
        animation.setPhotoState(false)
        val dialog = photoDialog
        photoDialog = null
        if (dialog != null) {
            dialog.dismiss()
        } else if (request != null) {
            exitPhotoMode(request)
        }
    }

    private fun onPhotoDelayElapsed(request: PhotoRequest) {
        if (released || pendingRequest != request) {
            return
        }
        animation.setPhotoState(false)
        verifyAndShowDialog(request)
    }

    private fun verifyAndShowDialog(request: PhotoRequest) {
        if (released || pendingRequest != request) {
            return
        }
        val activeSession = SharpEyesSessionManager.getInstance().currentSession()
        // Compared by reference: if the current conference session differs from the one captured
        // when the request was made, the photo fails.
        if (activeSession?.getConfSession() !== request.session) {
            failPhoto(request, "photo_session_changed")
            return
        }
        try {
            showTakePhotoDialog(request)
            panel.dismissSetting()
        } catch (throwable: Exception) {
            failPhoto(request, "photo_dialog_failed:${throwable.message}")
            photoDialog?.dismiss()
        }
    }

    private fun showTakePhotoDialog(request: PhotoRequest) {
        Logger3.log("SharpEyesMainPhoto", "[SE_PHOTO] [showTakePhotoDialog] creating dialog")
        val dialog = SharpEyesTakePhotoDialog(context, 3, request.session, request.session.self, request.handler, object : SharpEyesTakePhotoDialog.OnTakePhotoListener {
            override fun onPhotoTaken(bitmap: Bitmap) {
                handlePhotoTaken(request, bitmap)
            }

            override fun onPhotoError(error: String) {
                failPhoto(request, error)
            }
        })
        photoDialog = dialog
        // Clears the field only if it still holds this dialog, so dismissing an old dialog cannot
        // drop a newer one.
        dialog.setOnDismissCallback {
            if (photoDialog === dialog) {
                photoDialog = null
            }
        }
        dialog.show()
    }

    private fun failPhoto(request: PhotoRequest, reason: String?) {
        // Acts only for the pending request, so repeated failures for one request clean up only
        // once.
        if (pendingRequest !== request) {
            return
        }
        pendingRequest = null
        animation.setPhotoState(false)
        exitPhotoMode(request)
        Logger3.log("SharpEyesMainPhoto", "[SE_PHOTO] photo failed, requestId=${request.request.getRequestId()}, reason=$reason")
    }


    private fun exitPhotoMode(request: PhotoRequest) {
        try {
            request.handler.exitPhotoMode()
        } catch (throwable: Throwable) {
            Logger3.log("SharpEyesMainPhoto", "[SE_PHOTO] exit photo mode failed: ${throwable.message}")
        }
    }

    /**
     * The class has no equals override, so the pendingRequest checks compare identity.
     */
    class PhotoRequest(
        val request: PhotoContext,
        val session: IConfSession,
        val handler: CameraCaptureHandler
    )

    companion object
}
