/*
 * Manages the upload and recognition of interview material images in the mock interview scene.
 * submitFiles checks a selection, records its entries per biz type and starts a single batch.
 * uploadNextFile then sends the files one at a time through ResumeUploadService. recognizeMedia
 * passes all resulting media ids to one recognition RPC and waits for a push, which
 * handleRecognitionPush turns into completeActiveBatch or failActiveBatch; a 30 s timeout is the
 * fallback. Only one batch is active at a time, and the generation counter plus the active batch
 * id decide whether a late callback or delayed task still applies. Completed batches can trigger
 * spoken prompts; a finished ready speech schedules an opening question 5 s later.
 */
package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.sync.model.AgentMessageModel
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSession
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.utils.ResumeRecognitionBizType
import com.alibaba.android.sharpeyes.utils.ResumeUploadFileType
import com.alibaba.doraemon.Doraemon

import java.io.File

import unnamed.BaseHandler
import unnamed.ClientInfoHandler
import unnamed.FlashAsrController
import unnamed.R
import unnamed.Logger
import unnamed.MaterialItemState
import unnamed.MaterialSelection
import unnamed.MaterialUploadState
import unnamed.ResumeUploadGate
import unnamed.ResumeUploadService
import unnamed.SpeechActionResolver
import unnamed.TaskScheduler2
import unnamed.UploadProgress
import unnamed.ErrorInfo

/**
 * State changes both from public calls and from tasks posted to TaskScheduler2, and listeners are
 * notified after each change the material UI can show.
 */
class ResumeTemplateRecognitionHandler : BaseHandler() {

    /**
     * There is no failed value because entries of a failed batch are removed from
     * entriesByBizType. buildMaterialState shows both UPLOADING and WAITING_PUSH as PROCESSING.
     */
    enum class ProcessingState {
        UPLOADING,
        WAITING_PUSH,
        COMPLETED,
    }

    /**
     * There are no terminal values because a completed or failed batch is dropped by clearing
     * activeBatch.
     */
    enum class BatchState {
        UPLOADING,
        WAITING_PUSH,
    }

    /**
     * The id comes from entryIdCounter, and failActiveBatch uses it to find the batch's entries in
     * entriesByBizType.
     */
    data class UploadEntry(
        val id: Long,
        val bizType: ResumeRecognitionBizType,
        val selection: MaterialSelection,
        var state: ProcessingState = ProcessingState.UPLOADING,
    )

    /**
     * entries are the same objects stored in entriesByBizType, so state set through the batch
     * shows in buildMaterialState. nextUploadIndex points at the single upload in flight, and
     * callbacks for any other index are ignored. originRoomId must match the room of the
     * recognition push.
     */
    data class UploadBatch(
        val id: Long,
        val bizType: ResumeRecognitionBizType,
        val entries: List<UploadEntry>,
        val progress: UploadProgress = UploadProgress(entries.size),
        var nextUploadIndex: Int = 0,
        var state: BatchState = BatchState.UPLOADING,
        var originRoomId: String? = null,
    )

    // Bumped on every reset so that stale callbacks and delayed tasks are ignored.
    private var generation = 0
    /**
     * Set from a push's non-empty taskId, kept across session rebuilds, cleared only by
     * resetInternal, and passed to ClientInfoHandler when a batch completes.
     */
    private var resumeTaskId: String? = null
    /**
     * Neither counter is reset by resetInternal, so entry and batch ids stay unique for the
     * handler's lifetime.
     */
    private var entryIdCounter = 0L
    private var batchIdCounter = 0L
    /**
     * A non-null value means a batch is uploading or waiting for its push; submitFiles rejects new
     * files while it is set.
     */
    private var activeBatch: UploadBatch? = null
    /**
     * Entries build up across batches of the same type. Completed entries stay, and failed ones
     * are removed. The totals feed remainingQuota and hasCompleted.
     */
    private val entriesByBizType = linkedMapOf<ResumeRecognitionBizType, MutableList<UploadEntry>>()
    /**
     * A linked set ignores duplicate registrations and notifies listeners in the order they were
     * added.
     */
    private val listeners = linkedSetOf<InterviewMaterialUploadListener>()
    private val speechActionResolver = SpeechActionResolver()
    private val readySpeechState = InterviewReadySpeechCompletionState()
    /**
     * Both delayed tasks are kept so they can be removed from TaskScheduler2 before they run.
     */
    private var openingQuestionTask: Runnable? = null
    private var recognitionPushTimeoutTask: Runnable? = null

