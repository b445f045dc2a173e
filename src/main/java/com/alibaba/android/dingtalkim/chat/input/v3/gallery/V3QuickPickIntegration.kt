/*
 * Connects a quick-pick gallery view to the chat input host. Once attachGallery wires the gallery,
 * each selection change shows, refreshes or dismisses an action sheet and toggles footer dragging.
 * The sheet's callbacks then hand the picks to the host: they append them to the rich input, send
 * their paths through onSendPicture (optionally after HEIF conversion), open the single-image
 * editor, or launch the album editor. The gallery, sheet, sending flag and edit receiver are
 * mutable state shared by these paths. Companion helpers turn ImageItems into PhotoPickResults and
 * resolve their local paths. A lifecycle observer added at construction drops any pending edit
 * receiver when the activity is destroyed.
 */
package com.alibaba.android.dingtalkim.chat.input.v3.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalkbase.widgets.views.chatapp.ChatAppFooterContainer
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper
import com.alibaba.android.dingtalkim.img.ImageSendFormatNormalizer
import com.alibaba.doraemon.image.utils.MediaStoreUtils
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.view.AlbumEditorActivity2
import com.alibaba.wukong.im.Conversation
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.DisplayUtils
import unnamed.FeatureSwitch2
import unnamed.ImageAlbumConfig
import unnamed.ImageEditRouter
import unnamed.Logger5

/**
 * V3 输入框快速选图面板与宿主（ChatRichInputHelper / footerContainer）之间的粘合层.
 *
 *  - 选中项变化时展示操作 [MediaSelectActionSheet]，并把其回调（追加到输入框/单图编辑/
 *    发送/图集发送）桥接到宿主能力；
 *  - 有选中项时禁用底部面板拖拽；
 *  - 页面销毁时注销单图编辑的广播接收器.
 */
