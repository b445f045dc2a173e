/*
 * Saves a photo as an image note by chaining an image upload, a note create and a note update,
 * with every step run on the main thread. Each save is tracked in a map keyed by the photo
 * context's request id. Its SaveRequest holds the current step, the caller's callback, the created
 * note id and the timeout task. Every asynchronous result is posted back to the main looper and
 * checked against the map entry and the expected step, so results that arrive after a save has
 * failed or timed out are dropped. failSave and finishSave remove the entry, cancel the timeout
 * and release the callback. A note that was already created is then deleted, with a limited number
 * of retries.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.os.Handler
import android.os.Looper
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteReqModel
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteRspModel
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteReqModel
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteRspModel
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteReqModel
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteRspModel
import com.alibaba.android.mozisdk.utils.DDCallback
import unnamed.AdminChecker
import unnamed.ErrorInfo
import unnamed.NoteImageGatherUtil
import unnamed.PhotoContext
import unnamed.SeLogger
import java.io.File

/**
 * 图片笔记保存处理器。
 * 保存链路：upload -> create -> update，失败时清理已创建的笔记。
 */
class SharpEyesImageNoteHandler {
    /**
     * Results are posted back here, so the requests map and each SaveRequest are only read or
     * changed on the main looper.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds one in-flight save per request id; the entry is removed when the save finishes or
     * fails.
     */
    private val requests: MutableMap<String, SaveRequest> = LinkedHashMap()

    /**
     * Can be called from any thread; the save starts, and the callback is invoked, on the main
     * thread.
     */
    fun saveImageNote(photoContext: PhotoContext, photoPath: String?, callback: DDCallback<Unit>) {
        mainHandler.post { startSave(photoContext, callback, photoPath) }
    }

    private fun startSave(photoContext: PhotoContext, callback: DDCallback<Unit>, photoPath: String?) {
        val requestId = photoContext.requestId
        // A second save with the same request id is rejected straight away, and the running save
        // is left untouched.
        if (requests.containsKey(requestId)) {
            callback.onFail(ErrorInfo.fromMessage("image_note_save_in_progress"))
            return
        }

        val request = SaveRequest(photoContext, callback)
        requests.put(requestId, request)

        // The timeout is armed before validation, so every later exit must go through finishSave
        // to cancel it.
        val timeoutTask = Runnable { onSaveTimeout(request) }
        mainHandler.postDelayed(timeoutTask, SAVE_TIMEOUT_MS)
        request.timeoutTask = timeoutTask

        try {
            // Fails if the context is invalid, if its userId is not positive, or if it differs
            // from the currently logged-in uid.
            if (!photoContext.isValid || !isAccountValid(request)) {
                failSave(request, ErrorInfo.fromMessage("image_note_context_invalid"))
                return
            }
            // Rejects a null or empty path, a path that is not a regular file, and a zero-length
            // file.
            if (photoPath.isNullOrEmpty() || !File(photoPath).isFile() || File(photoPath).length() == 0L) {
                failSave(request, ErrorInfo.fromMessage("image_note_photo_file_invalid"))
                return
            }
            logRequest(request, "upload start")
            NoteImageGatherUtil.uploadImage(photoPath, object : DDCallback<String> {
                public override fun onSuccess(data: String?) {
                    mainHandler.post(Runnable {
                        // Drops the result if this request is no longer the map entry for its id
                        // or has left UPLOADING, for example after a timeout.
                        if (!isCurrentRequest(request, Step.UPLOADING)) {
                            return@Runnable
                        }
                        if (data.isNullOrEmpty()) {
                            failSave(request, ErrorInfo.fromMessage("image_note_media_id_empty"))
                            return@Runnable
                        }
                        createNote(request, data)
                    })
                }

                public override fun onFail(errorInfo: ErrorInfo?) {
                    mainHandler.post(Runnable {
                        if (isCurrentRequest(request, Step.UPLOADING)) {
                            failSave(request, errorInfo)
                        }
                    })
                }
            })
        } catch (e: Exception) {
            // Covers a synchronous throw from uploadImage; the exception message is appended to
            // the error text.
            failSave(request, ErrorInfo.fromMessage("image_note_upload_failed:" + e.message))
        }
    }