    /**
     * Returns false during a session rebuild. Otherwise it defers to ResumeUploadGate, passing
     * Scene.NONE or FlashAsrState.Default for a missing service, and true as the last argument
     * only when the current flash ASR task has a non-empty uuid.
     */
    fun canUpload(): Boolean {
        val sessionManager = SharpEyesSessionManager.getInstance()
        if (sessionManager.isRebuilding()) {
            return false
        }
        val sceneStateManager = sessionManager.findService(SceneStateManager::class.java)
        val flashAsrController = sessionManager.findService(FlashAsrController::class.java)
        return ResumeUploadGate.isUploadAllowed(
            sceneStateManager?.currentScene ?: Scene.NONE,
            sceneStateManager?.loadingScene ?: Scene.NONE,
            sceneStateManager?.endingScene ?: Scene.NONE,
            flashAsrController?.asrState ?: FlashAsrState.Default,
            flashAsrController?.currentTask()?.getTaskUuid().orEmpty().isNotEmpty(),
        )
    }

    /**
     * A biz type with no entries yields an empty item list. Only COMPLETED maps to SUCCEEDED.
     */
    fun buildMaterialState(bizType: ResumeRecognitionBizType): MaterialUploadState {
        val entries = entriesByBizType[bizType].orEmpty()
        return MaterialUploadState(
            bizType,
            entries.map { entry ->
                MaterialItemState(
                    entry.selection.filePath(),
                    entry.selection.fileName(),
                    entry.selection.fileType(),
                    when (entry.state) {
                        ProcessingState.COMPLETED -> InterviewMaterialUploadState.SUCCEEDED
                        else -> InterviewMaterialUploadState.PROCESSING
                    },
                )
            },
        )
    }

    /**
     * The new listener is called right away so it can draw the current state without waiting for
     * the next change.
     */
    fun addMaterialUploadListener(listener: InterviewMaterialUploadListener) {
        listeners += listener
        listener.onInterviewMaterialUploadStateChanged()
    }

    fun removeMaterialUploadListener(listener: InterviewMaterialUploadListener) {
        listeners -= listener
    }

    /**
     * The whole selection is accepted or rejected, and nothing is recorded before every check
     * passes. For example, with remaining = 2 and three selections, the call returns false and
     * adds no entries.
     */
    fun submitFiles(bizType: ResumeRecognitionBizType, selections: List<MaterialSelection>): Boolean {
        val uploadEnabled = canUpload()
        if (!uploadEnabled || selections.isEmpty() || hasActiveBatch()) {
            Logger.info(TAG, "[submitFiles] reject bizType=${bizType.value}, size=${selections.size}, uploadEnabled=$uploadEnabled, processing=${hasActiveBatch()}")
            return false
        }
        val remaining = remainingQuota(bizType)
        if (remaining <= 0 || selections.size > remaining) {
            Logger.info(TAG, "[submitFiles] over limit bizType=${bizType.value}, size=${selections.size}, remaining=$remaining")
            return false
        }
        // Every selection must be an IMAGE. A single document or other type rejects the whole
        // call.
        val containsUnsupportedFileType = selections.any { it.fileType() != ResumeUploadFileType.IMAGE }
        if (containsUnsupportedFileType) {
            Logger.info(TAG, "[submitFiles] unsupported non-image material, reject bizType=${bizType.value}")
            return false
        }
        // The limit is 10,485,760 bytes (10 × 1024 × 1024). The comparison is strict, so a file of
        // exactly that size is accepted.
        val containsOversizedFile = selections.any { File(it.filePath()).length() > FILE_MAX_SIZE_BYTES }
        if (containsOversizedFile) {
            Logger.info(TAG, "[submitFiles] file too large, reject bizType=${bizType.value}")
            return false
        }
        val entries = selections.map {
            UploadEntry(
                id = ++entryIdCounter,
                bizType = bizType,
                selection = it,
            )
        }
        // Entries are stored before the first upload, so they count against the quota at once and
        // appear as PROCESSING.
        entriesByBizType.getOrPut(bizType) { mutableListOf() }.addAll(entries)
        val batch = UploadBatch(
            id = ++batchIdCounter,
            bizType = bizType,
            entries = entries,
        )
        // The room id may be null here. recognizeMedia refreshes it before the push is awaited.
        batch.originRoomId = host()?.confSession()?.getConfId()
        activeBatch = batch
        Logger.info(TAG, "[submitFiles] accepted batch=${batch.id}, bizType=${bizType.value}, size=${selections.size}")
        notifyListeners()
        // The current generation is captured, so a reset during the uploads makes every later
        // callback for this batch a no-op.
        uploadNextFile(batch, generation)
        return true
    }

