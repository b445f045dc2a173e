/*
 * Shows two upload rows, one for resume material and one for position material, lets the user pick
 * images from an album for either one, checks the picks and hands them to the recognition handler.
 * A click passes the gating checks, then launchAlbum records the pending selection and registers a
 * local broadcast receiver before it navigates. The receiver's result, cancel or failure broadcast
 * leads either to resolveAndSubmitFiles and submitFiles or to resetSelection. The fields bizType,
 * maxSelectCount, requestId and albumPending hold that one in-flight selection, and resetSelection
 * clears all four. Both rows are redrawn from the handler's state whenever the upload state or the
 * scene changes.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchNavigator
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchRequest
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.InterviewMaterialUploadListener
import com.alibaba.android.sharpeyes.session.handler.InterviewMaterialUploadState
import com.alibaba.android.sharpeyes.session.handler.ResumeTemplateRecognitionHandler
import com.alibaba.android.sharpeyes.utils.ResumeRecognitionBizType
import com.alibaba.android.sharpeyes.utils.ResumeUploadFileType
import com.alibaba.android.sharpeyes.utils.SharpEyesToastUtil
import com.alibaba.android.sharpeyes.view.InterviewMaterialThumbnailView
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.laiwang.photokit.picker.PhotoPickResult

import java.io.File

import unnamed.AppContextHolder
import unnamed.R
import unnamed.MaterialItemState
import unnamed.MaterialUploadState
import unnamed.Router
import unnamed.MaterialSelection
import unnamed.TaskScheduler2
import unnamed.UriPathResolver

/**
 * Acts as the handler's upload listener, so changes in upload state on the handler side trigger a
 * redraw of both rows.
 */