    private fun createNote(request: SaveRequest, mediaId: String) {
        // The account is checked again because the user may have switched during the upload.
        if (!isAccountValid(request)) {
            failSave(request, ErrorInfo.fromMessage("image_note_account_changed"))
            return
        }
        request.step = Step.CREATING
        val createNoteReqModel = MoziCreateNoteReqModel()
        createNoteReqModel.taskUuid = request.context.taskUuid
        createNoteReqModel.type = IMAGE_NOTE_TYPE
        createNoteReqModel.relativeTimeMs = request.context.relativeTimeMs
        logRequest(request, "create start")
        try {
            AdminChecker.createNote(createNoteReqModel, object : DDCallback<MoziCreateNoteRspModel?> {
                public override fun onSuccess(sdkModel: MoziCreateNoteRspModel?) {
                    mainHandler.post(Runnable {
                        // A missing response, missing note or non-positive noteId all count as no
                        // id.
                        val noteId = if (sdkModel != null && sdkModel.note != null) sdkModel.note.noteId else null
                        if (!isCurrentRequest(request, Step.CREATING)) {
                            // 保存已失败但笔记仍被创建，需要清理
                            if (request.step == Step.FAILED && noteId != null && noteId > 0) {
                                scheduleCleanup(request, noteId)
                            }
                            return@Runnable
                        }
                        if (noteId == null || noteId <= 0) {
                            failSave(request, ErrorInfo.fromMessage("image_note_id_empty"))
                            return@Runnable
                        }
                        // The id is recorded before the update starts, so that a later failure or
                        // timeout deletes this note.
                        request.noteId = noteId
                        updateNote(request, mediaId, noteId)
                    })
                }

                public override fun onFail(errorInfo: ErrorInfo?) {
                    mainHandler.post(Runnable {
                        if (isCurrentRequest(request, Step.CREATING)) {
                            failSave(request, errorInfo)
                        }
                    })
                }
            })
        } catch (e: Exception) {
            failSave(request, ErrorInfo.fromMessage("image_note_create_failed:" + e.message))
        }
    }

    private fun updateNote(request: SaveRequest, mediaId: String, noteId: Long) {
        if (!isAccountValid(request)) {
            failSave(request, ErrorInfo.fromMessage("image_note_account_changed"))
            return
        }
        request.step = Step.UPDATING
        val updateNoteReqModel = MoziUpdateNoteReqModel()
        updateNoteReqModel.taskUuid = request.context.taskUuid
        updateNoteReqModel.noteId = noteId
        updateNoteReqModel.contentType = IMAGE_NOTE_TYPE
        // The note content is the media id returned by the upload.
        updateNoteReqModel.content = mediaId
        logRequest(request, "update start, noteId=$noteId")
        try {
            AdminChecker.updateNote(updateNoteReqModel, object : DDCallback<MoziUpdateNoteRspModel?> {
                public override fun onSuccess(sdkModel: MoziUpdateNoteRspModel?) {
                    mainHandler.post(Runnable {
                        if (!isCurrentRequest(request, Step.UPDATING)) {
                            return@Runnable
                        }
                        if (sdkModel == null) {
                            failSave(request, ErrorInfo.fromMessage("image_note_update_result_empty"))
                            return@Runnable
                        }
                        request.step = Step.SUCCEEDED
                        // The entry is removed before onSuccess runs, so the caller can start a
                        // new save with the same request id from inside the callback.
                        val doneCallback: DDCallback<Unit>? = finishSave(request)
                        if (doneCallback != null) {
                            doneCallback.onSuccess(Unit)
                        }
                    })
                }

                public override fun onFail(errorInfo: ErrorInfo?) {
                    mainHandler.post(Runnable {
                        if (isCurrentRequest(request, Step.UPDATING)) {
                            failSave(request, errorInfo)
                        }
                    })
                }
            })
        } catch (e: Exception) {
            failSave(request, ErrorInfo.fromMessage("image_note_update_failed:" + e.message))
        }
    }

    private fun failSave(request: SaveRequest, errorInfo: ErrorInfo?) {
        // This identity check makes failSave act only once per request: after the first call
        // removes the entry, a later timeout or failure returns here. A newer request stored under
        // the same id is also left alone.
        if (requests.get(request.context.requestId) !== request) {
            return
        }
        request.step = Step.FAILED
        logRequest(request, "save failed: " + errorInfo?.errorCode + ", " + errorInfo?.errorMsg)
        val callback = finishSave(request)
        val noteId = request.noteId
        // Cleanup starts only after finishSave, so a delete happens only after the save has been
        // settled.
        if (noteId != null) {
            scheduleCleanup(request, noteId)
        }
        if (callback != null) {
            // A null error is replaced with a generic save-failed error, so the caller never
            // receives null.
            callback.onFail(if (errorInfo != null) errorInfo else ErrorInfo.fromMessage("image_note_save_failed"))
        }
    }

    private fun isCurrentRequest(request: SaveRequest, expectedStep: Step): Boolean {
        // Both the map identity and the step must match, so a result from an earlier step cannot
        // advance the chain.
        return requests.get(request.context.requestId) === request && request.step == expectedStep
    }