    fun onSessionRebuildCompleted() {
        Logger.info(TAG, "[onSessionRebuildCompleted] refresh material UI")
        notifyListeners()
    }

    /**
     * Runs as a posted task. It drops any pending wait for the ready speech and cancels a
     * scheduled opening question.
     */
    fun markHandlerOwnerSpeech() {
        TaskScheduler2.instance().post {
            readySpeechState.reset()
            cancelOpeningQuestion("owner_speech_started")
        }
    }

    /**
     * The playback state is handled in a posted task rather than inside the caller.
     */
    fun onSpeechFinished(state: String) {
        TaskScheduler2.instance().post { onAgentPlaybackStateChanged(state) }
    }

    /**
     * A rebuild keeps materials, the active batch and the task id so the UI survives.
     */
    override fun onSessionRebuild() {
        Logger.info(TAG, "[onSessionRebuild] preserve materials, resumeTaskId=$resumeTaskId, processing=${activeBatch != null}")
        notifyListeners()
    }

    /**
     * Binding a session keeps all materials and batch state and only re-notifies listeners.
     */
    override fun onSessionBound(sharpEyesSession: SharpEyesSession?) {
        setSession(sharpEyesSession)
        Logger.info(
            TAG,
            "[onSessionRebuild] preserve materials, resumeTaskId=$resumeTaskId, resumeCount=${entriesByBizType[ResumeRecognitionBizType.RESUME]?.size ?: 0}, positionCount=${entriesByBizType[ResumeRecognitionBizType.POSITION]?.size ?: 0}, processing=${activeBatch != null}",
        )
        notifyListeners()
    }

    /**
     * During a rebuild, materials, the active batch and listeners are kept. Otherwise
     * resetInternal runs first, so listeners receive the empty state before they are cleared.
     */
    override fun onSessionDestroy() {
        if (SharpEyesSessionManager.getInstance().isRebuilding()) {
            Logger.info(
                TAG,
                "[onSessionDestroy] preserve materials for session rebuild, resumeTaskId=$resumeTaskId, processing=${activeBatch != null}",
            )
            notifyListeners()
            super.onSessionDestroy()
            return
        }
        resetInternal("session_destroy")
        listeners.clear()
        super.onSessionDestroy()
    }

    /**
     * Same order as a non-rebuild destroy: reset and notify, then drop listeners.
     */
    override fun onDestroy() {
        resetInternal("handler_destroy")
        listeners.clear()
        super.onDestroy()
    }


    /**
     * Unlike destroy, this keeps the registered listeners.
     */
    fun onSceneExit() {
        resetInternal("scene_exit")
    }