class V3QuickPickIntegration @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val conversation: Conversation?,
    private val richInputHelper: ChatRichInputHelper?,
    private val onSendPicture: (List<String>, Boolean) -> Unit,
    private val onMoreEntry: (() -> Unit)? = null
) {

    /** 快速选图面板视图；每次操作完成后清空其选择. */
    @JvmField var gallery: QuickPickGalleryView? = null

    /**
     * The sheet currently shown, or null; its dismiss listener clears this field only while it
     * still points at that same instance.
     */
    private var actionSheet: MediaSelectActionSheet? = null

    /** 宿主的底部面板容器；有选中项时禁用拖拽. */
    @JvmField var footerContainer: ChatAppFooterContainer? = null

    /** 防重复提交：格式转换发送进行中. */
    private var sending: Boolean = false

    /** 单图编辑回调的 BroadcastReceiver；null = 当前无在等待的编辑. */
    private var editReceiver: BroadcastReceiver? = null

    // 开启时发送前先解析为本地路径，并对 HEIF 图片做格式转换.
    private val resolveToFile: Boolean = FeatureSwitch2.isHeicImageSendConvertEnabled()

    /**
     * Every action clears the gallery selection once it has handed the items off. The conversion
     * path clears it later, inside normalizeAndSend.
     */
    private val sheetCallback = object : MediaSelectActionSheet.Callback {
        override fun onSend(items: List<ImageItem>, withOrigin: Boolean) {
            // Items without a contentPath are dropped. If none remain, nothing is sent and the
            // selection is kept.
            val paths = items.mapNotNull { it.getContentPath() }
            if (paths.isEmpty()) return
            if (resolveToFile) {
                // The raw contentPath list becomes the fallback used when conversion yields no
                // usable paths.
                normalizeAndSend(items, withOrigin, paths)
                return
            }
            onSendPicture(paths, withOrigin)
            gallery?.clearSelection()
        }
        override fun onSendAsAlbum(items: List<ImageItem>) {
            sendAsAlbum(items)
            gallery?.clearSelection()
        }
        override fun onEditSingle(item: ImageItem) {
            editSingleAndSend(item)
            gallery?.clearSelection()
        }
        override fun onAppendToInput(items: List<ImageItem>) {
            val helper = richInputHelper ?: return
            val results = buildPickResults(items)
            val result = Bundle()
            // This uses the same result key and origin flag that sendAsAlbum puts on its intent;
            // origin is always false here.
            result.putSerializable("com.workapp.choose.pictire.from.album.results", results)
            result.putBoolean("send_origin_picture", false)
            if (resolveToFile) {
                // The feature switch alone decides which host entry point receives the bundle.
                helper.handlePictureResult(result, true)
                gallery?.clearSelection()
            } else {
                helper.handlePickedPictures(result)
                gallery?.clearSelection()
            }
        }
        override fun onCancel() {
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            unregisterEditReceiver()
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Registering here is what lets onDestroy drop a still-pending edit receiver. The observer
     * then removes itself.
     */
    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * 打开单图编辑页，编辑成功后发送编辑结果.
     *
     * 编辑结果通过本地广播回传，用 seed 过滤，只处理本次发起的编辑.
     */
    fun editSingleAndSend(item: ImageItem) {
        val imagePath = resolveLocalPath(item)
        if (imagePath.isNullOrEmpty()) {
            Logger5.e(TAG, "editSingleAndSend: empty path, skip")
            return
        }
        // Only one edit can be pending at a time: registering a new one discards the previous
        // receiver, so an older edit's result is ignored.
        unregisterEditReceiver()
        // This value is the seed passed to the editor. Broadcasts carrying another seed, or none
        // (read as 0), are skipped.
        val requestId = System.nanoTime()
        val lbm = LocalBroadcastManager.getInstance(activity)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action != ACTION_EDIT_PIC_CHANGE) return
                if (intent.getLongExtra("intent_key_seed", 0L) != requestId) return
                // The receiver is removed on the first matching broadcast, so the result is
                // handled once whether it succeeded or not.
                unregisterEditReceiver()
                val success = intent.getBooleanExtra("edit_picture_success", false)
                if (!success) {
                    Logger5.e(TAG, "editSingleAndSend: edit cancel/fail")
                    return
                }
                val newUrl = intent.getStringExtra("intent_key_repath_url")
                if (newUrl.isNullOrEmpty()) return
                // The edited file is sent alone, without the origin flag.
                onSendPicture(listOf(newUrl), false)
            }
        }
        editReceiver = receiver
        // The receiver is registered before the editor starts, so it is already listening when the
        // editor is launched.
        lbm.registerReceiver(receiver, IntentFilter(ACTION_EDIT_PIC_CHANGE))

        try {
            ImageEditRouter.Builder(imagePath).setSeed(requestId).start(activity)
        } catch (t: Throwable) {
            // If the launch throws, the receiver is removed so no stale listener stays behind.
            unregisterEditReceiver()
            Logger5.e(TAG, "图片编辑页跳转失败: ${t.message}")
        }
    }

    /**
     * 先做图片格式转换再发送；转换结果为空时回退为 [fallback] 路径.
     */
    private fun normalizeAndSend(items: List<ImageItem>, withOrigin: Boolean, fallback: List<String>) {
        // While a conversion is running, further sends are dropped and the selection is left
        // untouched.
        if (sending) return
        // Items whose local path can't be resolved are skipped, so results can be shorter than
        // fallback. If it is empty, fallback is sent unconverted.
        val results = buildResults(items, resolveToFile = true)
        if (results.isEmpty()) {
            onSendPicture(fallback, withOrigin)
            gallery?.clearSelection()
            return
        }
        sending = true
        ImageSendFormatNormalizer.normalize(results, object : ImageSendFormatNormalizer.Callback {
            override fun onComplete(converted: List<PhotoPickResult>?) {
                // The flag is reset before the activity check, so a destroyed activity can't leave
                // later sends blocked.
                sending = false
                if (!DisplayUtils.isActivityValid(activity)) return
                val paths = converted?.mapNotNull { it.url } ?: emptyList()
                // A null result, or one with no non-null urls, falls back to the original
                // contentPaths.
                onSendPicture(if (paths.isEmpty()) fallback else paths, withOrigin)
                gallery?.clearSelection()
            }
            override fun onCancel() {
                sending = false
                if (!DisplayUtils.isActivityValid(activity)) return
                // 取消时按未转换的结果发送.
                val paths = results.mapNotNull { it.url }
                onSendPicture(if (paths.isEmpty()) fallback else paths, withOrigin)
                gallery?.clearSelection()
            }
        })
    }

    private fun onMoreEntryClick() {
        val cb = onMoreEntry
        // Without an injected callback, the click is only logged.
        if (cb == null) {
            Logger5.e(TAG, "no onMoreEntry injected, ignoring")
            return
        }
        cb()
    }

    private fun onSelectionChanged(selected: List<ImageItem>) {
        val hasSelection = selected.isNotEmpty()
        // Dragging is disabled while anything is selected and re-enabled when the selection
        // empties.
        footerContainer?.setV3DragHandleEnabled(!hasSelection)
        if (selected.isEmpty()) {
            actionSheet?.dismiss()
            actionSheet = null
            return
        }
        // sheet 仍在展示时只刷新内容.
        val existing = actionSheet
        // A sheet that is still showing only gets new items, so it doesn't flicker or repeat the
        // show animation.
        if (existing != null && existing.isShowing()) {
            existing.updateItems(selected)
            return
        }
        existing?.dismiss()
        val sheet = MediaSelectActionSheet(activity)
        // The identity check keeps a late dismiss of an older sheet from nulling a newer one.
        sheet.setOnDismiss { if (actionSheet === sheet) actionSheet = null }
        actionSheet = sheet
        // Append is offered only when the markdown switch is on and the helper reports support.
        val showAppend = FeatureSwitch2.isRichInputMarkdownEditModeEnabled() &&
            richInputHelper?.supportsAppendToInput() == true
        sheet.show(selected, sheetCallback, showAppend)
    }

    fun sendAsAlbum(items: List<ImageItem>) {
        // A feature switch decides whether urls are resolved local paths or raw contentPaths.
        val results = buildResults(items, FeatureSwitch2.isV3AlbumEditorSendFixEnabled())
        val intent = when {
            // The v6 picker switch chooses the editor class; otherwise the editor is addressed by
            // class name.
            PhotoGrayUtils.isAlbumPickerV6Enabled() ->
                Intent(activity, AlbumEditorActivity2::class.java)
            else ->
                Intent().apply {
                    setClassName(activity, "com.alibaba.android.dingtalk.photoui.activitys.AlbumEditorActivity")
                }
        }
        intent.putExtra("com.workapp.choose.pictire.from.album.results", results)
        intent.putExtra("send_origin_picture", false)
        intent.putExtra("image_album_max_count", ImageAlbumConfig.MAX_COUNT)
        try {
            // The editor's result returns to the activity under request code 60002. Launch
            // failures are only logged.
            activity.startActivityForResult(intent, 60002)
        } catch (t: Throwable) {
            Logger5.e(TAG, "AlbumEditor 跳转失败: ${t.message}")
        }
    }

    /** Takes [view] as the gallery: its selection changes show the action sheet. */
    fun attachGallery(view: QuickPickGalleryView) {
        gallery = view
        // This replaces any listener set earlier on the view.
        view.setOnSelectionChangedListener { onSelectionChanged(it) }
    }

    private fun unregisterEditReceiver() {
        editReceiver?.let {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(it)
            editReceiver = null
        }
    }

    private fun buildPickResults(items: List<ImageItem>): ArrayList<PhotoPickResult> =
        buildResults(items)

    private fun resolveLocalPath(item: ImageItem): String? = resolveLocalUrl(item)

    companion object {
        private const val TAG = "V3QuickPickIntegration"

        // One action string serves both the IntentFilter and the check in onReceive.
        private const val ACTION_EDIT_PIC_CHANGE = "action_edit_picture_change"

        @JvmStatic
        @JvmOverloads
        fun toPickResults(items: List<ImageItem>): ArrayList<PhotoPickResult> =
            buildResults(items, resolveToFile = false)

        /**
         * @param resolveToFile true 时 url 取解析后的本地路径，否则取 contentPath.
         */
        @JvmStatic
        @JvmOverloads
        fun buildResults(items: List<ImageItem>, resolveToFile: Boolean = false): ArrayList<PhotoPickResult> {
            // The switch is read on every call, independent of any instance's resolveToFile field.
            val fs = FeatureSwitch2.isHeicImageSendConvertEnabled()
            val results = ArrayList<PhotoPickResult>(items.size)
            items.forEach { item ->
                val originUrl = if (resolveToFile || fs) resolveLocalUrl(item) else null
                val url = if (resolveToFile) originUrl else item.getContentPath()
                // Items with no usable url are skipped, so the output can be shorter than the
                // input.
                if (url == null) return@forEach
                val localUrl = if (fs && originUrl != null) originUrl else url
                results.add(PhotoPickResult().apply {
                    this.url = url
                    // The originUrl field gets url, not the resolved originUrl local.
                    this.originUrl = url
                    this.localUrl = localUrl
                    // Every entry gets type 0 and is marked uncompressed.
                    type = 0
                    isCompressed = false
                    if (fs) {
                        needConvertPic = item.getImageFormat() == ImageFormat.HEIF
                    }
                })
            }
            return results
        }

        /**
         * 将 ImageItem 解析为本地路径：优先取非 content:// 的 localUrl，其次从 content:// 的
         * contentPath 查询文件路径，否则回退为 contentPath 或 localUrl.
         */
        @JvmStatic
        fun resolveLocalUrl(item: ImageItem): String? {
            val localUrl = item.getLocalUrl()
            val contentPath = item.getContentPath()
            // A non-empty local path that is not a content URI wins outright.
            if (!TextUtils.isEmpty(localUrl) && !MediaStoreUtils.isContentUri(localUrl)) {
                return localUrl
            }
            if (!TextUtils.isEmpty(contentPath) && MediaStoreUtils.isContentUri(contentPath)) {
                // A content-URI contentPath is resolved through the media store, and that lookup's
                // result is returned as is.
                return MediaStoreUtils.getLocalUrlFromUri(Uri.parse(contentPath))
            }
            // When contentPath is empty, localUrl is returned even if it is itself empty or null.
            return if (!TextUtils.isEmpty(contentPath)) contentPath else localUrl
        }
    }
}