    /**
     * Returns the callback and clears it, so the callback is handed out at most once per request.
     */
    private fun finishSave(request: SaveRequest): DDCallback<Unit>? {
        requests.remove(request.context.requestId)
        val timeoutTask = request.timeoutTask
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask)
        }
        request.timeoutTask = null
        logRequest(request, "save finished")
        val callback = request.callback
        request.callback = null
        return callback
    }

    private fun onSaveTimeout(request: SaveRequest) {
        failSave(request, ErrorInfo.fromMessage("image_note_save_timeout"))
    }

    private fun logRequest(request: SaveRequest, message: String) {
        SeLogger.log(TAG, "[save] requestId=" + request.context.requestId + ", taskUuid=" + request.context.taskUuid + ", step=" + request.step + ", " + message)
    }

    private fun scheduleCleanup(request: SaveRequest, noteId: Long) {
        // noteIds records every id already scheduled for deletion, so a repeat request for the
        // same id is ignored.
        if (!request.noteIds.add(noteId)) {
            return
        }
        deleteNote(request, noteId, 0)
    }

    private fun retryDelete(request: SaveRequest, noteId: Long, attempt: Int) {
        deleteNote(request, noteId, attempt + 1)
    }

    private fun deleteNote(request: SaveRequest, noteId: Long, attempt: Int) {
        // After an account change, the delete is skipped without retrying, and the note stays on
        // the server.
        if (!isAccountValid(request)) {
            logRequest(request, "cleanup skipped after account change, noteId=$noteId")
            return
        }
        val deleteNoteReqModel = MoziDeleteNoteReqModel()
        deleteNoteReqModel.taskUuid = request.context.taskUuid
        deleteNoteReqModel.noteId = noteId
        try {
            AdminChecker.deleteNote(deleteNoteReqModel, object : DDCallback<MoziDeleteNoteRspModel?> {
                // Success only logs, so it is not posted to the main looper.
                public override fun onSuccess(sdkModel: MoziDeleteNoteRspModel?) {
                    logRequest(request, "cleanup success, noteId=$noteId")
                }

                public override fun onFail(errorInfo: ErrorInfo?) {
                    mainHandler.post(Runnable { onCleanupFailed(request, noteId, attempt, if (errorInfo != null) errorInfo.errorMsg else null) })
                }
            })
        } catch (e: Exception) {
            // A synchronous throw is handled on the current thread, which is the main thread
            // because deleteNote is only reached from main-thread code.
            onCleanupFailed(request, noteId, attempt, e.message)
        }
    }

    private fun onCleanupFailed(request: SaveRequest, noteId: Long, attempt: Int, errorMsg: String?) {
        logRequest(request, "cleanup failed, noteId=" + noteId + ", attempt=" + attempt + ", reason=" + errorMsg)
        // With a limit of 2, attempts 0, 1 and 2 are made. Attempt 0 fails and schedules 1,
        // attempt 1 fails and schedules 2, and attempt 2 fails and stops. That is three deletes in
        // total, 3000 ms apart.
        if (attempt < CLEANUP_MAX_RETRY) {
            mainHandler.postDelayed(Runnable { retryDelete(request, noteId, attempt) }, CLEANUP_RETRY_DELAY_MS)
        }
    }

    private fun isAccountValid(request: SaveRequest): Boolean {
        val userId = request.context.userId
        // A userId that is zero or negative is treated as not logged in.
        if (userId <= 0) {
            return false
        }
        val ue: UserEngineInterface? = UserEngineInterface.getInstance()
        // A missing user engine counts as an invalid account.
        return ue != null && ue.getCurrentUid() == request.context.userId
    }

    /**
     * callback is nullable so that finishSave can clear it once the result has been delivered.
     */
    private class SaveRequest(val context: PhotoContext, var callback: DDCallback<Unit>?) {
        var step: Step = Step.UPLOADING
        val noteIds: MutableSet<Long> = LinkedHashSet()
        /**
         * Set only after create returns a positive id; failSave deletes this note when it is
         * non-null.
         */
        var noteId: Long? = null
        var timeoutTask: Runnable? = null
    }

    /**
     * SUCCEEDED and FAILED are final; no result handler acts once one of them is reached.
     */
    private enum class Step {
        UPLOADING,
        CREATING,
        UPDATING,
        SUCCEEDED,
        FAILED
    }

    companion object {
        private const val TAG = "SE_ImageNoteHandler"
        private const val IMAGE_NOTE_TYPE = 1
        /**
         * This single timeout covers the whole upload, create and update chain, not each step.
         */
        private const val SAVE_TIMEOUT_MS: Long = 60000
        private const val CLEANUP_MAX_RETRY = 2
        private const val CLEANUP_RETRY_DELAY_MS: Long = 3000
    }
}