class SharpEyesMockInterviewContentFragment : BaseFragment(), InterviewMaterialUploadListener {

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; submitFiles rejects a file only when it is strictly
         * larger, so a file of exactly this size passes.
         */
        private const val MAX_FILE_SIZE_BYTES = 10L * 1024L * 1024L
    }

    override fun getLayoutId() = R.layout.sharpeyes_fragment_scene_mock_interview

    /**
     * These hold view references, so they are nulled in onDestroyView; renderRow then does nothing
     * for a null row.
     */
    private var resumeRow: MaterialRow? = null
    private var positionRow: MaterialRow? = null
    private var receiver: BroadcastReceiver? = null
    private var bizType: ResumeRecognitionBizType? = null
    /**
     * This is the quota captured when the album opened; it bounds the picked results even if the
     * handler's quota changes meanwhile.
     */
    private var maxSelectCount = 0
    /**
     * This is set only on the PortraitLaunchNavigator path and is used to match a launch-failure
     * broadcast to this fragment's request.
     */
    private var requestId: String? = null
    /**
     * While this is true, clicks are ignored and both rows render disabled, so only one album pick
     * can be in flight.
     */
    private var albumPending = false

    /**
     * The same instance is registered on all three scene observables, so onDestroyView can remove
     * it from each one with unregist.
     */
    private val sceneObserver = IObserver<Scene> { onSceneChanged(it) }

    override fun onInterviewMaterialUploadStateChanged() {
        // Posting moves the redraw onto the view's queue; when there is no view the change is
        // dropped, and the refreshRows call in onViewCreated catches up later.
        this.view?.post { refreshRows() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumeRow = bindRow(
            view.findViewById(R.id.scene_interview_upload_resume),
            R.string.sharpeyes_scene_interview_upload_resume,
            ResumeRecognitionBizType.RESUME,
            SceneDetailAction.UPLOAD_RESUME,
            R.drawable.sharpeyes_resume,
            R.drawable.sharpeyes_resume_report
        )
        positionRow = bindRow(
            view.findViewById(R.id.scene_interview_upload_position),
            R.string.sharpeyes_scene_interview_upload_position,
            ResumeRecognitionBizType.POSITION,
            SceneDetailAction.UPLOAD_POSITION,
            R.drawable.sharpeyes_job_description,
            R.drawable.sharpeyes_job_description_report
        )
        // Listeners are registered only after both rows are bound, so any callback that arrives
        // finds non-null rows to render.
        getRecognitionHandler()?.addMaterialUploadListener(this)
        val sceneStateManager = getSceneStateManager()
        sceneStateManager?.sceneChangedObservable()?.regist(sceneObserver)
        sceneStateManager?.sceneStartedObservable()?.regist(sceneObserver)
        sceneStateManager?.sceneStoppedObservable()?.regist(sceneObserver)
        // This initial render reflects uploads or scene state that existed before this view was
        // created.
        refreshRows()
    }

    override fun onDestroyView() {
        getRecognitionHandler()?.removeMaterialUploadListener(this)
        val sceneStateManager = getSceneStateManager()
        sceneStateManager?.sceneChangedObservable()?.unregist(sceneObserver)
        sceneStateManager?.sceneStartedObservable()?.unregist(sceneObserver)
        sceneStateManager?.sceneStoppedObservable()?.unregist(sceneObserver)
        // Removes the receiver so a late album result is not handled after the view is gone; the
        // pending fields are cleared by hand below.
        unregisterAlbumReceiver()
        resumeRow = null
        positionRow = null
        bizType = null
        albumPending = false
        super.onDestroyView()
    }

    private fun bindRow(
        root: View,
        titleRes: Int,
        bizType: ResumeRecognitionBizType,
        action: SceneDetailAction,
        emptyIconRes: Int,
        completedIconRes: Int
    ): MaterialRow {
        val row = MaterialRow(
            root = root,
            icon = root.findViewById(R.id.scene_interview_material_icon),
            title = root.findViewById(R.id.scene_interview_material_title),
            slots = root.findViewById(R.id.scene_interview_material_slots),
            emptyIconRes = emptyIconRes,
            completedIconRes = completedIconRes
        )
        row.title.setText(titleRes)
        row.icon.setImageResource(emptyIconRes)
        // The click reads the quota and the gates again at click time, because the enabled state
        // drawn at the last render can be stale.
        root.setOnClickListener {
            val handler = getRecognitionHandler() ?: return@setOnClickListener
            val remaining = handler.remainingQuota(bizType)
            // For example, if the remaining quota is 0, or if a batch is already being processed,
            // the click does nothing.
            if (!handler.canUpload() || albumPending || handler.hasActiveBatch() || remaining <= 0) {
                return@setOnClickListener
            }
            (parentFragment as? SceneDetailActionHost)?.onSceneDetailAction(action)
            launchAlbum(bizType, remaining)
        }
        return row
    }

    private fun launchAlbum(bizType: ResumeRecognitionBizType, maxCount: Int) {
        this.bizType = bizType
        maxSelectCount = maxCount
        // The row is marked pending and redrawn before navigation, so it turns disabled at once
        // and a second tap cannot start another pick.
        albumPending = true
        refreshRows()
        // The receiver must be registered before the album opens, or a quick result broadcast
        // could be missed.
        registerAlbumReceiver()
        val intent = Bundle().apply {
            putInt("album_choose_num", maxCount)
            putBoolean("album_show_video", false)
            putBoolean("album_show_video", false)
            putBoolean("album_hide_function_button", true)
            putBoolean("allow_check_origin_origin_picture", false)
            putBoolean("send_origin_picture", true)
            // With a quota of 1 the album is opened in single-pick mode; otherwise up to maxCount
            // images can be chosen.
            putBoolean("album_single", maxCount == 1)
        }
        // If the launch throws for any reason, the receiver, the pending flag and the stored
        // fields are all rolled back and a read-failure toast is shown.
        try {
            val activity = requireActivity()
            if (activity is PortraitLaunchNavigator) {
                val request = PortraitLaunchRequest.album(intent)
                requestId = request.requestId
                activity.navigateToPortraitPage(request)
            } else {
                Router.openAlbum(
                    activity,
                    AppContextHolder.getInstance().getApplicationContext().packageName,
                    intent
                )
            }
        } catch (_: Throwable) {
            unregisterAlbumReceiver()
            showReadFailedToast()
            resetSelection()
        }
    }

    private fun registerAlbumReceiver() {
        // Any earlier receiver is dropped first, so at most one is registered at a time.
        unregisterAlbumReceiver()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.workapp.choose.pictire.from.album" -> {
                        // Each of the handled broadcasts ends the pick, so the receiver removes
                        // itself before processing.
                        unregisterAlbumReceiver()
                        val type = bizType
                        val results = try {
                            intent?.extras?.getSerializable("com.workapp.choose.pictire.from.album.results") as? List<PhotoPickResult>
                        } catch (_: Throwable) {
                            null
                        } ?: emptyList()
                        // A missing type or an empty result set, such as a failed cast, silently
                        // ends the pick and re-enables the rows.
                        if (type == null || results.isEmpty()) {
                            resetSelection()
                            return
                        }
                        // For example, if maxSelectCount is 2 and 3 images come back, a toast
                        // naming 2 is shown and nothing is submitted.
                        if (results.size > maxSelectCount) {
                            showTooManyFilesToast(maxSelectCount)
                            resetSelection()
                            return
                        }
                        // Results without a usable URL are dropped here; if every result is
                        // dropped, the empty list later ends with a read-failure toast in
                        // submitFiles.
                        val paths = results.mapNotNull { it.originUrl?.toString()?.takeIf(String::isNotEmpty) }
                        // albumPending stays true during the background resolve, so the rows
                        // remain disabled until submitFiles resets them.
                        resolveAndSubmitFiles(type, paths, maxSelectCount)
                    }

                    "com.workapp.choose.picture.from.album.cancel" -> {
                        unregisterAlbumReceiver()
                        resetSelection()
                    }

                    "com.alibaba.android.sharpeyes.action.PORTRAIT_LAUNCH_FAILED" -> {
                        // Failures for other requests are ignored, and the receiver stays
                        // registered for them.
                        if (intent?.getStringExtra("com.alibaba.android.sharpeyes.extra.PORTRAIT_REQUEST_ID") == requestId) {
                            unregisterAlbumReceiver()
                            showReadFailedToast()
                            resetSelection()
                        }
                    }
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction("com.workapp.choose.pictire.from.album")
            addAction("com.workapp.choose.picture.from.album.cancel")
            addAction("com.alibaba.android.sharpeyes.action.PORTRAIT_LAUNCH_FAILED")
        }
        // The application context is used, so registration does not depend on the fragment staying
        // attached.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplicationContext()).registerReceiver(receiver!!, filter)
    }

    private fun unregisterAlbumReceiver() {
        receiver?.let {
            // Any error during unregistration is swallowed, so this can run repeatedly, including
            // when nothing is registered.
            runCatching {
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplicationContext()).unregisterReceiver(it)
            }
        }
        receiver = null
    }

    /**
     * Resolves the picked content:// and file:// URIs to local file paths off the main thread,
     * then submits the files on the main thread.
     */
    private fun resolveAndSubmitFiles(type: ResumeRecognitionBizType, rawPaths: List<String>, maxCount: Int) {
        // maxCount is passed by value because resetSelection in submitFiles zeroes maxSelectCount.
        TaskScheduler2.getInstance().getBackgroundExecutor().execute {
            val selections = rawPaths.mapNotNull { rawPath ->
                try {
                    val path = when {
                        // A content URI goes to the resolver, a file URI uses its path part, and
                        // anything else is treated as a plain path.
                        rawPath.startsWith("content://") -> UriPathResolver.getPath(Uri.parse(rawPath))
                        rawPath.startsWith("file://") -> Uri.parse(rawPath).path
                        else -> rawPath
                    }
                    path?.takeIf { it.isNotEmpty() }?.let {
                        // When the file name is empty, a fixed fallback name is used for display.
                        MaterialSelection(it, File(it).name.ifEmpty { "图片" }, ResumeUploadFileType.IMAGE)
                    }
                } catch (_: Throwable) {
                    null
                }
            }
            TaskScheduler2.getInstance().postToMain {
                // One unresolved path rejects the whole batch; for example, if 3 raw paths give
                // only 2 selections, a read-failure toast is shown and nothing is sent.
                if (selections.size != rawPaths.size) {
                    showReadFailedToast()
                    resetSelection()
                } else {
                    submitFiles(type, selections, maxCount)
                }
            }
        }
    }

    private fun submitFiles(type: ResumeRecognitionBizType, files: List<MaterialSelection>, maxCount: Int) {
        // The selection is reset before any check, so every exit below leaves the rows clickable
        // again.
        resetSelection()
        if (files.isEmpty()) {
            showReadFailedToast()
            return
        }
        if (files.size > maxCount) {
            showTooManyFilesToast(maxCount)
            return
        }
        // File.length returns 0 for a path that does not exist, so a missing file is not caught by
        // this check.
        val tooLarge = files.any { file -> File(file.path).length() > MAX_FILE_SIZE_BYTES }
        if (tooLarge) {
            showFileTooLargeToast()
            return
        }
        // After handing the files over, the rows are redrawn so the new processing state shows at
        // once.
        getRecognitionHandler()?.submitFiles(type, files)
        refreshRows()
    }

    private fun resetSelection() {
        bizType = null
        maxSelectCount = 0
        requestId = null
        albumPending = false
        refreshRows()
    }

    private fun getRecognitionHandler(): ResumeTemplateRecognitionHandler? {
        return SharpEyesSessionManager.getInstance().findService(ResumeTemplateRecognitionHandler::class.java)
    }

    private fun getSceneStateManager(): SceneStateManager? {
        return SharpEyesSessionManager.getInstance().findService(SceneStateManager::class.java)
    }

    private fun onSceneChanged(scene: Scene) {
        view?.post { refreshRows() }
    }

    /**
     * Without a handler nothing is redrawn and the rows keep their last state.
     */
    private fun refreshRows() {
        val handler = getRecognitionHandler() ?: return
        val allowUpload = handler.canUpload()
        renderRow(resumeRow, handler.buildMaterialState(ResumeRecognitionBizType.RESUME), handler.hasActiveBatch(), allowUpload)
        renderRow(positionRow, handler.buildMaterialState(ResumeRecognitionBizType.POSITION), handler.hasActiveBatch(), allowUpload)
    }

    private fun renderRow(
        row: MaterialRow?,
        state: MaterialUploadState,
        hasActiveBatch: Boolean,
        allowUpload: Boolean
    ) {
        val currentRow = row ?: return
        // The slots are rebuilt from nothing on every refresh, so thumbnails never pile up across
        // calls.
        currentRow.slots.removeAllViews()
        currentRow.icon.setImageResource(
            if (state.files.isEmpty()) currentRow.emptyIconRes else currentRow.completedIconRes
        )
        state.thumbnails.forEach { thumbnail ->
            addThumbnail(currentRow.slots, thumbnail)
        }
        // The "+" slot is shown only when the row has some files, is not completed and still has
        // quota left.
        if (!state.completed && state.files.isNotEmpty() && state.maxCount > 0) {
            addAddSlot(currentRow.slots)
        }
        // For example, a row whose maxCount is 0 stays disabled even when uploads are allowed and
        // nothing is pending.
        val enabled = allowUpload && !albumPending && !hasActiveBatch && state.maxCount > 0
        currentRow.root.isEnabled = enabled
        currentRow.root.isClickable = enabled
    }

    private fun addThumbnail(container: LinearLayout, thumbnail: MaterialItemState) {
        val view = InterviewMaterialThumbnailView(requireContext())
        view.bind(
            pathOrUrl = thumbnail.path,
            placeholderText = thumbnail.name,
            showParsingMask = thumbnail.state == InterviewMaterialUploadState.PROCESSING
        )
        // Only slots after the first get a start margin, so the row stays flush with its left
        // edge.
        container.addView(view, buildSlotParams(container.childCount > 0))
    }

    private fun addAddSlot(container: LinearLayout) {
        val textView = TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(
                context,
                R.drawable.sharpeyes_bg_interview_material_slot
            )
            text = "+"
            setTextColor(Color.parseColor("#FFF5F4F2"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }
        container.addView(textView, buildSlotParams(container.childCount > 0))
    }

    private fun buildSlotParams(marginStart: Boolean): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
            if (marginStart) {
                this.marginStart = dpToPx(6)
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 rounds to the nearest pixel; at density 2.75, 6 dp gives 16.5 + 0.5 = 17 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The application context is the fallback because toasts can fire from the posted background
     * callback after the fragment has detached.
     */
    private fun showReadFailedToast() {
        showToast(
            (context ?: AppContextHolder.getInstance().getApplicationContext())
                .getString(R.string.sharpeyes_scene_interview_read_file_failed)
        )
    }

    private fun showFileTooLargeToast() {
        showToast(
            (context ?: AppContextHolder.getInstance().getApplicationContext())
                .getString(R.string.sharpeyes_scene_interview_file_too_large)
        )
    }

    private fun showTooManyFilesToast(maxCount: Int) {
        showToast(
            (context ?: AppContextHolder.getInstance().getApplicationContext()).getString(
                R.string.sharpeyes_scene_interview_too_many_files,
                maxCount
            )
        )
    }

    private fun showToast(message: String) {
        SharpEyesToastUtil.show(
            context ?: AppContextHolder.getInstance().getApplicationContext(),
            SharpEyesToastUtil.ToastMessage(text = message, icon = null, durationMs = 2000, gravity = Gravity.TOP)
        )
    }

    /**
     * Holds one row's views together with its two icons; renderRow shows emptyIconRes while the
     * row has no files and completedIconRes once it has any.
     */
    private data class MaterialRow(
        val root: View,
        val icon: ImageView,
        val title: TextView,
        val slots: LinearLayout,
        val emptyIconRes: Int,
        val completedIconRes: Int
    )
}