    /**
     * The checks run in order: scene, a batch in WAITING_PUSH, a matching non-blank room, then biz
     * type. A push with no bizType skips the unknown-type check and is compared with the batch
     * only if fromValue returns a type for it.
     */
    fun handleRecognitionPush(model: AgentMessageModel, roomId: String?) {
        if (!isMockInterviewScene()) {
            Logger.info(TAG, "[handleRecognitionPush] not in mock interview scene, ignore action=${model.action} taskId=${model.taskId}")
            return
        }
        val batch = activeBatch
        if (batch == null || batch.state != BatchState.WAITING_PUSH) {
            Logger.info(TAG, "[handleRecognitionPush] no waiting batch, ignore action=${model.action} bizType=${model.bizType}")
            return
        }
        if (roomId.isNullOrBlank() || roomId != batch.originRoomId) {
            Logger.info(TAG, "[handleRecognitionPush] room mismatch, incoming=$roomId, origin=${batch.originRoomId}")
            return
        }
        val pushBizType = ResumeRecognitionBizType.fromValue(model.bizType)
        if (!model.bizType.isNullOrEmpty() && pushBizType == null) {
            Logger.info(TAG, "[handleRecognitionPush] unknown bizType=${model.bizType}, ignore")
            return
        }
        if (pushBizType != null && pushBizType != batch.bizType) {
            Logger.info(TAG, "[handleRecognitionPush] bizType mismatch, active=${batch.bizType.value}, push=${model.bizType}")
            return
        }
        // The task id is saved before the action is checked, so even a push with an unknown action
        // updates it.
        if (!model.taskId.isNullOrEmpty()) {
            resumeTaskId = model.taskId
            Logger.info(TAG, "[handleRecognitionPush] save resumeTaskId=$resumeTaskId")
        }
        // Only "completed" and "failed" settle the batch. Any other action leaves it waiting, with
        // the timeout still pending.
        when (model.action) {
            "completed" -> completeActiveBatch(batch)
            "failed" -> failActiveBatch(batch, model.extraInfo ?: "识别失败")
            else -> Logger.info(TAG, "[handleRecognitionPush] unknown action=${model.action}, taskId=${model.taskId}")
        }
    }

    private fun notifyListeners() {
        // Iterating over a copy lets a listener remove itself during the callback without a
        // concurrent modification error.
        listeners.toList().forEach { it.onInterviewMaterialUploadStateChanged() }
    }

    /**
     * Cancels both delayed tasks and bumps generation, so in-flight upload and RPC callbacks fail
     * isCurrentBatch. It then clears all state and notifies listeners last, so they see the empty
     * state. The id counters are left as they are.
     */
    private fun resetInternal(reason: String) {
        Logger.info(TAG, "[resetInternal] reason=$reason resumeTaskId=$resumeTaskId")
        cancelOpeningQuestion(reason)
        cancelRecognitionPushTimeout(reason)
        speechActionResolver.reset()
        readySpeechState.reset()
        generation += 1
        resumeTaskId = null
        activeBatch = null
        entriesByBizType.clear()
        notifyListeners()
    }

    /**
     * Computed from all recorded entries of the type, including those still uploading or waiting.
     */
    fun remainingQuota(bizType: ResumeRecognitionBizType): Int = buildMaterialState(bizType).remainingCount()

    fun hasActiveBatch(): Boolean = activeBatch != null

    private fun isMockInterviewScene(): Boolean {
        val sceneStateManager = SharpEyesSessionManager.getInstance()
            .findService(SceneStateManager::class.java)
        return sceneStateManager?.currentScene == Scene.MOCK_INTERVIEW
    }

    /**
     * Idle means the mock interview is the current scene and no ending scene is set. Speech is
     * played only in this state.
     */
    private fun isMockInterviewIdle(): Boolean {
        val sceneStateManager = SharpEyesSessionManager.getInstance()
            .findService(SceneStateManager::class.java)
        return sceneStateManager?.currentScene == Scene.MOCK_INTERVIEW &&
            sceneStateManager.endingScene == Scene.NONE
    }

    /**
     * Keeps at most one pending opening question. The captured generation makes the task skip if a
     * reset happens during the 5 s delay.
     */
    private fun scheduleOpeningQuestion() {
        cancelOpeningQuestion("reschedule")
        val currentGeneration = generation
        openingQuestionTask = Runnable {
            openingQuestionTask = null
            if (currentGeneration != generation || !isMockInterviewIdle()) {
                Logger.info(TAG, "[openingQuestion] stale or scene unavailable, skip")
                return@Runnable
            }
            playInterviewSpeech(
                textResId = R.string.sharpeyes_scene_speech_interview_opening_question,
                reason = "opening_question",
            )
        }.also { TaskScheduler2.instance().postDelayed(it, OPENING_QUESTION_DELAY_MS) }
        Logger.info(TAG, "[scheduleOpeningQuestion] delay=${OPENING_QUESTION_DELAY_MS}ms")
    }

