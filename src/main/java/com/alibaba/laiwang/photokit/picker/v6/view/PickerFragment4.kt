/*
 * Hosts a media picker screen as a one-way loop. User taps, drags and scrolls become PickerIntent
 * values dispatched to AlbumPickerViewModel. Its state flow is collected and drawn into the grid
 * adapter, the folder drawer and the bottom bar, and its effect flow is collected into navigation,
 * dialogs, camera launches and host-listener calls. Media permissions are checked once the view is
 * bound, and only after they are granted is the Init intent dispatched and the smart album entry
 * set up. Camera captures, editor results and a local broadcast from the preview screen all come
 * back through this fragment and are turned into intents or controller syncs. View-bound pieces
 * (grid, drag helper, fast scroll, popups) are created in onViewCreated and torn down in
 * onDestroyView, while the receiver and the view model outlive a single view.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition
import com.alibaba.android.dingtalkbase.widgets.guide.OnGuideClickListener
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.popup.DtPopupWindowWithArrow
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.utils.CallbackUtils
import com.alibaba.fastjson.JSON
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.ai.album.api.SmartAlbumDataApiCompat
import com.alibaba.laiwang.photokit.ai.scan.SmartAlbumScanTask
import com.alibaba.laiwang.photokit.picker.AbstractPickerFragment
import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.controller.AlbumPickController
import com.alibaba.laiwang.photokit.picker.v6.drag.RvDragMultiSelectHelper
import com.alibaba.laiwang.photokit.picker.v6.vm.AlbumPickerViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AlbumPickerState
import unnamed.CameraPlugin
import unnamed.EditorItemsStore
import unnamed.EditorResult
import unnamed.FileCopier
import unnamed.GuideConfig
import unnamed.GuideHollowConfig
import unnamed.ImageKeyUtils
import unnamed.PermissionHelper
import unnamed.PermissionLogger
import unnamed.PicFeatureSwitches
import unnamed.FeatureSwitch2
import unnamed.PickConfig
import unnamed.PickResultHolder
import unnamed.PickerEffect
import unnamed.PickerIntent
import unnamed.PickerTracker
import unnamed.PluginManager
import unnamed.PreferenceUtils2
import unnamed.R
import unnamed.ResourceUtils
import unnamed.ScreenshotUtils
import unnamed.SmartAlbumApiSupport
import unnamed.SystemLogger
import unnamed.SystemTracer
import unnamed.Toaster

class PickerFragment4 : AbstractPickerFragment() {
    /**
     * Holds the receiver registered in onCreate, so onDestroy can unregister that same instance.
     * It stays null when registration was skipped.
     */
    private var previewBackReceiver: BroadcastReceiver? = null

    init {
        // Tracing starts when the object is constructed, before any lifecycle callback, and only
        // while the media repository switch is on.
        if (PicFeatureSwitches.isMediaDataRepositoryEnabled()) {
            SystemTracer.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_layout_picker6, container, false)
    }

    internal lateinit var controller: AlbumPickController
    private lateinit var viewModel: AlbumPickerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory argument, including a new AlbumPickController on the application context, is
        // evaluated on every onCreate. The factory only uses it when the store holds no view model
        // yet; otherwise the retained view model is returned.
        viewModel = ViewModelProvider(
            this, AlbumPickerViewModel.Factory(AlbumPickController(requireContext().applicationContext))
        )[AlbumPickerViewModel::class.java]
        // A view model kept across recreation brings its own controller; the fragment uses that one.
        controller = viewModel.controller
        // Registered here and unregistered in onDestroy, so the receiver spans the whole fragment
        // life rather than each view. It needs the view model assigned above because onReceive
        // reads its state.
        registerPreviewBackReceiver()
        // 后台线程预先初始化智能相册数据
        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            // Smart album init, scan start and pre-download run on a named worker thread, so
            // onCreate returns without waiting for them.
            Toaster.newThread("checkPreDownload").start {
                prefetchSmartAlbum()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()

        // Order matters. bindViews sets gridView and the adapters that renderState writes into.
        // Both collectors also start before checkMediaPermissions may dispatch Init, so the state
        // and effects Init produces already have a collector.
        bindViews(view)
        observeState()
        observeEffects()
        checkMediaPermissions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. initSmartAlbum returns early until permissions have been granted;
        // after that, each call rebinds the entry, which also refreshes its red dot and tracks its
        // exposure again.
        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            initSmartAlbum()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only fills captureUri when this instance has none yet, so a value set here is not
        // overwritten. The restored Uri is what resolveCapturedPath falls back to when the camera
        // returns after the fragment was recreated.
        if (savedInstanceState != null && captureUri == null) {
            captureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only while a capture Uri exists; a null captureUri leaves the bundle without the
        // key.
        captureUri?.let { outState.putParcelable(KEY_CAPTURE_URI, it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenWidthDp = newConfig.screenWidthDp
        // lastScreenWidthDp starts at 0, so the first change with a real width is always handled.
        // Later changes with the same width are skipped.
        if (screenWidthDp == lastScreenWidthDp) return
        lastScreenWidthDp = screenWidthDp
        // Without a bound grid (before bindViews or after onDestroyView) there is nothing to
        // relayout.
        val rv = gridView ?: return
        val spanCount = getSpanCountForGrid()
        val layoutManager = rv.layoutManager as? GridLayoutManager
        // With no GridLayoutManager the comparison falls back to spanCount itself and nothing is
        // rebuilt. Example: the grid has 3 columns and getSpanCountForGrid() now returns 4, so the
        // manager switches to 4 and a gap decoration for 4 columns replaces the old ones.
        if ((layoutManager?.spanCount ?: spanCount) != spanCount) {
            layoutManager?.spanCount = spanCount
            // 列数变化后重建间距装饰
            for (i in rv.itemDecorationCount - 1 downTo 0) {
                // Removing from the last index down keeps the remaining indices valid. Every
                // decoration on the grid is removed, not only the gap one, before a single new gap
                // decoration is added.
                rv.removeItemDecorationAt(i)
            }
            rv.addItemDecoration(
                GridGapItemDecoration(
                    spanCount,
                    resources.getDimensionPixelSize(R.dimen.album_v6_grid_gap)
                )
            )
        }
        // Runs whenever the width changed, even with an unchanged column count, so every cell
        // rebinds at the new width.
        rv.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            // The service is stopped only while the feature is on and the service reports itself
            // available.
            if (SmartAlbumDataApiCompat.getInstance().isServiceAvailable()) {
                SmartAlbumDataApiCompat.getInstance().stop()
            }
        }
        // Unregistered before super.onDestroy, while the activity is still reachable for getting
        // the LocalBroadcastManager.
        unregisterPreviewBackReceiver()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancelling the folder animations keeps the collapse end action from touching the overlay
        // of a destroyed view.
        view?.findViewById<View>(R.id.album_v6_folder_list)?.animate()?.cancel()
        view?.findViewById<View>(R.id.album_v6_folder_scrim)?.animate()?.cancel()
        // Reset so a recreated view starts collapsed, and rebindFolderList animates again if the
        // state still has the drawer open.
        folderListShown = false
        fastScrollHelper.detach()
        // The scroll listener and the fast scroll helper are fragment fields reused by the next
        // view, so they are detached from this grid.
        gridView?.removeOnScrollListener(scrollListener)
        // The drag helper's selection state is reset and the helper is removed, then cleared so
        // updateDragHelper builds a new one for the next grid.
        dragHelper?.setSelectionState(0)
        dragHelper?.let { gridView?.removeOnItemTouchListener(it) }
        dragHelper = null
        guidePopup?.dismiss()
        guidePopup = null
        // Clearing gridView makes a pending posted loadMoreIfNeeded, and later renders, find no
        // grid and return.
        gridView = null
        super.onDestroyView()
    }

    @Deprecated("Fragment.onRequestPermissionsResult deprecated in favor of ActivityResultContracts，但 PhotoKit 老依赖兼容性最好")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only this fragment's two request codes are handled; any other code returns with no
        // effect.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // A granted camera permission goes straight to openCamera. The return keeps the
                // media-grant block below from running for this code.
                handlePermissionResult(arrayOf(Manifest.permission.CAMERA), grantResults) {
                    openCamera()
                }
                return
            }
            REQUEST_CODE_READ_MEDIA -> {
                // 媒体权限结果在下方处理
            }
            else -> return
        }
        // On grant this repeats what checkMediaPermissions does when permissions are already
        // present: mark them granted, dispatch Init with the fragment arguments and set up the
        // smart album entry.
        handlePermissionResult(getMediaPermissions(), grantResults) {
            permissionsGranted = true
            viewModel.dispatch(PickerIntent.Init(arguments))
            initSmartAlbum()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CAPTURE -> onCameraResult(resultCode, data)
            REQUEST_CODE_ALBUM_EDITOR -> {
                // The pending effect is read and cleared before the result-code check, so a
                // canceled editor never leaves a stale payload for a later result.
                val pending = AlbumEditorActivity2.PendingAlbumHolder.pendingEffect
                AlbumEditorActivity2.PendingAlbumHolder.pendingEffect = null
                if (resultCode != Activity.RESULT_OK) return
                val returnedItems = EditorItemsStore.readItems(data, EXTRA_EDITOR_ITEMS)
                // A pending payload from the holder wins. Otherwise one is built from the returned
                // intent, but only when it carries editor items; its send-original flag defaults
                // to the current state, so a missing extra changes nothing.
                val payload: EditorResult.Payload? = pending
                    ?: (
                        if (returnedItems == null || data == null) null
                        else EditorResult.Payload(
                            returnedItems,
                            data.getBooleanExtra(
                                EXTRA_SEND_ORIGIN_PICTURE,
                                viewModel.state.value.isSendOriginalChecked
                            ),
                            data.getBooleanExtra(EXTRA_EDITOR_TRIGGERED_SEND, false)
                        )
                    )
                // A send counts as triggered if either the pending payload or the returned intent
                // says so.
                val triggeredSend = pending?.triggeredSend == true ||
                    data?.getBooleanExtra(EXTRA_EDITOR_TRIGGERED_SEND, false) == true
                // There is nothing to apply when there is neither a payload nor a triggered send.
                if (payload == null && !triggeredSend) return

                // 同步编辑页回传的原图开关
                payload?.let { p ->
                    if (p.sendOriginal != viewModel.state.value.isSendOriginalChecked) {
                        viewModel.dispatch(PickerIntent.SetSendOrigin(p.sendOriginal))
                    }
                }
                // Selection is synced from the controller after any accepted editor return,
                // whether or not it sends.
                controller.syncSelectedItems()
                if (triggeredSend) {
                    val activity = activity ?: return
                    if (data != null) {
                        // The editor's intent, when present, becomes this activity's result, so
                        // the caller receives whatever extras the editor wrote.
                        activity.setResult(Activity.RESULT_OK, data)
                    } else {
                        activity.setResult(Activity.RESULT_OK)
                    }
                    activity.finish()
                } else {
                    data?.getBooleanExtra(EXTRA_EDITOR_BACK_FOR_MORE, false)
                }
            }
        }
    }

    /**
     * The path of this Uri becomes the captured image path. It is the file Uri from takePhoto, the
     * data Uri from the watermark camera, or the path the camera plugin returned.
     */
    private var captureUri: Uri? = null
    /**
     * Gate for initSmartAlbum; set only once every media permission is granted.
     */
    private var permissionsGranted = false
    /**
     * Tracks whether the drawer is drawn expanded. It is compared against state.isAlbumDrawerOpen
     * so the animation only runs on a change.
     */
    private var folderListShown = false
    /**
     * Set in bindViews; 0 means animateFolderList computes the same two-thirds fallback itself.
     */
    private var folderListHeight = 0
    private var lastScreenWidthDp = 0
    /**
     * Non-null only between bindViews and onDestroyView.
     */
    private var gridView: RecyclerView? = null
    /**
     * One helper for the fragment's whole life, attached to each new grid and detached in
     * onDestroyView.
     */
    private val fastScrollHelper = AlbumFastScrollHelper()

    /**
     * Host callbacks installed through the setters below. Effects call them, and nothing happens
     * while they are null.
     */
    internal var pickListener: OnPickListener? = null
    private var cameraClickListener: View.OnClickListener? = null
    private var albumClickListener: View.OnClickListener? = null

    /**
     * Created with the fragment, so it survives view recreation. Tapping a folder dispatches
     * SelectFolder, and the drawer's new state comes back through renderState.
     */
    private val folderAdapter = ImageFolderAdapterV2 { folder ->
        viewModel.dispatch(PickerIntent.SelectFolder(folder))
    }

    /**
     * Lazy, so the adapter is built on first use, after the view model exists. Taps dispatch
     * intents, while drag selection talks to the controller directly.
     */
    private val gridAdapter: AlbumGridV6Adapter by lazy {
        // At the end of a drag batch, every item in the current list is compared with the loader's
        // selected items. updateSelection is called for each item whose isSelected flag disagrees,
        // and when the controller has no loader nothing changes. onDragSelectFinished then syncs
        // the controller's selection.
        AlbumGridV6Adapter(
            onItemToggle = { item -> viewModel.dispatch(PickerIntent.ToggleSelection(item)) },
            onItemPreview = { item -> viewModel.dispatch(PickerIntent.ItemClick(item)) },
            onCameraClick = { viewModel.dispatch(PickerIntent.CameraOpen) },
            onDragBatchComplete = {
                for (item in getGridAdapter().currentList) {
                    // Items the drag changed join or leave the loader's selection.
                    controller.getAlbumLoader()?.let { if (item.isSelected != it.getSelectedItems().contains(item)) it.updateSelection(item) }
                }
            },
            onDragSelectFinished = {
                controller.syncSelectedItems()
            }
        )
    }

    /**
     * The adapter callbacks call this function, which returns the same lazily built instance.
     */
    @JvmName("gridAdapterOf") private fun getGridAdapter(): AlbumGridV6Adapter = gridAdapter

    /**
     * These overrides answer from the controller or from the state value at call time, so they
     * reflect the latest state rather than a cached copy.
     */
    override fun getAlbumModel(): BaseAlbumModel? = controller.getAlbumLoader()
    override fun getMaxFileSize(): Long = controller.getOriginalLimit()
    override fun isSendOriginal(): Boolean = viewModel.state.value.isSendOriginalChecked
    override fun getMaxVideoSize(): Long = controller.getMaxVideoSize()
    override fun isAlbumMode(): Boolean = viewModel.state.value.isAlbumModeEnabled
    override fun isUserCancelAlbum(): Boolean = viewModel.state.value.isUserHasCancelAlbum

    /**
     * The listeners are only stored here. The album listener fires on the Back effect and the
     * camera listener on FinishWithResult, each with the root view.
     */
    override fun setAlbumClickListener(listener: View.OnClickListener?) { albumClickListener = listener }
    override fun setOnPickListener(listener: OnPickListener?) { pickListener = listener }
    override fun setCameraClickListener(listener: View.OnClickListener?) { cameraClickListener = listener }

    companion object {
        private const val TAG = "PickerFragment4"
        private const val KEY_CAPTURE_URI = "v6_capture_uri"
        private const val REQUEST_CODE_CAPTURE = 1
        private const val REQUEST_CODE_CAMERA_PERMISSION = 37122
        private const val REQUEST_CODE_READ_MEDIA = 37121
        private const val REQUEST_CODE_ALBUM_EDITOR = 0x9001
        private const val EXTRA_EDITOR_ITEMS = "v6_album_editor_items"
        private const val EXTRA_EDITOR_TRIGGERED_SEND = "v6_album_editor_triggered_send"
        private const val EXTRA_EDITOR_BACK_FOR_MORE = "v6_album_editor_back_for_more"
        private const val EXTRA_SEND_ORIGIN_PICTURE = "send_origin_picture"
        private const val EXTRA_CHOOSE_IMAGE_ALBUM = "choose_image_album"
        private const val EXTRA_USER_CANCEL_ALBUM = "user_cancel_album"
        private const val EXTRA_SEED = "intent_key_seed"
        private const val ACTION_PREVIEW_BACK = "com.workapp.choose.pictire.from.preview"
        private const val SP_SMART_ALBUM = "sp_dt_smart_album"
        private const val KEY_SMART_ALBUM_NEW_USER_GUIDE = "pref_key_smart_album_has_shown_new_user_guide"
        private const val KEY_SMART_ALBUM_FIRST_OPEN = "pref_key_smart_album_first_open"
        private const val KEY_SMART_ALBUM_RED_DOT = "pref_key_smart_album_has_shown_task_done_red_dot"
        private const val KEY_SHOW_IMAGE_ALBUM_TIPS = "is_show_image_album_tips"
        /**
         * Lives in the companion, so it persists for the whole process across fragment instances.
         * showSmartAlbumGuideIfNeeded uses it to hold the guide back for the rest of the process
         * after the first-open skip.
         */
        private var smartAlbumGuideShown = false

        @JvmStatic
        fun newInstance(args: Bundle?): PickerFragment4 {
            // The arguments are later passed unchanged in the Init intent and read for the
            // free-access check in bindViews.
            val fragment = PickerFragment4()
            fragment.arguments = args
            return fragment
        }
    }

    // API 33+ 使用细分媒体权限，低版本使用存储读权限
    private fun getMediaPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            /**
             * Checked and requested as a set. On API 33+ both images and video must be granted;
             * below that, the single storage read permission.
             */
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun requestCameraPermission() {
        // Returns silently when detached. A granted camera permission skips the request and opens
        // the camera directly; otherwise the grant reaches onRequestPermissionsResult, which opens
        // it from there.
        val context = context ?: return
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (granted) {
            openCamera()
        } else {
            requestPermissionsWithRationale(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
        }
    }

    // 检查媒体权限；缺失则请求，齐备则触发 Init + 智能相册
    private fun checkMediaPermissions() {
        val context = context ?: return
        // If any one permission is missing, the full set is requested again, not only the missing
        // ones.
        val missing = getMediaPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            permissionsGranted = true
            viewModel.dispatch(PickerIntent.Init(arguments))
            initSmartAlbum()
        } else {
            requestPermissionsWithRationale(getMediaPermissions(), REQUEST_CODE_READ_MEDIA)
        }
    }

    private fun onCameraResult(resultCode: Int, intent: Intent?) {
        // Canceled captures and a null or empty path are dropped without dispatching any intent.
        if (resultCode != Activity.RESULT_OK) return
        val path = resolveCapturedPath(controller.getOptions(), intent) ?: return
        if (path.isEmpty()) return
        viewModel.dispatch(PickerIntent.CaptureResult(path))
    }

    internal fun handleEffect(effect: PickerEffect) {
        when (effect) {
            // Exit goes through the activity's back handling rather than finishing the activity
            // directly.
            PickerEffect.Exit -> activity?.onBackPressed()
            is PickerEffect.NavigateToPreview -> {
                // When the effect carries no selection, the current state's selected items are
                // passed instead.
                pickListener?.onPreviewClick(
                    effect.items,
                    effect.selectedItems ?: viewModel.state.value.selectedItems,
                    effect.currentIndex,
                    effect.mode
                )
            }
            is PickerEffect.NavigateToEditor -> {
                // The editor result returns to onActivityResult under REQUEST_CODE_ALBUM_EDITOR,
                // where the holder's pending effect is consumed.
                AlbumEditorActivity2.PendingAlbumHolder.start(
                    this@PickerFragment4,
                    effect.items,
                    viewModel.state.value.isSendOriginalChecked,
                    REQUEST_CODE_ALBUM_EDITOR
                )
            }
            is PickerEffect.FinishWithResult -> {
                // Without a view, the return leaves handleEffect and the listener is not called.
                cameraClickListener?.onClick(view ?: return)
            }
            is PickerEffect.FinishForEditorMore -> {
                // The items and the send-original flag go both to PickResultHolder and into the
                // result intent, so the caller can read either before this activity finishes.
                PickResultHolder.setItems(effect.items)
                PickResultHolder.setSendOrigin(viewModel.state.value.isSendOriginalChecked)
                val activity = activity ?: return
                val resultData = Intent()
                resultData.putExtra(EXTRA_EDITOR_ITEMS, EditorItemsStore.toExtra(effect.items))
                resultData.putExtra(EXTRA_SEND_ORIGIN_PICTURE, viewModel.state.value.isSendOriginalChecked)
                activity.setResult(Activity.RESULT_OK, resultData)
                activity.finish()
            }
            is PickerEffect.Back -> {
                albumClickListener?.onClick(view ?: return)
            }
            is PickerEffect.ShowToast -> DtToastTool.showToast(effect.text, 0)
            PickerEffect.Retry -> showLimitSupplyDialog()
            PickerEffect.Reset -> showVipDialog()
            PickerEffect.Dismiss -> showAlbumTips()
            is PickerEffect.ShowVideoUpgradeDialog -> showVideoUpgradeDialog(
                effect.currentLimitFormatted, effect.fullLimitFormatted, effect.targetUrl
            )
            PickerEffect.Close -> requestCameraPermission()
            PickerEffect.Refresh -> {
                activity?.let { controller.fetchHdVideoRights(it) }
            }
            is PickerEffect.NotifyPickStatusChange -> {
                pickListener?.onPickStatusChange(effect.item)
            }
            is PickerEffect.OnSingleCapturePicked -> {
                pickListener?.onPickStatusChange(effect.item)
            }
            is PickerEffect.AddWaterMarkToImage -> {
                // The watermark path lays the item out beneath the activity content and reports a
                // captured bitmap of it, not the item itself.
                openPicEdit(effect.item)
            }
        }
    }

    private fun showVipDialog() {
        val activity = activity ?: return
        // The channel code map is passed unchanged to showBenefit.
        DingVipInterface.getInstance().showBenefit(
            activity, DingtalkVipBenefit.IMAGE_ALBUM,
            mapOf("channelCode" to "Image_album_send")
        )
    }

    // 提示仅保留图片
    private fun showLimitSupplyDialog() {
        val activity = activity ?: return
        // Confirming dispatches KeepOnlyImages. The negative button has no listener and only
        // closes the dialog.
        DtAlertDialogFragment
            .Builder(activity, activity.supportFragmentManager)
            .setTitle(R.string.dt_photo_album_mode_keep_only_images_title)
            .setMessage(R.string.dt_photo_album_mode_keep_only_images_detail)
            .setPositiveButton(R.string.dt_photo_album_mode_keep_only_images) { _, _ ->
                viewModel.dispatch(PickerIntent.KeepOnlyImages)
            }
            .setNegativeButton(R.string.dt_photo_kit_video_cancel_button, null)
            .show()
    }

    private fun showVideoUpgradeDialog(
        currentLimit: String, fullLimit: String, targetUrl: String
    ) {
        val activity = activity ?: return
        // The message fills its two format arguments with the current and full limits. The upgrade
        // button opens targetUrl and then dismisses the dialog.
        DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
            .setTitle(R.string.dt_photo_kit_video_oversize_tips)
            .setMessage(getString(R.string.dt_photo_kit_video_oversize_description, currentLimit, fullLimit))
            .setPositiveButton(R.string.dt_photo_kit_video_upgrade_button) { dialog, _ ->
                // 升级按钮
                WebViewInterface.getInstance().openUrl(activity, targetUrl, null)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dt_photo_kit_video_cancel_button, null)
            .show()
    }

    /**
     * There are three outcomes after a request. If all are granted, onGranted runs and only then
     * is the grant recorded. If not all are granted and no rationale should be shown, it is
     * treated as never-ask-again. Otherwise it is a plain denial. The result is logged in every
     * branch, provided an activity exists.
     */
    private fun handlePermissionResult(
        permissions: Array<String>,
        grantResults: IntArray,
        onGranted: () -> Unit
    ) {
        val activity = activity ?: return
        when {
            PermissionHelper.isAllGranted(activity, permissions, grantResults) -> {
                onGranted()
                Statistics.recordFragment(this, permissions, Statistics.Type.grant)
            }
            // After a denial, shouldShowRationale being false marks the permission as permanently
            // denied, so the user is pointed to the never-ask tip instead.
            !PermissionHelper.shouldShowRationale(activity, *permissions) -> {
                PermissionHelper.showNeverAskTip(activity, permissions)
                Statistics.recordFragment(this, permissions, Statistics.Type.onNeverAsk)
            }
            else -> {
                PermissionHelper.showDeniedTip(activity, permissions)
                Statistics.recordFragment(this, permissions, Statistics.Type.onDenied)
            }
        }
        PermissionLogger().logResult(activity, permissions)
    }

    // 已永久拒绝时提示去设置；需要说明时先展示说明，否则直接请求
    @Suppress("DEPRECATION")
    private fun requestPermissionsWithRationale(permissions: Array<String>, requestCode: Int) {
        val activity = activity ?: return
        // A permission already permanently denied gets the never-ask tip and no system request at
        // all.
        if (PermissionHelper.isPermanentlyDenied(activity, *permissions)) {
            PermissionHelper.showNeverAskTip(activity, permissions)
            return
        }
        // proceed and cancel may run after the rationale UI closes, so each re-reads the activity
        // and does nothing once the fragment has none.
        val request = object : PermissionRequest {
            override fun cancel() {
                val currentActivity = this@PickerFragment4.activity ?: return
                PermissionHelper.showDeniedTip(currentActivity, permissions)
                Statistics.recordActivity(currentActivity, permissions, Statistics.Type.onDenied)
            }

            override fun proceed() {
                val currentActivity = this@PickerFragment4.activity ?: return
                PermissionLogger().logRequest(currentActivity, permissions)
                // Requesting through the fragment routes the answer to this fragment's
                // onRequestPermissionsResult with the given code.
                this@PickerFragment4.requestPermissions(permissions, requestCode)
                Statistics.recordFragment(this@PickerFragment4, permissions, Statistics.Type.requestPermissions)
            }
        }
        // When a rationale is due, the request object is handed to the rationale UI, which calls
        // proceed or cancel. Otherwise the system request happens at once.
        if (PermissionHelper.shouldShowRationale(activity, *permissions)) {
            PermissionHelper.showRationale(this, permissions, request)
            Statistics.recordFragment(this, permissions, Statistics.Type.showRation)
        } else {
            request.proceed()
        }
    }

    // 距离末尾不超过 18 项时加载更多
    private fun loadMoreIfNeeded(recyclerView: RecyclerView?) {
        if (recyclerView == null) return

        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val total = layoutManager.itemCount
        // An empty grid, or one with no visible item yet, never triggers a refresh.
        if (total <= 0) return

        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible == RecyclerView.NO_POSITION) return

        // remain counts from the last visible index. Example: total 100 and lastVisible 85 give
        // remain 15, which is at most 18, so the current folder is refreshed; lastVisible 60 gives
        // 40 and nothing happens.
        val remain = total - lastVisible
        if (remain <= 18) {
            controller.refreshCurrentFolder()
        }
    }

    internal fun openCamera() {
        val options = controller.getOptions()
        // Camera choice order: the watermark CameraActivity when a pic edit time is configured,
        // then an enabled camera plugin, then the system capture intent. All three report back
        // under REQUEST_CODE_CAPTURE.
        if (openCameraActivity(options)) return

        val plugin = PluginManager.getInstance().getPlugin(CameraPlugin::class.java)
        if (plugin != null && plugin.isEnabled()) {
            plugin.startCapture(this, REQUEST_CODE_CAPTURE)
        } else {
            // options.frontCamera is what is passed as isAlbumFirstPhoto.
            takePhoto(options.frontCamera)
        }
    }

    @Suppress("DEPRECATION")
    private fun takePhoto(isAlbumFirstPhoto: Boolean) {
        val context = context ?: return
        try {
            // The file name is the current millisecond time plus .jpg, placed in an image_copy
            // folder under the cache dir, which is created when missing.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val dirPath = FileCopier.getCacheDir(Doraemon.getContext())
            val dir = File(dirPath, "image_copy")
            val picFile = File(dir, fileName)
            if (picFile.parentFile?.exists() == false) {
                picFile.parentFile?.mkdirs()
            }

            var picUri = Uri.fromFile(picFile)
            // captureUri keeps the plain file Uri, so its path is the real file path later read in
            // resolveCapturedPath. The camera intent may get a different Uri below.
            captureUri = picUri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = FileCopier.getFileProviderAuthority(context)
                // From API 24, passing a file Uri to another app throws FileUriExposedException,
                // so the camera receives a FileProvider content Uri for the same file.
                picUri = FileProvider.getUriForFile(context, authority, picFile)
            }

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, picUri)
                // The camera-facing extra is added only when the flag is true.
                if (isAlbumFirstPhoto) {
                    putExtra("android.intent.extras.CAMERA_FACING", 1)
                }
            }
            startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE)
        } catch (e: IllegalStateException) {
            // sdcard 不可用
            Toaster.showToast(R.string.sdcard_unavailable)
        } catch (e: Exception) {
        }
    }

    // 配置了水印信息时打开自带相机页
    @Suppress("DEPRECATION")
    private fun openCameraActivity(options: PickConfig): Boolean {
        // Returning false when there is no pic edit time or no activity lets openCamera fall
        // through to the plugin or the system camera.
        val editTime = options.picEditTime ?: return false
        val activity = activity ?: return false
        val cameraIntent = Intent(activity, CameraActivity::class.java).apply {
            // The watermark fields from PickConfig travel as extras under these keys, together
            // with the front-camera choice and the from-album flag.
            putExtra("time", editTime)
            putExtra("username", options.picEditUsername)
            putExtra("address", options.picEditAddress)
            putExtra("dateWeather", options.picEditWeather)
            putExtra("front_camera", options.frontCamera)
            putExtra("action_from_album_to_camera", true)
        }
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE)
        return true
    }

    // 从拍照结果中解析图片路径
    private fun resolveCapturedPath(options: PickConfig, data: Intent?): String? {
        // With a pic edit time set, the result Uri comes from the returned intent and its path is
        // resolved through the media store. A missing data Uri yields null, and a missing intent
        // falls through to the checks below.
        if (options.picEditTime != null && data != null) {
            val uri = data.data ?: return null
            captureUri = uri
            return getPathFromUri(uri)
        }
        val plugin = PluginManager.getInstance().getPlugin(CameraPlugin::class.java)
        // For the plugin, IMAGE_PATH is a JSON array whose first object's path replaces
        // captureUri; for example, [{"path":"/a/b.jpg"}] gives /a/b.jpg. Parse errors are caught
        // by runCatching and leave captureUri as it was.
        if (plugin != null && plugin.isEnabled() && data != null && data.extras != null) {
            val imagePathJson = data.getStringExtra("IMAGE_PATH")
            if (!imagePathJson.isNullOrEmpty()) {
                runCatching {
                    val array = JSON.parseArray(imagePathJson)
                    if (array != null && !array.isEmpty()) {
                        array.getJSONObject(0)?.getString("path")
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { captureUri = Uri.parse(it) }
                    }
                }
            }
        }
        // Otherwise the path comes from captureUri as set by takePhoto or restored from saved
        // state. An empty or absent path becomes null.
        return captureUri?.path?.takeIf { it.isNotEmpty() }
    }

    private fun registerPreviewBackReceiver() {
        // Needs an attached activity. If none is attached, previewBackReceiver stays null and
        // nothing is registered.
        val activity = activity ?: return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                // Broadcasts that arrive while the fragment is not added, or is detached, are
                // ignored.
                if (!isAdded || isDetached) return
                if (ACTION_PREVIEW_BACK != intent.action) return
                val options = controller.getOptions()
                // 忽略其他选择会话发出的广播
                val seed = intent.getLongExtra(EXTRA_SEED, 0L)
                // Seed filtering applies only with the fold switch on and a non-zero own seed.
                // Example: own seed 42 with intent seed 7 is ignored, and a missing seed reads as
                // 0, so it is also ignored; an own seed of 0 accepts every broadcast.
                if (PicFeatureSwitches.isFoldPhotoAlbumOptEnabled() && options.seed != 0L
                    && options.seed != seed
                ) {
                    return
                }
                // The controller's selection is synced first, before the toggles are compared
                // against state.
                controller.syncSelectedItems()
                // Each toggle defaults to the current state value, so an absent extra never counts
                // as a change.
                val originToggle = intent.getBooleanExtra(
                    EXTRA_SEND_ORIGIN_PICTURE,
                    viewModel.state.value.isSendOriginalChecked
                )
                val albumToggle = intent.getBooleanExtra(
                    EXTRA_CHOOSE_IMAGE_ALBUM,
                    viewModel.state.value.isAlbumModeEnabled
                )
                val cancelToggle = intent.getBooleanExtra(
                    EXTRA_USER_CANCEL_ALBUM,
                    viewModel.state.value.isUserHasCancelAlbum
                )
                // Intents are dispatched only on a real difference. Album mode and the cancel flag
                // go together in one SetAlbumChecked whenever either of them differs.
                if (originToggle != viewModel.state.value.isSendOriginalChecked) {
                    viewModel.dispatch(PickerIntent.SetSendOrigin(originToggle))
                }
                if (albumToggle != viewModel.state.value.isAlbumModeEnabled) {
                    viewModel.dispatch(PickerIntent.SetAlbumChecked(albumToggle, cancelToggle))
                } else if (cancelToggle != viewModel.state.value.isUserHasCancelAlbum) {
                    viewModel.dispatch(PickerIntent.SetAlbumChecked(albumToggle, cancelToggle))
                }
            }
        }
        previewBackReceiver = receiver
        val filter = IntentFilter(ACTION_PREVIEW_BACK)
        // LocalBroadcastManager delivers only broadcasts sent within this process.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter)
    }

    internal fun renderState(state: AlbumPickerState) {
        // The drag helper is created on the first state that enables sliding select.
        updateDragHelper(state)

        // 当前文件夹名，为空时显示"全部图片"
        view?.findViewById<TextView>(R.id.album_v6_recent_pill_text)?.text =
            state.currentFolderName.takeIf { it.isNotBlank() } ?: getString(R.string.chat_all_pics)

        // The config pairs state flags with controller limits (whether video can be picked, max
        // video size).
        getGridAdapter().submitList(state.imageItems)
        getGridAdapter().updateConfig(
            state.isSingle, state.isSetGifAvatar,
            state.isVideoCompress, state.isSendOriginalChecked,
            controller.canPickVideo(), controller.getMaxVideoSize()
        )
        // Posted so the check runs after the grid lays out the new list, when
        // findLastVisibleItemPosition reflects it. gridView is read again when the post runs.
        gridView?.post { loadMoreIfNeeded(gridView) }
        getGridAdapter().setCameraVisible(state.isShowCameraCell)

        // 选中项 key → 选中序号（从 1 开始）
        val selectedIndexMap = HashMap<String, Int>(state.selectedItems.size)
        // Selection numbers start at 1 and follow selection order. Example: selected [a, b, c] map
        // their keys to 1, 2 and 3, which the adapter shows on the cells.
        state.selectedItems.forEachIndexed { index, item ->
            selectedIndexMap[ImageKeyUtils.getKey(item)] = index + 1
        }
        getGridAdapter().updateSelectedMap(selectedIndexMap)

        // 文件夹列表渲染
        rebindFolderList(state)

        // 底栏渲染
        renderBottomBar(state)
    }

    private fun renderBottomBar(state: AlbumPickerState) {
        val root = view ?: return

        val bottomContainer: View? = root.findViewById(R.id.album_v6_bottom_container)
        // Hidden controls also drop the grid's bottom padding to 0, and nothing else in the bar is
        // updated.
        if (state.isHideBottomControls) {
            bottomContainer?.visibility = View.GONE
            gridView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0) }
            return
        }
        bottomContainer?.visibility = View.VISIBLE

        val selectedCount = state.selectedItems.size
        val hasSelection = selectedCount > 0
        // The video size limit only counts while originals are being sent. Exceeding it disables
        // both send and add-text.
        val exceedsVideoLimit = state.isSendOriginalChecked && controller.exceedsVideoSizeLimit(state.selectedItems)
        // A non-null result from checkRichTextLimits only dims the add-text button; its enabled
        // state does not depend on it.
        val subFile = controller.checkRichTextLimits(state.selectedItems)
        val isExceedLimit = subFile != null
        val previewView: TextView? = root.findViewById(R.id.album_v6_toolbar_preview)
        // Example: 3 selected items give the preview label followed by " (3)". With none, the
        // plain label shows at 40% alpha and the button is disabled.
        previewView?.text = if (hasSelection) "${getString(R.string.chat_pic_preview)} ($selectedCount)"
                            else getString(R.string.chat_pic_preview)
        previewView?.isEnabled = hasSelection
        previewView?.alpha = if (hasSelection) 1f else 0.4f

        val sendText = getSendButtonText(state)
        val sendBtn: TextView? = root.findViewById(R.id.album_v6_btn_send)
        sendBtn?.text = sendText
        sendBtn?.isEnabled = hasSelection && !exceedsVideoLimit
        sendBtn?.alpha = if (hasSelection && !exceedsVideoLimit) 1f else 0.4f
        // 插入文字按钮
        val globalContainer: TextView? = root.findViewById(R.id.album_v6_btn_add_text)
        globalContainer?.visibility = if (state.isShowRichTextBtn) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.album_v6_btn_add_text_gap)?.visibility =
            if (state.isShowRichTextBtn) View.VISIBLE else View.GONE
        // Add-text additionally requires album mode to be off.
        val richTextEnabled = hasSelection && !state.isAlbumModeEnabled && !exceedsVideoLimit
        globalContainer?.isEnabled = richTextEnabled
        globalContainer?.alpha = if (richTextEnabled && !isExceedLimit) 1f else 0.4f

        val origin = root.findViewById<View>(R.id.album_v6_toolbar_origin)
        origin?.visibility = if (state.isAllowCheckOrigin) View.VISIBLE else View.GONE

        // The album option is hidden in image-album-pick mode even when the state allows it.
        val showAlbumOption = state.isShowAlbumOption
                && !state.isFromImageAlbumPick
        // 选中数量在 [2, albumMaxCount] 范围内时相册按钮可用，否则禁用并灰化
        val albumMaxCount = state.albumMaxCount
        val selectedSize = state.selectedItems.size
        // Example with albumMaxCount 9: one item is out of range, 2 through 9 are in range and 10
        // is out again. An albumMaxCount below 2 makes the range empty, so the button is never
        // enabled.
        val isAlbumInRange = selectedSize in 2..albumMaxCount
        val albumBtn = root.findViewById<View>(R.id.album_v6_toolbar_album)
        albumBtn?.isEnabled = isAlbumInRange
        albumBtn?.alpha = if (isAlbumInRange) 1f else 0.4f
        albumBtn?.visibility = if (showAlbumOption) View.VISIBLE else View.GONE

        // from_image_album_pick 模式仅显示完成按钮
        val isDone = state.isFromImageAlbumPick
        val finishBtn = root.findViewById<TextView>(R.id.album_v6_toolbar_finish)
        // In image-album-pick mode only the finish button shows, and the regular button row is
        // hidden.
        finishBtn?.visibility = if (isDone) View.VISIBLE else View.GONE
        finishBtn?.isEnabled = hasSelection
        finishBtn?.alpha = if (hasSelection) 1f else 0.4f
        root.findViewById<View>(R.id.album_v6_button_row)?.visibility =
            if (isDone) View.GONE else View.VISIBLE

        // The bar height depends on which layout is shown. The same value becomes the grid's
        // bottom padding, so the last row can scroll clear of the bar.
        val bottomHeight = if (isDone)
            resources.getDimensionPixelSize(R.dimen.album_v6_bottom_height_finish_only)
        else
            resources.getDimensionPixelSize(R.dimen.album_v6_bottom_height_full)
        bottomContainer?.let {
            val lp = it.layoutParams
            // Layout params are reassigned only when the height differs, avoiding a relayout on
            // every render.
            if (lp != null && lp.height != bottomHeight) {
                lp.height = bottomHeight
                it.layoutParams = lp
            }
        }
        gridView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottomHeight)
        }

        updateOriginSize(root, state)
        setCheckIcon(root, R.id.album_v6_toolbar_origin_check, state.isSendOriginalChecked)
        setCheckIcon(root, R.id.album_v6_toolbar_album_check, state.isAlbumModeEnabled)
    }

    /** 发送按钮文案 */
    private fun getSendButtonText(state: AlbumPickerState): String {
        // Priority: image-album-pick mode shows the done text, then album mode shows the next-step
        // text. Otherwise the configured send name, or the default send text, is followed by the
        // count; for example, no name and 3 selected gives the send text followed by "(3)".
        if (state.isFromImageAlbumPick) {
            return getString(R.string.dt_photo_done)
        }
        if (state.isAlbumModeEnabled) {
            return getString(R.string.dt_im_album_next_step)
        }

        var text = controller.getOptions().sendButtonName
        if (text.isNullOrEmpty()) {
            text = getString(R.string.and_chat_input_button_send)
        }
        val count = state.selectedItems.size
        if (count > 0) {
            text += "($count)"
        }
        return text
    }

    // 相册按钮提示气泡，只显示一次
    private fun showAlbumTips() {
        // The flag defaults to true and is written false right after showing, so the bubble
        // appears once for this preference store.
        if (!PreferenceUtils2.getDefaultBooleanOr(KEY_SHOW_IMAGE_ALBUM_TIPS, true)) {
            return
        }
        val root = view ?: return
        val anchor: View = root.findViewById(R.id.album_v6_toolbar_album) ?: return
        val tips = AlbumTipsPopup(anchor, anchor.context)
        // Kept in guidePopup so onDestroyView can dismiss it together with the view.
        guidePopup = tips
        tips.setAnchor(anchor)
            .setBgColor(ResourceUtils.getColor(R.color.im_action_toast_bg))
            .setCornerRadius(Toaster.dp2px(anchor.context, 8f))
            .setArrowDirection(1)
        tips.show()
        PreferenceUtils2.putDefaultBoolean(KEY_SHOW_IMAGE_ALBUM_TIPS, false)
    }

    /** 原图区域：标签文案 + 选中内容总大小 */
    private fun updateOriginSize(root: View, state: AlbumPickerState) {
        val originCheckTextView: TextView =
            root.findViewById(R.id.album_v6_toolbar_origin_label) ?: return
        val infoTextView: TextView? =
            root.findViewById(R.id.album_v6_toolbar_origin_size)
        // 所选全部为 type 1 时使用视频原画文案
        val isAllVideo =
            state.selectedItems.isNotEmpty() &&
                    state.selectedItems.all { it.type == 1 }
        // When every selected item has type 1, the label uses the video original-resolution
        // string. An empty selection keeps the original-picture label.
        originCheckTextView.text = getString(if (isAllVideo) R.string.dt_im_video_resolution_original
            else R.string.origin_pic)

        // Sizes are summed as Long. Example: items of 1,500,000 and 500,000 bytes give 2,000,000,
        // which formatSize renders into the label.
        var totalSize = 0L
        for (item in state.selectedItems) {
            totalSize += item.contentSize
        }

        // The size line shows only with originals checked and a positive total, so a selection of
        // zero-size items keeps it hidden.
        if (state.isSendOriginalChecked && totalSize > 0) {
            infoTextView?.visibility = View.VISIBLE
            infoTextView?.text =
                String.format(getString(R.string.origin_pic_choose), FileCopier.formatSize(totalSize))
        } else {
            infoTextView?.visibility = View.GONE
        }
    }

    /** 勾选图标：选中时显示对勾圆底，否则显示未选中底 */
    private fun setCheckIcon(root: View, checkId: Int, checked: Boolean) {
        var checkIconTextView: TextView = root.findViewById(checkId) ?: return
        if (checked) {
            checkIconTextView.setBackgroundResource(R.drawable.bg_album_v6_select_circle)
            checkIconTextView.text = getString(R.string.ding_icons_Check_L_outlined)
        } else {
            checkIconTextView.setBackgroundResource(R.drawable.bg_album_v6_toolbar_check_off)
            // When unchecked, the text is cleared so only the off background remains.
            checkIconTextView.text = ""
        }
    }

    // 刷新文件夹列表，并按状态展开/收起
    private fun rebindFolderList(state: AlbumPickerState) {
        // Adapter data is refreshed even when there is no view, because this happens before the
        // root check.
        folderAdapter.submitList(state.folders)
        folderAdapter.setSelectedFolder(state.currentFolderId)
        val root = view ?: return
        val shouldShow = state.isAlbumDrawerOpen
        // Only a transition between the recorded flag and the state's drawer flag animates.
        // Repeated renders with the same flag do nothing.
        if (shouldShow && !folderListShown) {
            folderListShown = true
            animateFolderList(root, true)
        } else if (!shouldShow && folderListShown) {
            folderListShown = false
            animateFolderList(root, false)
        }
    }

    // 文件夹列表展开/收起动画，收起结束时隐藏遮罩
    private fun animateFolderList(root: View, expand: Boolean) {
        val overlay = root.findViewById<View>(R.id.album_v6_folder_overlay) ?: return
        val scrim = root.findViewById<View>(R.id.album_v6_folder_scrim) ?: return
        val list = root.findViewById<View>(R.id.album_v6_folder_list) ?: return
        val pillArrow =
            root.findViewById<View>(R.id.album_v6_recent_pill_arrow)
        // The overlay is made visible in both directions; a collapse hides it again only when its
        // animation ends.
        overlay.visibility = View.VISIBLE
        // Example: a 2400 px tall screen gives h = 1600. The list slides from -1600 to 0 on expand
        // and back on collapse, over 280 ms.
        val h = if (folderListHeight > 0) folderListHeight
        else resources.displayMetrics.heightPixels * 2 / 3
        if (expand) {
            scrim.alpha = 0f
            list.translationY = (-h).toFloat()
            scrim.animate().alpha(1f).setDuration(280).start()
            list.animate().translationY(0f).setDuration(280).setInterpolator(DecelerateInterpolator()).start()
            // The arrow turns to 180 degrees when open and back to 0 when closed.
            pillArrow?.animate()?.rotation(180f)?.setDuration(280)?.start()
        } else {
            scrim.animate().alpha(0f).setDuration(280).start()
            list.animate().translationY((-h).toFloat()).setDuration(280)
                .setInterpolator(AccelerateInterpolator()).withEndAction {
                    // Checked at the end, so reopening the drawer during the 280 ms collapse keeps
                    // the overlay visible.
                    if (!folderListShown) overlay.visibility = View.GONE
                }.start()
            pillArrow?.animate()?.rotation(0f)?.setDuration(280)?.start()
        }
    }

    private var guidePopup: DtPopupWindowWithArrow? = null

    private fun unregisterPreviewBackReceiver() {
        val activity = activity ?: return
        // No stored receiver means nothing was registered, so nothing is removed.
        val receiver = previewBackReceiver ?: return
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        previewBackReceiver = null
    }

    private fun setupStatusBar() {
        val window = activity?.window ?: return
        window.statusBarColor = ContextCompat.getColor(
            requireContext(),
            R.color.album_v6_status_bar_blend
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29, the system contrast scrims on both bars are switched off so the set
            // color shows as is.
            window.isStatusBarContrastEnforced = false
            // 导航栏对比也禁用
            window.isNavigationBarContrastEnforced = false
        }
        // Passing 0 as the value with the light-status-bar mask clears that appearance, giving
        // light status bar icons. From API 23 up to 29, the same flag bit is cleared from
        // systemUiVisibility instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            controller?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun bindSmartAlbumEntry(albumMini: View, dot: View?) {
        // The entry is shown only on a supported device that has local scan or system album
        // search. Otherwise it is hidden, and no click handler or guide is set up.
        if (!SmartAlbumApiSupport.isDeviceSupported() ||
            (!SmartAlbumApiSupport.isLocalScanSupported() && !SmartAlbumApiSupport.isSystemAlbumSearchSupported()))
        {
            albumMini.visibility = View.GONE
            return
        }
        albumMini.visibility = View.VISIBLE
        // Exposure is tracked on every bind, which happens on each resume and after a permission
        // grant.
        PickerTracker.trackEntryExpose()
        updateSmartAlbumDot(dot)
        albumMini.setOnClickListener {
            PickerTracker.trackEntryClick()
            PickerTracker.trackSmartAlbumClick()
            SystemLogger.log(TAG, "smart_album_click_smart_album_entry")
            // The first click while the dot shows records it as seen, so updateSmartAlbumDot keeps
            // it hidden from then on.
            if (dot != null && dot.visibility == View.VISIBLE) {
                PreferenceUtils2.putBoolean(
                    SP_SMART_ALBUM,
                    KEY_SMART_ALBUM_RED_DOT,
                    true
                )
                dot.visibility = View.GONE
            }
            pickListener?.onSearch()
        }
        // The content description is set only behind the accessibility switch.
        if (FeatureSwitch2.isAccessibilityOptEnabled()) {
            albumMini.contentDescription =
                getString(R.string.dt_smart_album_new_user_guide_title)
        }
        if (!PicFeatureSwitches.isSmartAlbumGuideDisabled()) {
            // The guide anchors on the icon inside the entry view.
            showSmartAlbumGuideIfNeeded(albumMini.findViewById(R.id.album_v6_smart_album_icon))
        }
    }

    private fun updateSmartAlbumDot(dot: View?) {
        if (dot == null) return
        // Once the dot has been dismissed it stays hidden. Before that, it shows only when the
        // scan task is done and found at least one item.
        if (PreferenceUtils2.getBooleanInFile(
                SP_SMART_ALBUM,
                KEY_SMART_ALBUM_RED_DOT,
                false
            )
        ) {
            dot.visibility = View.GONE
            return
        }
        val scan = SmartAlbumScanTask.getInstance()
        dot.visibility = if (!scan.isScanDone() || scan.getScannedCount() <= 0) View.GONE else View.VISIBLE
    }

    private fun showSmartAlbumGuideIfNeeded(anchor: View?) {
        val target = anchor ?: return
        // Once the guide has been recorded as shown in this preference file, it never shows again.
        if (PreferenceUtils2.getBooleanInFile(
                SP_SMART_ALBUM,
                KEY_SMART_ALBUM_NEW_USER_GUIDE,
                false
            )
        ) {
            return
        }
        // Trace with the skip switch on. On the first open, first-open is false, so it is recorded
        // and the process flag set, with no guide. Later opens in the same process see the flag
        // and also skip. In a later process first-open is true and the flag is false, so the guide
        // is posted.
        if (PicFeatureSwitches.isSkipGuideOnFirstOpen()) {
            val firstOpen = PreferenceUtils2.getBooleanInFile(
                SP_SMART_ALBUM,
                KEY_SMART_ALBUM_FIRST_OPEN,
                false
            )
            // 首次打开不展示引导，记录后在之后的进程中再展示
            if (!firstOpen || smartAlbumGuideShown) {
                PreferenceUtils2.putBoolean(
                    SP_SMART_ALBUM,
                    KEY_SMART_ALBUM_FIRST_OPEN,
                    true
                )
                smartAlbumGuideShown = true
                return
            }
        }
        // Posted so the anchor has been laid out before the guide measures it.
        target.post {
            showSmartAlbumGuide(target)
        }
    }

    private fun showSmartAlbumGuide(anchor: View) {
        val activity = activity ?: return
        val config = GuideConfig(
            getString(R.string.dt_smart_album_new_user_guide_title),
            getString(R.string.dt_smart_album_new_user_guide_desc),
            getString(R.string.dt_smart_album_new_user_guide_skip),
            getString(R.string.dt_smart_album_new_user_guide_open)
        )
        // The extra description is added only when system album search is supported.
        if (SmartAlbumApiSupport.isSystemAlbumSearchSupported()) {
            config.setExtraDescription(getString(R.string.dt_smart_album_new_user_guide_desc_use_system))
        }
        config.setImageRes(R.drawable.smart_album_guide)
        val guideView = CommonGuideView(activity)
        guideView.setOverlayCover(ResourceUtils.getColor(R.color.ui_common_black2_color))
        guideView.setHighLightColor(ResourceUtils.getColor(R.color.smart_album_guide_highlight_color))
        // The highlight hole sits exactly on the anchor, padded and rounded by the two dimensions.
        val hollowConfig = object : GuideHollowConfig() {
            override fun hollowOffsetTargetInPx(): Int = 0

            override fun hollowPaddingTargetInPx(): Int = resources.getDimensionPixelSize(R.dimen.smart_album_guide_hollow_padding)

            override fun hollowRadiusInPx(): Float = resources.getDimension(R.dimen.smart_album_guide_hollow_radius)
        }
        val clickListener = object : OnGuideClickListener {
            override fun onCancelClick() {
                PickerTracker.trackGuideCancel()
                SystemLogger.log(TAG, "smart_album_new_user_guide_cancel")
                guideView.dismiss()
            }

            // Next dismisses the guide and opens search through the host listener, the same action
            // as clicking the entry.
            override fun onNextClick() {
                PickerTracker.trackGuideNext()
                SystemLogger.log(TAG, "smart_album_new_user_guide_next")
                guideView.dismiss()
                pickListener?.onSearch()
            }
        }
        val shown = guideView.show(
            anchor,
            config,
            GuidePosition.DOWN,
            hollowConfig,
            clickListener,
            null
        )
        // When show reports failure, nothing is tracked and the shown flag is not written, so the
        // guide may be tried again on a later bind.
        if (!shown) return
        PickerTracker.trackGuideShow()
        SystemLogger.log(TAG, "smart_album_new_user_guide_show")
        // The title is sized in pixels from a dimension and may wrap up to 3 lines.
        guideView.titleView?.let {
            it.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(R.dimen.dp17)
            )
            it.includeFontPadding = false
            it.isSingleLine = false
            it.maxLines = 3
        }
        // The image height is set after a post, once the image view has a measured width.
        guideView.desImageView?.let { view ->
            view.post { setGuideImageHeight(view) }
        }
        // Written only after a successful show.
        PreferenceUtils2.putBoolean(
            SP_SMART_ALBUM,
            KEY_SMART_ALBUM_NEW_USER_GUIDE,
            true
        )
    }

    // 按 768:600 的比例设置引导图高度
    private fun setGuideImageHeight(anchor: ImageView?) {
        val target = anchor ?: return
        target.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val lp = target.layoutParams
        // Integer math on the measured width: 768 gives 600 and 384 gives 300. A width of 0 gives
        // a height of 0.
        lp.height = target.width * 600 / 768
        target.layoutParams = lp
    }

    // 截取水印区域保存为图片并作为选中项回调
    private fun captureRegionAndPick(
        region: View,
        activity: FragmentActivity,
        parent: ViewGroup,
        overlay: View
    ) {
        // The region is captured from the laid-out view and saved through the activity. A null Uri
        // shows the storage toast and removes the overlay without reporting a pick.
        val bitmap = ScreenshotUtils.captureView(region)
        val uri = ScreenshotUtils.saveBitmap(activity, bitmap)
        if (uri == null) {
            Toaster.showToast(R.string.sdcard_unavailable)
            parent.removeView(overlay)
            bitmap?.recycle()
            return
        }
        // The item carries the saved file's path twice and zeros for the remaining arguments. It
        // is marked selected with the current time before the host sees it.
        val pickItem = ImageItem(
            0,
            getPathFromUri(uri),
            getPathFromUri(uri),
            0,
            0
        )
        pickItem.setSelected(true, System.currentTimeMillis())
        pickListener?.onPickStatusChange(pickItem)
        // The overlay is removed and the bitmap recycled after the file has been written, on both
        // the success and the failure path.
        parent.removeView(overlay)
        bitmap?.recycle()
    }

    @Suppress("DEPRECATION")
    private fun getPathFromUri(uri: Uri): String {
        // Without an activity there is no resolver, so the Uri's own path is used, or "" when it
        // has none.
        val activity = activity ?: return uri.path ?: ""
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        var path: String? = null
        try {
            // The first row's DATA column gives the file path. Query errors, a null cursor or no
            // rows leave path null, falling back to the Uri path and then "".
            activity.contentResolver.query(uri, filePathColumn, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        path = cursor.getString(index)
                    }
                }
        } catch (_: Throwable) {
        }
        return path ?: uri.path ?: ""
    }

    /**
     * A single formatter instance shared by the fast scroll label callback, with a fixed
     * year-month-day pattern under Locale.CHINA.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

    class GridGapItemDecoration(
        private val spanCount: Int,
        private val gap: Int
    ) : RecyclerView.ItemDecoration() {
        // Splits the gap across columns so every cell gives up the same total width. Example with
        // 4 columns and gap 8: columns 0 to 3 get left 0, 2, 4, 6 and right 6, 4, 2, 0. Each cell
        // loses 6 px and neighbours stay 8 px apart, and every cell also gets the gap below it.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            // A view not bound to an adapter position gets no offsets.
            if (pos == RecyclerView.NO_POSITION) return
            val column = pos % spanCount
            outRect.left = column * gap / spanCount
            outRect.right = gap - (column + 1) * gap / spanCount
            outRect.bottom = gap
        }
    }

    class FolderDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.album_v6_drawer_divider_height)
        private val paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.album_v6_divider_dark)
            style = Paint.Style.FILL
        }

        /**
         * Draws a bar across the width inside the padding, in the space getItemOffsets reserves
         * below each visible child, including the last.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val top = (child.bottom + lp.bottomMargin).toFloat()
                val bottom = top + dividerHeight
                c.drawRect(left, top, right, bottom, paint)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each item reserves dividerHeight at its bottom for the bar drawn in onDraw.
            outRect.bottom = dividerHeight
        }
    }

    private var dragHelper: RvDragMultiSelectHelper? = null

    private fun updateDragHelper(state: AlbumPickerState) {
        val rv = gridView ?: return
        // The helper is created only when the state allows sliding select and the drag
        // multi-select switch is on. Once attached, it stays until onDestroyView, even if a later
        // state turns sliding select off.
        if (!state.isSlidingSelectEnable) return
        // 灰度开关：是否启用拖拽多选
        if (!PhotoGrayUtils.isDragMultiSelectEnabled()) return
        val helper = dragHelper
        if (helper == null) {
            val newHelper = RvDragMultiSelectHelper(rv, getGridAdapter())
            rv.addOnItemTouchListener(newHelper)
            dragHelper = newHelper
        } else {
        }
    }

    /**
     * 初始化智能相册入口：权限已授予后在后台线程初始化，再回到主线程绑定入口。
     */
    private fun initSmartAlbum() {
        if (!PhotoGrayUtils.isSmartAlbumFeatureEnabled()) return
        if (!permissionsGranted) return
        val options = controller.getOptions()
        // The gif avatar setting and image-album-pick mode hide the entry and skip init.
        if (options.isSetGifAvatar || options.fromImageAlbumPick) {
            view?.findViewById<View>(R.id.album_v6_smart_album)?.visibility = View.GONE
            return
        }
        // The views are looked up on the main thread before the worker starts, then bound back on
        // the UI thread after init.
        val smartAlbumView = view?.findViewById<View>(R.id.album_v6_smart_album) ?: return
        val dotView = view?.findViewById<View>(R.id.album_v6_smart_album_dot)
        // This can run several times (on resume and on permission grant); each run initializes
        // again and rebinds the click listener.
        Toaster.newThread("initSmartAlbum").start {
            SmartAlbumDataApiCompat.getInstance().init()
            CallbackUtils.runOnUiThread {
                bindSmartAlbumEntry(smartAlbumView, dotView)
            }
        }
    }

    /**
     * 预先初始化智能相册数据，支持本地扫描时启动扫描任务。
     */
    private fun prefetchSmartAlbum() {
        // Runs on the worker thread started in onCreate. The scan starts only with local scan
        // support, and pre-download happens only when the service reports itself available after
        // init.
        SmartAlbumDataApiCompat.getInstance().init()
        if (SmartAlbumApiSupport.isDeviceSupported() && SmartAlbumApiSupport.isLocalScanSupported()) {
            SmartAlbumScanTask.getInstance().startScan()
        }
        if (SmartAlbumDataApiCompat.getInstance().isServiceAvailable()) {
            SmartAlbumDataApiCompat.getInstance().preDownload()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Every scroll movement checks whether the grid is near its end.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            loadMoreIfNeeded(recyclerView)
        }
    }

    /**
     * The layout must contain album_v6_grid, because that lookup is force-unwrapped and throws
     * otherwise. Every other view here is optional.
     */
    private fun bindViews(view: View) {
        // Grid 列表
        val grid = view.findViewById<RecyclerView>(R.id.album_v6_grid)!!
        // The same column count feeds the layout manager and the gap decoration;
        // onConfigurationChanged keeps the two matched later.
        grid.layoutManager = GridLayoutManager(grid.context, getSpanCountForGrid())
        grid.adapter = getGridAdapter()
        grid.addItemDecoration(GridGapItemDecoration(getSpanCountForGrid(),
            grid.resources.getDimensionPixelSize(R.dimen.album_v6_grid_gap)
        ))
        BounceOverScrollHelper.attach(grid)
        grid.addOnScrollListener(scrollListener)
        gridView = grid

        // 文件夹列表（折叠展开列表）
        val folderList = view.findViewById<RecyclerView>(R.id.album_v6_folder_list)
        if (folderList != null) {
            folderList.layoutManager = LinearLayoutManager(folderList.context)
            folderList.adapter = folderAdapter
            folderList.addItemDecoration(FolderDividerItemDecoration(folderList.context))
            // Two thirds of the screen height; for example, 2400 px gives 1600. It is stored so
            // animateFolderList slides by the same distance.
            folderListHeight = folderList.resources.displayMetrics.heightPixels * 2 / 3
            val lp = folderList.layoutParams
            lp.height = folderListHeight
            folderList.layoutParams = lp
        }

        // Tapping the scrim dispatches the same toggle as the folder pill, so an open drawer
        // closes through state.
        view.findViewById<View>(R.id.album_v6_folder_scrim)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.ToggleFolder)
        }

        // 快速滚动条
        val rv = gridView
        val dragBar: View? = view.findViewById(R.id.album_v6_drag_bar)
        val dragBarIcon: View? = view.findViewById(R.id.album_v6_drag_bar_icon)
        val monthLabel: TextView? = view.findViewById(R.id.album_v6_month_label)
        val topGradient: View? = view.findViewById(R.id.album_v6_top_gradient)
        val topBar: View? = view.findViewById(R.id.album_v6_navbar_container)
        val bottomBar: View? = view.findViewById(R.id.album_v6_bottom_container)

        // Fast scroll is attached only when the grid, drag bar, month label and top gradient all
        // exist; the icon and both bars may be null.
        if (rv != null && dragBar != null && monthLabel != null && topGradient != null) {
            fastScrollHelper.attach(
                rv,
                dragBar,
                dragBarIcon,
                monthLabel,
                topGradient,
                topBar,
                bottomBar
            ) { position ->
                val items = viewModel.state.value.imageItems
                // Maps a position to its item's date. An index outside the list, or a non-positive
                // date, gives null. Values under 1,000,000,000,000 are treated as seconds, so
                // 1,700,000,000 becomes 1,700,000,000,000 ms, while larger values are used as
                // milliseconds.
                items.getOrNull(position)?.let { item ->
                    val dateMs = item.date
                    // 秒级时间戳转为毫秒
                    if (dateMs > 0L) dateFormat.format(Date(
                        if (dateMs < 1_000_000_000_000L) dateMs * 1000 else dateMs
                    )) else null
                }
            }
        }

        view.findViewById<View>(R.id.album_v6_close)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.Close)
        }
        view.findViewById<View>(R.id.album_v6_recent_pill)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.ToggleFolder)
        }
        view.findViewById<View>(R.id.album_v6_toolbar_preview)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.Preview)
        }
        view.findViewById<View>(R.id.album_v6_toolbar_origin)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.Origin)
        }
        view.findViewById<View>(R.id.album_v6_toolbar_album)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.Album)
        }
        // When free access is requested in the arguments, the album_v6_toolbar_album_vip view is
        // hidden and its click cleared. Otherwise clicking it dispatches Vip.
        if (PhotoGrayUtils.isImageAlbumFreeAccessRequested(arguments)) {
            view.findViewById<View>(R.id.album_v6_toolbar_album_vip)?.visibility = View.GONE
            view.findViewById<View>(R.id.album_v6_toolbar_album_vip)?.setOnClickListener(null)
        } else {
            view.findViewById<View>(R.id.album_v6_toolbar_album_vip)?.setOnClickListener {
                viewModel.dispatch(PickerIntent.Vip)
            }
        }
        view.findViewById<View>(R.id.album_v6_btn_add_text)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.AddText)
        }
        // 发送按钮
        view.findViewById<View>(R.id.album_v6_btn_send)?.setOnClickListener {
            viewModel.dispatch(PickerIntent.Send)
        }
        // 完成按钮
        view.findViewById<View>(R.id.album_v6_toolbar_finish)?.setOnClickListener {
            // The finish button dispatches the same Send intent as the send button.
            viewModel.dispatch(PickerIntent.Send)
        }
    }

    // 把水印布局临时加到 decorView 底层，布局完成后截图并移除
    private fun openPicEdit(item: ImageItem) {
        val activity = activity ?: return
        val options = controller.getOptions()
        // Inflated with no parent, so its layout params come only from the later addView.
        val contentView = activity.layoutInflater.inflate(R.layout.picedit_activity, null)

        // The photo comes from the item's content path, and the four text fields from the
        // PickConfig watermark fields.
        contentView.findViewById<ImageView>(R.id.picedit_photo)?.setImageURI(Uri.parse(item.contentPath))
        contentView.findViewById<TextView>(R.id.picedit_location)?.text = options.picEditAddress
        contentView.findViewById<TextView>(R.id.picedit_username)?.text = options.picEditUsername
        contentView.findViewById<TextView>(R.id.picedit_year)?.text = options.picEditWeather
        contentView.findViewById<TextView>(R.id.picedit_time)?.text = options.picEditTime

        // This return happens before anything is added, so a layout without the region leaves the
        // window untouched.
        val photoContainer: View = contentView.findViewById(R.id.picedit_region) ?: return
        val decorView = activity.window.decorView as? ViewGroup ?: return
        // Index 0 makes the layout draw first, beneath the activity content. The post waits for
        // its layout pass before capturing.
        decorView.addView(contentView, 0)
        contentView.post { captureRegionAndPick(photoContainer, activity, decorView, contentView) }
    }

    private fun observeEffects() {
        // Launched in the view lifecycle scope, so collection stops with each view and restarts
        // when onViewCreated runs for a new one; the same holds for state below.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effects.collect { handleEffect(it) }
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { renderState(it) }
        }
    }

    /** 网格列数 */
    private fun getSpanCountForGrid(): Int = AbstractPickerFragment.getGridSpanCount()

}