    /**
     * Does nothing when no task is pending.
     */
    private fun cancelOpeningQuestion(reason: String) {
        val task = openingQuestionTask ?: return
        TaskScheduler2.instance().remove(task)
        openingQuestionTask = null
        Logger.info(TAG, "[cancelOpeningQuestion] reason=$reason")
    }

    /**
     * readySpeechState decides whether this playback state ends a ready speech. Only then is the
     * opening question scheduled.
     */
    private fun onAgentPlaybackStateChanged(state: String) {
        if (readySpeechState.onSpeechState(state)) {
            Logger.info(TAG, "[onAgentPlaybackStateChanged] ready speech completed")
            scheduleOpeningQuestion()
        }
    }

    /**
     * The wait is marked before playback so its completion can be matched. It is cleared again
     * when playback is skipped, so a later speech end does not schedule the opening question.
     */
    private fun playReadySpeech(textResId: Int, reason: String) {
        readySpeechState.markWaitingForPlayback()
        if (!playInterviewSpeech(textResId = textResId, reason = reason)) {
            readySpeechState.reset()
        }
    }

    /**
     * Returns false without an RPC when the scene is not idle. True means playContent was called,
     * not that anything was heard.
     */
    private fun playInterviewSpeech(textResId: Int, reason: String): Boolean {
        if (!isMockInterviewIdle()) {
            Logger.info(TAG, "[playInterviewSpeech] scene unavailable, skip reason=$reason")
            return false
        }
        val text = Doraemon.getContext().getString(textResId)
        Logger.info(TAG, "[playInterviewSpeech] reason=$reason textRes=$textResId")
        SharpEyesRpc.playContent(
            UserEngineInterface.getInstance().getCurrentUid(),
            "common",
            "",
            0,
            text,
            null,
            false,
        )
        return true
    }

    /**
     * Called after the batch's entries are marked COMPLETED, so the type just finished already
     * counts as completed in the flags given to the resolver.
     */
    private fun handleMaterialCompletedSpeech(bizType: ResumeRecognitionBizType) {
        val action = speechActionResolver.resolve(
            bizType,
            hasCompleted(ResumeRecognitionBizType.RESUME),
            hasCompleted(ResumeRecognitionBizType.POSITION),
        )
        Logger.info(TAG, "[handleMaterialCompletedSpeech] completedType=$bizType action=$action")
        when (action) {
            InterviewMaterialSpeechAction.FIRST_RESUME -> playInterviewSpeech(
                textResId = R.string.sharpeyes_scene_speech_interview_first_resume,
                reason = "first_resume",
            )

            InterviewMaterialSpeechAction.FIRST_POSITION -> playInterviewSpeech(
                textResId = R.string.sharpeyes_scene_speech_interview_first_position,
                reason = "first_position",
            )

            InterviewMaterialSpeechAction.READY_RESUME -> playReadySpeech(
                textResId = R.string.sharpeyes_scene_speech_interview_ready_resume,
                reason = "ready_resume",
            )

            InterviewMaterialSpeechAction.READY_POSITION -> playReadySpeech(
                textResId = R.string.sharpeyes_scene_speech_interview_ready_position,
                reason = "ready_position",
            )

            else -> Unit
        }
    }

    private fun hasCompleted(bizType: ResumeRecognitionBizType): Boolean {
        return entriesByBizType[bizType].orEmpty().any { it.state == ProcessingState.COMPLETED }
    }

    /**
     * Uploads run one after another. For a batch of 3, indexes 0, 1 and 2 each upload and advance
     * on success. At index 3, progress must be complete before recognition starts; otherwise the
     * batch fails.
     */
    private fun uploadNextFile(batch: UploadBatch, requestGeneration: Int) {
        if (!isCurrentBatch(batch, requestGeneration)) {
            return
        }
        if (batch.nextUploadIndex >= batch.entries.size) {
            if (batch.progress.isComplete()) {
                recognizeMedia(batch, requestGeneration)
            } else {
                failActiveBatch(batch, "文件上传结果不完整")
            }
            return
        }
        val entryIndex = batch.nextUploadIndex
        val entry = batch.entries[entryIndex]
        entry.state = ProcessingState.UPLOADING
        Logger.info(
            TAG,
            "[uploadNextFile] batch=${batch.id}, index=$entryIndex/${batch.entries.size}, entry=${entry.id}, bizType=${entry.bizType.value}, file=${entry.selection.fileName()}",
        )
        ResumeUploadService.upload(
            entry.selection.filePath(),
            entry.selection.fileType(),
            object : DDCallback<String> {
                // Both callbacks do their work in a posted task and carry entryIndex, so a late or
                // repeated result for an earlier file is ignored.
                override fun onSuccess(mediaId: String?) {
                    TaskScheduler2.instance().post {
                        handleUploadSuccess(batch, requestGeneration, entryIndex, mediaId)
                    }
                }

                override fun onFail(errorInfo: ErrorInfo?) {
                    TaskScheduler2.instance().post {
                        handleUploadFailure(batch, requestGeneration, entryIndex, errorInfo)
                    }
                }
            },
        )
    }

    private fun handleUploadSuccess(
        batch: UploadBatch,
        requestGeneration: Int,
        entryIndex: Int,
        mediaId: String?,
    ) {
        if (!isCurrentBatch(batch, requestGeneration) || batch.nextUploadIndex != entryIndex) {
            return
        }
        // A missing media id fails the whole batch rather than skipping the file.
        if (mediaId.isNullOrEmpty()) {
            failActiveBatch(batch, "上传结果为空")
            return
        }
        batch.progress.addMediaId(mediaId)
        batch.nextUploadIndex = batch.nextUploadIndex + 1
        uploadNextFile(batch, requestGeneration)
    }

    private fun handleUploadFailure(
        batch: UploadBatch,
        requestGeneration: Int,
        entryIndex: Int,
        errorInfo: ErrorInfo?,
    ) {
        if (!isCurrentBatch(batch, requestGeneration) || batch.nextUploadIndex != entryIndex) {
            return
        }
        failActiveBatch(batch, errorInfo?.message() ?: "文件上传失败")
    }

    /**
     * Requires one media id per entry and a non-empty flash ASR task uuid. The room id is
     * refreshed, keeping the earlier one if none is available now. WAITING_PUSH is set before the
     * RPC, so a push that arrives before the RPC callback is already accepted.
     */
    private fun recognizeMedia(batch: UploadBatch, requestGeneration: Int) {
        val mediaIds = batch.progress.mediaIds()
        if (mediaIds.size != batch.entries.size) {
            failActiveBatch(batch, "文件上传结果不完整")
            return
        }
        val currentTaskId = SharpEyesSessionManager.getInstance()
            .findService(FlashAsrController::class.java)
            ?.currentTask()
            ?.getTaskUuid()
            ?.takeIf { it.isNotEmpty() }
        if (currentTaskId == null) {
            failActiveBatch(batch, "听记任务 ID 为空")
            return
        }
        batch.originRoomId = host()?.confSession()?.getConfId() ?: batch.originRoomId
        batch.state = BatchState.WAITING_PUSH
        batch.entries.forEach { it.state = ProcessingState.WAITING_PUSH }
        notifyListeners()
        Logger.info(
            TAG,
            "[recognizeMedia] waiting push before batch RPC, batch=${batch.id}, mediaCount=${mediaIds.size}, currentTaskId=$currentTaskId",
        )
        SharpEyesRpc.recognizeResumeTemplate(
            mediaIds,
            batch.bizType,
            currentTaskId,
            object : DDCallback<Void> {
                // The push timeout starts only after the RPC succeeds.
                override fun onSuccess(data: Void?) {
                    TaskScheduler2.instance().post {
                        if (isCurrentBatch(batch, requestGeneration)) {
                            Logger.info(
                                TAG,
                                "[recognizeMedia] RPC success, wait push up to ${UPLOAD_PUSH_TIMEOUT_MS}ms, batch=${batch.id}, mediaCount=${mediaIds.size}, bizType=${batch.bizType.value}",
                            )
                            scheduleRecognitionPushTimeout(batch, requestGeneration)
                        }
                    }
                }

                override fun onFail(errorInfo: ErrorInfo?) {
                    TaskScheduler2.instance().post {
                        if (isCurrentBatch(batch, requestGeneration)) {
                            failActiveBatch(batch, errorInfo?.message() ?: "材料识别请求失败")
                        }
                    }
                }
            },
        )
    }

    /**
     * Replaces any earlier timeout. When it fires, it fails the batch only if that batch is still
     * current and still waiting.
     */
    private fun scheduleRecognitionPushTimeout(batch: UploadBatch, requestGeneration: Int) {
        cancelRecognitionPushTimeout("reschedule")
        recognitionPushTimeoutTask = Runnable {
            recognitionPushTimeoutTask = null
            if (!isCurrentBatch(batch, requestGeneration) || batch.state != BatchState.WAITING_PUSH) {
                return@Runnable
            }
            failActiveBatch(batch, "识别结果等待超时")
        }.also { TaskScheduler2.instance().postDelayed(it, UPLOAD_PUSH_TIMEOUT_MS) }
    }

    private fun cancelRecognitionPushTimeout(reason: String) {
        val task = recognitionPushTimeoutTask ?: return
        TaskScheduler2.instance().remove(task)
        recognitionPushTimeoutTask = null
        Logger.info(TAG, "[cancelRecognitionPushTimeout] reason=$reason")
    }

    /**
     * The id check makes a second completion of the same batch a no-op. Entries stay in the map as
     * COMPLETED, and the speech runs before activeBatch is cleared.
     */
    private fun completeActiveBatch(batch: UploadBatch) {
        if (activeBatch?.id != batch.id) {
            return
        }
        cancelRecognitionPushTimeout("completed")
        batch.entries.forEach { it.state = ProcessingState.COMPLETED }
        handleMaterialCompletedSpeech(batch.bizType)
        activeBatch = null
        Logger.info(
            TAG,
            "[completeActiveBatch] batch=${batch.id}, size=${batch.entries.size}, bizType=${batch.bizType.value}",
        )
        val taskId = resumeTaskId?.takeIf { it.isNotEmpty() }
        if (taskId != null) {
            SharpEyesSessionManager.getInstance()
                .findService(ClientInfoHandler::class.java)
                ?.updateResumeTaskIdFromRecognition(taskId)
        }
        notifyListeners()
    }

    /**
     * Removes only this batch's entries, so they stop counting against the quota. Completed
     * entries from earlier batches of the type are kept. The reason is only logged.
     */
    private fun failActiveBatch(batch: UploadBatch, reason: String) {
        if (activeBatch?.id != batch.id) {
            return
        }
        cancelRecognitionPushTimeout("failed")
        activeBatch = null
        val failedEntryIds = batch.entries.mapTo(mutableSetOf()) { it.id }
        entriesByBizType[batch.bizType]?.removeAll { it.id in failedEntryIds }
        Logger.info(
            TAG,
            "[failActiveBatch] batch=${batch.id}, size=${batch.entries.size}, bizType=${batch.bizType.value}, reason=$reason",
        )
        notifyListeners()
    }

    /**
     * All three must hold. A callback that arrives outside the mock interview scene is dropped and
     * leaves the batch as it is.
     */
    private fun isCurrentBatch(batch: UploadBatch, requestGeneration: Int): Boolean {
        return requestGeneration == generation &&
            activeBatch?.id == batch.id &&
            isMockInterviewScene()
    }

    /**
     * The push timeout is 30,000 ms, the opening question delay is 5,000 ms, and the file limit is
     * 10 MiB.
     */
    companion object {
        private const val TAG = "ResumeTemplateRecognitionHandler"
        private const val UPLOAD_PUSH_TIMEOUT_MS = 30_000L
        private const val OPENING_QUESTION_DELAY_MS = 5_000L
        private const val FILE_MAX_SIZE_BYTES = 10_485_760L
    }
}
